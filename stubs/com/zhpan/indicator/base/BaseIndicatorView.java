package com.zhpan.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for zhpan's BaseIndicatorView (com.github.zhpanvip:viewpagerindicator), which no package
 * registry serves. It holds only the members this app uses, written from those callers: the page
 * count and the current page of the banner it is attached to. BannerViewPager sets both and
 * redraws the indicator on every page change, so a subclass's onDraw sees the current page.
 */
public class BaseIndicatorView extends View {

    private int pageSize;
    private int currentPosition;

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Zero-based index of the page shown. */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Number of pages in the banner. */
    public int getPageSize() {
        return pageSize;
    }

    /** Called by the banner when its data changes; redraws the indicator. */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        invalidate();
    }

    /** Called by the banner when a page is selected; redraws the indicator. */
    public void onPageSelected(int position) {
        // No scroll offset is kept, so the indicator jumps between pages; the library's indicator
        // animates the move.
        this.currentPosition = position;
        invalidate();
    }
}
