/*
 * Shows a paged list of collection records grouped into rows, each row holding its own nested list
 * of records. The query (matterId and a begin/end date) comes from the constructor or the
 * arguments, and initData sends the first page request through the presenter. getData receives
 * each page, replacing the rows for page 1 and appending them for later pages. Pull-to-refresh
 * restarts at page 1, and load-more raises pageNum until pageNum*pageSize reaches the server's
 * total. pageNum is shared by these paths: it is raised before a request and lowered again in
 * getWallPaperFailed when a later page fails.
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
import com.mf.yunniu.grid.activity.event.EventRecordDetailActivity;
import com.mf.yunniu.grid.bean.CollectionRecordBean;
import com.mf.yunniu.grid.bean.CollectionRecordListBean;
import com.mf.yunniu.grid.contract.CollRecordContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of CollRecordContract: the presenter from createPresent delivers pages to
 * getData and failures to getWallPaperFailed.
 */
public class CollectionRecordFragment extends MvpFragment<CollRecordContract.CollRecordPresenter> implements CollRecordContract.ICollRecordView {
    private RecyclerView eventRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout activityMain;
    private BaseQuickAdapter mJobListAdapter,mJobListAdapter2;
    /**
     * Backing list handed to the outer adapter, which keeps this reference, so it is cleared and
     * filled in place; assigning a new list after initView would leave the adapter showing the old
     * one.
     */
    private List<CollectionRecordListBean.DataBean.RowsBean> rowsBeanList;
    /**
     * Replaced on each outer row bind and read by initAdapter2 when it builds an adapter, so it
     * must be assigned before initAdapter2 runs.
     */
    private List<CollectionRecordListBean.DataBean.RowsBean.RecordListBean> recordListBeanList;

    CollectionRecordListBean collectionRecordListBeans;
    int pageSize = 20;
    /**
     * Pages are 1-based; page 1 is the one that replaces the list in getData.
     */
    int pageNum = 1;
    int  matterId;
    public String queryBeginDate;
    public String queryEndDate;

    public CollectionRecordFragment() {
    }

