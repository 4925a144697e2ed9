/*
 * Shows a horizontal strip of colour swatches, and its mode decides which LedData colour it stands
 * for. The constructor reads the mode from the layout attributes, builds the adapter and fills it
 * with an Integer.MAX_VALUE marker followed by a palette. Mode 4 uses colors_text and every other
 * mode uses colors. Custom colours go in at index 0, in front of the marker, and the removal
 * methods use the marker's position to tell them from palette entries. The constructor reads the
 * live LedData value, so that value must be set before this view is inflated.
 */
package mobile.led.banner.display;

import com.chad.library.adapter4.BaseQuickAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frequent.ColorItemClickListener;
import app.frequent.LedData;
import app.frequent.PageSelectionListener;
import app.frequent.SpaceItemDecoration;
import app.frequent.StyleAttrIds;
import app.frequent.SwatchAdapter;
import app.util.AppUtils;

import app.frequent.ActionClickListener;

import java.util.ArrayList;

import kotlin.ranges.IntRange;

import ui.UiUtils;

import kotlin.collections.ArraysKt;

public final class LedToolColorSelectorView extends LinearLayout {
    /**
     * Read from the first attribute of StyleAttrIds.indicatorAttrs, 0 when absent. It picks the
     * LedData colour used for the initial scroll: 0 fontColor, 1 strokeColor, 2 shadowColor, 3
     * backgroundColor. Mode 4 only switches the palette.
     */
    public final int mode;
    public final RecyclerView colorRecyclerView;
    public final SwatchAdapter colorAdapter;
    /**
     * The palette loaded from resources, kept apart from the adapter's list, which also holds the
     * marker and custom colours.
     */
    public final ArrayList<Integer> colorArray;
    public PageSelectionListener listener;


    public static final int defaultMode = 0;

