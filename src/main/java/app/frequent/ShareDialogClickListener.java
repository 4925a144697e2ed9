/*
 * Button handler for the share activity's message dialogs. Action 0 asks for the Bluetooth and
 * location permissions the running Android version needs, and routes the result to one of two
 * callbacks. Any other action refreshes the Bluetooth state. Both handlers return false, which
 * lets DialogX close the dialog as usual; true would keep it open.
 */
package app.frequent;

import android.os.Build;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContracts;

import app.dispatch.PermissionCallback;
import app.wrapper.ActionCallback;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.ShareActivity;

public final class ShareDialogClickListener
        implements OnDialogButtonClickListener {

    public final int action;
    public final ShareActivity activity;

    public ShareDialogClickListener(
            final ShareActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public boolean onClick(final BaseDialog messageDialog, final View view) {
        switch (action) {
            default:
                return onClickRefreshBluetooth((MessageDialog) messageDialog, activity);
            case 0:
                return onClickBleReconnect((MessageDialog) messageDialog, activity);
        }
    }

    public static boolean onClickRefreshBluetooth(
            final MessageDialog dialog, final ShareActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.refreshBluetoothState();
        return false;
    }

    public static boolean onClickBleReconnect(
            final MessageDialog dialog, final ShareActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Android 12 (API 31) and later need the scan, advertise and connect permissions plus both
        // location permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final String[] permissions = {
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_ADVERTISE",
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"
            };
            final ActionCallback callback = new ActionCallback(22, activity);
            requestPermissions(activity, permissions, callback::enableShare, callback::disableShare);
        } else {
            // Older versions ask for both location permissions and BLUETOOTH_ADMIN, and the
            // granted and denied callbacks come from a different class.
            final String[] permissions = {
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.BLUETOOTH_ADMIN"
            };
            final PermissionCallback callback = new PermissionCallback(23, activity);
            requestPermissions(activity, permissions, callback::onPanelShown, callback::onPanelHidden);
        }
        return false;
    }

    /**
     * Asks for the permissions through the activity's result registry; granted runs when every one
     * of them was granted, denied otherwise.
     */
    public static void requestPermissions(final ShareActivity activity, final String[] permissions,
            final Runnable granted, final Runnable denied) {
        // Registered under the fixed key share_permissions and launched at once with the whole
        // array; the registry delivers one map from permission name to grant result.
        activity.getActivityResultRegistry().register("share_permissions",
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // A single false sends the whole request to denied. Example: BLUETOOTH_CONNECT
                    // false with the rest true runs denied.
                    if (result.containsValue(false)) {
                        denied.run();
                    } else {
                        granted.run();
                    }
                }).launch(permissions);
    }
}
