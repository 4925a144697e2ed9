/*
 * Puts a color chosen in the picker at the front of the app-wide custom color list, unless
 * DeviceLimits.checkLimit(1, 0, …) reports a limit for the hosting activity's fragment manager.
 */
package app.frequent

import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import mobile.led.banner.display.LedActivity
import mobile.led.banner.display.LedPadApplication
import mobile.led.banner.display.LedToolColorSelectorView
import mobile.led.banner.display.LightStickActivity

class ColorAddListener(
    private val colorSelector: LedToolColorSelectorView
) : ColorEnvelopeListener {

    override fun onColorSelected(envelope: ColorEnvelope, fromUser: Boolean) {
        val selector = colorSelector
        // Mode 4 casts the selector's context to LightStickActivity; every other mode casts it to
        // LedActivity.
        val fragmentManager =
            if (selector.mode == 4)
                (selector.context as LightStickActivity).supportFragmentManager
            else (selector.context as LedActivity).supportFragmentManager
        if (DeviceLimits.checkLimit(1, 0, fragmentManager)) return

        val color = envelope.color
        val colorData = LedPadApplication.instance.customColorLiveData
        val colors = colorData.colors
        // Setting value again makes observers fire, and changeType is already 1 by then; a null
        // list leaves value null.
        colors.value = colors.value?.apply {
            colorData.changeType = 1
            add(0, color)
        }
    }
}
