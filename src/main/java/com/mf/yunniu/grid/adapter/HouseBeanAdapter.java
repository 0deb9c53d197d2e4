/*
 * Binds house rows to list cells showing building name, owner, owner phone and a coloured
 * occupancy tag. Tapping a cell opens the house detail screen. Items are held as Object and cast
 * back to HouseBean.DataBean.RowsBean, so the list must contain only that type.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.house.HouseInfoActivity;
import com.mf.yunniu.grid.bean.HouseBean;

import java.util.List;

public class HouseBeanAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private Context context;
    public HouseBeanAdapter(int layoutResId, List<Object> list, Context context) {
        super(layoutResId, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        // An item of any other type throws ClassCastException here.
        HouseBean.DataBean.RowsBean item =(HouseBean.DataBean.RowsBean)o;
        holder.setText(R.id.item_house_name, item.getBuildingName());
        holder.setText(R.id.item_house_owner, item.getOwner());
        holder.setText(R.id.item_house_phone, item.getOwnerPhone());
        // liveType selects the tag: 0 hides it, 1 self-occupied in blue, 2 rented in the accent
        // colour, 3 vacant in red, 4 commercial in green, and 5 unknown in dark. All shown tags
        // share the same rounded background. Any other value leaves the tag as the recycled view
        // had it.
        switch (item.getLiveType()){
            case 0:
                // setGone with false removes the tag from the layout rather than leaving a blank
                // gap.
                holder.setGone(R.id.item_house_type, false);
                break;
            case 1:
                // Visibility is set again for cases 1 to 5 because the recycled cell may have been
                // hidden by case 0.
                holder.setVisible(R.id.item_house_type, true);
                holder.setText(R.id.item_house_type, "自住");
                holder.setTextColor(R.id.item_house_type, context.getResources().getColor(R.color.colorBlue));
                holder.setBackgroundRes(R.id.item_house_type, R.drawable.me_f2f8f2_shape_corner);
                break;
            case 2:
                holder.setVisible(R.id.item_house_type, true);
                holder.setText(R.id.item_house_type, "出租");
                holder.setTextColor(R.id.item_house_type, context.getResources().getColor(R.color.colorAccent));
                holder.setBackgroundRes(R.id.item_house_type, R.drawable.me_f2f8f2_shape_corner);
                break;
            case 3:
                holder.setVisible(R.id.item_house_type, true);
                holder.setText(R.id.item_house_type, "闲置");
                holder.setTextColor(R.id.item_house_type, context.getResources().getColor(R.color.colorRed));
                holder.setBackgroundRes(R.id.item_house_type, R.drawable.me_f2f8f2_shape_corner);
                break;
            case 4:
                holder.setVisible(R.id.item_house_type, true);
                holder.setText(R.id.item_house_type, "商用");
                holder.setTextColor(R.id.item_house_type, context.getResources().getColor(R.color.colorGreen));
                holder.setBackgroundRes(R.id.item_house_type, R.drawable.me_f2f8f2_shape_corner);
                break;
            case 5:
                holder.setVisible(R.id.item_house_type, true);
                holder.setText(R.id.item_house_type, "未知");
                holder.setTextColor(R.id.item_house_type, context.getResources().getColor(R.color.colordark));
                holder.setBackgroundRes(R.id.item_house_type, R.drawable.me_f2f8f2_shape_corner);
                break;
        }
        RelativeLayout viewLayout = holder.getView(R.id.itemLayout);
        // The listener captures this item, so the house id sent belongs to the row bound to this
        // cell.
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HouseInfoActivity.class);
                // HouseInfoActivity receives the house id under the "id" extra.
                intent.putExtra("id",item.getHouseId());
                context.startActivity(intent);
            }
        });
    }
}
