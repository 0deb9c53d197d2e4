/*
 * Shows a paged, searchable list of news rows for one department in a RecyclerView inside a
 * pull-to-refresh layout. initData reads deptId from the launching Intent and sends the first
 * request. Refresh, load-more and the search key each change pageNum or searchValue and then call
 * request, which packs the four query fields into a map for the presenter. Replies arrive in
 * getPartyNewsNoticeList, which replaces the rows on page 1, appends them otherwise, and turns
 * load-more on or off from the reported total. getWallPaperFailed only steps the page back.
 * Tapping a row opens the detail screen with the row id.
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
import com.mf.yunniu.resident.bean.PartyNewsNoticeListBean;
import com.mf.yunniu.resident.contract.party.NewsInfoContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsInfoActivity extends MvpActivity<NewsInfoContract.NewsInfoPresenter> implements NewsInfoContract.INewsInfoView {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * The same list instance is handed to the adapter in initAdapter, so clearing or adding to it
     * and then calling notifyDataSetChanged is how the screen changes. It is created before
     * initAdapter runs.
     */
    private List<PartyNewsNoticeListBean.DataBean.RowsBean> mJobList;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * pageNum is 1-based and is shared by every request path. request reads the current value, so
     * callers set it first.
     */
    int pageSize = 10;
    int pageNum = 1;
    /**
     * Sent empty until the user searches. It is kept across refresh and load-more, so later pages
     * use the same filter.
     */
    String searchValue = "";
    int deptId;
    /**
     * Holds the data of the last code-200 reply. Replies with any other code leave the previous
     * value in place.
     */
    PartyNewsNoticeListBean.DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_info;
    }

    @Override
    protected NewsInfoContract.NewsInfoPresenter createPresenter() {
        return new NewsInfoContract.NewsInfoPresenter();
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
        tvTitle.setText("新闻资讯");
        ivBack.setOnClickListener(v -> {
            back();
        });
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100f);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer is closed at once, without waiting for the reply.
                mRefreshLayout.finishLoadMore(true);
                pageNum += 1;
                // Only shows a message; the request below is still sent. Without an earlier
                // code-200 response dataBean is null and no message shows. Example: pageSize 10
                // and pageNum 3 give 20, so the message shows when total is 20 or below.
                if (dataBean != null && (pageNum - 1) * pageSize >= dataBean.getTotal()) {
                    showMsg("没有更多数据！");
                }
                request();

                // This message is shown on every load-more, whether or not the end-of-data message
                // also showed.
                showMsg("加载更多");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh clears the rows right away so old rows vanish before the reply. It
                // re-enables load-more, which the last page may have turned off, and resets
                // pageNum to 1 so the reply handler also clears.
                mRefreshLayout.finishRefresh(true);
                mJobList.clear();
                baseQuickAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                request();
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

                    // A search restarts at page 1 but does not clear the rows here; the reply
                    // handler clears them because pageNum is 1.
                    searchValue = etSearch.getText().toString();
                    pageNum = 1;
                    request();

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // deptId is 0 when the extra is absent; the value is read here before the first request.
        deptId = getIntent().getIntExtra("deptId", 0);
        request();
    }

    /**
     * Failures keep the rows and load-more state; a failed later page gives its page number back.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {
        // Example: a failed request for page 3 sets pageNum to 2, so the next load-more asks for
        // page 3 again. A failed page 1 stays at 1.
        if (pageNum > 1) {
            pageNum -= 1;
        }
    }

    @Override
    public void getPartyNewsNoticeList(PartyNewsNoticeListBean partyNewsNoticeListBean) {
        // The empty branch below is taken when no code-200 reply has arrived yet, when this reply
        // has no data, or when its total is 0.
        if (partyNewsNoticeListBean.getCode() == 200) {
            dataBean = partyNewsNoticeListBean.getData();
        }
        // Page-1 replies (first load, refresh, search) replace the rows instead of adding to them.
        if (pageNum == 1) {
            mJobList.clear();
        }
        if (dataBean == null || partyNewsNoticeListBean.getData() == null || partyNewsNoticeListBean.getData().getTotal() == 0) {
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            // Later pages are appended after the rows already held.
            mJobList.addAll(partyNewsNoticeListBean.getData().getRows());
            // Compares the total with pageNum * pageSize, not with the rows held. Example: total
            // 25 and pageSize 10. After page 2, 25 <= 20 is false and load-more stays on; after
            // page 3, 25 <= 30 turns it off.
            if (partyNewsNoticeListBean.getData().getTotal() <= (pageNum * pageSize)) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        baseQuickAdapter.notifyDataSetChanged();
    }

    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<PartyNewsNoticeListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_health, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, PartyNewsNoticeListBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_little_thing__title, item.getTitle());
                helper.setText(R.id.item_little_thing_time, item.getCreateTime());
                ImageView iv = helper.getView(R.id.item_health_image);
                // Disk caching is off, so covers are not stored on disk; the placeholder shows
                // while each cover loads.
                Glide.with(NewsInfoActivity.this).
                        load(item.getCoverUrl())
                        .placeholder(R.drawable.background)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv);
                RelativeLayout rl = helper.getView(R.id.itemLayout);
                // A new listener is set on every bind and replaces the one left on a recycled
                // view, so a click uses the row now shown.
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DetailActivityActivity.class);
                        intent.putExtra("id", item.getId());
                        // The other two lists in this package pass 8 and 10 here.
                        intent.putExtra("status", 7);
                        startActivity(intent);
                    }
                });

            }
        };
    }

    /**
     * Each call builds a fresh map from the current fields, with deptId turned into a string.
     */
    void request(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("deptId", String.valueOf(deptId));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("searchValue", searchValue);
        mPresenter.getWallPaper(map);
    }
}
