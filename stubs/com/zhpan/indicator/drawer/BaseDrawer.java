package com.zhpan.indicator.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zhpan.indicator.option.IndicatorOptions;

/**
 * Stand-in for zhpan's BaseDrawer (com.github.zhpanvip:viewpagerindicator), which no package
 * registry serves. Shared by this app's three drawers: lays one slider per page in a row from the
 * canvas's left edge, vertically centred, and has the subclass draw each one's shape, the current
 * page in the checked colour and the others in the normal colour.
 */
public abstract class BaseDrawer implements IDrawer {

    protected final IndicatorOptions options;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected BaseDrawer(IndicatorOptions options) {
        this.options = options;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = options.getSliderWidth();
        float step = width + options.getSliderGap();
        float centerY = canvas.getHeight() / 2f;
        for (int i = 0; i < options.getPageSize(); i++) {
            paint.setColor(i == options.getCurrentPosition() ? options.getCheckedColor() : options.getNormalColor());
            drawSlider(canvas, i * step, centerY, width);
        }
    }

    /** Draws one slider that starts at left, is width wide and is centred on centerY. */
    protected abstract void drawSlider(Canvas canvas, float left, float centerY, float width);
}
