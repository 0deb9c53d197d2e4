/*
 * Shows building rows from a list typed as Object. Each item is cast to
 * BulidingBean.DataBean.RowsBean and shown with its name, an optional unit and floor summary, and
 * a type tag. Tapping a row opens BuildingInfoActivity with the building's id. The Context given
 * to the constructor supplies the tag colours and starts that activity.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.building.BuildingInfoActivity;
import com.mf.yunniu.grid.bean.BulidingBean;

import java.util.List;

public class BuildingAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Used both to resolve colour resources and to call startActivity, so it must be a Context
     * that can start activities.
     */
    private  Context context;
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public BuildingAdapter(int layoutResId, List<Object> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list must hold only RowsBean objects. Any other element type throws
        // ClassCastException here.
        BulidingBean.DataBean.RowsBean dataBean = (BulidingBean.DataBean.RowsBean)item;
        helper.setText(R.id.item_build_name, dataBean.getName());
        // The summary is hidden when either count is 0. With 2 units and 18 floors it reads
        // "共2单元18层".
        if(dataBean.getUnitCount() == 0 || dataBean.getFloorCount() == 0){
            helper.setGone(R.id.item_build_number,false);
        }else{
            helper.setGone(R.id.item_build_number,true);
            helper.setText(R.id.item_build_number,"共"+dataBean.getUnitCount()+"单元"+ dataBean.getFloorCount()+"层");
        }
        // Type 0 hides the tag, and types 1 to 6 each set their own label, colour and background.
        // Any other value matches no case, so a recycled row keeps the tag state from its previous
        // binding.
        switch (dataBean.getType()){
            case 0:
                helper.setGone(R.id.item_build_type,false);
                break;
            case 1:
                helper.setVisible(R.id.item_build_type, true);
                helper.setText(R.id.item_build_type,"普通住宅");
                helper.setTextColor(R.id.item_build_type, context.getResources().getColor(R.color.colorBlue));
                helper.setBackgroundRes(R.id.item_build_type, R.drawable.eff4fd_shape_corner);
                break;
            case 2:
                helper.setVisible(R.id.item_build_type, true);
                helper.setText(R.id.item_build_type,"商铺");
                helper.setTextColor(R.id.item_build_type, context.getResources().getColor(R.color.colorYellow));
                helper.setBackgroundRes(R.id.item_build_type, R.drawable.eff4fd_shape_corner);
                break;
            case 3:
                helper.setVisible(R.id.item_build_type, true);
                helper.setText(R.id.item_build_type,"写字楼");
                helper.setTextColor(R.id.item_build_type, context.getResources().getColor(R.color.colorGreen));
                helper.setBackgroundRes(R.id.item_build_type, R.drawable.me_f2f8f2_shape_corner);
                break;
            case 4:
                helper.setVisible(R.id.item_build_type, true);
                helper.setText(R.id.item_build_type,"高层建筑");
                helper.setTextColor(R.id.item_build_type, context.getResources().getColor(R.color.colorBlue));
                helper.setBackgroundRes(R.id.item_build_type, R.drawable.me_f2f8f2_shape_corner);
                break;
            case 5:
                helper.setVisible(R.id.item_build_type, true);
                helper.setText(R.id.item_build_type,"自建房");
                helper.setTextColor(R.id.item_build_type, context.getResources().getColor(R.color.colordark));
                helper.setBackgroundRes(R.id.item_build_type, R.drawable.me_f2f8f2_shape_corner);
                break;
            case 6:
                helper.setVisible(R.id.item_build_type, true);
                helper.setText(R.id.item_build_type,"其他");
                helper.setTextColor(R.id.item_build_type, context.getResources().getColor(R.color.colordark));
                helper.setBackgroundRes(R.id.item_build_type, R.drawable.me_f2f8f2_shape_corner);
                break;
        }
        RelativeLayout itemLayout =helper.getView(R.id.itemLayout);
        // The listener is set again on every bind, so the recycled view's click captures the
        // current row's dataBean and not an earlier one.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BuildingInfoActivity.class);
                // The building id is sent under the key "id".
                intent.putExtra("id", dataBean.getBuildingId());
                context.startActivity(intent);
            }
        });
    }
}
