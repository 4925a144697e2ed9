package touch;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Item touch helper whose drag and swipe callback stays reachable through the callback field.
 */
public final class DragSwipeTouchHelper extends ItemTouchHelper {
    public final DragSwipeCallback callback;

    public DragSwipeTouchHelper() {
        this(new DragSwipeCallback());
    }

    // The same callback instance is handed to the base helper and kept here.
    private DragSwipeTouchHelper(DragSwipeCallback callback) {
        super(callback);
        this.callback = callback;
    }
}
