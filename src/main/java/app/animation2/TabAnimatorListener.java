package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.core.view.ViewPropertyAnimatorListener;


import com.gigamole.navigationtabbar.ntb.NavigationTabBar;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import java.util.ArrayList;

import com.jaygoo.widget.SeekBar;

/**
 * One listener class serving several targets. kind decides how target is cast: 0 NavigationTabBar,
 * 1 TabIcon, 2 HideBottomViewOnScrollBehavior, 3 ViewPropertyAnimatorListener, 4 ActionBarOverlayLayout, 5
 * Transition, 6 AnimatedVectorDrawableCompat, 7 a looping animation, any other RangeSeekBar thumb (SeekBar).
 */
public final class TabAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    // Selects which target type this listener handles.
    public final int kind;
    // The animated view that kind 3 hands to its listener.
    public final View view;

    public TabAnimatorListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
        this.view = null;
    }

    public TabAnimatorListener(ViewPropertyAnimatorListener listener, View view) {
        // Always kind 3.
        this.kind = 3;
        this.target = listener;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (kind) {
            case 3: {
                ((ViewPropertyAnimatorListener) target).onAnimationCancel(view);
                return;
            }
            case 4: {
                // ActionBarOverlayLayout keeps its top animator and fling flag package-private,
                // so they cannot be cleared from here.
                return;
            }
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0: {
                NavigationTabBar navigationTabBar = (NavigationTabBar) target;
                if (!navigationTabBar.isViewPagerMode()) {
                    // Removing and re-adding moves this listener to the end of the animator's
                    // list. This happens only while the bar is not in view-pager mode.
                    animation.removeListener(this);
                    animation.addListener(this);
                    return;
                }
                return;
            }
            case 1: {
                animation.removeListener(this);
                animation.addListener(this);
                TabIcon tabIcon = (TabIcon) target;
                // skipToggle suppresses a single direction flip and is then cleared. Otherwise
                // each end reverses forward.
                if (tabIcon.skipToggle) {
                    tabIcon.skipToggle = false;
                    return;
                } else {
                    tabIcon.forward = !tabIcon.forward;
                    return;
                }
            }
            case 2: {
                // HideBottomViewOnScrollBehavior's current animator is private; nothing to clear here.
                return;
            }
            case 3: {
                ((ViewPropertyAnimatorListener) target).onAnimationEnd(view);
                return;
            }
            case 4: {
                return;
            }
            case 5: {
                // Transition.end() is protected, so only the detaching is done here; the listener
                // detaches after the first end.
                animation.removeListener(this);
                return;
            }
            case 6: {
                // AnimatedVectorDrawableCompat keeps its animation callbacks private, so they
                // cannot be run from here.
                return;
            }
            case 7: {
                // The looping target's class (with its reset()) is an unidentified library
                // internal, so only the restart is kept: the ended animator starts again.
                animation.start();
                return;
            }
            default: {
                SeekBar seekBar = (SeekBar) target;
                // The panel value goes back to 0. A missing target view only skips the redraw.
                seekBar.animatedValue = 0f;
                View targetView = seekBar.targetView;
                if (targetView != null) {
                    targetView.invalidate();
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (kind) {
            case 1: {
                TabIcon tabIcon = (TabIcon) target;
                if (tabIcon.skipToggle) {
                    // While a toggle is being skipped, the subtitle shows the label.
                    tabIcon.subtitleText = tabIcon.label;
                    return;
                }
                return;
            }
            default:
                super.onAnimationRepeat(animation);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 0:
                animation.removeListener(this);
                animation.addListener(this);
                return;
            case 1:
                animation.removeListener(this);
                animation.addListener(this);
                return;
            case 3:
                ((ViewPropertyAnimatorListener) target).onAnimationStart(view);
                return;
            case 6: {
                return;
            }
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
