/*
 * Shows the processing log of a welfare wish as a nested list. Each entry of the public logBeans
 * list is an outer row that shows its title, and that entry's jsonInfo JSON object is expanded
 * into inner key/value rows. A value under the key "凭证照片" is shown as a grid of comma-separated
 * images, and every other value is shown as text. The outer adapter reads logBeans directly, so
 * callers fill that list and the adapter draws from it. getIncidentFlowDetail stores the
 * presenter's history in rowsBeanList and then notifies the adapter.
 */
package com.mf.yunniu.grid.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.event.IncidentFlowDetailBean;
import com.mf.yunniu.grid.bean.grid.WelfareGridBean;
import com.mf.yunniu.grid.contract.event.FlowDetailContract;
import com.mf.yunniu.grid.contract.event.KeyValueBean;
import com.mf.yunniu.resident.bean.service.WishDetailBean;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WelfareFlowDetailFragment extends MvpFragment<FlowDetailContract.FlowDetailPresenter> implements FlowDetailContract.IFlowDetailView {
    IncidentFlowDetailBean incidentFlowDetailBean;
    private BaseQuickAdapter mJobListAdapter;
    private List<IncidentFlowDetailBean.DataBean.HistoryListBean> rowsBeanList;
    private List<KeyValueBean> recordListBeanList;
    private LinearLayout activityMain;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView eventRecyclerView;
    WelfareGridBean.DataBean.RowsBean rowsBean;
    /**
     * Filled by the caller; the list object must be changed in place rather than replaced, because
     * the outer adapter keeps this exact instance.
     */
    public List<WishDetailBean.DataBean.LogBean> logBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_flow_detail;
    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        eventRecyclerView = rootView.findViewById(R.id.event_recyclerView);
        eventRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rowsBeanList = new ArrayList<>();
        recordListBeanList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        eventRecyclerView.setAdapter(mJobListAdapter);
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh ends at once with success; it only empties rowsBeanList and asks the
                // presenter for nothing.
                refreshlayout.finishRefresh(true);//传入false表示刷新失败
                rowsBeanList.clear();

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(true);//传入false表示加载失败

            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void getIncidentFlowDetail(IncidentFlowDetailBean incidentFlowDetailBean) {
        this.incidentFlowDetailBean = incidentFlowDetailBean;
        // rowsBeanList is only replaced when the history is non-empty, so an empty history keeps
        // the previous entries, while the adapter is notified in both cases.
        if (incidentFlowDetailBean.getData().getHistoryList().size() > 0) {
            rowsBeanList.clear();
            rowsBeanList.addAll(incidentFlowDetailBean.getData().getHistoryList());

        }
        mJobListAdapter.notifyDataSetChanged();

    }

    //主适配器
    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<WishDetailBean.DataBean.LogBean, BaseViewHolder>(R.layout.item_event_flow_detail, logBeans) {
            @Override
            protected void convert(BaseViewHolder helper, WishDetailBean.DataBean.LogBean item) {
                helper.setText(R.id.item_clock_record_data, item.getTitle());
                RecyclerView clockRecordRecyclerview = helper.getView(R.id.clock_record_recyclerview);
                // Each bind gives the inner RecyclerView a new layout manager and a new adapter,
                // because recycled holders move between log entries.
                clockRecordRecyclerview.setLayoutManager(new LinearLayoutManager(context));
                // each row's inner adapter needs its own list
                recordListBeanList = new ArrayList<>();
                // initAdapter2 takes whatever list recordListBeanList holds at this moment, so the
                // list must be replaced first; the entries added below then go into that same
                // list.
                BaseQuickAdapter mJobListAdapter = initAdapter2();
                clockRecordRecyclerview.setAdapter(mJobListAdapter);
                // Each top-level key of jsonInfo becomes one inner row, in the object's entry
                // order. The value is kept as JSON text, so string values still have their quotes.
                JsonObject asJsonObject = gson.fromJson(item.getJsonInfo(), JsonObject.class);
                Set<Map.Entry<String, JsonElement>> entrySet = asJsonObject.entrySet();
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    System.out.println(entry.getKey() + " " + entry.getValue());
                    recordListBeanList.add(new KeyValueBean(entry.getKey(), entry.getValue().toString()));


                }
                // The connecting line is hidden on the last log entry only: with 3 entries,
                // positions 0 and 1 show it and position 2 does not.
                helper.setVisible(R.id.item_line, helper.getPosition() != logBeans.size() - 1);
                mJobListAdapter.notifyDataSetChanged();


            }
        };
    }

    //次适配器
    private BaseQuickAdapter initAdapter2() {

        return new BaseQuickAdapter<KeyValueBean , BaseViewHolder>(R.layout.item_event_flow_detail_item, recordListBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, KeyValueBean item) {
                // Strips every double quote left by JsonElement.toString, so "\"a.jpg,b.jpg\""
                // becomes a.jpg,b.jpg before it is split or shown.
                String value = item.getValue().replace("\"", "");
                helper.setText(R.id.item_key, item.getKey());
                // The key must match exactly; only then is the value treated as images instead of
                // text.
                if (item.getKey().equals("凭证照片")) {
                    helper.setGone(R.id.item_value, false);
                    helper.setVisible(R.id.gv_pic, true);
                    MyGridView myGridView = helper.getView(R.id.gv_pic);
                    // Each bind gets a new picture list and adapter, so images from one inner row
                    // never leak into another row that reuses the holder.
                    List<String>  mPicList = new ArrayList<>();
                    GridViewShowAdapter gridViewShowAdapter = new GridViewShowAdapter(context, mPicList, 6);
                    myGridView.setAdapter(gridViewShowAdapter);

                    if (StringUtils.isNotEmpty(value)) {
                        for (String s : value.split(",")) {
                            mPicList.add(s);

                        }
                    }
                    gridViewShowAdapter.notifyDataSetChanged();
                } else {
                    helper.setVisible(R.id.item_value, true);
                    helper.setGone(R.id.gv_pic, false);
                    helper.setText(R.id.item_value, value);

                }

            }
        };

    }


    @Override
    protected FlowDetailContract.FlowDetailPresenter createPresent() {
        return new FlowDetailContract.FlowDetailPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }


}
