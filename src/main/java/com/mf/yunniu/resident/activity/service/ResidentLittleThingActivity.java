/*
 * Shows residents a summary of small community projects: four counters at the top and a short list
 * below. The list switches between two tabs, status 0 for results and status 1 for publicity
 * projects. The status field is the shared state: onClick sets it, and bottomSet restyles the tabs
 * and asks the presenter for the matching list. The list callbacks drop any reply whose tab is no
 * longer current, and the adapter reads status again at bind time to choose labels, fields, image
 * and detail screen. Both tabs share one backing list, which each accepted reply replaces
 * wholesale.
 */
package com.mf.yunniu.resident.activity.service;

import android.content.Intent;
import android.graphics.Typeface;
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
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.AddLittleThingActivity;
import com.mf.yunniu.resident.activity.service.trifle.AchievementDetailActivity;
import com.mf.yunniu.resident.activity.service.trifle.EventDisDetailActivity;
import com.mf.yunniu.resident.bean.LittleThingResultListBean;
import com.mf.yunniu.resident.bean.LittleThingStatisticBean;
import com.mf.yunniu.resident.contract.ResidentLittleThingContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ResidentLittleThingActivity extends MvpActivity<ResidentLittleThingContract.ResidentLittleThingPresenter> implements ResidentLittleThingContract.IResidentLittleThingView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SmartRefreshLayout refreshLayout;
    private TextView littleThingTop1;
    private TextView littleThingTop2;
    private TextView littleThingTop3;
    private TextView littleThingTop4;
    private LinearLayout littleThingType1;
    private TextView notStartTxt;
    private TextView notStartLine;
    private LinearLayout littleThingType2;
    private TextView startTxt;
    private TextView startLine;
    private TextView littleThingTypeMore;
    private RecyclerView recyclerview;
    private LinearLayout addBtn;
    private ImageView fab;

    /**
     * 0 selects the results tab and 1 the publicity tab; any other value fails both callback
     * guards and opens no detail screen on tap.
     */
    int status = 0;
    /**
     * Neither paging value changes anywhere in this class, so only the first page of three rows is
     * ever requested; the full list is reached through the "more" link.
     */
    int pageSize = 3;
    int pageNum = 1;
    /**
     * Filled from MMKV storage in initData and sent with every list and statistics request.
     */
    int deptId = 0;
    String searchValue = "";
    /**
     * One list backs both tabs; it is cleared only when an accepted reply arrives, so rows from
     * the previous tab remain until then.
     */
    private List<LittleThingResultListBean.DataBean.RowsBean> baseList;
    private BaseQuickAdapter baseQuickAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resident_little_thing;
    }

    @Override
    protected ResidentLittleThingContract.ResidentLittleThingPresenter createPresenter() {
        return new ResidentLittleThingContract.ResidentLittleThingPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        littleThingTop1 = findViewById(R.id.little_thing_top1);
        littleThingTop2 = findViewById(R.id.little_thing_top2);
        littleThingTop3 = findViewById(R.id.little_thing_top3);
        littleThingTop4 = findViewById(R.id.little_thing_top4);
        littleThingType1 = findViewById(R.id.little_thing_type_1);
        notStartTxt = findViewById(R.id.not_start_txt);
        notStartLine = findViewById(R.id.not_start_line);
        littleThingType2 = findViewById(R.id.little_thing_type_2);
        startTxt = findViewById(R.id.start_txt);
        startLine = findViewById(R.id.start_line);
        littleThingTypeMore = findViewById(R.id.little_thing_type_more);
        recyclerview = findViewById(R.id.recyclerview);
        addBtn = findViewById(R.id.add_btn);
        fab = findViewById(R.id.fab);

        tvTitle.setText("微小事");

        ivBack.setOnClickListener(this);
        littleThingType1.setOnClickListener(this);
        littleThingType2.setOnClickListener(this);
        littleThingTypeMore.setOnClickListener(this);

        baseList = new ArrayList<>();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        baseQuickAdapter = initAdapter();
        recyclerview.setAdapter(baseQuickAdapter);
        // Both pull gestures start disabled, so the refresh and load-more listeners below run only
        // if something enables them again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        addBtn.setOnClickListener(this);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh only turns load-more on; it requests no data.
                refreshLayout.setEnableLoadMore(true);
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        baseQuickAdapter.notifyDataSetChanged();
    }


    private BaseQuickAdapter initAdapter() {
        // Rows bind straight from baseList, so every change to that list must be followed by
        // notifyDataSetChanged for the view to catch up.
        return new BaseQuickAdapter<LittleThingResultListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_resident_little_thing, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, LittleThingResultListBean.DataBean.RowsBean bean) {
                helper.setText(R.id.item_title, bean.getName());
                ImageView image = helper.getView(R.id.item_little_thing_image);
                // status is read at bind time, not stored per row, so labels, fields and image
                // follow the tab selected when the row is bound.
                if (status == 0) {
                    helper.setText(R.id.item_little_thing_address_title, "项目地址：");
                    helper.setText(R.id.item_little_thing_scale_title, "项目规模：");
                    helper.setText(R.id.item_little_thing_unit_title, "项目金额：");
                    helper.setText(R.id.item_little_thing_address, bean.getPosition());
                    helper.setText(R.id.item_little_thing_scale, bean.getProjScale());
                    // Concatenating with an empty string makes the amount a String for setText,
                    // whatever its numeric type.
                    helper.setText(R.id.item_little_thing_unit, bean.getProjSpending() + "");
                    // The third detail row gets a visibility flag of true on this tab and false on
                    // the other, and only this tab fills its labels.
                    helper.setGone(R.id.item_little_thing_layout3, true);
                    // DiskCacheStrategy.NONE stops Glide from writing these images to its disk
                    // cache, so a row bound again after the memory cache drops an image loads it
                    // anew.
                    Glide.with(ResidentLittleThingActivity.this).load(bean.getPublicityImages()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);
                } else {
                    helper.setText(R.id.item_little_thing_address_title, "资金预算：");
                    helper.setText(R.id.item_little_thing_scale_title, "实施期限：");
                    helper.setText(R.id.item_little_thing_address, bean.getBudget() + "");
                    helper.setText(R.id.item_little_thing_scale, bean.getConstructionLimit());
                    helper.setGone(R.id.item_little_thing_layout3, false);
                    Glide.with(ResidentLittleThingActivity.this).load(bean.getConfirmImages()).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);
                }
                // The listener is attached again on every bind and checks status when tapped, so
                // the detail screen follows the tab at click time; both screens get the project id
                // under the key "id".
                helper.getView(R.id.itemLayout).setOnClickListener(v -> {
                    if (status == 0) {
                        Intent intent = new Intent(context, AchievementDetailActivity.class);
                        intent.putExtra("id", bean.getProjId());
                        startActivity(intent);
                    } else if (status == 1) {
                        Intent intent = new Intent(context, EventDisDetailActivity.class);
                        intent.putExtra("id", bean.getProjId());
                        startActivity(intent);
                    }
                });
            }
        };
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // deptId must be set before the two requests, which both carry it. The results request
        // matches the initial status of 0, so its reply passes the guard in littleThingResultList.
        deptId = MMKVUtils.getInteger("deptId");
        mPresenter.getResultList(pageNum, pageSize, deptId, searchValue);
        mPresenter.getNeedDealt(deptId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.little_thing_type_more) {
            Intent intent = new Intent(this, ResLittleThingListActivity.class);
            // The full list opens on the same tab as this screen.
            intent.putExtra("status", status);
            startActivity(intent);
        } else if (id == R.id.little_thing_type_1) {
            // status is set before bottomSet because bottomSet picks the request from the field,
            // not from its argument.
            status = 0;
            bottomSet(0);
        } else if (id == R.id.little_thing_type_2) {
            status = 1;
            bottomSet(1);
        } else if (id == R.id.add_btn) {
            Intent intent1 = new Intent(this, AddLittleThingActivity.class);
            // The add screen always receives status 1, whichever tab is selected.
            intent1.putExtra("status", 1);
            startActivity(intent1);
        }
    }
    /**
     * Resets both tab headers to the unselected look, then highlights the one given by position
     * and renames the "more" link. For example, position 1 turns the start underline blue, bolds
     * its text and sets the link to 所有公示. Any other position leaves both tabs unselected.
     */
    public void bottomSet(int position) {
        notStartLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        notStartTxt.setTextColor(getResources().getColor(R.color.colordark));
        notStartTxt.setTypeface(null, Typeface.NORMAL);

        startLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        startTxt.setTextColor(getResources().getColor(R.color.colordark));
        startTxt.setTypeface(null, Typeface.NORMAL);
        switch (position) {
            case 0:
                notStartLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                notStartTxt.setTextColor(getResources().getColor(R.color.colorblack));
                notStartTxt.setTypeface(null, Typeface.BOLD);
                littleThingTypeMore.setText("所有成果");
                break;
            case 1:
                startLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                startTxt.setTextColor(getResources().getColor(R.color.colorblack));
                startTxt.setTypeface(null, Typeface.BOLD);
                littleThingTypeMore.setText("所有公示");
                break;
        }
        // The request follows status rather than position, so callers must keep the two equal.
        if (status == 0) {
            mPresenter.getResultList(pageNum, pageSize, deptId, searchValue);
        } else {
            mPresenter.getProList(pageNum, pageSize, deptId, searchValue);
        }
    }

    @Override
    public void LittleThingStatistic(LittleThingStatisticBean bean) {
        // Counters update only on code 200; otherwise the previous values stay.
        if (bean.getCode() == 200) {
            littleThingTop1.setText(bean.getData().getThing() + "");
            littleThingTop2.setText(bean.getData().getPublicProject() + "");
            littleThingTop3.setText(bean.getData().getExecute() + "");
            littleThingTop4.setText(bean.getData().getResult() + "");
        }
    }

    @Override
    public void littleThingProList(LittleThingResultListBean bean) {
        // A reply for a tab that is no longer selected is ignored, so a slow response cannot
        // overwrite the current tab's rows.
        if (status != 1) return;
        if (bean.getCode() == 200) {
            // An empty page clears the list and installs the empty-state layout, which the adapter
            // shows while it has no rows.
            if (bean.getData().getRows().size() == 0) {
                baseList.clear();
                baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                baseQuickAdapter.notifyDataSetChanged();
            } else {
                baseList.clear();
                baseList.addAll(bean.getData().getRows());
                baseQuickAdapter.notifyDataSetChanged();
            }
        } else {
            // On a non-200 code baseList is left as it was; only the empty view is installed.
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
        }
    }

    @Override
    public void littleThingResultList(LittleThingResultListBean bean) {
        if (status != 0) return;
        if (bean.getCode() == 200) {
            baseList.clear();
            // Rows are copied in before the emptiness check, which therefore tests the refilled
            // list, i.e. the reply's row count.
            baseList.addAll(bean.getData().getRows());
            if (baseList.size() == 0) {
                baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            }
            baseQuickAdapter.notifyDataSetChanged();
        } else {
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
