/*
 * Continuation through which ShareActivity.awaitCondition is resumed; its fields carry that
 * method's saved state.
 */
package app.frequent;

import kotlin.jvm.functions.Function0;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import mobile.led.banner.display.ShareActivity;

public final class ShareActivityContinuation extends ContinuationImpl {

    public int label;
    public long savedLong;
    public Object result;
    public Function0 savedParam;
    public final ShareActivity activity;

    public ShareActivityContinuation(final ShareActivity activity, final Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public Object invokeSuspend(final Object obj) {
        result = obj;
        // Sets the top bit of label and keeps its other bits, then calls awaitCondition again with
        // null, 0 and this object.
        label |= Integer.MIN_VALUE;
        return activity.awaitCondition(null, 0L, this);
    }
}
