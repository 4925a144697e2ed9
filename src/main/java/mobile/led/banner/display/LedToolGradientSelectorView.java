/*
 * Shows a horizontal strip of twelve gradient swatch drawables, opened at the gradient currently
 * chosen in the shared LedData. The mode attribute decides whether that is fontGradient (mode 0)
 * or backgroundGradient (mode 1). The stored value is used as a position in the strip, so position
 * i holds gradient_swatch_(i+1). Clicks go to GradientItemClickListener, and clearSelection hides
 * the view the adapter marks as selected.
 */
package mobile.led.banner.display;

import com.chad.library.adapter4.BaseQuickAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.GradientAdapter;
import app.frequent.LedData;
import app.frequent.PageSelectionListener;
import app.frequent.SpaceItemDecoration;
import app.frequent.StyleAttrIds;
import app.util.AppUtils;

import app.frequent.GradientItemClickListener;

import java.util.ArrayList;

import ui.UiUtils;

public final class LedToolGradientSelectorView extends LinearLayout {
    public final GradientAdapter gradientAdapter;
    public PageSelectionListener listener;

    public static final int defaultMode = 0;

    public LedToolGradientSelectorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        ArrayList<Integer> gradientSwatches = new ArrayList();
        LayoutInflater lInflater = LayoutInflater.from(context);
        lInflater.inflate(R.layout.tool_gradient_selector, this);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, StyleAttrIds.textAttrs);
        // Read from the first attribute of StyleAttrIds.textAttrs, 0 when absent. The same mode
        // goes to the adapter and picks the LedData field below.
        int mode = typedArray.getInt(0, defaultMode);
        typedArray.recycle();

        // The order of these adds sets each swatch's position, from 0 to 11.
        gradientSwatches.add(R.drawable.gradient_swatch_1);
        gradientSwatches.add(R.drawable.gradient_swatch_2);
        gradientSwatches.add(R.drawable.gradient_swatch_3);
        gradientSwatches.add(R.drawable.gradient_swatch_4);
        gradientSwatches.add(R.drawable.gradient_swatch_5);
        gradientSwatches.add(R.drawable.gradient_swatch_6);
        gradientSwatches.add(R.drawable.gradient_swatch_7);
        gradientSwatches.add(R.drawable.gradient_swatch_8);
        gradientSwatches.add(R.drawable.gradient_swatch_9);

        gradientSwatches.add(R.drawable.gradient_swatch_10);
        gradientSwatches.add(R.drawable.gradient_swatch_11);
        gradientSwatches.add(R.drawable.gradient_swatch_12);

        GradientAdapter gradientAdapter = new GradientAdapter(mode);
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(UiUtils.dpToPx(8.0f)));

        gradientAdapter.setStateViewEnable(true);
        Context viewContext = getContext();
        if (viewContext != null) {
            gradientAdapter.setStateViewLayout(viewContext, R.layout.color_block);
        }

        gradientAdapter.setAnimationEnable(true);
        gradientAdapter.setItemAnimation(BaseQuickAdapter.AnimationType.ScaleIn);
        recyclerView.setAdapter(gradientAdapter);

        this.gradientAdapter = gradientAdapter;
        this.gradientAdapter.addAll(gradientSwatches);
        this.gradientAdapter.setOnItemClickListener(new GradientItemClickListener(this, this.gradientAdapter));

        // Any mode other than 0 or 1 uses 0, so the strip opens at its start.
        int selectedGradient;
        switch(mode) {
            case 0:
                selectedGradient = ((LedData) AppUtils.getInstance().getLedLiveData().ledDataLive.getValue()).fontGradient;
                break;
            case 1:
                selectedGradient = ((LedData) AppUtils.getInstance().getLedLiveData().ledDataLive.getValue()).backgroundGradient;
                break;
            default:
                selectedGradient = 0;
        }

        // A negative value skips the scroll. A value of 5 scrolls to 3 so the swatch is not at the
        // edge, and 0 or 1 clamps to 0.
        if (selectedGradient >= 0) {
            int adapterSize = this.gradientAdapter.getItemCount();
            int scrollPosition = selectedGradient - 2;
            recyclerView.scrollToPosition(scrollPosition < adapterSize ? (scrollPosition > 0 ? scrollPosition : 0) : adapterSize);
        }
    }

    public final void setListener(PageSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the adapter's selected view instead of restyling it, then clears the reference so no
     * swatch counts as selected.
     */
    public final void clearSelection() {
        View selectedView = this.gradientAdapter.selectedView;
        if (selectedView != null) {
            selectedView.setVisibility(View.INVISIBLE);
        }
        this.gradientAdapter.selectedView = null;
    }
}
