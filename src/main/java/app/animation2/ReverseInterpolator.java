/*
 * Maps progress quadratically: t² normally, 1-(1-t)² when reversed; 0.5 gives 0.25 or 0.75.
 */
package app.animation2;

import android.view.animation.Interpolator;

public final class ReverseInterpolator implements Interpolator {
    public boolean reversed;

    @Override
    public final float getInterpolation(float input) {
        if (reversed) {
            return (float) (1.0 - Math.pow(1.0f - input, 2.0));
        }
        return (float) Math.pow(input, 2.0);
    }
}
