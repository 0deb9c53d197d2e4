/*
 * Screen for entering a new nearby merchant or editing an existing one: a name, up to six
 * pictures, a phone, business hours, an address picked on a map, detail text and any of nine label
 * toggles. When it is started with a positive "id" extra, it loads that merchant through the
 * presenter and resultMerchantById fills the form. On submit the form is checked and copied into
 * the shared peripheryAddBean. Local pictures are then uploaded one at a time through updateImg,
 * and upload() counts the replies until every picture is accounted for before it calls
 * updatePeriphery (editing) or savePeriphery (new). Each label's state is held twice, in tagList
 * and in its view's Boolean tag, and the two must change together.
 */
package com.mf.yunniu.resident.activity.service.surrounding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.activity.TMapActivity;
import com.mf.yunniu.grid.adapter.GridViewAdapter;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.surrounding.MerchantAuthDetailBean;
import com.mf.yunniu.resident.bean.service.surrounding.PeripheryAddBean;
import com.mf.yunniu.resident.contract.service.convenience_people.MerchantAuthContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MerchantAuthActivity extends MvpActivity<MerchantAuthContract.MerchantAuthPresenter> implements MerchantAuthContract.IMerchantAuthView, View.OnClickListener {

    private View vStatusBar;

    private ImageView ivBack;

    private TextView tvTitle;

    private EditText merchantName;
    private MyGridView gvPic;

    private EditText merchantPhone;
    private EditText merchantBusinessTime;
    private RelativeLayout feedbackAddressLayout;
    private TextView merchantAddress;
    private TextView tag1;
    private TextView tag2;
    private TextView tag3;
    private TextView tag4;
    private TextView tag5;
    private TextView tag6;
    private TextView tag7;
    private TextView tag8;
    private TextView tag9;
    private GridViewAdapter mGridViewAddImgAdapter;
    private RelativeLayout feedbackType;
    private EditText merchantContent;
    private TextView submitBtn;
    /**
     * Grid contents, mixing "http" URLs from a loaded merchant with local compressed paths from
     * the picker. Every change is followed by notifyDataSetChanged so the grid redraws.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * Ids moved here by delCallBack when a picture whose id sits at the same position in
     * mPicIdList is deleted.
     */
    private ArrayList<String> mPicDelIdList = new ArrayList<>();
    private ArrayList<String> mPicIdList = new ArrayList<>();//当前编辑的图片id
    /**
     * Becomes true only when the map screen returns a non-empty address.
     */
    boolean location = false;
    // 标签
    List<String> tagList = new ArrayList<>();
    /**
     * Request body filled piece by piece: latitude, longitude and address from the map result, the
     * form fields on submit, and imgs on submit and in upload().
     */
    PeripheryAddBean peripheryAddBean = new PeripheryAddBean();
    /**
     * Pictures accounted for in the current submit. It starts at the count of remote pictures and
     * grows by one for each successful upload.
     */
    Integer uploadNumber = 0;
    /**
     * A positive value means an existing merchant is being edited. It becomes -1 in initData when
     * the intent has no "id" extra.
     */
    int merchantId = 0;
    /**
     * Read from MMKV in initData, with -1 when nothing is stored, and sent as the bean's deptId.
     */
    int deptId=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_auth;
    }

    @Override
    protected MerchantAuthContract.MerchantAuthPresenter createPresenter() {
        return new MerchantAuthContract.MerchantAuthPresenter();
    }

    /**
     * Empty, so a failure reported through this callback leaves the screen unchanged.
     */
    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        feedbackType = findViewById(R.id.feedback_type);
        merchantName = findViewById(R.id.merchant_name);
        gvPic = findViewById(R.id.gv_pic);
        merchantPhone = findViewById(R.id.merchant_phone);
        merchantBusinessTime = findViewById(R.id.merchant_business_time);
        feedbackAddressLayout = findViewById(R.id.feedback_address_layout);
        merchantAddress = findViewById(R.id.merchant_address);
        merchantContent = findViewById(R.id.merchant_content);
        submitBtn = findViewById(R.id.submit_btn);
        tag1 = findViewById(R.id.tag_1);
        tag2 = findViewById(R.id.tag_2);
        tag3 = findViewById(R.id.tag_3);
        tag4 = findViewById(R.id.tag_4);
        tag5 = findViewById(R.id.tag_5);
        tag6 = findViewById(R.id.tag_6);
        tag7 = findViewById(R.id.tag_7);
        tag8 = findViewById(R.id.tag_8);
        tag9 = findViewById(R.id.tag_9);
        tag1.setTag(R.id.key_my_tag_type, false);
        // Each label's plain tag holds its Boolean selected state. onClick casts it with
        // (boolean), so all nine must start as false before any click.
        tag1.setTag(false);
        tag2.setTag(false);
        tag3.setTag(false);
        tag4.setTag(false);
        tag5.setTag(false);
        tag6.setTag(false);
        tag7.setTag(false);
        tag8.setTag(false);
        tag9.setTag(false);
        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);
        tag4.setOnClickListener(this);
        tag5.setOnClickListener(this);
        tag6.setOnClickListener(this);
        tag7.setOnClickListener(this);
        tag8.setOnClickListener(this);
        tag9.setOnClickListener(this);


        tvTitle.setText("周边商家");
        ivBack.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        merchantAddress.setOnClickListener(this);


        // Creates mGridViewAddImgAdapter, which resultMerchantById and the picture callbacks
        // refresh later.
        initGridView();

     // Prefills the phone with the first info entry of the resident JSON stored in MMKV. A loaded
     // merchant's non-empty phone replaces it later.
     String residentDetailBeanStr= MMKVUtils.getString("residentDetailBean");
     ResidentDetailBean residentDetailBean= gson.fromJson(residentDetailBeanStr, ResidentDetailBean.class);
     if(residentDetailBean.getData().getInfo().size()>0){
         merchantPhone.setText(residentDetailBean.getData().getInfo().get(0).getPhone());
     }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A merchant id of 0 or less (-1 by default) means a new merchant, so nothing is loaded.
        deptId=MMKVUtils.getInteger("deptId",-1);
        merchantId = getIntent().getIntExtra("id", -1);
        if (merchantId > 0) {
            mPresenter.getMerchantById(merchantId);
        }
    }

    @Override
    public void savePeriphery(BaseResponse baseResponse) {
        // Only code 200 closes the screen. Any other code leaves the form open so it can be
        // submitted again.
        if (baseResponse.getCode() == 200) {
            back();
        }
    }

    @Override
    public void upload(UpLoadResultBean bean) {
        // A failed upload returns before counting, so uploadNumber never reaches mPicList.size()
        // and no save is sent for this submit.
        if (bean.getCode() != 200) {
            showMsg("图片上传失败");
            return;
        }
        uploadNumber++;
        // Appends the new URL to the comma list. For example, imgs "r1" with a returned "u1" gives
        // "r1,u1", and an empty or missing imgs gives just "u1". Order follows the order the
        // replies arrive.
        String imgs = peripheryAddBean.getImgs();
        if (StringUtils.isEmpty(imgs)) {
            imgs = "";
        }
        if (imgs.equals("")) {
            imgs = bean.getData().getUrl();
        } else {
            imgs = imgs + "," + bean.getData().getUrl();
        }

        peripheryAddBean.setImgs(imgs);

        // Saves once the count covers every picture. For example, 1 remote and 2 local pictures
        // start the count at 1, and the second successful upload brings it to 3, which equals the
        // list size.
        if (uploadNumber == mPicList.size()) {
            if (merchantId > 0) {
                peripheryAddBean.setId(merchantId);
                mPresenter.updatePeriphery(peripheryAddBean);
            } else {
                mPresenter.savePeriphery(peripheryAddBean);
            }
        }
    }

    @Override
    public void resultMerchantById(MerchantAuthDetailBean authDetailBean) {
        if (authDetailBean.getCode() == 200) {
            merchantName.setText(authDetailBean.getData().getName());
            mPicList.clear();
            String imgs = authDetailBean.getData().getImgs();
            // Every comma-separated entry becomes a grid item. Entries starting with "http" are
            // kept on submit without being uploaded again.
            String[] imgsArray = imgs.split(",");
            for (String imgs1 : imgsArray) {
                mPicList.add(imgs1);
            }
            mGridViewAddImgAdapter.notifyDataSetChanged();
            if (StringUtils.isNotEmpty(authDetailBean.getData().getMerchantDetail())) {
                merchantContent.setText(authDetailBean.getData().getMerchantDetail());
            } else {
                merchantContent.setText("");
            }

            if (StringUtils.isNotEmpty(authDetailBean.getData().getAddress())) {
                merchantAddress.setText(authDetailBean.getData().getAddress());
            } else {
                merchantAddress.setText("");
            }

            if (StringUtils.isNotEmpty(authDetailBean.getData().getBusinessHours())) {
                merchantBusinessTime.setText(authDetailBean.getData().getBusinessHours());
            } else {
                merchantBusinessTime.setText("");
            }

            // An empty phone from the record keeps the value prefilled from the resident data.
            if (StringUtils.isNotEmpty(authDetailBean.getData().getPhone())) {
                merchantPhone.setText(authDetailBean.getData().getPhone());
            }


            // Marks each listed label as selected, both in tagList and on its view. For example,
            // "2,5" selects tag2 and tag5. Values other than "1" to "9" are skipped.
            String labels = authDetailBean.getData().getLabels();
            String[] tagArr = labels.split(",");
            for (String str : tagArr) {
                if (str.equals("1")) {
                    tagList.add("1");
                    tag1.setTag(true);
                    tag1.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    tag1.setTextColor(getResources().getColor(R.color.colorBlue));
                } else if (str.equals("2")) {
                    tagList.add("2");
                    tag2.setTag(true);
                    tag2.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    tag2.setTextColor(getResources().getColor(R.color.colorBlue));
                } else if (str.equals("3")) {
                    tagList.add("3");
                    tag3.setTag(true);
                    tag3.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    tag3.setTextColor(getResources().getColor(R.color.colorBlue));
                } else if (str.equals("4")) {
                    tagList.add("4");
                    tag4.setTag(true);
                    tag4.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    tag4.setTextColor(getResources().getColor(R.color.colorBlue));
                } else if (str.equals("5")) {
                    tagList.add("5");
                    tag5.setTag(true);
                    tag5.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    tag5.setTextColor(getResources().getColor(R.color.colorBlue));
                } else if (str.equals("6")) {
                    tagList.add("6");
                    tag6.setTag(true);
                    tag6.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    tag6.setTextColor(getResources().getColor(R.color.colorBlue));
                } else if (str.equals("7")) {
                    tagList.add("7");
                    tag7.setTag(true);
                    tag7.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    tag7.setTextColor(getResources().getColor(R.color.colorBlue));
                } else if (str.equals("8")) {
                    tagList.add("8");
                    tag8.setTag(true);
                    tag8.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    tag8.setTextColor(getResources().getColor(R.color.colorBlue));
                } else if (str.equals("9")) {
                    tagList.add("9");
                    tag9.setTag(true);
                    tag9.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    tag9.setTextColor(getResources().getColor(R.color.colorBlue));
                }
            }


        }
    }

    @Override
    public void onClick(View v) {
        // Handles the back arrow, submit, the address field and the nine label toggles, all
        // registered in initView.
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.submit_btn) {
            // Checks run in order and stop at the first failure with a message: name, at least one
            // picture, phone present, phone exactly 11 characters, address shown, at least one
            // label. Business hours and detail may be empty.
            if (StringUtils.isEmpty(merchantName.getText().toString())) {
                showMsg("请输入商家名称");
                return;
            }
            if (mPicList.size() == 0) {
                showMsg("商家图片不能为空");
                return;
            }

            if (StringUtils.isEmpty(merchantPhone.getText().toString())) {
                showMsg("请输入联系电话");
                return;
            }
            if (merchantPhone.getText().toString().length() != 11) {
                showMsg("请输入正确的联系电话");
                return;
            }


            if (StringUtils.isEmpty(merchantAddress.getText().toString())) {
                showMsg("请选择地址");
                return;
            }


            if (tagList.size() == 0) {
                showMsg("请选择商家标签");
                return;
            }

            // Copies the form into the shared bean. Latitude and longitude are not set here; they
            // come only from the map result.
            peripheryAddBean.setDeptId(deptId);
            peripheryAddBean.setName(merchantName.getText().toString());
            peripheryAddBean.setPhone(merchantPhone.getText().toString());
            peripheryAddBean.setBusinessHours(merchantBusinessTime.getText().toString());
            peripheryAddBean.setAddress(merchantAddress.getText().toString());
            peripheryAddBean.setMerchantDetail(merchantContent.getText().toString());
            // Joins the labels in the order they were selected. For example, selecting 3 then 1
            // gives "3,1".
            String str = "";
            for (String tag : tagList) {
                if (str.equals("")) {
                    str = str + tag;
                } else {
                    str = str + "," + tag;
                }
            }
            peripheryAddBean.setLabels(str);
            // Pictures already on the server (http addresses) are kept as they are. Each local
            // picture goes through updateImg, and saving then waits for the upload callbacks.
            // Without local pictures the bean is saved directly with imgs taken from mPicList.
            List<String> remoteList = new ArrayList<>();
            for (String url : mPicList) {
                if (url.startsWith("http")) {
                    remoteList.add(url);
                }
            }
            uploadNumber = remoteList.size();
            peripheryAddBean.setImgs(TextUtils.join(",", remoteList));
            if (uploadNumber < mPicList.size()) {
                for (String url : mPicList) {
                    if (!url.startsWith("http")) {
                        mPresenter.updateImg(url, "file");
                    }
                }
            }else{
                if (merchantId > 0) {
                    peripheryAddBean.setId(merchantId);
                    mPresenter.updatePeriphery(peripheryAddBean);
                } else {
                    mPresenter.savePeriphery(peripheryAddBean);
                }
            }
        } else if (id == R.id.merchant_address) {
            // 搜索地址
            startActivityForResult(new Intent(this, TMapActivity.class), 202);
        } else if (id == R.id.tag_1) {
            // Every label toggles the same way: when selected, its code is removed from tagList
            // and it goes back to no background and black text; otherwise its code is added and it
            // gets the light blue background and blue text. The view tag is flipped to match.
            if ((boolean) tag1.getTag()) {
                tagList.remove("1");
                tag1.setTag(false);
                tag1.setBackground(null);
                tag1.setTextColor(getResources().getColor(R.color.colorblack));
            } else {
                tagList.add("1");
                tag1.setTag(true);
                tag1.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                tag1.setTextColor(getResources().getColor(R.color.colorBlue));
            }
        } else if (id == R.id.tag_2) {
            if ((boolean) tag2.getTag()) {
                tagList.remove("2");
                tag2.setBackground(null);
                tag2.setTag(false);
                tag2.setTextColor(getResources().getColor(R.color.colorblack));
            } else {
                tagList.add("2");
                tag2.setTag(true);
                tag2.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                tag2.setTextColor(getResources().getColor(R.color.colorBlue));
            }
        } else if (id == R.id.tag_3) {
            if ((boolean) tag3.getTag()) {
                tagList.remove("3");
                tag3.setBackground(null);
                tag3.setTag(false);
                tag3.setTextColor(getResources().getColor(R.color.colorblack));
            } else {
                tagList.add("3");
                tag3.setTag(true);
                tag3.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                tag3.setTextColor(getResources().getColor(R.color.colorBlue));
            }
        } else if (id == R.id.tag_4) {
            if ((boolean) tag4.getTag()) {
                tagList.remove("4");
                tag4.setTag(false);
                tag4.setBackground(null);
                tag4.setTextColor(getResources().getColor(R.color.colorblack));
            } else {
                tagList.add("4");
                tag4.setTag(true);
                tag4.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                tag4.setTextColor(getResources().getColor(R.color.colorBlue));
            }
        } else if (id == R.id.tag_5) {
            if ((boolean) tag5.getTag()) {
                tagList.remove("5");
                tag5.setBackground(null);
                tag5.setTag(false);
                tag5.setTextColor(getResources().getColor(R.color.colorblack));
            } else {
                tagList.add("5");
                tag5.setTag(true);
                tag5.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                tag5.setTextColor(getResources().getColor(R.color.colorBlue));
            }
        } else if (id == R.id.tag_6) {
            if ((boolean) tag6.getTag()) {
                tagList.remove("6");
                tag6.setTag(false);
                tag6.setBackground(null);
                tag6.setTextColor(getResources().getColor(R.color.colorblack));
            } else {
                tagList.add("6");
                tag6.setTag(true);
                tag6.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                tag6.setTextColor(getResources().getColor(R.color.colorBlue));
            }
        } else if (id == R.id.tag_7) {
            if ((boolean) tag7.getTag()) {
                tagList.remove("7");
                tag7.setTag(false);
                tag7.setBackground(null);
                tag7.setTextColor(getResources().getColor(R.color.colorblack));
            } else {
                tagList.add("7");
                tag7.setTag(true);
                tag7.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                tag7.setTextColor(getResources().getColor(R.color.colorBlue));
            }
        } else if (id == R.id.tag_8) {
            if ((boolean) tag8.getTag()) {
                tagList.remove("8");
                tag8.setTag(false);
                tag8.setBackground(null);
                tag8.setTextColor(getResources().getColor(R.color.colorblack));
            } else {
                tagList.add("8");
                tag8.setTag(true);
                tag8.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                tag8.setTextColor(getResources().getColor(R.color.colorBlue));
            }
        } else if (id == R.id.tag_9) {
            if ((boolean) tag9.getTag()) {
                tagList.remove("9");
                tag9.setTag(false);
                tag9.setBackground(null);
                tag9.setTextColor(getResources().getColor(R.color.colorblack));
            } else {
                tagList.add("9");
                tag9.setTag(true);
                tag9.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                tag9.setTextColor(getResources().getColor(R.color.colorBlue));
            }
        }
    }


    private void initGridView() {
        // The 6 is the picture limit, the same number used in the grid click check and in
        // readAndWrite.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 6);
        mGridViewAddImgAdapter.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int position) {
                // Ignores negative positions. An id is moved to mPicDelIdList only when mPicIdList
                // has an entry at that position, while the picture itself is always removed.
                if (position < 0) {
                    return;
                }
                if (position >= 0 && position < mPicIdList.size()) {
                    mPicDelIdList.add(mPicIdList.get(position));
                    mPicIdList.remove(position);
                }
                mPicList.remove(position);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        });
        gvPic.setAdapter(mGridViewAddImgAdapter);

        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // When fewer than six pictures are shown, the last grid cell starts adding
                // pictures through the permission check. With six pictures the last cell is a
                // picture, so it opens the preview like any other cell.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == 6) {
                        //最多六张图片
                        viewPluImg(position);
                    } else {
                        //添加图片
                        MerchantAuthActivityPermissionsDispatcher.readAndWriteWithCheck(MerchantAuthActivity.this);
                    }
                } else {
                    viewPluImg(position);
                }

            }
        });
    }

    /**
     * Opens the preview with deletion turned off. Its result returns under REQUEST_CODE_MAIN and
     * replaces mPicList in onActivityResult.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    // 权限已授予时选择图片
    void readAndWrite() {
        // Lets the picker choose only the remaining slots. For example, 2 pictures allow 4 more.
        selectPic(6 - mPicList.size());
    }

    /**
     * The picker's result returns to onActivityResult with PictureConfig.CHOOSE_REQUEST.
     */
    private void selectPic(int maxSelectNum) {
        PictureSelectorConfig.initMultiConfig(this, maxSelectNum);
    }

    /**
     * Adds each compressed path to the end of mPicList and redraws the grid after each one. Images
     * without compression are not added.
     */
    private void refreshAdapter(List<LocalMedia> images) {
        for (LocalMedia image : images) {
            //只取压缩后的图片
            if (image.isCompressed()) {
                String path = image.getCompressPath();
                mPicList.add(path);
                mGridViewAddImgAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the dispatcher can call readAndWrite when the camera and storage
        // permissions were granted.
        MerchantAuthActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Treated as a map result either for request code 202 or for any request whose result code
        // is 1001, as long as data is present.
        if ((requestCode == 202 || resultCode == 1001) && data != null) {
            // 搜索地址
            String address = data.getStringExtra("name");
            // The "position" extra supplies both the address sent in the bean and the address
            // shown. Latitude, longitude and address are overwritten even when they come back
            // empty.
            String position = data.getStringExtra("position");
            String lat = data.getStringExtra("lat");
            String lon = data.getStringExtra("lon");
            peripheryAddBean.setLatitude(lat);
            peripheryAddBean.setLongitude(lon);
            peripheryAddBean.setAddress(position);
            // The shown address, which submit checks, and the location flag change only for a
            // non-empty value.
            if (StringUtils.isNotEmpty(position)) {
                merchantAddress.setText(position);
                location = true;
            }
        }

        // Picker results are handled only with RESULT_OK. Other request codes are ignored here.
        if (resultCode == RESULT_OK) {
            //添加图片返回
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(images);
                    break;
                default:
                    break;
            }
        }
        // The preview returns the full list, so mPicList is cleared and refilled rather than
        // merged.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            //图片预览返回
            ArrayList<String> urls = data.getStringArrayListExtra("img_list");
            //添加所有数据到图片列表
            mPicList.clear();
            mPicList.addAll(urls);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }

    }
}
