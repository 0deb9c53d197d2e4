/*
 * Shows one merchant's details. initData reads the merchant id from the launching intent and asks
 * the presenter for it, and getPeripheryDetail fills the views when the response arrives. The
 * response entity is kept in dataDTO, which the phone and navigation handlers read, so both do
 * nothing until a successful response has been stored. Image paths go into mPicList, and that one
 * list backs both the thumbnail grid and the full-screen viewer opened from it.
 */
package com.mf.yunniu.resident.activity.service.surrounding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.resident.bean.service.surrounding.PerpheryDetailBean;
import com.mf.yunniu.resident.contract.service.surrounding.SurroundingDetailContract;
import com.mf.yunniu.utils.GpsUtils;
import com.mf.yunniu.utils.PermissionUtil;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class SurroundingDetailActivity extends MvpActivity<SurroundingDetailContract.SurroundingDetailPresenter> implements SurroundingDetailContract.ISurroundingDetailView {
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView topImage;
    private TextView detailName;
    private TextView detailBusinessHour;
    private MyGridView gvPic;
    private TextView detailAddress;
    private TextView phone;
    private TextView location;
    private TextView detailContent;
    /**
     * Grid adapter built over mPicList in initView; getPeripheryDetail notifies it after each path
     * is added.
     */
    public GridViewShowAdapter mGridViewAddImgAdapter;
    public ArrayList<String> mPicList = new ArrayList<>();
    private View vStatusBar;
    private static final int REQUEST_CALL_PHONE = 50001;

    /**
     * Set only when a response carries code 200, and null before that, which is why goPhone and
     * goLocation check it first.
     */
    PerpheryDetailBean.DataDTO dataDTO;
    /**
     * Merchant id from the intent extra "id", or 0 when the extra is absent.
     */
    int id;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        topImage = findViewById(R.id.top_image);
        detailName = findViewById(R.id.detail_name);
        detailBusinessHour = findViewById(R.id.detail_business_hour);
        gvPic = findViewById(R.id.gv_pic);
        detailAddress = findViewById(R.id.detail_address);
        phone = findViewById(R.id.phone);
        location = findViewById(R.id.location);
        detailContent = findViewById(R.id.detail_content);
        ivBack.setOnClickListener(v -> back());
        tvTitle.setText("商家详情");

        mGridViewAddImgAdapter = new GridViewShowAdapter(context, mPicList, 6);
        gvPic.setAdapter(mGridViewAddImgAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the viewer at the tapped index over the same list the grid shows, so grid
                // positions and viewer positions line up.
                viewPluImg(position, mPicList);
            }
        });

        // Dialing does not happen here: the click goes through PermissionUtil.callPhoneWithCheck,
        // and the call itself is placed by goPhone from the PcallPhone override.
        phone.setOnClickListener(v -> PermissionUtil.callPhoneWithCheck(this));
        location.setOnClickListener(v -> goLocation());
    }

    private void goPhone() {
        if (dataDTO == null) {
            return;
        }
        // Builds a tel: URI from the stored phone; ACTION_CALL places the call directly instead of
        // opening the dialer, so it needs the call-phone permission.
        Uri uri = Uri.parse("tel:" + dataDTO.getPhone());
        Intent call = new Intent(Intent.ACTION_CALL, uri);
        startActivity(call);
    }

    private void goLocation() {
        if (dataDTO == null) {
            return;
        }
        // Both coordinate strings must be non-empty; otherwise the empty-location message is shown
        // and nothing is opened.
        if (StringUtils.isNotEmpty(dataDTO.getLongitude()) && StringUtils.isNotEmpty(dataDTO.getLatitude())) {
            try {
                // Latitude is passed before longitude. Double.valueOf throws NumberFormatException
                // for text such as "abc", and the catch turns that into the coordinate-error
                // message.
                GpsUtils.gotoTengxunMap(context, Double.valueOf(dataDTO.getLatitude()), Double.valueOf(dataDTO.getLongitude()), dataDTO.getAddress());
            } catch (Exception error) {
                showMsg("经纬度错误，无法定位导航！");
            }
        } else {
            showMsg("定位信息为空不能导航！");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        id = getIntent().getIntExtra("id", 0);
        // With the default id 0 the request is still sent.
        mPresenter.getSurroundingDetail(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_surrounding_detail;
    }

    @Override
    protected SurroundingDetailContract.SurroundingDetailPresenter createPresenter() {
        return new SurroundingDetailContract.SurroundingDetailPresenter();
    }

    @Override
    public void getPeripheryDetail(PerpheryDetailBean bean) {
        // Any other code leaves the views unchanged and dataDTO as it was.
        if (bean.getCode() == 200) {
            dataDTO = bean.getData();
            if (StringUtils.isNotEmpty(bean.getData().getImgs())) {

                // Paths are comma-separated, so "a.jpg,b.jpg" adds two entries. They are appended,
                // and this method never clears mPicList, so a second response would add to the
                // earlier paths.
                for (String path : bean.getData().getImgs().split(",")) {
                    mPicList.add(path);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            }

            // An empty name, address or detail clears the text, while empty business hours show
            // "--".
            if (StringUtils.isNotEmpty(dataDTO.getName())) {
                detailName.setText(dataDTO.getName());
            } else {
                detailName.setText("");
            }
            if (StringUtils.isNotEmpty(dataDTO.getBusinessHours())) {
                detailBusinessHour.setText(dataDTO.getBusinessHours());
            } else {
                detailBusinessHour.setText("--");
            }
            if (StringUtils.isNotEmpty(dataDTO.getAddress())) {
                detailAddress.setText(dataDTO.getAddress());
            } else {
                detailAddress.setText("");
            }
            if (StringUtils.isNotEmpty(dataDTO.getMerchantDetail())) {
                detailContent.setText(dataDTO.getMerchantDetail());
            } else {
                detailContent.setText("");
            }

            if (mPicList.size() > 0) {
                // The first image also fills the header; with DiskCacheStrategy.NONE, Glide keeps
                // no disk copy of it.
                Glide.with(this).load(mPicList.get(0)).placeholder(R.drawable.not_image).diskCacheStrategy(DiskCacheStrategy.NONE).into(topImage);
            }
        }

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    /**
     * 查看大图
     */
    public void viewPluImg(int position, ArrayList<String> pathList) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        // The viewer receives the list, the start index and need_delete=false under these extra
        // keys, and it is started with CommonConstant.REQUEST_CODE_MAIN as the request code.
        intent.putStringArrayListExtra("img_list", pathList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    @Override
    public void PcallPhone() {
        // Runs the base handling first, then dials with dataDTO; goPhone returns early if no
        // detail has loaded yet.
        super.PcallPhone();
        goPhone();
    }
}
