package app.frequent;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import I0.f_2;
import M0.a_2;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.R;

/**
 * Lists found Bluetooth devices by name, falling back to "Unknown".
 */
public final class BluetoothDeviceAdapter extends f_2 {

    @Override
    public a_2 i(final Context context, final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new a_2(parent, 2131492963);
    }

    @Override
    public void h(final RecyclerView.ViewHolder viewHolder, final int position, final Object obj) {
        final a_2 holder = (a_2) viewHolder;
        final BluetoothDeviceHolder deviceHolder = (BluetoothDeviceHolder) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        final TextView textView = (TextView) holder.a(R.id.tv_fragment_led_ble_name);
        String str = "Unknown";
        if (deviceHolder != null) {
            final BluetoothDevice bluetoothDevice = deviceHolder.device;
            if (bluetoothDevice != null) {
                String name = bluetoothDevice.getName();
                if (name != null) {
                    // The first 7 characters of the name are dropped; a name shorter than 7
                    // characters throws here.
                    str = name.substring(7);
                    Intrinsics.checkNotNullExpressionValue(str, "substring(...)");
                }
            }
        }
        textView.setText(str);
    }
}
