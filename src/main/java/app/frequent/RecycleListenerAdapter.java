package app.frequent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;

import banner.BannerAdapter;
import banner.BannerViewHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Banner adapter that keeps a reference to the page listener and an insertion-ordered cache map.
 */
public final class RecycleListenerAdapter extends BannerAdapter {

    public RecycleListenerAdapter(LedBannerViewListener cardStyleListener) {
        super();
        Intrinsics.checkNotNullParameter(cardStyleListener, "listener");
        this.listener = cardStyleListener;
        // LinkedHashMap keeps entries in insertion order; it starts empty for each adapter.
        this.cache = new LinkedHashMap();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        BannerViewHolder holder = (BannerViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Recycling adds nothing beyond the base behaviour apart from the null check.
        super.onViewRecycled(holder);
    }

    public final LedBannerViewListener listener;
    public final LinkedHashMap cache;
}
