/*
 * Shows a department's contacts in two lists, and a tap on a phone number calls it. initData reads
 * deptId from MMKV and asks the presenter for the first list. resultPropertyPhoneList fills list
 * one and only then calls requestList, which asks for the second, paged and searchable list.
 * resultTelephoneList either replaces or appends list two, depending on pageNum, and turns
 * load-more on or off by comparing the server total with the rows held. pageNum is shared by
 * search, pull-to-refresh, load-more and both failure paths, which lower it again after a failed
 * page.
 */
package com.mf.yunniu.resident.activity.service.phone;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.activity.service.phone.contract.GridPhoneContract;
import com.mf.yunniu.resident.bean.TelephoneListBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网格电话
 */
public class GridPhoneActivity extends MvpActivity<GridPhoneContract.GridPhonePresenter> implements GridPhoneContract.IGridPhoneView {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;

    private LinearLayout headerLayout;
    private ImageView headerImage;
    private EditText etSearch;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView recyclerview1;
    private RecyclerView recyclerview2;


    //列表
    List<TelephoneListBean.DataBean.RowsBean> baseList1 = new ArrayList<>();
    /**
     * Backing list for baseQuickAdapter2; the adapter is built on this same object, so it is
     * cleared and filled in place, never reassigned, and then notifyDataSetChanged is called.
     */
    List<TelephoneListBean.DataBean.RowsBean> baseList2 = new ArrayList<>();
    private BaseQuickAdapter baseQuickAdapter1;
    private BaseQuickAdapter baseQuickAdapter2;

