/*
 * Saves the device name typed into a setting row when the keyboard's done action fires. The steps
 * match SubmitTextClickListener, which runs them on a tap instead. An empty name only shows the
 * default toast. A saved name swaps the row icon to its saved state, hides the keyboard and drops
 * focus, and the cursor is hidden in both outcomes.
 */
package app.frequent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.MessageToaster;
import mobile.led.banner.display.R;
import mobile.led.banner.display.SettingRowView;

import app.util.AppUtils;

public final class EditorSubmitListener implements TextView.OnEditorActionListener {

    public final SettingRowView settingRow;
    public final EditText inputField;
    public final ImageView iconView;

    public EditorSubmitListener(SettingRowView settingRow, EditText editText, ImageView imageView) {
        this.settingRow = settingRow;
        this.inputField = editText;
        this.iconView = imageView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's done action saves the name.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            EditText editText = this.inputField;
            // The text is not trimmed, so a name made only of spaces counts as non-empty and is
            // saved.
            String deviceName = editText.getText().toString();
            if (deviceName.isEmpty()) {
                MessageToaster.getInstance().showDefault();
            } else {
                AppUtils.getInstance().saveDeviceName(deviceName);
                // The icon is loaded through the row's context, so it resolves against that view's
                // theme and resources.
                Drawable drawable = ContextCompat.getDrawable(this.settingRow.getContext(), R.drawable.ic_save_name_normal);
                this.iconView.setImageDrawable(drawable);
                ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                editText.clearFocus();
            }
            editText.setCursorVisible(false);
        }
        // Returning false leaves the action unconsumed, so the platform's default handling for the
        // done action still runs after the save.
        return false;
    }
}
