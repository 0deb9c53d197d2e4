/*
 * Shows a paged list of construction items for one department, filtered by a status that the user
 * picks from four tabs. initView wires the tabs, the adapter and the refresh and load-more
 * listeners. initData reads deptId from MMKV and calls request, which builds a query from the
 * shared fields pageNum, pageSize, deptId and status and passes it to the presenter. The view
 * callback getMyConstructionList fills mJobList, which the adapter renders, and turns load-more
 * off once the total is reached. getWallPaperFailed rolls the page back, and tab clicks set
 * status, restyle the tabs in bottomSet and restart from page 1.
 */
package com.mf.yunniu.resident.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import com.mf.yunniu.resident.activity.service.community.MyBuildingDetailActivity;
import com.mf.yunniu.resident.contract.service.MyBuildClaimContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBuildClaimFragment extends MvpFragment<MyBuildClaimContract.MyBuildClaimPresenter> implements MyBuildClaimContract.IMyBuildClaimView, View.OnClickListener {

    private LinearLayout notStartActivity;
    private TextView notStartTxt;
    private TextView notStartLine;

    private LinearLayout applyActivity;
    private TextView applyTxt;
    private TextView applyLine;

    private LinearLayout startActivity;
    private TextView startTxt;
    private TextView startLine;

    private LinearLayout finishActivity;
    private TextView finishTxt;
    private TextView finishLine;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * The adapter is built over this list. Rows are added or cleared here and then shown with
     * notifyDataSetChanged.
     */
    private List<ConstructionListBean.DataBean.RowsBean> mJobList;
    /**
     * Tab filter. The value 1 is the first tab and sends no status parameter; 2, 3 and -2 are the
     * other tabs, as set in onClick. It is also passed to the detail screen.
     */
    int status = 1;
    /**
     * Rows asked for per request. The load-more check relies on full pages having exactly this
     * many rows.
     */
    int pageSize = 20;
    /**
     * One-based page index. Refresh and tab changes reset it to 1, load-more raises it and a
     * failed request lowers it again.
     */
    int pageNum = 1;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * initData overwrites the constructor value with the stored one, or -1 when none is stored.
     */
    int deptId;

    public MyBuildClaimFragment(int deptId) {
        this.deptId = deptId;
    }

    public MyBuildClaimFragment() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_claim;
    }

    @Override
    protected MyBuildClaimContract.MyBuildClaimPresenter createPresent() {
        return new MyBuildClaimContract.MyBuildClaimPresenter();
    }

    @Override
    public void initView() {
        notStartActivity = rootView.findViewById(R.id.not_start_activity);
        notStartTxt = rootView.findViewById(R.id.not_start_txt);
        notStartLine = rootView.findViewById(R.id.not_start_line);

        applyActivity = rootView.findViewById(R.id.apply_activity);
        applyTxt = rootView.findViewById(R.id.apply_txt);
        applyLine = rootView.findViewById(R.id.apply_line);

        startActivity = rootView.findViewById(R.id.start_activity);
        startTxt = rootView.findViewById(R.id.start_txt);
        startLine = rootView.findViewById(R.id.start_line);

        finishActivity = rootView.findViewById(R.id.finish_activity);
        finishTxt = rootView.findViewById(R.id.finish_txt);
        finishLine = rootView.findViewById(R.id.finish_line);

        mRefreshLayout = rootView.findViewById(R.id.m_refreshLayout);
        recyclerview = rootView.findViewById(R.id.recyclerview);

        notStartActivity.setOnClickListener(this);
        applyActivity.setOnClickListener(this);
        startActivity.setOnClickListener(this);
        finishActivity.setOnClickListener(this);

        // The list must exist before initAdapter, because the adapter is created over it.
        mJobList = new ArrayList<>();
        baseQuickAdapter = initAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.notifyDataSetChanged();
        // Only the text colour of the first tab is set here, to match the default status 1. Its
        // line and bold style stay as the layout defines them.
        notStartTxt.setTextColor(getResources().getColor(R.color.colorblack));

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh drops all rows, re-enables load-more and starts again at page
                // 1.
                mJobList.clear();
                baseQuickAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                request();
                // finishRefresh runs as soon as the request is issued, not in the response
                // callback.
                mRefreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(true);
                // Fewer rows than the pages asked for means the last page was short.
                if (mJobList.size() < pageNum * pageSize){
                    showMsg("没有更多数据！");
                } else {
                    showMsg("加载更多");
                    // Example: with pageNum 2 and 40 rows loaded, 40 is not less than 2*20, so
                    // page 3 is requested. With 35 rows, the toast is shown instead.
                    pageNum++;
                    request();
                }
            }
        });
    }

    private BaseQuickAdapter initAdapter() {
        // Each row uses fixed labels, hides amount_layout and shows content, expected time, badge,
        // name and image.
        return new BaseQuickAdapter<ConstructionListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_community_welfare, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, ConstructionListBean.DataBean.RowsBean item) {
                helper.setText(R.id.welfare_name,"共建内容：");
                helper.setText(R.id.welfare_time_title,"期望完成时间：");
                helper.setText(R.id.welfare_name_content,item.getContent());
                helper.setGone(R.id.amount_layout,false);
                ImageView imageView = helper.getView(R.id.type_image);
                // An empty expected time is shown as "-". Without this branch, a recycled row
                // would keep the previous row's time.
                if (StringUtils.isNotEmpty(item.getExpectTime())){
                    helper.setText(R.id.welfare_time,item.getExpectTime());
                }else{
                    helper.setText(R.id.welfare_time,"-");
                }
                // Only statuses 2, 3 and -2 set a badge image. Other rows clear the badge.
                switch (item.getStatus()){
                    case 2:
                        Glide.with(context).load(R.drawable.confirm_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                        break;
                    case 3:
                        Glide.with(context).load(R.drawable.status_finish_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                        break;
                    case -2:
                        Glide.with(context).load(R.drawable.offline_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                        break;
                    default:
                        // Rows are recycled, so without this clear a row reused from a status-2
                        // item would keep its badge.
                        Glide.with(context).clear(imageView);
                        break;
                }
                helper.setText(R.id.item_title,item.getName());
                ImageView image = helper.getView(R.id.item_image);
                // The content image shows the background drawable while loading, and disk caching
                // is off, as for the badges.
                Glide.with(getActivity()).load(item.getContentImage()).placeholder(R.drawable.background).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                // A fresh listener is set on every bind, so a recycled view opens the item it now
                // shows. It sends the current tab's status, not the item's own status.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyBuildingDetailActivity.class);
                        intent.putExtra("id",item.getId());
                        intent.putExtra("status",status);
                        startActivity(intent);
                    }
                });
            }
        };
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs after the constructor, so the stored deptId wins over any value passed in.
        deptId = MMKVUtils.getInteger("deptId",-1);
        request();
    }

    public void request() {
        // Every value is sent as a string. For status 1 the status key is left out, so the first
        // tab is unfiltered.
        Map map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("deptId", "" + deptId);
        if (status != 1){
            map.put("status","" + status);
        }
        mPresenter.getData(map);
    }

    @Override
    public void getWallPaperFailed(Throwable t) {
        // Undoes the increment from load-more so the next attempt asks for the same page again.
        // Page 1 is never lowered.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void getMyConstructionList(ConstructionListBean constructionListBean) {
        // A page-1 response replaces the list, while later pages append to it. This is why tab
        // switches and refreshes reset pageNum to 1.
        if (pageNum == 1){
            mJobList.clear();
        }
        if (constructionListBean.getCode() == 200 && constructionListBean.getData() != null) {
            // A total of 0 shows the empty layout and stops load-more. Any earlier rows were
            // already cleared above, because the page is 1.
            if (constructionListBean.getData().getTotal() == 0) {
                View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
                baseQuickAdapter.setEmptyView(emptyView);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                for (ConstructionListBean.DataBean.RowsBean rowbean: constructionListBean.getData().getRows()){
                    mJobList.add(rowbean);
                }
                // Example: with a total of 45, page 2 leaves 40 rows, so load-more stays on. Page
                // 3 brings 45 rows, and load-more is switched off.
                if (constructionListBean.getData().getTotal() <= mJobList.size()){
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        }
        // This runs for every response, including a code other than 200, so a cleared page-1 list
        // is redrawn empty.
        baseQuickAdapter.notifyDataSetChanged();
    }

    //底部点击事件
    public void bottomSet(int position) {
        // All four tabs are first set to the unselected look, so only the one chosen below ends up
        // highlighted.
        notStartLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        notStartTxt.setTextColor(getResources().getColor(R.color.colordark));
        notStartTxt.setTypeface(null,Typeface.NORMAL);
        applyLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        applyTxt.setTextColor(getResources().getColor(R.color.colordark));
        applyTxt.setTypeface(null,Typeface.NORMAL);
        startLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        startTxt.setTextColor(getResources().getColor(R.color.colordark));
        startTxt.setTypeface(null,Typeface.NORMAL);
        finishLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        finishTxt.setTextColor(getResources().getColor(R.color.colordark));
        finishTxt.setTypeface(null,Typeface.NORMAL);

        // 选中颜色
        switch (position) {
            // Positions 0 to 3 follow the tab order used in onClick. Any other position leaves
            // every tab unselected.
            case 0:
                notStartLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                notStartTxt.setTextColor(getResources().getColor(R.color.colorblack));
                notStartTxt.setTypeface(null,Typeface.BOLD);
                break;
            case 1:
                applyLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                applyTxt.setTextColor(getResources().getColor(R.color.colorblack));
                applyTxt.setTypeface(null,Typeface.BOLD);
                break;
            case 2:
                startLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                startTxt.setTextColor(getResources().getColor(R.color.colorblack));
                startTxt.setTypeface(null,Typeface.BOLD);
                break;
            case 3:
                finishLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                finishTxt.setTextColor(getResources().getColor(R.color.colorblack));
                finishTxt.setTypeface(null,Typeface.BOLD);
                break;
        }
        // Old rows are not cleared here. They stay on screen until the page-1 response clears them
        // in getMyConstructionList.
        pageNum = 1;
        mRefreshLayout.setEnableLoadMore(true);
        request();
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already active does nothing, so no duplicate request is sent.
        // The status order is 1, 2, 3, -2 for positions 0 to 3.
        int id = v.getId();
        if (id == R.id.not_start_activity) {
            if (status != 1){
                status = 1;
                bottomSet(0);
            }
        } else if (id == R.id.apply_activity) {
            if (status != 2){
                status = 2;
                bottomSet(1);
            }
        } else if (id == R.id.start_activity) {
            if (status != 3){
                status = 3;
                bottomSet(2);
            }
        } else if (id == R.id.finish_activity) {
            if (status != -2){
                status = -2;
                bottomSet(3);
            }
        }
    }


}
