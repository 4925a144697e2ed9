/*
 * Handles a MessageDialog button click in one of three ways, chosen by mode. Mode 0 checks a
 * device limit, then saves the LED data and leaves the screen through the back dispatcher. Mode 1
 * only leaves the screen. Any other mode stops Bluetooth discovery in the sharing screen and
 * starts a connection to the chosen device. Each branch returns false.
 */
package app.frequent

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.util.AppUtils
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobile.led.banner.display.LedActivity
import mobile.led.banner.display.R
import mobile.led.banner.display.ShareActivity

class DialogClickListener : OnDialogButtonClickListener<MessageDialog> {
  @JvmField val mode: Int
  @JvmField val data: Any
  @JvmField val host: Any

  /**
   * The fields are untyped, and onClick casts them by mode, so a host or data object that does not
   * match the mode throws ClassCastException on click.
   */
  constructor(host: Any, mode: Int, data: Any) {
    this.mode = mode
    this.data = data
    this.host = host
  }

  /**
   * The mode 1 constructor stores the callback as data and the activity as host, matching the
   * casts in that branch.
   */
  constructor(callback: OnBackPressedCallback, activity: LedActivity) {
    mode = 1
    data = callback
    host = activity
  }

  override fun onClick(dialog: MessageDialog, v: View): Boolean {
    when (mode) {
      0 -> {
        val activity = host as LedActivity
        val callback = data as OnBackPressedCallback
        // The data is saved and the screen left only when checkLimit returns false, otherwise the
        // click does nothing.
        if (!DeviceLimits.checkLimit(7, 0, activity.getSupportFragmentManager())) {
          AppUtils.getInstance().updateLedData()
          // The callback is disabled (which notifies its dispatcher) before the back press is
          // dispatched.
          callback.isEnabled = false
          activity.onBackPressedDispatcher.onBackPressed()
        }
        return false
      }

      1 -> {
        val callback = data as OnBackPressedCallback
        val activity = host as LedActivity
        // The dispatcher skips disabled callbacks, so the back press goes to the next enabled
        // callback or the default handling instead of this one.
        callback.isEnabled = false
        activity.onBackPressedDispatcher.onBackPressed()
        return false
      }

      else -> {
        val fragment = host as DeviceListFragment
        val deviceHolder = data as BluetoothDeviceHolder
        val activity = fragment.requireActivity() as ShareActivity
        val device = deviceHolder.device

        activity.active = true

        // Update the title text
        activity.titleView.setText(activity.getString(R.string.select_device))
        //set the title color
        activity.titleView.setTextColor(activity.getColor(R.color.black))
        //make the title not clickable
        activity.titleView.isClickable = false
        // Both the discovery coroutine and the adapter's scan are stopped before the receiver is
        // removed.
        activity.discoveryJob?.cancel()
        if (activity.bluetoothAdapter != null) activity.bluetoothAdapter!!.cancelDiscovery()

        // Unregister the BroadcastReceiver
        activity.receiverRegistered = false
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // this branch expects it to be registered.
        activity.unregisterReceiver(activity.deviceFoundReceiver)
        activity.showTopFragment()
        // The connection to the chosen device runs on the background dispatcher within the
        // activity's lifecycle scope.
        activity.lifecycleScope.launch(
          Dispatchers.IO
        ) {
          activity.connectShareCoroutine(
            device
          )
        }
        return false
      }
    }
  }
}
