/*
 * Lists the people recorded for one house, asking the presenter for pages of 100 keyed by the
 * house id given to the constructor. initData requests page 1, pull-to-refresh clears the list and
 * requests page 1 again, and load-more requests the next page only while every page so far came
 * back full. Results passed to getData(ResidentBean) are appended to mJobList, which
 * ResidentAdapter displays, and getWallPaperFailed steps pageNum back after a failed later page.
 * The interface's ResidentLiveBean and roster-image callbacks are left empty.
 */
package com.mf.yunniu.grid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.adapter.ResidentAdapter;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.ResidentLiveBean;
import com.mf.yunniu.grid.bean.RosterImageBean;
import com.mf.yunniu.grid.contract.grid.house.HouseLiveInfoContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 住户-人员信息
 */

public class HouseLveInfoFragment extends MvpFragment<HouseLiveInfoContract.HouseLiveInfoPresenter> implements HouseLiveInfoContract.IHouseLiveInfoView {
    private RecyclerView eventRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout activityMain;

    private BaseQuickAdapter mJobListAdapter;
    private List<Object> mJobList;
    ResidentBean residentBeans;
    /**
     * Rows per page. It is also the threshold getData and onLoadMore use to decide whether another
     * page can exist.
     */
    int pageSize = 100;
    int pageNum = 1;
    String queryBeginDate;
    String queryEndDate;
    int matterId;
    int houseId;

    /**
     * The house id is taken only from this constructor and sent with every page request.
     */
    public HouseLveInfoFragment(int houseId) {
        this.houseId = houseId;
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
        eventRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mJobList = new ArrayList<>();
        mJobListAdapter = new ResidentAdapter(R.layout.item_resident, mJobList, getActivity());
        eventRecyclerView.setAdapter(mJobListAdapter);

        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override//刷新时回调
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes at once, then the list is emptied and paging restarts from
                // page 1 with load-more re-enabled.
                refreshlayout.finishRefresh(true);
                mJobList.clear();
                mJobListAdapter.notifyDataSetChanged();
                pageNum = 1;
                mRefreshLayout.setEnableLoadMore(true);
                mPresenter.getAllectionRecord(houseId, pageNum, pageSize);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override//加载时回调
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(true);
                // More pages are requested only while every page so far came back full. For example,
                // on page 1 with a pageSize of 100, fewer than 100 rows held stops paging.
                if (mJobList.size() < pageNum * pageSize) {
                    showMsg("没有更多数据！");
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    // The page advances before the request, and getWallPaperFailed lowers it again
                    // if that request fails.
                    pageNum++;
                    mPresenter.getAllectionRecord(houseId, pageNum, pageSize);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.getAllectionRecord(houseId, pageNum, pageSize);
    }

    /**
     * A page-1 result replaces the list, and later pages append to it. A null bean or a missing
     * row list shows the empty-data view instead.
     */
    public void getData(ResidentBean residentBean) {
        if (pageNum == 1) {
            mJobList.clear();
        }
        residentBeans = residentBean;
        if (residentBeans != null) {
            if (residentBeans.getData() == null || residentBeans.getData().getRows() == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
                mJobListAdapter.setEmptyView(view);
            } else {
                mJobList.addAll(residentBeans.getData().getRows());
                mJobListAdapter.notifyDataSetChanged();
            }
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
            mJobListAdapter.setEmptyView(view);
        }
        // This checks the total held, not the page just received. For example, 60 rows after page
        // 1 turn load-more off, while once 100 or more rows are held this check no longer does,
        // and onLoadMore's own check takes over.
        if (mJobList.size() < pageSize) {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    protected HouseLiveInfoContract.HouseLiveInfoPresenter createPresent() {
        return new HouseLiveInfoContract.HouseLiveInfoPresenter();
    }

    /**
     * Results of this type are ignored by this list.
     */
    @Override
    public void getData(ResidentLiveBean residentLiveBean) {

    }

    @Override
    public void getRosterImage(RosterImageBean rosterImageBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Reverts the load-more increment so the same page is asked for again. Page 1 stays at 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

}
