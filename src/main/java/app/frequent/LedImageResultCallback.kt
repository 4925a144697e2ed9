/*
 * Takes two activity results for the LED screen, chosen by mode. Mode 0 gets the picker result,
 * checks that the chosen item is an image and starts a crop request. Any other mode gets the crop
 * result. It copies the cropped image into app storage, writes a small JPEG thumbnail and puts the
 * new item at the head of the custom image list. Then it refreshes the panel. A crop that fails or
 * is canceled ends in a toast.
 */
package app.frequent

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.AppUtils
import common.MessageToaster
import com.kongzue.dialogx.dialogs.PopTip
import com.kongzue.dialogx.interfaces.OnBindView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import mobile.led.banner.display.LedActivity
import mobile.led.banner.display.LedPadApplication
import mobile.led.banner.display.R

/**
 * T is not checked, and the result is cast to ActivityResult in mode 0 and to CropResult
 * otherwise, so each launcher must be paired with the right mode.
 */
class LedImageResultCallback<T>(
	@JvmField val activity: LedActivity,
	@JvmField val mode: Int
  ) : ActivityResultCallback<T> {
  override fun onActivityResult(result: T) {
    when (mode) {
      0 -> {
        val activityResult = result as ActivityResult
        // RESULT_OK means the picker returned successfully; anything else is ignored
        // without a message.
        if (activityResult.resultCode == Activity.RESULT_OK) {
          val data = activityResult.data
          val selectedImageUri = data?.getData()
          // The MIME type is null when there is no URI or the resolver cannot tell, and that case
          // shows the invalid-image message.
          val mimeType = if (selectedImageUri != null) activity.getContentResolver().getType(selectedImageUri) else null
          if (mimeType != null && mimeType.startsWith("image/")) {
            // The result code was already checked, so this reads the same URI as selectedImageUri.
            val uri = if (activityResult.resultCode == Activity.RESULT_OK && data != null) data.getData() else null
            if (uri != null) {
              // The request passes AppInfo's crop width and height twice.
              val request = CropImageRequest(
                uri, AppInfo.getCropWidth(),
                AppInfo.getCropHeight(),
                AppInfo.getCropWidth(),
                AppInfo.getCropHeight()
              )
              activity.cropLauncher.launch(request)
            }
          } else {
            MessageToaster.getInstance()
              .show(activity.getString(R.string.select_valid_image))
          }
        }
      }
      else -> {
        val cropResult = result as CropResult
        if (cropResult.isSuccessful) {
          val croppedImageUri = cropResult.uri
          if (croppedImageUri != null) {
            try {
              // The name has an "image/" prefix, so with nextIndex 3 the file is
              // image/custom_image_3.jpg under filesDir and the thumbnail is
              // thumbnail_image/custom_image_3.jpg. If a folder does not exist, FileOutputStream
              // throws FileNotFoundException, which the IOException handler catches.
              val fileName =
                "image/custom_image_" + AppUtils.getInstance().nextIndex() + ".jpg"
              val targetFile =
                File(activity.filesDir, fileName)
              val thumbnailFileName = "thumbnail_$fileName"
              val thumbnailFile =
                File(activity.filesDir, thumbnailFileName)
              val inputStream = activity.getContentResolver().openInputStream(
                croppedImageUri
              )
              val stream: OutputStream = FileOutputStream(targetFile)
              try {
                if (inputStream != null) {
                  // Copies 8192-byte chunks until read returns -1, and a null input stream leaves
                  // an empty file.
                  val buf = ByteArray(8192)
                  var len: Int
                  while ((inputStream.read(buf).also { len = it }) >= 0) {
                    stream.write(buf, 0, len)
                  }
                }
              } finally {
                // Both streams are closed even when the copy throws.
                inputStream?.close()
                stream.close()
              }
              val image = (activity
                .getApplication() as LedPadApplication)
                .loadBitmap(fileName)
              //create a thumbnail
              val width = 84
              val height = 183
              var scaledImage: Bitmap? = null
              if (image.width != 0 && image.height != 0) {
                // The thumbnail is always scaled to 84 by 183 with filtering, whatever the crop's
                // aspect ratio.
                scaledImage = Bitmap.createScaledBitmap(
                  image,
                  width, height, true
                )
              }
              val thumbnail = FileOutputStream(thumbnailFile)
              try { scaledImage!!.compress(Bitmap.CompressFormat.JPEG, 90, thumbnail) } finally { thumbnail.close() }
              // Adding at index 0 puts the newest image first.
              AppUtils.getInstance().getCustomImageData()
                .add(0, ImageItem(fileName, thumbnailFileName))
              activity.backgroundPanel.resetImageList()
              //show hint for the first custom image
              if (AppUtils.getInstance().getCustomImageData().size == 1) {
                PopTip.build()
                  .setCustomView(TipBindView(R.layout.custom_image_hint) as OnBindView<PopTip>)
                  .show()
              }
              // A saved image skips the failure toast; after an IOException it is logged and shown.
              return
            } catch (e: IOException) {
              Log.e("CropImage", "Failed to load cropped image", e)
            }
          }
        }
        // Reached when the crop failed, returned no URI, or the copy threw an IOException.
        Toast.makeText(
          activity,
          "Image cropping failed or canceled",
          Toast.LENGTH_SHORT
        ).show()
      }
    }
  }
}
