/*
 * Shows colour swatches in a RecyclerView and outlines the one that matches the current LED data.
 * The item list holds colour ints: custom colours first, then a divider marked by
 * Integer.MAX_VALUE, then preset colours. getItemViewType maps these to types, and
 * onCreateViewHolder maps the types to layouts. Each bind draws a new rounded rectangle in the
 * item's colour. If that colour equals the field picked by colorTarget, the bind calls selectView.
 * selectView keeps one outlined view at a time, tracked in selectedView, by swapping stroke-less
 * and stroked drawables.
 */
package app.frequent;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.util.AppUtils;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.R;
import ui.UiUtils;

/**
 * Colour swatch adapter; colorTarget chooses which colour field of the current data marks the
 * selected swatch: 0 font, 1 stroke, 2 shadow, 3 background.
 */
public final class SwatchAdapter extends BaseQuickAdapter {

    /**
     * Pixel sizes are converted once in the constructor from 15, 28, 48 and 2 dp.
     */
    public final int cornerRadius;
    public final int itemWidth;
    public final int itemHeight;
    public final int strokeWidth;
    public final int idOffset;
    public final int colorTarget;
    /**
     * View currently drawn with the selection stroke; null until the first match.
     */
    public View selectedView;

    public SwatchAdapter(final int colorTarget) {
        this.colorTarget = colorTarget;
        itemWidth = UiUtils.dpToPx(28.0f);
        itemHeight = UiUtils.dpToPx(48.0f);
        cornerRadius = UiUtils.dpToPx(15.0f);
        strokeWidth = UiUtils.dpToPx(2.0f);
        idOffset = 999;
    }

    /**
     * Item view type: Integer.MAX_VALUE is the special type 3 cell; the custom colours before it
     * are type 1 and the palette after it type 2.
     */
    @Override
    public int getItemViewType(final int index, final List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Read from the shared live data on every call. A null list counts as 0, so every item
        // except the divider becomes type 2.
        List customColors = (List) AppUtils.getInstance().getCustomColorLiveData().colors.getValue();
        int size = 0;
        if (customColors != null) {
            size = customColors.size();
        }
        final int value = ((Number) list.get(index)).intValue();
        // Checked before the index test, so the divider is type 3 even at an index below the
        // custom count.
        if (value == Integer.MAX_VALUE) {
            return 3;
        }
        // The split point moves with the size of the custom colour list. With 4 custom colours,
        // indexes 0 to 3 are type 1.
        if (index < size) {
            return 1;
        }
        return 2;
    }

    @Override
    public QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Types 3 and 1 get their own layouts; type 2 and any other value get the preset layout.
        if (viewType == 3) {
            return new QuickViewHolder(R.layout.item_color_divider, parent);
        }
        if (viewType == 1) {
            return new QuickViewHolder(R.layout.item_color_custom, parent);
        }
        return new QuickViewHolder(R.layout.item_color_preset, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index, Object data) {
        QuickViewHolder holder = (QuickViewHolder) viewHolder;
        Integer item = (Integer) data;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The divider cell is left as inflated; only colour cells are styled.
        if (item != null && item == Integer.MAX_VALUE)
            return;
        View iconView = holder.getView(R.id.icon);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(cornerRadius);
        shape.setSize(itemWidth, itemHeight);
        // A null item is drawn opaque white.
        shape.setColor(item != null ? item : Color.WHITE);
        iconView.setBackground(shape);
        // The fresh background has no stroke, so a rebound selected swatch is selected again below.
        if (iconView == selectedView) selectedView = null;
        // 2147481314 marks "no current color", which no swatch matches
        int compareValue;
        if (colorTarget == 0) {
            // For the font target, a swatch can match only while fontGradient is negative;
            // otherwise nothing is outlined.
            Object ledData = AppUtils.getInstance().getLedLiveData().ledDataLive.getValue();
            // Throws if the LED data value is null; targets 0 to 3 all require it.
            Intrinsics.checkNotNull(ledData);
            if (((LedData) ledData).fontGradient < 0) {
                Object ledData2 = AppUtils.getInstance().getLedLiveData().ledDataLive.getValue();
                Intrinsics.checkNotNull(ledData2);
                compareValue = ((LedData) ledData2).fontColor;
            } else {
                compareValue = 2147481314;
            }
        } else if (colorTarget == 1) {
            Object ledData = AppUtils.getInstance().getLedLiveData().ledDataLive.getValue();
            Intrinsics.checkNotNull(ledData);
            compareValue = ((LedData) ledData).strokeColor;
        } else if (colorTarget == 2) {
            Object ledData = AppUtils.getInstance().getLedLiveData().ledDataLive.getValue();
            Intrinsics.checkNotNull(ledData);
            compareValue = ((LedData) ledData).shadowColor;
        } else if (colorTarget == 3) {
            Object ledData = AppUtils.getInstance().getLedLiveData().ledDataLive.getValue();
            Intrinsics.checkNotNull(ledData);
            compareValue = ((LedData) ledData).backgroundColor;
        } else {
            compareValue = 2147481314;
        }

        if (item != null && item == compareValue) {
            // A background colour match counts only while backgroundType is 0, so the image types
            // 2, 3 and 4 set by BackgroundSelectorListener leave every swatch plain. Example:
            // backgroundColor equals the item but backgroundType is 3, so nothing is selected.
            if (colorTarget == 3) {
                LedData ledData = (LedData) AppUtils.getInstance().getLedLiveData().ledDataLive.getValue();
                if (ledData != null && ledData.backgroundType == 0) {
                    selectView(iconView);
                }
            } else {
                selectView(iconView);
            }
        }
    }

    /**
     * Selecting the view that is already selected returns early, so its stroke is not redrawn.
     */
    public final void selectView(View view) {
        if (Intrinsics.areEqual(selectedView, view)) {
            return;
        }
        // The old view gets a new drawable with its colour and corner radius but no stroke. A
        // background that is not a GradientDrawable is left as it is.
        if (selectedView != null) {
            Drawable oldBackground = selectedView.getBackground();
            if (oldBackground instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) oldBackground;
                ColorStateList colorState = gradientDrawable.getColor();
                // A drawable with no colour state is redrawn fully transparent.
                int color = colorState != null ? colorState.getDefaultColor() : Color.TRANSPARENT;
                float cornerRadius = gradientDrawable.getCornerRadius();
                GradientDrawable newDrawable = new GradientDrawable();
                newDrawable.setShape(GradientDrawable.RECTANGLE);
                newDrawable.setColor(color);
                newDrawable.setCornerRadius(cornerRadius);
                selectedView.setBackground(newDrawable);
            }
        }
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable2 = (GradientDrawable) background;
            ColorStateList colorState2 = gradientDrawable2.getColor();
            int color2 = colorState2 != null ? colorState2.getDefaultColor() : Color.TRANSPARENT;
            float cornerRadius2 = gradientDrawable2.getCornerRadius();
            GradientDrawable selectedDrawable = new GradientDrawable();
            selectedDrawable.setShape(GradientDrawable.RECTANGLE);
            selectedDrawable.setColor(color2);
            selectedDrawable.setCornerRadius(cornerRadius2);
            // The outline uses strokeWidth (2 dp) in this fixed colour.
            int strokeColor = Color.parseColor("#ABC7FF");
            selectedDrawable.setStroke(strokeWidth, strokeColor);
            view.setBackground(selectedDrawable);
        }
        // Updated even when the new background is not a GradientDrawable and so got no stroke.
        selectedView = view;
    }
}
