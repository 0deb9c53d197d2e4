/*
 * Lists visitor invitations in pages for the resident's community, with pull-to-refresh and
 * load-more. initData reads the department id and the stored resident profile from MMKV, takes the
 * community from the first profile entry and asks the presenter for the first page. Each response
 * arrives in getWallPaper, which appends rows to baseList, the list the adapter reads from, and
 * switches load-more on or off from the server's total. Tapping a row opens VisitorDetailActivity,
 * tapping its code view opens VisitorCodeActivity, and an EventBus event with code 1004 reloads
 * from page 1.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.visitor.VisitorListBean;
import com.mf.yunniu.resident.contract.service.visitor.VisitorListContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客邀请
 */

public class VisitorListActivity extends MvpListActivity<VisitorListContract.VisitorListPresenter> implements VisitorListContract.IVisitorListView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView recyclerview;
    private LinearLayout addBtn;
    private ImageView fab;
    int deptId;
    int communityId;
    VisitorListBean.DataBean dataBean;
    /**
     * Backing list shared with the adapter; it is changed in place and then followed by
     * notifyDataSetChanged, never replaced.
     */
    List<VisitorListBean.DataBean.RowsBean> baseList = new ArrayList<>();
    ResidentDetailBean residentDetailBean;

    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<VisitorListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_vistior, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, VisitorListBean.DataBean.RowsBean item) {
                TextView code = helper.getView(R.id.visitor_item_code);
                helper.setText(R.id.visitor_item_name, item.getName());
                helper.setText(R.id.visitor_start_time, item.getStartTime());
                helper.setText(R.id.visitor_end_time, item.getEndTime());
                helper.setText(R.id.visitor_item_address, item.getCommunityName());
                LinearLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(view -> {
                    Intent intent = new Intent(VisitorListActivity.this, VisitorDetailActivity.class);
                    intent.putExtra("id", item.getGuestId());
                    startActivity(intent);
                });
                code.setOnClickListener(view -> {
                    Intent intent = new Intent(VisitorListActivity.this, VisitorCodeActivity.class);
                    intent.putExtra("id", item.getGuestId());
                    startActivity(intent);
                });
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visitor_list;
    }

    @Override
    protected VisitorListContract.VisitorListPresenter createPresenter() {
        return new VisitorListContract.VisitorListPresenter();
    }


    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        refreshlayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);
        addBtn = findViewById(R.id.add_btn);
        fab = findViewById(R.id.fab);
        ivBack.setOnClickListener(VisitorListActivity.this);
        addBtn.setOnClickListener(VisitorListActivity.this);
        tvTitle.setText("访客邀请");
        // The row binding lives here, with row and code-view taps both passing the guest id under
        // the "id" extra that the target screens read.
        initListView(new BaseQuickAdapter<VisitorListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_vistior, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, VisitorListBean.DataBean.RowsBean item) {
                TextView code = helper.getView(R.id.visitor_item_code);
                helper.setText(R.id.visitor_item_name, item.getName());
                helper.setText(R.id.visitor_start_time, item.getStartTime());
                helper.setText(R.id.visitor_end_time, item.getEndTime());
                helper.setText(R.id.visitor_item_address, item.getCommunityName());
                LinearLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(view -> {
                    Intent intent = new Intent(VisitorListActivity.this, VisitorDetailActivity.class);
                    intent.putExtra("id", item.getGuestId());
                    startActivity(intent);
                });
                code.setOnClickListener(view -> {
                    Intent intent = new Intent(VisitorListActivity.this, VisitorCodeActivity.class);
                    intent.putExtra("id", item.getGuestId());
                    startActivity(intent);
                });
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to department 0 when no "deptId" is stored.
        deptId = MMKVUtils.getInteger("deptId", 0);
        String s = MMKVUtils.getString("residentDetailBean");
        residentDetailBean = gson.fromJson(s, ResidentDetailBean.class);
        // Assumes the stored resident JSON exists and has at least one info entry; only the first
        // entry's community is used for the query.
        ResidentDetailBean.DataBean.InfoBean infoBean=residentDetailBean.getData().getInfo().get(0);
        communityId=infoBean.getCommunityId();
        // pageNum and pageSize come from MvpListActivity; the response arrives in getWallPaper.
        mPresenter.getData(pageNum, pageSize, deptId, communityId);
    }

    @Override
    public void getWallPaper(VisitorListBean it) {
        // A null data block counts as zero total, which the check below turns into the empty view.
        total = it.getData() != null ? it.getData().getTotal() : 0;
        dataBean = it.getData();
        // A first-page response replaces the list, while later pages append, so refreshes don't
        // duplicate rows.
        if (pageNum == 1) {
            baseList.clear();
        }
        if (dataBean == null || it.getData().getTotal() == 0) {
            // Empty data also turns off load-more, so the user cannot page past an empty result.
            View empty = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
            adapter.setEmptyView(empty);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            baseList.addAll(it.getData().getRows());
            // Rows fetched so far if every page was full. With pageSize 10 on page 2 this is 20: a
            // total of 25 keeps load-more on, while a total of 20 turns it off.
            int totalSize = pageSize * pageNum;
            if (it.getData().getTotal() <= totalSize) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        // Notifies after both branches so that a cleared list or a newly set empty view is shown
        // as well.
        adapter.notifyDataSetChanged();

    }

    /**
     * Runs on the main thread because it triggers a reload whose result changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil) {
        // Code 1004 is the only event handled; it resets to page 1 so the next response clears the
        // list.
        if (eventUtil.getCode() == 1004) {
            pageNum = 1;
            mPresenter.getData(pageNum, pageSize, deptId, communityId);

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.add_btn) {
            // Adding opens AddVisitorActivity; the list changes again only when a 1004 event
            // arrives.
            startActivity(new Intent(this, AddVisitorActivity.class));
        }
    }


    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    /**
     * Left empty; this activity loads pages itself through mPresenter.getData instead.
     */
    @Override
    protected void requestList() {

    }

    /**
     * Left empty; row taps are handled by listeners set in the adapter's convert.
     */
    @Override
    protected void onListItemClick(Object item) {

    }
}
