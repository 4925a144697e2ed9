package com.zhpan.indicator.option;

/**
 * Stand-in for zhpan's IndicatorOptions (com.github.zhpanvip:viewpagerindicator), which no package
 * registry serves. Written from this app's callers: the indicator style that picks the drawer
 * (ActionCallback: 2 dash, 4 round rect, any other circle), plus what the drawers read to draw one
 * slider per page, the current one in the checked colour.
 */
public class IndicatorOptions {

    /**
     * The library's options have setters, but these have none, so style, page count and position
     * stay 0.
     */
    private int indicatorStyle;
    private int pageSize;
    private int currentPosition;
    // Fixed colours and sizes in pixels; nothing in this app sets them.
    private final int normalColor = 0xFF8C8C8C;
    private final int checkedColor = 0xFFFFFFFF;
    private final float sliderWidth = 24f;
    private final float sliderHeight = 12f;
    private final float sliderGap = 12f;

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    /** Width of one slider in pixels; a circle uses it as its diameter. */
    public float getSliderWidth() {
        return sliderWidth;
    }

    /** Height of one dash or round rect in pixels. */
    public float getSliderHeight() {
        return sliderHeight;
    }

    /** Space between two sliders in pixels. */
    public float getSliderGap() {
        return sliderGap;
    }
}
