/*
 * Shows the resident's vehicle registration screen, either as a form for a new record or as a
 * read-only view of an existing one. initData reads the stored department id and asks the
 * presenter for records. getWallPaper then picks the mode, and in view mode it fetches the first
 * record's detail, which getResidentDetail writes into the display fields. In entry mode the
 * submit button validates the inputs, fills addResidentInfoBean and uploads the chosen photo; the
 * record is sent only in the upload callback, and a success result leaves the screen. Photo
 * picking goes through the permission dispatcher, onActivityResult and refreshAdapter, and an
 * event with code 1005 reloads the records.
 */
package com.mf.yunniu.resident.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.car.AddResidentCarInfoBean;
import com.mf.yunniu.resident.bean.car.AddResidentCarResultBean;
import com.mf.yunniu.resident.bean.car.ResidentCarDetailShowBean;
import com.mf.yunniu.resident.bean.car.ResidentCarInfoABean;
import com.mf.yunniu.resident.contract.ResidentCarInfoContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：车辆档案</p>
 */
public class ResidentCarInfoActivity extends MvpActivity<ResidentCarInfoContract.ResidentCarInfoPresenter>
        implements ResidentCarInfoContract.IResidentCarInfoView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText residentCarName;
    private TextView residentCarNameShow;
    private ImageView gvPic;
    private LinearLayout residentCarBrandLayout;
    private EditText residentCarBrand;
    private TextView residentCarBrandShow;
    private LinearLayout residentCarModelLayout;
    private EditText residentCarModel;
    private TextView residentCarModelShow;
    private LinearLayout residentCommunityLayout;
    private LinearLayout residentCommunityLayout1;
    private TextView residentCommunity;
    private TextView residentCommunityShow;
    private LinearLayout residentNameLayout;
    private EditText residentName;
    private TextView residentNameShow;
    private LinearLayout residentPhoneLayout;
    private EditText residentPhone;
    private TextView residentPhoneShow;
    private LinearLayout residentStatusLayout;
    private TextView residentStatus;
    private TextView tvOk;
    /**
     * deptId is read from MMKV in initData and is sent with both the record query and a new
     * record. communityId stays 0 until a community is picked in slideDialog, and 0 blocks
     * submission.
     */
    int deptId = 0;
    int communityId = 0;
    /**
     * Picture paths handed to the image viewer. The list is created in initData, so it is null
     * before then; getResidentDetail, refreshAdapter and the viewer result all write to it.
     */
    private ArrayList<String> mPicList;//图片
    private ArrayList<String> mPicDelIdList = new ArrayList<>();

    /**
     * Choices for the community picker, rebuilt from scratch by each getCommunityList response.
     */
    List<SelectBean> communityList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_resident_car_info;
    }

    @Override
    protected ResidentCarInfoContract.ResidentCarInfoPresenter createPresenter() {
        return new ResidentCarInfoContract.ResidentCarInfoPresenter();
    }

    /**
     * Request body filled field by field on submit. Its picture is set only after the photo upload
     * succeeds.
     */
    AddResidentCarInfoBean addResidentInfoBean = new AddResidentCarInfoBean();
    /**
     * Local path of the latest compressed photo, with a flag that turns 1 once a photo is picked.
     * Submit refuses while the flag is 0.
     */
    String imageUrl = "";
    int imageStatus = 0;

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getWallPaper(ResidentCarInfoABean residentCarInfoBean) {
        // No record yet: show the editable name and the community picker, hide the audit status,
        // and use the button for a new submission.
        if(residentCarInfoBean.getData()==null||residentCarInfoBean.getData().size()==0){
            residentName.setVisibility(View.VISIBLE);
            residentNameShow.setVisibility(View.GONE);

            residentCommunityShow.setVisibility(View.GONE);
            residentCommunityLayout1.setVisibility(View.VISIBLE);
            residentStatusLayout.setVisibility(View.GONE);

            tvOk.setText("提交");
            show = false;
        }else{

            // A record exists: name and community switch to display views and the audit status
            // shows. The other fields turn read-only when the detail arrives.
            residentName.setVisibility(View.GONE);
            residentNameShow.setVisibility(View.VISIBLE);

            residentCommunityShow.setVisibility(View.VISIBLE);
            residentCommunityLayout1.setVisibility(View.GONE);
            residentStatusLayout.setVisibility(View.VISIBLE);

            tvOk.setText("修改");
            if (residentCarInfoBean.getData().size() > 0) {
                // Only the first record's carId is fetched, even when several records come back.
                mPresenter.getResidentDetail(residentCarInfoBean.getData().get(0).getCarId());
            }
            // show=true makes a tap on the photo open the viewer instead of the picker.
            show = true;
        }
    }

    /**
     * Set by a successful detail load. While it is non-null, the submit button opens the edit
     * screen instead of validating and creating a record.
     */
    ResidentCarDetailShowBean residentDetailShowBean ;
    @Override
    public void getBaseResponse(AddResidentCarResultBean addResidentInfoResultBean) {
        // Reached only after the upload succeeded and AddResidentCarInfo answered. A non-200 code
        // leaves the screen open with no message.
        if(addResidentInfoResultBean.getCode()==200){
            showMsg("添加成功");
            back();
        }

    }

    @Override
    public void upload(UpLoadResultBean upLoadResultBean) {
        // Second step of submitting: the uploaded photo's server URL goes into the bean, and only
        // then is the record sent. A non-200 upload ends the submit here.
        if (upLoadResultBean.getCode() == 200) {
            addResidentInfoBean.setPicture(upLoadResultBean.getData().getUrl());
            mPresenter.AddResidentCarInfo(addResidentInfoBean);
        }
    }

    @Override
    public void getCommunityList(CommunityListBean communityListBean) {
        communityList.clear();
        for (CommunityListBean.DataBean dataBean : communityListBean.getData()) {
            communityList.add(new SelectBean(dataBean.getName(), dataBean.getId()));
        }

    }

    /**
     * show is true once a record exists. status is true once the record is approved, which also
     * locks the community picker.
     */
    boolean show = false;
    boolean status = false;
    @Override
    public void getResidentDetail(ResidentCarDetailShowBean residentDetailShowBean) {
        if(residentDetailShowBean.getCode()==200){
            this.residentDetailShowBean = residentDetailShowBean;
            // Clearing first keeps the viewer list to the one stored picture, even when the detail
            // is reloaded after a 1005 event.
            mPicList.clear();
            residentNameShow.setText(this.residentDetailShowBean.getData().getOwner());
            residentCommunityShow.setText(this.residentDetailShowBean.getData().getCommunity().getName());

            residentCarBrand.setVisibility(View.GONE);
            residentCarModel.setVisibility(View.GONE);
            residentCarModelShow.setVisibility(View.VISIBLE);
            residentCarBrandShow.setVisibility(View.VISIBLE);
            residentCarBrandShow.setText(this.residentDetailShowBean.getData().getBrand());
            residentCarModelShow.setText(this.residentDetailShowBean.getData().getModel());
            residentPhone.setVisibility(View.GONE);
            residentPhoneShow.setVisibility(View.VISIBLE);
            residentPhoneShow.setText(this.residentDetailShowBean.getData().getPhone());

            residentCarNameShow.setVisibility(View.VISIBLE);
            residentCarName.setVisibility(View.GONE);
            residentCarNameShow.setText(this.residentDetailShowBean.getData().getNumberPlate());

            // Audit status 0 is pending, 1 approved and -1 rejected. Only approval hides the
            // button, so pending or rejected records can still be opened for editing. Any other
            // value leaves the status text as it was.
            if(this.residentDetailShowBean.getData().getAuditStatus()==0){
                residentStatus.setTextColor(getResources().getColor(R.color.colorBlue));
                residentStatus.setText("等待审核");
            }else  if(this.residentDetailShowBean.getData().getAuditStatus()==1){
                residentStatus.setText("已通过");
                residentStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                tvOk.setVisibility(View.GONE);
                status = true;
            }else  if(this.residentDetailShowBean.getData().getAuditStatus()==-1){
                residentStatus.setTextColor(getResources().getColor(R.color.colorRed));
                residentStatus.setText("已驳回");
            }


            mPicList.add(this.residentDetailShowBean.getData().getPicture());
            // Disk caching is off, so the picture is fetched again on each load.
            Glide.with(this)
                    .load(this.residentDetailShowBean.getData().getPicture())
                    .placeholder(R.drawable.icon_base_resident)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(gvPic);

            tvOk.setText("修改");
        }

    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        residentCarName = findViewById(R.id.resident_car_name);
        residentCarNameShow = findViewById(R.id.resident_car_name_show);
        gvPic = findViewById(R.id.gv_pic);
        residentCarBrandLayout = findViewById(R.id.resident_car_brand_layout);
        residentCarBrand = findViewById(R.id.resident_car_brand);
        residentCarBrandShow = findViewById(R.id.resident_car_brand_show);
        residentCarModelLayout = findViewById(R.id.resident_car_model_layout);
        residentCarModel = findViewById(R.id.resident_car_model);
        residentCarModelShow = findViewById(R.id.resident_car_model_show);
        residentCommunityLayout = findViewById(R.id.resident_community_layout);
        residentCommunityLayout1 = findViewById(R.id.resident_community_layout1);
        residentCommunity = findViewById(R.id.resident_community);
        residentCommunityShow = findViewById(R.id.resident_community_show);
        residentNameLayout = findViewById(R.id.resident_name_layout);
        residentName = findViewById(R.id.resident_name);
        residentNameShow = findViewById(R.id.resident_name_show);
        residentPhoneLayout = findViewById(R.id.resident_phone_layout);
        residentPhone = findViewById(R.id.resident_phone);
        residentPhoneShow = findViewById(R.id.resident_phone_show);
        residentStatusLayout = findViewById(R.id.resident_status_layout);
        residentStatus = findViewById(R.id.resident_status);
        textHint = findViewById(R.id.text_hint);
        tvOk = findViewById(R.id.tv_ok);

        ivBack.setOnClickListener(this);
        gvPic.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        residentCommunityLayout.setOnClickListener(this);
        tvTitle.setText("车辆登记");


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The department id comes from MMKV with 0 as the default and drives the record query. The
        // picture-path list is created right after that request is issued.
        deptId = MMKVUtils.getInteger("deptId", 0);
        mPresenter.getWallPaper(deptId);
        mPicList = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.gv_pic) {
            // Once a record exists, the photo tap only views the picture. Otherwise it checks
            // permissions before opening the picker.
            if(show){//已有记录时查看大图
                viewPluImg(0);
            }else {
                ResidentCarInfoActivityPermissionsDispatcher.readAndWriteWithCheck(ResidentCarInfoActivity.this);
            }
        } else if (id == R.id.resident_community_layout) {
            // After approval (status true) the community can no longer be changed.
            if(!status){
                slideDialog(communityList, residentCommunity);
            }
        } else if (id == R.id.tv_ok) {
            // With a loaded detail, the button hands the whole detail bean to the edit screen.
            if(residentDetailShowBean!=null){
                Intent intent = new Intent(context,ResidentCarEditActivity.class);
                intent.putExtra("bean",residentDetailShowBean);
                startActivity(intent);
            }else {
                // The checks run in screen order and stop at the first failure, so each tap shows
                // one message.
                if(StringUtils.isEmpty(residentCarName.getText().toString())){
                    showMsg("请输入车牌号！");
                    return;
                }
                if(imageStatus==0){
                    showMsg("请选择照片！");
                    return;
                }

                if(StringUtils.isEmpty(residentCarBrand.getText().toString())){
                    showMsg("请输入车辆品牌！");
                    return;
                }
                if(StringUtils.isEmpty(residentCarModel.getText().toString())){
                    showMsg("请输入车辆型号！");
                    return;
                }
                if(communityId==0){
                    showMsg("请选择小区");
                    return;
                }
                if(StringUtils.isEmpty(residentName.getText().toString())){
                    showMsg("请输入车主姓名！");
                    return;
                }

                if(StringUtils.isEmpty(residentPhone.getText().toString())){
                    showMsg("请输入联系方式！");
                    return;
                }
                // The phone must be exactly 11 characters: "1381234567" (10) is rejected and
                // "13812345678" passes. Whether the characters are digits is not checked here.
                if(residentPhone.getText().toString().length()!=11){
                    showMsg("请输入正确的联系方式！");
                    return;
                }

                addResidentInfoBean.setDeptId(deptId);
                addResidentInfoBean.setCommunityId(communityId);
                addResidentInfoBean.setNumberPlate(residentCarName.getText().toString());
                addResidentInfoBean.setBrand(residentCarBrand.getText().toString());
                addResidentInfoBean.setModel(residentCarModel.getText().toString());
                addResidentInfoBean.setOwner(residentName.getText().toString());
                addResidentInfoBean.setPhone(residentPhone.getText().toString());
                // The record is not sent here; upload's callback adds the photo URL and submits
                // it.
                mPresenter.updateImg(imageUrl,"file");
            }
        }
    }

    /**
     * Request code that onActivityResult matches for the picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE = 188;

    /**
     * 选择照片
     */
    private void selectPic(int num) {
        PictureSelectorConfig.initMultiConfig(ResidentCarInfoActivity.this, num);
    }

    TextView textHint;

    /**
     * 刷新资源
     */
    private void refreshAdapter(List<LocalMedia> medias) {
        // Only compressed items are used. With several, each is added to mPicList, but the last
        // one becomes imageUrl and the shown picture.
        for (LocalMedia media : medias) {
            if (media.isCompressed()) {
                String path = media.getCompressPath();
                mPicList.add(path);
                imageStatus = 1;
                imageUrl = path;
                Glide.with(this)
                        .load(path)
                        .placeholder(R.drawable.icon_base_resident)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(gvPic);
                // The hint text is hidden once any picture path is listed.
                if (mPicList.size() > 0) {
                    textHint.setVisibility(View.GONE);
                } else {
                    textHint.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Called by the dispatcher once camera and storage access are held. Opens the picker for a
     * single picture.
     */
    void readAndWrite() {//相机与存储权限已授予
        selectPic(1);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the dispatcher would never reach readAndWrite after the user
        // grants access.
        ResidentCarInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(medias);

        }

        // The viewer returns its image list on close, and that list replaces mPicList.
        if (CommonConstant.REQUEST_CODE_MAIN == requestCode && CommonConstant.RESULT_CODE_VIEW_IMG == resultCode) {
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(list);
        }
    }

    /**
     * 图片查看
     */
    private void viewPluImg(int currentPage) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", currentPage);
        // The viewer opens without delete enabled, so the list it returns is the one it was given
        // unless the viewer changes it.
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * Shows the picker dialog for the given list. On agree, the chosen name goes into tv and its
     * id into communityId, which submit needs to be non-zero.
     */
    public void slideDialog(List<SelectBean> list, TextView tv) {
        SlideDialogs slideDialogs = new SlideDialogs(context, list,true,true);
        slideDialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAgree(SelectBean result) {
                tv.setText(result.getName());
                communityId = result.getId();
            }
        });
        slideDialogs.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        // Code 1005 reruns the record query, so the mode and the detail are rebuilt.
        if (event.getCode()==1005){
            mPresenter.getWallPaper(deptId);
        }
    }
}
