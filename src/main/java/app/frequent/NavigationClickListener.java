package app.frequent;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;

import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.LedActivity;
import mobile.led.banner.display.R;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final LedActivity activity;

    public NavigationClickListener(LedActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 is back. With edits (hasEdits) it asks first, wiring yes to listener action 0 and
        // cancel to action 1; otherwise it finishes at once. Any other action shows the current
        // fragment and the tool bar.
        switch (this.action) {
            case 0: {
                LedActivity ledActivity = this.activity;
                Intrinsics.checkNotNullParameter(ledActivity, "this$0");
                if (ledActivity.hasEdits) {
                    MessageDialog.show(ledActivity.getString(R.string.led_exit_text), ledActivity.getString(R.string.led_exit_hint_text), ledActivity.getString(R.string.yes), ledActivity.getString(R.string.cancel)).setOkButton(new DialogButtonListener2(ledActivity, 0)).setCancelButton(new DialogButtonListener2(ledActivity, 1));
                    return;
                } else {
                    ledActivity.finish();
                    return;
                }
            }
            default: {
                LedActivity ledActivity = this.activity;
                Intrinsics.checkNotNullParameter(ledActivity, "this$0");
                ledActivity.showCurrentFragment();
                ledActivity.showToolNaviBar();
                return;
            }
        }
    }
}
