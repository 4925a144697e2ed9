package app.frequent;

import android.animation.Animator;

import mobile.led.banner.display.LightStickActivity;

public final class AnimatorEndListener implements Animator.AnimatorListener {

    public final l2.i_2 previousIndex;
    public final l2.i_2 currentIndex;
    public final LightStickActivity activity;
    public final l2.i_2 cycleCounter;

    public AnimatorEndListener(l2.i_2 previousIndex, l2.i_2 currentIndex, LightStickActivity activity, l2.i_2 cycleCounter) {
        this.previousIndex = previousIndex;
        this.currentIndex = currentIndex;
        this.activity = activity;
        this.cycleCounter = cycleCounter;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    /**
     * Each repeat moves current into previous and steps to the next colour, wrapping around. With
     * 3 colours the counter runs 1, 2, 3 and picks positions 1, 2, 0. An empty colors array throws
     * ArithmeticException.
     */
    @Override
    public void onAnimationRepeat(Animator animator) {
        previousIndex.f = currentIndex.f;
        int[] colors = activity.colors;
        l2.e_2.b(colors);
        int cycle = ++cycleCounter.f;
        int[] currentColors = activity.colors;
        l2.e_2.b(currentColors);
        currentIndex.f = colors[cycle % currentColors.length];
    }
}
