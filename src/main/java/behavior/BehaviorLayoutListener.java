/*
 * A layout-change listener that keeps one CoordinatorLayout behavior and a kind tag telling which
 * constructor made it: 0 for a NavigationTabBarBehavior, 1 for a BottomAppBar behavior. With kind
 * 0, a layout change does nothing.
 */
package behavior;

import android.view.View;

import com.gigamole.navigationtabbar.behavior.NavigationTabBarBehavior;
import com.gigamole.navigationtabbar.ntb.NavigationTabBar;
import com.google.android.material.bottomappbar.BottomAppBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class BehaviorLayoutListener implements View.OnLayoutChangeListener {
    // Selects which behavior type the target holds.
    public final int kind;
    public final CoordinatorLayout.Behavior target;

    public BehaviorLayoutListener(NavigationTabBarBehavior target, NavigationTabBar navigationTabBar) {
        this.kind = 0;
        this.target = target;
    }

    public BehaviorLayoutListener(BottomAppBar.Behavior target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
