package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards a long press on an item to the adapter's long-click callback, with the current adapter
 * position.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public ItemLongClickListener(RecyclerView.ViewHolder viewHolder, BaseAdapter baseAdapter) {
        this.viewHolder = viewHolder;
        this.adapter = baseAdapter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        BaseAdapter baseAdapter = this.adapter;
        // -1 means the holder is unbound, so there is no valid position to report.
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        if (bindingAdapterPosition == -1) {
            return false;
        }
        OnItemLongClickListener onItemLongClickListener = baseAdapter.onItemLongClickListener;
        // Returning false leaves the long press unconsumed. True is returned only when a callback
        // ran.
        if (onItemLongClickListener == null) {
            return false;
        }
        onItemLongClickListener.onItemLongClick(baseAdapter, view, bindingAdapterPosition);
        return true;
    }
}
