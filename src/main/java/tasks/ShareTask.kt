package tasks

import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import app.frequent.ImageItem
import app.frequent.LedData
import app.util.AppUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import mobile.led.banner.display.R
import mobile.led.banner.display.ShareActivity
import mobile.led.banner.display.ShareLedData

/**
 * UI step of the receiving side of a share, run on the main thread. Kind 8: payload is the
 * received ShareLedData, which is stored and shown. Kind 7: payload is the exception that ended
 * the transfer.
 */
class ShareTask(
    @JvmField val payload: Any,
    @JvmField val kind: Int,
    @JvmField val activity: ShareActivity,
) : Runnable {

    override fun run() {
        when (kind) {
            8 -> showReceived(payload as ShareLedData)
            else -> showError(payload as Exception)
        }
    }

    // The banner is stored as a new entry; a sent background image is saved like a cropped one
    // (image/custom_image_N.jpg plus its thumbnail) and the banner points at the saved file.
    private fun showReceived(data: ShareLedData) {
        val app = AppUtils.getInstance()
        // The copy gets id 0, so the database gives it a new id.
        val ledData = LedData(data.ledData)
        val image = data.decodeImage()
        if (image != null) {
            try {
                val fileName = "image/custom_image_" + app.nextIndex() + ".jpg"
                val thumbnailFileName = "thumbnail_$fileName"
                FileOutputStream(File(activity.filesDir, fileName)).use {
                    image.compress(Bitmap.CompressFormat.JPEG, 90, it)
                }
                FileOutputStream(File(activity.filesDir, thumbnailFileName)).use {
                    Bitmap.createScaledBitmap(image, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, true)
                        .compress(Bitmap.CompressFormat.JPEG, 90, it)
                }
                app.getCustomImageData().add(0, ImageItem(fileName, thumbnailFileName))
                ledData.backgroundCustomImage = fileName
            } catch (e: IOException) {
                Log.e("ShareTask", "Failed to save the received image", e)
            }
        }
        app.database.ledDataDao().insertLedData(ledData)

        activity.ledData = ledData
        activity.showTopFragment()
        activity.shareTopFragment.showLedData(ledData)
        activity.titleView.setText(R.string.share_received_title)
        activity.titleView.setTextColor(activity.getColor(R.color.black))
    }

    private fun showError(error: Exception) {
        Log.e("ShareTask", "Receiving a shared banner failed", error)
        Toast.makeText(activity, R.string.share_receive_failed, Toast.LENGTH_SHORT).show()
        activity.titleView.setText(R.string.share_ready_to_receive)
        activity.titleView.setTextColor(activity.getColor(R.color.black))
    }

    private companion object {
        // Same thumbnail size as for cropped images.
        const val THUMBNAIL_WIDTH = 84
        const val THUMBNAIL_HEIGHT = 183
    }
}
