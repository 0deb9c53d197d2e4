/*
 * Shows a paged, pull-to-refresh list of type 1 point records for one month, fetched through the
 * presenter 20 rows at a time. Requests start from initData, from a pull to refresh, from a
 * load-more pull and from an EventBus EventUtil message carrying a new month. Each response comes
 * back to getData, which replaces the rows when pageNum is 1 and appends them otherwise. pageNum,
 * month and the last response are shared state: load-more reads the last total to decide whether
 * another page exists, and a failed request rolls pageNum back.
 */
package com.mf.yunniu.grid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.MonthIntegralRecordBean;
import com.mf.yunniu.grid.contract.Integral1Contract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Integral1Fragment extends MvpFragment<Integral1Contract.Integral1Presenter> implements Integral1Contract.IIntegral1View{
    private LinearLayout activityMain;
    private RecyclerView eventRecyclerView;

    private SmartRefreshLayout mRefreshLayout;
    private List<MonthIntegralRecordBean.DataBean.RowsBean> rowsBeanList;
    private BaseQuickAdapter mJobListAdapter;

    MonthIntegralRecordBean monthIntegralRecordBeans;
    /**
     * pageNum is 1-based and holds the last page requested. While it is 1, the next response
     * rebuilds the list from scratch.
     */
    int pageSize = 20;
    int pageNum = 1;
    /**
     * The record type is sent with every request. Apart from the starting month, it is the only
     * request value that differs from Integral2Fragment.
     */
    int type =1;
    String month ="2023-01";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_event_record;
    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        eventRecyclerView = rootView.findViewById(R.id.event_recyclerView);
        activityMain.setBackground(getResources().getDrawable(R.color.colorWhite));
        eventRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rowsBeanList =new ArrayList<>();
        mJobListAdapter = initAdapter();
        eventRecyclerView.setAdapter(mJobListAdapter);

        mRefreshLayout.setDragRate(0.5f);//拉动距离比例

        mRefreshLayout.setReboundDuration(300);//回弹速度 毫秒
        mRefreshLayout.setHeaderHeight(100);//头部高度 dp
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes at once, before the request is sent, instead of
                // waiting for the response.
                refreshlayout.finishRefresh(true);//刷新加载完毕。true: 成功 false: 失败

                // Clearing first empties the screen. Load more is re-enabled because reaching the
                // last page turns it off.
                rowsBeanList.clear();
                mJobListAdapter.notifyDataSetChanged();
                pageNum = 1;
                mRefreshLayout.setEnableLoadMore(true);
                mPresenter.getMyMonthIntegralRecord(pageNum,pageSize,type,month);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(true);//加载完毕，true: 成功 false: 失败。

                // Until a first response arrives there is no total to compare against, so the pull
                // does nothing.
                if (monthIntegralRecordBeans == null) {
                    return;
                }
                // pageNum*pageSize counts the rows already asked for. With a total of 45, after
                // page 2 that is 40, so page 3 is fetched. After page 3 it is 60, so loading
                // stops.
                if (pageNum * pageSize >= monthIntegralRecordBeans.getData().getTotal()){
                    showMsg("没有更多数据！");
                    mRefreshLayout.setEnableLoadMore(false);
                }else {
                    pageNum = pageNum+1;
                    mPresenter.getMyMonthIntegralRecord(pageNum,pageSize,type,month);
                }
            }
        });
        // EventBus rejects registering the same subscriber twice, so registration happens only
        // when it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData(Bundle unused) {
        // When arguments are present, their month replaces the field's starting value before the
        // first request.
        if (getArguments() != null) {
            month = getArguments().getString("month");
        }
        mPresenter.getMyMonthIntegralRecord(pageNum,pageSize,type,month);
    }

    public void initData(String month) {
        this.month = month;
        // Resetting to page 1 makes getData replace the old month's rows instead of appending the
        // new month's rows after them.
        pageNum = 1;
        mPresenter.getMyMonthIntegralRecord(pageNum,pageSize,type,this.month);
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Undoing the load-more increment makes the next pull ask for the same page again. Page 1
        // is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void getData(MonthIntegralRecordBean monthIntegralRecordBeans) {
        this.monthIntegralRecordBeans = monthIntegralRecordBeans;
        // A response for page 1 replaces the shown rows; later pages are appended.
        if (pageNum == 1) {
            rowsBeanList.clear();
        }
        // A total of zero adds no rows and installs the empty-state view, which the adapter shows
        // while the list is empty.
        if (this.monthIntegralRecordBeans.getData().getTotal()>0){
            rowsBeanList.addAll(this.monthIntegralRecordBeans.getData().getRows());
        }else {
            mJobListAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_data_emtry, null));
        }
        mJobListAdapter.notifyDataSetChanged();
    }

    @Override
    protected Integral1Contract.Integral1Presenter createPresent() {
        return new Integral1Contract.Integral1Presenter();
    }

    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<MonthIntegralRecordBean.DataBean.RowsBean,BaseViewHolder>(R.layout.item_integral_record,rowsBeanList){
            @Override
            protected void convert(BaseViewHolder helper, MonthIntegralRecordBean.DataBean.RowsBean item) {
                ImageView integralImg = helper.getView(R.id.integral_img);
                // Types 1 and 2 set the title and icon. For any other type, these views keep
                // whatever the layout or the last row bound to this holder left in them.
                if (item.getType() ==1){
                    helper.setText(R.id.item_integral_record_title,"巡查打卡");
                    integralImg.setImageDrawable(getResources().getDrawable(R.mipmap.calendar_2));
                }else if (item.getType() ==2){
                    helper.setText(R.id.item_integral_record_title,"事件上报");
                    integralImg.setImageDrawable(getResources().getDrawable(R.drawable.document_2));
                }
                helper.setText(R.id.item_integral_record_data,item.getSortDate());
                helper.setText(R.id.item_integral_record_time,item.getIncidentReportedTime());
                // The points are shown with a leading plus sign and a trailing unit character.
                helper.setText(R.id.item_integral_record_integral,"+"+item.getAcquireIntegral()+"分");

                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        };
    }

    /**
     * Any posted EventUtil reloads this list from page 1 for the month in its message.
     * Integral2Fragment subscribes to the same event, so one post reloads both lists when both are
     * registered.
     */
    @Subscribe
    public void onEvent(EventUtil userinfo) {
        initData(userinfo.getMsg());
    }

    public void onEventMainThread(EventUtil event) {
    }

    public void onEventBackgroundThread(EventUtil event) {
    }

    public void onEventAsync(EventUtil event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed fragment. The check skips the call when
        // the fragment was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
