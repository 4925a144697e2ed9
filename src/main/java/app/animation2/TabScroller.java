package app.animation2;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;

/**
 * Accelerate-decelerate scroller whose duration always comes from the tab bar.
 */
public final class TabScroller extends Scroller {
    public final NavigationTabBar tabBar;

    public TabScroller(NavigationTabBar tabBar, Context context) {
        super(context, new AccelerateDecelerateInterpolator());
        this.tabBar = tabBar;
    }

    @Override
    public final void startScroll(int startX, int startY, int dX, int dY) {
        // Both overloads ignore any passed duration and use the bar's duration, so every scroll on this tab
        // bar has the same timing.
        super.startScroll(startX, startY, dX, dY, tabBar.getAnimationDuration());
    }

    @Override
    public final void startScroll(int startX, int startY, int dX, int dY, int duration) {
        super.startScroll(startX, startY, dX, dY, tabBar.getAnimationDuration());
    }
}
