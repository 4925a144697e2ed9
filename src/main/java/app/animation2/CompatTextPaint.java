/*
 * A final TextPaint subclass that only passes its flags to TextPaint.
 */
package app.animation2;

import android.text.TextPaint;

public final class CompatTextPaint extends TextPaint {
    public CompatTextPaint(int flags) {
        super(flags);
    }
}
