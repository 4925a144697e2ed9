package com.zhpan.indicator.drawer;

import android.graphics.Canvas;

import com.zhpan.indicator.option.IndicatorOptions;

/**
 * Stand-in for zhpan's DashDrawer (com.github.zhpanvip:viewpagerindicator), which no package
 * registry serves. Indicator style 2: one square-cornered dash per page.
 */
public class DashDrawer extends BaseDrawer {

    public DashDrawer(IndicatorOptions options) {
        super(options);
    }

    @Override
    protected void drawSlider(Canvas canvas, float left, float centerY, float width) {
        float half = options.getSliderHeight() / 2f;
        canvas.drawRect(left, centerY - half, left + width, centerY + half, paint);
    }
}
