package app.frequent;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

import common.GradientAdapter;
import mobile.led.banner.display.LedToolGradientSelectorView;

/**
 * Item click of the gradient strip: marks the tapped gradient and hands its position, which is
 * the gradient index, to the selector's listener.
 */
public final class GradientItemClickListener implements BaseQuickAdapter.OnItemClickListener<Integer> {
    public final LedToolGradientSelectorView selectorView;
    public final GradientAdapter adapter;

    public GradientItemClickListener(LedToolGradientSelectorView selectorView, GradientAdapter adapter) {
        this.selectorView = selectorView;
        this.adapter = adapter;
    }

    @Override
    public void onClick(BaseQuickAdapter<Integer, ?> baseAdapter, View view, int position) {
        // The highlight moves right away, before any listener changes LedData.
        adapter.select(view);
        PageSelectionListener listener = selectorView.listener;
        // With no listener set, a tap only moves the highlight.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }
}
