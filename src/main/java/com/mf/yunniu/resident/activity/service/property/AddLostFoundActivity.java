/*
 * Creates or edits a lost-and-found record with up to six pictures. initView binds the form and
 * pre-fills the phone from cached resident info. initData loads an existing record when a positive
 * id is passed, and resultLostFoundById then fills the form and the picture list with server URLs.
 * Pictures come from the picker through a permission dispatcher and land in mPicList as compressed
 * local paths. On submit, if new pictures were added, each local path is uploaded; upload appends
 * each returned URL to addLostBean and calls submitLost once every local path has come back, which
 * sends either an update or a new record.
 */
package com.mf.yunniu.resident.activity.service.property;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.property.AddLostBean;
import com.mf.yunniu.resident.bean.service.property.LostFoundDetailBean;
import com.mf.yunniu.resident.contract.service.property.AddLostFoundContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener; onClick tells the buttons apart by view id.
 */
public class AddLostFoundActivity extends MvpActivity<AddLostFoundContract.AddLostFoundPresenter> implements AddLostFoundContract.IAddLostFoundView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rlSealEventType;
    private RadioButton lost;
    private RadioButton pick;
    private EditText lostName;
    private EditText lostContent;
    private TextView lostTime;
    private TextView lostTimeContent;
    private TextView lostAddress;
    private EditText lostAddressContent;
    private EditText lostPhone;
    private TextView tvOk;
    private MyGridView gvPic;
    private ArrayList<String> mAddPicList;
    private ArrayList<String> mPicList;
    private GridViewAdapter mGridViewAddImgAdapter;
    private ArrayList<String> mPicIdList;
    /**
     * 1 means lost and 2 means found, matching the stuffStatus written to addLostBean.
     */
    int checked=0;
    boolean location=false;
    /**
     * Collects the form values and the comma-joined image URLs; upload callbacks and the submit
     * handler both write to it before submitLost sends it.
     */
    AddLostBean addLostBean=new AddLostBean();
    /**
     * Receives ids removed from mPicIdList by the grid's delete callback.
     */
    private ArrayList<String> mPicDelIdList = new ArrayList<>();
    /**
     * A positive value puts the screen in edit mode; initData stores -1 when no id was passed.
     */
    int lostId;
    int select = 1;//调用拍照/相册的功能
    /**
     * Counts uploads that returned code 200. The record is submitted only when this equals
     * the number of local paths in mPicList.
     */
    int uploadNumber = 0;
    int deptId=0;//网格id
    String imageUrl;
    /**
     * Set by refreshAdapter when a compressed picture is added, and nothing here resets it. It
     * decides at submit time whether local paths are uploaded or the list is sent as it stands.
     */
    boolean imageChange = false;
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rlSealEventType = findViewById(R.id.rl_seal_event_type);
        lost = findViewById(R.id.lost);
        pick = findViewById(R.id.pick);
        lostName = findViewById(R.id.lost_name);
        lostContent = findViewById(R.id.lost_content);
        lostTime = findViewById(R.id.lost_time);
        lostTimeContent = findViewById(R.id.lost_time_content);
        lostAddress = findViewById(R.id.lost_address);
        lostAddressContent = findViewById(R.id.lost_address_content);
        lostPhone = findViewById(R.id.lost_phone);
        tvOk = findViewById(R.id.tv_ok);
        gvPic = findViewById(R.id.gv_pic);

        tvTitle.setText("失物招领");

        ivBack.setOnClickListener(this);
        lostTimeContent.setOnClickListener(this);
        lostAddressContent.setOnClickListener(this);
        lost.setOnClickListener(this);
        pick.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        // Reads the cached resident JSON, and only when it parses and has at least one info entry
        // is the first entry's phone pre-filled.
        String cacheInfo = MMKVUtils.getString("residentDetailBean");
        ResidentDetailBean bean = gson.fromJson(cacheInfo, ResidentDetailBean.class);
        if (bean != null && bean.getData().getInfo().size()>0){
            lostPhone.setText(bean.getData().getInfo().get(0).getPhone());
        }
        mPicList = new ArrayList<>(); // 存放加号后上传图片及服务器返回图片id
        // Starts in the lost state, matching the stuffStatus 1 set in initData.
        checked=1;
        mPicIdList = new ArrayList<>(); // 记录服务器端返回的图片id
        initGridView();
    }
    private void initGridView() {
        // Uses mPicList with a limit of 6; every later change to mPicList is followed by
        // notifyDataSetChanged so the grid redraws.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 6);
        // 回调函数，删除点击的图片
        mGridViewAddImgAdapter.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int pos) {
                // Negative positions are ignored so no list is indexed out of range.
                if (pos < 0) {
                    return;
                }
                // 检查是否有服务器的图片
                if (pos >= 0 && pos < mPicIdList.size()) {
                    // 将服务器端图片ID记录到删除的id列表中
                    mPicDelIdList.add(mPicIdList.get(pos));
                    // 删除本地保存的照片ID
                    mPicIdList.remove(pos);
                }
                // 删除图片
                mPicList.remove(pos);
                // 图片删除完毕，刷新页面
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        });
        gvPic.setAdapter(mGridViewAddImgAdapter);
        // GirdView 的 item 点击监听
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // lastview是选择后返回的view对象
                if (position == parent.getChildCount() - 1) { // 跳转到选择照片
                    if (mPicList.size() == 6) {
                        // 最多只能添加六张照片，直接查看
                        viewPluImg(position);
                    } else {
                        select = 1;
                        // Goes through the permissions dispatcher, which runs readAndWrite only
                        // once the needed permissions are granted.
                        AddLostFoundActivityPermissionsDispatcher.readAndWriteWithCheck(AddLostFoundActivity.this);
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });
    }
    @Override
    public void initData(Bundle bundle) {
        deptId = MMKVUtils.getInteger("deptId",0);
        // -1 when absent; only a positive id triggers loading, so 0 is treated as a new record
        // too.
        lostId = getIntent().getIntExtra("id",-1);
        if (lostId >0){
            mPresenter.getLostFoundById(lostId);
        }
        // Defaults to lost so a submit without touching the radio buttons still sends a status.
        addLostBean.setStuffStatus(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_lost_found;
    }

    @Override
    protected AddLostFoundContract.AddLostFoundPresenter createPresenter() {
        return new AddLostFoundContract.AddLostFoundPresenter();
    }

    @Override
    public void addResult(BaseResponse r) {
        // Only code 200 closes the screen; the EventBus post with code 1005 lets other subscribers
        // react after the record is sent.
        if (r.getCode()== 200){
            showMsg("提交成功，等待认证");
            back();
            EventBus.getDefault().post(new EventUtil("", 1005));
        }
    }
    @Override
    public void resultLostFoundById(LostFoundDetailBean bean) {
        if (bean.getCode() == 200){
            // The server sends the status as a string; "1" maps to lost and any other value to
            // found (2).
            if (bean.getData().getStuffStatus().equals("1")){
                addLostBean.setStuffStatus(1);
                lost.setChecked(true);
            }else {
                addLostBean.setStuffStatus(2);
                pick.setChecked(true);
            }

            lostName.setText(bean.getData().getName());
            addLostBean.setName(bean.getData().getName());
            addLostBean.setImgs(bean.getData().getImgs());
            mPicList.clear();
            // Server images arrive as one comma-separated string, so "a,b" becomes two URL entries
            // in the grid.
            String[] split = bean.getData().getImgs().split(",");
            for (String s : split) {
                mPicList.add(s);
            }

            mGridViewAddImgAdapter.notifyDataSetChanged();

            // Empty fields clear the inputs but leave the earlier value in addLostBean untouched.
            if (StringUtils.isNotEmpty(bean.getData().getDescribe())){
                lostContent.setText(bean.getData().getDescribe());
                addLostBean.setDescribe(bean.getData().getDescribe());
            }else{
                lostContent.setText("");
            }
            if (StringUtils.isNotEmpty(bean.getData().getAddress())){
                lostAddressContent.setText(bean.getData().getAddress());
                addLostBean.setAddress(bean.getData().getAddress());
            }else{
                lostAddressContent.setText("");
            }
            if (StringUtils.isNotEmpty(bean.getData().getTime())){
                lostTimeContent.setText(bean.getData().getTime());
                addLostBean.setTime(bean.getData().getTime());
            }else{
                lostTimeContent.setText("");
            }
            // An empty phone keeps the number pre-filled from the cached resident info.
            if (StringUtils.isNotEmpty(bean.getData().getPhone())){
                lostPhone.setText(bean.getData().getPhone());
                addLostBean.setPhone(bean.getData().getPhone());
            }

        }
    }

    @Override
    public void upload(UpLoadResultBean bean) {
        // A failed upload is not counted, so uploadNumber can never reach the local count and
        // nothing is submitted until the user presses submit again.
        if (bean.getCode()!=200){
            showMsg("图片上传失败");
            return;
        }
        uploadNumber++;
        // URLs are appended in the order responses arrive, which can differ from the order of
        // pictures in mPicList.
        String imgs = addLostBean.getImgs();
        if (StringUtils.isEmpty(imgs)){
            imgs="";
        }
        if (imgs.equals("")){
            imgs = bean.getData().getUrl();
        }else{
            imgs = imgs + "," + bean.getData().getUrl();
        }
        addLostBean.setImgs(imgs);

        // Only local paths in mPicList are uploaded, so their count is the number of uploads.
        // For example, with 2 URLs and 3 local files, submission waits for 3 successes.
        if (uploadNumber == countLocalPics()){
            submitLost();
        }
    }
    /**
     * A positive lostId means the record exists, so its id is attached and an update is sent;
     * otherwise a new record is added.
     */
    private void submitLost() {
        if (lostId >0){
            addLostBean.setId(lostId);
            mPresenter.updateLostFound(addLostBean);
        }else {
            mPresenter.getAddLostFoundList(addLostBean);
        }
    }
    private int countLocalPics() {
        int count = 0;
        for (String s : mPicList) {
            if (!s.contains("http")) {
                count++;
            }
        }
        return count;
    }
    @Override
    public void getWallPaperFailed(Throwable e) {
        showMsg("网络异常，请稍后重试");
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back){
            back();
        }else if (id == R.id.lost){
            // Switching the status relabels the time and place fields and writes the matching
            // stuffStatus immediately.
            checked=1;
            lostTime.setText("丢失时间：");
            lostTimeContent.setHint("请选择丢失时间");
            lostAddress.setText("丢失地点：");
            lostAddressContent.setHint("请输入物品丢失地点");
            addLostBean.setStuffStatus(1);
        }else if (id == R.id.pick){
            checked=2;
            lostTime.setText("拾得时间：");
            lostTimeContent.setHint("请选择拾得时间");
            lostAddress.setText("拾得地点：");
            lostAddressContent.setHint("请输入物品拾得地点");
            addLostBean.setStuffStatus(2);
        }else if (id == R.id.lost_time_content){//时间
            getTimePicker(lostTimeContent);
        }
        else if (id == R.id.lost_address_content){//物品丢失地址
            // The map picker opens only when GPS or network location is enabled, and its answer
            // comes back under request code 202.
            LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            boolean isNetWorkEnabled = locManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled || isNetWorkEnabled) {
                Intent intent = new Intent(this, TMapActivity.class);
                startActivityForResult(intent, 202);
            } else {
                showMsg("手机定位服务未开启！");
            }

        }else if (id == R.id.tv_ok){//提交按钮
            // Checks run in order: status, name, at least one picture, a non-empty phone, then a
            // phone of exactly 11 characters; the first failure shows a toast and stops.
            if (checked == 0){
                Toast.makeText(context, "请选择物品状态", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(lostName.getText().toString())){
                Toast.makeText(context, "物品名称不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPicList.size() == 0){
                Toast.makeText(context, "请选择或者拍摄物品图片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(lostPhone.getText().toString())){
                Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (lostPhone.getText().toString().length()!=11){
                Toast.makeText(context, "手机号码不正确，请重新输入", Toast.LENGTH_SHORT).show();
                return;
            }

            // Time and address are copied as displayed, so they are empty strings when never
            // chosen.
            addLostBean.setName(lostName.getText().toString());
            addLostBean.setDeptId(deptId);
            addLostBean.setTime(lostTimeContent.getText().toString());
            addLostBean.setAddress(lostAddressContent.getText().toString());
            addLostBean.setDescribe(lostContent.getText().toString());
            addLostBean.setPhone(lostPhone.getText().toString());
            if (mPicList.size() == 0){
                submitLost();
            }else{
                if (imageChange){
                    // Resetting the counter and imgs first keeps an earlier, partly failed attempt
                    // from double-counting uploads or duplicating URLs.
                    uploadNumber = 0;
                    addLostBean.setImgs("");
                    // URLs stay in mPicList and are joined in order into imgs, and each local
                    // path triggers its own upload.
                    for (String next : mPicList) {
                        if (next.contains("http")){
                            String imgs = addLostBean.getImgs();
                            if (StringUtils.isEmpty(imgs)){
                                addLostBean.setImgs(next);
                            }else{
                                addLostBean.setImgs(imgs+","+next);
                            }
                        }else{
                            mPresenter.updateImg(next,"file");
                        }
                    }
                    // With no local paths there are no upload callbacks to wait for, so the record
                    // is sent straight away.
                    if (countLocalPics() == 0){
                        submitLost();
                    }

                }else{
                    // Without new local images, imgs is rebuilt from the remaining pictures and
                    // nothing is uploaded.
                    addLostBean.setImgs(TextUtils.join(",", mPicList));
                    submitLost();
                }

            }


        }
    }

    /**
     * Shows year, month, day, hour and minute but no seconds, matching the "yyyy-MM-dd HH:mm"
     * format written into the given view.
     */
    public void getTimePicker(TextView textView){
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");

                String format = formatter.format(date);
                textView.setText(format);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .setLabel("","","","","","")
                .build();
        pvTime.show();
    }

    /**
     * 浏览照片
     *
     * @param index
     */
    private void viewPluImg(int index) {
        // The viewer gets the whole list and the tapped index with deletion turned off; its answer
        // returns under REQUEST_CODE_MAIN.
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", index);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }
    private void selectPic(int maxTotal) {
        PictureSelectorConfig.initMultiConfig(this, maxTotal);
    }

    /**
     * 刷新图片列表
     *
     * @param images
     */
    private void refreshAdapter(List<LocalMedia> images) {
        for (LocalMedia image : images) {
            // Pictures without a compressed path are skipped silently, so only compressed paths
            // ever enter mPicList.
            if (!image.isCompressed()) {
                continue;
            }
            String locPath = image.getCompressPath();
            imageChange = true;
            mPicList.add(locPath);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 打开图片选择，数量为剩余可添加的张数
     */
    void readAndWrite() {
        // Limits the picker to the free slots; with 4 pictures already present it allows 2 more.
        selectPic(6 - mPicList.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the dispatcher is what lets readAndWrite run after the user grants the
        // permissions.
        AddLostFoundActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
         // Either request 202 or a result code of 1001 from any request is taken as a map answer,
         // and its "position" text becomes the address.
         if (requestCode == 202 || resultCode ==1001) {
            if (intent != null) {
                String name = intent.getStringExtra("name");
                String position = intent.getStringExtra("position");
                String lat = intent.getStringExtra("lat");
                String lon = intent.getStringExtra("lon");
                lostAddressContent.setText(position);
                location=true;
            }
        }
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {// 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            refreshAdapter(selectList);
        }
        // The viewer's returned list replaces mPicList completely; imageChange and mPicIdList are
        // left as they were.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> imageList = intent.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imageList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }

    }

}
