/*
 * Click handler that removes one custom image entry at a fixed position. It drops the row from the
 * list adapter, deletes the image file and its thumbnail under the app files directory, and
 * removes the entry from the application's shared image list. It then closes the confirmation
 * dialog. The adapter and the shared list must hold the same items at the same positions for this
 * to remove the right entry.
 */
package app.frequent;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;

import java.io.File;

import app.util.AppUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import mobile.led.banner.display.LedPadApplication;

public final class CustomFrequentDeleteListener implements View.OnClickListener {
    public final BaseQuickAdapter adapter;
    public final int position;
    public final CustomDialog dialog;

    public CustomFrequentDeleteListener(BaseQuickAdapter adapter, int position, CustomDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The adapter row goes first, while the shared list is read at the same index afterwards,
        // so the two lists must be aligned before the click.
        this.adapter.removeAt(this.position);
        LedPadApplication app = AppUtils.getInstance();
        try {
            String imagePath = ((ImageItem) app.getCustomImageData().get(this.position)).imagePath;
            if (imagePath != null) {
                File customImageFile = new File(app.getFilesDir(), imagePath);
                if (customImageFile.exists()) {
                    customImageFile.delete();
                }
                new File(app.getFilesDir(), ((ImageItem) app.getCustomImageData().get(this.position)).thumbnailImagePath).delete();
            }
            app.getCustomImageData().remove(this.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
