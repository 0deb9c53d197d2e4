/*
 * Lets the user create or edit a resident's registration: photo, name, ID number, community, house
 * and whether they live there as owner or tenant. initData reads the department id and an optional
 * existing record from the intent, then asks the presenter for the community list. initView
 * prefills the form from that record, so it relies on initData having stored the record first.
 * Presenter results come back through getCommunityList, getHouseList, upload and getBaseResponse,
 * and all of these share the activity's fields with the click handlers. Picking a community loads
 * its houses, which are turned into a building, unit, floor and room tree for the house picker. On
 * confirm, a newly picked photo is uploaded before the update is sent; otherwise the update is
 * sent directly.
 */
package com.mf.yunniu.resident.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.resident.HouseListBean;
import com.mf.yunniu.resident.bean.resident.AddResidentInfoBean;
import com.mf.yunniu.resident.bean.resident.AddResidentResultBean;
import com.mf.yunniu.resident.bean.resident.ResidentDetailShowBean;
import com.mf.yunniu.resident.bean.social.SocialListBean;
import com.mf.yunniu.resident.contract.ResidentInfoEditContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.SlideFDialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * Form state lives in fields that both the view callbacks and the presenter callbacks read and
 * write. addResidentInfoBean is a single instance that every submit refills.
 */
