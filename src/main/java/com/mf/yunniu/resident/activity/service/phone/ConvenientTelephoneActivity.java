/*
 * Shows a tabbed, paged list of service phone entries for the department id stored in MMKV, with
 * keyword search, pull-to-refresh, load-more and calling a number. initView wires the views and
 * sends the first request. request() builds the query from the shared fields pageNum, pageSize,
 * deptId, status and keyword and hands it to the presenter. getWallPaper merges each page into
 * mJobList, which every main-list adapter wraps. Tab clicks change status, restyle the tabs
 * through bottomSet and reload from page 1; the second tab first fetches an extra list into
 * baseList1, and resultPropertyPhoneList then loads the main list.
 */
package com.mf.yunniu.resident.activity.service.phone;

import android.Manifest;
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
import com.mf.yunniu.resident.contract.service.phone.ConvenientTelephoneContract;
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
 * Serves as the contract's view, with its presenter built in createPresenter and reached through
 * mPresenter; it also handles the back button and the three tab headers through onClick.
 */
public class ConvenientTelephoneActivity extends MvpActivity<ConvenientTelephoneContract.ConvenientTelephonePresenter> implements ConvenientTelephoneContract.IConvenientTelephoneView, View.OnClickListener {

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
    /**
     * Rows of the main list, filled page by page in getWallPaper and shared by whichever adapter
     * is installed, so it is cleared in place rather than replaced.
     */
    private List<TelephoneListBean.DataBean.RowsBean> mJobList;
    /**
     * Adapter currently on recyclerview; replaced on each page-1 response to fit the selected tab.
     */
    private BaseQuickAdapter baseQuickAdapter;

    /**
     * Rows asked per page; with a total of 45, pages 1, 2 and 3 bring 20, 20 and 5 rows.
     */
    int pageSize = 20;
    /**
     * 1-based page to ask for next; a value of 1 makes getWallPaper clear the list first, while
     * higher values append to it.
     */
    int pageNum = 1;
    /**
     * Selected tab, sent as the type parameter: 1 for the first header, 2 for the second, 3 for
     * the third; bottomSet takes the index one lower.
     */
    int status = 1;
    /**
     * Search text sent with every request; set only from the search box and kept across tab
     * changes.
     */
    String keyword = "";
    /**
     * Department id sent as deptIds; read from MMKV in initView, and -1 when nothing is stored.
     */
    int deptId = 0;
    /**
     * Last response with code 200 handled by getWallPaper.
     */
    TelephoneListBean dataBean;
    private BaseQuickAdapter baseQuickAdapter1;
    /**
     * Rows of the second tab's extra list; wrapped by adapter1 and refilled by
     * resultPropertyPhoneList.
     */
    List<TelephoneListBean.DataBean.RowsBean> baseList1 = new ArrayList<>();

