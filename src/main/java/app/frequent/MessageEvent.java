/*
 * Value event carrying an int and an optional argument; status is always false from the only
 * constructor. equals and hashCode compare all three fields and accept a null argument. toString
 * labels every event as EVENT_CLICK_ITEM.
 */
package app.frequent;

import kotlin.jvm.internal.Intrinsics;

public final class MessageEvent {
    public final boolean status;
    public final int data;
    public final Object arg;

    public MessageEvent(int data, Object arg) {
        this.status = false;
        this.data = data;
        this.arg = arg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageEvent)) {
            return false;
        }
        MessageEvent messageEvent = (MessageEvent) obj;
        return this.status == messageEvent.status && this.data == messageEvent.data && Intrinsics.areEqual(this.arg, messageEvent.arg);
    }

    @Override
    public final int hashCode() {
        // A fixed offset is added to the status hash before data and arg are mixed in with factor
        // 31; a null arg adds 0.
        return ((((Boolean.hashCode(this.status) - 952016015) * 31) + Integer.hashCode(this.data)) * 31) + (this.arg == null ? 0 : this.arg.hashCode());
    }

    @Override
    public final String toString() {
        return "MessageEvent(message=EVENT_CLICK_ITEM, status=" + this.status + ", data=" + this.data + ", arg=" + this.arg + ')';
    }
}
