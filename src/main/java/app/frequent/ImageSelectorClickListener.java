package app.frequent;

import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import mobile.led.banner.display.LedToolImageSelectorView;
import mobile.led.banner.display.R;

/**
 * Item listener of the image selector. Kind 0 is a tap in the custom and built-in list (the
 * divider is skipped), kind 2 a tap in the dynamic list: both highlight the row and hand the item
 * to the selector's listener. Kind 1 is a long press in the custom and built-in list: on a custom
 * image it opens a delete bubble above the row.
 */
public final class ImageSelectorClickListener
        implements BaseQuickAdapter.OnItemClickListener<ImageItem>, BaseQuickAdapter.OnItemLongClickListener<ImageItem> {
    public final int kind;
    public final ImageAdapter adapter;
    public final LedToolImageSelectorView selectorView;

    public ImageSelectorClickListener(ImageAdapter adapter, LedToolImageSelectorView selectorView) {
        // Kind 0 handles taps in the custom and built-in list.
        this(selectorView, adapter, 0);
    }

    public ImageSelectorClickListener(LedToolImageSelectorView selectorView, ImageAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.selectorView = selectorView;
    }

    @Override
    public void onClick(BaseQuickAdapter<ImageItem, ?> baseAdapter, View view, int position) {
        ImageItem item = adapter.getItem(position);
        // Divider taps are dropped only for kind 0; kind 2 passes every item on.
        if (item == null || (kind == 0 && ImageAdapter.isDivider(item))) {
            return;
        }
        // The highlight moves first, so it changes even when no listener is set.
        adapter.select(view);
        ImageSelectListener listener = selectorView.listener;
        if (listener != null) {
            listener.onUpdate(item);
        }
    }

    /**
     * Custom images come first in the list, so the row position is also the position in the
     * stored custom image list that CustomFrequentDeleteListener removes.
     */
    @Override
    public boolean onLongClick(BaseQuickAdapter<ImageItem, ?> baseAdapter, View view, final int position) {
        ImageItem item = adapter.getItem(position);
        // Returning false leaves the press unconsumed, so built-in images and other kinds get no
        // bubble.
        if (kind != 1 || item == null || item.kind != 0) {
            return false;
        }
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_text_entry) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                // The bubble's close view is the delete action, and it receives the dialog it
                // belongs to.
                v.findViewById(R.id.close).setOnClickListener(new CustomFrequentDeleteListener(adapter, position, dialog));
            }
        }).setAlignBaseViewGravity(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Returning true consumes the long press so no click follows it.
        return true;
    }
}
