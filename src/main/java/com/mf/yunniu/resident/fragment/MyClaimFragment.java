/*
 * Shows a paged list of wish rows, 20 per page, filtered by a status that four tabs choose, with
 * pull-to-refresh and load-more. request() turns the shared pageNum, pageSize, deptId and status
 * fields into a parameter map and hands it to the presenter. Replies come back through
 * getWishListList, which either replaces or extends mJobList, the list the adapter renders.
 * Failures come back through getWallPaperFailed. Tabs, refresh and load-more all set pageNum and
 * status before calling request(). Tapping a row opens the detail screen with the row id and the
 * current filter.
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
import com.mf.yunniu.resident.activity.service.community.MyClainDetailActivity;
import com.mf.yunniu.resident.bean.service.WishListBean;
import com.mf.yunniu.resident.contract.service.MyClaimContract;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClaimFragment extends MvpFragment<MyClaimContract.MyClaimPresenter> implements MyClaimContract.IMyClaimView, View.OnClickListener {
    /**
     * Filter sent with each request. 0 sends no status key, and the tabs set 2, 3 or -2. The same
     * value is passed to the detail screen.
     */
    int status = 0;
    int pageSize = 20;
    /**
     * 1-based page to request. Load-more raises it before sending, and a failed request lowers it
     * again.
     */
    int pageNum = 1;
    /**
     * Data of the last reply with code 200. Load-more does nothing until this is set, and it reads
     * the total from it.
     */
    WishListBean.DataBean dataBean;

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
    int deptId;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * Cleared and filled in place, never reassigned, because the adapter holds this same list
     * instance.
     */
    private List<WishListBean.DataBean.RowsBean> mJobList;
    private BaseQuickAdapter baseQuickAdapter;

    /**
     * deptId is sent with every page request. It is kept in the arguments too, so a fragment the
     * system restores reads it back in initData.
     */
    public MyClaimFragment(int deptId) {
        this.deptId = deptId;
        Bundle bundle = new Bundle();
        bundle.putInt("deptId", deptId);
        setArguments(bundle);
    }

    /**
     * Constructor used when the system re-creates the fragment. deptId then comes from the
     * arguments in initData; without arguments it stays 0.
     */
    public MyClaimFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_claim;
    }

    @Override
    protected MyClaimContract.MyClaimPresenter createPresent() {
        return new MyClaimContract.MyClaimPresenter();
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
        // Created before initAdapter, because the adapter keeps a reference to this list.
        mJobList = new ArrayList<>();
        baseQuickAdapter = initAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.notifyDataSetChanged();
        // Marks the first tab as current to match the starting status 0, by colour only.
        notStartTxt.setTextColor(getResources().getColor(R.color.colorblack));
        //-----------刷新页面----------------
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Old rows vanish at once, and resetting pageNum to 1 makes the reply take the
                // replace path.
                mJobList.clear();
                baseQuickAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                request();
                // Called right after sending, so the spinner stops before the reply arrives.
                mRefreshLayout.finishRefresh(true);
            }
        });
        //-----------加载下一页----------------
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stopped first, so the spinner ends on every path, including the early return and
                // the no-more case.
                mRefreshLayout.finishLoadMore(true);
                // Before the first successful reply there is no total to compare against.
                if (dataBean == null) {
                    return;
                }
                pageNum = pageNum + 1;
                // pageNum has already been raised here. For example, on the second page the check
                // compares the 20 rows already loaded with the total of the last reply.
                if ((pageNum - 1) * pageSize >= dataBean.getTotal()) {
                    // With a total of 40, after two full pages pageNum becomes 3 and 40 >= 40, so
                    // no request is sent.
                    showMsg("没有更多数据！");
                } else {
                    showMsg("加载更多");
                    request();
                }
            }
        });
    }

    /**
     * Each row gets fixed labels, the wish text, an expected date, an optional status badge and a
     * content image.
     */
    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<WishListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_community_welfare, mJobList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, WishListBean.DataBean.RowsBean item) {
                viewHolder.setText(R.id.welfare_name, "心愿内容：");
                viewHolder.setText(R.id.welfare_time_title, "期望完成时间：");
                viewHolder.setText(R.id.welfare_name_content, item.getContent());//心愿内容
                viewHolder.setGone(R.id.amount_layout, false);
                //图片
                ImageView imageView = viewHolder.getView(R.id.type_image);
                // An empty or missing expected time shows "-" instead.
                if (StringUtils.isNotEmpty(item.getExpectTime())) {
                    viewHolder.setText(R.id.welfare_time, item.getExpectTime()); //期望完成时间
                } else {
                    viewHolder.setText(R.id.welfare_time, "-"); //期望完成时间
                }
                // Only statuses -2, 2 and 3 load a badge into type_image. Any other status clears
                // it.
                switch (item.getStatus()) {
                    case -2:
                        //已下架
                        Glide.with(context)
                                .load(R.drawable.offline_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(imageView);
                        break;
                    case 2:
                        //待确认
                        Glide.with(context)
                                .load(R.drawable.confirm_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(imageView);
                        break;
                    case 3:
                        //已完成
                        Glide.with(context)
                                .load(R.drawable.status_finish_icon)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(imageView);
                        break;
                    default:
                        // Rows are recycled, so without this clear a reused row would keep the
                        // badge of an earlier row.
                        Glide.with(context).clear(imageView);
                        break;

                }
                viewHolder.setText(R.id.item_title, item.getName()); //姓名
                ImageView itemImage = viewHolder.getView(R.id.item_image);
                // The placeholder shows while the image loads. Disk caching is off for every image
                // in the row.
                Glide.with(getActivity())
                        .load(item.getContentImage())
                        .placeholder(R.drawable.background)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(itemImage);
                RelativeLayout itemLayout = viewHolder.getView(R.id.itemLayout);
                // Set again on every bind, replacing the previous listener, so a tap opens the row
                // that is bound now.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyClainDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        // Sends the fragment's filter, not the item's own status. On the first tab
                        // this is 0.
                        intent.putExtra("status", status);
                        startActivity(intent);
                    }
                });
            }
        };
    }

    @Override
    public void initData(Bundle bundle) {
        // The arguments take precedence over the constructor value, which is how a restored
        // fragment gets deptId.
        if (getArguments() != null) {
            deptId = getArguments().getInt("deptId");
        }
        // First load: page 1 with status 0.
        request();
    }

    /**
     * Only builds and sends the query, with every value as a string. Callers must set pageNum
     * first.
     */
    public void request() {
        Map<String, String> stringMap = new HashMap();
        stringMap.put("pageSize", pageSize + "");
        stringMap.put("pageNum", pageNum + "");
        stringMap.put("deptId", deptId + "");
        // Status 0 means no filter, so the key is left out.
        if (status != 0) {
            stringMap.put("status", status + "");
        }
        mPresenter.getData(stringMap);
    }

    @Override
    public void getWishListList(WishListBean bean) {
        // Any reply without code 200 changes nothing: the rows, dataBean and pageNum stay as they
        // were.
        if (bean.getCode() == 200) {
            // Stored before the null check, so a reply with null data sets dataBean to null and
            // load-more stops working.
            dataBean = bean.getData();
            // Page-1 replies replace the list. This covers tab switches too, since bottomSet does
            // not clear the rows itself.
            if (pageNum == 1) {
                mJobList.clear();
            }
            if (bean.getCode() == 200 && bean.getData() != null) {
                // No rows at all: show the empty layout and turn load-more off.
                if (bean.getData().getTotal()== 0) {
                    baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    for (WishListBean.DataBean.RowsBean rowsBean : bean.getData().getRows()) {
                        mJobList.add(rowsBean);
                    }
                    // A short page is the last one. With a total of 45, replies of 20, 20 and 5
                    // rows arrive, and 5 < 20 turns load-more off.
                    if (bean.getData().getRows().size() < pageSize) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the look of all four tabs, then highlights the one at index 0 to 3. Any other index
     * leaves none highlighted but still reloads. The old rows stay until the page-1 reply replaces
     * them.
     */
    public void bottomSet(int index) {
        notStartLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        notStartTxt.setTextColor(getResources().getColor(R.color.colordark));
        notStartTxt.setTypeface(null, Typeface.NORMAL);
        applyLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        applyTxt.setTextColor(getResources().getColor(R.color.colordark));
        applyTxt.setTypeface(null, Typeface.NORMAL);
        startLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        startTxt.setTextColor(getResources().getColor(R.color.colordark));
        startTxt.setTypeface(null, Typeface.NORMAL);
        finishLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        finishTxt.setTextColor(getResources().getColor(R.color.colordark));
        finishTxt.setTypeface(null, Typeface.NORMAL);
        switch (index) {
            case 0:
                notStartLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                notStartTxt.setTextColor(getResources().getColor(R.color.colorblack));
                notStartTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 1:
                applyLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                applyTxt.setTextColor(getResources().getColor(R.color.colorblack));
                applyTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 2:
                startLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                startTxt.setTextColor(getResources().getColor(R.color.colorblack));
                startTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 3:
                finishLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                finishTxt.setTextColor(getResources().getColor(R.color.colorblack));
                finishTxt.setTypeface(null, Typeface.BOLD);
                break;
        }
        // Turned back on because the previous filter may have turned it off at its last page.
        mRefreshLayout.setEnableLoadMore(true);
        pageNum = 1;
        request();
    }

    @Override
    public void onClick(View v) {
        // Tab index and status differ: index 1 maps to 2, index 2 to 3, index 3 to -2. Tapping the
        // tab that is already current is ignored, so nothing reloads.
        switch (v.getId()) {
            case R.id.not_start_activity:
                // Status is never set to 1 in this class, so this branch runs on every tap and
                // reloads page 1 with no status filter.
                if (status != 1) {
                    status = 0;
                    bottomSet(0);
                }
                break;
            case R.id.apply_activity:
                if (status != 2) {
                    //待确认
                    status = 2;
                    bottomSet(1);
                }
                break;
            case R.id.start_activity:
                if (status != 3) {
                    //已完成
                    status = 3;
                    bottomSet(2);
                }
                break;
            case R.id.finish_activity:
                if (status != -2) {
                    //已下架
                    status = -2;
                    bottomSet(3);
                }
                break;
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Undoes the load-more increment, so the next load-more asks for the same page again. For
        // example, if page 3 fails, pageNum goes back to 2. The guard keeps pageNum at 1 or more.
        if (pageNum > 1) {
            pageNum--;
        }
    }
}
