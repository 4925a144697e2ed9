package app.frequent;

import android.graphics.Color;
import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import mobile.led.banner.display.R;

/**
 * Swipe menu of the frequent-text list (DialogBinder kind 2): every row gets one Delete item of
 * the given width on its right, as tall as the row. Its taps go to FrequentItemActions, which
 * removes the row.
 */
public final class FrequentMenuCreator implements SwipeMenuCreator {
    public final int menuWidth;
    public final FrequentUsedFragment fragment;

    public FrequentMenuCreator(int menuWidth, FrequentUsedFragment fragment) {
        this.menuWidth = menuWidth;
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.requireContext())
                .setBackgroundColorResource(R.color.frequent_menu_delete_background)
                .setText(R.string.frequent_menu_delete)
                .setTextColor(Color.WHITE)
                .setWidth(menuWidth)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // leftMenu stays empty, so the menu can only open on the right side.
        rightMenu.addMenuItem(deleteItem);
    }
}
