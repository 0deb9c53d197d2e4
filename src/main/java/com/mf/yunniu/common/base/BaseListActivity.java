/*
 * Adds paged list handling: initListView binds an adapter to the layout's recyclerview and
 * refreshlayout views and forwards item clicks with the clicked data object. Pull-to-refresh
 * resets pageNum to 1, re-enables load-more and calls requestList; load-more calls it for the next
 * page until pageSize * pageNum reaches total. Subclasses fetch the page in requestList and must
 * call setTotal with the server's total, or load-more stops at once.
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

public abstract class BaseListActivity extends BaseInfoActivity  implements OnRefreshListener, OnLoadMoreListener {
    protected int pageSize = CommonConstant.PageSize;
    protected int pageNum = 1;
    protected int total = 0;
    public void setTotal(int total) {
        this.total = total;
    }

    protected RecyclerView reviewRecyclerview;
    protected SmartRefreshLayout mRefreshLayout;
    protected BaseQuickAdapter  adapter;

    /**
     * Call after setContentView, since both views are looked up by id in the activity's layout.
     */
    protected void initListView(BaseQuickAdapter adapter){
        this.adapter = adapter;
        reviewRecyclerview = findViewById(R.id.recyclerview);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        reviewRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        reviewRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()  {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list, so the subclass receives the item
                // object itself.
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
        // The footer animation is closed before the request starts, so it does not wait for data
        // to arrive.
        refreshLayout.finishLoadMore(true);
        // Example with pageSize 20 and pageNum 3. With total 50 or 60, 60 >= total, so loading stops. With
        // total 61, a fourth page is requested. If setTotal was never called, total is 0 and the
        // first load-more stops.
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
        // Refresh re-enables load-more that reaching the last page switched off, and restarts from
        // page 1.
        refreshLayout.finishRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        pageNum =1;
        requestList();
    }
}
