/*
 * Shows a paged, pull-to-refresh list of recruitments for one department, filtered by a status
 * picked from three tabs, and lets a resident sign up for one. Each request goes through the
 * presenter's getNeedDealt with pageNum, pageSize, status and deptId. The answer arrives in
 * getRecruitmentList, which fills the shared mJobList that the adapter draws. The status and
 * pageNum fields are shared state: onClick and bottomSet change the tab and reset paging, the
 * refresh and load-more listeners move pageNum, and convert reads status to style each row.
 * Signing up depends on initData having found the resident's record for deptId; without it a tap
 * on apply shows the registration prompt.
 */
package com.mf.yunniu.resident.fragment;

import android.app.AlertDialog;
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
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.PageBean;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.activity.ResidentInfoActivity;
import com.mf.yunniu.resident.bean.RecruitmentListBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.contract.service.ResRecruitListContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class Resident_recruit_list_Fragment extends MvpFragment<ResRecruitListContract.ResRecruitListPresenter> implements ResRecruitListContract.IResRecruitListView, View.OnClickListener {
    private LinearLayout notStartRecruit;
    private TextView notStartTxt;
    private TextView notStartLine;

    private LinearLayout startLayout;
    private TextView startTxt;
    private TextView startLine;

    private LinearLayout finishRecruit;
    private TextView finishTxt;
    private TextView finishLine;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    private List<RecruitmentListBean.DataBean.RowsBean> mJobList;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Status filter sent with every request; the tabs set it to 1, 2 or 4, and it starts at 1, the
     * tab that initView shows as selected.
     */
    int status = 1;
    int pageSize = 20;
    /**
     * One-based page index; every tab change, refresh or initData resets it to 1, so
     * getRecruitmentList clears the list before adding rows.
     */
    int pageNum = 1;

    /**
     * Last page answer, kept so onLoadMore can compare the requested offset with the total;
     * onLoadMore checks getData() for null before using it.
     */
    private RecruitmentListBean recruitmentListBean = new RecruitmentListBean();
    private AlertDialog dialog = null;
    String deptName = "";
    /**
     * Resident record whose deptId matches this fragment's deptId, set by initData; while it is
     * null the apply button shows the registration prompt instead of the sign-up dialog.
     */
    ResidentDetailBean.DataBean.InfoBean info = null;
    AlertDialog alertDialog;
    /**
     * Copied from info in initData and sent with each sign-up; it stays 0 when no record matched.
     */
    int residentId;
    /**
     * Department filter for every request and for matching the resident record; the no-argument
     * constructor leaves it at 0.
     */
    int deptId;

    public Resident_recruit_list_Fragment(int deptId) {
        this.deptId = deptId;
    }

    public Resident_recruit_list_Fragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resident_recruit_list;
    }

    @Override
    public void initView() {
        notStartRecruit = rootView.findViewById(R.id.not_start_recruit);
        notStartTxt = rootView.findViewById(R.id.not_start_txt);
        notStartLine = rootView.findViewById(R.id.not_start_line);

        startLayout = rootView.findViewById(R.id.start_layout);
        startTxt = rootView.findViewById(R.id.start_txt);
        startLine = rootView.findViewById(R.id.start_line);

        finishRecruit = rootView.findViewById(R.id.finish_recruit);
        finishTxt = rootView.findViewById(R.id.finish_txt);
        finishLine = rootView.findViewById(R.id.finish_line);

        mRefreshLayout = rootView.findViewById(R.id.m_refreshLayout);
        recyclerview = rootView.findViewById(R.id.recyclerview);

        // The list must exist before initAdapter, because the adapter is built over this same list
        // and later changes to it show after notifyDataSetChanged.
        mJobList = new ArrayList<>();
        baseQuickAdapter = initAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.notifyDataSetChanged();

        notStartRecruit.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        finishRecruit.setOnClickListener(this);

        notStartTxt.setTextColor(getResources().getColor(R.color.colorblack));

        // Load-more stays off until getRecruitmentList learns whether the total exceeds the rows
        // already fetched.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared and pageNum reset before the request, so the answer replaces
                // the rows instead of extending them; the refresh indicator is finished at once
                // rather than when the answer arrives.
                mJobList.clear();
                baseQuickAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                mPresenter.getNeedDealt(new PageBean<>(pageNum, pageSize), status, deptId);
                mRefreshLayout.finishRefresh(true);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(true);
                // pageNum moves on before the check, so the check asks whether earlier pages
                // already cover the total. Example: pageSize 20, total 35, after page 2 pageNum
                // becomes 3 and 2 * 20 = 40 >= 35 shows the no-more-data message; the request
                // below is sent either way.
                pageNum++;
                if (recruitmentListBean.getData() != null && (pageNum - 1) * pageSize >= recruitmentListBean.getData().getTotal()) {
                    showMsg("没有更多数据！");
                }
                mPresenter.getNeedDealt(new PageBean<>(pageNum, pageSize), status, deptId);
                showMsg("加载更多");
            }
        });
    }

    private BaseQuickAdapter initAdapter() {

        // Rows come from mJobList; convert reads the fragment's current status at bind time, so a
        // row's look follows the tab selected when it is drawn.
        return new BaseQuickAdapter<RecruitmentListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_status_activity, mJobList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, RecruitmentListBean.DataBean.RowsBean item) {
                LinearLayout applyLayout = holder.getView(R.id.apply_layout);
                holder.setText(R.id.item_title_activity, item.getName());
                holder.setText(R.id.itme_name_activity, item.getCreateBy());
                holder.setText(R.id.item_time_activity, item.getBeginTime());
                ImageView itemImage = holder.getView(R.id.item_img_activity);
                // Covers skip the disk cache, and the placeholder shows until each image loads.
                Glide.with(getActivity())
                        .load(item.getCoverUrl())
                        .placeholder(R.drawable.not_image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(itemImage);
                holder.setTextColor(R.id.itme_name_activity, getResources().getColor(R.color.colordark));
                // The type code overwrites the creator name set above: "1", "2" and any other
                // value give three fixed labels; the comparison calls equals on getType(), so a
                // null type throws here.
                if (item.getType().equals("1")) {
                    holder.setTextColor(R.id.itme_name_activity, getResources().getColor(R.color.colordark));
                    holder.setText(R.id.itme_name_activity,"疫情招募");
                } else if (item.getType().equals("2")) {
                    holder.setText(R.id.itme_name_activity,"应急招募");
                } else {
                    holder.setText(R.id.itme_name_activity,"其他招募");
                }

                TextView statusView = holder.getView(R.id.item_status_activity);
                // Only status 2 shows the apply area and hides the status label; status 1 and 3
                // show an empty blue label, and status 4 shows an ended badge on a dark
                // background.
                if (status == 2) {
                    statusView.setVisibility(View.GONE);
                    applyLayout.setVisibility(View.VISIBLE);
                } else {
                    applyLayout.setVisibility(View.GONE);
                }

                if (status == 1 || status == 3) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("");
                    statusView.setTextColor(getResources().getColor(R.color.colorBlue));
                    statusView.setBackground(null);
                }
                if (status == 4) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("已结束");
                    statusView.setTextColor(getResources().getColor(R.color.colordark));
                    statusView.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                }

                LinearLayout itemLayout = holder.getView(R.id.itemLayout);
                TextView applyView = holder.getView(R.id.item_apply);

                // A row tap opens the detail screen with the item id and a fixed status extra of
                // 2, whichever tab is selected.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DetailActivityActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("status", 2);
                        startActivity(intent);
                    }
                });

                applyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a matching resident record the registration prompt replaces the
                        // sign-up dialog.
                        if (info == null) {
                            showDialog();
                        } else {
                            showDialog(item.getId(), item.getName());
                        }
                    }
                });
            }
        };
    }

    /**
     * Each tap builds a new dialog for the tapped recruitment. Its confirm action sends the
     * sign-up with the residentId found in initData.
     */
    public void showDialog(int id, String name) {
        // The dismiss lambdas read the dialog field at click time, so they act on the dialog made
        // by the latest call; the sign-up result returns through recruitmentRegister.
        dialog = DialogUtils.createAlertDialogTitleContent(getActivity(), "招募报名", "是否报名参加" + name, v -> dialog.dismiss()
                , v -> {
                    dialog.dismiss();
                    PageBean pageBean = new PageBean();
                    pageBean.setId(id);
                    pageBean.setResidentId(residentId);
                    mPresenter.applyRecruitment(pageBean);
                });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        pageNum = 1;

        // The list request is sent before the resident check, so the list loads whether or not the
        // user is registered in this department.
        mPresenter.getNeedDealt(new PageBean<>(pageNum, pageSize), status, deptId);

        // The department name is read first for the prompt, whether shown below or by the apply
        // button. When nothing is stored under the residentDetailBean key, info stays null and no
        // prompt is shown yet.
        deptName = MMKVUtils.getString("deptName");
        String s = MMKVUtils.getString("residentDetailBean");
        if (StringUtils.isNotEmpty(s)) {
            ResidentDetailBean residentDetailBean = gson.fromJson(s, ResidentDetailBean.class);
            if (residentDetailBean != null && residentDetailBean.getData().getInfo().size() > 0) {
                // The loop does not stop at the first match, so when several records share deptId
                // the last one is used.
                for (ResidentDetailBean.DataBean.InfoBean infoBean : residentDetailBean.getData().getInfo()) {
                    if (deptId == infoBean.getDeptId()) {
                        info = infoBean;
                    }
                }

                // No record for this department means the user is asked to register.
                if (info == null) {
                    showDialog();
                } else {
                    residentId = info.getResidentId();
                }
            } else {
                //显示提示框
                showDialog();
            }
        }
    }

    private void showDialog() {
        // The prompt is built only once and reused later, so its message keeps the deptName that
        // was read when it was first built.
        if (alertDialog == null) {
            alertDialog = DialogUtils.createAlertDialogTitleContent(context, "温馨提示", "你不是" + deptName + "的居民，请登记相关信息", v -> alertDialog.dismiss()
                    , v -> {
                        Intent intent = new Intent(getActivity(), ResidentInfoActivity.class);
                        startActivity(intent);
                    });
        } else {
            alertDialog.show();
        }
    }

    @Override
    public void getRecruitmentList(RecruitmentListBean recruitmentListBean) {
        this.recruitmentListBean = recruitmentListBean;
        // Page 1 answers replace the list, and later pages are appended.
        if (pageNum == 1) {
            mJobList.clear();
        }

        // A total of 0 sets the empty view and adds no rows; on page 1 the list has already been
        // cleared above.
        if (recruitmentListBean.getData().getTotal() == 0) {
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mJobList.addAll(recruitmentListBean.getData().getRows());
        }
        baseQuickAdapter.notifyDataSetChanged();

        // Load-more stays on only while the total exceeds the rows fetched so far. Example:
        // pageSize 20, total 45, after page 2 40 < 45 keeps it on, and after page 3 60 >= 45 turns
        // it off.
        int num = pageNum * pageSize;
        if (recruitmentListBean.getData().getTotal() <= num) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void recruitmentRegister(BaseResponse baseResponse) {
        // Code 200 counts as success; any other code shows the server's message.
        if (baseResponse.getCode() == 200) {
            showMsg("报名成功");
        } else {
            showMsg(baseResponse.getMsg());
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    protected ResRecruitListContract.ResRecruitListPresenter createPresent() {
        return new ResRecruitListContract.ResRecruitListPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the tab already selected does nothing and sends no request; the three tabs set
        // status 1, 2 and 4 and pass indices 0, 1 and 2 to bottomSet.
        if (id == R.id.not_start_recruit) {
            if (status != 1) {
                status = 1;
                bottomSet(0);
            }
        } else if (id == R.id.start_layout) {
            if (status != 2) {
                status = 2;
                bottomSet(1);
            }
        } else if (id == R.id.finish_recruit) {
            if (status != 4) {
                status = 4;
                bottomSet(2);
            }
        }
    }

    /**
     * Resets all three tabs to the plain style, highlights tab i, then requests page 1 with the
     * current status, so callers set status first; an index outside 0 to 2 leaves every tab plain
     * but still reloads.
     */
    public void bottomSet(int i) {
        notStartLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        notStartTxt.setTextColor(getResources().getColor(R.color.colordark));
        notStartTxt.setTypeface(null, Typeface.NORMAL);

        startLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        startTxt.setTextColor(getResources().getColor(R.color.colordark));
        startTxt.setTypeface(null, Typeface.NORMAL);

        finishLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        finishTxt.setTextColor(getResources().getColor(R.color.colordark));
        finishTxt.setTypeface(null, Typeface.NORMAL);

        switch (i) {
            case 0:
                notStartLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                notStartTxt.setTextColor(getResources().getColor(R.color.colorblack));
                notStartTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 1:
                startLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                startTxt.setTextColor(getResources().getColor(R.color.colorblack));
                startTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 2:
                finishLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                finishTxt.setTextColor(getResources().getColor(R.color.colorblack));
                finishTxt.setTypeface(null, Typeface.BOLD);
                break;
        }
        // Resetting to page 1 makes getRecruitmentList replace the old tab's rows when the answer
        // arrives; until then the old rows stay in the list.
        pageNum = 1;
        mPresenter.getNeedDealt(new PageBean<>(pageNum, pageSize), status, deptId);
    }
}
