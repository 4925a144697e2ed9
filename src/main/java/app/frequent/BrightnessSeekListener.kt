/*
 * Mirrors brightness bar moves onto the window: each change writes the value into the shared
 * layout params and reapplies them to the window, and releasing the bar passes the final value on
 * to the activity's light stick view.
 */
package app.frequent

import android.view.Window
import android.view.WindowManager
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import mobile.led.banner.display.LightStickActivity

class BrightnessSeekListener(
    private val layoutParams: WindowManager.LayoutParams,
    private val window: Window,
    private val fragment: LightStickFragment
) : OnRangeChangedListener {
    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float) {
        layoutParams.screenBrightness = leftValue
        window.attributes = layoutParams
    }

    override fun onStopTrackingTouch(view: RangeSeekBar) {
        (fragment.requireActivity() as LightStickActivity).lightStickView.setBrightness(
            layoutParams.screenBrightness
        )
    }
}
