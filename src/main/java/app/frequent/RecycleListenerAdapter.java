package app.frequent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.LedView;
import mobile.led.banner.display.R;

/**
 * Banner adapter that keeps a reference to the page listener and an insertion-ordered cache map.
 */
public final class RecycleListenerAdapter extends BaseBannerAdapter {

    public RecycleListenerAdapter(LedBannerViewListener listener) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        // LinkedHashMap keeps entries in insertion order; it starts empty for each adapter.
        this.cache = new LinkedHashMap();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Recycling adds nothing beyond the base behaviour apart from the null check.
        super.onViewRecycled(holder);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_led_banner;
    }

    /**
     * Shows the banner on its page, keeps the page view under the banner's id for the delete fade,
     * and opens the banner on a tap. A view faded out by a delete is drawn again when it takes another banner.
     */
    @Override
    protected final void bindData(BaseViewHolder holder, Object data, int position, int pageSize) {
        LedData ledData = (LedData) data;
        ((LedView) holder.itemView.findViewById(R.id.ledView)).applyConfig(ledData);
        holder.itemView.setAlpha(1f);
        cache.put(ledData.id, holder.itemView);
        holder.itemView.setOnClickListener(v -> listener.openLed(ledData));
    }

    public final LedBannerViewListener listener;
    public final LinkedHashMap<Integer, View> cache;
}
