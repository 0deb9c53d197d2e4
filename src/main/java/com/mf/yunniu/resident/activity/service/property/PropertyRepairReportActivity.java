/*
 * Lists the resident's property repair reports page by page, with a button that opens a new report
 * screen. initData reads deptId from MMKV and the community id from the stored resident detail,
 * then asks the presenter for page 1. Refresh, load-more and an EventBus event with code 1004
 * repeat the request using the shared pageNum, pageSize, deptId and communityId. getWallPaper
 * merges each reply into baseList, which the adapter draws, and getWallPaperFailed steps the page
 * back. Each row turns its status code into a label and a reply line, and tapping a row opens the
 * repair detail by id.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.resident.activity.service.RepairDetailActivity;
import com.mf.yunniu.resident.activity.service.RepairsMyActivity;
import com.mf.yunniu.resident.bean.service.PropertyRepairListBean;
import com.mf.yunniu.resident.contract.service.RepairReportContract;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
* 物业报修
 */
public class PropertyRepairReportActivity extends MvpActivity<RepairReportContract.RepairReportPresenter> implements RepairReportContract.IRepairReportView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private RecyclerView recyclerview;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Built over baseList; every change to that list is followed by notifyDataSetChanged so the
     * rows are redrawn.
     */
    BaseQuickAdapter baseQuickAdapter;
    private LinearLayout addBtn;
    private ImageView fab;
    /**
     * Created when the field is initialised so it exists before initAdapter hands it to the
     * adapter.
     */
    List<PropertyRepairListBean.DataBean.RowsBean> baseList = new ArrayList<>();
    private LinearLayout searchLayout;
    int pageSize = 20;
    int pageNum = 1;
    int deptId = 0;
    /**
     * Data of the latest reply; load-more compares the rows already loaded with its total.
     */
    PropertyRepairListBean.DataBean dataBean;
    /**
     * Filled in initData and sent with every request, including the reload triggered by onEvent.
     */
    int communityId;
    @Override
    protected RepairReportContract.RepairReportPresenter createPresenter() {
        return new RepairReportContract.RepairReportPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        searchLayout = findViewById(R.id.search_layout);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);
        addBtn = findViewById(R.id.add_btn);
        fab = findViewById(R.id.fab);

        // Both clicks go to onClick, which tells them apart by view id.
        ivBack.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        baseQuickAdapter = initAdapter();
        recyclerview.setAdapter(baseQuickAdapter);
        tvTitle.setText("物业报修");
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer is closed at once; whether load-more stays on is settled in
                // getWallPaper when the reply arrives.
                mRefreshLayout.finishLoadMore(true);
                // The page is advanced before the call; getWallPaperFailed moves it back if the
                // call fails.
                pageNum++;
                // Only a message; the request still goes out. Example: page 2 compares the 20 rows
                // already loaded against the total.
                if (dataBean != null && (pageNum - 1) * pageSize >= dataBean.getTotal())
                    showMsg("没有更多数据！");
                mPresenter.getData(pageNum, pageSize, deptId, communityId);
                showMsg("加载更多");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(true);
                // The rows are cleared and redrawn before the reply arrives, so the list is
                // briefly empty during a refresh.
                baseList.clear();
                baseQuickAdapter.notifyDataSetChanged();
                // Undoes the load-more switch-off that getWallPaper applies on the last page.
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                mPresenter.getData(pageNum, pageSize, deptId, communityId);
            }
        });
    }
    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<PropertyRepairListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_repair_report, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, PropertyRepairListBean.DataBean.RowsBean item) {
                //     REPAIR:{0:'待接单',1:'已接单',2:'已维修',-1:'无法维修'}
                helper.setText(R.id.repair_report_id, item.getRepairNumber());
                helper.setText(R.id.repair_report_content, item.getContent());
                helper.setText(R.id.repair_report_time, item.getCreateTime());
                // Only -1, 0, 1 and 2 are handled; any other status leaves both the status and
                // reply views untouched by this method.
                switch (item.getStatus()){
                    case -1://无法维修
                        helper.setText(R.id.repair_report_status,"无法维修");
                        helper.setText(R.id.repair_report_reply,"无法维修");
                        break;
                    case 0://待接单
                        helper.setText(R.id.repair_report_status,"待接单");
                        helper.setText(R.id.repair_report_reply,"请耐心等待物业处理");
                        break;
                    case 1://已接单
                        helper.setText(R.id.repair_report_status,"已接单");
                        helper.setText(R.id.repair_report_reply,"物业将尽快与您取得联系");
                        break;
                    case 2://已维修
                        helper.setText(R.id.repair_report_status,"已维修");
                        helper.setText(R.id.repair_report_reply,"已完成维修");
                        break;
                }
                LinearLayout linearLayout = helper.getView(R.id.itemLayout);
                // The repair id goes to the detail screen as the "id" extra.
                linearLayout.setOnClickListener(v -> {
                            Intent intent = new Intent(PropertyRepairReportActivity.this, RepairDetailActivity.class);
                            intent.putExtra("id", item.getRepairId());
                            startActivity(intent);
                        }
                );
            }
        };
    }
    @Override
    public void initData(Bundle bundle) {
        // Unlike the notice list, deptId here comes from MMKV with a default of 0, not from the
        // intent.
        deptId = MMKVUtils.getInteger("deptId",0);
        // The list is the resident's community's, as the report form stores it.
        communityId = gson.fromJson(MMKVUtils.getString("residentDetailBean"), ResidentDetailBean.class)
                .getData().getInfo().get(0).getCommunityId();
        // pageNum is still 1 at this point, so the reply fills an empty list.
        mPresenter.getData(pageNum,pageSize,deptId,communityId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_property_repair_report;
    }

    @Override
    public void getWallPaper(PropertyRepairListBean bean) {
        dataBean = bean.getData();
        // Only page 1 replaces the rows; later pages are appended.
        if (pageNum == 1) {
            baseList.clear();
        }
        // No data or a total of 0 shows the empty layout and stops paging.
        if (dataBean == null || bean.getData().getTotal() == 0) {
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            baseList.addAll(bean.getData().getRows());
            // Example: on page 3 with 20 per page, i is 60, so a total of 60 disables load-more
            // and a total of 61 keeps it enabled.
            int i = pageNum * pageSize;
            if (bean.getData().getTotal() <= i) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        showMsg("网络错误，数据获取失败！");
        // Page 1 stays at 1, so a failed first load is not pushed to page 0.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the screen; the add button opens RepairsMyActivity to start a new
        // report.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_btn:
                startActivity(new Intent(this, RepairsMyActivity.class));
        }
    }
    /**
     * EventBus delivers this on the main thread, so the list can be changed directly. Code 1004
     * resets to page 1 and reloads, so getWallPaper clears and refills the list; other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil mm) {
        switch (mm.getCode()) {
            case 1004://返回
                pageNum=1;
                mPresenter.getData(pageNum,pageSize,deptId,communityId);
        }
    }

    public void onEventMainThread(EventUtil mm) {

    }

    public void onEventBackgroundThread(EventUtil mm) {

    }

    public void onEventAsync(EventUtil mm) {

    }
}
