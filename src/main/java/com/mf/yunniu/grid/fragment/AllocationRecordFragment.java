/*
 * Shows a paged list of records grouped by date, where each row holds a nested list of tasks. The
 * first page is requested in initData from matterId and the date range. Pull-to-refresh starts
 * again at page 1, and load-more asks for the next page while pageNum * pageSize is below the
 * server total. The presenter answers through getData, which clears the rows on page 1 and appends
 * on later pages, or through getWallPaperFailed, which steps pageNum back. The host can call
 * initData(CollectionRecordBean) to replace the whole query.
 */
package com.mf.yunniu.grid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.event.EventDetailActivity;
import com.mf.yunniu.grid.bean.CollectionRecordBean;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.grid.bean.event.AllectionRecordListBean;
import com.mf.yunniu.grid.contract.AllRecordContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AllocationRecordFragment extends MvpFragment<AllRecordContract.AllRecordPresenter> implements AllRecordContract.IAllRecordView {
    private LinearLayout activityMain;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView eventRecyclerView;
    /**
     * mJobListAdapter is the outer adapter over rowsBeanList. mJobListAdapter2 only ever holds the
     * nested adapter of the row bound most recently.
     */
    private BaseQuickAdapter mJobListAdapter, mJobListAdapter2;
    /**
     * The outer adapter keeps this exact list instance, so the list is changed in place with clear
     * and addAll and must not be reassigned.
     */
    private List<AllectionRecordListBean.DataBean.RowsBean> rowsBeanList;
    private List<MyToDOBean.DataBean.RowsBean> recordListBeanList;
    /**
     * pageNum starts at 1; with pageSize 20, page 3 asks for rows 41 to 60.
     */
    int pageSize = 20, pageNum = 1;
    /**
     * Sent with every request. It stays 0 when neither the constructor nor the arguments set it.
     */
    int  matterId;
    public String queryBeginDate, queryEndDate;

    /**
     * The system uses this constructor when it recreates the fragment; initBeforeView then reads
     * matterId and both dates back from the arguments.
     */
    public AllocationRecordFragment() {
    }

    public AllocationRecordFragment(int matterId, String queryBeginDate, String queryEndDate) {
        this.matterId = matterId;
        this.queryBeginDate = queryBeginDate;
        this.queryEndDate = queryEndDate;
        // kept in the arguments too, so a fragment the system restores reads them back
        Bundle bundle = new Bundle();
        bundle.putInt("matterId", matterId);
        bundle.putString("queryBeginDate", queryBeginDate);
        bundle.putString("queryEndDate", queryEndDate);
        setArguments(bundle);
    }

    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        // Without arguments the fields keep their defaults: matterId 0 and null dates.
        if (getArguments() != null) {
            matterId = getArguments().getInt("matterId");
            queryBeginDate = getArguments().getString("queryBeginDate");
            queryEndDate = getArguments().getString("queryEndDate");
        }
    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);

        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        eventRecyclerView = rootView.findViewById(R.id.event_recyclerView);
        eventRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Both lists must exist before initAdapter runs, because the adapters capture these
        // references.
        rowsBeanList = new ArrayList<>();
        recordListBeanList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        eventRecyclerView.setAdapter(mJobListAdapter);

        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() { // 刷新
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The spinner closes at once, not when data arrives; the presenter's reply fills
                // the list later.
                refreshlayout.finishRefresh(true);
                rowsBeanList.clear();
                mJobListAdapter.notifyDataSetChanged();
                pageNum = 1;
                // Turns load-more back on after an earlier end of list switched it off.
                mRefreshLayout.setEnableLoadMore(true);
                CollectionRecordBean collectionRecordBean = new CollectionRecordBean(pageNum, pageSize, queryBeginDate, queryEndDate, matterId);
                mPresenter.getAllectionRecord(collectionRecordBean);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(true);
                // Until the first reply arrives the total is unknown, so load-more does nothing.
                if (allectionRecordListBeans == null) {
                    return;
                }
                // Example: total 45 and pageSize 20. After page 2, 40 < 45, so page 3 is
                // requested. After page 3, 60 >= 45, so the message shows and load-more is
                // disabled.
                if (pageNum * pageSize < allectionRecordListBeans.getData().getTotal()) {
                    pageNum++;
                    CollectionRecordBean collectionRecordBean = new CollectionRecordBean(pageNum, pageSize, queryBeginDate, queryEndDate, matterId);
                    mPresenter.getAllectionRecord(collectionRecordBean);
                } else {
                    showMsg("没有更多数据！");
                    // Once disabled here, load-more stays off until a refresh or a new query.
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        CollectionRecordBean collectionRecordBean = new CollectionRecordBean(pageNum, pageSize, queryBeginDate, queryEndDate, matterId);
        mPresenter.getAllectionRecord(collectionRecordBean);
    }

    /**
     * Takes the whole query state from the bean and sends it unchanged, so the caller chooses the
     * page; pageNum 1 makes getData drop the old rows. This touches mRefreshLayout, so it needs
     * initView to have run first.
     */
    public void initData(CollectionRecordBean collectionRecordBean) {
        queryBeginDate = collectionRecordBean.getQueryBeginDate();
        queryEndDate = collectionRecordBean.getQueryEndDate();
        matterId = collectionRecordBean.getMatterId();
        pageNum = collectionRecordBean.getPageNum();
        pageSize = collectionRecordBean.getPageSize();
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.getAllectionRecord(collectionRecordBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_record;
    }


    /**
     * The latest reply; onLoadMore reads its total to decide whether another page exists.
     */
    AllectionRecordListBean allectionRecordListBeans;

    @Override
    public void getData(AllectionRecordListBean itemMyToDoBeans) {
        allectionRecordListBeans = itemMyToDoBeans;
        // Page 1 replaces the rows and later pages append, so a refresh or a new query never shows
        // rows twice.
        if (pageNum == 1) {
            rowsBeanList.clear();
        }
        // With total 0 nothing is appended and the empty view is set instead; on page 1 the list
        // was just cleared, so that view is what shows.
        if (allectionRecordListBeans.getData().getTotal() > 0) {
            rowsBeanList.addAll(allectionRecordListBeans.getData().getRows());
        } else {
            mJobListAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_data_emtry, null));
        }
        mJobListAdapter.notifyDataSetChanged();
    }

    @Override
    protected AllRecordContract.AllRecordPresenter createPresent() {
        return new AllRecordContract.AllRecordPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again; page 1 stays at 1.
        if (pageNum > 1) {
            pageNum--;
        }
        showMsg("加载失败");
    }


    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<AllectionRecordListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_collection_record, rowsBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, final AllectionRecordListBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_clock_record_data, item.getDate());
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                RecyclerView clock_record_recyclerview = helper.getView(R.id.clock_record_recyclerview);
                clock_record_recyclerview.setLayoutManager((new LinearLayoutManager(context)));
                // A new nested adapter is created on every bind, each on a new recordListBeanList,
                // so the nested list shows only this row's tasks.
                recordListBeanList = new ArrayList<>();
                mJobListAdapter2 = initAdapter2();
                clock_record_recyclerview.setAdapter(mJobListAdapter2);
                // getTaskList is read without a null check, so every date row must carry a list,
                // even an empty one.
                if (item.getTaskList().size() > 0) {
                    recordListBeanList.addAll(item.getTaskList());
                }
                mJobListAdapter2.notifyDataSetChanged();

                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
    }

    private BaseQuickAdapter initAdapter2() {
        // The nested adapter takes whatever list recordListBeanList refers to at this moment,
        // which is why convert assigns a new list before calling this.
        return new BaseQuickAdapter<MyToDOBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_collection_record_2, recordListBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, final MyToDOBean.DataBean.RowsBean item) {
                helper.setBackgroundColor(R.id.itemLayout, getResources().getColor(R.color.colorWhite));
                // Task type codes "1" to "4" pick the title; any other code leaves the title text
                // as it was.
                if (item.getTaskType().equals("1")) {
                    helper.setText(R.id.item_my_to_do_title, "巡查任务");
                } else if (item.getTaskType().equals("2")) {
                    helper.setText(R.id.item_my_to_do_title, "事件处理");
                } else if (item.getTaskType().equals("3")) {
                    helper.setText(R.id.item_my_to_do_title, "居民上报");
                } else if (item.getTaskType().equals("4")) {
                    helper.setText(R.id.item_my_to_do_title, "硬件上报");
                }

                TextView textView = helper.getView(R.id.item_my_to_do_status);
                textView.setBackground(getResources().getDrawable(R.drawable.ebf1ff_shape_corner));
                // The shared background is set first; status codes "0" to "3" then choose the
                // label and its colour, and other codes leave the label unchanged.
                if (item.getStatus().equals("1")) {
                    helper.setText(R.id.item_my_to_do_status, "已过期");
                    helper.setTextColor(R.id.item_my_to_do_status, getResources().getColor(R.color.colorblack4));
                } else if (item.getStatus().equals("2")) {
                    helper.setText(R.id.item_my_to_do_status, "已处理");
                    helper.setTextColor(R.id.item_my_to_do_status, getResources().getColor(R.color.colorGreen));
                } else if (item.getStatus().equals("3")) {
                    helper.setText(R.id.item_my_to_do_status, "已归档");
                    helper.setTextColor(R.id.item_my_to_do_status, getResources().getColor(R.color.colorblack4));
                } else if (item.getStatus().equals("0")) {
                    helper.setText(R.id.item_my_to_do_status, "待处理");
                    helper.setTextColor(R.id.item_my_to_do_status, getResources().getColor(R.color.colorBlue));
                }

                // Fields that are null are skipped, so their views keep whatever text they already
                // had.
                if (item.getOrderNo() != null) {
                    helper.setText(R.id.item_my_to_do_number, item.getOrderNo());
                }
                if (item.getReportedTime() != null) {
                    helper.setText(R.id.item_my_to_do_time, item.getReportedTime());
                }
                if (item.getHandleType() != null) {
                    helper.setText(R.id.item_my_to_do_type, item.getHandleType());
                }
                helper.setVisible(R.id.item_my_to_do_handle_title, true);
                helper.setVisible(R.id.item_my_to_do_handle_time, true);
                // Unlike the fields above, the handle time is set without a null check, and both
                // handle views are always made visible.
                helper.setText(R.id.item_my_to_do_handle_time, item.getHandleTime());
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the whole task under the "bean" extra.
                        Intent intent = new Intent(context, EventDetailActivity.class);
                        intent.putExtra("bean", item);
                        context.startActivity(intent);

                    }
                });
            }
        };
    }
}
