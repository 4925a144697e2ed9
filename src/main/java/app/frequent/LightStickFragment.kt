/*
 * Builds the light stick settings screen from a LightStickData argument, with a shake-mode menu, a
 * speed bar, a brightness bar and a color palette. The stored mode and speed set the starting menu
 * item and the speed bar position. The mode menu keeps its selection in a shared IntRef and a
 * string list whose selected entry carries a "√ " prefix, and both are handed to the click
 * listener so later picks update them.
 */
package app.frequent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dispatch.PermissionCallback
import app.util.AppUtils
import app.wrapper.ActionCallback
import com.jaygoo.widget.RangeSeekBar
import kotlin.jvm.internal.Ref
import mobile.led.banner.display.LedToolColorSelectorView
import mobile.led.banner.display.R

class LightStickFragment : Fragment() {

    lateinit var lightColorSelectorView: LedToolColorSelectorView
    lateinit var lightStickData: LightStickData
    lateinit var menuShakeTextList: ArrayList<String>
    lateinit var menuShakeView: FrameLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.ledboard_fragment_lightstick, container, false)
        // Arguments must hold a LightStickData under "lightStickData"; if it is missing, this cast
        // throws, and all the code below reads mode and speed from it.
        lightStickData = arguments?.getSerializable("lightStickData") as LightStickData
        lightColorSelectorView = view.findViewById(R.id.light_stick_color_palette)
        menuShakeView = view.findViewById(R.id.menu_shake_pop)
        menuShakeTextList = arrayOf(
            getString(R.string.ledpad_shaking_mode_single_color),
            getString(R.string.ledpad_shaking_mode_color_switching),
            getString(R.string.ledpad_shaking_mode_screen_crack),
            getString(R.string.ledpad_shaking_mode_color_dye),
            getString(R.string.ledpad_shaking_mode_light_lizard),
            getString(R.string.ledpad_shaking_mode_night_gunshot)
        ).toCollection(ArrayList())
        val appUtils = AppUtils.getInstance()
        val colorViewModel = appUtils.customColorLiveData
        colorViewModel.colors.observe(viewLifecycleOwner, ObserverWrapper(LedObserverCallback(4,this), 4))
        view.findViewById<ImageView>(R.id.palette_color_change).setOnClickListener(
            ActionClickListener(11,this)
        )
        // An IntRef rather than a local Int, so the menu click listener can change the selected
        // index this view started with.
        val menuIndex = Ref.IntRef()
        menuIndex.element = lightStickData.mode
        val textView = menuShakeView.findViewById(R.id.menu_name) as TextView
        // Mode is used as an index into the six-item list, so it must lie in 0..5. The label is
        // set before the marker is added, so with mode 2 the label shows the plain third name
        // while the list stores "√ " plus that name.
        textView.text = menuShakeTextList[menuIndex.element]
        menuShakeTextList[menuIndex.element] = "√ ${menuShakeTextList[menuIndex.element]}"
        menuShakeView.setOnClickListener(
            MenuPopClickListener(
                menuShakeTextList,
                this,
                menuIndex,
                textView
            )
        )
        val changeSeekBar = view.findViewById<RangeSeekBar>(R.id.light_stick_test_seek_bar)
        val changeTimeValue = lightStickData.speed
        // Speed maps straight onto the 0..80 bar, and zero or negative speeds start at 0, so a
        // speed of 30 shows as 30 and a speed of -5 shows as 0.
        changeSeekBar.setRange(0f, 80f, changeSeekBar.minInterval)
        changeSeekBar.setProgress(if (changeTimeValue > 0) changeTimeValue.toFloat() else 0f)
        changeSeekBar.setOnRangeChangedListener(
            PermissionCallback(22,this)
        )

        val brightSeekBar = view.findViewById<RangeSeekBar>(R.id.brightness_adjustment_bar)
        val window = requireActivity().window
        val windowAttributes = window.attributes
        // A negative brightness means "use the system default", shown as 0 on the bar
        val currentBrightness = if (windowAttributes.screenBrightness < 0) 0F else windowAttributes.screenBrightness
        // The bar uses 0..1, the same scale as screenBrightness, so values pass through unchanged.
        brightSeekBar.setRange(0f, 1f, brightSeekBar.minInterval)
        brightSeekBar.setProgress(currentBrightness)
        // windowAttributes is the object read from the window, so the listener edits and reapplies
        // these same params.
        brightSeekBar.setOnRangeChangedListener(
            BrightnessSeekListener(
                windowAttributes,
                window,
                this
            )
        )
        lightColorSelectorView.setListener(ActionCallback(21,this))
        return view
    }

    /**
     * Picks the open animation when entering and the close animation when leaving; transit and
     * nextAnim are not used.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return if (enter) {
            AnimationUtils.loadAnimation(activity, R.anim.activity_open_enter)
        } else {
            AnimationUtils.loadAnimation(activity, R.anim.activity_close_exit)
        }
    }
}
