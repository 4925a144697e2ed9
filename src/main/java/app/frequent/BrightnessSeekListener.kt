package app.frequent

import android.view.Window
import android.view.WindowManager
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import mobile.led.banner.display.LightStickActivity

class BrightnessSeekListener(
    private val windowManager: WindowManager.LayoutParams,
    private val windows: Window,
    private val fragment: LightStickFragment
) : OnRangeChangedListener {
    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float) {
        // Changes to LayoutParams take effect only once reassigned to window.attributes.
        windowManager.screenBrightness = leftValue
        windows.attributes = windowManager
    }

    /**
     * The stick view gets the brightness only when dragging stops, not on every step.
     */
    override fun onStopTrackingTouch(view: RangeSeekBar) {
        (fragment.requireActivity() as LightStickActivity).lightStickView.setBrightness(
            windowManager.screenBrightness
        )
    }
}
