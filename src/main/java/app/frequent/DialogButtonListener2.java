/*
 * Handles the buttons of LedActivity's exit confirmation; NavigationClickListener attaches action
 * 0 to OK and action 1 to cancel. Action 1 always finishes the activity; action 0 consults
 * DeviceLimits first and may save LED data through AppUtils before finishing. Both paths return
 * false from onClick.
 */
package app.frequent;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.LedActivity;
import app.util.AppUtils;

public final class DialogButtonListener2 implements OnDialogButtonClickListener {
    public final int buttonAction;
    public final LedActivity activity;

    public DialogButtonListener2(LedActivity activity, int buttonAction) {
        this.buttonAction = buttonAction;
        this.activity = activity;
    }

    @Override // com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view) {
        switch (this.buttonAction) {
            case 0: {
                MessageDialog messageDialog = (MessageDialog) baseDialog;
                LedActivity ledActivity = this.activity;
                // Throws NullPointerException if the activity held here is null, before any other
                // work.
                Intrinsics.checkNotNullParameter(ledActivity, "this$0");
                FragmentManager supportFragmentManager = ledActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                // A true result from checkLimit skips both steps and leaves the activity open; on
                // false, updateLedData runs before finish.
                if (!DeviceLimits.checkLimit(7, 0, supportFragmentManager)) {
                    AppUtils.getInstance().updateLedData();
                    ledActivity.finish();
                }
                return false;
            }
            default: {
                MessageDialog messageDialog = (MessageDialog) baseDialog;
                LedActivity ledActivity = this.activity;
                Intrinsics.checkNotNullParameter(ledActivity, "this$0");
                ledActivity.finish();
                return false;
            }
        }
    }
}
