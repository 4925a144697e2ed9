package app.frequent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * What to crop: the picked image, the wanted aspect ratio and the output size in pixels.
 */
class CropImageRequest(
    @JvmField val uri: Uri,
    @JvmField val aspectX: Int,
    @JvmField val aspectY: Int,
    @JvmField val outputX: Int,
    @JvmField val outputY: Int
)

/**
 * Outcome of a crop: isSuccessful when the crop activity answered RESULT_OK with an image, whose
 * content uri is uri.
 */
class CropResult(@JvmField val isSuccessful: Boolean, @JvmField val uri: Uri?)

/**
 * Crops a picked image in the system crop activity (action com.android.camera.action.CROP), which
 * answers with the uri of the cropped image as the result data.
 */
class PermissionContract : ActivityResultContract<CropImageRequest, CropResult>() {
    /**
     * Without an app that handles this action, launch throws ActivityNotFoundException.
     */
    override fun createIntent(context: Context, input: CropImageRequest): Intent =
        Intent("com.android.camera.action.CROP")
            .setDataAndType(input.uri, "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .putExtra("crop", "true")
            .putExtra("aspectX", input.aspectX)
            .putExtra("aspectY", input.aspectY)
            .putExtra("outputX", input.outputX)
            .putExtra("outputY", input.outputY)
            .putExtra("scale", true)
            .putExtra("return-data", false)

    override fun parseResult(resultCode: Int, intent: Intent?): CropResult {
        // RESULT_OK without data still counts as a failed crop.
        val uri = intent?.data
        return CropResult(resultCode == Activity.RESULT_OK && uri != null, uri)
    }
}
