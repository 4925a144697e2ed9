package app.frequent

import android.view.Gravity
import android.view.View
import com.kongzue.dialogx.dialogs.CustomDialog
import mobile.led.banner.display.LedActivity
import mobile.led.banner.display.LedPadApplication
import mobile.led.banner.display.LedToolColorSelectorView
import mobile.led.banner.display.LightStickActivity
import mobile.led.banner.display.R
import recycler.BaseAdapter
import recycler.ItemClickListener
import recycler.ItemLongClickListener

class ColorItemClickListener(
    private val adapter: SwatchAdapter,
    private val colorSelector: LedToolColorSelectorView
) : ItemClickListener, ItemLongClickListener {

    override fun onItemClick(baseAdapter: BaseAdapter, itemView: View, position: Int) {
        if (position < adapter.itemCountUpTo(Int.MAX_VALUE)) {
            val root = itemView.findViewById<View>(R.id.swatchRoot)!!
            CustomDialog.show(CustomDialogBinder(position))
                .setAlignBaseViewGravity(root, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
    }

    override fun onItemLongClick(baseAdapter: BaseAdapter, itemView: View, position: Int) {
        val swatches = adapter
        val selector = colorSelector
        val count = swatches.itemCountUpTo(Int.MAX_VALUE)
        if (position > count) {
            val fragmentManager =
                if (selector.mode == 4)
                    (selector.context as LightStickActivity).supportFragmentManager
                else (selector.context as LedActivity).supportFragmentManager
            val position = position - count - 1
            if (DeviceLimits.checkLimit(2, position, fragmentManager)) return
            val root = itemView.findViewById<View>(R.id.swatchRoot)!!
            swatches.selectView(root)
            val listener = selector.listener
            if (listener != null) {
                listener.onPageSelected(selector.colorArray[position])
            }
        }
        if (position < count) {
            val root = itemView.findViewById<View>(R.id.swatchRoot)!!
            swatches.selectView(root)
            val listener = selector.listener
            if (listener != null) {
                val color =
                    LedPadApplication.instance.customColorLiveData.presetColors.value!![position]
                listener.onPageSelected(color)
            }
        }
    }
}
