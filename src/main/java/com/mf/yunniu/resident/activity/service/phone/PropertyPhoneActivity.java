/*
 * Shows the paged, searchable list of property staff phone entries for the department id stored
 * under "deptId" in MMKV. It relies on MvpListActivity for adapter, pageNum, pageSize, total and
 * mRefreshLayout, which this class uses without declaring. initData sends the first request, and
 * the search box resets to page 1 and calls requestList, which sends type 3. The presenter answers
 * through resultTelephoneList or getWallPaperFailed. Each row shows the worker's name, post, job
 * content and photo; tapping the phone calls it once CALL_PHONE is granted, and tapping the photo
 * opens it in PlusImageActivity.
 */
package com.mf.yunniu.resident.activity.service.phone;

import android.Manifest;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.resident.activity.service.phone.contract.PropertyPhoneContract;
import com.mf.yunniu.resident.bean.TelephoneListBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyPhoneActivity extends MvpListActivity<PropertyPhoneContract.PropertyPhonePresenter> implements PropertyPhoneContract.IPropertyPhoneView {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private TextView titleText1;
    private RecyclerView recyclerview1;
    private TextView titleText2;
    private LinearLayout menuLayout;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;

    /**
     * Backing list for the adapter given to initListView. resultTelephoneList changes it and then
     * notifies the adapter.
     */
    List<TelephoneListBean.DataBean.RowsBean> baseList = new ArrayList<>();
    /**
     * Set in initData from MMKV, with -1 when no value is stored.
     */
    int deptId = 0;
    /**
     * Null until initData sets it to empty, so the first request sends an empty keyword.
     */
    private String searchValue;

    /**
     * Binds views, hides the secondary list and its titles, wires back and search, and gives
     * MvpListActivity the row adapter that is built over baseList.
     */
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        titleText1 = findViewById(R.id.title_text1);
        recyclerview1 = findViewById(R.id.recyclerview1);
        titleText2 = findViewById(R.id.title_text2);
        menuLayout = findViewById(R.id.menu_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        menuLayout.setVisibility(View.GONE);
        titleText1.setVisibility(View.GONE);
        titleText2.setVisibility(View.GONE);
        recyclerview1.setVisibility(View.GONE);

        ivBack.setOnClickListener(view -> back());
        tvTitle.setText("物业电话");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts the keyboard search action or a hardware Enter key, since keyEvent is
                // null for IME actions. Page 1 makes resultTelephoneList replace the rows instead
                // of appending them.
                if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchValue = etSearch.getText().toString();
                    pageNum = 1;
                    requestList();
                    return true;
                }
                return false;
            }
        });
        initListView(new BaseQuickAdapter<TelephoneListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_social_telephone, baseList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TelephoneListBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_org_telephone_title, item.getWorkerName());
                helper.setText(R.id.item_org_telephone, item.getPhone());
                helper.setText(R.id.item_social_telephone_remark, item.getWorkerPost());
                helper.setText(R.id.item_org_title, "工作内容：" + item.getWorkerJobContent());
                ImageView imageView = helper.getView(R.id.item_health_image);
                // DiskCacheStrategy.NONE keeps worker photos out of Glide's disk cache. The
                // placeholder shows until the photo loads.
                Glide.with(PropertyPhoneActivity.this).load(item.getWorkerHead())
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
                // A one-item list, so the viewer opens at position 0 on this row's photo only.
                List<String> stringList = new ArrayList<>();
                stringList.add(item.getWorkerHead());
                imageView.setOnClickListener(v -> {
                    viewPluImg(0, (ArrayList<String>) stringList);
                });
            }
        });
    }

    /**
     * Hands the URL list and start position to PlusImageActivity, with need_delete set to false,
     * and starts it for a result using CommonConstant.REQUEST_CODE_MAIN.
     */
    public void viewPluImg(int position, ArrayList<String> url_list) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", url_list);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);    // 是否需要删除
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    @Override
    protected void onListItemClick(Object o) {

    }

    @Override
    public void initData(Bundle bundle) {
        // Must run before requestList, since deptId and searchValue both go into the request map.
        deptId = MMKVUtils.getInteger("deptId", -1);
        searchValue = "";
        requestList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_convenient_telephone;
    }

    @Override
    protected PropertyPhoneContract.PropertyPhonePresenter createPresenter() {
        return new PropertyPhoneContract.PropertyPhonePresenter();
    }

    /**
     * On code 200, stores the total and appends the rows, clearing first on page 1. On any other
     * code the current rows are kept and a raised pageNum is lowered again.
     */
    @Override
    public void resultTelephoneList(TelephoneListBean bean) {
        if (bean.getCode() == 200) {
            // The total is stored in the inherited field, where the list base class can use it for
            // paging.
            total = bean.getData().getTotal();
            if (pageNum == 1) {
                baseList.clear();
            }
            baseList.addAll(bean.getData().getRows());
        } else if (pageNum > 1) {
            pageNum--;
        }
        // Also reached after a failed first page with no rows kept. An empty list shows the empty
        // layout and disables load-more.
        if (baseList.size() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
            adapter.setEmptyView(view);
            mRefreshLayout.setEnableLoadMore(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Undoes a raised pageNum after a failed request, so the next load-more asks for the same page
     * again.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    protected void requestList() {
        // Parameters go out as strings. type is always "3" here, and deptId may be -1 when MMKV
        // held no value.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("type", "3");
        map.put("keyword", searchValue);
        map.put("deptId", String.valueOf(deptId));
        mPresenter.getTelephoneList(map);
    }


    private static final int CALL_PERMISSION_REQUEST_CODE = 123457;

    /**
     * With CALL_PHONE granted, ACTION_CALL dials the tel: URI at once. Otherwise only the
     * permission is requested, and the user must tap the number again after granting it.
     */
    private void callPhone(String phoneNumber) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this activity's call request shows a message; a denial produces no
        // feedback.
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showMsg("现在可以拨打电话了");
            }
        }
    }
}
