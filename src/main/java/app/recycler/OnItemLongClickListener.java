/*
 * Callback for an item long click, with its adapter, view and position.
 */
package app.recycler;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public interface OnItemLongClickListener {
    void onItemLongClick(BaseQuickAdapter baseAdapter, View view, int position);
}
