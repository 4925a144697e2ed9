/*
 * Responds to DialogX show and dismiss events for a dialog opened from FrequentUsedFragment. Mode
 * 0 expects a BottomDialog: it shows the tool bar on open and brings back the current fragment and
 * navigation bar on close. Any other mode expects a FullScreenDialog and restarts LED scrolling on
 * close.
 */
package app.frequent

import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.dialogs.FullScreenDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback

import mobile.led.banner.display.LedActivity

class DialogLifecycleListener(
	private val fragment : FrequentUsedFragment,
	private val mode: Int
) : DialogLifecycleCallback<BaseDialog>() {

	override fun onDismiss(dialog: BaseDialog) {
		when(mode) {
			0 -> {
				// The cast throws if mode 0 is paired with a dialog that is not a BottomDialog.
				super.onDismiss(dialog as BottomDialog)
				(fragment.requireActivity() as LedActivity).run {
					showCurrentFragment()
					showToolNaviBar()
				}
			}
			else -> {
				super.onDismiss(dialog as FullScreenDialog)
				(fragment.requireActivity() as LedActivity).ledView.startScroll()
			}
		}
	}

	override fun onShow(dialog: BaseDialog) {
		when(mode) {
			0 -> {
				super.onShow(dialog as BottomDialog)
				(fragment.requireActivity() as LedActivity).setToolBarHidden(false)
			}
			else -> super.onShow(dialog as FullScreenDialog)
		}
	}
}
