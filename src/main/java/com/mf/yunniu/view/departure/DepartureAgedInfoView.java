/*
 * Read-only detail panel for an aged person's departure record: seven text fields plus a list of
 * work-experience rows. setJsonData() parses JSON into an AddDepartureAgedViewBean and hands it to
 * setData(). setData() refreshes the rows in mJobList, fills the fields and keeps the bean for
 * getData(). The edit and delete buttons forward to mListener, which must be set before they are
 * clicked.
 */
package com.mf.yunniu.view.departure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.grid.departure.AddDepartureAgedViewBean;
import com.mf.yunniu.view.focus.FocusInfoView;

import java.util.ArrayList;
import java.util.List;

public class DepartureAgedInfoView extends FocusInfoView {

    private TextView departureAgedInfoItem4;
    private TextView departureAgedInfoItem5;
    private TextView departureAgedInfoItem6;
    private TextView departureAgedInfoItem7;
    private TextView departureAgedInfoItem8;
    private TextView departureAgedInfoItem9;
    private TextView departureAgedInfoItem10;
    private RecyclerView recyclerview;

    /**
     * Backing list of the adapter, created in the constructor before the adapter that wraps it.
     */
    private List<AddDepartureAgedViewBean.DepartureVicesBean> mJobList;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Null until setData() accepts a bean, so getData() returns null before then.
     */
    AddDepartureAgedViewBean dataBean;
    int id_2;


    public DepartureAgedInfoView(Context context) {
        super(context);

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_departure_aged_info, this);
        departureAgedInfoItem4 = inflate.findViewById(R.id.departure_aged_info_item4);
        departureAgedInfoItem5 = inflate.findViewById(R.id.departure_aged_info_item5);
        departureAgedInfoItem6 = inflate.findViewById(R.id.departure_aged_info_item6);
        departureAgedInfoItem7 = inflate.findViewById(R.id.departure_aged_info_item7);
        departureAgedInfoItem8 = inflate.findViewById(R.id.departure_aged_info_item8);
        departureAgedInfoItem9 = inflate.findViewById(R.id.departure_aged_info_item9);
        departureAgedInfoItem10 = inflate.findViewById(R.id.departure_aged_info_item10);
        recyclerview = inflate.findViewById(R.id.recyclerview);

        btnEdit = inflate.findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(v -> mListener.onEdit());
        btnDelete = inflate.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(v -> mListener.onDelete());
        // The list must exist before Adapter() is called, because the adapter is built around this
        // instance.
        mJobList = new ArrayList<>();
        baseQuickAdapter = Adapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(baseQuickAdapter);
    }

    @Override
    public Object getData() {
        return dataBean;
    }

    @Override
    public void setJsonData(String json) {
        // JSON that does not parse to an AddDepartureAgedViewBean, such as a null result, is
        // dropped by the type check in setData().
        AddDepartureAgedViewBean bean = new Gson().fromJson(json, AddDepartureAgedViewBean.class);
        setData(bean);
    }

    @Override
    public void setData(Object data) {
        // Any other type, including null, leaves the current display and bean unchanged.
        if (!(data instanceof AddDepartureAgedViewBean))
            return;
        this.dataBean = (AddDepartureAgedViewBean) data;
        // The rows are swapped inside the same list the adapter holds, and then the adapter is
        // told to rebind everything.
        mJobList.clear();
        mJobList.addAll(dataBean.getDepartureVices());
        baseQuickAdapter.notifyDataSetChanged();

        departureAgedInfoItem4.setText(dataBean.getBeforeDeparturePost());
        departureAgedInfoItem5.setText(dataBean.getMonthMoney());
        departureAgedInfoItem6.setText(dataBean.getSubsideLevel());
        departureAgedInfoItem7.setText(dataBean.getPostAddress());
        departureAgedInfoItem8.setText(dataBean.getPostSituation());
        departureAgedInfoItem9.setText(dataBean.getRemark());
        departureAgedInfoItem10.setText(dataBean.getTotalPostTime());
        // The id is cleared only after display, so getData() returns this same bean with a null
        // id.
        dataBean.setId(null);

    }

    protected BaseQuickAdapter Adapter() {

        // Unlike the edit form, rows here are only displayed, and no listeners or tags are set on
        // them.
        return new BaseQuickAdapter<AddDepartureAgedViewBean.DepartureVicesBean, BaseViewHolder>(R.layout.item_departure_aged_work_exp_info_view, mJobList) {

            @Override
            protected void convert(BaseViewHolder helper, AddDepartureAgedViewBean.DepartureVicesBean item) {

                // Row titles count from 1, so the second row reads 任职经历2.
                int position = helper.getPosition() + 1;
                helper.setText(R.id.item_title, "任职经历" + position);
                helper.setText(R.id.departure_work_exp_item1, item.getStartTime());
                helper.setText(R.id.departure_work_exp_item2, item.getEndTime());
                helper.setText(R.id.departure_work_exp_item3, item.getPostAddress());
                helper.setText(R.id.departure_work_exp_item4, item.getPost());
                helper.setText(R.id.departure_work_exp_item5, item.getWitness());
                helper.setText(R.id.departure_work_exp_item6, item.getRemark());

            }


        };

    }

}
