/*
 * Adds a fixed right gap after every RecyclerView item by setting only the right edge of each
 * item's offsets.
 */
package app.frequent;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int rightSpacing;

    public SpaceItemDecoration(int rightSpacing) {
        this.rightSpacing = rightSpacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // There is no position check, so the last item gets the gap too; the other edges keep what
        // RecyclerView passed in.
        outRect.right = rightSpacing;
    }
}
