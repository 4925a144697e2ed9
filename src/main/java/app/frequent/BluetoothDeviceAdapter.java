/*
 * Lists Bluetooth devices in a RecyclerView, one row per BluetoothDeviceHolder, and labels each
 * row with text derived from the device name.
 */
package app.frequent;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.R;

public final class BluetoothDeviceAdapter extends BaseQuickAdapter {

    @Override
    public QuickViewHolder onCreateViewHolder(final Context context, final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every row uses the same layout; viewType is not consulted.
        return new QuickViewHolder(R.layout.item_bluetooth_device, parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position, final Object item) {
        final QuickViewHolder holder = (QuickViewHolder) viewHolder;
        final BluetoothDeviceHolder deviceHolder = (BluetoothDeviceHolder) item;
        Intrinsics.checkNotNullParameter(holder, "holder");
        final TextView textView = (TextView) holder.getView(R.id.tv_fragment_led_ble_name);
        // This label stays when the holder, its device or the device name is null.
        String label = "Unknown";
        if (deviceHolder != null) {
            final BluetoothDevice bluetoothDevice = deviceHolder.device;
            if (bluetoothDevice != null) {
                String name = bluetoothDevice.getName();
                if (name != null) {
                    // The first 7 characters of the name (ShareActivity.NAME_PREFIX, "LEDPAD_") are
                    // dropped; a name of 7 characters or fewer is shown whole.
                    label = name.length() > 7 ? name.substring(7) : name;
                    // Example: a 10-character name keeps its last 3 characters.
                    Intrinsics.checkNotNullExpressionValue(label, "substring(...)");
                }
            }
        }
        textView.setText(label);
    }
}
