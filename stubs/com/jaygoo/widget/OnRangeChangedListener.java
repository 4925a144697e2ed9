package com.jaygoo.widget;

/*
 * Stand-in for the listener of Jay-Goo RangeSeekBar (com.github.Jay-Goo:RangeSeekBar), which no
 * registry serves. It has the one form the app calls: the value of the left thumb while it moves,
 * and the release of the thumb.
 */
public interface OnRangeChangedListener {

    /** The left thumb's value changed to leftValue. */
    void onRangeChanged(RangeSeekBar view, float leftValue);

    /** The user let go of the thumb. */
    void onStopTrackingTouch(RangeSeekBar view);
}
