/*
 * Lists ResidentBean rows using the car card layout: the resident's name goes into the plate text,
 * the creation time into the owner text and the phone into the phone text. Tapping a card opens
 * ResidentInfoActivity with only the resident id under the "id" extra rather than the whole row.
 */
package com.mf.yunniu.grid.adapter.grid;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.resident.ResidentInfoActivity;
import com.mf.yunniu.grid.bean.ResidentBean;

import java.util.List;

public class ResidentInfoAdapter extends BaseQuickAdapter<ResidentBean.DataBean.RowsBean, BaseViewHolder> {

    private List<ResidentBean.DataBean.RowsBean> dataList;
    private LayoutInflater inflater;
    private Context context;

    public ResidentInfoAdapter(List<ResidentBean.DataBean.RowsBean> dataList, Context context) {
        // Uses item_car by default; the view ids read in convert must exist in any layout passed
        // to the other constructor.
        this(R.layout.item_car, dataList, context);
    }

    public ResidentInfoAdapter(int layoutResId, List<ResidentBean.DataBean.RowsBean> dataList, Context context) {
        super(layoutResId, dataList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResidentBean.DataBean.RowsBean item) {
        helper.setText(R.id.item_car_number_plate, item.getName());
        helper.setText(R.id.item_car_name, item.getCreateTime());
        helper.setText(R.id.item_car_phone, item.getPhone());
        RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ResidentInfoActivity.class);
                intent.putExtra("id", item.getResidentId());
                context.startActivity(intent);
            }
        });

    }

}
