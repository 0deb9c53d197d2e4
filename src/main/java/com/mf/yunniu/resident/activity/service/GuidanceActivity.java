/*
 * Lists guide entries for a department in pages of 10, with pull-to-refresh, load-more and a
 * keyword search. pageNum, pageSize, deptId and searchValue are shared state: initData, the
 * refresh and load-more listeners and the search box set them and then call the presenter's
 * getWallPaper, whose reply comes back through getWallPaper here. A reply for page 1 replaces
 * mJobList while later pages append to it, and the reported total decides whether load-more stays
 * on. A failure steps pageNum back so the next load-more retries the same page, and tapping a row
 * opens a detail screen for its id.
 */
package com.mf.yunniu.resident.activity.service;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.bean.GuidelineBean;
import com.mf.yunniu.resident.contract.service.GuidanceContract;
import com.mf.yunniu.utils.DateUtil;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuidanceActivity extends MvpActivity<GuidanceContract.GuidancePresenter>
        implements GuidanceContract.IGuidanceView {
    /**
     * Data of the last reply with code 200; a reply with any other code leaves the previous value,
     * which the load-more check still reads.
     */
    GuidelineBean.DataBean dataBean;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    int pageSize = 10;
    int pageNum =1;
    int deptId;
    /**
     * The adapter is built over this list, so it is only cleared or appended to, never reassigned.
     */
    private List<GuidelineBean.DataBean.RowsBean> mJobList;
    private BaseQuickAdapter mJobListAdapter;
    /**
     * Keyword sent with every request; empty until the search box is submitted, then reused by
     * refresh and load-more.
     */
    String searchValue="";
    @Override
    public void getWallPaper(GuidelineBean guidelineBean) {
        if (guidelineBean.getCode() == 200) {
            dataBean = guidelineBean.getData();
        }
        // Page 1 replaces the rows, which covers the first load, a refresh and a new search.
        if (pageNum == 1) {
            mJobList.clear();
        }
        // With no data or a total of 0 the empty layout is shown and load-more is turned off.
        if (dataBean == null || guidelineBean.getData() == null || guidelineBean.getData().getTotal() == 0) {
            View mEmtryView = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
            mJobListAdapter.setEmptyView(mEmtryView);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mJobList.addAll(guidelineBean.getData().getRows());
            // With total 25 and pageSize 10, page 2 has loaded 20 rows, fewer than 25, so
            // load-more stays on; page 3 reaches 30, at least 25, so it is turned off.
            if (guidelineBean.getData().getTotal() <= (pageNum * pageSize)) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        mJobListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {
        // Undoes the increment made by load-more so the next attempt asks for the same page; page
        // 1 is never decremented.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Department id from the launching intent, 0 when absent.
        deptId=getIntent().getIntExtra("deptId",0);
        mPresenter.getWallPaper( pageNum, pageSize,deptId,searchValue);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guidance;
    }


    @Override
    protected GuidanceContract.GuidancePresenter createPresenter() {
        return new GuidanceContract.GuidancePresenter();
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

        ivBack.setOnClickListener(view -> back());
        tvTitle.setText("办事指南");
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The load-more indicator is closed at once, before the reply arrives.
                mRefreshLayout.finishLoadMore(true);
                pageNum++;
                // This only shows a message, and the request below is still sent. With pageNum 3,
                // pageSize 10 and total 25, 20 rows are loaded and 20 < 25, so no message appears.
                if (dataBean != null && (pageNum - 1) * pageSize >= dataBean.getTotal()) {
                    showMsg("没有更多数据！");
                }
                mPresenter.getWallPaper(pageNum,pageSize,deptId,searchValue);
                showMsg("加载更多");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout.finishRefresh(true);
                // Rows are cleared at once so the old list disappears before the reply, and
                // load-more is turned back on because an earlier last page may have turned it off.
                mJobList.clear();
                mJobListAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                mPresenter.getWallPaper(pageNum,pageSize,deptId,searchValue);
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Created before initAdapter because the adapter takes this list reference.
        mJobList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        recyclerview.setAdapter(mJobListAdapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's send action or an Enter key event; returning true
                // consumes the event.
                if(actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() ==
                        KeyEvent.KEYCODE_ENTER)){
                    searchValue=etSearch.getText().toString();
                    // Resetting to page 1 makes the reply replace the current rows rather than
                    // append to them.
                    pageNum=1;
                    mPresenter.getWallPaper( pageNum, pageSize,deptId,searchValue);
                    return true;
                }
                return false;
            }
        });
    }

    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<GuidelineBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_guidance, mJobList) {

            @Override
            protected void convert(BaseViewHolder helper, GuidelineBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_title_guidance, item.getTitle());
                // An empty update time falls back to today's date as yyyy-MM-dd; otherwise the
                // first 10 characters are kept, so a non-empty value needs at least 10 characters.
                if(StringUtils.isEmpty(item.getUpdateTime())){
                    String now =  DateUtil.dateTostr(new Date(), "yyyy-MM-dd");
                    helper.setText(R.id.item_time_guidance,now);
                }else{
                    helper.setText(R.id.item_time_guidance,item.getUpdateTime().substring(0, 10));
                }
                RelativeLayout mLayout = helper.getView(R.id.itemLayout);
                // The listener is set on every bind so that a recycled row opens the item it
                // currently shows.
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, DetailActivityActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("status", 3);
                        startActivity(intent);
                    }
                });
            }
        };
    }
}
