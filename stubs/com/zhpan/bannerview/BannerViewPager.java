package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.base.BaseIndicatorView;

import java.util.List;

/**
 * Stand-in for zhpan's BannerViewPager (com.github.zhpanvip:bannerviewpager), which no package
 * registry serves. It holds only the members this app calls, written from those callers, and hands
 * the paging to an androidx ViewPager2: set the adapter and indicator, create, then refreshData
 * with the pages' data. The indicator is told the page count and the selected page.
 */
public class BannerViewPager<T> extends FrameLayout {

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;
    private BaseIndicatorView indicatorView;

    private final ViewPager2.OnPageChangeCallback indicatorCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            if (indicatorView != null) {
                indicatorView.onPageSelected(position);
            }
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The page adapter; the pages show once create is called. */
    @SuppressWarnings("unchecked")
    public BannerViewPager<T> setAdapter(BaseBannerAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * The indicator to keep in step with the pages. One not yet in a layout is added on top of the
     * pages, along the bottom edge.
     */
    public BannerViewPager<T> setIndicatorView(BaseIndicatorView indicatorView) {
        this.indicatorView = indicatorView;
        if (indicatorView.getParent() == null) {
            addView(indicatorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return this;
    }

    /** Puts the adapter on the pager and starts following page changes. */
    public void create() {
        // Pages neither loop nor turn by themselves here; the library's banner does both by
        // default.
        viewPager.setAdapter(adapter);
        viewPager.unregisterOnPageChangeCallback(indicatorCallback);
        viewPager.registerOnPageChangeCallback(indicatorCallback);
        if (indicatorView != null) {
            indicatorView.setPageSize(getData().size());
            indicatorView.onPageSelected(viewPager.getCurrentItem());
        }
    }

    /** Replaces the pages' data; the pager keeps its page where the new data allows. */
    public void refreshData(List<? extends T> list) {
        adapter.setData(list);
        if (indicatorView != null) {
            indicatorView.setPageSize(list.size());
            indicatorView.onPageSelected(viewPager.getCurrentItem());
        }
    }

    /** The pages' data, in page order. */
    public List<T> getData() {
        return adapter.getData();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }
}
