package app.frequent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.List;

import app.util.AppUtils;
import mobile.led.banner.display.R;

/**
 * Background image list. Kind 0 items are custom images shown by their thumbnail file, kind 1 items
 * are built-in (or, in the dynamic list, animated) backgrounds shown by their drawable (drawableRes). The
 * kind 1 item whose drawable is Integer.MAX_VALUE is the divider between custom and built-in
 * images. currentView is the selection overlay of the item the LED data uses as background.
 */
public final class ImageAdapter extends BaseQuickAdapter<ImageItem, QuickViewHolder> {
    /**
     * When true, isCurrent compares against backgroundDynamicImage instead of the custom or
     * built-in image fields.
     */
    public final boolean dynamic;
    /**
     * At most one overlay is visible; select and onBindViewHolder keep this pointing at it, or
     * null.
     */
    public View currentView;

    public ImageAdapter(boolean dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * The divider gets view type 1, every image view type 0.
     */
    @Override
    protected int getItemViewType(int position, List<? extends ImageItem> list) {
        // This must agree with onCreateViewHolder: type 1 gets the divider layout, which has no
        // image views.
        return isDivider(list.get(position)) ? 1 : 0;
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new QuickViewHolder(R.layout.image_selector_divider, parent);
        }
        return new QuickViewHolder(R.layout.image_selector_item, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, ImageItem item) {
        // Binding stops here because the divider layout has no image_selector_image to fill.
        if (item == null || isDivider(item)) {
            return;
        }
        ImageView imageView = holder.getView(R.id.image_selector_image);
        if (item.kind == 0) {
            imageView.setImageBitmap(AppUtils.getInstance().loadBitmap(item.thumbnailImagePath));
        } else {
            imageView.setImageResource(item.drawableRes);
        }
        View overlay = holder.getView(R.id.image_selector_current);
        if (isCurrent(item)) {
            overlay.setVisibility(View.VISIBLE);
            currentView = overlay;
        } else {
            // A recycled holder may still carry the overlay of the selected item.
            overlay.setVisibility(View.INVISIBLE);
            if (currentView == overlay) {
                currentView = null;
            }
        }
    }

    public static boolean isDivider(ImageItem item) {
        // Both checks are needed, so a kind 0 item is never the divider whatever its drawableRes.
        return item.kind == 1 && item.drawableRes == Integer.MAX_VALUE;
    }

    /**
     * Whether the current LED data shows this item: background type 4 with its value in the
     * dynamic list; type 2 with its path for a custom image, or type 3 with its value for a
     * built-in one, in the other list.
     */
    public final boolean isCurrent(ImageItem item) {
        LedData ledData = (LedData) AppUtils.getInstance().getLedLiveData().liveData.getValue();
        // No LedData yet means no item is marked.
        if (ledData == null) {
            return false;
        }
        if (dynamic) {
            return ledData.backgroundType == 4 && ledData.backgroundDynamicImage == item.imageNumber;
        }
        if (item.kind == 0) {
            // kind 0 items need a non-null imagePath, while a null backgroundCustomImage only
            // gives false.
            return ledData.backgroundType == 2 && item.imagePath.equals(ledData.backgroundCustomImage);
        }
        return ledData.backgroundType == 3 && ledData.backgroundDefaultImage == item.imageNumber;
    }

    /**
     * Hides the overlay shown so far and shows the given one (the overlay of the tapped row).
     */
    public final void select(View itemView) {
        View overlay = itemView.findViewById(R.id.image_selector_current);
        // The tapped overlay is skipped here so it is not hidden and shown again.
        if (currentView != null && currentView != overlay) {
            currentView.setVisibility(View.INVISIBLE);
        }
        // A row without an overlay leaves currentView null rather than stale.
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
        currentView = overlay;
    }
}
