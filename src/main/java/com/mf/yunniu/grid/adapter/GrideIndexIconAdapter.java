/*
 * Binds module icon beans to image-plus-title cells, sizing each square image from the screen
 * width split five ways.
 */
package com.mf.yunniu.grid.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.GridModelIconBean;

import java.util.List;

public class GrideIndexIconAdapter extends BaseQuickAdapter<GridModelIconBean, BaseViewHolder> {

    private Activity activity;

    public GrideIndexIconAdapter(int layoutResId, List<GridModelIconBean> list, Activity activity) {
        super(layoutResId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, GridModelIconBean bean) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ImageView img = holder.getView(R.id.event_item_img_l);
        // The image size is width minus 80 px, split five ways, less 50 px. On a 1080 px screen
        // this gives (1000/5)−50 = 150; on 1440 px it gives 222, which the next line caps at 200.
        int m=(dm.widthPixels-80)/5-50;
        ViewGroup.LayoutParams pm = img.getLayoutParams();
        pm.width = Math.min(m, 200);
        pm.height = pm.width;
        img.setLayoutParams(pm);
        holder.setText(R.id.event_item_text, bean.getType().getTitle());
        img.setImageResource(bean.getImgId());
        // A zero bgId means no background, so the view's background is left unchanged.
        if(bean.getBgId() != 0) {
            img.setBackgroundResource(bean.getBgId());
        }

    }
}
