/*
 * Binds a layout to a DialogX PopTip. onBind only checks that the view is non-null and sets
 * nothing on it, so the tip shows the layout as inflated.
 */
package app.frequent;

import android.view.View;

import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnBindView;

import kotlin.jvm.internal.Intrinsics;

public final class TipBindView extends OnBindView {
    @Override // com.kongzue.dialogx.interfaces.OnBindView
    public final void onBind(Object dialog, View view) {
        PopTip tip = (PopTip) dialog;
        Intrinsics.checkNotNullParameter(view, "v");
    }

    /**
     * The layout id is passed to OnBindView, which inflates it for the tip.
     */
    public TipBindView(int layoutId) {
        super(layoutId);
    }
}
