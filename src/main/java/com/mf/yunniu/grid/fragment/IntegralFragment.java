/*
 * Shows the signed-in user's point records for one month as a paged list that supports
 * pull-to-refresh and load-more. Each request goes through the presenter with the current page,
 * size, type and month, and the result comes back in getData or getWallPaperFailed. rowsBeanList
 * is shared between getData and the adapter, and pageNum is shared by the refresh, load-more and
 * failure paths, so each path changes them together. The month comes from the arguments at start
 * and from EventBus code 1001 later. The fragment registers with EventBus in initView and
 * unregisters in onDestroy.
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
import com.mf.yunniu.grid.contract.IntegralContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralFragment extends MvpFragment<IntegralContract.IntegralPresenter> implements IntegralContract.IIntegralView {

    private LinearLayout activityMain;
    private RecyclerView eventRecyclerView;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Built in initView over rowsBeanList, so it must exist before getData calls
     * notifyDataSetChanged on it.
     */
    private BaseQuickAdapter mJobListAdapter;
    /**
     * The adapter was given this list instance, so the code changes its contents with clear and
     * addAll and never assigns a new list.
     */
    private List<MonthIntegralRecordBean.DataBean.RowsBean> rowsBeanList;
    /**
     * Holds the latest response. It stays null until the first reply and feeds the total used by
     * the load-more stop test.
     */
    MonthIntegralRecordBean monthIntegralRecordBeans;
    int pageSize = 20;
    /**
     * One-based page index, sent with every request and moved by refresh, load-more and failure.
     */
    int pageNum = 1;
    /**
     * Passed unchanged as 0 on every request.
     */
    int type = 0;

    /**
     * Month sent with each request, set from the "month" argument or from an event.
     */
    String month = "";


    @Override
    protected IntegralContract.IntegralPresenter createPresent() {
        return new IntegralContract.IntegralPresenter();
    }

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
        eventRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rowsBeanList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        eventRecyclerView.setAdapter(mJobListAdapter);
        //下拉刷新
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The animation is closed right away; the data arrives later through getData.
                refreshLayout.finishRefresh(true);
                rowsBeanList.clear();
                mJobListAdapter.notifyDataSetChanged();
                pageNum = 1;

                // Load-more may have been turned off after the last page was reached, so a refresh
                // turns it back on.
                mRefreshLayout.setEnableLoadMore(true);
                mPresenter.getMyMonthIntegralRecord(pageNum,pageSize,type,month);
            }
        });
//加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(true);
                // Stop test with pageSize 20: page 1 gives 1*20=20, so a total of 20 stops and a
                // total of 21 asks for page 2. It reads the last response; without one, the
                // current page is requested again.
                if (monthIntegralRecordBeans == null) {
                    mPresenter.getMyMonthIntegralRecord(pageNum,pageSize,type,month);
                } else if ((pageNum * pageSize) >= monthIntegralRecordBeans.getData().getTotal()) {
                    showMsg("没有更多数据！");
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    pageNum++;
                    mPresenter.getMyMonthIntegralRecord(pageNum,pageSize,type,month);
                }
            }
        });
        /**避免重复注册EventBus**/
        if (!EventBus.getDefault().isRegistered(IntegralFragment.this)){
            EventBus.getDefault().register(IntegralFragment.this);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            month = getArguments().getString("month");
        }
        mPresenter.getMyMonthIntegralRecord(pageNum,pageSize,type,month);
    }

    /**
     * Switches month from outside. The list is not cleared here; getData clears it because pageNum
     * is 1 when the reply arrives.
     */
    public void initData(String month) {
        this.month = month;
        this.pageNum =1;
        mPresenter.getMyMonthIntegralRecord(pageNum,pageSize,type,month);
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Undoes the increment from load-more, so the next load-more asks for the same page.
        // Example: page 3 fails, pageNum goes back to 2, and the next load-more requests 3 again.
        // Page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void getData(MonthIntegralRecordBean monthIntegralRecordBeans) {
        this.monthIntegralRecordBeans = monthIntegralRecordBeans;
        // A response for page 1 replaces the list contents; later pages are appended.
        if (pageNum == 1) {
            rowsBeanList.clear();
        }
        // A total of 0 adds no rows and shows the empty layout instead.
        if (this.monthIntegralRecordBeans.getData().getTotal() > 0) {
            rowsBeanList.addAll(this.monthIntegralRecordBeans.getData().getRows());
        } else {
            mJobListAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(com.mf.yunniu.R.layout.layout_data_emtry, null));
        }
        mJobListAdapter.notifyDataSetChanged();
    }

    private BaseQuickAdapter initAdapter() {

        return new BaseQuickAdapter<MonthIntegralRecordBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_integral_record, rowsBeanList) {
            @Override
            protected void convert(BaseViewHolder holder, MonthIntegralRecordBean.DataBean.RowsBean dataBean) {
                ImageView imageView = holder.getView(R.id.integral_img);
                // Type 1 and type 2 each set their own title and icon; no other type value is
                // given one.
                if (dataBean.getType() == 1) {
                    holder.setText(R.id.item_integral_record_title, "巡查打卡");
                    imageView.setImageDrawable(getResources().getDrawable(R.mipmap.calendar_2));
                } else if (dataBean.getType() == 2) {
                    holder.setText(R.id.item_integral_record_title, "事件上报");
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.document_2));
                }
                holder.setText(R.id.item_integral_record_data, dataBean.getSortDate());
                holder.setText(R.id.item_integral_record_time, dataBean.getIncidentReportedTime());
                // Example: a value of 5 is shown as "+5分".
                holder.setText(R.id.item_integral_record_integral, "+" + dataBean.getAcquireIntegral() + "分");
                RelativeLayout itemLayout = holder.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { }
                });
            }
        };
    }



    /**
     * Runs on the main thread because it starts a request whose result updates the list. It is
     * only called while the fragment is registered, which is from initView until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        //这里为订阅者回调方法
        //判断操作码操作
        event.getMsg();

        // Code 1001 carries the new month in msg. It is stored so later refresh and load-more use
        // it. The request starts again at page 1.
        if(event.getCode()==1001) {
            initData(event.getMsg());
        }
    }

    //定义处理接收方法
    public void onEventMainThread(EventUtil userEvent) {}
    //定义处理接收方法
    public void onEventBackgroundThread(EventUtil userEvent) {}
    //定义处理接收方法
    public void onEventAsync(EventUtil userEvent) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same check as registration, so a fragment that was never registered skips the
        // unregister call.
        if (EventBus.getDefault().isRegistered(IntegralFragment.this)){
            EventBus.getDefault().unregister(IntegralFragment.this);
        }
    }
}
