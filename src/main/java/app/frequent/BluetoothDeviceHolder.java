/*
 * Row item for BluetoothDeviceAdapter; a null device is shown as Unknown.
 */
package app.frequent;

import android.bluetooth.BluetoothDevice;

public final class BluetoothDeviceHolder {

    public BluetoothDevice device;
}
