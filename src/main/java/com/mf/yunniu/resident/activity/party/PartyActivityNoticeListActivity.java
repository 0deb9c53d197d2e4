/*
 * Shows a paged, searchable list of party-activity rows for one department in a RecyclerView
 * inside a pull-to-refresh layout. initData, refresh, load-more and search each build the same
 * four-field query map inline and pass it to the presenter. Replies arrive in
 * getPartyActivityNoticeList. It replaces the rows on page 1, appends them otherwise, and sets
 * load-more by comparing the total with the rows held. A failure steps pageNum back and shows a
 * message. Tapping a row opens the detail screen with the row id and status 8.
 */
package com.mf.yunniu.resident.activity.party;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.bean.PartNoticeListBean;
import com.mf.yunniu.resident.contract.party.PartyActivityNoticeListContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyActivityNoticeListActivity extends MvpActivity<PartyActivityNoticeListContract.PartyActivityNoticeListPresenter> implements PartyActivityNoticeListContract.IPartyActivityNoticeListView {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * The same list instance backs the adapter built in initAdapter, so clearing or adding to it
     * and then notifying updates the screen. It is created before initAdapter runs.
     */
    private List<PartNoticeListBean.DataBean.RowsBean> mJobList;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * pageNum is 1-based and is read by all four request sites at the moment each builds its map.
     */
    int pageSize = 10;
    int pageNum = 1;
    /**
     * Sent empty until the user searches, and kept across refresh and load-more so later pages use
     * the same filter.
     */
    String searchValue = "";
    /**
     * Taken from the Intent in initData, 0 when the extra is absent.
     */
    int deptId;
    /**
     * Holds the data of the last code-200 reply; replies with any other code leave it as it was.
     */
    PartNoticeListBean.DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_party_notice_list;
    }

    @Override
    protected PartyActivityNoticeListContract.PartyActivityNoticeListPresenter createPresenter() {
        return new PartyActivityNoticeListContract.PartyActivityNoticeListPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);
        tvTitle.setText("党建动态");
        ivBack.setOnClickListener(v -> {
            back();
        });
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100f);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer is closed at once, before the request is even sent.
                mRefreshLayout.finishLoadMore(true);
                pageNum += 1;
                // Only a message; the request is still sent. Skipped until an earlier code-200
                // response sets dataBean. Example: pageSize 10 and pageNum 3 give 20, so it shows
                // when total is at most 20.
                if (dataBean != null && (pageNum - 1) * pageSize >= dataBean.getTotal()) {
                    showMsg("没有更多数据！");
                }
                // The same four keys are built in refresh, search and initData, so a change to the
                // query has to be made at all four sites.
                Map<String, String> map = new HashMap<String, String>();
                map.put("pageNum", "" + pageNum);
                map.put("pageSize", "" + pageSize);
                map.put("searchValue", searchValue);
                map.put("deptId", "" + deptId);
                mPresenter.getWallPaper(map);

                // Shown on every load-more, alongside the end-of-data message when that also
                // shows.
                showMsg("加载更多");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the rows right away and re-enables load-more, which the last page may
                // have turned off. pageNum goes back to 1 so the reply handler clears again.
                mRefreshLayout.finishRefresh(true);
                mJobList.clear();
                baseQuickAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                Map<String, String> map = new HashMap<String, String>();
                map.put("pageNum", "" + pageNum);
                map.put("pageSize", "" + pageSize);
                map.put("searchValue", searchValue);
                map.put("deptId", "" + deptId);
                mPresenter.getWallPaper(map);
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        mJobList = new ArrayList<>();
        baseQuickAdapter = initAdapter();
        recyclerview.setAdapter(baseQuickAdapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {     // 搜索框键盘动作监听

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain keyboard actions, hence the null check before reading
                // the key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {     //判断是否是搜索键或回车键

                    // A search restarts at page 1 but does not clear here; the reply handler
                    // clears because pageNum is 1.
                    searchValue = etSearch.getText().toString();
                    pageNum = 1;
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("pageNum", "" + pageNum);
                    map.put("pageSize", "" + pageSize);
                    map.put("searchValue", searchValue);
                    map.put("deptId", "" + deptId);
                    mPresenter.getWallPaper(map);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before the first request so the map carries the department id. It is 0 when the
        // extra is missing.
        deptId = getIntent().getIntExtra("deptId", 0);
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("searchValue", searchValue);
        map.put("deptId", "" + deptId);
        mPresenter.getWallPaper(map);
    }

    /**
     * Failures keep rows and load-more state; a failed later page steps pageNum back.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {
        // Example: a failed request for page 3 sets pageNum to 2, so the next load-more asks for
        // page 3 again. Page 1 stays at 1.
        if (pageNum > 1) {
            pageNum -= 1;
        }
        // This message also shows on a failed first load or refresh.
        showMsg("加载失败");
    }

    @Override
    public void getPartyActivityNoticeList(PartNoticeListBean partNoticeListBean) {
        // The empty branch below is taken when no code-200 reply has arrived yet, when this reply
        // has no data, or when its total is 0.
        if (partNoticeListBean.getCode() == 200) {
            dataBean = partNoticeListBean.getData();
        }
        // Page-1 replies (first load, refresh, search) replace the rows instead of adding to them.
        if (pageNum == 1) {
            mJobList.clear();
        }
        if (dataBean == null || partNoticeListBean.getData() == null || partNoticeListBean.getData().getTotal() == 0) {
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mJobList.addAll(partNoticeListBean.getData().getRows());
            // Compares the total with the rows held. Example: total 25 and pageSize 10. After page
            // 2 the list holds 20, so 25 <= 20 is false and load-more stays on. Page 3 adds 5, and
            // 25 <= 25 turns it off.
            if (partNoticeListBean.getData().getTotal() <= mJobList.size()) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        baseQuickAdapter.notifyDataSetChanged();
    }

    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<PartNoticeListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_health, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, PartNoticeListBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_little_thing__title, item.getTitle());
                helper.setText(R.id.item_little_thing_time, item.getCreateTime());
                ImageView iv = helper.getView(R.id.item_health_image);
                // Disk caching is off, so covers are fetched again when not in memory; the
                // placeholder shows while each loads.
                Glide.with(PartyActivityNoticeListActivity.this).
                        load(item.getCoverUrl())
                        .placeholder(R.drawable.background)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv);
                RelativeLayout rl = helper.getView(R.id.itemLayout);
                // A new listener is set on every bind and replaces the one on a recycled view, so
                // a click opens the row now shown.
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DetailActivityActivity.class);
                        intent.putExtra("id", item.getId());
                        // The other two lists in this package pass 7 and 10 here.
                        intent.putExtra("status", 8);
                        startActivity(intent);
                    }
                });

            }
        };


    }
}
