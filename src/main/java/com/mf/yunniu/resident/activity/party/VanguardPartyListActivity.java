/*
 * Shows one department's vanguard party members as a paged list. The department comes from the
 * "deptId" intent extra, and rows arrive 20 at a time. initView wires pull-to-refresh, load-more
 * and the list adapter, and initData asks the presenter for the first page. The presenter answers
 * through getVanguardPartyList on success and getWallPaperFailed on error. pageNum is shared by
 * the load-more and refresh handlers and by both callbacks, so it must always name the page last
 * requested. mJobList and the adapter are built in initView, and the response handler needs both
 * to exist.
 */
package com.mf.yunniu.resident.activity.party;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.VanguardPartyListBean;
import com.mf.yunniu.resident.contract.party.VanguardPartyListContract;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VanguardPartyListActivity extends MvpActivity<VanguardPartyListContract.VanguardPartyListPresenter>
        implements VanguardPartyListContract.IVanguardPartyListView {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Data block of the last response with code 200. The load-more check reads its total, and a
     * later non-200 response leaves the old value in place.
     */
    VanguardPartyListBean.DataBean dataBean;
    private List<VanguardPartyListBean.DataBean.RowsBean> mJobList;
    int pageSize = 20;
    /**
     * One-based page index. It is raised before each load-more request, reset to 1 on refresh and
     * lowered again when a request fails.
     */
    int pageNum = 1;
    String searchValue = "";
    /**
     * Read from the intent in initData. It is 0 when the extra is missing and is sent as the
     * string "0".
     */
    int deptId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vanguard_party_list;
    }

    @Override
    protected VanguardPartyListContract.VanguardPartyListPresenter createPresenter() {
        return new VanguardPartyListContract.VanguardPartyListPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = this.findViewById(R.id.v_status_bar);
        ivBack = this.findViewById(R.id.iv_back);
        tvTitle = this.findViewById(R.id.tv_title);
        mRefreshLayout = this.findViewById(R.id.refreshlayout);
        recyclerview = this.findViewById(R.id.recyclerview);

        ivBack.setOnClickListener(view -> {
            back();
        });
        tvTitle.setText("先锋党员");

        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer closes at once rather than when the data arrives. The list is filled
                // later, in getVanguardPartyList.
                mRefreshLayout.finishLoadMore(true);
                pageNum++;
                // This only shows a notice and does not stop the request below. With pageSize 20
                // and total 40, page 3 starts at row 40 >= 40, so the notice appears and page 3 is
                // still fetched.
                if (dataBean != null && (pageNum - 1) * pageSize >= dataBean.getTotal()) {
                    showMsg("没有更多数据！");
                }
                Map<String, String> map = new HashMap<>();
                map.put("deptId", String.valueOf(deptId));
                map.put("pageNum", String.valueOf(pageNum));
                map.put("pageSize", String.valueOf(pageSize));

                mPresenter.getWallPaper(map);
                showMsg("加载更多");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the rows and turning load-more back on comes before the page-1 request.
                // The response handler then decides whether load-more stays on.
                mRefreshLayout.finishRefresh(true);
                mJobList.clear();
                baseQuickAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                Map<String, String> map = new HashMap<>();
                map.put("deptId", String.valueOf(deptId));
                map.put("pageNum", String.valueOf(pageNum));
                map.put("pageSize", String.valueOf(pageSize));
                mPresenter.getWallPaper(map);


            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this.context));
        mJobList = new ArrayList<>();
        baseQuickAdapter = initAdapter();
        recyclerview.setAdapter(baseQuickAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deptId = getIntent().getIntExtra("deptId", 0);
        Map<String, String> map = new HashMap<>();
        map.put("deptId", String.valueOf(deptId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        mPresenter.getWallPaper(map);
    }

    @Override
    public void getVanguardPartyList(VanguardPartyListBean bean) {
        if (bean.getCode() == 200) {
            dataBean = bean.getData();
        }
        // Page 1 replaces the list and later pages append to it. A refresh response therefore
        // never stacks on top of stale rows.
        if (pageNum == 1) {
            mJobList.clear();
        }
        // Load-more stays on only while rows remain. With total 45 and pageSize 20, page 2 gives
        // 40 < 45 so it stays on, and page 3 gives 60 >= 45 so it is turned off.
        if (dataBean != null && bean.getData() != null && bean.getData().getTotal() != 0 ) {
            mJobList.addAll(bean.getData().getRows());
            if (bean.getData().getTotal() <= pageNum*pageSize) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            // Reached when the total is 0 or the response carried no data. The placeholder layout
            // is set and load-more is turned off.
            baseQuickAdapter.setEmptyView(LayoutInflater.from(this.context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        }

        baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter holds mJobList itself rather than a copy. Changes to that list appear once
     * notifyDataSetChanged runs.
     */
    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<VanguardPartyListBean.DataBean.RowsBean, BaseViewHolder>(
                R.layout.item_vanguard_party, mJobList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, VanguardPartyListBean.DataBean.RowsBean item) {
                baseViewHolder.setText(R.id.item_title, item.getName());
                baseViewHolder.setText(R.id.item_phone, StringUtils.changePhone(item.getPhoneNumber()));
                baseViewHolder.setText(R.id.item_vanguard_party, item.getVanguardPartyBrief());

                ImageView iv = baseViewHolder.getView(R.id.item_health_image);
                // The head image skips the disk cache, and the background drawable shows until the
                // load finishes.
                Glide.with(VanguardPartyListActivity.this).load(item.getHead())
                        .placeholder(R.drawable.background).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv);
                RelativeLayout itemLayout = baseViewHolder.getView(R.id.itemLayout);
            }
        };
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {
        // Stepping back lets the next load-more ask for the same page again. Page 1 is never
        // lowered below 1.
        if (pageNum > 1) {
            pageNum--;
        }
        showMsg("加载失败");
    }
}
