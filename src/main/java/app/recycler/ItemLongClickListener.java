/*
 * Passes a long click on an item view to the adapter's item long-click listener, together with the
 * holder's current binding position.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseQuickAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public ItemLongClickListener(RecyclerView.ViewHolder viewHolder, BaseQuickAdapter baseAdapter) {
        this.viewHolder = viewHolder;
        this.adapter = baseAdapter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        BaseQuickAdapter baseAdapter = this.adapter;
        // Returning false for an unbound holder or a missing listener leaves the long click
        // unconsumed; true is returned only after the listener runs.
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = baseAdapter.getOnItemLongClickListener();
        if (onItemLongClickListener == null) {
            return false;
        }
        onItemLongClickListener.onLongClick(baseAdapter, view, bindingAdapterPosition);
        return true;
    }
}
