/*
 * Lists CarBean rows as item_car cards showing plate, owner and phone. convert fills each card and
 * sets a click handler that first notifies the optional listener with the holder's current adapter
 * position, then opens CarInfoActivity with the whole row under the "bean" extra.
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
import com.mf.yunniu.grid.activity.grid.car.CarInfoActivity;
import com.mf.yunniu.grid.bean.CarBean;

import java.util.List;

public class CarAdapter extends BaseQuickAdapter<CarBean.DataBean.RowsBean, BaseViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;
    private List<CarBean.DataBean.RowsBean> dataList;
    private LayoutInflater inflater;
    private Context context;

    public CarAdapter(List<CarBean.DataBean.RowsBean> dataList, Context context) {
        // Defaults to the item_car layout; the other constructor lets a caller pick a layout that
        // has the same view ids.
        this(R.layout.item_car, dataList, context);
    }

    public CarAdapter(int layoutResId, List<CarBean.DataBean.RowsBean> dataList, Context context) {
        super(layoutResId, dataList);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CarBean.DataBean.RowsBean item) {
        helper.setText(R.id.item_car_number_plate, item.getNumberPlate());
        helper.setText(R.id.item_car_name, item.getOwner());
        helper.setText(R.id.item_car_phone, item.getPhone());
        RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after rows are bound still
                // applies to them.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, helper.getAdapterPosition());
                }
                Intent intent = new Intent(context,CarInfoActivity.class);
                // The row object itself is put in the extra, so its type has to be one an Intent
                // accepts, Serializable or Parcelable.
                intent.putExtra("bean", item);
                context.startActivity(intent);
            }
        });

    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
