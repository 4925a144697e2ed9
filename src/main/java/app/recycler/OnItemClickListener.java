package app.recycler;

import android.view.View;

/**
 * Tap callback. When called from ItemClickListener, position is never -1.
 */
public interface OnItemClickListener {
    void onItemClick(BaseAdapter baseAdapter, View view, int position);
}
