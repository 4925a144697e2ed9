/*
 * Handles a button in the share activity's pop-up notification. Mode 0 retries: it dismisses the
 * notification, sets the share answer to 1, shows the top fragment and turns the title into a
 * loading label. Any other mode dismisses the notification, restores the waiting title text and
 * colour, makes the title unclickable and sets the answer to -1.
 */
package app.frequent;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.PopNotification;

import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.R;
import mobile.led.banner.display.ShareActivity;

public final class NotificationClickListener implements View.OnClickListener {

    /**
     * 0 selects onRetry; any other value selects onTransferRetry.
     */
    public final int mode;
    public final PopNotification notification;
    public final ShareActivity activity;

    public NotificationClickListener(
            final PopNotification notification,
            final ShareActivity activity,
            final int mode) {
        this.mode = mode;
        this.notification = notification;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (mode) {
            default:
                onTransferRetry(notification, activity);
                break;
            case 0:
                onRetry(notification, activity);
                break;
        }
    }

    public static void onRetry(
            final PopNotification notification, final ShareActivity activity) {
        Intrinsics.checkNotNullParameter(notification, "$dialog");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Dismissed first, so the notification closes even if titleView is null and the calls
        // below throw.
        notification.dismiss();
        // The answer is set to 1 before the top fragment is shown.
        activity.shareAnswer.set(1);
        activity.showTopFragment();
        TextView titleView = activity.titleView;
        if (titleView != null) {
            titleView.setText(activity.getString(
                    R.string.share_activity_loading));
            TextView titleView1 = activity.titleView;
            if (titleView1 != null) {
                // The colour changes together with the text; onTransferRetry sets it back.
                titleView1.setTextColor(activity.getColor(R.color.blue92a4ef));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
    }

    public static void onTransferRetry(
            final PopNotification notification, final ShareActivity activity) {
        Intrinsics.checkNotNullParameter(notification, "$dialog");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        notification.dismiss();
        TextView titleView = activity.titleView;
        if (titleView != null) {
            titleView.setText(activity.getString(
                    R.string.share_waiting_title));
            TextView titleView1 = activity.titleView;
            if (titleView1 != null) {
                titleView1.setTextColor(activity.getColor(R.color.blackffffff));
                TextView titleView2 = activity.titleView;
                if (titleView2 != null) {
                    titleView2.setClickable(false);
                    // The answer is set only after the title has been updated. If titleView is
                    // null, the method throws with the answer unchanged and the notification
                    // already dismissed.
                    activity.shareAnswer.set(-1);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("titleView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
    }
}
