/*
 * Shows a ranked, paged list for one of three statistics, chosen by the status intent extra: 1 for
 * reported events, 2 for finished incidents and 3 for patrol check-in duration. initData reads
 * status, sets a current-month range and requests page 1. Pull-to-refresh, load-more and the
 * month, quarter and year buttons all reuse that status to pick one of three presenter calls, each
 * with a PageBean and the current startTime/endTime. Results arrive in getData, which appends rows
 * to beanList, the list the adapter shows, and turns off load-more once every row has been
 * fetched.
 */
package com.mf.yunniu.grid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.grid.bean.census.ReportBean;
import com.mf.yunniu.grid.contract.ReportedEventsContract;
import com.mf.yunniu.utils.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ReportedEventsActivity extends MvpActivity<ReportedEventsContract.ReportedEventsPresenter> implements ReportedEventsContract.IReportedEventsView, View.OnClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private TextView censusTime;
    private LinearLayout topRightLayout;
    private TextView censusMonth;
    private TextView censusQuarter;
    private TextView censusYear;
    private TextView titleText4;
    private RecyclerView recyclerview1;
    private BaseQuickAdapter baseQuickAdapter;
    private List<ReportBean.DataBean.RowsBean> beanList;
    /**
     * Range bounds for every request, set from DateUtils for month, quarter or year.
     */
    String startTime = "", endTime = "";
    /**
     * pageNum is 1-based and is reset to 1 whenever the list is reloaded from scratch.
     */
    int pageSize = 20;
    int pageNum = 1;
    /**
     * Set from the intent in initData; any value other than 1, 2 or 3 sends no request and sets no
     * title.
     */
    int status;
    int dayStatus;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        mRefreshLayout = findViewById(R.id.m_refreshLayout);
        censusTime = findViewById(R.id.census_time);
        topRightLayout = findViewById(R.id.top_right_layout);
        censusMonth = findViewById(R.id.census_month);
        censusQuarter = findViewById(R.id.census_quarter);
        censusYear = findViewById(R.id.census_year);
        titleText4 = findViewById(R.id.title_text_4);
        recyclerview1 = findViewById(R.id.recyclerview_1);
        recyclerview1.setLayoutManager(new LinearLayoutManager(context));
        beanList = new ArrayList<>();
        ivBack.setOnClickListener(this);
        censusMonth.setOnClickListener(this);
        censusQuarter.setOnClickListener(this);
        censusYear.setOnClickListener(this);
        baseQuickAdapter = initAdapter();
        recyclerview1.setAdapter(baseQuickAdapter);
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        // Pull-to-refresh ends the spinner at once, then reloads page 1 with load-more turned back
        // on.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(true);
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                mRefreshLayout.setEnableLoadMore(true);
                if (status == 1) {
                    mPresenter.getReportByTime(new PageBean(pageNum, pageSize), startTime, endTime);
                } else if (status == 2) {
                    mPresenter.getFinishIncidentByTime(new PageBean(pageNum, pageSize), startTime, endTime);
                } else if (status == 3) {
                    mPresenter.getFinishClockByTime(new PageBean(pageNum, pageSize), startTime, endTime);
                }
            }
        });
        // Load-more ends its indicator at once and asks for the next page; if the request fails,
        // getWallPaperFailed rolls pageNum back.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(true);
                pageNum++;
                if (status == 1) {
                    mPresenter.getReportByTime(new PageBean(pageNum, pageSize), startTime, endTime);
                } else if (status == 2) {
                    mPresenter.getFinishIncidentByTime(new PageBean(pageNum, pageSize), startTime, endTime);
                } else if (status == 3) {
                    mPresenter.getFinishClockByTime(new PageBean(pageNum, pageSize), startTime, endTime);
                }
            }
        });
        // Titles follow status; status 3 ranks check-in duration, so its last column is headed
        // with duration instead of count.
        if (status == 1) {
            tvTitle.setText("上报事件排行(件)");
            titleText4.setText("数量");
        } else if (status == 2) {
            tvTitle.setText("处理事件排行(件)");
            titleText4.setText("数量");
        } else if (status == 3) {
            tvTitle.setText("巡查打卡时长排行");
            titleText4.setText("有效打卡时长");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives 0, which matches no branch, so no request is sent.
        status = getIntent().getIntExtra("status", 0);
        dayStatus = getIntent().getIntExtra("dayStatus", 0);
        // The first load always covers the current month, matching the month button.
        String[] dayTime = DateUtils.getMonthDay();
        startTime = dayTime[0];
        endTime = dayTime[1];
        if (status == 1) {
            mPresenter.getReportByTime(new PageBean(pageNum, pageSize), startTime, endTime);
        } else if (status == 2) {
            mPresenter.getFinishIncidentByTime(new PageBean(pageNum, pageSize), startTime, endTime);
        } else if (status == 3) {
            mPresenter.getFinishClockByTime(new PageBean(pageNum, pageSize), startTime, endTime);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reported_events;
    }

    @Override
    public void getData(ReportBean data) {
        // A page-1 response replaces the list rather than appending to it.
        if (pageNum == 1) {
            beanList.clear();
        }
        if (data != null) {
            if (data.getData().getRows().size() > 0) {
                beanList.addAll(data.getData().getRows());
                // For example, with total 45 and pageSize 20, page 2 gives 40 and leaves load-more
                // on, while page 3 gives 60 and turns it off.
                if (data.getData().getTotal() <= pageNum * pageSize) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                // The empty layout is set when the response has no rows or is null; the adapter
                // shows it only while beanList is empty.
                baseQuickAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_data_emtry, null));
            }
        } else {
            baseQuickAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_data_emtry, null));
        }
        baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWallPaper(BaseBean data) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Undoes the increment made by load-more so the next attempt asks for the same page; page
        // 1 is never reduced below 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    private BaseQuickAdapter initAdapter() {
        // The adapter is bound to beanList itself, so getData and showMPY change the list in place
        // and then notify.
        return new BaseQuickAdapter<ReportBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_census, beanList) {
            @Override
            protected void convert(BaseViewHolder helper, ReportBean.DataBean.RowsBean item) {
                TextView itemCensusText1 = helper.getView(R.id.item_census_text_1);
                ImageView itemCensusImg = helper.getView(R.id.item_census_img);
                // The first three positions show medal images; later rows show a rank label, for
                // example position 3 shows "NO.4".
                if (helper.getLayoutPosition() == 0) {
                    itemCensusImg.setVisibility(View.VISIBLE);
                    itemCensusText1.setVisibility(View.GONE);
                    itemCensusImg.setImageDrawable(getResources().getDrawable(R.drawable.sensus_first));
                } else if (helper.getLayoutPosition() == 1) {
                    itemCensusImg.setVisibility(View.VISIBLE);
                    itemCensusText1.setVisibility(View.GONE);
                    itemCensusImg.setImageDrawable(getResources().getDrawable(R.drawable.census_second));
                } else if (helper.getLayoutPosition() == 2) {
                    itemCensusImg.setVisibility(View.VISIBLE);
                    itemCensusText1.setVisibility(View.GONE);
                    itemCensusImg.setImageDrawable(getResources().getDrawable(R.drawable.sensus_third));
                } else {
                    itemCensusImg.setVisibility(View.GONE);
                    itemCensusText1.setVisibility(View.VISIBLE);
                    itemCensusText1.setText("NO." + (helper.getLayoutPosition() + 1));
                }
                helper.setText(R.id.item_census_text_2, item.getTitle());
                helper.setText(R.id.item_census_text_3, item.getCommunityName());
                helper.setText(R.id.item_census_text_4, item.getNum());
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.right_more_appear) {
            Intent intent = new Intent(this, ReportedEventsActivity.class);
            intent.putExtra("status", 1);
            startActivity(intent);
        } else if (id == R.id.census_more_2) {
            Intent intent2 = new Intent(this, ReportedEventsActivity.class);
            intent2.putExtra("status", 2);
            startActivity(intent2);
        } else if (id == R.id.census_more_3) {
            Intent intent3 = new Intent(this, ReportedEventsActivity.class);
            intent3.putExtra("status", 3);
            startActivity(intent3);
        } else if (id == R.id.census_month) {
            showMPY(1);
        } else if (id == R.id.census_quarter) {
            showMPY(2);
        } else if (id == R.id.census_year) {
            showMPY(3);
        }
    }

    /**
     * The parameter status picks the period (1 month, 2 quarter, 3 year) and highlights that
     * button, while this.status still picks which statistic is requested.
     */
    public void showMPY(int status) {
        // The old rows are dropped right away and the adapter redraws at once. It redraws again
        // when getData handles the response.
        beanList.clear();
        baseQuickAdapter.notifyDataSetChanged();
        if (status == 1) {
            censusMonth.setBackground(getResources().getDrawable(R.drawable.shape_corner_blue_25));
            censusMonth.setTextColor(getResources().getColor(R.color.colorWhite));
            censusQuarter.setTextColor(getResources().getColor(R.color.colorBlue));
            censusYear.setTextColor(getResources().getColor(R.color.colorBlue));
            censusYear.setBackground(getResources().getDrawable(R.color.colorBlue10));
            censusQuarter.setBackground(getResources().getDrawable(R.color.colorBlue10));

            String[] dayTime = DateUtils.getMonthDay();
            startTime = dayTime[0];
            endTime = dayTime[1];
        } else if (status == 2) {
            censusQuarter.setBackground(getResources().getDrawable(R.drawable.shape_corner_blue_25));
            censusQuarter.setTextColor(getResources().getColor(R.color.colorWhite));
            censusMonth.setTextColor(getResources().getColor(R.color.colorBlue));
            censusMonth.setBackground(getResources().getDrawable(R.color.colorBlue10));
            censusYear.setTextColor(getResources().getColor(R.color.colorBlue));
            censusYear.setBackground(getResources().getDrawable(R.color.colorBlue10));

            String[] dayTime = DateUtils.getSeasonDay();
            startTime = dayTime[0];
            endTime = dayTime[1];
        } else if (status == 3) {
            censusYear.setBackground(getResources().getDrawable(R.drawable.shape_corner_blue_25));
            censusMonth.setTextColor(getResources().getColor(R.color.colorBlue));
            censusMonth.setBackground(getResources().getDrawable(R.color.colorBlue10));
            censusYear.setTextColor(getResources().getColor(R.color.colorWhite));
            censusQuarter.setBackground(getResources().getDrawable(R.color.colorBlue10));
            censusQuarter.setTextColor(getResources().getColor(R.color.colorBlue));

            String[] dayTime = DateUtils.getYearDay();
            startTime = dayTime[0];
            endTime = dayTime[1];
        }
        // The range label joins the two bounds with a dash.
        censusTime.setText(startTime + "-" + endTime);
        // Any period change restarts paging at page 1 and turns load-more back on, because the
        // earlier total no longer applies.
        pageNum = 1;
        mRefreshLayout.setEnableLoadMore(true);
        if (this.status == 1) {
            mPresenter.getReportByTime(new PageBean(pageNum, pageSize), startTime, endTime);
        } else if (this.status == 2) {
            mPresenter.getFinishIncidentByTime(new PageBean(pageNum, pageSize), startTime, endTime);
        } else if (this.status == 3) {
            mPresenter.getFinishClockByTime(new PageBean(pageNum, pageSize), startTime, endTime);
        }
    }

    @Override
    protected ReportedEventsContract.ReportedEventsPresenter createPresenter() {
        return new ReportedEventsContract.ReportedEventsPresenter();
    }
}
