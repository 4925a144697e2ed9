/*
 * Handles taps on SettingActivity controls by a fixed action code. Code 0 opens a full-screen
 * DialogX dialog whose content is bound by a DialogBinder built from the activity's fragment
 * manager. Any other code closes the activity.
 */
package app.frequent;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.kongzue.dialogx.dialogs.FullScreenDialog;

import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final int action;

    public SettingClickListener(SettingActivity settingActivity, int action) {
        this.action = action;
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 opens the dialog. For example, 1 or 2 both finish the activity.
        switch (this.action) {
            case 0:

                Intrinsics.checkNotNullParameter(this.activity, "this$0");

                FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();

                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");

                FullScreenDialog dialog = FullScreenDialog.build();

                // The custom view is set before show so the dialog opens with its content already
                // attached.
                dialog.setCustomView(new DialogBinder(supportFragmentManager));

                dialog.show();
                break;
            default:

                Intrinsics.checkNotNullParameter(this.activity, "this$0");

                // This is the last branch, so no break is needed after it.
                this.activity.finish();

        }
    }
}
