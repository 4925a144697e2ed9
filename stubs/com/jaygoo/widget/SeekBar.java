package com.jaygoo.widget;

/*
 * Stand-in for the thumb of Jay-Goo RangeSeekBar (com.github.Jay-Goo:RangeSeekBar), which no
 * registry serves. Only the members the app calls: the thumb's value, and the press-animation value
 * with the bar that is redrawn when it changes.
 */
public class SeekBar {

    /** Value of this thumb, within the bar's range; kept by the owning RangeSeekBar. */
    float progress;

    /** Press-animation value of this thumb, 0 when at rest. */
    public float animatedValue;

    /** The bar that owns this thumb and is redrawn for it. */
    public RangeSeekBar targetView;

    SeekBar(RangeSeekBar targetView) {
        this.targetView = targetView;
    }

    public float getProgress() {
        return progress;
    }
}
