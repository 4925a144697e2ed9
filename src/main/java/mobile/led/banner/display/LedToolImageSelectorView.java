/*
 * Builds a horizontal strip of selectable images whose contents depend on a mode read from XML
 * attributes. The constructor inflates the layout and picks one of two built-in image lists. It
 * then sets up a RecyclerView with an ImageAdapter and fills that adapter, attaching click
 * listeners that receive both this view and the adapter. Mode 0 shows the user's custom images,
 * then a marker entry, then thirteen built-in images. Mode 1 hides the button container and shows
 * ten built-in images only. The adapter records a current view, which clearCurrentView hides and
 * forgets, and setListener stores the ImageSelectListener.
 */
package mobile.led.banner.display;

import com.chad.library.adapter4.BaseQuickAdapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frequent.ImageAdapter;
import app.frequent.ImageItem;
import app.frequent.ImageSelectListener;
import app.frequent.ImageSelectorClickListener;
import app.frequent.SpaceItemDecoration;
import app.frequent.StyleAttrIds;
import app.util.AppUtils;

import app.frequent.ActionClickListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import ui.UiUtils;

public final class LedToolImageSelectorView extends LinearLayout {
    public final ImageAdapter imageAdapter;
    /**
     * Set only through setListener, which rejects null; it stays null until then.
     */
    public ImageSelectListener listener;
    public final RecyclerView recyclerView;

    public static final int MODE_DEFAULT = 0;

    public LedToolImageSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList builtInItems = new ArrayList();
        LayoutInflater.from(context).inflate(R.layout.image_selector_layout, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.dialogAttrs);
        // Attribute index 0 of StyleAttrIds.dialogAttrs chooses the mode and defaults to 0. Only
        // modes 0 and 1 add items to the adapter below, so any other value leaves the strip empty.
        int mode = typedArray.getInt(0, MODE_DEFAULT);
        typedArray.recycle();
        // Mode 1 entries carry true as their third argument and the other list carries false,
        // matching the flag given to the ImageAdapter constructor. Ids start at 1 in both lists,
        // so none clashes with the id 0 entry added in mode 0.
        if (mode == 1) {
            findViewById(R.id.button_container).setVisibility(View.GONE);
            builtInItems.add(new ImageItem(1, R.drawable.image_selector_glowing, true));
            builtInItems.add(new ImageItem(2, R.drawable.image_selector_simple, true));
            builtInItems.add(new ImageItem(3, R.drawable.image_selector_type, true));
            builtInItems.add(new ImageItem(4, R.drawable.image_selector_simple_blow, true));
            builtInItems.add(new ImageItem(5, R.drawable.image_selector_flame_5, true));
            builtInItems.add(new ImageItem(6, R.drawable.image_selector_flame_6, true));
            builtInItems.add(new ImageItem(7, R.drawable.image_selector_flame_7, true));
            builtInItems.add(new ImageItem(8, R.drawable.image_selector_flame_8, true));
            builtInItems.add(new ImageItem(9, R.drawable.image_selector_flame_9, true));
            builtInItems.add(new ImageItem(10, R.drawable.image_selector_shapes, true));
        } else {
            builtInItems.add(new ImageItem(1, R.drawable.image_selector_decompression_placeholder, false));
            builtInItems.add(new ImageItem(2, R.drawable.image_selector_image_2, false));
            builtInItems.add(new ImageItem(3, R.drawable.image_selector_image_3, false));
            builtInItems.add(new ImageItem(4, R.drawable.image_selector_image_4, false));
            builtInItems.add(new ImageItem(5, R.drawable.image_selector_image_5, false));
            builtInItems.add(new ImageItem(6, R.drawable.image_selector_image_6, false));
            builtInItems.add(new ImageItem(7, R.drawable.image_selector_image_7, false));
            builtInItems.add(new ImageItem(8, R.drawable.image_selector_image_8, false));
            builtInItems.add(new ImageItem(9, R.drawable.image_selector_image_9, false));
            builtInItems.add(new ImageItem(10, R.drawable.image_selector_image_10, false));
            builtInItems.add(new ImageItem(11, R.drawable.image_selector_image_11, false));
            builtInItems.add(new ImageItem(12, R.drawable.image_selector_image_12, false));
            builtInItems.add(new ImageItem(13, R.drawable.image_selector_image_13, false));
        }
        ImageAdapter imageAdapter = new ImageAdapter(mode == 1);
        View foundRecyclerView = findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(foundRecyclerView, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) foundRecyclerView;
        this.recyclerView = recyclerView;
        // Horizontal and not reversed, so position 0 sits at the start edge.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView2.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // Passes an 8 dp spacing converted to pixels for the screen's density.
        recyclerView3.addItemDecoration(new SpaceItemDecoration(UiUtils.dpToPx(8.0f)));
        // The state view is switched on before its layout is set.
        imageAdapter.setStateViewEnable(true);
        Context viewContext = getContext();
        if (viewContext != null) {
            imageAdapter.setStateViewLayout(viewContext, R.layout.image_item);
        }
        // Item animation is switched on for both modes.
        imageAdapter.setAnimationEnable(true);
        // Each item plays a scale-in animation as it appears, in both modes.
        imageAdapter.setItemAnimation(BaseQuickAdapter.AnimationType.ScaleIn);
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView4.setAdapter(imageAdapter);
        // This same adapter instance is handed to the click listeners below and later read by
        // clearCurrentView.
        this.imageAdapter = imageAdapter;
        if (mode == 0) {
            // Order fixes positions: with three custom images, the marker lands at position 3 and
            // the first built-in image at position 4.
            imageAdapter.addAll(AppUtils.getInstance().getCustomImageData());
            // Unlike every built-in entry, this one has id 0 and Integer.MAX_VALUE in place of a
            // drawable resource.
            imageAdapter.add(new ImageItem(0, Integer.MAX_VALUE, false));
            imageAdapter.addAll(builtInItems);
            // Mode 0 gets a tap listener and a long-press listener (variant 1); mode 1 gets only a
            // tap listener (variant 2).
            imageAdapter.setOnItemClickListener(new ImageSelectorClickListener(imageAdapter, this));
            imageAdapter.setOnItemLongClickListener(new ImageSelectorClickListener(this, imageAdapter, 1));
        } else if (mode == 1) {
            imageAdapter.addAll(builtInItems);
            imageAdapter.setOnItemClickListener(new ImageSelectorClickListener(this, imageAdapter, 2));
        }
        // Wired in every mode, including mode 1, where the button container has been hidden.
        findViewById(R.id.add_custom_image).setOnClickListener(new ActionClickListener(9, this));
    }

    /**
     * Hides the adapter's recorded current view with INVISIBLE, which keeps its layout space. It
     * then drops the reference, so a second call finds null and does nothing.
     */
    public final void clearCurrentView() {
        ImageAdapter imageAdapter = this.imageAdapter;
        if (imageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageAdapter");
            throw null;
        }
        View view = imageAdapter.currentView;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        imageAdapter.currentView = null;
    }

    public final void setListener(ImageSelectListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }
}