    public CollectionRecordFragment(int matterId, String queryBeginDate, String queryEndDate) {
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
        // When the no-argument constructor was used there are no arguments, so matterId stays 0
        // and both dates stay null.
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
        WrapContentLinearLayoutManager linearLayoutManager3 = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        eventRecyclerView.setLayoutManager(linearLayoutManager3);
        rowsBeanList = new ArrayList<>();
        recordListBeanList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        eventRecyclerView.setAdapter(mJobListAdapter);

        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh animation is closed at once rather than when the response arrives.
                refreshlayout.finishRefresh(true);
                // Stale rows disappear immediately; getData clears the list again when page 1
                // returns.
                rowsBeanList.clear();
                mJobListAdapter.notifyDataSetChanged();
                pageNum=1;
                // Undoes a load-more that an earlier last page had switched off.
                mRefreshLayout.setEnableLoadMore(true);
                CollectionRecordBean collectionRecordBean =new CollectionRecordBean(pageNum,pageSize,queryBeginDate,queryEndDate,matterId);
                mPresenter.getCollectionRecord(collectionRecordBean);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(true);
                // No page has arrived yet, so there is no total to compare against.
                if (collectionRecordListBeans == null) {
                    return;
                }
                // With pageSize 20, page 1 stops
                // when 20 >= total, so a total of 21 still requests page 2, and page 2 stops when
                // 40 >= total.
                if (pageNum * pageSize >= collectionRecordListBeans.getData().getTotal()) {
                    showMsg("没有更多数据！");
                    // Once disabled here, paging stays off until a refresh or a new query.
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    // pageNum is raised before the request, so getData treats the response as this
                    // new page and a failure lowers it again.
                    pageNum++;
                    CollectionRecordBean collectionRecordBean =new CollectionRecordBean(pageNum,pageSize,queryBeginDate,queryEndDate,matterId);
                    mPresenter.getCollectionRecord(collectionRecordBean);
                }
            }
        });
    }


    @Override
    public void initData(Bundle bundle) {
        CollectionRecordBean collectionRecordBean =new CollectionRecordBean(pageNum,pageSize,queryBeginDate,queryEndDate,matterId);
        mPresenter.getCollectionRecord(collectionRecordBean);
    }

    /**
     * Applies a new query from outside, taking the page number and size from the bean; with
     * pageNum 1 the response replaces the list. It touches mRefreshLayout, so it needs initView to
     * have run.
     */
    public void initData(CollectionRecordBean collectionRecordBean) {
        this.queryBeginDate =collectionRecordBean.getQueryBeginDate();
        this.queryEndDate =collectionRecordBean.getQueryEndDate();
        this.matterId =collectionRecordBean.getMatterId();
        this.pageNum =collectionRecordBean.getPageNum();
        this.pageSize =collectionRecordBean.getPageSize();
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.getCollectionRecord(collectionRecordBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_record;
    }

    @Override
    public void getData(CollectionRecordListBean collectionRecordListBeans) {
        this.collectionRecordListBeans = collectionRecordListBeans;
         // A response for page 1 replaces the list; later pages are appended.
         if (pageNum == 1) {
             rowsBeanList.clear();
         }
        // A total of 0 shows the empty layout instead of adding rows; on page 1 the list was
        // already cleared, so the empty view is what remains.
        if (this.collectionRecordListBeans.getData().getTotal() > 0) {
            rowsBeanList.addAll(collectionRecordListBeans.getData().getRows());
        } else {
            mJobListAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_data_emtry, null));
        }
        mJobListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Lowering only above 1 means a failed page 3 sets pageNum back to 2 and the next
        // load-more asks for page 3 again, while a failed page 1 keeps pageNum at 1.
        if (pageNum > 1) {
            pageNum--;
        }
        showMsg("加载失败");
    }

    @Override
    protected CollRecordContract.CollRecordPresenter createPresent() {
        return new CollRecordContract.CollRecordPresenter();
    }
    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<CollectionRecordListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_collection_record, rowsBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, CollectionRecordListBean.DataBean.RowsBean item) {
                // Each outer row shows one date heading above its nested record list.
                helper.setText(R.id.item_clock_record_data, item.getDate());
                RelativeLayout itemLayout=helper.getView(R.id.itemLayout);
                RecyclerView clock_record_recyclerview = helper.getView(R.id.clock_record_recyclerview);
                // A new layout manager is created on every bind, because the inner RecyclerView
                // may be recycled from another row.
                LinearLayoutManager linearLayout = new LinearLayoutManager(context);
                clock_record_recyclerview.setLayoutManager(linearLayout);
                // each row's inner adapter keeps its own record list
                recordListBeanList = new ArrayList<>();
                // The new adapter takes the fresh list assigned above; it is filled afterwards and
                // notified, so the inner list shows this row's records.
                mJobListAdapter2 = initAdapter2();
                clock_record_recyclerview.setAdapter(mJobListAdapter2);

                if (item.getRecordList().size() > 0) {
                    recordListBeanList.addAll(item.getRecordList());
                }
                mJobListAdapter2.notifyDataSetChanged();


                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        };
    }
    private BaseQuickAdapter initAdapter2() {
        return new BaseQuickAdapter<CollectionRecordListBean.DataBean.RowsBean.RecordListBean, BaseViewHolder>(R.layout.item_collection_record_2, recordListBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, CollectionRecordListBean.DataBean.RowsBean.RecordListBean item) {
                helper.setBackgroundColor(R.id.itemLayout, getResources().getColor(R.color.colorWhite));
                helper.setText(R.id.item_my_to_do_title,item.getIncidentTitle());
                // Status code 1 shows a pending label, 2 a confirmed label and 3 a rejected label;
                // only code 1 also sets the rounded background.
                if (item.getCollectStatus().equals("1")){
                    helper.setText(R.id.item_my_to_do_status,"待确认");
                    ((TextView) helper.getView(R.id.item_my_to_do_status)).setBackground(getResources().getDrawable(R.drawable.ebf1ff_shape_corner));
                    helper.setTextColor(R.id.item_my_to_do_status,getResources().getColor(R.color.colorBlue));
                }else if  (item.getCollectStatus().equals("2")){
                    helper.setText(R.id.item_my_to_do_status,"已确认");
                    helper.setTextColor(R.id.item_my_to_do_status,getResources().getColor(R.color.colorGreen));
                }else if  (item.getCollectStatus().equals("3")){
                    helper.setText(R.id.item_my_to_do_status,"已拒绝");
                    helper.setTextColor(R.id.item_my_to_do_status,getResources().getColor(R.color.colorRed));
                }
                // Each optional field is written only when non-null, so a null leaves that text
                // view as it already was.
                if(item.getOrderNo()!=null){
                    helper.setText(R.id.item_my_to_do_number,item.getOrderNo());
                }
                if(item.getReportedTime()!=null){
                    helper.setText(R.id.item_my_to_do_time,item.getReportedTime());
                }
                if(item.getHandleType()!=null){
                    helper.setText(R.id.item_my_to_do_type,item.getHandleType());
                }
                ((RelativeLayout) helper.getView(R.id.itemLayout)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the detail screen and passes the record's collect id under the key
                        // "id".
                        Intent intent = new Intent(context, EventRecordDetailActivity.class);
                        intent.putExtra("id",item.getCollectId());
                        context.startActivity(intent);
                    }
                });
            }
        };
    }
}
