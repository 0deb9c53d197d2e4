/*
 * Shows the log entries of one construction record as a vertical list, where each entry has a
 * title and a nested list of key/value rows built from its JSON info. initData passes the id from
 * the constructor to the presenter. getConstructionDetail refills rowsBean in place from a
 * response and refreshes the outer adapter. Binding an outer row creates that row's nested list
 * and adapter. Refresh and load-more are both turned off in initView, so the list is not pulled or
 * paged by the user.
 */
package com.mf.yunniu.resident.fragment.claim;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.event.IncidentFlowDetailBean;
import com.mf.yunniu.grid.bean.grid.community.ConstructionDetailBean;
import com.mf.yunniu.grid.contract.event.KeyValueBean;
import com.mf.yunniu.resident.contract.service.community.MyBuildingDetailContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlowBuildDetailFragment extends MvpFragment<MyBuildingDetailContract.MyBuildingDetailPresenter> implements MyBuildingDetailContract.IMyBuildingDetailView {
    private LinearLayout activityMain;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView eventRecyclerView;
    IncidentFlowDetailBean incidentFlowDetailBean;
    /**
     * Reassigned on every outer bind, so it points at the list of the nested adapter created last;
     * each earlier nested adapter keeps the list it was built with.
     */
    private List<KeyValueBean> recordListBeanList;
    /**
     * Backing list of the outer adapter; it is cleared and refilled in place because the adapter
     * holds this exact instance from initAdapter.
     */
    public List<ConstructionDetailBean.DataBean.LogBean> rowsBean;
    private BaseQuickAdapter mJobListAdapter;
    /**
     * Record id sent to the presenter; the no-arg constructor leaves it at 0.
     */
    int id;

    public FlowBuildDetailFragment(int id) {
        this.id = id;
    }

    public FlowBuildDetailFragment() {
    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        eventRecyclerView = rootView.findViewById(R.id.event_recyclerView);
        eventRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // rowsBean and recordListBeanList must exist before the adapter is built, since
        // initAdapter hands rowsBean itself to the adapter.
        rowsBean = new ArrayList<>();
        recordListBeanList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        eventRecyclerView.setAdapter(mJobListAdapter);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Requests the record for this fragment's id.
        mPresenter.getWallPaper(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_claim_record;
    }

    @Override
    public void getConstructionDetail(ConstructionDetailBean bean) {
        // A non-200 code keeps the previous logs, but the adapter is notified in either case.
        if (bean.getCode() == 200) {
            rowsBean.clear();
            rowsBean.addAll(bean.getData().getLog());
        }
        mJobListAdapter.notifyDataSetChanged();
    }

    private BaseQuickAdapter initAdapter() {
        // One item_event_flow_detail row per log entry in rowsBean.
        return new BaseQuickAdapter<ConstructionDetailBean.DataBean.LogBean, BaseViewHolder>(R.layout.item_event_flow_detail, rowsBean) {
            @Override
            protected void convert(BaseViewHolder helper, ConstructionDetailBean.DataBean.LogBean item) {
                helper.setText(R.id.item_clock_record_data, item.getTitle());

                RecyclerView recyclerView = helper.getView(R.id.clock_record_recyclerview);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // A fresh list must be assigned before initAdapter2 runs, because the nested
                // adapter captures whatever list the field points to at that moment; sharing one
                // list would put the rows of different logs into one nested view.
                recordListBeanList = new ArrayList<>();
                BaseQuickAdapter adapter = initAdapter2();
                recyclerView.setAdapter(adapter);

                // The divider is hidden only on the last row: with 3 logs, positions 0 and 1 show
                // it and position 2 does not.
                helper.setVisible(R.id.item_line, helper.getPosition() != rowsBean.size() - 1);

                // The log's JSON info is shown as key/value rows in the nested list
                Map<String, String> map = gson.fromJson(item.getJsonInfo(), Map.class);
                // The inherited gson parses the JSON into a map, and every value is cast to String
                // below, so the info must hold string values; rows follow the map's iteration
                // order.
                Set set = map.entrySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    recordListBeanList.add(new KeyValueBean((String) entry.getKey(), (String) entry.getValue()));
                }
                // Refreshes the nested adapter once its list is filled.
                adapter.notifyDataSetChanged();
            }
        };
    }

    private BaseQuickAdapter initAdapter2() {
        // Binds KeyValueBean rows from the list recordListBeanList points to when this is called.
        return new BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.item_event_flow_detail_item, recordListBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, KeyValueBean item) {
                helper.setText(R.id.item_key, item.getKey());
                helper.setText(R.id.item_value, item.getValue());
            }
        };
    }

    @Override
    public void updateConstructionDetail(BaseResponse response) {

    }

    @Override
    protected MyBuildingDetailContract.MyBuildingDetailPresenter createPresent() {
        return new MyBuildingDetailContract.MyBuildingDetailPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable t) {

    }

}