    /**
     * The order matters here: deptId must be read from MMKV before the first request, and status
     * starts at 1 to match the tab that bottomSet(0) highlights.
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
        tvTitle.setText("便民电话");

        ivBack.setOnClickListener(this);
        orgLayout.setOnClickListener(this);
        socialRecruit.setOnClickListener(this);
        propertyRecruit.setOnClickListener(this);

        // Search runs on the send action or an Enter key event and starts again at page 1, so the
        // response replaces the list; other actions return false and get the default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = etSearch.getText().toString();
                    pageNum = 1;
                    request();
                    return true;
                }
                return false;
            }
        });
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        // Load-more asks for the next page; if that fails, getWallPaperFailed steps pageNum back
        // so the same page is asked for again.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(true);//传入false表示加载失败
                pageNum++;
                request();
                showMsg("加载更多");
            }
        });
        // Refresh restarts at page 1, which makes getWallPaper clear and rebuild the list.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                request();
                mRefreshLayout.finishRefresh(true);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(layoutManager);
        // The list must exist before initAdapter, which wraps this same instance.
        mJobList = new ArrayList<>();
        baseQuickAdapter = initAdapter();
        recyclerview.setAdapter(baseQuickAdapter);

        // Highlights the first tab; bottomSet(0) below applies the same style after resetting all
        // tabs.
        orgLine.setBackground(getResources().getDrawable(R.color.colorBlue));
        orgTxt.setTextColor(getResources().getColor(R.color.colorblack));
        orgTxt.setTypeface(null, Typeface.BOLD);
        // When the key is absent, -1 is stored here and then sent as is.
        deptId = MMKVUtils.getInteger("deptId", -1);
        bottomSet(0);
        request();

    }

    /**
     * Adapter for tab 1: binds agency name, work time, phone, address and image, and a tap on a
     * row opens TelephoneDetailActivity with the row id as the "id" extra.
     */
    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<TelephoneListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_org_telephone, mJobList) {
            @Override
            protected void convert(BaseViewHolder holder, TelephoneListBean.DataBean.RowsBean item) {
                holder.setText(R.id.item_org_title, item.getAgencyName());
                holder.setText(R.id.item_org_telephone_time, item.getWorkTime());
                holder.setText(R.id.item_org_telephone, item.getPhone());
                holder.setText(R.id.item_org_telephone_address, item.getAddress());
                ImageView imageview = holder.getView(R.id.item_health_image);
                // Images load with a placeholder while they are fetched and skip the disk cache.
                Glide.with(ConvenientTelephoneActivity.this).load(item.getAgencyImg()).placeholder(R.drawable.not_image).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageview);

                RelativeLayout itemLayout = holder.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(view -> {
                    Intent intent = new Intent(context, TelephoneDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    ConvenientTelephoneActivity.this.startActivity(intent);
                });
            }
        };
    }

    /**
     * Adapter for tabs 2 and 3: binds worker name, phone, post and job content into the social row
     * layout; only the phone text starts a call, and a tap on the row itself does nothing.
     */
    private BaseQuickAdapter initAdapter2() {
        return new BaseQuickAdapter<TelephoneListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_social_telephone, mJobList) {
            @Override
            protected void convert(BaseViewHolder holder, TelephoneListBean.DataBean.RowsBean item) {
                holder.setText(R.id.item_org_telephone_title, item.getWorkerName());
                holder.setText(R.id.item_org_telephone, item.getPhone());
                holder.setText(R.id.item_social_telephone_remark, item.getWorkerPost());
                holder.setText(R.id.item_org_title, "工作内容：" + item.getWorkerJobContent());
                ImageView imageview = holder.getView(R.id.item_health_image);
                Glide.with(ConvenientTelephoneActivity.this).load(item.getWorkerHead()).placeholder(R.drawable.not_image).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageview);
                RelativeLayout itemLayout = holder.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(view -> {
                });
                View item_org_telephone = holder.getView(R.id.item_org_telephone);
                item_org_telephone.setOnClickListener(view -> {
                    callPhone(item.getPhone());
                });
            }
        };
    }

    /**
     * Tags the CALL_PHONE request so onRequestPermissionsResult can tell its answer apart.
     */
    private static final int CALL_PERMISSION_REQUEST_CODE = 123457;

    /**
     * Places the call directly with ACTION_CALL when CALL_PHONE is granted; otherwise it only asks
     * for the permission, so the user has to tap the number again after granting it.
     */
    private void callPhone(String phoneNumber) {
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        } else {
            // 如果没有权限，请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Each tab reacts only when it is not already selected, so a second tap on the active tab
     * sends nothing; all three reset pageNum to 1 so the answer replaces the list.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.org_layout) {
            if (status != 1) {
                status = 1;
                pageNum = 1;
                bottomSet(0);
                request();
            }
        } else if (id == R.id.social_recruit) {
            if (status != 2) {
                status = 2;
                pageNum = 1;
                bottomSet(1);
                // The second tab loads its extra list first; resultPropertyPhoneList then calls
                // request() for the main list, so the two loads run one after the other.
                mPresenter.getPropertyPhoneList(deptId);
            }
        } else if (id == R.id.property_recruit) {
            if (status != 3) {
                status = 3;
                pageNum = 1;
                bottomSet(2);
                request();
            }
        }
    }

    /**
     * Resets all three tabs to the plain style and hides the second-tab titles and list, then
     * styles tab a (0, 1 or 2 for status 1, 2 or 3) as selected; any other value leaves every tab
     * plain. It also resets pageNum to 1.
     */
    public void bottomSet(int a) {
        titleText1.setVisibility(View.GONE);
        titleText2.setVisibility(View.GONE);
        recyclerview1.setVisibility(View.GONE);
        orgLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        orgTxt.setTextColor(getResources().getColor(R.color.colordark));
        orgTxt.setTypeface(null, Typeface.NORMAL);
        socialLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        socialTxt.setTextColor(getResources().getColor(R.color.colordark));
        socialTxt.setTypeface(null, Typeface.NORMAL);
        propertyLine.setBackground(getResources().getDrawable(R.color.colorWhite));
        propertyTxt.setTextColor(getResources().getColor(R.color.colordark));
        propertyTxt.setTypeface(null, Typeface.NORMAL);
        switch (a) {
            case 0:
                orgLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                orgTxt.setTextColor(getResources().getColor(R.color.colorblack));
                orgTxt.setTypeface(null, Typeface.BOLD);
                break;
            case 1:
                // Only the second tab shows the two title texts and the extra list.
                titleText1.setVisibility(View.VISIBLE);
                titleText2.setVisibility(View.VISIBLE);
                recyclerview1.setVisibility(View.VISIBLE);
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
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_convenient_telephone;
    }


    @Override
    protected ConvenientTelephoneContract.ConvenientTelephonePresenter createPresenter() {
        return new ConvenientTelephoneContract.ConvenientTelephonePresenter();
    }

    /**
     * Handles one page of the main list. A non-200 code undoes a load-more step, so asking for
     * page 3 and failing leaves pageNum at 2. Page 1 clears the rows and installs a fresh adapter
     * before the new rows are added.
     */
    @Override
    public void getWallPaper(TelephoneListBean datas) {
        if (datas.getCode() != 200) {
            if (pageNum > 1) {
                pageNum--;
            }
            return;
        }
        dataBean = datas;
        if (pageNum == 1) {
            mJobList.clear();
            // The adapter is rebuilt on every page-1 response to match the current tab: status 1 gets the org
            // layout, 2 and 3 get the worker layout. Every adapter wraps the same mJobList, so
            // swapping adapters keeps the rows already held.
            if (status == 1) {
                baseQuickAdapter = initAdapter();
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
            } else if (status == 3) {
                baseQuickAdapter = initAdapter2();
                recyclerview.setLayoutManager(new LinearLayoutManager(context));
            } else if (status == 2) {
                // For status 2 the main list gets a layout manager that never scrolls vertically, and
                // it stays installed until another tab is loaded.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                baseQuickAdapter = initAdapter2();
                recyclerview.setLayoutManager(layoutManager);
            }
            recyclerview.setAdapter(baseQuickAdapter);
        }
        // A total of zero shows the empty layout and stops load-more; otherwise this page's rows
        // are appended.
        if (dataBean.getData().getTotal() == 0) {
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mJobList.addAll(dataBean.getData().getRows());
        }
        // Load-more stays on only while the server total is above the rows held: a total of 45
        // gives 20 rows after page 1 (on), 40 after page 2 (on), and 45 after page 3 (off).
        if (this.dataBean.getData().getTotal() <= mJobList.size()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        // A full refresh is needed because the adapter may be new and the rows were cleared or
        // appended.
        baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same rollback as a non-200 reply: page 1 stays 1, and higher pages step back one
     * so the next load-more retries them.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {
        if (pageNum > 1) {
            pageNum--;
        }
        showMsg("加载失败");
    }

    /**
     * Fills the second tab's extra list; on a non-200 code the previous rows in baseList1 are
     * kept. A new non-scrolling layout manager and a new adapter are installed each time. It
     * always ends by requesting the main list for the current tab.
     */
    @Override
    public void resultPropertyPhoneList(TelephoneListBean datas) {
        if (datas.getCode() == 200) {
            baseList1.clear();
            baseList1.addAll(datas.getData().getRows());
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview1.setLayoutManager(layoutManager);
        baseQuickAdapter1 = adapter1();
        recyclerview1.setAdapter(baseQuickAdapter1);
        baseQuickAdapter1.notifyDataSetChanged();
        request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予，提示用户
                showMsg("现在可以拨打电话了");
            }
        }
    }

    /**
     * Builds the query from the shared fields when it is called, so callers set pageNum, status or
     * keyword first; status goes out as "type" and deptId as "deptIds".
     */
    private void request() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("deptIds", String.valueOf(deptId));
        map.put("type", String.valueOf(status));
        map.put("keyword", keyword);
        mPresenter.getWallPaper(map);
    }

    /**
     * Uses the same row binding as initAdapter2, but over baseList1 for recyclerview1.
     */
    private BaseQuickAdapter adapter1() {
        return new BaseQuickAdapter<TelephoneListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_social_telephone, baseList1) {
            @Override
            protected void convert(BaseViewHolder holder, TelephoneListBean.DataBean.RowsBean item) {
                holder.setText(R.id.item_org_telephone_title, item.getWorkerName());
                holder.setText(R.id.item_org_telephone, item.getPhone());
                holder.setText(R.id.item_social_telephone_remark, item.getWorkerPost());
                holder.setText(R.id.item_org_title, "工作内容：" + item.getWorkerJobContent());
                ImageView imageview = holder.getView(R.id.item_health_image);
                Glide.with(ConvenientTelephoneActivity.this).load(item.getWorkerHead()).placeholder(R.drawable.not_image).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageview);
                RelativeLayout itemLayout = holder.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(view -> {
                });
                View item_org_telephone = holder.getView(R.id.item_org_telephone);
                item_org_telephone.setOnClickListener(view -> {
                    callPhone(item.getPhone());
                });
            }
        };
    }

}
