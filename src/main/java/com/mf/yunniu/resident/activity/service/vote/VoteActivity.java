/*
 * Lists votes for a department in pages of 20, filtered by one of three tabs that set the status
 * codes 1, 0 and 3. Every fetch goes through request(), which sends the current deptId, pageNum,
 * pageSize and status to the presenter. The answer arrives in getVoteList, which replaces or
 * extends baseList and turns load-more on or off from the reported total. Pull-to-refresh,
 * load-more and tab taps only adjust pageNum or status before calling request(), and a failed
 * fetch steps pageNum back. Tapping a row opens one of two detail screens chosen by vote type.
 */
package com.mf.yunniu.resident.activity.service.vote;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mf.yunniu.resident.bean.service.vote.VoteListBean;
import com.mf.yunniu.resident.contract.service.vote.VoteContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteActivity extends MvpActivity<VoteContract.VotePresenter> implements VoteContract.IVoteView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout voteStartActivity;
    private TextView voteStart;
    private TextView voteStartLine;
    private LinearLayout notStartVoteActivity;
    private TextView notStartVoteTxt;
    private TextView notStartVoteLine;
    private LinearLayout finishVoteActivity;
    private TextView finishVoteTxt;
    private TextView finishVoteLine;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * Rows shown by the adapter; cleared on refresh and whenever a page-1 response arrives, and
     * appended to for later pages.
     */
    private List<VoteListBean.DataBean.RowsBean> baseList;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Status filter sent with each request; it starts at 1, the code the first tab sets.
     */
    int status=1;
    int pageSize=20;
    /**
     * 1-based page index; request() always sends its current value, so callers set it before
     * calling.
     */
    int pageNum=1;
    /**
     * Latest response; the load-more listener reads its total to decide whether another page
     * exists.
     */
    private VoteListBean voteListBean=new VoteListBean();
    /**
     * Department filter from the intent, 0 when the extra is absent.
     */
    int deptId;
    @Override
    protected VoteContract.VotePresenter createPresenter() {
        return new VoteContract.VotePresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        voteStartActivity = findViewById(R.id.vote_start_activity);
        voteStart = findViewById(R.id.vote_start);
        voteStartLine = findViewById(R.id.vote_start_line);
        notStartVoteActivity = findViewById(R.id.not_start_vote_activity);
        notStartVoteTxt = findViewById(R.id.not_start_vote_txt);
        notStartVoteLine = findViewById(R.id.not_start_vote_line);
        finishVoteActivity = findViewById(R.id.finish_vote_activity);
        finishVoteTxt = findViewById(R.id.finish_vote_txt);
        finishVoteLine = findViewById(R.id.finish_vote_line);
        mRefreshLayout = findViewById(R.id.m_refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        ivBack.setOnClickListener(this);
        voteStartActivity.setOnClickListener(this);
        notStartVoteActivity.setOnClickListener(this);
        finishVoteActivity.setOnClickListener(this);
        tvTitle.setText("民主投票");
        baseList=new ArrayList<>();
        baseQuickAdapter=initAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.notifyDataSetChanged();
        // Refresh clears the rows at once and re-enables load-more before asking for page 1.
        // finishRefresh is called straight after request(), so the spinner stops before the
        // response has come back.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                baseList.clear();
                baseQuickAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum=1;
                request();
                mRefreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced only while rows remain. With total 40, after page 2 all 40
                // rows have been asked for, so the message shows and no request is sent.
                mRefreshLayout.finishLoadMore(true);
                if (voteListBean != null && voteListBean.getData() != null && pageNum * pageSize >= voteListBean.getData().getTotal()){
                    showMsg("没有更多数据！");
                    return;
                }
                // The page is advanced before the request; if the request fails,
                // getWallPaperFailed steps it back.
                pageNum++;
                request();
                showMsg("加载更多");
            }
        });
    }

    private BaseQuickAdapter initAdapter() {
        BaseQuickAdapter<VoteListBean.DataBean.RowsBean, BaseViewHolder> useAdapter = new BaseQuickAdapter<VoteListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_status_vote, baseList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, VoteListBean.DataBean.RowsBean bean) {
                helper.setText(R.id.item_title_activity, bean.getName());
                helper.setText(R.id.item_time_activity, bean.getBeginTime());
                ImageView iconView=helper.getView(R.id.item_img_activity);
                // Cover images skip Glide's disk cache and show the not_image drawable until
                // loaded.
                Glide.with(VoteActivity.this)
                        .load(bean.getCoverImg())
                        .placeholder(R.drawable.not_image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iconView);
                TextView status=helper.getView(R.id.item_status_activity); status.setVisibility(View.VISIBLE);
                // Type 2 is labelled 普通投票 in blue and any other type 评选投票 in orange; both labels
                // share one background drawable.
                if (bean.getVoteType()==2){
                    status.setText("普通投票");
                    status.setTextColor(getResources().getColor(R.color.colorBlue3));
                    status.setBackground(getResources().getDrawable(R.drawable.home_blue_shape_corner));
                }else {
                    status.setText("评选投票");
                    status.setTextColor(getResources().getColor(R.color.colororange));
                    status.setBackground(getResources().getDrawable(R.drawable.home_blue_shape_corner));
                }

                LinearLayout itemLayout=helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(v -> {
                  // Navigation tests for type 1: type 1 opens VoteDetailActivity and every other
                  // type opens VoteCommonDetailActivity, each given the row id as voteId.
                  if (bean.getVoteType()==1){
                      Intent intent = new Intent(context, VoteDetailActivity.class);
                      intent.putExtra("voteId",bean.getId());
                      startActivity(intent);
                  }else {
                      Intent intent = new Intent(context, VoteCommonDetailActivity.class);
                      intent.putExtra("voteId",bean.getId());
                      startActivity(intent);
                  }


                });

            }
        };
        return useAdapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deptId=getIntent().getIntExtra("deptId",0);
        request();
    }

    private void request() {
        Map<String, String> urlParams = new HashMap<>();
        // All four parameters go as strings; status carries whichever tab is selected.
        urlParams.put("deptId",String.valueOf(deptId));
        urlParams.put("pageNum", String.valueOf(pageNum));
        urlParams.put("pageSize", String.valueOf(pageSize));
        urlParams.put("status",String.valueOf(status));
        mPresenter.getData(urlParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vote;
    }

    @Override
    public void getVoteList(VoteListBean voteListBean) {
        this.voteListBean = voteListBean;
        // Page 1 replaces the list and later pages append, so after a tab switch, which resets
        // pageNum to 1 without clearing, only the new tab's rows remain once its response arrives.
        if (pageNum==1){
            baseList.clear();
        }
        // A total of 0 shows the empty layout, adds no rows and turns load-more off.
        if (voteListBean.getData().getTotal()==0){
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry,null));
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            baseList.addAll(voteListBean.getData().getRows());
        }
        baseQuickAdapter.notifyDataSetChanged();
        // Load-more stays on only while rows remain beyond the pages fetched: with total 45 and
        // pageSize 20, page 2 gives 40 < 45 so it stays on, and page 3 gives 60 >= 45 so it turns
        // off.
        int a = pageNum * pageSize;
        if (this.voteListBean.getData().getTotal()<=a){
            mRefreshLayout.setEnableLoadMore(false);
        }else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Undoes the load-more increment so the next attempt asks for the same page: a failed page
        // 3 leaves pageNum at 2, and the next load-more requests 3 again. pageNum is never taken
        // below 1.
        if (pageNum > 1) {
            pageNum--;
        }
        showMsg("加载失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.vote_start_activity:
                // Each tab sets its status code and highlight index only when the status changes,
                // so tapping the selected tab does nothing. Tab 0 maps to status 1, tab 1 to
                // status 0 and tab 2 to status 3.
                if (status!=1){
                    status=1;
                    bottomSet(0);
                }
                break;
            case R.id.not_start_vote_activity:
                if (status!=0){
                    status=0;
                    bottomSet(1);
                }
                break;
            case R.id.finish_vote_activity:
                if (status!=3){
                    status=3;
                    bottomSet(2);
                }
                break;
        }
    }
    //tab选择器所需要的,index从0开始
    public void bottomSet(int index) {
        // All three tabs are first reset to a white underline and dark normal text, then the
        // chosen one is drawn blue and bold; an index outside 0 to 2 leaves none highlighted but
        // still reloads.
        notStartVoteLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        notStartVoteTxt.setTextColor(getResources().getColor(R.color.colordark));
        notStartVoteTxt.setTypeface(null, Typeface.NORMAL);

        voteStartLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        voteStart.setTextColor(getResources().getColor(R.color.colordark));
        voteStart.setTypeface(null, Typeface.NORMAL);

        finishVoteLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        finishVoteTxt.setTextColor(getResources().getColor(R.color.colordark));
        finishVoteTxt.setTypeface(null, Typeface.NORMAL);
        switch (index) {
            case 0:
                voteStartLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                voteStart.setTextColor(getResources().getColor(R.color.colorblack));
                voteStart.setTypeface(null, Typeface.BOLD);
                break;
            case 1:
                notStartVoteLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                notStartVoteTxt.setTextColor(getResources().getColor(R.color.colorblack));
                notStartVoteTxt.setTypeface(null, Typeface.BOLD);

                break;
            case 2:
                finishVoteLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                finishVoteTxt.setTextColor(getResources().getColor(R.color.colorblack));
                finishVoteTxt.setTypeface(null, Typeface.BOLD);
                break;
            default:
                break;
        }
        // Switching tab restarts at page 1; the old rows stay on screen until getVoteList clears
        // them when the response arrives.
        pageNum=1;
        request();
    }
}
