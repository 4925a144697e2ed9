/*
 * List adapter that shows plain strings, one per row, with the row layout chosen by variant.
 * Variant 0 uses the quick text layout and any other value uses the frequent text layout. Both
 * layouts must contain a TextView with the id item_text.
 */
package app.frequent;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import mobile.led.banner.display.R;

public final class StringListAdapter extends BaseQuickAdapter {
    public final int variant;

    public StringListAdapter(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, Object data) {
        // Each item is cast to String, so only strings may be added to this adapter.
        QuickViewHolder holder = (QuickViewHolder) viewHolder;
        String text = (String) data;
        ((TextView) holder.getView(R.id.item_text)).setText(text);
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        if (this.variant == 0) {
            return new QuickViewHolder(R.layout.item_quick_text, parent);
        }
        return new QuickViewHolder(R.layout.item_frequent_text, parent);
    }
}
