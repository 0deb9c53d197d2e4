/*
 * Lets a resident register their own record or view the one they already have, with every network
 * call going through the presenter. initData reads deptId and asks for existing records.
 * getWallPaper then puts the screen either in read-only mode (show=true, with the detail loaded by
 * getResidentDetail) or in entry mode. In entry mode, picking a community loads its houses through
 * getHouseList, and the photo is picked after a permission check. Submitting uploads the photo
 * first; upload() then sets the avatar URL and sends AddResidentInfo, and getBaseResponse closes
 * the screen. communityId, houseId, liveType and imageStatus are set by listeners and read only at
 * submit.
 */
package com.mf.yunniu.resident.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.resident.AddResidentInfoBean;
import com.mf.yunniu.resident.bean.resident.AddResidentResultBean;
import com.mf.yunniu.resident.bean.resident.ResidentDetailShowBean;
import com.mf.yunniu.resident.bean.resident.ResidentInfoABean;
import com.mf.yunniu.resident.contract.ResidentInfoContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.SlideFDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResidentInfoActivity extends MvpActivity<ResidentInfoContract.ResidentInfoPresenter> implements ResidentInfoContract.IResidentInfoView, View.OnClickListener {
    private View vStatusBar;
    /**
     * Department id read from MMKV in initData, -1 when absent. It is sent with a new record and
     * used again to reload records.
     */
    int deptId = 0;
    int communityId = 0;
    int houseId = 0;
    /**
     * Set to 1 once refreshAdapter has taken a compressed photo. Submit is refused while it is
     * still 0.
     */
    int imageStatus = 0;

    private ImageView gvPic;

    /**
     * Image list handed to the viewer in viewPluImg. It holds the picked photo paths or the stored
     * avatar URL, and is replaced by the list the viewer returns.
     */
    private ArrayList<String> mPicList;
    private ArrayList<String> mPicDelIdList = new ArrayList<>();

    private TextView tvTitle,tvOk;
    private EditText residentName,residentId;
    private TextView residentNameShow,residentIdShow,residentCommunity,residentHouse,residentCommunityShow,residentHouseShow,residentLiveTypeShow,residentStatus;
    private ImageView ivBack;
    private LinearLayout residentIdLayout,residentCommunityLayout,residentHouseLayout,residentCommunityLayout1,residentHouseLayout1,residentStatusLayout;
    private RadioGroup residentLiveTypeLayout;
    private RadioButton residentOwner,residentTenant;
    /**
     * Flat community choices filled by getCommunityList and shown by slideDialog.
     */
    List<SelectBean> communityList = new ArrayList<>();
    /**
     * One entry per house: building name, with houseId as id. Only its emptiness is checked, to
     * tell whether houses have been loaded yet.
     */
    List<SelectBean> houseList = new ArrayList<>();
    /**
     * Request body kept across submits. onClick fills it from the form and upload() adds the
     * avatar URL.
     */
    AddResidentInfoBean addResidentInfoBean = new AddResidentInfoBean();
    /**
     * Local path of the last compressed photo, which is the file uploaded on submit.
     */
    String imageUrl = "";
    /**
     * True when getWallPaper found an existing record. Tapping the photo then opens the viewer
     * instead of the picker.
     */
    boolean show = false;
    /**
     * Set when the record's audit status is 1. The community and house pickers then ignore taps,
     * and nothing in this screen sets it back to false.
     */
    boolean status = false;
    /**
     * Building tree built by getHouseList, with the levels building, unit, floor and room. Each
     * room entry uses its houseId as id.
     */
    List<SelectBean> selectBeans = new ArrayList<>();
    /**
     * 0 until a radio button is checked, then 5 for owner or 4 for tenant. Submit requires a
     * non-zero value.
     */
    int liveType = 0;
    String textLiveType = "";
    /**
     * Non-null once a detail has loaded. The button then opens ResidentEditActivity instead of
     * submitting.
     */
    ResidentDetailShowBean residentDetailShowBean;
    @Override
    protected ResidentInfoContract.ResidentInfoPresenter createPresenter() {
        return new ResidentInfoContract.ResidentInfoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resident_info2;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        residentName = findViewById(R.id.resident_name);
        residentNameShow = findViewById(R.id.resident_name_show);
        gvPic = findViewById(R.id.gv_pic);
        residentIdLayout = findViewById(R.id.resident_id_layout);
        residentId = findViewById(R.id.resident_id);
        residentIdShow = findViewById(R.id.resident_id_show);
        residentCommunityLayout = findViewById(R.id.resident_community_layout);
        residentCommunityLayout1 = findViewById(R.id.resident_community_layout1);
        residentCommunity = findViewById(R.id.resident_community);
        residentCommunityShow = findViewById(R.id.resident_community_show);
        residentHouseLayout = findViewById(R.id.resident_house_layout);
        residentHouseLayout1 = findViewById(R.id.resident_house_layout1);
        residentHouse = findViewById(R.id.resident_house);
        residentHouseShow = findViewById(R.id.resident_house_show);
        residentStatusLayout = findViewById(R.id.resident_status_layout);
        residentStatus = findViewById(R.id.resident_status);
        tvOk = findViewById(R.id.tv_ok);
        residentLiveTypeLayout= findViewById(R.id.resident_live_type_layout);
        residentOwner = findViewById(R.id.resident_owner);
        residentTenant = findViewById(R.id.resident_tenant);
        residentLiveTypeShow = findViewById(R.id.resident_live_type_show);
        ivBack.setOnClickListener(this);
        gvPic.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        residentCommunityLayout.setOnClickListener(this);
        residentHouseLayout.setOnClickListener(this);
        tvTitle.setText("信息登记");
        // Maps the checked radio button to the code and label sent with the record. Any other id
        // keeps the previous values.
        residentLiveTypeLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.resident_owner){
                    liveType = 5;
                    textLiveType = "业主";
                }else if (checkedId == R.id.resident_tenant){
                    liveType = 4;
                    textLiveType = "租客";
                }
            }
        });

        // Prefills only the community label from a cached resident JSON. communityId is not set
        // here, so it stays 0 until a community is picked in the dialog.
        String bean = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean residentDetailBean =  gson.fromJson(bean, ResidentDetailBean.class);
        if (residentDetailBean!= null && residentDetailBean.getData().getInfo() != null && residentDetailBean.getData().getInfo().size() > 0) {
            if (residentDetailBean.getData().getInfo().get(0).getCommunity() != null){
                residentCommunity.setText(residentDetailBean.getData().getInfo().get(0).getCommunity().getName());
            }
            residentDetailBean.getData().getInfo().get(0).getHouse();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        deptId = MMKVUtils.getInteger("deptId",-1);
        // The answer arrives in getWallPaper, which picks the screen mode.
        mPresenter.getWallPaper(deptId);
        mPicList = new ArrayList<>();


    }

    @Override
    public void getWallPaper(ResidentInfoABean residentInfoABean) {
        // Any returned record means the user is already registered. Editable inputs and pickers
        // are hidden, and the read-only texts and the audit row are shown.
        if (residentInfoABean.getData() != null && !residentInfoABean.getData().equals("") && residentInfoABean.getData().size() != 0){
            show = true;
            residentName.setVisibility(View.GONE);
            residentNameShow.setVisibility(View.VISIBLE);
            residentId.setVisibility(View.GONE);
            residentIdShow.setVisibility(View.VISIBLE);
            residentCommunityShow.setVisibility(View.VISIBLE);
            residentCommunityLayout1.setVisibility(View.GONE);
            residentLiveTypeLayout.setVisibility(View.GONE);
            residentHouseShow.setVisibility(View.VISIBLE);
            residentLiveTypeShow.setVisibility(View.VISIBLE);
            residentHouseLayout1.setVisibility(View.GONE);
            residentStatusLayout.setVisibility(View.VISIBLE);
            tvOk.setText("修改");
            if (residentInfoABean.getData().size() > 0){
                // Only the first record is used. Its detail fills the read-only fields in
                // getResidentDetail.
                mPresenter.getResidentDetail(residentInfoABean.getData().get(0).getResidentId());
            }

        }else {
            // No record found: the editable form is shown and the button submits a new record.
            residentName.setVisibility(View.VISIBLE);
            residentNameShow.setVisibility(View.GONE);
            residentId.setVisibility(View.VISIBLE);
            residentIdShow.setVisibility(View.GONE);
            residentCommunityShow.setVisibility(View.GONE);
            residentCommunityLayout1.setVisibility(View.VISIBLE);
            residentLiveTypeLayout.setVisibility(View.VISIBLE);
            residentHouseShow.setVisibility(View.GONE);
            residentLiveTypeShow.setVisibility(View.GONE);
            residentHouseLayout1.setVisibility(View.VISIBLE);
            residentStatusLayout.setVisibility(View.GONE);
            tvOk.setText("提交");
            show = false;
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void getBaseResponse(AddResidentResultBean addResidentResultBean) {
        // Only code 200 shows the message and closes the screen. Any other code leaves the form as
        // it is, with no message.
        if (addResidentResultBean.getCode() == 200){
            showMsg("添加成功");
            finish();
        }

    }

    @Override
    public void upload(UpLoadResultBean upLoadResultBean) {
        // Second step of submit: the uploaded photo's URL becomes the avatar, and only then is the
        // record sent. After a non-200 upload nothing is sent and no message appears.
        if (upLoadResultBean.getCode() == 200){
            addResidentInfoBean.setAvatar(upLoadResultBean.getData().getUrl());
            mPresenter.AddResidentInfo(addResidentInfoBean);
        }
    }

    @Override
    public void getCommunityList(CommunityListBean communityListBean) {
        // Cleared first, so a repeated response replaces the choices instead of appending to them.
        communityList.clear();
        for (CommunityListBean.DataBean bean : communityListBean.getData()) {
            communityList.add(new SelectBean(bean.getName(),bean.getId()));
        }
    }

    @Override
    public void getHouseList(HouseListBean houseListBean) {

        // Both lists are rebuilt from scratch for the community just picked.
        houseList.clear();
        selectBeans.clear();
        // The tree is built only on API 24 and up. On older devices selectBeans stays empty while
        // houseList is still filled, so the house dialog opens with no entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Building names are de-duplicated and sorted as strings, so "10" comes before "2".
            List<String> list2 = houseListBean.getData().stream()
                    .map(HouseListBean.DataBean::getBuildingName)
                    .distinct()
                    .sorted()
                    .collect(Collectors.toList());

            // Buildings are numbered from 1, while units and floors are numbered from 0 inside
            // their parent. For example, houses A/1/3/301, A/1/3/302 and A/2/1/101 give building A
            // with id 1. Under it, unit "1" (id 0) has floor "3" with rooms 301 and 302, and unit
            // "2" (id 1) has floor "1" with room 101.
            int id = 1;
            for (String str2 : list2) {
                SelectBean selectBean2 = new SelectBean();
                selectBean2.setName(str2);
                selectBean2.setId(id);
                id = id + 1;
                Log.d("devuser", "getHouseListname: " + str2);
                // Collects this building's houses. The unit and floor loops below rescan the list
                // the same way, one level at a time.
                List<HouseListBean.DataBean> list22 = new ArrayList<>();
                for (HouseListBean.DataBean dataBean : houseListBean.getData()) {
                    if (dataBean.getBuildingName().equals(str2)) {
                        list22.add(dataBean);
                    }
                }
                Log.d("devuser", "getHouseList: " + list22.toString());
                int id2 = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 使用Java 8的新特性进行操作
                    List<String> resultList = list22.stream()
                            .map(HouseListBean.DataBean::getUnit)
                            .filter(unit -> unit != null)
                            .distinct()
                            .sorted()
                            .collect(Collectors.toList());
                    List<SelectBean> unitBeans = new ArrayList<>();
                    List<SelectBean> selectBeans3 = new ArrayList<>();
                    for (String str : resultList) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.setName(str);
                        selectBean.setId(id2);
                        id2 = id2 + 1;
                        Log.d("devuser", "getHouseListname2: " + str);
                        List<HouseListBean.DataBean> list23 = new ArrayList<>();
                        for (HouseListBean.DataBean dataBean : list22) {
                            if (dataBean.getUnit() != null) {
                                if (dataBean.getUnit().equals(str)) {
                                    list23.add(dataBean);
                                }
                            }
                        }
                        Log.d("devuser", "getHouseList3: " + list23.toString());
                        int id3 = 0;
                        List<SelectBean> selectBeans2 = new ArrayList<>();
                        // Floors of this unit, de-duplicated and sorted as strings.
                        List<String> collect = list23.stream()
                                .map(HouseListBean.DataBean::getFloor)
                                .distinct()
                                .sorted()
                                .collect(Collectors.toList());
                        for (String str3 : collect) {
                            SelectBean selectBean3 = new SelectBean();
                            selectBean3.setName(str3);
                            selectBean3.setId(id3);
                            id3 = id3 + 1;
                            Log.d("devuser", "getHouseListname3: " + str3);
                            for (HouseListBean.DataBean dataBean : list23) {
                                if (dataBean.getFloor().equals(str3)) {
                                    // Leaf entries show the room name and carry houseId as their
                                    // id.
                                    selectBeans2.add(new SelectBean(dataBean.getRoom(), dataBean.getHouseId()));
                                }
                            }
                            selectBean3.setList(selectBeans2);
                            // Each floor needs a fresh list. Without it, every floor would share
                            // one list that keeps growing with rooms.
                            selectBeans2 = new ArrayList<>();
                            selectBeans3.add(selectBean3);
                        }
                        selectBean.setList(selectBeans3);
                        // Likewise, each unit needs its own list of floors.
                        selectBeans3 = new ArrayList<>();
                        unitBeans.add(selectBean);
                    }
                    // A building is kept only if it has at least one unit and its first unit's
                    // name is not empty. A building whose houses all lack a unit therefore never
                    // appears in the dialog.
                    if (unitBeans.size() > 0 && StringUtils.isNotEmpty(unitBeans.get(0).getName())) {
                        selectBean2.setList(unitBeans);
                        selectBeans.add(selectBean2);
                    }
                }

            }

        }
        Log.d("devuser", "getHouseList: " + selectBeans.toString());

        // Flat list with one entry per house, built on every API level.
        for (HouseListBean.DataBean dataDTO : houseListBean.getData()) {
            houseList.add(new SelectBean(dataDTO.getBuildingName(),dataDTO.getHouseId()));
        }
    }

    @Override
    public void getResidentDetail(ResidentDetailShowBean residentDetailShowBea) {
        // A non-200 response leaves the read-only fields unchanged.
        if (residentDetailShowBea.getCode() == 200){
            residentDetailShowBean = residentDetailShowBea;
            // After this, the viewer list holds only the stored avatar URL.
            mPicList.clear();
            residentNameShow.setText(residentDetailShowBean.getData().getName());
            residentIdShow.setText(residentDetailShowBean.getData().getIdNumber());
            if (residentDetailShowBean.getData().getCommunity() != null){
                residentCommunityShow.setText(residentDetailShowBean.getData().getCommunity().getName());
            }
            if (residentDetailShowBean.getData().getHouse() != null  && StringUtils.isNotEmpty(residentDetailShowBean.getData().getHouse().getBuildingName())){
                // Building, unit and room are joined with no separator, so "A", "1" and "301" show
                // as "A1301".
                residentHouseShow.setText(residentDetailShowBean.getData().getHouse().getBuildingName() + residentDetailShowBean.getData().getHouse().getUnit()+residentDetailShowBean.getData().getHouse().getRoom());
            }
            // Any liveType other than 5 is shown as tenant.
            if (residentDetailShowBean.getData().getLiveType() == 5){
                residentLiveTypeShow.setText("业主");
            }else {
                residentLiveTypeShow.setText("租客");
            }
            // Audit status 0, 1 and 2 each get their own text and colour. Any other value leaves
            // the status row as it was.
            if (residentDetailShowBean.getData().getAuditStatus() == 0){
                residentStatus.setTextColor(getResources().getColor(R.color.colorBlue));
                residentStatus.setText("等待审核");
            }else if (residentDetailShowBean.getData().getAuditStatus() == 1){
                residentStatus.setText("已通过");
                residentStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                status = true;
            }else if (residentDetailShowBean.getData().getAuditStatus() == 2){
                residentStatus.setTextColor(getResources().getColor(R.color.colorRed));
                residentStatus.setText("已驳回");
            }
            mPicList.add(residentDetailShowBean.getData().getAvatar());
            // DiskCacheStrategy.NONE makes Glide skip its disk cache, so the avatar is fetched
            // again on each load.
            Glide.with(this).load(residentDetailShowBean.getData().getAvatar()).diskCacheStrategy(DiskCacheStrategy.NONE).into(gvPic);
            tvOk.setText("修改");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.gv_pic) {
            // With a record loaded, the photo only opens the viewer. Otherwise the dispatcher
            // checks permissions and then calls readAndWrite to open the picker.
            if (show){
                viewPluImg(0);
            }else {
                ResidentInfoActivityPermissionsDispatcher.readAndWriteWithCheck(this);
            }


        }
        else if (id == R.id.resident_house_layout) {
            if (!status){
                // houseList stays empty until a community is picked and its houses arrive, so the
                // user is asked to pick a community first.
                if (houseList.size() == 0){
                    showMsg("请先选择小区！");
                }else {
                    // Type 0 means a pick sets houseId and the label text.
                    slideDialog2(selectBeans,residentHouse,0);
                }
            }

        }
        else if (id == R.id.resident_community_layout) {
            if (!status){
                slideDialog(communityList,residentCommunity,1);
            }
        }
        else if (id == R.id.tv_ok) {
            // Once a detail is loaded, the button passes the bean to ResidentEditActivity and
            // submits nothing here.
            if (residentDetailShowBean != null){
                Intent intent = new Intent(context, ResidentEditActivity.class);
                intent.putExtra("bean",residentDetailShowBean);
                startActivity(intent);
            }else {
                // Checks run in this order and stop at the first failure, each with its own
                // message.
                if (StringUtils.isEmpty(residentName.getText().toString())){
                    showMsg("请输入姓名！");
                    return;
                }
                if (imageStatus == 0){
                    showMsg("请选择照片！");
                    return;
                }
                if (StringUtils.isEmpty(residentId.getText().toString())){
                    showMsg("请输入身份证号码！");
                    return;
                }
                if (!(StringUtils.validate(residentId.getText().toString()))){
                    showMsg("身份证号码错误！");
                    return;
                }
                if (liveType == 0){
                    showMsg("请选择居住类型！");
                    return;
                }
                // Community and house are not checked. communityId and houseId are sent as they
                // stand, which is 0 if they were never picked.
                addResidentInfoBean.setDeptId(deptId);
                addResidentInfoBean.setCommunityId(communityId);
                addResidentInfoBean.setCommunityName(residentCommunity.getText().toString());
                addResidentInfoBean.setHouseId(houseId);
                addResidentInfoBean.setHouseName(residentHouse.getText().toString());
                addResidentInfoBean.setName(residentName.getText().toString());
                addResidentInfoBean.setIdNumber(residentId.getText().toString());
                addResidentInfoBean.setLiveType(liveType);
                addResidentInfoBean.setTextLiveType(textLiveType);
                // Only the photo is uploaded here. The record itself is sent from upload() once
                // the URL comes back.
                mPresenter.updateImg(imageUrl,"file");
            }

        }
    }


    private void selectPic(int selectType) {
        PictureSelectorConfig.initMultiConfig(this, selectType);
    }


    /**
     * Only compressed results are used. With several, each path goes into mPicList, but only the
     * last becomes imageUrl and stays on screen.
     */
    private void refreshAdapter(List<LocalMedia> localMedias) {
        for (LocalMedia media : localMedias) {
            if (media.isCompressed()) {
                String path1 = media.getCompressPath();
                mPicList.add(path1);
                imageStatus = 1;
                imageUrl = path1;
                Glide.with(this).load(path1).diskCacheStrategy(DiskCacheStrategy.NONE).into(gvPic);
            }
        }

    }


    /**
     * Called by the dispatcher once the camera and storage permissions are held.
     */
    void readAndWrite() {
        //该方法为权限允许的方法
        selectPic(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the dispatcher can open the picker when every permission was
        // granted.
        ResidentInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the photo picker.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            refreshAdapter(PictureSelector.obtainMultipleResult(data));
        }
        // The viewer returns its image list, which replaces mPicList.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(list);

        }


    }


    /**
     * Opens the viewer at the given position with need_delete set to false. Its result comes back
     * under REQUEST_CODE_MAIN and is handled in onActivityResult.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * Single-level picker. With type 1 it is the community picker: a pick clears the house choice
     * and requests that community's houses. With any other type the picked id is stored as
     * houseId.
     */
    public void slideDialog(List<SelectBean> list, TextView typeContract,int type){
        SlideDialogs slidePopup = new SlideDialogs(context, list, true, true);
        slidePopup.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean entity) {
                typeContract.setText(entity.getName());
                if (type == 1){
                    communityId = entity.getId();
                    houseId = 0;
                    residentHouse.setText("");
                    mPresenter.getHouse(entity.getId());
                }else {
                    houseId = entity.getId();
                }

            }

            @Override
            public void onCancel() {

            }
        });

        slidePopup.show();
    }

    /**
     * Picker over the building tree. The dialog returns both the picked entry and the text to
     * display. Unlike slideDialog, its type 1 branch does not clear the house, and onClick only
     * calls it with type 0.
     */
    public void slideDialog2(List<SelectBean> list, TextView typeContract,int type){
        SlideFDialogs slidePopup = new SlideFDialogs(context, list, true, true);
        slidePopup.setOnSelectClickListener(new SlideFDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean entity ,String content) {
                typeContract.setText(content);
                if (type == 1){
                    communityId = entity.getId();
                    mPresenter.getHouse(entity.getId());
                }else {
                    houseId = entity.getId();
                }

            }

            @Override
            public void onCancel() {

            }
        });

        slidePopup.show();
    }

    /**
     * When an EventBus event with code 1005 arrives, records are reloaded on the main thread, so
     * getWallPaper redraws the screen mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        if (event.getCode() == 1005){
            mPresenter.getWallPaper(deptId);
        }

    }
}
