/*
 * One callback object serves three listener roles, and each role casts the stored owner to the
 * type it expects. Activity results need a ShareActivity, list item clicks need a
 * DeviceListFragment, and dialog dismissal needs a DialogActivity. The casts happen at call time,
 * so an instance must only be registered for the role matching its owner, or the call throws
 * ClassCastException.
 */
package app.purchase;

import com.chad.library.adapter4.BaseQuickAdapter;

import android.content.DialogInterface;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.samsung.android.sdk.iap.lib.activity.DialogActivity;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import mobile.led.banner.display.R;
import mobile.led.banner.display.ShareActivity;

import app.frequent.BluetoothDeviceHolder;
import app.frequent.DeviceListFragment;
import app.frequent.DialogClickListener;
import app.frequent.ShareActivityTask;

public final class CallbackAdapter implements ActivityResultCallback, BaseQuickAdapter.OnItemClickListener, DialogInterface.OnDismissListener {
    public final Object owner;

    public CallbackAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;

        int i = ShareActivity.DEFAULT_FLAG;
        ShareActivity activity = (ShareActivity) this.owner;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(activityResult, "result");

        // 0xffffffff is -1, the value of Activity.RESULT_OK. Only then is a ShareActivityTask
        // posted to the UI thread; other result codes are ignored.
        if (activityResult.getResultCode() == 0xffffffff) {
            activity.runOnUiThread(new ShareActivityTask(activity, 0));
        }
    }

    @Override
    public void onClick(BaseQuickAdapter adapter, View view, int position) {
        DeviceListFragment fragment = (DeviceListFragment) this.owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        Object[] args = new Object[1];

        BluetoothDeviceHolder deviceHolder = (BluetoothDeviceHolder) adapter.getItem(position);
        Intrinsics.checkNotNull(deviceHolder);

        MessageDialog dialog = MessageDialog.build();

        Locale locale = Locale.ROOT;
        String mids_bnr_body_connect_ing_abb = fragment.getString(R.string.mids_bnr_body_connect_ing_abb);
        Intrinsics.checkNotNullExpressionValue(mids_bnr_body_connect_ing_abb, "getString(...)");

        String name = deviceHolder.device.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        // Drops the first seven characters of the name, so a 10-character name keeps its last 3.
        // Names shorter than seven throw StringIndexOutOfBoundsException, and a null name already
        // fails the check above.
        args[0] = name.substring(7);

        Intrinsics.checkNotNullExpressionValue(args[0], "substring(...)");
        String result = String.format(locale, mids_bnr_body_connect_ing_abb, Arrays.copyOf(args, 1));

        dialog.setTitle(result);
        dialog.setOkButton(R.string.home_000122, new DialogClickListener(fragment, 2, deviceHolder));
        dialog.setCancelButton(R.string.mids_bnr_bt_cancel);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogActivity dialogActivity = (DialogActivity) this.owner;
        dialogActivity.finish();
    }
}
