/*
 * Handles animator callbacks for the guide screen, and the step number chooses what each callback
 * does. With step 1, starting sets the activity's animating flag. With step 0, ending advances to
 * the next title and description, shows the title on the LED view, and starts a 500 ms colour
 * animator. That colour animator's own listener uses step 2, whose end clears animating again.
 */
package app.frequent;

import android.animation.Animator;
import android.animation.ValueAnimator;

import app.animation2.AnimationUpdateDispatcher;
import mobile.led.banner.display.GuideActivity;

// Animator callbacks of the guide screen; the step selects the behaviour
public final class GuideAnimatorListener implements Animator.AnimatorListener {
    public final int step;
    public final GuideActivity guideActivity;

    public GuideAnimatorListener(GuideActivity guideActivity, int step) {
    this.step = step;
    this.guideActivity = guideActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    switch (step){
    case 0:
    break;
    case 1:
    guideActivity.animating = true;
    break;
    default:
    return;
    }
    }

    //Display the next step after current animation cycle
    @Override
    public void onAnimationEnd(Animator animation) {
    GuideActivity activity = guideActivity;
    switch (step){
    case 0: {
    // Pre-increment comes before the modulo: stepIndex 0 becomes 1 and gives index 1, then 2 gives
    // 0, so the two entries alternate.
    int index = ++activity.stepIndex % 2;
    // The lists hold numbers that setText(int) takes as string resource ids.
    activity.titleView.setText(((Number) activity.titles.get(index)).intValue());
    activity.descView.setText(((Number) activity.descriptions.get(index)).intValue());

    LedData ledData = activity.ledData;
    // The LED text is read back from the title view, so it holds the resolved string and not the
    // id.
    ledData.ledText = activity.titleView.getText().toString();
    activity.ledView.applyConfig(activity.ledData);
    ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f);
    colorAnimator.setDuration(500);
    colorAnimator.addUpdateListener(new AnimationUpdateDispatcher(3, activity));
    // Step 2 reaches the default branch when the animation ends, which resets animating.
    colorAnimator.addListener(new GuideAnimatorListener(activity, 2));
    colorAnimator.start();
    return;
    }
    case 1:
    break;
    default:
    activity.animating = false;
    break;
    }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
