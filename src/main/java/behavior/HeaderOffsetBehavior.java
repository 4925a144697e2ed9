/*
 * A base CoordinatorLayout behavior that sums the vertical nested-scroll distance in currentOffset
 * and restarts the sum whenever the direction changes. It passes insets through unchanged, saves
 * an empty state and depends on no other view.
 */
package behavior;

import android.os.Parcelable;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.core.view.WindowInsetsCompat;

public abstract class HeaderOffsetBehavior extends CoordinatorLayout.Behavior {

    public int topOffset;
    public int currentOffset;

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        // Restart the accumulated offset when the scroll direction flips.
        if (dy > 0 && currentOffset < 0) {
            currentOffset = 0;
        } else if (dy < 0 && currentOffset > 0) {
            currentOffset = 0;
        }
        // E.g. currentOffset -30 with dy 10 is reset to 0 and becomes 10. The consumed array is
        // never written, so the scrolling child still gets all of dy.
        currentOffset += dy;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, View child, WindowInsetsCompat insets) {
        return insets;
    }

    @Override
    public final Parcelable onSaveInstanceState(CoordinatorLayout parent, View child) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }
}
