/*
 * Immutable value for one saved frequent text row, made of a numeric id and its text. Equality and
 * hashing use both fields, so two rows with the same text but different ids are not equal.
 */
package app.frequent;

import kotlin.jvm.internal.Intrinsics;

public final class CustomFrequent {
    public final int id;
    public final String text;

    public CustomFrequent(int id, String text) {
        this.id = id;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomFrequent)) {
            return false;
        }
        CustomFrequent customFrequent = (CustomFrequent) obj;
        return this.id == customFrequent.id && Intrinsics.areEqual(this.text, customFrequent.text);
    }

    @Override
    public final int hashCode() {
        // Computed as the id hash times 31 plus the text hash, so text must be non-null when this
        // runs.
        return (Integer.hashCode(this.id) * 31) + this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "CustomFrequent(id=" + this.id + ", text=" + this.text + ')';
    }
}
