package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for zhpan's BaseBannerAdapter (com.github.zhpanvip:bannerviewpager), which no package
 * registry serves. It holds only what this app uses, written from its callers: the page data list
 * that BannerViewPager fills and reads, as a RecyclerView adapter for the banner's ViewPager2.
 * A subclass gives each page its layout (getLayoutId) and fills it (bindData); without them a
 * page is an empty frame.
 */
public class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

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

    /** Layout resource of a page; 0 gives an empty frame. */
    public int getLayoutId(int viewType) {
        return 0;
    }

    /** Fills a page with its data. */
    protected void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize) {
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);
        View view = layoutId != 0
                ? LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)
                : new FrameLayout(parent.getContext());
        // ViewPager2 requires every page to fill it.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BaseViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        bindData(holder, mList.get(position), position, mList.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
