/*
 * Shows the resident's signed-up community activities as a paged list with pull-to-refresh and
 * load-more. request() looks up the resident record for this fragment's department in the JSON
 * profile cached in MMKV, then asks the presenter for page pageNum. The presenter answers through
 * getCommunityActivity, which fills mJobList (the list the adapter renders) and decides whether
 * load-more stays on. pageNum, residentId and communityActivityListBean are shared by the two
 * listeners and the callbacks, and getWallPaperFailed steps pageNum back after a failed page. When
 * no record matches the department, a dialog offers to open ResidentInfoActivity.
 */
package com.mf.yunniu.resident.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.resident.activity.ResidentInfoActivity;
import com.mf.yunniu.resident.activity.service.community.ActivityDetailActivity;
import com.mf.yunniu.resident.bean.CommunityActivityListBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.contract.service.ResMyActivityContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class Resident_my_activity_Fragment extends MvpFragment<ResMyActivityContract.ResMyActivityPresenter>
        implements ResMyActivityContract.IResMyActivityView, View.OnClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;

    private BaseQuickAdapter baseQuickAdapter;
    private List<CommunityActivityListBean.DataBean.RowsBean> mJobList;
    /**
     * Holds the last page response, whose total onLoadMore reads to decide whether another page
     * exists. initData replaces the initial null with an empty bean, and onLoadMore checks that
     * bean's getData() for null.
     */
    private CommunityActivityListBean communityActivityListBean;
    /**
     * Stays 0 until request() finds a matching record, and both listeners ignore gestures while it
     * is 0.
     */
    int residentId = 0;
    int pageSize = 20;
    int pageNum = 1;
    int depId;
    String deptName = "";

    /**
     * depId picks which of the resident's records to use. The no-arg constructor leaves it 0, so
     * only a record with deptId 0 would match.
     */
    @SuppressLint("ValidFragment")
    public Resident_my_activity_Fragment(int deptId) {
        this.depId = deptId;
    }

    public Resident_my_activity_Fragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resident_my_activity;
    }

    @Override
    public void initView() {
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        recyclerview = rootView.findViewById(R.id.recyclerview);

        // Must exist before initAdapter, which hands this list to the adapter. It is later cleared
        // and refilled in place, so assigning a new list here would not reach the adapter.
        mJobList = new ArrayList<>();

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        baseQuickAdapter = initAdapter();
        recyclerview.setAdapter(baseQuickAdapter);


        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        // Load-more starts off and is turned on by a refresh or by getCommunityActivity when total
        // exceeds the rows held.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (residentId > 0) {
                    // The spinner is closed at once rather than when data arrives. The list is
                    // emptied and pageNum reset, so the reply is handled as page 1.
                    refreshLayout.finishRefresh(true);
                    mJobList.clear();
                    baseQuickAdapter.notifyDataSetChanged();
                    mRefreshLayout.setEnableLoadMore(true);
                    pageNum = 1;
                    request();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (residentId > 0) {
                    refreshLayout.finishLoadMore(true);
                    // Returns early when no page has been loaded into the bean yet.
                    if (communityActivityListBean.getData() == null) {
                        return;
                    }
                    // With pageSize 20 and total 45: pageNum 2 checks 20 < 45 and loads, and
                    // pageNum 3 checks 40 < 45 and loads. pageNum 4 checks 60 >= 45, only shows
                    // the message, and leaves pageNum at 4.
                    pageNum++;
                    // the new page starts past the last row
                    if ((pageNum - 1) * pageSize >= communityActivityListBean.getData().getTotal()) {
                        showMsg("没有更多数据！");
                    } else {
                        request();
                        showMsg("加载更多");
                    }
                }
            }
        });
    }

    public void request() {
        // Reads the resident profile cached as JSON. An empty value makes the method do nothing.
        String residentDetailBeanStr = MMKVUtils.getString("residentDetailBean");
        if (StringUtils.isNotEmpty(residentDetailBeanStr)) {
            ResidentDetailBean residentDetailBean = gson.fromJson(residentDetailBeanStr, ResidentDetailBean.class);
            if(residentDetailBean!=null && residentDetailBean.getData().getInfo().size()>0){
                ResidentDetailBean.DataBean.InfoBean matchedInfo = null;
                // The loop has no break, so when several records share depId the last one wins.
                for (ResidentDetailBean.DataBean.InfoBean bean:residentDetailBean.getData().getInfo()){
                    if(depId == bean.getDeptId()){
                        matchedInfo = bean;
                    }
                }
                // When no record exists for this department, the stored department name is fetched
                // for the dialog text and registration is prompted instead of a request being
                // sent.
                if(matchedInfo==null){
                    deptName = MMKVUtils.getString("deptName");
                    showDialog();
                }else {
                    residentId = matchedInfo.getResidentId();
                    // Sends whatever pageNum currently holds, so callers set it before calling.
                    mPresenter.getNeedDealt(new PageBean(pageNum, pageSize), residentId);
                }

            }else {
                deptName = MMKVUtils.getString("deptName");
                showDialog();
            }
        }
    }

    @Override
    public void initData(Bundle bundle) {
        communityActivityListBean = new CommunityActivityListBean();

    }

    @Override
    public void getCommunityActivity(CommunityActivityListBean communityActivityListBean) {
        this.communityActivityListBean = communityActivityListBean;
        // After a refresh pageNum is 1, so the list is replaced rather than appended to.
        if (pageNum == 1) {
            mJobList.clear(); //只能请求第一页的时候，才清楚
        }

        // A total of 0 shows the empty-state layout and keeps load-more off. Rows are appended
        // only otherwise.
        if (communityActivityListBean.getData().getTotal() == 0) {
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mJobList.addAll(communityActivityListBean.getData().getRows());
        }
        baseQuickAdapter.notifyDataSetChanged();

        // For example, with total 45 and 20 rows held, load-more is enabled; once 45 are held, it
        // is disabled.
        if (this.communityActivityListBean.getData().getTotal() > mJobList.size()) {
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    private BaseQuickAdapter initAdapter() {
        // Each row shows name, creator, begin time and cover image, plus the same red signed-up
        // label on every row.
        return new BaseQuickAdapter<CommunityActivityListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_status_activity, mJobList) {
            @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
            @Override
            protected void convert(BaseViewHolder helper, final CommunityActivityListBean.DataBean.RowsBean item) {
                LinearLayout linearLayout = helper.getView(R.id.apply_layout);
                helper.setText(R.id.item_title_activity, item.getName());
                helper.setText(R.id.itme_name_activity, item.getCreateBy());
                helper.setText(R.id.item_time_activity, item.getBeginTime());
                final ImageView imageView = helper.getView(R.id.item_img_activity);
                // Disk caching is off, so covers are not read from the disk cache; the placeholder
                // shows until loading finishes.
                Glide.with(getActivity()).load(item.getCoverUrl())
                        .placeholder(R.drawable.not_image).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

                TextView textView = helper.getView(R.id.item_status_activity);
                textView.setVisibility(View.VISIBLE);

                textView.setText("已报名");
                textView.setTextColor(getResources().getColor(R.color.colorRed));
                textView.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));

                helper.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the row id and status 1.
                        Intent intent = new Intent(context, ActivityDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("status", 1);
                        startActivity(intent);
                    }
                });
            }
        };


    }

    @Override
    protected ResMyActivityContract.ResMyActivityPresenter createPresent() {
        return new ResMyActivityContract.ResMyActivityPresenter();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void getWallPaperFailed(Throwable e) {
        // Undoes the increment made in onLoadMore, so the next load-more asks for the failed page
        // again. Page 1 is left as it is.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    AlertDialog alertDialog;

    /**
     * The first call builds the dialog through DialogUtils, and later calls re-show the same
     * instance. Its message keeps the deptName it was built with.
     */
    private void showDialog() {
        if (alertDialog == null) {
            // The first button only dismisses; the second opens ResidentInfoActivity so the
            // resident can register.
            alertDialog = DialogUtils.createAlertDialogTitleContent(context, "温馨提示", "你不是" + deptName + "的居民，请登记相关信息", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ResidentInfoActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            alertDialog.show();
        }
    }

}
