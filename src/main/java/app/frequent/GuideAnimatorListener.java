package app.frequent;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import app.animation2.AnimationUpdateDispatcher;
import mobile.led.banner.display.GuideActivity;
import mobile.led.banner.display.LedView;

// Animator callbacks of the guide screen; the step selects the behaviour
public final class GuideAnimatorListener implements Animator.AnimatorListener {
    public final int step;
    public final GuideActivity guideActivity;

    public GuideAnimatorListener(GuideActivity ga, int step) {
    this.step = step;
    this.guideActivity = ga;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    switch (step){
    case 0:
    break;
    case 1:
    // Only step 1 marks the guide as animating; step 0 leaves the flag untouched.
    guideActivity.animating = true;
    break;
    default:
    return;
    }
    }

    //Display the next step after current animation cycle
    @Override
    public void onAnimationEnd(Animator animation) {
    GuideActivity ga = guideActivity;
    switch (step){
    case 0: {
    // The index alternates between 0 and 1 while stepIndex keeps growing, so titles and
    // descriptions need at least two entries.
    int index = ++ga.stepIndex % 2;
    TextView titleView = ga.titleView;
    titleView.setText(((Number) ga.titles.get(index)).intValue());
    TextView descView = ga.descView;
    descView.setText(((Number) ga.descriptions.get(index)).intValue());

    LedData ledData2 = ga.ledData;
    // The LED shows the title as displayed, taken from the view after the resource was set.
    String string = ga.titleView.getText().toString();
    ledData2.ledText = string;
    LedView ledView = ga.ledView;
    LedData ledData = ga.ledData;
    ledView.applyConfig(ledData);
    ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f);
    colorAnimator.setDuration(500);
    colorAnimator.addUpdateListener(new AnimationUpdateDispatcher(3, ga));
    // The color animator gets step 2, whose end hits the default branch and clears the animating
    // flag.
    colorAnimator.addListener(new GuideAnimatorListener(ga, 2));
    colorAnimator.start();
    return;
    }
    case 1:
    break;
    default:
    // Every step other than 0 and 1 clears the flag here.
    ga.animating = false;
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
