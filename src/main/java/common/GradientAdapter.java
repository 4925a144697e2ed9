package common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.frequent.LedData;
import app.util.AppUtils;
import mobile.led.banner.display.R;

/**
 * Gradient strip of LedToolGradientSelectorView: each item is a gradient drawable id, and its
 * position is the gradient index kept in LedData. Mode 0 marks fontGradient, mode 1
 * backgroundGradient (only while the background type is 1, the gradient). selectedView is the
 * selection overlay of the marked item.
 */
public final class GradientAdapter extends BaseQuickAdapter<Integer, QuickViewHolder> {
    /**
     * Any mode other than 0 or 1 never marks an item.
     */
    public final int mode;
    public View selectedView;

    public GradientAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.gradient_selector_item, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, Integer item) {
        // A null item binds nothing and leaves the recycled view as it was.
        if (item == null) {
            return;
        }
        ImageView imageView = holder.getView(R.id.gradient_selector_image);
        // item is a drawable resource id.
        imageView.setImageResource(item);
        View overlay = holder.getView(R.id.gradient_selector_current);
        if (isCurrent(position)) {
            overlay.setVisibility(View.VISIBLE);
            selectedView = overlay;
        } else {
            // A recycled holder may still carry the overlay of the selected item.
            overlay.setVisibility(View.INVISIBLE);
            if (selectedView == overlay) {
                selectedView = null;
            }
        }
    }

    public final boolean isCurrent(int position) {
        // Null LedData marks no gradient.
        LedData ledData = (LedData) AppUtils.getInstance().getLedLiveData().liveData.getValue();
        if (ledData == null) {
            return false;
        }
        if (mode == 0) {
            return ledData.fontGradient == position;
        }
        // A backgroundGradient left over from an earlier gradient background is not marked while
        // another background type is in use.
        return mode == 1 && ledData.backgroundType == 1 && ledData.backgroundGradient == position;
    }

    /**
     * Hides the overlay shown so far and shows the one of the given (tapped) row.
     */
    public final void select(View itemView) {
        View overlay = itemView.findViewById(R.id.gradient_selector_current);
        if (selectedView != null && selectedView != overlay) {
            selectedView.setVisibility(View.INVISIBLE);
        }
        // A row without an overlay leaves selectedView null rather than stale.
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
        selectedView = overlay;
    }
}
