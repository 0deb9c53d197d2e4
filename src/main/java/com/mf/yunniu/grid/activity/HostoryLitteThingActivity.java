/*
 * Lists past entries in a RecyclerView inside a SmartRefreshLayout, fetched through the
 * HostoryTrifleContract presenter. initData asks for the first page of 20. The presenter answers
 * through one of two methods: getNeedDealt refills the shared mJobList and refreshes the adapter,
 * and getWallPaperFailed shows an empty view. Tapping a row opens LitteThingDetailActivity with
 * that row's id as an int extra. The pull-to-refresh and load-more gestures only close their own
 * animations.
 */
package com.mf.yunniu.grid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.bean.HostoryTrifleBean;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.contract.HostoryTrifleContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HostoryLitteThingActivity extends MvpActivity<HostoryTrifleContract.HostoryTriflePresenter> implements HostoryTrifleContract.IHostoryTrifleView {


    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;

    /**
     * Backing list shared with the adapter, which is built over this same instance. It must be
     * changed in place with clear and addAll rather than reassigned, or the adapter would keep the
     * old list.
     */
    private List<HostoryTrifleBean.DataBean.RowsBean> mJobList;
    private BaseQuickAdapter mJobListAdapter;

    private TextView tvTitle;
    private ImageView ivBack;
    private View vStatusBar;

    /**
     * Page size and page number passed to PageBean in initData; this class does not change them.
     */
    int pagesize = 20;
    int pageNum = 1;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mRefreshLayout = findViewById(R.id.review_refreshlayout);
        recyclerview = findViewById(R.id.review_recyclerview);

        ivBack.setOnClickListener(v -> {
            back();
        });
        tvTitle.setText("历史微心愿");

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The list must exist before initAdapter runs, because the adapter captures this reference
        // when it is constructed.
        mJobList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        recyclerview.setAdapter(mJobListAdapter);

        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        // Pull-to-refresh ends its animation at once and re-enables load-more; no new request is
        // made here.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
            }
        });

        // Load-more likewise finishes straight away without fetching another page.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(true);
            }
        });
    }

    private BaseQuickAdapter initAdapter() {
        // Rows reuse the item_car layout: the content goes in the plate field and the creation
        // time in the name field, tinted colorBlue1.
        return new BaseQuickAdapter<HostoryTrifleBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_car, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, HostoryTrifleBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_car_number_plate, item.getContent());
                helper.setText(R.id.item_car_name, item.getCreateTime());
                helper.setGone(R.id.item_car_phone, false);
                helper.setTextColor(R.id.item_car_name, getResources().getColor(R.color.colorBlue1));
                // The listener is set again on every bind, so a recycled view always opens the row
                // it currently shows.
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HostoryLitteThingActivity.this, LitteThingDetailActivity.class);
                        // littleId is a String and is parsed into the int extra that the detail
                        // screen reads under "id". A value that is not a decimal integer makes
                        // parseInt throw NumberFormatException.
                        intent.putExtra("id", Integer.parseInt(item.getLittleId()));
                        startActivity(intent);
                    }
                });
            }
        };
    }

    @Override
    protected HostoryTrifleContract.HostoryTriflePresenter createPresenter() {
        return new HostoryTrifleContract.HostoryTriflePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.getNeedDealt(new PageBean(pagesize, pageNum));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hostory_litte_thing;
    }

    @Override
    public void getNeedDealt(HostoryTrifleBean bean) {
        // Each response replaces the list instead of appending to it, so a repeated response for
        // the same page does not duplicate rows.
        mJobList.clear();
        mJobList.addAll(bean.getData().getRows());
        mJobListAdapter.notifyDataSetChanged();
        // A positive total puts the adapter's load-more footer into its loading state. A total of
        // zero sets layout_data_emtry as the empty view instead.
        if (bean.getData().getTotal() > 0) {
            mJobListAdapter.notifyLoadMoreToLoading();
        } else {
            mJobListAdapter.setEmptyView(LayoutInflater.from(HostoryLitteThingActivity.this).inflate(R.layout.layout_data_emtry, null));
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Only the empty view is set; rows already in mJobList stay as they are.
        mJobListAdapter.setEmptyView(LayoutInflater.from(HostoryLitteThingActivity.this).inflate(R.layout.layout_data_emtry, null));
    }

}