    /**
     * Stays 0 until initData stores the MMKV value there, or -1 when the key is absent.
     */
    int deptId = 0;
    //搜索
    String searchValue = "";
    /**
     * Sent with every list request; together with the server total it decides whether load-more
     * stays enabled.
     */
    int pageSize = 20;
    /**
     * One-based page index for list two; a value of 1 makes resultTelephoneList clear the list
     * before adding rows.
     */
    int pageNum = 1;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);

        headerLayout = findViewById(R.id.ll1);
        headerImage = findViewById(R.id.iv);


        headerLayout = findViewById(R.id.ll1);
        headerImage = findViewById(R.id.iv);

        etSearch = findViewById(R.id.etSearch);
        refreshlayout = findViewById(R.id.refreshlayout);

        recyclerview1 = findViewById(R.id.recyclerview1);
        recyclerview2 = findViewById(R.id.recyclerview2);

        //列表
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context) {
            // Returning false stops this list from scrolling on its own, so vertical drags are not
            // taken by the list; the second manager below does the same.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview1.setLayoutManager(layoutManager1);
        baseQuickAdapter1 = adapter1();
        recyclerview1.setAdapter(baseQuickAdapter1);

        recyclerview2.setLayoutManager(layoutManager2);
        baseQuickAdapter2 = adapter2();
        recyclerview2.setAdapter(baseQuickAdapter2);

        ivBack.setOnClickListener(view -> {
            back();
        });
        tvTitle.setText("网格电话");

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null event, so the Enter key check needs the null
                // guard. Resetting pageNum to 1 makes the result replace list two instead of
                // appending to it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchValue = etSearch.getText().toString();
                    pageNum = 1;
                    requestList();
                    return true;
                }
                return false;
            }
        });

        refreshlayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        refreshlayout.setReboundDuration(300);//回弹动画时长（毫秒）
        refreshlayout.setHeaderHeight(100f);
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer closes at once, before the page arrives. pageNum is raised first so
                // that requestList asks for the next page. If the request fails or its code is not
                // 200, pageNum is lowered again.
                refreshlayout.finishLoadMore(true);
                pageNum++;
                requestList();
                showMsg("加载更多");
            }
        });
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes before the data returns. A refresh reloads only list two from
                // page 1; list one is loaded once, from initData.
                refreshlayout.finishRefresh(true);
                pageNum = 1;
                requestList();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //部门 id 从 MMKV 中读取
        deptId = MMKVUtils.getInteger("deptId", -1);
        // Starts the load chain; list two is requested only after this call's result arrives in
        // resultPropertyPhoneList.
        mPresenter.getPropertyPhoneList(deptId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grid_phone;
    }

    @Override
    protected GridPhoneContract.GridPhonePresenter createPresenter() {
        return new GridPhoneContract.GridPhonePresenter();
    }

    @Override
    public void resultPropertyPhoneList(TelephoneListBean bean) {
        //1、网格电话
        if (bean.getCode() == 200) {
            baseList1.clear();
            baseList1.addAll(bean.getData().getRows());
        }
        // On a non-200 code, list one keeps its old rows, yet it is still redrawn and list two is
        // still requested.
        baseQuickAdapter1.notifyDataSetChanged();
        requestList();
    }

    private BaseQuickAdapter adapter1() {
        return new BaseQuickAdapter<TelephoneListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_social_telephone, baseList1) {
            @Override
            protected void convert(BaseViewHolder helper, TelephoneListBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_org_telephone_title, item.getWorkerName());
                helper.setText(R.id.item_org_telephone, item.getPhone());
                helper.setText(R.id.item_social_telephone_remark, item.getWorkerPost());
                helper.setText(R.id.item_org_title, "工作内容：" + item.getWorkerJobContent());

                ImageView itemImage = helper.getView(R.id.item_health_image);
                // DiskCacheStrategy.NONE keeps avatars out of Glide's disk cache, so a rebind
                // after a memory-cache miss loads the image again; not_image shows until the load
                // ends.
                Glide.with(GridPhoneActivity.this).load(item.getWorkerHead())
                        .placeholder(R.drawable.not_image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(itemImage);
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(v -> {
                });
                //打电话
                helper.getView(R.id.item_org_telephone).setOnClickListener(v -> {
                    // The listener captures this row's item, so each rebind sets a listener for
                    // the row now shown.
                    callPhone(item.getPhone());
                });
            }
        };
    }

    /**
     * Same row layout and binding as adapter1, but over baseList2, the paged list.
     */
    private BaseQuickAdapter adapter2() {
        return new BaseQuickAdapter<TelephoneListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_social_telephone, baseList2) {
            @Override
            protected void convert(BaseViewHolder helper, TelephoneListBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_org_telephone_title, item.getWorkerName());
                helper.setText(R.id.item_org_telephone, item.getPhone());
                helper.setText(R.id.item_social_telephone_remark, item.getWorkerPost());
                helper.setText(R.id.item_org_title, "工作内容：" + item.getWorkerJobContent());

                ImageView itemImage = helper.getView(R.id.item_health_image);
                Glide.with(GridPhoneActivity.this).load(item.getWorkerHead())
                        .placeholder(R.drawable.not_image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(itemImage);
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(v -> {
                });
                //打电话
                helper.getView(R.id.item_org_telephone).setOnClickListener(v -> {
                    callPhone(item.getPhone());
                });
            }
        };
    }

    @Override
    public void resultTelephoneList(TelephoneListBean bean) {
        int code = bean.getCode();
        // A failed page is rolled back so the next load-more asks for it again, e.g. pageNum 3
        // fails and drops to 2, and the next load-more asks for 3 again. On page 1 the value stays
        // 1, and the list is left unchanged.
        if (code != 200) {
            if (pageNum > 1) {
                pageNum--;
            }
            showMsg(bean.getMsg());
            return;
        }
        if (pageNum == 1) {
            baseList2.clear();
        }
        //表示为空--显示占位图
        if (bean.getData().getTotal() == 0) {
            // Shown by the adapter when list two has no rows; on page 1 the list was just cleared,
            // so a zero total shows this view.
            View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
            baseQuickAdapter2.setEmptyView(emptyView);
            refreshlayout.setEnableLoadMore(false);
        } else {
            baseList2.addAll(bean.getData().getRows());
        }

        baseQuickAdapter2.notifyDataSetChanged();
        // Load-more stays on only while rows held are fewer than the total, e.g. total 45 with
        // pageSize 20 gives 20 and 40 rows (enabled), then 45 (disabled).
        if (bean.getData().getTotal() <= baseList2.size()) {
            refreshlayout.setEnableLoadMore(false);
        } else {
            refreshlayout.setEnableLoadMore(true);
        }
    }


    protected void requestList() {
        // Built fresh from the current fields on each call, so search text, page and deptId must
        // be set before calling; every value is sent as a string, and type is always "2".
        Map map = new HashMap();
        map.put("type", "2");
        map.put("deptId", deptId + "");
        map.put("keyword", searchValue);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        mPresenter.getTelephoneList(map);
    }

    @Override
    public void getWallPaperFailed(Throwable errorMsg) {
        if (pageNum > 1) {
            pageNum--;
        }
    }

    /**
     * Matches the permission result in onRequestPermissionsResult to the request made by
     * callPhone.
     */
    private static final int CALL_PERMISSION_REQUEST_CODE = 123457;
    private void callPhone(String phoneNumber) {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // ACTION_CALL places the call directly and needs CALL_PHONE. Without it, permission is
        // requested and the number is not kept, so after a grant the user must tap again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } else {
            // 如果没有权限，则请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array means the request was cancelled, so the length check
            // comes before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showMsg("现在可以拨打电话了");
            }
        }
    }

}
