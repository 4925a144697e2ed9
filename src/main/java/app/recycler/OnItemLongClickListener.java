package app.recycler;

import android.view.View;

/**
 * Long-press callback. When called from ItemLongClickListener, position is never -1.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(BaseAdapter baseAdapter, View view, int position);
}
