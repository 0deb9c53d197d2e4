/*
 * Shows one lost-and-found notice, fetched by the "id" intent extra, and lets the user call the
 * phone number on that notice. initView binds the views, picks lost-item or found-item labels from
 * the "stuffStatus" extra and ties the image grid to mPicList. initData then asks the presenter
 * for the record. A code-200 answer in resultLostFoundById replaces dataDTO and fills the text
 * views and mPicList. The call button takes the phone from dataDTO and needs the CALL_PHONE
 * permission: without it a tap only requests the permission.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.resident.bean.service.property.LostFoundDetailBean;
import com.mf.yunniu.resident.contract.service.property.LostFoundDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class LostFoundDetailActivity extends MvpActivity<LostFoundDetailContract.LostFoundDetailPresenter> implements LostFoundDetailContract.ILostFoundDetailView, View.OnClickListener {

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the answer to the call-permission request.
     */
    private static final int CALL_PERMISSION_REQUEST_CODE = 123457;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ScrollView scrollView;
    private TextView lostFoundName;
    private TextView timeLostFoundTitle;
    private TextView lostFoundTime;
    private TextView addressLostFoundTitle;
    private TextView lostFoundAddress;
    private TextView lostFoundContent;
    private MyGridView gvPic;
    private LinearLayout bottomBtnLayout;
    private Button eventDetailDispose;
    int lostFoundId;
    int stuffStatus;//1:寻物启事  其他:招领启事
    public GridViewShowAdapter mGridViewAddImgAdapter;
    public ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Starts as an empty object, so it is never null when onClick reads the phone from it; a
     * code-200 response replaces it whole.
     */
    LostFoundDetailBean.DataDTO dataDTO = new LostFoundDetailBean.DataDTO();
    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void initView() {
        // A missing extra gives -1, which is treated like every value other than 1 and selects the
        // found-item labels.
        stuffStatus = getIntent().getIntExtra("stuffStatus", -1);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        scrollView = findViewById(R.id.scroll_view);
        lostFoundName = findViewById(R.id.lost_found_name);
        timeLostFoundTitle = findViewById(R.id.time_lost_found_title);
        lostFoundTime = findViewById(R.id.lost_found_time);
        addressLostFoundTitle = findViewById(R.id.address_lost_found_title);
        lostFoundAddress = findViewById(R.id.lost_found_address);
        lostFoundContent = findViewById(R.id.lost_found_content);
        gvPic = findViewById(R.id.gv_pic);
        bottomBtnLayout = findViewById(R.id.bottom_btn_layout);
        eventDetailDispose = findViewById(R.id.event_detail_dispose);
        eventDetailDispose.setOnClickListener(this);

        tvTitle.setText("失物招领");
        ivBack.setOnClickListener(this);

        // Only 1 selects the lost-item wording; for example 2 or the -1 default both take the else
        // branch.
        if (stuffStatus == 1){
            timeLostFoundTitle.setText("丢失时间：");
            addressLostFoundTitle.setText("丢失地点：");
        }else {
            timeLostFoundTitle.setText("拾得时间：");
            addressLostFoundTitle.setText("拾得地点：");
        }


        // The adapter holds this same mPicList instance, so resultLostFoundById refills the list
        // in place and notifies the adapter instead of creating a new one.
        mGridViewAddImgAdapter = new GridViewShowAdapter(context, mPicList, 6);
        gvPic.setAdapter(mGridViewAddImgAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens the full-screen viewer at the tapped index, with the whole current picture
                // list.
                viewPluImg(position, mPicList);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra becomes -1, and that value is still sent to the presenter.
        lostFoundId = getIntent().getIntExtra("id",-1);
        // Asynchronous; the answer comes back through resultLostFoundById.
        mPresenter.getLostFoundById(lostFoundId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lost_found_detail;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            back();
        } else if (viewId == R.id.event_detail_dispose) {
            // Uses the phone from the last code-200 response held in dataDTO.
            callPhone(dataDTO.getPhone());
        }
    }

    @Override
    protected LostFoundDetailContract.LostFoundDetailPresenter createPresenter() {
        return new LostFoundDetailContract.LostFoundDetailPresenter();
    }

    @Override
    public void resultLostFoundById(LostFoundDetailBean baseResponse) {
        // Any other code leaves dataDTO and every view as they were.
        if (baseResponse.getCode() == 200) {
            dataDTO = baseResponse.getData();
            // Cleared first so that a repeated response replaces the images instead of appending
            // to them.
            mPicList.clear();
            if (StringUtils.isNotEmpty(dataDTO.getImgs())) {
                // imgs holds image addresses separated by commas; for example "a.jpg,b.jpg"
                // becomes two grid cells.
                String[] split = dataDTO.getImgs().split(",");
                for (String split1 : split) {
                    mPicList.add(split1);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            }
            // Each field is written only when it is non-empty, so an empty value keeps the text
            // the layout already shows.
            if (StringUtils.isNotEmpty(dataDTO.getName())) {
                lostFoundName.setText(dataDTO.getName());
            }
            if (StringUtils.isNotEmpty(dataDTO.getTime())) {
                lostFoundTime.setText(dataDTO.getTime());
            }
            if (StringUtils.isNotEmpty(dataDTO.getAddress())) {
                lostFoundAddress.setText(dataDTO.getAddress());
            }
            if (StringUtils.isNotEmpty(dataDTO.getDescribe())) {
                lostFoundContent.setText(dataDTO.getDescribe());
            }
        }
    }

    /**
     * Hands the list and the start index to PlusImageActivity, with the "need_delete" flag set to
     * false.
     */
    public void viewPluImg(int position, ArrayList<String> imagList) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", imagList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * With the permission already granted, ACTION_CALL on a tel: URI dials at once. Otherwise only
     * the permission request is made, and the number is not stored for later.
     */
    private void callPhone(String phone) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // 已经获取了打电话的权限，可以直接打电话
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } else {
            // 如果没有获取打电话的权限，请求该权限
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
        }
    }

    //回调权限 请求功能
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to this activity's call request. A grant just shows a message, so the user
        // taps the button again to dial; a denial does nothing.
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 已经获取了打电话的权限，可以直接打电话
                showMsg("现在可以拨打电话了");
            }
        }
    }
}
