/*
 * Shows a paged, searchable list of property announcements for the resident's community. initData
 * takes the community id from the resident detail JSON stored in MMKV and the deptId from the
 * intent, then sends the first request. Pull-to-refresh, load-more and Enter in the search box
 * each change pageNum or searchValue and call request(), which sends the shared paging and filter
 * fields to the presenter. Replies arrive in getWallPaper, which replaces the list on page 1,
 * appends on later pages and turns load-more on or off; getWallPaperFailed steps pageNum back.
 * Tapping a row opens the detail screen for that announcement.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.property.PropertyNoticeListBean;
import com.mf.yunniu.resident.contract.service.PropertyNoticeContract;
import com.mf.yunniu.utils.DateUtil;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 物业公告
 */
public class PropertyNoticeActivity extends MvpActivity<PropertyNoticeContract.PropertyNoticePresenter> implements PropertyNoticeContract.IPropertyNoticeView {
    private View vStatusBar;
    private ImageView ivBack;
    private RecyclerView recyclerview;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Pages are counted from 1, and getWallPaper treats page 1 as a fresh list rather than a
     * continuation.
     */
    int pageNum = 1;
    int pageSize = 20;
    int deptId = 0;
    /**
     * Sent unchanged with every request, including load-more and refresh, so paging stays inside
     * the last search.
     */
    String searchValue = "";
    int communityId = 0;
    int total;
    private List<PropertyNoticeListBean.DataDTO.RowsDTO> list;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Data of the latest reply; load-more reads its total to decide whether to warn that nothing
     * is left.
     */
    PropertyNoticeListBean.DataDTO dataBean;
    @Override
    protected PropertyNoticeContract.PropertyNoticePresenter createPresenter() {
        return new PropertyNoticeContract.PropertyNoticePresenter();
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
        tvTitle.setText("物业公告");
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer is closed at once, without waiting for the reply; getWallPaper later
                // decides whether load-more stays enabled.
                mRefreshLayout.finishLoadMore(true);
                // The page is advanced before the request so request() asks for the next page;
                // getWallPaperFailed undoes this step when the call fails.
                pageNum++;
                // This check only shows a message; the request below is still sent. With pageSize
                // 20 on page 3, it fires when the total is at most 40.
                if (dataBean != null && (pageNum - 1) * pageSize >= dataBean.getTotal())
                    showMsg("没有更多数据！");
                request();
                showMsg("加载更多");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(true);
                // The cleared list is redrawn at once; the reply fills it again.
                list.clear();
                baseQuickAdapter.notifyDataSetChanged();
                // getWallPaper may have turned load-more off on the last page, so a refresh turns
                // it back on before reloading.
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                request();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        list = new ArrayList<>();
        baseQuickAdapter=initAdapter();
        recyclerview.setAdapter(baseQuickAdapter);
        // Only the release of Enter triggers a search; other keys fall through untouched.
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // 输入完后按键盘上的回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
                    // A new search starts at page 1 so the reply replaces the current rows instead
                    // of being appended to them.
                    pageNum = 1;
                    searchValue = etSearch.getText().toString();
                    request();
                }
                // Returning false lets the EditText go on handling the key itself.
                return false;
            }
        });
    }

    private void request() {
        // Every value is sent as a string; ids that were never found go out as "0".
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("deptId", String.valueOf(deptId));
        map.put("searchValue", searchValue);
        map.put("communityId", String.valueOf(communityId));
        mPresenter.getData(map);
    }


    @Override
    public void initData(Bundle bundle) {
        String string = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean residentDetailBean = gson.fromJson(string, ResidentDetailBean.class);
        if (residentDetailBean != null) {
            // communityId stays 0 when the stored info list is empty or its first entry has no
            // community id.
            if (residentDetailBean.getData().getInfo().size() > 0 && residentDetailBean.getData().getInfo().get(0).getCommunityId() != null) {
                communityId = residentDetailBean.getData().getInfo().get(0).getCommunityId();
            }
        }
        // deptId comes from the launching intent and defaults to 0.
        deptId = getIntent().getIntExtra("deptId", 0);
        request();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_property_notice;
    }

    @Override
    public void getWallPaper(PropertyNoticeListBean bean) {
        total = bean.getData() != null ? bean.getData().getTotal() : 0;
        dataBean = bean.getData();
        // Only page 1 drops the old rows; later pages add to them.
        if (pageNum == 1) {
            list.clear();
        }
        // A missing data object or a total of 0 shows the empty layout and stops further paging.
        if (dataBean == null || bean.getData().getTotal() == 0) {
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            list.addAll(bean.getData().getRows());
            // Load-more stays on only while the total is above the rows requested so far. Example:
            // on page 2 with 20 per page, i is 40, so a total of 35 turns load-more off and a
            // total of 41 keeps it on.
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
        // Reverses the increment made by load-more; page 1 is never lowered to 0.
        if (pageNum > 1) {
            pageNum--;
        }
    }
    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<PropertyNoticeListBean.DataDTO.RowsDTO, BaseViewHolder>(R.layout.item_guidance, list) {
            @Override
            protected void convert(BaseViewHolder helper, PropertyNoticeListBean.DataDTO.RowsDTO item) {
                helper.setText(R.id.item_title_guidance,item.getTitle());
                // With no update time the row shows today's date as yyyy-MM-dd; otherwise only the
                // first ten characters of the stored time are shown.
                if(StringUtils.isEmpty(item.getUpdateTime())){
                    helper.setText(R.id.item_time_guidance, DateUtil.dateTostr(new Date(), "yyyy-MM-dd"));
                }else {
                    helper.setText(R.id.item_time_guidance, item.getUpdateTime().substring(0, 10));
                }
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the announcement id together with a fixed
                        // status of 9.
                        Intent intent = new Intent(context, DetailActivityActivity.class);
                        intent.putExtra("id", item.getAnnouncementId());
                        intent.putExtra("status", 9);
                        startActivity(intent);
                    }
                });
            }
        };
    }
}