    public LedToolColorSelectorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleAttrIds.indicatorAttrs);
        mode = typedArray.getInt(0, defaultMode);  // Use defaultMode as the default value
        // The TypedArray is recycled once the mode is read, since it is not used again.
        typedArray.recycle();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.tool_color_selector, this);

        SwatchAdapter swatchAdapter = new SwatchAdapter(mode);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(UiUtils.dpToPx(8.0f)));

        // With the state view enabled, BaseQuickAdapter shows the color_block layout when the list
        // is empty.
        swatchAdapter.setStateViewEnable(true);
        Context viewContext = getContext();
        if (viewContext != null) {
            swatchAdapter.setStateViewLayout(viewContext, R.layout.color_block);
        }

        swatchAdapter.setAnimationEnable(true);
        swatchAdapter.setItemAnimation(BaseQuickAdapter.AnimationType.ScaleIn);
        recyclerView.setAdapter(swatchAdapter);

        colorAdapter = swatchAdapter;
        colorRecyclerView = recyclerView;
        
        ArrayList palette;
        if (mode == 4) {
            int[] paletteColors = getResources().getIntArray(R.array.colors_text);
            palette = ArraysKt.toCollection(paletteColors, new ArrayList<>());
        } else {
            int[] paletteColors = getResources().getIntArray(R.array.colors);
            palette = ArraysKt.toCollection(paletteColors, new ArrayList<>());

        }
        colorArray = palette;

        // The Integer.MAX_VALUE marker goes first; custom colours are added in front of it and the
        // palette follows it.
        this.colorAdapter.add(Integer.MAX_VALUE);
        this.colorAdapter.addAll(this.colorArray);
        // Click and long click each get their own ColorItemClickListener, both bound to the same
        // adapter and this view.
        this.colorAdapter.setOnItemClickListener(new ColorItemClickListener(this.colorAdapter, this));
        this.colorAdapter.setOnItemLongClickListener(new ColorItemClickListener(this.colorAdapter, this));
        findViewById(R.id.button).setOnClickListener(new ActionClickListener(8, this));

        if (mode != 0) {
            int selectedColor;
            switch(mode) {
                case 1:
                    selectedColor = ((LedData) AppUtils.getInstance().getLedLiveData().ledDataLive.getValue()).strokeColor;
                    break;
                case 2:
                    selectedColor = ((LedData) AppUtils.getInstance().getLedLiveData().ledDataLive.getValue()).shadowColor;
                    break;
                case 3:
                    selectedColor = ((LedData) AppUtils.getInstance().getLedLiveData().ledDataLive.getValue()).backgroundColor;
                    break;
                default:
                    selectedColor = 0;
            }

            // itemIndexOfFirst returns -1 when no swatch has that colour, and then the strip is
            // not scrolled. Mode 4 falls to the default and searches for 0.
            int index = this.colorAdapter.itemIndexOfFirst(selectedColor);
            if (index >= 0) {
                int adapterSize = this.colorAdapter.getItemCount();
                // Scrolls two positions before the match so the swatch does not sit at the left
                // edge. Palette entry 5 is adapter position 6 (after the marker) and scrolls to 4,
                // while a match at position 1 clamps to 0.
                int scrollPosition = index - 2;
                this.colorRecyclerView.scrollToPosition(scrollPosition < adapterSize ? (scrollPosition > 0 ? scrollPosition : 0) : adapterSize);
            }
        } else {
            int fontGradient = ((LedData) AppUtils.getInstance()
                    .getLedLiveData()
                    .ledDataLive
                    .getValue())
                    .fontGradient;
            // For mode 0, the font colour is looked up only when fontGradient is negative.
            // Otherwise the strip stays at its start.
            if (fontGradient < 0) {
                int fontColorPosition = this.colorAdapter.itemIndexOfFirst(((LedData) AppUtils.getInstance()
                        .getLedLiveData()
                        .ledDataLive
                        .getValue())
                        .fontColor);
                if (fontColorPosition >= 0) {
                    int adapterSize = this.colorAdapter.getItemCount();
                    int scrollPosition = fontColorPosition - 2;
                    this.colorRecyclerView.scrollToPosition(scrollPosition < adapterSize ? (scrollPosition > 0 ? scrollPosition : 0) : adapterSize);
                }
            }
        }
    }

    public final void setListener(PageSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The colour goes in front of everything, which makes it a custom colour. Duplicates are not
     * checked.
     */
    public final void selectColor(int color) {
        this.colorAdapter.add(0, color);
        this.colorRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Removes the colour at index from the strip (a custom colour deleted elsewhere).
     */
    public final void removeColorAt(int index) {
        this.colorAdapter.removeAt(index);
    }

    /**
     * Removes every custom colour and leaves the marker and palette. If the marker is at 0 or
     * missing, there is nothing to remove.
     */
    public final void clearLeadingColors() {
        int markerIndex = this.colorAdapter.itemIndexOfFirst(Integer.MAX_VALUE);
        if (markerIndex > 0) {
            // Remove every color in front of the Integer.MAX_VALUE entry
            IntRange range = new IntRange(0, markerIndex - 1);
            if (!range.isEmpty()) {
                int size = this.colorAdapter.getItems().size();
                int lastPosition = range.getLast();
                // Same bounds check as the adapter's own range removal, which is done by hand
                // here.
                if (size <= 0) {
                    throw new IndexOutOfBoundsException("Range first position: 0 - last position: " + lastPosition
                            + ". size:" + this.colorAdapter.getItems().size());
                }
                // Caps the range at the last valid index.
                if (lastPosition >= this.colorAdapter.getItems().size()) {
                    lastPosition = this.colorAdapter.getItems().size() - 1;
                }
                if (lastPosition >= 0) {
                    int position = lastPosition;
                    // Removes from the end of the range back to 0, so each earlier index is still
                    // valid when its turn comes.
                    while (true) {
                        this.colorAdapter.getItems().remove(position);
                        if (position == 0) {
                            break;
                        }
                        position--;
                    }
                }
                // One range notification covers all removed positions instead of one per item.
                this.colorAdapter.notifyItemRangeRemoved(0, lastPosition + 1);
                // If the list is now empty, the state view takes position 0, so an insertion is
                // reported for it.
                if (this.colorAdapter.displayEmptyView(this.colorAdapter.getItems())) {
                    this.colorAdapter.notifyItemInserted(0);
                }
            }
        }
    }

    /**
     * Only positions in front of the Integer.MAX_VALUE entry, the custom colours, can be removed.
     * If that entry is missing, itemIndexOfFirst returns -1 and nothing is removed.
     */
    public final void setSelectedPosition(int position) {
        if (position < this.colorAdapter.itemIndexOfFirst(Integer.MAX_VALUE)) {
            this.colorAdapter.removeAt(position);
        }
    }

    /**
     * Takes the selection highlight off the chosen swatch by swapping its background for a plain
     * rectangle with the same fill and corner radius. Nothing else from the old drawable, such as
     * a stroke, is kept.
     */
    public final void clearSelection() {
        View selectedView = this.colorAdapter.selectedView;
        if (selectedView != null) {
            Drawable background = selectedView.getBackground();
            if (background instanceof GradientDrawable) {
                ColorStateList colorStateList = ((GradientDrawable) background).getColor();
                // A drawable with no colour state list gets 0, which is transparent.
                int defaultColor = colorStateList != null ? colorStateList.getDefaultColor() : 0;
                float cornerRadius = ((GradientDrawable) background).getCornerRadius();

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(defaultColor);
                gradientDrawable.setCornerRadius(cornerRadius);

                selectedView.setBackground(gradientDrawable);
            }
        }
        // The reference is cleared even when the background was not a GradientDrawable and so was
        // left as it was.
        this.colorAdapter.selectedView = null;
    }
}
