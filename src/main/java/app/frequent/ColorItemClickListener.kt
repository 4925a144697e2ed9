/*
 * Handles taps and long presses on a swatch list that is split at the first Int.MAX_VALUE item.
 * Positions before that item are custom colors, and positions after it index colorArray. A tap on
 * a custom color opens a dialog anchored above the swatch. A long press selects the swatch and
 * reports its color to the selector's listener.
 */
package app.frequent

import android.view.Gravity
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import mobile.led.banner.display.LedActivity
import mobile.led.banner.display.LedPadApplication
import mobile.led.banner.display.LedToolColorSelectorView
import mobile.led.banner.display.LightStickActivity
import mobile.led.banner.display.R

class ColorItemClickListener(
    private val adapter: SwatchAdapter,
    private val colorSelector: LedToolColorSelectorView
) : BaseQuickAdapter.OnItemClickListener<Int>, BaseQuickAdapter.OnItemLongClickListener<Int> {

    override fun onClick(baseAdapter: BaseQuickAdapter<Int, *>, itemView: View, position: Int) {
        // Only items before the separator open the dialog; the separator and preset items do
        // nothing on tap.
        if (position < adapter.itemIndexOfFirst(Int.MAX_VALUE)) {
            val root = itemView.findViewById<View>(R.id.swatchRoot)!!
            CustomDialog.show(CustomDialogBinder(position) as OnBindView<CustomDialog>)
                .setAlignBaseViewGravity(root, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
    }

    override fun onLongClick(baseAdapter: BaseQuickAdapter<Int, *>, itemView: View, position: Int): Boolean {
        val swatches = adapter
        val selector = colorSelector
        val count = swatches.itemIndexOfFirst(Int.MAX_VALUE)
        // A position equal to count is the separator itself, so it matches neither branch yet
        // still consumes the long press.
        if (position > count) {
            val fragmentManager =
                if (selector.mode == 4)
                    (selector.context as LightStickActivity).supportFragmentManager
                else (selector.context as LedActivity).supportFragmentManager
            // Converts the position to a colorArray index: with the separator at 5, adapter
            // position 8 becomes 8 - 5 - 1 = 2.
            val position = position - count - 1
            if (DeviceLimits.checkLimit(2, position, fragmentManager)) return true
            val root = itemView.findViewById<View>(R.id.icon)!!
            swatches.selectView(root)
            val listener = selector.listener
            if (listener != null) {
                listener.onPageSelected(selector.colorArray[position])
            }
        }
        if (position < count) {
            val root = itemView.findViewById<View>(R.id.icon)!!
            swatches.selectView(root)
            val listener = selector.listener
            if (listener != null) {
                val color =
                    LedPadApplication.instance.customColorLiveData.colors.value!![position]
                listener.onPageSelected(color)
            }
        }
        return true
    }
}
