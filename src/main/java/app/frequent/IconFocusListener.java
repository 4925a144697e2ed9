/*
 * When the row's text field gains focus, this shows the delete icon and makes the icon clickable.
 * Losing focus changes nothing here, so the icon stays as it was set.
 */
package app.frequent;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import mobile.led.banner.display.R;
import mobile.led.banner.display.SettingRowView;

public final class IconFocusListener implements View.OnFocusChangeListener {

    public IconFocusListener(SettingRowView settingRow, ImageView imageView) {
        this.settingRow = settingRow;
        this.iconView = imageView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Drawable drawable = ContextCompat.getDrawable(this.settingRow.getContext(), R.drawable.ic_delete_focus);
            ImageView imageView = this.iconView;
            imageView.setImageDrawable(drawable);
            // Before this call the icon may not react to taps; focus is what turns it on.
            imageView.setClickable(true);
        }
    }

    public final SettingRowView settingRow;
    public final ImageView iconView;
}
