package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for zhpan's BaseBannerAdapter (com.github.zhpanvip:bannerviewpager), which no package
 * registry serves. It holds only what this app uses, written from its callers: the page data list
 * that BannerViewPager fills and reads, as a RecyclerView adapter for the banner's ViewPager2.
 * A subclass gives each page its layout (getLayoutId) and fills it (bindData).
 */
public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    protected final List<T> mList = new ArrayList<>();

    /** The pages' data, in page order. */
    public List<T> getData() {
        return mList;
    }

    /** Replaces the pages' data and redraws every page. */
    public void setData(List<? extends T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Layout resource of a page; ViewPager2 requires its root to match the pager in both sizes. */
    public abstract int getLayoutId(int viewType);

    /** Fills a page with its data. */
    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<>(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        bindData(holder, mList.get(position), position, mList.size());
    }

    @Override
    public int getItemCount() {
        // One item per page with no looping; the library's adapter reports a far larger count to
        // loop several pages.
        return mList.size();
    }
}
