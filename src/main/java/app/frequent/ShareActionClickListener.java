/*
 * Handles taps on ShareActivity controls with one class, choosing the effect by the action code
 * fixed at construction. Each branch calls a single activity method or the shared toaster and
 * keeps no state of its own.
 */
package app.frequent;

import android.view.View;

import common.MessageToaster;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.R;
import mobile.led.banner.display.ShareActivity;

public final class ShareActionClickListener implements View.OnClickListener {

    public final ShareActivity activity;
    public final int action;

    public ShareActionClickListener(ShareActivity shareActivity, int action) {
        this.action = action;
        this.activity = shareActivity;
    }

    @Override
    public final void onClick(View v) {
        // 0 shows a not-supported toast, 1 closes the screen, 2 asks for permissions, and 3 or any
        // other code refreshes the Bluetooth state.
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");

                // The message is taken from string resources, so it follows the app's locale.
                String message = this.activity.getString(R.string.toast_not_supported);

                MessageToaster toaster = MessageToaster.getInstance();

                toaster.show(message);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");

                this.activity.finish();
                break;
            case 2:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");

                this.activity.requestPermissions();
                break;
            default:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");

                this.activity.refreshBluetoothState();

        }
    }
}
