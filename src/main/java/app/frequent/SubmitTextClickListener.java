/*
 * Saves the device name typed into a setting row when the row's submit control is tapped. The
 * steps match EditorSubmitListener's done-key path. An empty name only shows the default toast. A
 * saved name swaps the icon, hides the keyboard and drops focus.
 */
package app.frequent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import common.MessageToaster;
import mobile.led.banner.display.R;
import mobile.led.banner.display.SettingRowView;

import app.util.AppUtils;

public final class SubmitTextClickListener implements View.OnClickListener {

    public final SettingRowView settingRow;
    public final EditText inputField;
    public final ImageView iconView;

    public SubmitTextClickListener(SettingRowView settingRow, EditText editText, ImageView imageView) {
        this.settingRow = settingRow;
        this.inputField = editText;
        this.iconView = imageView;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.inputField;
        // The text is not trimmed, so a name made only of spaces is saved.
        String deviceName = editText.getText().toString();
        if (deviceName.isEmpty()) {
            MessageToaster.getInstance().showDefault();
        } else {
            AppUtils.getInstance().saveDeviceName(deviceName);
            Drawable drawable = ContextCompat.getDrawable(this.settingRow.getContext(), R.drawable.ic_save_name_normal);
            this.iconView.setImageDrawable(drawable);
            ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // Focus is cleared after the keyboard is hidden, so the field no longer takes key
            // input.
            editText.clearFocus();
        }
        // The cursor is hidden in both outcomes, including the empty-name toast.
        editText.setCursorVisible(false);
    }
}
