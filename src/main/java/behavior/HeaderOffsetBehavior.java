package behavior;

import android.os.Parcelable;
import android.view.View;

import androidx.core.view.D0_2;

import coordinator.HeaderBehavior;

/**
 * Header behavior that tracks pre-scroll distance. Insets pass through unchanged, and no state is
 * saved.
 */
public abstract class HeaderOffsetBehavior extends HeaderBehavior {

    public int topOffset;
    public int currentOffset;

    @Override
    public final void onNestedPreScroll(int dy) {
        // Restart the accumulated offset when the scroll direction flips.
        if (dy > 0 && currentOffset < 0) {
            // Example: at -30, a dy of 10 resets the offset to 0, which then becomes 10.
            currentOffset = 0;
        } else if (dy < 0 && currentOffset > 0) {
            currentOffset = 0;
        }
        currentOffset += dy;
    }

    @Override
    public final D0_2 onInsetsChanged(D0_2 insets) {
        return insets;
    }

    @Override
    public final Parcelable onSaveInstanceState(View view) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    @Override
    public final boolean isChild(View child) {
        return false;
    }
}
