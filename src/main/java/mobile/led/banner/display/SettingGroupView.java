/*
 * A vertical group with a title that routes setting rows into an inner container. The constructor
 * inflates the group layout and then reads the title from index 0 of StyleAttrIds.pickerAttrs.
 * addView intercepts SettingRowView children and inserts dividers between them, while any other
 * child goes to the group itself.
 */
package mobile.led.banner.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.frequent.StyleAttrIds;

import ui.UiUtils;

public class SettingGroupView extends LinearLayout {

    public final TextView titleView;
    public final LinearLayout rowContainer;
    /**
     * Drawable used as the background of every divider inserted by addView.
     */
    public Drawable divider = null;

    public SettingGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.divider = ContextCompat.getDrawable(context, R.drawable.setting_divider);
        // The layout's own children pass through addView during this inflate, while rowContainer
        // is still unset.
        LayoutInflater.from(context).inflate(R.layout.view_setting_group, this, true);
        setOrientation(LinearLayout.VERTICAL);
        titleView = findViewById(R.id.setting_group_title);
        rowContainer = findViewById(R.id.setting_group_rows);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.pickerAttrs);
        titleView.setText(typedArray.getString(0));
        typedArray.recycle();
    }

    // Setting rows go into the row container, with a divider before every row but the first
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof SettingRowView) {
            // With three rows, the container ends up as row, divider, row, divider, row.
            if (rowContainer.getChildCount() > 0) {
                View dividerView = new View(getContext());
                // Each divider is 1 px high, full width, and inset 16 dp at the start.
                MarginLayoutParams dividerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                dividerParams.setMarginStart(UiUtils.dpToPx(16));
                dividerView.setLayoutParams(dividerParams);
                dividerView.setBackground(this.divider);
                rowContainer.addView(dividerView);
            }
            rowContainer.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }
}
