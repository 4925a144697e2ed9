/*
 * Handles a pick from the shake-mode pop menu. Unless DeviceLimits.checkLimit reports a limit for
 * the picked index, it moves the check marker, updates the label and switches the activity's light
 * stick mode, then starts its animation. menuStrings and menuIndex are the fragment's own objects,
 * so the changes persist.
 */
package app.frequent

import android.widget.TextView
import com.kongzue.dialogx.dialogs.PopMenu
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener
import kotlin.jvm.internal.Ref
import mobile.led.banner.display.LightStickActivity

class LightStickMenuListener(
    private val fragment: LightStickFragment,
    private val menuStrings: MutableList<String>,
    private val menuIndex: Ref.IntRef,
    private val textView: TextView
) : OnMenuItemClickListener<PopMenu> {
    override fun onClick(dialog: PopMenu?, text: CharSequence?, index: Int): Boolean {
        val activity =
            fragment.context as LightStickActivity
        val fragmentManager = activity.supportFragmentManager
        val isLimit = DeviceLimits.checkLimit(
            8,
            index,
            fragmentManager
        )

        if (!isLimit) {
            // Move the "√ " marker from the previous item to the selected one
            menuStrings[menuIndex.element] =
                menuStrings[menuIndex.element].substring(2)
            menuIndex.element = index
            // The label is set before the marker is re-added, so it shows the plain name.
            textView.text = menuStrings[index]
            menuStrings[menuIndex.element] =
                "√ ${menuStrings[menuIndex.element]}"
            (fragment.requireActivity() as LightStickActivity).lightStickView.setMode(index)
            (fragment.requireActivity() as LightStickActivity).startAnimation()
        }
        return false
    }
}