public class ResidentEditActivity extends MvpActivity<ResidentInfoEditContract.ResidentInfoEditPresenter>
        implements ResidentInfoEditContract.IResidentInfoEditView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText residentName;
    private TextView addImage;
    private ImageView gvPic;
    private RelativeLayout residentIdLayout;
    private EditText residentId;
    private RelativeLayout residentCommunityLayout;
    private TextView residentCommunity;
    private RelativeLayout residentHouseLayout;
    private TextView residentHouse;
    private RadioGroup residentLiveTypeLayout;
    private RadioButton residentOwner;
    private RadioButton residentTenant;
    private TextView tvOk;
    /**
     * Holds the photo shown, either the record's avatar URL or local picked paths. Submit only
     * checks that it is non-empty, and the image viewer can replace its contents.
     */
    private ArrayList<String> mPicList;
    /**
     * Read from MMKV in initData, and 0 when no value is stored. It scopes the community request
     * and is sent with every submit.
     */
    int deptId = 0;

    List<SelectBean> communityList = new ArrayList<>();
    List<SelectBean> houseList = new ArrayList<>();
    /**
     * Either the record's avatar URL or the local compressed path of the last picked photo. It is
     * passed to the upload only when imageChange is true.
     */
    String imageUrl = "";
    int imageStatus = 0;
    /**
     * Becomes true once a photo is picked locally. It decides whether submit uploads first (true)
     * or sends the update directly (false).
     */
    boolean imageChange = false;
    AddResidentInfoBean addResidentInfoBean = new AddResidentInfoBean();
    /**
     * Null when the activity starts without a "bean" extra, which means a new record. The null
     * checks below switch between new-record and edit behaviour on this field.
     */
    ResidentDetailShowBean residentDetailShowBean;

    /**
     * Both ids are 0 until prefilled or picked, and they go into the request on submit. houseId
     * goes back to 0 when a different community is chosen.
     */
    int communityId;
    int houseId;
    String communityName;
    String houseName;

    @Override
    public void getWallPaper(SocialListBean wallPaperBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resident_edit;
    }

    @Override
    protected ResidentInfoEditContract.ResidentInfoEditPresenter createPresenter() {
        return new ResidentInfoEditContract.ResidentInfoEditPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        residentName = findViewById(R.id.tv_feedback_type);
        addImage = findViewById(R.id.add_image);
        gvPic = findViewById(R.id.gv_pic);
        residentIdLayout = findViewById(R.id.resident_id_layout);
        residentId = findViewById(R.id.resident_id);
        residentCommunityLayout = findViewById(R.id.resident_community_layout);
        residentCommunity = findViewById(R.id.resident_community);
        residentHouseLayout = findViewById(R.id.resident_house_layout);
        residentHouse = findViewById(R.id.resident_house);
        residentLiveTypeLayout = findViewById(R.id.resident_live_type_layout);
        residentOwner = findViewById(R.id.resident_owner);
        residentTenant = findViewById(R.id.resident_tenant);
        tvOk = findViewById(R.id.tv_ok);

        // 编辑照片
        gvPic.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        addImage.setOnClickListener(this);
        residentCommunityLayout.setOnClickListener(this);
        residentHouseLayout.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        tvTitle.setText("信息登记");
        mPicList = new ArrayList<>();
        // Prefill runs only when initData found a record in the intent.
        if (residentDetailShowBean != null) {
            // Only the resident id is copied into the request here. Every other request field is
            // filled from the form at submit time.
            addResidentInfoBean.setResidentId(residentDetailShowBean.getData().getResidentId());
            residentName.setText(residentDetailShowBean.getData().getName());
            residentId.setText(residentDetailShowBean.getData().getIdNumber());
            // Live type 5 is shown as owner, and any other value as tenant. This matches the
            // listener below (5 = 业主, 4 = 租客). The record's own type is kept until a tap.
            liveType = residentDetailShowBean.getData().getLiveType();
            textLiveType = liveType == 5 ? "业主" : "租客";
            if (residentDetailShowBean.getData().getLiveType() == 5) {
                residentOwner.setChecked(true);
            } else {
                residentTenant.setChecked(true);
            }
            // The ids are prefilled so that submitting without touching the pickers keeps the
            // record's community and house.
            communityId = residentDetailShowBean.getData().getCommunityId();
            houseId = residentDetailShowBean.getData().getHouseId();
            if (residentDetailShowBean.getData().getHouse() != null) {
                // The label joins building, unit and room with no separator and skips empty parts.
                // For example, building "A", an empty unit and room "101" give "A101".
                String resText = "";

                if (StringUtils.isNotEmpty(residentDetailShowBean.getData().getHouse().getBuildingName())) {
                    resText = residentDetailShowBean.getData().getHouse().getBuildingName();
                }
                if (StringUtils.isNotEmpty(residentDetailShowBean.getData().getHouse().getUnit())) {
                    resText = resText + residentDetailShowBean.getData().getHouse().getUnit();
                }
                if (StringUtils.isNotEmpty(residentDetailShowBean.getData().getHouse().getRoom())) {
                    resText = resText + residentDetailShowBean.getData().getHouse().getRoom();
                }
                residentHouse.setText(resText);
            }
            if (residentDetailShowBean.getData().getCommunity() != null && residentDetailShowBean.getData().getCommunity().getName() != null) {
                residentCommunity.setText(residentDetailShowBean.getData().getCommunity().getName());
            }
            // When the record has an avatar, the image replaces the add button, and the URL goes
            // into mPicList so the photo check on submit passes. imageChange stays false, so this
            // URL is not uploaded again.
            if (StringUtils.isNotEmpty(residentDetailShowBean.getData().getAvatar())) {
                imageStatus = 1;
                imageUrl = residentDetailShowBean.getData().getAvatar();
                Glide.with(this).load(residentDetailShowBean.getData().getAvatar()).
                        placeholder(R.drawable.male_icon).
                        diskCacheStrategy(DiskCacheStrategy.NONE).into(gvPic);
                addImage.setVisibility(View.GONE);
                gvPic.setVisibility(View.VISIBLE);
                mPicList.add(imageUrl);
            }
        }
        // Set after the prefill above, so liveType and textLiveType follow only user clicks on
        // the radio buttons.
        residentLiveTypeLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.resident_owner) {
                    liveType = 5;
                    textLiveType = "业主";
                } else if (checkedId == R.id.resident_tenant) {
                    liveType = 4;
                    textLiveType = "租客";
                }
            }
        });

    }

    /**
     * These stay at 0 and "" for a new record when neither radio button has been tapped, and they
     * are sent that way.
     */
    int liveType = 0;
    String textLiveType = "";

    @Override
    public void initData(Bundle bundle) {
        deptId = MMKVUtils.getInteger("deptId", 0);
        // Casts the serializable "bean" extra. The result is null when the extra is absent.
        residentDetailShowBean = (ResidentDetailShowBean) getIntent().getSerializableExtra("bean");
        // The community list is requested on every open, and the answer arrives in
        // getCommunityList.
        mPresenter.getCommunityList(deptId);
    }

    @Override
    public void getBaseResponse(AddResidentResultBean bean) {
        // Only code 200 counts as success. Any other code leaves the form open and shows nothing
        // from this method.
        if (bean.getCode() == 200) {
            back();
            // Code 1005 on the default EventBus lets subscribers elsewhere react to the saved
            // record.
            EventBus.getDefault().post(new EventUtil("", 1005));
        }
    }

    @Override
    public void getCommunityList(CommunityListBean bean) {
        // The list is cleared first, so a repeated response replaces the entries instead of adding
        // to them.
        communityList.clear();
        for (CommunityListBean.DataBean dataBean : bean.getData()) {
            communityList.add(new SelectBean(dataBean.getName(), dataBean.getId()));
            // In edit mode, the community whose id matches the record's sets both the label and
            // communityName used on submit.
            if (residentDetailShowBean != null && residentDetailShowBean.getData().getCommunityId() == dataBean.getId()) {
                residentCommunity.setText(dataBean.getName());
                communityName = dataBean.getName();
            }
        }
    }

    /**
     * Building tree for the house picker. It stays empty until getHouseList runs, and onClick
     * refuses to open the picker while it is empty.
     */
    List<SelectBean> selectBeans = new ArrayList<>();

    /**
     * Groups the flat house records into building, then unit, then floor, then room. Each level is
     * the distinct values of the records that matched the level above.
     */
    @Override
    public void getHouseList(HouseListBean bean) {
        houseList.clear();
        selectBeans.clear();

        // Every level is deduplicated and sorted in string order. API 24+ uses streams, and older
        // versions use contains() and Collections.sort(), which give the same order. String order
        // puts floors "2", "10", "9" as "10", "2", "9".
        List<String> buildingName = null;
        //房号数据 名称 缩进   //楼栋信息 一级   //楼栋信息 单元信息 二级
        int x = 1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            buildingName = bean.getData().stream().map(HouseListBean.DataBean::getBuildingName).distinct().sorted().collect(Collectors.toList());

        } else {
            buildingName = new ArrayList<>();
            for (HouseListBean.DataBean dataBean : bean.getData()) {
                if (!buildingName.contains(dataBean.getBuildingName())) {
                    buildingName.add(dataBean.getBuildingName());
                }
            }
            Collections.sort(buildingName);
        }
        for (String name : buildingName) {
            SelectBean selectBean = new SelectBean();
            selectBean.setName(name);
            selectBean.setId(x);
            x++;
            Log.d("eelman", "getHouseListname: " + name);
            List<HouseListBean.DataBean> levelTree = new ArrayList<>();    //获取楼号下及单元信息下的单元号 及楼层
            List<SelectBean> selectBeansList = new ArrayList<>();  //楼栋下的单元

            // Each building rescans all records, so the work grows with buildings times records.
            for (HouseListBean.DataBean dataBean : bean.getData()) {
                if (dataBean.getBuildingName().equals(name)) {
                    levelTree.add(dataBean);
                }
            }
            List<String> unitName = null; //单元信息
            Log.d("eelman", "getHouseList: " + levelTree.toString());
            // y and z restart at 0 inside each building and each unit, so these ids repeat across
            // branches.
            int y = 0; //单元信息
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                unitName = levelTree.stream().map(HouseListBean.DataBean::getUnit).distinct().sorted().collect(Collectors.toList());

            } else {
                unitName = new ArrayList<>();
                for (HouseListBean.DataBean dataBean : levelTree) {
                    if (!unitName.contains(dataBean.getUnit())) {
                        unitName.add(dataBean.getUnit());
                    }
                }
                Collections.sort(unitName);
            }
            for (String unit : unitName) {  //单元下的楼层信息
                SelectBean selectBean2 = new SelectBean();
                selectBean2.setName(unit);
                selectBean2.setId(y);
                y++;
                Log.d("eelman", "getHouseListname2: " + unit);

                List<HouseListBean.DataBean> levelTree2 = new ArrayList<>();    //获取楼号下及单元信息下的单元号 及楼层

                List<SelectBean> selectBeansList2 = new ArrayList<>();  //单元下的楼层

                for (HouseListBean.DataBean dataBean : levelTree) {
                    // Records with a null unit are left out of every unit's branch.
                    if (dataBean.getUnit() != null) {
                        if (dataBean.getUnit().equals(unit)) {
                            levelTree2.add(dataBean);
                        }
                    }
                }
                int z = 0; //楼层信息
                List<String> floorName = null; //楼层信息
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    floorName = levelTree2.stream().map(HouseListBean.DataBean::getFloor).distinct().sorted().collect(Collectors.toList());

                } else {
                    floorName = new ArrayList<>();
                    for (HouseListBean.DataBean dataBean : levelTree2) {
                        if (!floorName.contains(dataBean.getFloor())) {
                            floorName.add(dataBean.getFloor());
                        }
                    }
                    Collections.sort(floorName);
                }
                Log.d("eelman", "getHouseList3: " + levelTree2.toString());
                for (String floor : floorName) {
                    SelectBean selectBean3 = new SelectBean();
                    selectBean3.setName(floor);
                    selectBean3.setId(z);
                    z++;
                    Log.d("eelman", "getHouseListname3: " + floor);

                    List<SelectBean> selectBeanList4 = new ArrayList<>();  //楼层下的房号
                    // Each leaf pairs the room name with its houseId, so the id of the leaf picked
                    // in slideDialog2 is a house id.
                    for (HouseListBean.DataBean dataBean : levelTree2) {
                        if (dataBean.getFloor().equals(floor)) {
                            selectBeanList4.add(new SelectBean(dataBean.getRoom(), dataBean.getHouseId()));
                        }
                    }
                    selectBean3.setList(selectBeanList4);
                    selectBeansList2.add(selectBean3);
                }
                selectBean2.setList(selectBeansList2);
                selectBeansList.add(selectBean2);
            }
            // A building is kept only when its first sorted unit has a non-empty name. Buildings
            // whose first unit is empty or null are dropped from the picker.
            if (selectBeansList.size() > 0) {
                if (StringUtils.isNotEmpty(selectBeansList.get(0).getName())) {
                    selectBean.setList(selectBeansList);
                    selectBeans.add(selectBean);
                }
            }

        }
        Log.d("eelman", "getHouseList: " + selectBeans.toString());
        for (HouseListBean.DataBean dataBean : bean.getData()) {
            houseList.add(new SelectBean(dataBean.getBuildingName(), dataBean.getHouseId()));
        }
        for (HouseListBean.DataBean dataBean : bean.getData()) {
            houseList.add(new SelectBean(dataBean.getBuildingName(), dataBean.getHouseId()));
            // In edit mode, the record's house id selects the house's name from this response.
            // That name replaces the building, unit and room label set in initView and fills
            // houseName.
            if (residentDetailShowBean != null && residentDetailShowBean.getData().getHouseId() == dataBean.getHouseId()) {
                residentHouse.setText(dataBean.getName());
                houseName = dataBean.getName();
            }
        }
    }

    @Override
    public void upload(UpLoadResultBean bean) {
        // On code 200, the server URL becomes the avatar and only then is the update sent. Any
        // other code means no update is sent for this submit.
        if (bean.getCode() == 200) {
            addResidentInfoBean.setAvatar(bean.getData().getUrl());
            mPresenter.updateResidentInfo(addResidentInfoBean);
        }

    }

    /**
     * 查看大图
     *
     * @param mPosition
     */
    private void viewPluImg(int mPosition) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", mPosition);
        intent.putExtra("need_delete", true);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    private void selectPic(int selectPic) {
        PictureSelectorConfig.initMultiConfig(this, selectPic);
    }

    private void refreshAdapter(List<LocalMedia> images) {
        // Only compressed items are used, and uncompressed ones are ignored. Each used path is
        // appended and becomes imageUrl, so with several items the last compressed one is
        // uploaded.
        for (LocalMedia media : images) {
            if (media.isCompressed()) {
                String path = media.getCompressPath();
                addImage.setVisibility(View.GONE);
                gvPic.setVisibility(View.VISIBLE);

                mPicList.add(path);
                imageChange = true;
                imageUrl = path;
                Glide.with(this).load(path)
                        .placeholder(R.drawable.icon_base_resident)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(gvPic);
            }
        }
    }

    // 读写 / 摄像头权限申请
    void readAndWrite() {
        selectPic(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so that a granted request continues on to the photo picker.
        ResidentEditActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are used only when the user confirmed the selection (RESULT_OK).
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            refreshAdapter(PictureSelector.obtainMultipleResult(data));
        }
        // The viewer returns the list after any deletions, and it replaces mPicList. When the list
        // is empty, the add button comes back so a photo can be chosen again.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(stringArrayListExtra);
            if (mPicList.size() == 0) {
                addImage.setVisibility(View.VISIBLE);
                gvPic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single-level picker. With aType 1 it sets the community, and in this file it is only called
     * with 1.
     */
    public void slideDialog(List<SelectBean> list, TextView tv, int aType) {
        final SlideDialogs dialogs = new SlideDialogs(context, list, true, true);
        dialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean item) {
                tv.setText(item.getName());
                if (aType == 1) {
                    // Choosing a different community clears the house id, name and label, so a
                    // house from the old community cannot be submitted. Picking the same community
                    // keeps them.
                    if (communityId != item.getId()) {
                        houseId = 0;
                        houseName = null;
                        residentHouse.setText("");
                    }
                    communityId = item.getId();
                    communityName = item.getName();
                    //根据小区返回的id查询楼栋
                    mPresenter.getHouseList(item.getId());
                } else {
                    houseId = item.getId();
                    houseName = item.getName();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialogs.show();
    }

    /**
     * Handles clicks by view id. Back finishes without saving.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.add_image) {
            // Goes through the permission dispatcher, which calls readAndWrite directly or after
            // the user grants access.
            ResidentEditActivityPermissionsDispatcher.readAndWriteWithCheck(this);
        } else if (i == R.id.resident_community_layout) {
            //社区
            slideDialog(communityList, residentCommunity, 1);
        } else if (i == R.id.resident_house_layout) {
            //房屋
            if (selectBeans.size() == 0) {
                showMsg("请先选择小区！");
                return;
            }
            slideDialog2(selectBeans, residentHouse, 0);

        } else if (i == R.id.tv_ok) {
            // 判断数据是否 为空
            if (mPicList.size() == 0) {
                showMsg("请选择照片");
                return;
            }
            if (StringUtils.isEmpty(residentName.getText().toString())) {
                showMsg("请输入姓名");
                return;
            }
            if (StringUtils.isEmpty(residentId.getText().toString())) {
                showMsg("请输入身份号");
                return;
            } else {
                // matches() checks the whole string. It accepts 15 digits, or 17 digits followed
                // by a digit or an x in either case.
                if (!residentId.getText().toString().matches("\\d{17}[\\dxX]|\\d{15}")) {
                    showMsg("身份证号输入有误");
                    return;
                }
            }
            // Every submit copies the current form into the shared request bean. The later
            // setCommunityName, which uses the label text, overrides the communityName set just
            // above it.
            addResidentInfoBean.setDeptId(deptId);
            addResidentInfoBean.setCommunityId(communityId);
            addResidentInfoBean.setCommunityName(communityName);
            addResidentInfoBean.setDeptId(deptId);
            addResidentInfoBean.setCommunityId(communityId);
            addResidentInfoBean.setCommunityName(residentCommunity.getText().toString());
            addResidentInfoBean.setHouseId(houseId);
            // The house name sent is the label text. After a tree pick, that is the full name
            // string returned by SlideFDialogs.
            addResidentInfoBean.setHouseName(residentHouse.getText().toString());
            addResidentInfoBean.setName(residentName.getText().toString());
            addResidentInfoBean.setIdNumber(residentId.getText().toString());
            addResidentInfoBean.setLiveType(liveType);
            addResidentInfoBean.setTextLiveType(textLiveType);
            // A locally picked photo is uploaded first, and upload() then sends the update with
            // the server URL.
            if (imageChange) {
                mPresenter.updateImg(imageUrl, "file");
            } else {
                mPresenter.updateResidentInfo(addResidentInfoBean);
            }
        } else if (i == R.id.gv_pic) {
            viewPluImg(0);
        }
    }

    /**
     * Tree picker for the house. The callback returns the chosen leaf and a name string, which
     * goes into the label. With aType 0, the leaf's house id becomes houseId; houseName is left as
     * it is, because submit reads the label instead.
     */
    public void slideDialog2(List<SelectBean> list, TextView tv, int aType) {
        final SlideFDialogs dialogs = new SlideFDialogs(context, list, true, true);
        dialogs.setOnSelectClickListener(new SlideFDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean item, String name) {
                tv.setText(name);
                if (aType == 1) {
                    communityId = item.getId();
                } else {
                    houseId = item.getId();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialogs.show();
    }
}
