/*
 * Cycles through the activity's colors array on each animator repeat, keeping the previous and
 * current values and a repeat count in shared Ref.IntRef holders; start, end and cancel do
 * nothing.
 */
package app.frequent;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import mobile.led.banner.display.LightStickActivity;

public final class AnimatorEndListener implements Animator.AnimatorListener {

    public final Ref.IntRef previousIndex;
    public final Ref.IntRef currentIndex;
    public final LightStickActivity activity;
    public final Ref.IntRef cycleCounter;

    public AnimatorEndListener(Ref.IntRef previousIndex, Ref.IntRef currentIndex, LightStickActivity activity, Ref.IntRef cycleCounter) {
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

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Stores the prior value, steps the counter and wraps it by the array length: three colors
        // with the counter at 4 give 5 % 3 = 2, so currentIndex gets colors[2], the color itself
        // rather than a position.
        previousIndex.element = currentIndex.element;
        int[] colors = activity.colors;
        Intrinsics.checkNotNull(colors);
        int cycle = ++cycleCounter.element;
        int[] currentColors = activity.colors;
        Intrinsics.checkNotNull(currentColors);
        currentIndex.element = colors[cycle % currentColors.length];
    }
}
