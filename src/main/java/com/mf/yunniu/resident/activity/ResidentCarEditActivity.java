/*
 * Edits an existing resident's car record. The detail bean passed in the launching Intent under
 * "bean" prefills the form, and initData asks the presenter for the community list of the stored
 * dept id, whose callback fills the community picker and preselects the car's community. Tapping
 * the photo either starts the permission-checked picker or opens the image viewer, and both
 * results come back through onActivityResult to update imageUrl, imageStatus and imageChange.
 * Submit validates the fields, then either uploads a newly picked image and sends the update from
 * the upload callback, or sends the update directly.
 */
package com.mf.yunniu.resident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.car.AddResidentCarInfoBean;
import com.mf.yunniu.resident.bean.car.ResidentCarDetailShowBean;
import com.mf.yunniu.resident.bean.social.SocialListBean;
import com.mf.yunniu.resident.contract.ResidentCarInfoEditContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the contract's view and as the single click listener for back, photo, community row
 * and submit.
 */
public class ResidentCarEditActivity extends MvpActivity<ResidentCarInfoEditContract.ResidentCarInfoEditPresenter> implements ResidentCarInfoEditContract.IResidentCarInfoEditView, View.OnClickListener {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout residentCommunityLayout, residentCommunityLayout1, residentCarModelLayout, residentCarBrandLayout;
    private EditText residentCarModel, residentCarBrand;
    private EditText residentCarName;
    private TextView residentCommunity;
    private ImageView gvPic;
    private ArrayList<String> mPicList;
    private EditText residentName;
    private EditText residentPhone;
    private TextView tvOk;
    private LinearLayout residentNameLayout;
    private LinearLayout residentPhoneLayout;
    /**
     * Read from MMKV in initData, falling back to 0 when nothing is stored, then used for both the
     * community request and the update body.
     */
    int deptId = 0;
    /**
     * Zero means no community is chosen, and submit refuses while it is 0. It is set either by
     * matching the car's community in the list response or by the slide dialog.
     */
    int communityId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resident_car_edit;
    }

    /**
     * Options for the community slide dialog, rebuilt from each community list response.
     */
    List<SelectBean> listBeans = new ArrayList<>();

    @Override
    protected ResidentCarInfoEditContract.ResidentCarInfoEditPresenter createPresenter() {
        return new ResidentCarInfoEditContract.ResidentCarInfoEditPresenter();
    }

    @Override
    public void getWallPaper(SocialListBean data) {

    }

    @Override
    public void getWallPaperFailed(Throwable err) {

    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        residentCarName = findViewById(R.id.resident_car_name);
        gvPic = findViewById(R.id.gv_pic);
        residentCarBrandLayout = findViewById(R.id.resident_car_brand_layout);
        residentCarBrand = findViewById(R.id.resident_car_brand);
        residentCarModelLayout = findViewById(R.id.resident_car_model_layout);
        residentCarModel = findViewById(R.id.resident_car_model);
        residentCommunityLayout = findViewById(R.id.resident_community_layout);
        residentCommunityLayout1 = findViewById(R.id.resident_community_layout1);
        residentCommunity = findViewById(R.id.resident_community);
        residentNameLayout = findViewById(R.id.resident_name_layout);
        residentName = findViewById(R.id.resident_name);
        residentPhoneLayout = findViewById(R.id.resident_phone_layout);
        residentPhone = findViewById(R.id.resident_phone);
        tvOk = findViewById(R.id.tv_ok);
        gvPic.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        gvPic.setOnClickListener(this);
        residentCommunityLayout.setOnClickListener(this);

        tvOk.setOnClickListener(this);
        tvTitle.setText("车辆登记");
        mPicList = new ArrayList<>();
        carDetailShowBean = (ResidentCarDetailShowBean) getIntent().getSerializableExtra("bean");
        if (carDetailShowBean != null) {
            residentCarName.setText(carDetailShowBean.getData().getNumberPlate());
            residentCarBrand.setText(carDetailShowBean.getData().getBrand());
            residentCarModel.setText(carDetailShowBean.getData().getModel());
            residentName.setText(carDetailShowBean.getData().getOwner());
            residentPhone.setText(carDetailShowBean.getData().getPhone());
            // An existing picture counts as chosen (imageStatus 1) but leaves imageChange false.
            // Submit therefore keeps the stored URL instead of uploading it again.
            if (StringUtils.isNotEmpty(carDetailShowBean.getData().getPicture())) {
                imageStatus = 1;
                imageUrl = carDetailShowBean.getData().getPicture();
                mPicList.add(imageUrl);
                //加载网络图
                Glide.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.icon_base_resident)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(gvPic);
            }
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        deptId = MMKVUtils.getInteger("deptId", 0);
        mPresenter.getCommunityList(deptId);
    }

    @Override
    public void getCommunityList(CommunityListBean bean) {
        // Cleared first so a repeated response does not duplicate the dialog options.
        listBeans.clear();
        for (CommunityListBean.DataBean dataBean : bean.getData()) {
            listBeans.add(new SelectBean(dataBean.getName(), dataBean.getId()));
            // Matching the car's stored community id shows its name and sets communityId, so
            // submit passes without opening the dialog.
            if (dataBean.getId() == carDetailShowBean.getData().getCommunityId()) {
                residentCommunity.setText(dataBean.getName());
                communityId = dataBean.getId();
            }
        }
    }


    /**
     * Second step of a submit that picked a new image. Only code 200 continues: the returned URL
     * is put on the request bean and the update is sent. Any other code stops here without a
     * message.
     */
    @Override
    public void upload(UpLoadResultBean bean) {
        if (bean.getCode() == 200) {
            addResidentInfoBean.setPicture(bean.getData().getUrl());
            mPresenter.updateResidentCarInfo(addResidentInfoBean);
        }
    }

    @Override
    public void updateResult(BaseResponse baseResponse) {
        // A 200 reply closes the screen and posts EventUtil with code 1005 on the default EventBus
        // for listening screens. Any other code leaves the screen open.
        if (baseResponse.getCode() == 200) {
            back();
            EventBus.getDefault().post(new EventUtil("", 1005));
        }
    }

    /**
     * 内部函数
     */


    private void viewPluImg(int position) {
        // The viewer gets the whole picture list with deletion allowed. Its result returns under
        // REQUEST_CODE_MAIN and is handled in onActivityResult.
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", true);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    ResidentCarDetailShowBean carDetailShowBean;
    /**
     * The community row opens the dialog only while this is false.
     */
    boolean status = false;
    String imageUrl = "";
    /**
     * 1 once an image exists, whether prefilled or picked, and 0 after the viewer removes every
     * image. Submit requires 1.
     */
    int imageStatus = 0;
    /**
     * Set only when a new local image is picked. Submit uses it to decide whether to upload before
     * updating.
     */
    boolean imageChange = false;
    /**
     * One request bean is kept across submit and the upload callback, so the uploaded URL can be
     * added before the update is sent.
     */
    AddResidentCarInfoBean addResidentInfoBean = new AddResidentCarInfoBean();

    private void selectPic(int maxSize) {
        PictureSelectorConfig.initMultiConfig(this, maxSize);
    }

    /**
     * Only compressed media are used, and their compress path becomes imageUrl and the preview.
     * Paths are appended to mPicList rather than replacing it. With the limit of one image set in
     * readAndWrite, a single path normally arrives.
     */
    private void refreshAdapter(List<LocalMedia> imgLists) {
        for (LocalMedia media : imgLists) {
            if (media.isCompressed()) {
                String path = media.getCompressPath();
                mPicList.add(path);
                imageStatus = 1;
                imageUrl = path;
                imageChange = true;
                Glide.with(this)
                        .load(path)
                        .placeholder(R.drawable.icon_base_resident)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(gvPic);

            }
        }
    }

    /**
     * Called by the permissions dispatcher once camera and storage access are held, and limits the
     * picker to one image.
     */
    void readAndWrite() {
        selectPic(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can start the picker after the user grants the request.
        ResidentCarEditActivityPermissionsDispatcher.onRequestPermissionsResult(ResidentCarEditActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(images);
        }
        // The viewer returns the images left after deletion. When none remain, the preview returns
        // to the upload icon and imageUrl is emptied. A later submit then asks for a photo again
        // and never uploads, even if imageChange is still true.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> pics = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(pics);
            if (mPicList.size() == 0) {
                imageStatus = 0;
                imageUrl = "";
                gvPic.setImageResource(R.mipmap.photo_upload);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.add_image) {
            ResidentCarEditActivityPermissionsDispatcher.readAndWriteWithCheck(ResidentCarEditActivity.this);
        } else if (id == R.id.resident_community_layout) {
            if (!status) {
                slideDialog(listBeans, residentCommunity);
            }
        } else if (id == R.id.resident_house_layout) {
            // nothing to do
        } else if (id == R.id.tv_ok) {
            // Checks run in this order, and the first failure shows its message and returns, so
            // only one problem is reported per tap.
            if (StringUtils.isEmpty(residentCarName.getText().toString())) {
                showMsg("请输入车牌号！");
                return;
            }
            if (imageStatus == 0) {
                showMsg("请选择照片！");
                return;
            }
            if (StringUtils.isEmpty(residentCarBrand.getText().toString())) {
                showMsg("请输入车辆品牌！");
                return;
            }
            if (StringUtils.isEmpty(residentCarModel.getText().toString())) {
                showMsg("请输入车辆型号！");
                return;
            }
            if (communityId == 0) {
                showMsg("请选择小区");
                return;
            }
            if (StringUtils.isEmpty(residentName.getText().toString())) {
                showMsg("请输入车主姓名！");
                return;
            }
            if (StringUtils.isEmpty(residentPhone.getText().toString())) {
                showMsg("请输入联系方式！");
                return;
            }
            // Only the length is checked: exactly 11 characters passes. For example, a 10-digit
            // number is rejected here.
            if (residentPhone.getText().toString().length() != 11) {
                showMsg("请输入正确的联系方式！");
                return;
            }
            // The car id comes from the bean passed in the launching Intent and identifies which
            // record the update targets.
            addResidentInfoBean.setCarId(carDetailShowBean.getData().getCarId());
            addResidentInfoBean.setDeptId(deptId);
            addResidentInfoBean.setCommunityId(communityId);
            addResidentInfoBean.setNumberPlate(residentCarName.getText().toString());
            addResidentInfoBean.setBrand(residentCarBrand.getText().toString());
            addResidentInfoBean.setModel(residentCarModel.getText().toString());
            addResidentInfoBean.setOwner(residentName.getText().toString());
            addResidentInfoBean.setPhone(residentPhone.getText().toString());


            // A newly picked local file is uploaded first as a "file" part, and the update is then
            // sent from upload(). Otherwise the bean goes out as it is, with no picture set on it
            // here.
            if (StringUtils.isNotEmpty(imageUrl) && imageChange) {
                mPresenter.updateImg(imageUrl, "file");

            } else {
                mPresenter.updateResidentCarInfo(addResidentInfoBean);
            }

        } else if (id == R.id.gv_pic) {
            // With no image yet, the photo acts as the picker button. Otherwise it opens the
            // viewer at the first image.
            if (StringUtils.isEmpty(imageUrl)) {
                ResidentCarEditActivityPermissionsDispatcher.readAndWriteWithCheck(ResidentCarEditActivity.this);
            } else {
                viewPluImg(0);
            }
        }
    }

    /**
     * Choosing an entry updates both the shown text and communityId. Cancelling leaves the
     * previous choice in place.
     */
    public void slideDialog(List<SelectBean> listBeans, TextView textView) {
        //滑动选择弹窗
        SlideDialogs slideDialogs = new SlideDialogs(context, listBeans, true, true);
        slideDialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                textView.setText(bean.getName());
                communityId = bean.getId();
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialogs.show();

    }


}
