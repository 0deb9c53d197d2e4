/*
 * Pages through a list of image locations, each page a zoomable PhotoView from view_pager_img
 * loaded by Glide. instantiateItem builds the page, adds it to the container and returns the view
 * itself as the page key. isViewFromObject compares that key by identity and destroyItem removes
 * it. getItemPosition returns POSITION_NONE so every page is rebuilt after notifyDataSetChanged.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.mf.yunniu.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imgList;

    public ViewPagerAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.imgList = dataList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(R.layout.view_pager_img);
        PhotoView imgIv = view.findViewById(R.id.img_iv);

        // Decoding is limited to 1024 by 1024 pixels whatever the source size.
        Glide
                .with(context)
                .load(imgList.get(position))
                .override(1024, 1024)
                .into(imgIv);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View getItemView(int res) {
        // With a null root the XML layout params of the page root are dropped, and ViewPager gives
        // the page its own when it is added.
        return LayoutInflater.from(context).inflate(res, null, false);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
