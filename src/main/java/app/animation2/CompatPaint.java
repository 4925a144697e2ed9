/*
 * A Paint whose kind field changes how alpha and text locales are applied. The no-argument and
 * PorterDuff constructors set kind 4, and the flags constructor takes kind as given. With kind 4,
 * alpha is clamped to 0..255 and text locales are dropped. Any other kind hands both calls
 * straight to Paint.
 */
package app.animation2;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import com.airbnb.lottie.utils.MiscUtils;

public final class CompatPaint extends Paint {
    // Selects the variant; 4 enables the compat alpha and locale handling.
    public final int kind;

    public CompatPaint() {
        this.kind = 4;
    }

    public CompatPaint(int flags, int mode) {
        super(flags);
        this.kind = mode;
    }

    public CompatPaint(PorterDuff.Mode mode) {
        super(Paint.ANTI_ALIAS_FLAG);
        this.kind = 4;
        setXfermode(new PorterDuffXfermode(mode));
    }

    private final void applyLocales(LocaleList localeList) {
    }

    @Override
    public void setAlpha(int alpha) {
        switch (kind) {
            case 4:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // Before Android R the clamped alpha is written into the top byte of the color
                    // and the RGB bits are kept; e.g. alpha 300 clamps to 255, and color
                    // 0x80FF0000 becomes 0xFFFF0000.
                    setColor(MiscUtils.clamp(alpha, 0, 255) << 24 | (0xFFFFFF & getColor()));
                    return;
                } else {
                    super.setAlpha(MiscUtils.clamp(alpha, 0, 255));
                    return;
                }
            default:
                // Other kinds pass alpha to Paint without clamping.
                super.setAlpha(alpha);
                return;
        }
    }

    @Override
    public void setTextLocales(LocaleList localeList) {
        switch (kind) {
            case 4:
                return;
            default:
                super.setTextLocales(localeList);
                return;
        }
    }
}
