/*
 * Same paged list handling as BaseListActivity, but for fragments: views are looked up in
 * rootView, so initListView works only after onCreateView has inflated it, e.g. from initView or
 * initData. Refresh resets pageNum to 1 and re-enables load-more; load-more requests pageNum + 1
 * until pageSize * pageNum reaches the total the subclass reports through setTotal.
 */
package com.mf.yunniu.common.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseListFragment  extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    protected int pageSize = CommonConstant.PageSize;
    protected int pageNum = 1;
    protected int total = 0;
    public void setTotal(int total) {
        this.total = total;
    }

    protected RecyclerView reviewRecyclerview;
    protected SmartRefreshLayout mRefreshLayout;
    protected BaseQuickAdapter adapter;

    protected void initListView(BaseQuickAdapter adapter){
        this.adapter = adapter;
        reviewRecyclerview = rootView.findViewById(R.id.recyclerview);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        // context is the host activity set in onAttach or onCreateView.
        reviewRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        reviewRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()  {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's data object is passed to the subclass, not its position.
                onListItemClick(adapter.getData().get(position));
            }
        });
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
    }

    protected abstract void requestList();

    protected abstract void onListItemClick(Object data);


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Closing the load-more animation first means it ends before requestList's data arrives.
        refreshLayout.finishLoadMore(true);
        // Example with pageSize 20 and pageNum 2. With total 35 or 40, 40 >= total, so loading stops. With
        // total 41, page 3 is requested. A total still at 0 stops at the first load-more.
        if (pageSize * pageNum >= total){
            showMsg("没有更多数据！");
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        pageNum +=1;
        requestList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Re-enabling load-more undoes the disable set when the last page was reached.
        refreshLayout.finishRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        pageNum =1;
        requestList();
    }
}
