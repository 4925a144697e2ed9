package app.frequent

import colorcallback.ColorAddCallback
import colorevent.ColorPickEvent
import mobile.led.banner.display.LedActivity
import mobile.led.banner.display.LedPadApplication
import mobile.led.banner.display.LedToolColorSelectorView
import mobile.led.banner.display.LightStickActivity

class ColorAddListener(
    private val colorSelector: LedToolColorSelectorView
) : ColorAddCallback {

    override fun onColorAdd(event: ColorPickEvent) {
        val selector = colorSelector
        val fragmentManager =
            if (selector.mode == 4)
                (selector.context as LightStickActivity).supportFragmentManager
            else (selector.context as LedActivity).supportFragmentManager
        if (DeviceLimits.checkLimit(1, 0, fragmentManager)) return

        val color = event.color
        val app = LedPadApplication.instance
        val colorData = app.customColorLiveData
        val colors = colorData.customColors
        colors.value = colors.value?.apply {
            colorData.state = 1
            add(0, color)
        }
    }
}
