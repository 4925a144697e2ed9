/*
 * A settings row whose layout depends on an XML attribute. Type 1 inflates an editable pad-name
 * row filled with the device name, with click, focus and editor listeners that all share the edit
 * field and its icon. Any other type inflates a number row. Both layouts must contain
 * setting_row_title, which receives the title attribute.
 */
package mobile.led.banner.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.frequent.EditorSubmitListener;
import app.frequent.IconFocusListener;
import app.frequent.StyleAttrIds;
import app.frequent.SubmitTextClickListener;
import app.util.AppUtils;

import app.frequent.ActionClickListener;

import ui.UiUtils;

public class SettingRowView extends LinearLayout {
    public SettingRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingRowView);
        // Index 1 of R.styleable.SettingRowView gives the type, defaulting to 0; index 0 gives the
        // title.
        int rowType = typedArray.getInt(1, 0);
        String title = typedArray.getString(0);
        typedArray.recycle();
        if (rowType == 1) {
            View.inflate(context, R.layout.view_setting_row_padname, this);
            EditText padNameTextView = findViewById(R.id.setting_pad_name_padname);
            ImageView editIcon = findViewById(R.id.setting_pad_name_button);
            String deviceNameValue = AppUtils.getInstance().getDeviceName();
            padNameTextView.setText(deviceNameValue);
            editIcon.setOnClickListener(new SubmitTextClickListener(this, padNameTextView,editIcon));
            // Must follow setOnClickListener, which makes the icon clickable, so the icon starts
            // out unclickable.
            editIcon.setClickable(false);
            padNameTextView.setOnClickListener(new ActionClickListener(4, padNameTextView));
            padNameTextView.setOnFocusChangeListener(new IconFocusListener(this, editIcon));
            padNameTextView.setOnEditorActionListener(new EditorSubmitListener(this, padNameTextView, editIcon));
        } else {
            View.inflate(context, R.layout.view_setting_row_number, this);
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = UiUtils.dpToPx(16);
        // 16 dp of padding on every side.
        setPadding(padding, padding, padding, padding);
        ((TextView) findViewById(R.id.setting_row_title)).setText(title);
    }
}
