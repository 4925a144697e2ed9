package mobile.led.banner.display

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.frequent.LedData
import java.io.ByteArrayOutputStream
import java.io.Serializable

/**
 * What one Bluetooth share sends: the banner settings and, for a custom image background, the
 * image. Bitmap is not Serializable, so the image travels as JPEG bytes (null without an image).
 */
class ShareLedData(@JvmField val ledData: LedData, image: Bitmap?) : Serializable {

    @JvmField
    val imageBytes: ByteArray? = image?.let {
        val out = ByteArrayOutputStream()
        it.compress(Bitmap.CompressFormat.JPEG, 90, out)
        out.toByteArray()
    }

    /** The received image, or null when none was sent or the bytes do not decode. */
    fun decodeImage(): Bitmap? =
        imageBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    companion object {
        private const val serialVersionUID = 1L
    }
}
