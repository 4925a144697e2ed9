/*
 * Runnable that applies one share-activity state change chosen by an action code, so the change
 * can be queued and run later. Codes 0 to 5 refresh the Bluetooth state, toast that a connection
 * was made, reset the title, clear active, show the sent data and toast a failure. Any other code
 * sets active and shows a failure notification. Most actions touch views, which Android allows
 * only on the main thread.
 */
package app.frequent;

import android.widget.TextView;

import com.kongzue.dialogx.dialogs.PopNotification;

import common.MessageToaster;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.R;
import mobile.led.banner.display.ShareActivity;

public final class ShareActivityTask implements Runnable {

    public final int action;
    public final ShareActivity activity;

    public ShareActivityTask(final ShareActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                invokeBleConnected(activity);
                break;
            case 1:
                invokeTransferInit(activity);
                break;
            case 2:
                invokeBleDisconnected(activity);
                break;
            case 3:
                invokeBleNotFound(activity);
                break;
            case 4:
                invokeShowLedData(activity);
                break;
            case 5:
                invokeTransferFailureToast(activity);
                break;
            default:
                invokeTransferFailureDialog(activity);
                break;
        }
    }

    public static void invokeBleConnected(final ShareActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.refreshBluetoothState();
    }

    public static void invokeTransferInit(final ShareActivity activity) {
        MessageToaster.getInstance().show(activity.getString(R.string.share_connected_toast));
    }

    /**
     * The title goes back to the waiting text and stops being clickable; each read of titleView
     * throws if the field is still null.
     */
    public static void invokeBleDisconnected(final ShareActivity activity) {
        TextView titleView = activity.titleView;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        titleView.setText(activity.getString(R.string.share_waiting_title));
        TextView titleView2 = activity.titleView;
        if (titleView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        titleView2.setTextColor(activity.getColor(R.color.blackffffff));
        TextView titleView3 = activity.titleView;
        if (titleView3 != null) {
            titleView3.setClickable(false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
    }

    public static void invokeBleNotFound(final ShareActivity activity) {
        // Cleared here and set to true again by invokeTransferFailureDialog.
        activity.active = false;
    }

    public static void invokeShowLedData(final ShareActivity activity) {
        LedPreviewFragment ledPreviewFragment = activity.shareTopFragment;
        if (ledPreviewFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareTopFragment");
            throw null;
        }
        // The preview is refreshed only while the top fragment is visible, but the title changes
        // either way. ledData must be set, or this throws after the visibility check.
        if (!ledPreviewFragment.isHidden()) {
            LedPreviewFragment ledPreviewFragment2 = activity.shareTopFragment;
            if (ledPreviewFragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("shareTopFragment");
                throw null;
            }
            LedData ledData = activity.ledData;
            if (ledData != null) {
                ledPreviewFragment2.showLedData(ledData);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ledData");
                throw null;
            }
        }
        TextView titleView = activity.titleView;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        titleView.setText(activity.getString(R.string.share_sent_title));
        TextView titleView2 = activity.titleView;
        if (titleView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        titleView2.setTextColor(activity.getColor(R.color.blue92a4ef));
    }

    public static void invokeTransferFailureToast(final ShareActivity activity) {
        MessageToaster.getInstance().show(activity.getString(R.string.share_failed_toast));
    }

    /**
     * active is set before the notification opens. noAutoDismiss keeps the notification on screen
     * until it is dismissed explicitly.
     */
    public static void invokeTransferFailureDialog(final ShareActivity activity) {
        activity.active = true;
        PopNotification.build()
                .setCustomView(new DialogBinder(activity))
                .show().noAutoDismiss();
    }
}
