/*
 * On each animator frame, copies the animated value into the indicator's progress and asks the tab
 * bar to redraw.
 */
package app.animation2;

import android.animation.ValueAnimator;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;

public final class IndicatorAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final NavigationTabBar tabBar;
    public final TabIcon indicator;

    public IndicatorAnimatorUpdater(NavigationTabBar tabBar, TabIcon indicator) {
        this.tabBar = tabBar;
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        indicator.progress = (Float) animation.getAnimatedValue();
        // postInvalidate may be called off the UI thread.
        tabBar.postInvalidate();
    }
}
