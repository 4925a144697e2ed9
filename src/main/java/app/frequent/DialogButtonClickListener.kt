/*
 * Handles a MessageDialog button click in one of three ways chosen by mode. Mode 0 dismisses the
 * dialog and closes every activity of the task from GuideActivity. Mode 1 stores false under
 * firstLaunched and finishes GuideActivity. Any other mode fades out the HomeActivity banner view
 * at the indicator's position and hands it to HomeSaveListener. The mode must match the hosting
 * activity, or the activity cast throws ClassCastException.
 */
package app.frequent

import android.content.SharedPreferences
import android.util.Log
import android.view.View

import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

import androidx.appcompat.app.AppCompatActivity

import mobile.led.banner.display.GuideActivity
import mobile.led.banner.display.HomeActivity
import mobile.led.banner.display.LedPadApplication

class DialogButtonClickListener(
	private val activity: AppCompatActivity,
	private val mode: Int
) : OnDialogButtonClickListener<MessageDialog> {

	override fun onClick(baseDialog: MessageDialog?, clickedView: View?): Boolean {
		// A null dialog makes this cast throw, so the listener only works when DialogX passes the
		// dialog in.
		val dialog = baseDialog as MessageDialog
		when (mode) {
			0 -> {
				activity as GuideActivity
				dialog.dismiss()
				activity.finishAffinity()
			}
			1 -> {
				activity as GuideActivity
				val application = activity.application as LedPadApplication
				val sharedPreferences: SharedPreferences = application.sharedPreferences
				val editor: SharedPreferences.Editor = sharedPreferences.edit()
				editor.putBoolean("firstLaunched", false)
				// apply writes asynchronously, so finishing right after does not wait on disk.
				editor.apply()
				dialog.dismiss()
				activity.finish()
			}
			else -> {
				activity as HomeActivity
				activity.run {
					// The indicator position is taken as one-based: position 3 gives index 2, and
					// the bounds check skips position 0 or anything past the data.
					bannerIndicator.position.minus(1).let { index ->
						if(index >= 0 && index < bannerView.data.size) {
							val data = bannerView.data[index] as LedData?
							val adapter = bannerView.adapter as RecycleListenerAdapter
							// The view is taken out of the adapter's cache by item id; when none
							// is cached, nothing animates and HomeSaveListener is never attached.
							val view = adapter.cache[data!!.id]
							adapter.cache.remove(data.id)
							Log.d("testtt", "${view ?: "null"}")
							view?.animate()
								?.alpha(0f)
								?.setDuration(300L)
								?.setListener(HomeSaveListener(this, index, data))
						}
					}
				}
			}
		}
		return false
	}
}
