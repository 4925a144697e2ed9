package app.frequent;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import mobile.led.banner.display.LedView;

public final class LedScrollStarter implements Runnable {
    public final LedView ledView;
    public final float scale;

    public LedScrollStarter(LedView ledView, float scale){
    this.ledView = ledView;
    this.scale = scale;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LedView ledView = this.ledView;
        float height = ledView.getHeight();
        float textLength = ledView.textLength;
        // Scroll distance is the view height plus the text length, from just below the view to
        // fully past the top.
        float distance = height + textLength;
        float speed = ledView.getHeight() * 0.4f * scale;
        // Speed is 0.4 view heights per second times scale; e.g. height 500, text 1500, scale 1
        // gives 2000 / 200 = 10 s.
        float duration = distance / speed;

        Log.d("duration", String.valueOf(duration));
        // Two starters may be posted before either runs; the later one stops the earlier's animator,
        // so only one drives scrollOffset.
        if (ledView.scrollAnimator != null) ledView.scrollAnimator.cancel();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{ledView.getHeight(), -ledView.textLength});
        valueAnimator.setDuration((long)(duration * 1000.0f));
        // An INFINITE repeat count loops the scroll forever until the stored animator is cancelled.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new LedViewAnimatorListener(ledView, 1));
        valueAnimator.start();
        // The animator is stored on the view so it can be stopped later.
        ledView.scrollAnimator = valueAnimator;
        return;
    }
}
