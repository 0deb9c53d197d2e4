/*
 * Shows one convenience-phone entry and lets the user dial it. initData reads the entry id from
 * the launching intent and asks the presenter to load it. The presenter answers through
 * getWallPaper, which fills the name, description, work time, phone and address views. Tapping the
 * phone view dials the displayed number with ACTION_CALL when CALL_PHONE is granted, and otherwise
 * asks for that permission. A grant only produces a message, so the user must tap again to place
 * the call.
 */
package com.mf.yunniu.resident.activity.service.phone;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.TelephoneDetailBean;
import com.mf.yunniu.resident.contract.service.phone.TelephoneDetailContract;

public class TelephoneDetailActivity extends MvpActivity<TelephoneDetailContract.TelephoneDetailPresenter> implements TelephoneDetailContract.ITelephoneDetailView {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView telephoneTitle;
    private TextView orgDetail;
    private TextView orgDetailWorkTime;
    private TextView orgDetailPhone;
    private TextView orgDetailAddress;
    /**
     * Request code for the CALL_PHONE prompt; onRequestPermissionsResult compares against it so
     * results of other requests are ignored.
     */
    private static final int CALL_PERMISSION_REQUEST_CODE = 123457;
    int id;

    @Override
    public void initData(Bundle bundle) {
        // Falls back to 0 when the intent carries no "id" extra, and that value is still sent to
        // the presenter.
        id = getIntent().getIntExtra("id", 0);
        mPresenter.getWallPaper(id);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_telephone_detail;
    }

    @Override
    protected TelephoneDetailContract.TelephoneDetailPresenter createPresenter() {
        return new TelephoneDetailContract.TelephoneDetailPresenter();
    }

    @Override
    public void getWallPaper(TelephoneDetailBean bean) {
        // Only a code of 200 fills the views; any other code leaves the layout's default texts in
        // place.
        if (bean.getCode() == 200){
            telephoneTitle.setText(bean.getData().getAgencyName());
            orgDetail.setText(bean.getData().getAgencyExplain());
            orgDetailWorkTime.setText(bean.getData().getWorkTime());
            orgDetailPhone.setText(bean.getData().getPhone());
            orgDetailAddress.setText(bean.getData().getAddress());
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        telephoneTitle = findViewById(R.id.telephone_title);
        orgDetail = findViewById(R.id.org_detail);
        orgDetailWorkTime = findViewById(R.id.org_detail_work_time);
        orgDetailPhone = findViewById(R.id.org_detail_phone);
        orgDetailAddress = findViewById(R.id.org_detail_address);
        // The phone number view doubles as the call button.
        orgDetailPhone.setOnClickListener(this::callPhone);
        tvTitle.setText("便民电话");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void callPhone(View view) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // When the permission is granted the call starts at once; when it is not, only the
        // permission prompt appears and no call is placed.
        if (ActivityCompat.checkSelfPermission(TelephoneDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // 获取单个TextView的内容
            String phoneNumber = orgDetailPhone.getText().toString();
            // ACTION_CALL dials directly instead of opening the dialer, which is why CALL_PHONE
            // must be granted first.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(callIntent);
        } else {
            // 请求权限
            ActivityCompat.requestPermissions(TelephoneDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION_REQUEST_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array means the prompt was dismissed without an answer, so the
            // length check comes before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予
                showMsg("现在可以拨打电话了");
            }
        }
    }


}
