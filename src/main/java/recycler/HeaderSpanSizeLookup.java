/*
 * Gives header and footer rows of a SwipeRecyclerView grid the full span count. For the rows
 * between, it asks the wrapped lookup, using inner-adapter positions.
 */
package recycler;

import androidx.recyclerview.widget.GridLayoutManager;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SwipeRecyclerView recyclerView;
    public final GridLayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup fallbackLookup;

    public HeaderSpanSizeLookup(SwipeRecyclerView recyclerView, GridLayoutManager layoutManager,
                         GridLayoutManager.SpanSizeLookup lookup) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.fallbackLookup = lookup;
    }

    @Override
    public final int getSpanSize(int position) {
        SwipeRecyclerView rv = recyclerView;
        if (position >= 0 && position < rv.getHeaderCount()) {
            return layoutManager.getSpanCount();
        }
        // E.g. 2 headers, 1 footer, 10 outer items, span 3: positions 0-1 and 9 get 3. Position 5
        // asks the fallback about 3, or gets 1 when there is no fallback.
        if (position < rv.getAdapter().getItemCount() - rv.getFooterCount()) {
            GridLayoutManager.SpanSizeLookup lookup = fallbackLookup;
            return lookup != null ? lookup.getSpanSize(position - recyclerView.getHeaderCount()) : 1;
        }
        return layoutManager.getSpanCount();
    }
}
