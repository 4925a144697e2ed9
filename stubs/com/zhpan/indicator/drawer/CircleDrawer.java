package com.zhpan.indicator.drawer;

import android.graphics.Canvas;

import com.zhpan.indicator.option.IndicatorOptions;

/**
 * Stand-in for zhpan's CircleDrawer (com.github.zhpanvip:viewpagerindicator), which no package
 * registry serves. The default indicator style: one circle per page, the slider width its diameter.
 */
public class CircleDrawer extends BaseDrawer {

    public CircleDrawer(IndicatorOptions options) {
        super(options);
    }

    @Override
    protected void drawSlider(Canvas canvas, float left, float centerY, float width) {
        canvas.drawCircle(left + width / 2f, centerY, width / 2f, paint);
    }
}
