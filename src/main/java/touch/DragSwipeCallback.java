/*
 * An ItemTouchHelper callback with public switches for long-press drag and swipe, both off by
 * default. Drag and swipe directions follow the layout manager's orientation. During a swipe the
 * row fades as it travels, and the base class then translates it. onMove always answers false, so
 * ItemTouchHelper never treats a drag step as a completed move.
 */
package touch;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DragSwipeCallback extends ItemTouchHelper.Callback {
    /**
     * Read by isLongPressDragEnabled; while false, a long press starts no drag.
     */
    public boolean longPressDragEnabled;
    /**
     * Read by isItemViewSwipeEnabled; while false, ItemTouchHelper starts no swipe from touch.
     */
    public boolean swipeEnabled;

    public DragSwipeCallback() {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int movementFlags;
        // The grid check must come first: GridLayoutManager extends LinearLayoutManager, so the
        // linear branch would also match a grid.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            boolean horizontal = gridLayoutManager.getOrientation() == RecyclerView.HORIZONTAL;
            // A grid item may be dragged in all four directions. It swipes across the scroll axis:
            // up or down in a horizontal grid, left or right in a vertical one.
            movementFlags = ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                horizontal ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
            );
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            boolean horizontal = linearLayoutManager.getOrientation() == RecyclerView.HORIZONTAL;
            // In a list, drag follows the scroll axis and swipe goes across it. A vertical list
            // drags up and down and swipes left and right.
            movementFlags = ItemTouchHelper.Callback.makeMovementFlags(
                horizontal ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                horizontal ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
            );
        } else {
            // Any other layout manager, or none, gets zero flags, so its items can be neither
            // dragged nor swiped.
            movementFlags = ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }
        return movementFlags;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade the item out as it is swiped across the list.
            float alpha = 1.0f;
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) lm).getOrientation();
                if (orientation == RecyclerView.HORIZONTAL) {
                    // A horizontal list swipes vertically, so the fade uses dY over the item
                    // height.
                    alpha = 1.0f - Math.abs(dY) / viewHolder.itemView.getHeight();
                } else if (orientation == RecyclerView.VERTICAL) {
                    // E.g. dX -100 on a 400-pixel-wide item gives alpha 1 - 100/400 = 0.75.
                    alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
                }
            }
            // Only swipes set alpha here. A non-linear layout manager keeps alpha 1 during a
            // swipe.
            viewHolder.itemView.setAlpha(alpha);
        }
        // The base call then applies the dX and dY translation to the item view.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false tells ItemTouchHelper the target was not moved, so onMoved is not
        // called.
        return false;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
