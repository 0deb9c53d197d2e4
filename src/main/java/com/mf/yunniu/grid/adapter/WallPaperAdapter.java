/*
 * Shows wallpaper entries from WallPaperResponse as item_wallpaper rows. BaseQuickAdapter handles
 * holder creation and calls convert for each entry, which loads that entry's image into the row's
 * ImageView through Glide.
 */
package com.mf.yunniu.grid.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.WallPaperResponse;

import java.util.List;

public class WallPaperAdapter extends BaseQuickAdapter<WallPaperResponse.ResBean.VerticalBean, BaseViewHolder> {

    public WallPaperAdapter( List<WallPaperResponse.ResBean.VerticalBean> vertical) {
        super(R.layout.item_wallpaper,vertical);
    }

    @Override
    protected void convert(BaseViewHolder helper, WallPaperResponse.ResBean.VerticalBean item) {
        ImageView imageView = helper.getView(R.id.image);
        Glide.with(mContext).load(item.getImg()).into(imageView);
    }
}
