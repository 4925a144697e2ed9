/*
 * A horizontal RecyclerView of plan cards backed by FrequentUsedAdapter, spaced 16dp apart, which
 * slide in from the right and fall back to a state-view layout. A tap on a card only posts a
 * MessageEvent carrying the position and item on the default EventBus. The highlight moves only
 * when selectItem is called: it turns the old position's indicator off, turns the new one on, and
 * scrolls to it. selectedIndex is the only state that connects these calls.
 */
package mobile.led.banner.display

import com.chad.library.adapter4.BaseQuickAdapter

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.frequent.FrequentUsedAdapter
import app.frequent.MessageEvent
import app.frequent.SpaceItemDecoration

import org.greenrobot.eventbus.EventBus

import ui.UiUtils

class GoproPurchaseSelectorView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs,0) {
    /**
     * Position whose indicator is treated as on. It starts at 0, so a first selectItem(0) does
     * nothing.
     */
    private var selectedIndex = DEFAULT_POSITION

    init {
        this.adapter = FrequentUsedAdapter()
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)


        addItemDecoration(SpaceItemDecoration(UiUtils.dpToPx(16f)))
        (adapter as FrequentUsedAdapter).apply {
            animationEnable = true
            setItemAnimation(BaseQuickAdapter.AnimationType.SlideInRight)
            isStateViewEnable = true
            setStateViewLayout(context, R.layout.cell_current_show_item)
            // A tapped plan card is posted, so both rows and the description follow it.
            setOnItemClickListener { adapter, _, position -> EventBus.getDefault().post(MessageEvent(position, adapter.getItem(position))) }
        }
    }

    fun selectItem(position: Int) {
        // Choosing the current position returns early, which skips both indicator updates and the
        // scroll.
        if (selectedIndex == position) return

        (adapter as FrequentUsedAdapter).setIndicatorVisible(selectedIndex, false)
        (adapter as FrequentUsedAdapter).setIndicatorVisible(position, true)

        // The scroll is only requested, but selectedIndex is updated at once, so a later call
        // compares against the new position.
        smoothScrollToPosition(position)
        selectedIndex = position
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
