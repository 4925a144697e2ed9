/*
 * Callback for an item click, with its adapter, view and position.
 */
package app.recycler;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter baseAdapter, View view, int position);
}
