package app.frequent;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int rightSpacing;

    public SpaceItemDecoration(int rightSpacing) {
        this.rightSpacing = rightSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        l2.e_2.e(outRect, "outRect");
        l2.e_2.e(view, "view");
        l2.e_2.e(parent, "parent");
        l2.e_2.e(state, "state");
        // Only the right edge is set, in pixels, and every item gets it, the last one included.
        outRect.right = rightSpacing;
    }
}
