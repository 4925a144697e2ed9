package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/*
 * Stand-in for Jay-Goo RangeSeekBar (com.github.Jay-Goo:RangeSeekBar), which no registry serves.
 * Only the members the app calls. It has one thumb with a float value in [min, max]; the dragging
 * is handed on to an android.widget.SeekBar of STEPS steps inside it.
 */
public class RangeSeekBar extends FrameLayout {

    private static final int STEPS = 1000;

    private final android.widget.SeekBar bar;
    private final SeekBar leftSeekBar;
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float minInterval = 0f;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftSeekBar = new SeekBar(this);
        bar = new android.widget.SeekBar(context);
        bar.setMax(STEPS);
        addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        bar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int step, boolean fromUser) {
                // A value set through setProgress is kept exact; a drag gives the step's value.
                if (fromUser) {
                    leftSeekBar.progress = minProgress + (maxProgress - minProgress) * step / STEPS;
                }
                if (listener != null) {
                    listener.onRangeChanged(RangeSeekBar.this, leftSeekBar.progress);
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(RangeSeekBar.this);
                }
            }
        });
    }

    /** Sets the range of the thumb; the current value is clamped into it. */
    public void setRange(float min, float max, float minInterval) {
        this.minProgress = min;
        this.maxProgress = max;
        this.minInterval = minInterval;
        setProgress(leftSeekBar.progress);
    }

    public float getMinInterval() {
        return minInterval;
    }

    /** Sets the thumb's value, clamped into the range. */
    public void setProgress(float value) {
        float clamped = Math.max(minProgress, Math.min(maxProgress, value));
        leftSeekBar.progress = clamped;
        float span = maxProgress - minProgress;
        bar.setProgress(span > 0f ? Math.round((clamped - minProgress) / span * STEPS) : 0);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }
}
