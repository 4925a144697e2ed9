package com.gigamole.navigationtabbar.ntb;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Stand-in for devlight's NavigationTabBar (com.gigamole.navigationtabbar 1.2.5), which no package
 * registry serves. It holds only the members this app calls, written from those callers: a row of
 * tab icons with a coloured pointer under the selected one. In view-pager mode the selection is
 * handed on to a real ViewPager, and the pager's page events are passed on to the listener set
 * with setOnPageChangeListener. A tap on a tab always tells the listener, also when that tab is
 * already selected.
 */
public class NavigationTabBar extends View implements ViewPager.OnPageChangeListener {

    private final ArrayList<Model> models = new ArrayList<>();
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pointerBounds = new RectF();
    private final ValueAnimator animator = new ValueAnimator();
    private ViewPager viewPager;
    private boolean viewPagerMode;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int animationDuration = 300;
    private int index = -1;
    // Position of the pointer in tabs: 1.5 is halfway between the second and third tab.
    private float pointerPosition;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addUpdateListener(animation -> updateIndicatorPosition((Float) animation.getAnimatedValue()));
    }

    public void setModels(ArrayList<Model> models) {
        this.models.clear();
        this.models.addAll(models);
        requestLayout();
        invalidate();
    }

    public boolean isViewPagerMode() {
        return viewPagerMode;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /**
     * Binds the bar to the pager: taps move the pager, and the pager's page events reach the
     * listener.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == this.viewPager) {
            return;
        }
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPagerMode = true;
        viewPager.addOnPageChangeListener(this);
        postInvalidate();
    }

    public void setViewPager(ViewPager viewPager, int index) {
        setViewPager(viewPager);
        this.index = index;
        pointerPosition = index;
        if (viewPagerMode) {
            this.viewPager.setCurrentItem(index, true);
        }
        postInvalidate();
    }

    /**
     * Selects the tab at index, moving the pointer over the animation duration.
     */
    public void setModelIndex(int index) {
        if (index < 0 || index >= models.size()) {
            return;
        }
        int previous = this.index;
        this.index = index;
        animator.cancel();
        animator.setFloatValues(previous < 0 ? index : pointerPosition, index);
        animator.setDuration(animationDuration);
        animator.start();
        if (viewPagerMode && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index, true);
        }
    }

    /**
     * Moves the pointer to position, counted in tabs, and redraws.
     */
    public void updateIndicatorPosition(float position) {
        pointerPosition = position;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (models.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float tabWidth = (float) getWidth() / models.size();
            int tapped = Math.max(0, Math.min(models.size() - 1, (int) (event.getX() / tabWidth)));
            setModelIndex(tapped);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(tapped);
            }
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = models.size();
        if (count == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        float height = getHeight();
        if (index >= 0 && index < count) {
            float left = pointerPosition * tabWidth;
            float inset = Math.min(tabWidth, height) * 0.1f;
            pointerBounds.set(left + inset, inset, left + tabWidth - inset, height - inset);
            pointerPaint.setColor(models.get(index).getColor());
            float radius = pointerBounds.height() / 2f;
            canvas.drawRoundRect(pointerBounds, radius, radius, pointerPaint);
        }
        int iconSize = (int) (Math.min(tabWidth, height) * 0.5f);
        for (int i = 0; i < count; i++) {
            Drawable icon = models.get(i).getIcon();
            if (icon == null) {
                continue;
            }
            int centerX = (int) (tabWidth * i + tabWidth / 2f);
            int centerY = (int) (height / 2f);
            icon.setBounds(centerX - iconSize / 2, centerY - iconSize / 2, centerX + iconSize / 2, centerY + iconSize / 2);
            icon.setAlpha(i == index ? 255 : 140);
            icon.draw(canvas);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!animator.isRunning()) {
            updateIndicatorPosition(position + positionOffset);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * A page the pager reached by itself (a swipe) selects its tab and reaches the listener; a page
     * chosen by a tap was already reported in onTouchEvent.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == index) {
            return;
        }
        index = position;
        updateIndicatorPosition(position);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * One tab: its icon and the colour of the pointer while it is selected.
     */
    public static class Model {
        private final Drawable icon;
        private final int color;

        Model(Builder builder) {
            this.icon = builder.icon;
            this.color = builder.color;
        }

        public Drawable getIcon() {
            return icon;
        }

        public int getColor() {
            return color;
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
