/*
 * Shows a paged, searchable list of convenience phone entries for the department id passed in the
 * launching intent, loaded through the presenter. Search, pull-to-refresh and load-more each set
 * pageNum and then call request(), and the presenter answers through getWallPaper or
 * getWallPaperFailed. The UI code and those callbacks share pageNum, status and mJobList. A page-1
 * answer clears the list and rebuilds the adapter for the current status, later pages append, and
 * a failed later page lowers pageNum again. In the worker-style rows, tapping the phone number
 * calls it directly once the CALL_PHONE permission has been granted.
 */
package com.mf.yunniu.resident.activity.service.phone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.TelephoneListBean;
import com.mf.yunniu.resident.contract.service.phone.OrgTelephoneContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgTelephoneActivity extends MvpActivity<OrgTelephoneContract.OrgTelephonePresenter> implements OrgTelephoneContract.IOrgTelephoneView, View.OnClickListener {

    /**
     * Holds the adapter for the current status. getWallPaper replaces it on every page-1 response,
     * so any other reference to it goes stale.
     */
    private BaseQuickAdapter baseQuickAdapter;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout orgLayout;
    private TextView orgTxt;
    private TextView orgLine;
    private LinearLayout socialRecruit;
    private TextView socialTxt;
    private TextView socialLine;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    private TextView titleText1;
    private RecyclerView recyclerview1;
    private TextView titleText2;
    private LinearLayout propertyRecruit;
    private TextView propertyTxt;
    private TextView propertyLine;
    private LinearLayout menuLayout;
    /**
     * pageSize is the number of rows asked for per request. pageNum is the 1-based page sent with
     * the next request. status picks the row layout: 1 uses initAdapter and any other value uses
     * initAdapter2.
     */
    int pageSize = 20;
    int pageNum = 1;
    int status = 1;

    /**
     * Sent unchanged as the keyword parameter; it stays empty until a search is submitted.
     */
    String keyword = "";
    /**
     * Filled from the launching intent in initView, with 0 when the extra is absent.
     */
    int deptId = 0;
    /**
     * Last successful response; its total decides whether load-more stays enabled.
     */
    TelephoneListBean dataBean;
    /**
     * Single backing list handed to both adapters. It is created in initView before the first
     * adapter and request, and getWallPaper relies on it being non-null.
     */
    private List<TelephoneListBean.DataBean.RowsBean> mJobList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_convenient_telephone;
    }

    @Override
    protected OrgTelephoneContract.OrgTelephonePresenter createPresenter() {
        return new OrgTelephoneContract.OrgTelephonePresenter();
    }

    /**
     * Handles one page of results. A non-200 code only shows the message, lowers a raised pageNum
     * and returns, so the list and the load-more state stay as they were.
     */
    @Override
    public void getWallPaper(TelephoneListBean dataBean) {
        if (dataBean.getCode() != 200) {
            showMsg(dataBean.getMsg());
            if (pageNum > 1) {
                pageNum--;
            }
            return;
        }
        this.dataBean = dataBean;
        // Page 1 means a new query (search, refresh or first load), so earlier rows are dropped
        // before the new ones are added.
        if (pageNum == 1) {
            mJobList.clear();
        }

        // The adapter is rebuilt for every page-1 response to match the current tab. Both layouts
        // bind the same mJobList, so switching adapters keeps the rows.
        if (pageNum == 1) {
            if (status == 1) {
                baseQuickAdapter = initAdapter();
            } else {
                baseQuickAdapter = initAdapter2();
            }
            recyclerview.setAdapter(baseQuickAdapter);
        }
        // A total of 0 shows the empty layout and turns load-more off; any rows in that response
        // are not appended.
        if (dataBean.getData().getTotal() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
            baseQuickAdapter.setEmptyView(view);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mJobList.addAll(dataBean.getData().getRows());
        }
        baseQuickAdapter.notifyDataSetChanged();
        // Compares rows requested so far with the server total. Example: pageNum 2 × pageSize 20 =
        // 40, so a total of 35 disables load-more and a total of 41 keeps it enabled.
        int total = pageNum * pageSize;
        if (this.dataBean.getData().getTotal() <= total) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Undoes the increment made in onLoadMore, so the next load-more asks for the same page again;
     * page 1 is never lowered below 1.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * Binds views, hides the secondary list and its titles, and wires the listeners. It then
     * creates mJobList and the default adapter, highlights the first tab, reads deptId and sends
     * the first request. mJobList must exist before initAdapter and request run.
     */
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        orgLayout = findViewById(R.id.org_layout);
        orgTxt = findViewById(R.id.org_txt);
        orgLine = findViewById(R.id.org_line);
        socialRecruit = findViewById(R.id.social_recruit);
        socialTxt = findViewById(R.id.social_txt);
        socialLine = findViewById(R.id.social_line);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);
        titleText1 = findViewById(R.id.title_text1);
        recyclerview1 = findViewById(R.id.recyclerview1);
        titleText2 = findViewById(R.id.title_text2);
        propertyRecruit = findViewById(R.id.property_recruit);
        propertyTxt = findViewById(R.id.property_txt);
        propertyLine = findViewById(R.id.property_line);
        menuLayout = findViewById(R.id.menu_layout);
        menuLayout.setVisibility(View.GONE);
        titleText1.setVisibility(View.GONE);
        titleText2.setVisibility(View.GONE);
        recyclerview1.setVisibility(View.GONE);

        tvTitle.setText("便民电话");
        ivBack.setOnClickListener(this);
        orgLayout.setOnClickListener(this);
        socialRecruit.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts either the keyboard search action or a hardware Enter key, since
                // keyEvent is null for plain IME actions. It resets to page 1 so the new keyword's
                // rows replace the old list.
                if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = etSearch.getText().toString();
                    pageNum = 1;
                    request();
                    return true;
                }
                return false;
            }
        });
        mRefreshLayout.setDragRate(0.5f);  //显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);  //回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);  //Header标准高度（显示下拉高度>=标准高度 触发刷新）
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The loading indicator is closed at once instead of when the response arrives.
                // pageNum is raised before request() so that the next page number is the one sent.
                mRefreshLayout.finishLoadMore(true);
                pageNum++;
                request();
                showMsg("加载更多");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, which makes getWallPaper clear mJobList and
                // rebuild the adapter.
                mRefreshLayout.finishRefresh(true);
                pageNum = 1;
                request();
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        mJobList = new ArrayList<>();
        // The starting adapter matches the initial status of 1.
        baseQuickAdapter = initAdapter(); // 初始化布局
        recyclerview.setAdapter(baseQuickAdapter);
        orgLine.setBackground(getResources().getDrawable(R.color.colorBlue));
        orgTxt.setTextColor(getResources().getColor(R.color.colorblack));
        orgTxt.setTypeface(null, Typeface.BOLD);
        // Must be read before request(), because request sends deptId.
        deptId = getIntent().getIntExtra("deptId", 0);
        request();
    }

    /**
     * Builds the organisation row layout over mJobList, binding agency name, work time, phone,
     * address and agency image. Tapping a row opens TelephoneDetailActivity with the row's id.
     */
    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<TelephoneListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_org_telephone, mJobList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TelephoneListBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_org_title, item.getAgencyName());
                helper.setText(R.id.item_org_telephone_time, item.getWorkTime());
                helper.setText(R.id.item_org_telephone, item.getPhone());
                helper.setText(R.id.item_org_telephone_address, item.getAddress());
                ImageView imageView = helper.getView(R.id.item_health_image);
                // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache. The
                // placeholder stays visible until the image loads.
                Glide.with(OrgTelephoneActivity.this).
                        load(item.getAgencyImg()).
                        placeholder(R.drawable.not_image).
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        into(imageView);
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(context, TelephoneDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    startActivity(intent);
                });
            }

        };
    }

    /**
     * Builds the worker row layout over the same mJobList, showing worker name, phone, post and
     * job content (with a fixed label) plus the worker photo. Tapping the phone text dials it
     * through callPhone.
     */
    private BaseQuickAdapter initAdapter2() {
        return new BaseQuickAdapter<TelephoneListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_social_telephone, mJobList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TelephoneListBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_org_telephone_title, item.getWorkerName());
                helper.setText(R.id.item_org_telephone, item.getPhone());
                helper.setText(R.id.item_social_telephone_remark, item.getWorkerPost());
                helper.setText(R.id.item_org_title, "工作内容：" + item.getWorkerJobContent());
                ImageView imageView = helper.getView(R.id.item_health_image);
                Glide.with(OrgTelephoneActivity.this).load(item.getWorkerHead())
                        .placeholder(R.drawable.not_image)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(v -> {
                });
                View phoneView = helper.getView(R.id.item_org_telephone);
                phoneView.setOnClickListener(v -> {
                    callPhone(item.getPhone());
                });
            }

        };
    }

    /**
     * Marks the permission request so that onRequestPermissionsResult can recognise its answer.
     */
    private static final int CALL_PERMISSION_REQUEST_CODE = 123457;

    /**
     * With CALL_PHONE granted, ACTION_CALL and a tel: URI place the call straight away. Without
     * it, only the permission is requested; the call is not retried afterwards, so the user has to
     * tap the number again.
     */
    private void callPhone(String phoneNumber) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Each tab acts only when it is not already selected, so repeated taps on the active tab
     * change nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.org_layout) {
            if (status != 1) {
                status = 1;
                bottomSet(0);
            }
        } else if (id == R.id.social_recruit) {
            if (status != 2) {
                status = 2;
                bottomSet(1);
            }
        } else if (id == R.id.property_recruit) {
            if (status != 3) {
                status = 3;
                bottomSet(2);
            }
        }
    }

    /**
     * First resets all three tabs to unselected (white line, dark normal text), then highlights
     * the tab for index 0, 1 or 2. Any other index leaves every tab unselected. It also sets
     * pageNum back to 1 so the next request starts from the first page.
     */
    public void bottomSet(int index) {
        orgLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        orgTxt.setTextColor(getResources().getColor(R.color.colordark));
        orgTxt.setTypeface(null, Typeface.NORMAL);
        socialLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        socialTxt.setTextColor(getResources().getColor(R.color.colordark));
        socialTxt.setTypeface(null, Typeface.NORMAL);
        propertyLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        propertyTxt.setTextColor(getResources().getColor(R.color.colordark));
        propertyTxt.setTypeface(null, Typeface.NORMAL);
        switch (index) {
            case 0:
                orgLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                orgTxt.setTextColor(getResources().getColor(R.color.colorblack));
                orgTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 1:
                socialLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                socialTxt.setTextColor(getResources().getColor(R.color.colorblack));
                socialTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 2:
                propertyLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                propertyTxt.setTextColor(getResources().getColor(R.color.colorblack));
                propertyTxt.setTypeface(null, Typeface.BOLD);
                break;
        }

        pageNum = 1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request shows a message; a denial stays silent.
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showMsg("现在可以拨打电话了");
            }
        }
    }

    /**
     * Sends all parameters as strings, with type always "1". An empty keyword goes out as an empty
     * string.
     */
    private void request() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("deptId", String.valueOf(deptId));
        map.put("type", String.valueOf(1));
        map.put("keyword", keyword);
        mPresenter.getWallPaper(map);
    }
}
