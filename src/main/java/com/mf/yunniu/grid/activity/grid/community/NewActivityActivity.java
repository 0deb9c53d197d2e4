/*
 * Form for creating or editing a record: name, content, expected date, budget range, person in
 * charge with phone, and up to six pictures. When the intent carries a "bean" extra, the fields
 * are prefilled and isEdit routes the submit to updateConstruction instead of saveConstruction. On
 * submit the fields are checked in order and copied into addActivityBean. With no pictures the
 * request goes out at once; otherwise each picture is uploaded first, and the request is sent when
 * the count of successful upload callbacks reaches mPicList.size(). Picture picking passes through
 * the permissions dispatcher, and a successful response closes the screen and posts EventUtil code
 * 1004.
 */
package com.mf.yunniu.grid.activity.grid.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.mf.yunniu.grid.adapter.GridViewAdapter;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import com.mf.yunniu.grid.bean.grid.community.AddActivityBean;
import com.mf.yunniu.grid.contract.grid.NewActivityContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewActivityActivity extends MvpActivity<NewActivityContract.NewActivityPresenter> implements NewActivityContract.INewActivityView, View.OnClickListener{

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText activityName;
    private LinearLayout activityLayout5;
    private EditText activityContent;
    private MyGridView gvPic;
    private TextView activityFinishTime;
    private EditText minAmount;
    private EditText maxAmount;
    private EditText activityPrincipalName;
    private LinearLayout activityLayout1;
    private EditText activityPrincipalPhone;
    private Button detailBtn;

    BaseBean baseBean;
    int deptId;
    private GridViewAdapter mGridViewAddImgAdapter; //添加图片
    /**
     * Local paths of the chosen pictures, shared with the grid adapter and the preview screen; the
     * adapter and the picker both work to a cap of six.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private ArrayList<String> mPicDelIdList = new ArrayList<>();//需要删除的图片id集合
    private ArrayList<String> mPicIdList = new ArrayList<>();//图片id集合

    /**
     * One request body is reused across submits, so optional fields left blank keep any value set
     * earlier.
     */
    AddActivityBean addActivityBean = new AddActivityBean();
    /**
     * Last date chosen in the picker, formatted yyyy-MM-dd.
     */
    String finishDate;
    /**
     * Counts successful uploads for the current submit; it is reset to 0 before each upload batch.
     */
    int uploadNum=0;
    boolean isEdit=false;

    /**
     * Record passed in for editing; null when the screen opens for a new entry.
     */
    ConstructionListBean.DataBean.RowsBean recordsBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_activity;
    }

    @Override
    protected NewActivityContract.NewActivityPresenter createPresenter() {
        return new NewActivityContract.NewActivityPresenter();

    }


    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        activityName = findViewById(R.id.activity_name);
        activityLayout5 = findViewById(R.id.activity_layout_5);
        activityContent = findViewById(R.id.activity_content);
        gvPic = findViewById(R.id.gv_pic);
        activityFinishTime = findViewById(R.id.activity_finish_time);
        minAmount = findViewById(R.id.min_amount);
        maxAmount = findViewById(R.id.max_amount);
        activityPrincipalName = findViewById(R.id.activity_principal_name);
        activityLayout1 = findViewById(R.id.activity_layout_1);
        activityPrincipalPhone = findViewById(R.id.activity_principal_phone);
        detailBtn = findViewById(R.id.detail_btn);


        ivBack.setOnClickListener(this);
        activityFinishTime.setOnClickListener(this);
        detailBtn.setOnClickListener(this);

        tvTitle.setText("社区共建");


        // The 6 here matches the six-picture cap used by the click handler and readAndWrite.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 6);
        mGridViewAddImgAdapter.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int position) {
                if (position >= 0) {
                    //删除，则看是否需要删除图片id集合中删除
                    if (position>=0 && position < mPicIdList.size()){
                        mPicDelIdList.add(mPicIdList.get(position));
                        mPicIdList.remove(position);
                    }

                    mPicList.remove(position);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            }
        });
        gvPic.setAdapter(mGridViewAddImgAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is treated as the add slot unless six pictures are present; in
                // that case it is a picture and is previewed.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == 6) {
                        viewPluImg(position);
                    } else {
                        // If permission is already granted this calls readAndWrite at once;
                        // otherwise the flow resumes in onRequestPermissionsResult.
                        NewActivityActivityPermissionsDispatcher.readAndWriteWithCheck(NewActivityActivity.this);
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });

        recordsBean = (ConstructionListBean.DataBean.RowsBean)getIntent().getSerializableExtra("bean");
        // Setting the id and isEdit routes the submit to updateConstruction. Empty text fields are
        // left empty.
        if(recordsBean!=null){
            addActivityBean.setId(recordsBean.getId());
            isEdit=true;
            // The record's existing images are not put into mPicList, so the grid starts empty in
            // edit mode.
            mPicList.clear();

            if (StringUtils.isEmpty(recordsBean.getName())) {
                activityName.setText("");
            } else {
                activityName.setText(recordsBean.getName());
            }

            if (StringUtils.isEmpty(recordsBean.getExpectTime())) {
                activityFinishTime.setText("");
            } else {
                activityFinishTime.setText(recordsBean.getExpectTime());
            }

            if (StringUtils.isEmpty(recordsBean.getPrincipalName())) {
                activityPrincipalName.setText("");
            } else {
                activityPrincipalName.setText(recordsBean.getPrincipalName());
            }

            if (StringUtils.isEmpty(recordsBean.getPrincipalPhone())) {
                activityPrincipalPhone.setText("");
            } else {
                activityPrincipalPhone.setText(recordsBean.getPrincipalPhone());
            }
            // The budgets are turned into text with +"", without the empty checks used for the
            // text fields.
            minAmount.setText(recordsBean.getBudgetMin()+"");
            maxAmount.setText(recordsBean.getBudgetMax()+"");

            if (StringUtils.isEmpty(recordsBean.getContent())) {
                activityContent.setText("");
            } else {
                activityContent.setText(recordsBean.getContent());
            }

            mGridViewAddImgAdapter.notifyDataSetChanged();

        }



    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Same account lookup as the list screen; deptId stays 0 if nothing is cached.
        String jsonString = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(jsonString, BaseBean.class);
        if(baseBean!=null){
            deptId= baseBean.getData().getInfo().getDeptId();
        }
    }


    @Override
    public void getData(BaseResponse obj) {
        // Only code 200 closes the form and signals subscribers to reload; any other code leaves
        // the form open.
        if(obj.getCode()==200){
            back();
            EventBus.getDefault().post(new EventUtil("",1004));
        }
}

    @Override
    public void upload(UpLoadResultBean obj) {
        // A failed upload is not counted, so uploadNum never reaches the picture count and no save
        // or update is sent.
        if (obj.getCode() == 200) {
            uploadNum++;
            String pics = addActivityBean.getContentImage();
            // Turns a null image string into "" so the equals check below is safe.
            if(StringUtils.isEmpty(pics)){
                pics="";
            }
            // Builds a comma-joined URL list in the order the callbacks arrive, e.g. "u1", then
            // "u1,u2".
            if(pics.equals("")){
                pics=obj.getData().getUrl();
            }else{
                pics=pics+","+obj.getData().getUrl();
            }
            addActivityBean.setContentImage(pics);

            // Example: with 3 pictures, the third successful callback sends the save or the
            // update.
            if(uploadNum==mPicList.size()){
                if(isEdit){
                    mPresenter.updateConstruction(addActivityBean);
                }else{
                    mPresenter.saveConstruction(addActivityBean);
                }
            }
        }
    }

    public void getTimePicker() {
        // The setType flags show only the year, month and day columns.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                finishDate = format.format(date);
                activityFinishTime.setText(finishDate);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .build();

        pvTime.show();

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            back();
        }else if(id ==R.id.activity_finish_time){
            getTimePicker();
        }else if(id==R.id.detail_btn){

            // Checks run in order; the first failure shows its message and stops the submit.
            if(StringUtils.isEmpty(activityName.getText().toString())){
                showMsg("请输入活动名称");
                return;
            }

            if(StringUtils.isEmpty(activityContent.getText().toString())){
                showMsg("请输入共建内容");
                return;
            }

            if(StringUtils.isEmpty(activityPrincipalName.getText().toString())){
                showMsg("请输入负责人姓名");
                return;
            }

            if(StringUtils.isEmpty(activityPrincipalPhone.getText().toString())){
                showMsg("请输入负责人联系方式");
                return;
            }

            // Only the length is checked here: the phone must be exactly 11 characters.
            if(activityPrincipalPhone.getText().toString().length()!=11){
                showMsg("联系方式输入格式有误，请重新输入");
                return;
            }

            // The range check runs only when both amounts are filled; a false result from
            // StringUtils.compare rejects the input.
            if (StringUtils.isNotEmpty(minAmount.getText().toString()) && StringUtils.isNotEmpty(maxAmount.getText().toString())
                    && !StringUtils.compare(minAmount.getText().toString(), maxAmount.getText().toString())) {
                showMsg("最大金额不能小于最小金额，请重新输入");
                return;
            }

            addActivityBean.setName(activityName.getText().toString());
            addActivityBean.setContent(activityContent.getText().toString());

            // Blank budget fields are not written, so the bean keeps any earlier budget values.
            if(StringUtils.isNotEmpty(minAmount.getText().toString())){
                addActivityBean.setBudgetMin(minAmount.getText().toString());
            }

            if(StringUtils.isNotEmpty(maxAmount.getText().toString())){
                addActivityBean.setBudgetMax(maxAmount.getText().toString());
            }

            // A blank expected time leaves the field on addActivityBean unchanged.
            if(StringUtils.isNotEmpty(activityFinishTime.getText().toString())){
                addActivityBean.setExpectTime(activityFinishTime.getText().toString());
            }
            addActivityBean.setPrincipalName(activityPrincipalName.getText().toString());
            addActivityBean.setPrincipalPhone(activityPrincipalPhone.getText().toString());


            // With no pictures, the request is sent straight away on the path chosen by isEdit.
            if (mPicList.size() == 0) {
                if(isEdit){
                    mPresenter.updateConstruction(addActivityBean);
                }else{
                    mPresenter.saveConstruction(addActivityBean);
                }
            } else {
                // Resetting the counter and the image string stops URLs from an earlier attempt
                // being counted or joined again.
                uploadNum = 0;
                addActivityBean.setContentImage("");
                for(String fileName:mPicList){
                    // One upload per local path; each result comes back through upload().
                    mPresenter.updateImg(fileName,"file");
                }
            }


        }
    }

    /**
     * 查看大图
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        // The preview gets the whole list and the tapped position, with deleting switched off.
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        // The returned list is handled in onActivityResult under REQUEST_CODE_MAIN.
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }


    private void selectPic(int number) {
        // number is the count of free slots, as worked out in readAndWrite.
        PictureSelectorConfig.initMultiConfig(this, number);
    }

    //压缩成功之后的图片地址
    private void refreshAdapter(List<LocalMedia> picList) {
        for (LocalMedia localMedia : picList) {
            // Only compressed items are added, using their compressed path; any others are
            // skipped.
            if (localMedia.isCompressed()) {
                String path = localMedia.getCompressPath();
                mPicList.add(path);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    void readAndWrite() {
        // Example: with 2 pictures chosen, the picker allows 4 more.
        selectPic(6 - mPicList.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call readAndWrite once the permissions are
        // granted.
        NewActivityActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            refreshAdapter(PictureSelector.obtainMultipleResult(data));
        }

        //删除成功后，返回RESULT_CODE = 11，并通知刷新
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            // The list returned by the preview screen replaces the current pictures.
            ArrayList<String> photoList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(photoList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
