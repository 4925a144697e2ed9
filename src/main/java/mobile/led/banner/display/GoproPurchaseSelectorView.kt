package mobile.led.banner.display

import anim.AnimationType

import android.content.Context
import android.util.AttributeSet

import androidx.core.view.ViewCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.frequent.GoproPurchaseAdapter
import app.frequent.SpaceItemDecoration

import ui.UiUtils

/**
 * Horizontal list that keeps one selected index and moves the adapter's indicator with it.
 */
class GoproPurchaseSelectorView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs,0) {
    private var selectedIndex = DEFAULT_POSITION

    init {
        this.adapter = GoproPurchaseAdapter()
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)


        addItemDecoration(SpaceItemDecoration(UiUtils.dpToPx(16f)))
        (adapter as GoproPurchaseAdapter).apply {
            isAnimationEnabled = true
            setAnimationType(AnimationType.SlideInRight)
            itemDecorationWidth()
            addAnimation(context, R.layout.cell_current_show_item)
            scaleType = ViewCallback(7)
        }
    }

    fun selectItem(position: Int) {
        // Reselecting the current index is a no-op, so the indicator is never toggled off and on
        // for the same cell.
        if (selectedIndex == position) return

        (adapter as GoproPurchaseAdapter).setIndicatorVisible(selectedIndex, false)
        (adapter as GoproPurchaseAdapter).setIndicatorVisible(position, true)

        // The old indicator is cleared before the new one is set, then the list scrolls;
        // selectedIndex is stored last so the next call clears the right cell.
        smoothScrollToPosition(position)
        selectedIndex = position
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
