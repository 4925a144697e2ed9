/*
 * Shows a purchase picker inside a FullScreenDialog. Two GoproPurchaseSelectorView lists show the
 * same three FrequentItem entries. Item clicks arrive as EventBus MessageEvents, but only between
 * onStart and onStop, while the fragment is registered. Each click records the item, highlights it
 * in both lists and shows its pattern in the text below. The OK button copies that pattern into
 * LedActivity's LED config, hides the tool bar and opens panel 2.
 */
package app.frequent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kongzue.dialogx.dialogs.FullScreenDialog

import mobile.led.banner.display.GoproPurchaseSelectorView
import mobile.led.banner.display.LedActivity
import mobile.led.banner.display.LedPadApplication
import mobile.led.banner.display.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PurchaseSelectorFragment : Fragment() {
	/**
	 * One list instance feeds both adapters, so a position means the same item in the top and
	 * bottom lists.
	 */
	private val purchaseDataList = listOf(FrequentItem(), FrequentItem(), FrequentItem())
	private lateinit var topPurchaseSelectorView: GoproPurchaseSelectorView
	private lateinit var bottomPurchaseSelectorView: GoproPurchaseSelectorView
	private lateinit var bottomDescriptorView : TextView
	private var selectedPurchaseData : FrequentItem? = null
	// The full-screen dialog this fragment is shown in; set by PostedAction kind 4 once the
	// fragment is committed into it.
	@JvmField var dialog: FullScreenDialog? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_purchase_selector, container, false)
		topPurchaseSelectorView = view.findViewById(R.id.topPurchaseSelectorView)
		bottomPurchaseSelectorView = view.findViewById(R.id.bottomPurchaseSelectorView)
		bottomDescriptorView = view.findViewById(R.id.bottomDescriptorView)
		(topPurchaseSelectorView.adapter as FrequentUsedAdapter).submitList(purchaseDataList)
		(bottomPurchaseSelectorView.adapter as FrequentUsedAdapter).submitList(purchaseDataList)

		view.findViewById<TextView>(R.id.okButtonView).setOnClickListener {
			val ledActivity = requireActivity() as LedActivity
			// If no item was clicked yet, ledText is set to null.
			ledActivity.ledView.ledConfig.ledText = selectedPurchaseData?.pattern
			ledActivity.setToolBarHidden(true)
			ledActivity.showPanel(2)
		}
		return view
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMessageEvent(event: MessageEvent) {
		// Compares the constant with itself, so this branch always runs
		if("EVENT_CLICK_ITEM" == "EVENT_CLICK_ITEM") {
			// event.arg must be a FrequentItem or this throws ClassCastException, while event.data
			// is the position highlighted in both lists.
			val eventData = event.arg as FrequentItem
			selectedPurchaseData = eventData
			topPurchaseSelectorView.selectItem(event.data)
			bottomPurchaseSelectorView.selectItem(event.data)
			bottomDescriptorView.text = selectedPurchaseData?.pattern
		}
		// Compares two different constants, so this branch never runs
		if("EVENT_CLICK_ITEM" == "evaui?sdjk!n2@77") {
			val eventItem = event.arg as FrequentItem
			val top = topPurchaseSelectorView.adapter as FrequentUsedAdapter
			top.setIndicatorVisible(top.items.indexOf(eventItem), true)
			val bottom = bottomPurchaseSelectorView.adapter as FrequentUsedAdapter
			bottom.setIndicatorVisible(bottom.items.indexOf(eventItem), true)
			if(selectedPurchaseData == null)
				selectedPurchaseData = eventItem
		}
	}

	override fun onStart() {
		super.onStart()
		// Paired with unregister in onStop, so a stopped fragment's views never receive click
		// events.
		EventBus.getDefault().register(this)
		val iapManager = LedPadApplication.instance.iapManager
	}

	override fun onStop() {
		super.onStop()
		EventBus.getDefault().unregister(this)
	}
}
