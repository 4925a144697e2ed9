package app.frequent;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import I0.BaseAdapter;
import M0.ViewHolder;

/**
 * Adapter that shows plain strings in one text view; variant 0 picks one row layout, any other
 * value picks the other.
 */
public final class StringListAdapter extends BaseAdapter {
    public final int variant;

    public StringListAdapter(int variant) {
        this.variant = variant;
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder viewHolder, int i, Object obj) {
        ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        String str = (String) obj;
        ((TextView) viewHolder2.getView(2131296660)).setText(str);
    }

    @Override
    public final ViewHolder createHolder(Context context, ViewGroup viewGroup, int i) {
        // Only variant 0 uses the first layout, so every nonzero variant shares the second.
        if (this.variant == 0) {
            return new ViewHolder(viewGroup, 2131492961);
        }
        return new ViewHolder(viewGroup, 2131492953);
    }
}
