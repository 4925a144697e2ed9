package com.gigamole.navigationtabbar.behavior;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;

/**
 * Stand-in for devlight's NavigationTabBarBehavior (com.gigamole.navigationtabbar 1.2.5), which no
 * package registry serves. The app only names this type (behavior.BehaviorLayoutListener), so it
 * is the plain CoordinatorLayout behaviour of a NavigationTabBar.
 */
public class NavigationTabBarBehavior extends CoordinatorLayout.Behavior<NavigationTabBar> {
}
