/*
 * Shows map search results, writing each MultitemPoiItem's title and snippet into two text views
 * of a row. The two-argument constructor uses the item_map_address layout, and the three-argument
 * one lets the caller choose the layout. BaseQuickAdapter holds the data list and calls convert
 * for each row.
 */
package com.mf.yunniu.grid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.MultitemPoiItem;

import java.util.List;

public class GaoDeMapListAdapter extends BaseQuickAdapter<MultitemPoiItem, BaseViewHolder> {
    private LayoutInflater inflater;
    private List<MultitemPoiItem> poiList;
    private  Context context;

    public GaoDeMapListAdapter( List<MultitemPoiItem> data, Context context) {
        // Any layout passed in must contain item_car_number_plate, item_car_name and itemLayout,
        // since convert looks them up by those ids.
        this(R.layout.item_map_address,data,context);
    }

    public GaoDeMapListAdapter( int layoutResId, List<MultitemPoiItem>data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultitemPoiItem item) {

        // The title goes into the view with the number-plate id and the snippet into the view with
        // the name id.
        helper.setText(R.id.item_car_number_plate, item.getTitle());
        helper.setText(R.id.item_car_name, item.getSnippet());


        RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

}
