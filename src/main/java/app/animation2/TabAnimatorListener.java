package app.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.core.view.e0_2;

import app.animation.LoopingAnimation;

import com.gigamole.navigationtabbar.ntb.NavigationTabBar;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import compat.DrawableTint;

import drawable.AnimatedDrawable;

import java.util.ArrayList;

import motion.TransitionController;

import panel.AnimatedPanel;

import tint.TintCallback;
import tint.TintTarget;

/**
 * One listener class serving several targets. kind decides how target is cast: 0 NavigationTabBar,
 * 1 TabIcon, 2 HideBottomViewOnScrollBehavior, 3 e0_2, 4 ActionBarOverlayLayout, 5
 * TransitionController, 6 AnimatedDrawable, 7 LoopingAnimation, any other AnimatedPanel.
 */
public final class TabAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    // Selects which target type this listener handles.
    public final int kind;

    public TabAnimatorListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    public TabAnimatorListener(e0_2 listener, View view) {
        // Always kind 3. The view argument is not kept.
        this.kind = 3;
        this.target = listener;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (kind) {
            case 3: {
                ((e0_2) target).b();
                return;
            }
            case 4: {
                // Cancel clears the same two fields as a normal end, so the layout is left the
                // same either way.
                ActionBarOverlayLayout host = (ActionBarOverlayLayout) target;
                host.B = null;
                host.o = false;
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
                if (!navigationTabBar.o0) {
                    // Removing and re-adding moves this listener to the end of the animator's
                    // list. This happens only while o0 is false.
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
                ((HideBottomViewOnScrollBehavior) target).h = null;
                return;
            }
            case 3: {
                ((e0_2) target).a();
                return;
            }
            case 4: {
                ActionBarOverlayLayout host = (ActionBarOverlayLayout) target;
                host.B = null;
                host.o = false;
                return;
            }
            case 5: {
                ((TransitionController) target).onAnimationEnded();
                // The listener detaches after the first end, so onAnimationEnded runs only once
                // per attachment.
                animation.removeListener(this);
                return;
            }
            case 6: {
                AnimatedDrawable host = (AnimatedDrawable) target;
                // The callbacks are copied before looping, so changes to host.callbacks during
                // tinting do not disturb the iteration.
                ArrayList tbParamList = new ArrayList(host.callbacks);
                int count = tbParamList.size();
                for (int i = 0; i < count; i++) {
                    ColorStateList colorList = ((TintCallback) tbParamList.get(i)).target.tintList;
                    if (colorList != null) {
                        // At the end, the full tint list is restored. At the start, only the color
                        // for the current state is applied.
                        DrawableTint.setTintList(host, colorList);
                    }
                }
                return;
            }
            case 7: {
                LoopingAnimation animation2 = (LoopingAnimation) target;
                // Reset runs before start, so every loop begins from a clean state.
                animation2.reset();
                animation2.animator.start();
                return;
            }
            default: {
                AnimatedPanel host = (AnimatedPanel) target;
                // The panel value goes back to 0. A missing target view only skips the redraw.
                host.animatedValue = 0f;
                View contentView = host.targetView;
                if (contentView != null) {
                    contentView.invalidate();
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
                ((e0_2) target).c();
                return;
            case 6: {
                AnimatedDrawable host2 = (AnimatedDrawable) target;
                ArrayList tbParamList = new ArrayList(host2.callbacks);
                int count = tbParamList.size();
                for (int i = 0; i < count; i++) {
                    TintTarget tab = ((TintCallback) tbParamList.get(i)).target;
                    ColorStateList colorList = tab.tintList;
                    if (colorList != null) {
                        // The color for the tab's current drawable state is used, with the list
                        // default when no state matches.
                        DrawableTint.setTint(host2, colorList.getColorForState(tab.drawableState, colorList.getDefaultColor()));
                    }
                }
                return;
            }
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
