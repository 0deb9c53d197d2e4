// Stand-in for the BannerViewPager library's BannerViewPager (com.zhpan.bannerview, not served here):
// a layout holding a horizontal ViewPager2 that pages through the items given to create/refreshData
// with the adapter set on it; setCanLoop(false) stops paging at the first and last page.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;
    private boolean canLoop = true;

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Shows the items, starting at the first. */
    public void create(List<T> data) {
        adapter.canLoop = canLoop;
        adapter.setData(data);
        viewPager.setAdapter(adapter);
        showFirstPage();
    }

    /** Replaces the items and shows the first again. */
    public void refreshData(List<T> data) {
        adapter.setData(data);
        showFirstPage();
    }

    private void showFirstPage() {
        int first = 0;
        if (adapter.isLooping()) {
            int middle = adapter.getItemCount() / 2;
            first = middle - middle % adapter.data.size();
        }
        viewPager.setCurrentItem(first, false);
    }
}
