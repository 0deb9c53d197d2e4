/*
 * Lets a resident fill in a craftsman profile and submit it, either creating a new record or
 * editing the one passed in the "bean" extra. initData loads deptId, phone and the edited record,
 * and asks the presenter for the service types; initView prefills the form from phone and
 * detailData, so the prefill relies on initData having run first. skillfulTypeList adds one
 * selectable chip per type into the flex layout. On submit, saveSkillful validates the form and
 * fills addSkillFulBean, uploading the head photo first when it is new or replaced. upload then
 * saves or updates the record, and saveSkillFul closes the screen on success.
 */
package com.mf.yunniu.resident.activity.service.skillfulcraftsman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.skillful.AddSkillFulBean;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulDetailBean;
import com.mf.yunniu.resident.bean.service.skillful.SkillfulTypeListBean;
import com.mf.yunniu.resident.contract.service.skillfulcraftsman.AddSkillCraContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 描述: 认证能工巧匠
 */
public class AddSkillCraActivity extends MvpActivity<AddSkillCraContract.AddSkillCraPresenter> implements AddSkillCraContract.IAddSkillCraView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText authName;
    private TextView lostTime;
    private TextView authBirthday;
    private TextView authSex;
    private EditText authPhone;
    private TextView addHeadImg;
    private ImageView  authHead;
    /**
     * Holds the head photo: a remote URL when editing, or a compressed local path after picking.
     * Index 0 is the only entry read when uploading, and an empty list means no photo.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private ArrayList<String> mPicDelIdList = new ArrayList<>();
    private ArrayList<String> mPicIdList = new ArrayList<>();
    private RelativeLayout rlSealEventType;
    private RadioButton noPrice;
    private RadioButton yesPrice;
    private EditText authPrice;
    private FlexboxLayout serveTypeLayout;
    private EditText selfIntroduction;
    private TextView subAuth;
    SkillfulDetailBean.DataDTO detailData;
    String phone;
    boolean priceStatus=false;
    int deptId=0;
    int typeNum=0;
    /**
     * Built up across the whole screen: sex in the dialog callback, head in initView or upload,
     * and the remaining fields in saveSkillful.
     */
    AddSkillFulBean addSkillFulBean=new AddSkillFulBean();
    /**
     * Ids of the selected service-type chips; typeNum is kept equal to its size and is used for
     * the five-chip cap.
     */
    List<Integer> typeIdList=new ArrayList<>();
    /**
     * Set only when a new photo is picked; when editing, it decides whether saveSkillful uploads a
     * photo or sends the update directly.
     */
    boolean imagechange=false;
    @Override
    public void initView() {

        addHeadImg = findViewById(R.id.add_head_img);
        authHead = findViewById(R.id.auth_head);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        authName = findViewById(R.id.auth_name);
        lostTime = findViewById(R.id.lost_time);
        authBirthday = findViewById(R.id.auth_birthday);
        authSex = findViewById(R.id.auth_sex);
        authPhone = findViewById(R.id.auth_phone);
        rlSealEventType = findViewById(R.id.rl_seal_event_type);
        noPrice = findViewById(R.id.no_price);
        yesPrice = findViewById(R.id.yes_price);
        authPrice = findViewById(R.id.auth_price);
        serveTypeLayout = findViewById(R.id.serve_type_layout);
        selfIntroduction = findViewById(R.id.self_introduction);
        subAuth = findViewById(R.id.sub_auth);

        tvTitle.setText("认证能工巧匠");

        ivBack.setOnClickListener(this);
        yesPrice.setOnClickListener(this);
        noPrice.setOnClickListener(this);
        subAuth.setOnClickListener(this);
        authBirthday.setOnClickListener(this);
        authSex.setOnClickListener(this);
        addHeadImg.setOnClickListener(this);
        authHead.setOnClickListener(this);

        // A new profile starts as free with price "0"; saveSkillful reads the checked option
        // rather than this text.
        noPrice.setChecked(true);
        authPrice.setText("0");

        if (StringUtils.isNotEmpty(phone)) {
            authPhone.setText(phone);
        }
        //设置成带有小数的类型
        authPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // setText inside onTextChanged fires the watcher again, and each rewrite sets the cursor
        // at the end of the new text.
        authPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {
                    // Keeps at most two decimals: for "12.345" the dot is at 2 and 6-1-2=3>2, so
                    // the text becomes subSequence(0,5)="12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        authPrice.setText(s);
                        authPrice.setSelection(s.length());
                    }
                }
                // Matches only when the whole trimmed text is ".", which becomes "0." with the
                // cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    //第一个字符如果是小数点
                    s = "0" + s;
                    authPrice.setText(s);
                    authPrice.setSelection(2);
                }

                // Stops leading zeros: "05" is reset to "0", while "0.5" passes because its second
                // character is the dot.
                if (s.toString().startsWith("0") && s.toString().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        authPrice.setText(s.subSequence(0, 1));
                        authPrice.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //判断是否是修改

        if(detailData!=null){
            authName.setText(detailData.getUserName());
            // Price type 1 means free and 2 means priced, the same coding saveSkillful uses.
            if(detailData.getPriceType()==1){
                noPrice.setChecked(true);
                addSkillFulBean.setPriceType(1);
            } else {
                yesPrice.setChecked(true);
                addSkillFulBean.setPriceType(2);
                addSkillFulBean.setPrice(""+detailData.getPrice());
              authPrice.setText(String.valueOf(detailData.getPrice()));
            }

           authBirthday.setText(detailData.getBirthday());
           // The stored sex "0" maps to 男 with id 0; any other value maps to 女 with id 1, matching
           // the ids in the sex dialog.
           if(detailData.getSex().equals("0")){
               authSex.setText("男");
               addSkillFulBean.setSex(0);
           }else {
               addSkillFulBean.setSex(1);
               authSex.setText("女");
           }
           authPhone.setText(detailData.getPhone());
           selfIntroduction.setText(detailData.getBrief());

            Glide.with(context)
                    .load(detailData.getHead())
                    .placeholder(R.drawable.male_icon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into( authHead);
               // The existing URL counts as the uploaded photo, so the photo check in saveSkillful
               // passes and the viewer can show it.
               mPicList.add(detailData.getHead());
            addHeadImg.setVisibility(View.GONE);
            authHead.setVisibility(View.VISIBLE);
            // With an unchanged photo, this URL is what updateSkillful sends.
            addSkillFulBean.setHead(detailData.getHead());


        }



    }

    @Override
    public void initData(Bundle savedInstanceState) {
          // The cached deptId, which is -1 if none was stored, gives way to the resident detail's
          // below when it has one, and only then is the type list requested.
          deptId=MMKVUtils.getInteger("deptId",-1);

       detailData = (SkillfulDetailBean.DataDTO) getIntent().getSerializableExtra("bean");

        String residentDetailBean = MMKVUtils.getString("residentDetailBean");
        // The cached resident JSON may be missing; gson then yields null, and the null check below
        // skips the override.
        ResidentDetailBean residentDetail = gson.fromJson(residentDetailBean, ResidentDetailBean.class);
        if (residentDetail != null&&residentDetail.getData().getInfo()!=null&&residentDetail.getData().getInfo().size()>0&&residentDetail.getData().getInfo().get(0).getDeptId()!=null) {
            deptId=residentDetail.getData().getInfo().get(0).getDeptId();
            MMKVUtils.putInteger("deptId",deptId);
            phone=residentDetail.getData().getInfo().get(0).getPhone();

        }
       // Requested with the cached deptId, or -1, when the resident detail has no dept id.
       mPresenter.getSkillfulTypeList(deptId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_skill_cra;
    }

    @Override
    protected AddSkillCraContract.AddSkillCraPresenter createPresenter() {
        return new AddSkillCraContract.AddSkillCraPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable t) {

    }

    @Override
    public void skillfulTypeList(SkillfulTypeListBean skillfulTypeListBean) {
        // Any other response code adds no chips, which leaves the form unable to pass the
        // service-type check.
        if(skillfulTypeListBean.getCode()==200){
            for(SkillfulTypeListBean.DataDTO dataDTO:skillfulTypeListBean.getData()){
                TextView textView=new TextView(context);
                textView.setText(dataDTO.getName());
                // key_my_tag holds the type id and key_my_tag_type holds the chip's selected flag;
                // the click handler reads both.
                textView.setTag(R.id.key_my_tag,dataDTO.getId());
               textView.setTag(R.id.key_my_tag_type,false);
                textView.setPadding(20,10,20,10);
                textView.setBackgroundResource(R.drawable.dark_5_shape_corner);
                textView.setTextColor(getResources().getColor(R.color.colorblack));
                // When editing, chips whose id is in the record's list start selected and count
                // toward the cap, so a record with three types leaves two more picks.
                if(dataDTO!=null&&detailData!=null&& detailData.getServiceTypeIdList()!=null){
                    for(Integer dt:detailData.getServiceTypeIdList()){
                        if(dataDTO.getId()==dt){
                            textView.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                            textView.setTextColor(getResources().getColor(R.color.colorBlue));
                            textView.setTag(R.id.key_my_tag_type,true);
                            typeIdList.add((Integer) textView.getTag(R.id.key_my_tag));
                            typeNum++;
                        }
                    }
                }
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mLayoutParams.setMargins(10, 10, 10, 10);
                serveTypeLayout.addView(textView, mLayoutParams);
                textView.setOnClickListener(v -> {
                    if((Boolean) textView.getTag(R.id.key_my_tag_type)){
                        textView.setTag(R.id.key_my_tag_type,false);
                       typeNum--;
                        // The cast makes this List.remove(Object), which removes the id value
                        // itself rather than the element at that index.
                        typeIdList.remove((Integer) textView.getTag(R.id.key_my_tag));
                        textView.setBackgroundResource(R.drawable.dark_5_shape_corner);
                        textView.setTextColor(getResources().getColor(R.color.colorblack));
                    }else {
                        // Allows five selections; when typeNum is already 5, only the message is
                        // shown.
                        if(typeNum<5){
                            textView.setTag(R.id.key_my_tag_type,true);
                            typeIdList.add((Integer) textView.getTag(R.id.key_my_tag));
                            typeNum++;
                            textView.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                            textView.setTextColor(getResources().getColor(R.color.colorBlue));
                        }else {
                            showMsg("最多可选五个");
                        }
                    }

                });

            }

        }

    }

    @Override
    public void saveSkillFul(BaseResponse baseResponse) {
        // The screen closes before the 1005 event is posted; the server message is shown whether
        // or not the save succeeded.
        if(baseResponse.getCode()==200){
            back();
            EventBus.getDefault().post(new EventUtil("", 1005));
        }
        showMsg(baseResponse.getMsg());

    }

    @Override
    public void upload(UpLoadResultBean upLoadResultBean) {
        // The returned URL replaces the local path before the record is sent; any other code sends
        // nothing and shows no message.
        if (upLoadResultBean.getCode() == 200) {
            addSkillFulBean.setHead(upLoadResultBean.getData().getUrl());
            if(detailData==null){
                mPresenter.saveSkillful(addSkillFulBean);
            }else {
                mPresenter.updateSkillful(addSkillFulBean);
            }


        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.auth_birthday) {
            getTimePicker(authBirthday);
        } else if (id == R.id.auth_sex) {
            List<SelectBean> selectBeans = new ArrayList<>();
            selectBeans.add(new SelectBean("男", 0));
            selectBeans.add(new SelectBean("女", 1));
            showDilog(selectBeans);
        } else if (id == R.id.no_price) {
            // The price field is only hidden here; saveSkillful reads the checked option.
            priceStatus=false;
            authPrice.setVisibility(View.GONE);
        } else if (id == R.id.yes_price) {
            authPrice.setVisibility(View.VISIBLE);
            priceStatus=true;
        } else if (id == R.id.sub_auth) {
            saveSkillful();
        } else if (id == R.id.add_head_img) {
           // The photo picker opens only once the camera and storage permissions are held.
           AddSkillCraActivityPermissionsDispatcher.readAndWriteWithCheck(this);
        } else if (id == R.id.auth_head) {
          // Only one photo is ever held, so the viewer always opens at index 0.
          viewPluImg(0);
        }

    }

    private void saveSkillful() {
        // Checks run in this order and stop at the first failure, so only one message is shown per
        // tap.
        if (mPicList.size() == 0) {
            showMsg("请上传头像");
            return;
        }
        if (StringUtils.isEmpty(authName.getText().toString())) {
            showMsg("请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(authBirthday.getText().toString())) {
            showMsg("请选择出生日期");
            return;
        }
        if (StringUtils.isEmpty(authSex.getText().toString())) {
            showMsg("请选择性别");
            return;
        }
        if (StringUtils.isEmpty(authPhone.getText().toString())) {
            showMsg("请输入联系方式");
            return;
        }
        // The phone must be exactly 11 characters; any other length is rejected.
        if (authPhone.getText().toString().length() != 11) {
            showMsg("联系方式输入错误，请重新输入");
            return;
        }
        // The introduction is checked only after at least one service type has been chosen.
        if(typeIdList.size()==0){
            showMsg("请选择服务类别！");
            return;
        }

        if (StringUtils.isEmpty( selfIntroduction.getText().toString())) {
            showMsg("请填写自我介绍");
           return;
        }
        addSkillFulBean.setDeptId(deptId);
        addSkillFulBean.setUserName(authName.getText().toString());
        addSkillFulBean.setBirthday(authBirthday.getText().toString());
        addSkillFulBean.setPhone(authPhone.getText().toString());
        addSkillFulBean.setBrief(selfIntroduction.getText().toString());
        addSkillFulBean.setServiceTypeIdList(typeIdList);
        addSkillFulBean.setPriceType(yesPrice.isChecked() ? 2 : 1);
        // A free profile sends a null price even if the hidden field still holds text.
        addSkillFulBean.setPrice(yesPrice.isChecked() ? authPrice.getText().toString() : null);
        // A new profile always uploads the photo first; upload() then calls saveSkillful on the
        // presenter.
        if(detailData==null){
            mPresenter.updateImg(mPicList.get(0),"file");
        }else {
            // Both branches set the record id; the unchanged-photo path skips the upload and
            // updates at once.
            if(imagechange){
                addSkillFulBean.setId(detailData.getId());
                mPresenter.updateImg(mPicList.get(0),"file");
            }else {
                addSkillFulBean.setId(detailData.getId());
                mPresenter.updateSkillful(addSkillFulBean);
            }
        }
    }

    public void getTimePicker(TextView sendTime) {

        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The picker shows only year, month and day, and this format gives the birthday
                // string that saveSkillful sends.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                sendTime.setText(formatter.format(date));


            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(0xFF444444)
                .setTitleBgColor(0xFFFFFFFF)
                .setLabel("", "", "", "", "", "")
                .build();
        pvTime.show();
    }

    public void showDilog(List<SelectBean> selectBeanList) {
        SlideDialogs slideDialogs = new SlideDialogs(this, selectBeanList, false, false);

        slideDialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAgree(SelectBean selectBean) {
                authSex.setText(selectBean.getName());
                // The id 0 or 1 comes from the SelectBean list built in onClick.
                addSkillFulBean.setSex(selectBean.getId());
            }
        });
        slideDialogs.show();
    }


    void readAndWrite() {
        // Allows as many picks as free slots: one when no photo is held, and zero once a photo is
        // held.
        selectPic(1 - mPicList.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so that the picker opens once the permissions are granted.
        AddSkillCraActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 查看大图
     *
     * @param imgIndex
     */
    private void viewPluImg(int imgIndex) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", imgIndex);
        // The viewer is opened without deleting, and its returned list is handled in
        // onActivityResult.
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    private void selectPic(int maxSelectSize) {
        PictureSelectorConfig.initMultiConfig(this, maxSelectSize);
    }

    private void refreshAdapter(List<LocalMedia> picList) {

        for (LocalMedia localMedia : picList) {
            // Only compressed items are kept, and their compressed path is both shown and later
            // uploaded.
            if (localMedia.isCompressed()) {
                String path = localMedia.getCompressPath();
               mPicList.add(path);
                authHead.setVisibility(View.VISIBLE);
                addHeadImg.setVisibility(View.GONE);
                // Marks the photo as replaced so that an edit uploads it instead of reusing the
                // old URL.
                imagechange=true;
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                authHead.setImageBitmap(bitmap);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(result);
                }

                break;
        }

        // An empty list from the viewer clears the photo and shows the add button again, which
        // allows a new pick.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> mPicUrlList = data.getStringArrayListExtra("img_list");
            if (mPicUrlList.size() == 0) {
                mPicList.clear();
                authHead.setVisibility(View.GONE);
                addHeadImg.setVisibility(View.VISIBLE);
            }
        }
    }
}
