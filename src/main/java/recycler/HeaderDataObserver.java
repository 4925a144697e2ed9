/*
 * Watches an inner adapter for a SwipeRecyclerView and replays each event on the adapter that the
 * view returns, read again on every call. Header rows sit before the inner items, so each event
 * must be shifted to stay aligned.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Forwards change events from the inner adapter to the outer one, adding the header count to every position
 * so the events land on the right rows.
 */
public final class HeaderDataObserver extends RecyclerView.AdapterDataObserver {
    public final SwipeRecyclerView recyclerView;

    public HeaderDataObserver(SwipeRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onChanged() {
        // A full data-set change has no positions, so it is forwarded unshifted.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        SwipeRecyclerView rv = recyclerView;
        // E.g. with 2 headers, a change at inner position 0 for 3 items becomes outer rows 2 to 4.
        // The count is unchanged.
        rv.getAdapter().notifyItemRangeChanged(positionStart + rv.getHeaderCount(), itemCount);
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        SwipeRecyclerView rv = recyclerView;
        // The payload is forwarded untouched, so partial rebinds still apply to the shifted rows.
        rv.getAdapter().notifyItemRangeChanged(positionStart + rv.getHeaderCount(), itemCount, payload);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        SwipeRecyclerView rv = recyclerView;
        rv.getAdapter().notifyItemRangeInserted(positionStart + rv.getHeaderCount(), itemCount);
    }

    @Override
    public final void onItemRangeMoved(int from, int to, int itemCount) {
        SwipeRecyclerView rv = recyclerView;
        // notifyItemMoved takes single positions, so both ends are shifted and itemCount is not
        // passed on. With 1 header, a move from 2 to 5 becomes 3 to 6.
        rv.getAdapter().notifyItemMoved(from + rv.getHeaderCount(), to + recyclerView.getHeaderCount());
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        SwipeRecyclerView rv = recyclerView;
        rv.getAdapter().notifyItemRangeRemoved(positionStart + rv.getHeaderCount(), itemCount);
    }
}
