package com.zhpan.indicator.drawer;

import android.graphics.Canvas;

import com.zhpan.indicator.option.IndicatorOptions;

/**
 * Stand-in for zhpan's RoundRectDrawer (com.github.zhpanvip:viewpagerindicator), which no package
 * registry serves. Indicator style 4: one rectangle per page with fully rounded ends.
 */
public class RoundRectDrawer extends BaseDrawer {

    public RoundRectDrawer(IndicatorOptions options) {
        super(options);
    }

    @Override
    protected void drawSlider(Canvas canvas, float left, float centerY, float width) {
        float half = options.getSliderHeight() / 2f;
        canvas.drawRoundRect(left, centerY - half, left + width, centerY + half, half, half, paint);
    }
}
