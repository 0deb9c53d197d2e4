/*
 * Runs a form screen that creates a community wish record, or edits one passed in the launching
 * intent, and submits it through the presenter. initView wires the widgets and two picture grids
 * of up to six images each, and prefills the fields in edit mode. initData loads the focus-group
 * dictionary. Its callback restores the record's checked groups. On submit the form is validated
 * and copied into addWsihBean, and every picture in both grids is uploaded. The upload callbacks
 * append each returned URL and submit once both success counters equal their list sizes.
 * checkImage records which grid the last tap belonged to, so picker and preview results reach the
 * right list.
 */
package com.mf.yunniu.grid.activity.grid.community;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.mf.yunniu.grid.bean.grid.WelfareGridBean;
import com.mf.yunniu.grid.bean.grid.community.AddWsihBean;
import com.mf.yunniu.grid.bean.grid.resident.FocusPersonBean;
import com.mf.yunniu.grid.contract.grid.NewWishContract;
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
 * Serves as the contract view for presenter callbacks and as the single click listener for the
 * back, date, focus-group and submit views.
 */
public class NewWishActivity extends MvpActivity<NewWishContract.NewWishPresenter> implements NewWishContract.INewWishView, View.OnClickListener{

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText wishName;
    private LinearLayout wishLayout5;
    private EditText wishContent;
    private MyGridView gvPic;
    private TextView wishFinishTime;
    private EditText wishResidentName;
    private LinearLayout wishLayout1;
    private EditText wishResidentPhone;
    private LinearLayout wishLayout2;
    private EditText wishResidentId;
    private TextView wishResidents;
    private EditText wishAboutDesc;
    private MyGridView gvPic2;
    private Button detailBtn;


    /**
     * Parsed from the JSON cached under "baseBean"; when nothing is cached, deptId keeps its
     * default of 0.
     */
    BaseBean baseBean;
    int deptId ;

    private GridViewAdapter mGridViewAddImgAdapter; //九宫格（图片）适配器
    private ArrayList<String> mPicList = new ArrayList<>();//图片数据源
    /**
     * The delete callback moves an ID from mPicIdList into this list at the same index it removes
     * from mPicList, so the two stay aligned by position.
     */
    private ArrayList<String> mPicDelIdList = new ArrayList<>();
    private ArrayList<String> mPicIdList = new ArrayList<>();

    private GridViewAdapter mGridViewAddImgAdapter2; //九宫格（图片）适配器
    private ArrayList<String> mPicList2 = new ArrayList<>();//图片数据源
    private ArrayList<String> mPicDelIdList2 = new ArrayList<>();
    private ArrayList<String> mPicIdList2 = new ArrayList<>();
    /**
     * Holds 1 or 2 and picks the grid, list and adapter that readAndWrite, refreshAdapter and
     * onActivityResult act on; it is set on every grid tap.
     */
    int checkImage = 1;
    /**
     * Counts successful uploads per grid in the current submission; both are reset before each
     * submit and compared with the list sizes to detect when every upload has finished.
     */
    int uploadImage1 = 0;
    int uploadImage2 = 0;

    String finishDate;
    /**
     * A single request body reused across submits; its image URL fields are set to null before
     * each upload round so URLs from an earlier attempt are not appended again.
     */
    AddWsihBean addWsihBean  = new AddWsihBean() ;
    WelfareGridBean.DataBean.RowsBean recordsBean;

    /**
     * Comma-joined dict values of the checked focus groups, such as "2,5"; the matching labels are
     * built in the same loops and shown in wishResidents.
     */
    String focusPerson = "";
    private AlertDialog dialog = null;
    PopupWindow popupWindow;
    List<FocusPersonBean.DataBean> dataBeanList = new ArrayList<>();
    BaseQuickAdapter baseQuickAdapter;

    /**
     * Set when a record arrives in the intent; it makes every submit path call updateWelfare
     * instead of saveWish.
     */
    boolean isEdit = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_wish;
    }

    @Override
    protected NewWishContract.NewWishPresenter createPresenter() {
        return new NewWishContract.NewWishPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        wishName = findViewById(R.id.wish_name);
        wishLayout5 = findViewById(R.id.wish_layout_5);
        wishContent = findViewById(R.id.wish_content);
        gvPic = findViewById(R.id.gv_pic);
        wishFinishTime = findViewById(R.id.wish_finish_time);
        wishResidentName = findViewById(R.id.wish_resident_name);
        wishLayout1 = findViewById(R.id.wish_layout_1);
        wishResidentPhone = findViewById(R.id.wish_resident_phone);
        wishLayout2 = findViewById(R.id.wish_layout_2);
        wishResidentId = findViewById(R.id.wish_resident_id);
        wishResidents = findViewById(R.id.wish_residents);
        wishAboutDesc = findViewById(R.id.wish_about_desc);
        gvPic2 = findViewById(R.id.gv_pic2);
        detailBtn = findViewById(R.id.detail_btn);

        ivBack.setOnClickListener(this);
        wishFinishTime.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
        wishResidents.setOnClickListener(this);


        tvTitle.setText("\u793e\u533a\u516c\u76ca");



        //初始化
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList,6);
        // Deleting a picture removes it by position from mPicList and, when the position has a
        // stored ID, records that ID as deleted.
        mGridViewAddImgAdapter.setChildClick(new GridViewAdapter.ChidClick() {
            //删除图片回调
            @Override
            public void delCallBack(int pos) {
                // Stops a negative position from reaching the list removals below.
                if (pos < 0) return;
                if (pos >= 0 && pos < mPicIdList.size()) {
                    mPicDelIdList.add(mPicIdList.get(pos));
                    mPicIdList.remove(pos);
                }
                mPicList.remove(pos);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        });

        gvPic.setAdapter(mGridViewAddImgAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before branching, so a permission grant or picker result that arrives later
                // is applied to the first grid.
                checkImage = 1;
                //加号，需要选择图片
                if (position == parent.getChildCount() - 1) {//加号
                    // When all six pictures are present, tapping the last cell opens the preview
                    // instead of the picker.
                    if (mPicList.size() == 6) {
                        viewPluImg(position);
                    } else {
                        // The picker opens only after camera and storage permissions are granted;
                        // the dispatcher calls readAndWrite directly, or after the grant result.
                        NewWishActivityPermissionsDispatcher.readAndWriteWithCheck(NewWishActivity.this);
                    }
                } else {//预览图片
                    viewPluImg(position);
                }
            }
        });

        //初始化
        mGridViewAddImgAdapter2 = new GridViewAdapter(this, mPicList2,6);
        // Mirrors the first grid's delete handling for the second grid's lists.
        mGridViewAddImgAdapter2.setChildClick(new GridViewAdapter.ChidClick() {
            //删除图片回调
            @Override
            public void delCallBack(int pos) {
                if (pos < 0) return;
                if (pos >= 0 && pos < mPicIdList2.size()) {
                    mPicDelIdList2.add(mPicIdList2.get(pos));
                    mPicIdList2.remove(pos);
                }
                mPicList2.remove(pos);
                mGridViewAddImgAdapter2.notifyDataSetChanged();
            }
        });
        gvPic2.setAdapter(mGridViewAddImgAdapter2);
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the second grid as the target of the picker or preview that follows.
                checkImage = 2;
                //加号，需要选择图片
                if (position == parent.getChildCount() - 1) {//加号
                    if (mPicList2.size() == 6) {
                        viewPluImg(position);
                    } else {
                        NewWishActivityPermissionsDispatcher.readAndWriteWithCheck(NewWishActivity.this);
                    }
                } else {//预览图片
                    viewPluImg(position);
                }
            }
        });

        // A record under "bean" turns this into an edit. Without one the form starts empty and
        // isEdit stays false.
        recordsBean = (WelfareGridBean.DataBean.RowsBean) getIntent().getSerializableExtra("bean");

        if(recordsBean!=null){

            // The id copied into the request body tells the update call which record to change.
            isEdit = true;
            addWsihBean.setId(recordsBean.getId());
            mPicList.clear();
            mPicList2.clear();

            // Stored image URLs are comma separated. Each one becomes an entry in the first grid.
            if(StringUtils.isNotEmpty(recordsBean.getContentImage())){
                // For example, "a.jpg,b.jpg" yields two entries. Only the first grid is prefilled.
                for (String s : recordsBean.getContentImage().split(",")) {
                    mPicList.add(s);
                }
            }

            // Empty stored required values are shown as "-", and empty optional values are left blank.
            if(StringUtils.isEmpty(recordsBean.getName())){
                wishName.setText("-");
            }else{
                wishName.setText(recordsBean.getName());
            }

            if(StringUtils.isEmpty(recordsBean.getExpectTime())){
                wishFinishTime.setText("");
            }else{
                wishFinishTime.setText(recordsBean.getExpectTime());
            }

            if(StringUtils.isEmpty(recordsBean.getResidentDesc())){
                wishAboutDesc.setText("");
            }else{
                wishAboutDesc.setText(recordsBean.getResidentDesc());
            }

            if(StringUtils.isEmpty(recordsBean.getResidentName())){
                wishResidentName.setText("-");
            }else{
                wishResidentName.setText(recordsBean.getResidentName());
            }

            if(StringUtils.isEmpty(recordsBean.getResidentPhone())){
                wishResidentPhone.setText("-");
            }else{
                wishResidentPhone.setText(recordsBean.getResidentPhone());
            }

            if(StringUtils.isEmpty(recordsBean.getResidentIdNumber())){
                wishResidentId.setText("");
            }else{
                wishResidentId.setText(recordsBean.getResidentIdNumber());
            }

            if(StringUtils.isEmpty(recordsBean.getContent())){
                wishContent.setText("-");
            }else{
                wishContent.setText(recordsBean.getContent());
            }

            // Refreshes both grids so the cleared and refilled lists are drawn.
            mGridViewAddImgAdapter.notifyDataSetChanged();
            mGridViewAddImgAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(Bundle bundle) {
        String baseStr = MMKVUtils.getString("baseBean");
        // When the cached string is missing, Gson returns null and deptId is left at 0.
        baseBean = gson.fromJson(baseStr, BaseBean.class);
        if(baseBean!=null){
            deptId =baseBean.getData().getInfo().getDeptId();
        }

        // The reply arrives in getFocusPerson, which fills dataBeanList used by the selection
        // popup.
        mPresenter.getFocusPerson();
    }

    @Override
    public void getData(BaseResponse t) {
        // Only code 200 closes the screen and posts event 1004 so listeners can react to the saved
        // record; any other code leaves the form open.
        if(t.getCode() ==200){
            back();
            EventBus.getDefault().post(new EventUtil("",1004));
        }
    }

    @Override
    public void upload1(UpLoadResultBean t) {
        // A failed upload shows a message and returns without counting, so the counters never
        // reach the list sizes and this round is not submitted.
        if(t.getCode() ==200){
            uploadImage1++;
        }else{
            showMsg("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
            return;
        }

        String contentImage = addWsihBean.getContentImage();

        if(StringUtils.isEmpty(contentImage)){
            contentImage = "";
        }


        // URLs are joined in the order responses arrive: the first gives "u1", the next "u1,u2".
        if(contentImage.equals("")){
            contentImage = t.getData().getUrl();
        }else{
            contentImage= contentImage+","+ t.getData().getUrl();
        }
        addWsihBean.setContentImage(contentImage);

        // The callback that brings both counters to their sizes submits. For example, 2 and 1
        // pictures need three successes, and an empty second grid matches at 0.
        if(uploadImage1==mPicList.size() && uploadImage2 == mPicList2.size()){

            if(isEdit){
                mPresenter.updateWelfare(addWsihBean);
            }else{
                mPresenter.saveWish(addWsihBean);
            }
        }
    }

    @Override
    public void upload2(UpLoadResultBean t) {
        // Same flow as upload1, but it builds the residentDescImage field from the second grid's
        // uploads.
        if(t.getCode() ==200){
            uploadImage2++;
        }else{
            showMsg("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
            return;
        }
        String residentDescImage = addWsihBean.getResidentDescImage();
        if(StringUtils.isEmpty(residentDescImage)){
            residentDescImage = "";
        }
        if(residentDescImage.equals("")){
            residentDescImage = t.getData().getUrl();
        }else{
            residentDescImage = residentDescImage +","+ t.getData().getUrl();
        }
        addWsihBean.setResidentDescImage(residentDescImage);
        if(uploadImage1==mPicList.size() && uploadImage2 == mPicList2.size()){
            if(isEdit){
                mPresenter.updateWelfare(addWsihBean);
            }else{
                mPresenter.saveWish(addWsihBean);
            }
        }
    }

    @Override
    public void getFocusPerson(FocusPersonBean t) {
        // The dictionary list is replaced only on code 200; otherwise the previous entries stay.
        if(t.getCode() ==200){
            //重点人群
            dataBeanList.clear();
            dataBeanList.addAll(t.getData());
        }

        // In edit mode each stored value is matched to dictionary entries by dict value, which are
        // then checked. focusPerson and the label are rebuilt in stored order, so values "1,3"
        // give focusPerson "1,3" and their labels joined the same way.
        recordsBean = (WelfareGridBean.DataBean.RowsBean) getIntent().getSerializableExtra("bean");


        if(recordsBean != null){
            String label = "";
            focusPerson = "";
            for (String s : recordsBean.getFocusPerson().split(",")) {
                for (FocusPersonBean.DataBean dataBean1 : dataBeanList) {
                    if(dataBean1.getDictValue().equals(s)){
                        dataBean1.setCheck(true);
                        if(StringUtils.isEmpty(focusPerson)){
                            label = dataBean1.getDictLabel();
                            focusPerson = dataBean1.getDictValue();
                        }else{
                            focusPerson = focusPerson+","+dataBean1.getDictValue();
                            label = label+","+dataBean1.getDictLabel();
                        }
                    }
                }
            }
            // Shows the restored labels so the required focus-group check passes without reopening
            // the popup.
            wishResidents.setText(label);
        }

    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Shows a fixed message; no form state is changed.
        showMsg("\u7f51\u7edc\u9519\u8bef\uff0c\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff01");
    }


    /**
     * 预览图片
     */
    private void viewPluImg(int position) {
        // Opens the preview on the grid chosen by checkImage, starting at position. Its result
        // comes back under REQUEST_CODE_MAIN in onActivityResult.
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", checkImage == 2 ? mPicList2 : mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * 调用图片选择器
     *
     * @param limit 最多可选数量
     */
    private void selectPic(int limit) {
        // limit is the number of free slots. With four pictures already present it is 6 - 4 = 2.
        PictureSelectorConfig.initMultiConfig(this, limit);
    }

    //刷新列表
    private void refreshAdapter(List<LocalMedia> list) {
        // Only compressed items are added, using their compressed path; uncompressed ones are
        // skipped. The target list follows checkImage.
        for (LocalMedia localMedia : list) {
            if (localMedia.isCompressed()) {
                String fileUrl = localMedia.getCompressPath();
                if(checkImage==1){
                    mPicList.add(fileUrl);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }else{
                    mPicList2.add(fileUrl);
                    mGridViewAddImgAdapter2.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Called by the dispatcher once permissions are held, with the remaining slots of the grid
     * last tapped.
     */
    void readAndWrite() {
        if(checkImage==1){
            selectPic(6-mPicList.size());
        }else{
            selectPic(6-mPicList2.size());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher continue to readAndWrite after the user grants the request.
        NewWishActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取选择器返回的数据
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Picker results are appended to the grid last tapped, through refreshAdapter.
            List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
            //刷新列表
            refreshAdapter(mSelectList);

        }


        // A preview result replaces the tapped grid's whole list with the list PlusImageActivity
        // returns.
        if(checkImage==1){
            if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {//删除返回
                ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
                mPicList.clear();
                mPicList.addAll(imgList);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }else if(checkImage==2){
            if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {//删除返回
                ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
                mPicList2.clear();
                mPicList2.addAll(imgList);
                mGridViewAddImgAdapter2.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.wish_finish_time) {
            getTimePicker();
        } else if (id == R.id.wish_residents) {
            SelectResidentS();
        } else if (id == R.id.detail_btn) {
            // Checks run in form order; the first failure shows its message and stops the submit.
            if(StringUtils.isEmpty(wishName.getText().toString())){
                showMsg("\u5fc3\u613f\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u5fc3\u613f\u540d\u79f0");
                return;
            }
            if(StringUtils.isEmpty(wishContent.getText().toString())){
                showMsg("\u5fc3\u613f\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u5fc3\u613f\u5185\u5bb9");
                return;
            }
            if(StringUtils.isEmpty(wishResidentName.getText().toString())){
                showMsg("\u5c45\u6c11\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u5c45\u6c11\u59d3\u540d");
                return;
            }
            if(StringUtils.isEmpty(wishResidentPhone.getText().toString())){
                showMsg("\u8054\u7cfb\u65b9\u5f0f\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u8054\u7cfb\u65b9\u5f0f");
                return;
            }
            // The phone number must be exactly 11 characters; only its length is checked.
            if(wishResidentPhone.getText().toString().length()!=11){
                showMsg("\u8054\u7cfb\u65b9\u5f0f\u8f93\u5165\u683c\u5f0f\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                return;
            }
            if(StringUtils.isEmpty(wishResidents.getText().toString())){
                showMsg("\u91cd\u70b9\u4eba\u7fa4\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u9009\u62e9\u91cd\u70b9\u4eba\u7fa4");
                return;
            }


            addWsihBean.setName(wishName.getText().toString());
            addWsihBean.setContent(wishContent.getText().toString());
            // The optional date, ID number and description are written only when filled in.
            if(StringUtils.isNotEmpty(wishFinishTime.getText().toString())){
                addWsihBean.setExpectTime(wishFinishTime.getText().toString());
            }
            addWsihBean.setResidentName(wishResidentName.getText().toString());
            addWsihBean.setResidentPhone(wishResidentPhone.getText().toString());

            if(StringUtils.isNotEmpty(wishResidentId.getText().toString())){
                addWsihBean.setResidentIdNumber(wishResidentId.getText().toString());
            }
            if(StringUtils.isNotEmpty(wishAboutDesc.getText().toString())){
                addWsihBean.setResidentDesc(wishAboutDesc.getText().toString());
            }
            // Stores dict values for the server and the label text for display.
            addWsihBean.setFocusPerson(focusPerson);

            addWsihBean.setText_focusPerson(wishResidents.getText().toString());

            // Resetting counters and URL fields lets a retry after a failed upload start from
            // zero.
            uploadImage1 = 0;
            uploadImage2 = 0;
            addWsihBean.setContentImage(null);
            addWsihBean.setResidentDescImage(null);

            // With no pictures, the record is submitted at once; otherwise the upload callbacks
            // submit it.
            if(mPicList.size()==0 && mPicList2.size() ==0){
                if(isEdit){
                    mPresenter.updateWelfare(addWsihBean);
                }else{
                    mPresenter.saveWish(addWsihBean);
                }
            }

            if(mPicList.size() > 0){
                for (String s : mPicList) {
                    // Each picture is a separate upload whose reply arrives in upload1.
                    mPresenter.updateImg1(s,"file");
                }
            }
            if(mPicList2.size() > 0){
                for (String s : mPicList2) {
                    // Each picture is a separate upload whose reply arrives in upload2.
                    mPresenter.updateImg2(s,"file");
                }
            }
        }
    }



    /**
     * 期望完成日期
     */
    public void getTimePicker() {
        //时间选择器
        TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the chosen date to day precision; setType below turns off the hour,
                // minute and second columns.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                finishDate = simpleDateFormat.format(date);
                wishFinishTime.setText(finishDate);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE);
        pvTime.build().show();
    }



    public void SelectResidentS() {
        // A new popup and adapter are built on each open, but they share dataBeanList, so check
        // marks persist between openings.
        popupWindow = new PopupWindow();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_resident_dialog, null);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(baseQuickAdapter = new BaseQuickAdapter<FocusPersonBean.DataBean, BaseViewHolder>(R.layout.item_selector_focus_person, dataBeanList) {
            @Override
            protected void convert(BaseViewHolder holder, FocusPersonBean.DataBean dataBean) {

                // The icon reflects the bean's isCheck flag, which is the only selection state.
                if (dataBean.isCheck()) {
                    holder.setImageDrawable(R.id.iv, NewWishActivity.this.context.getResources().getDrawable(R.drawable.radio_select));
                } else {
                    holder.setImageDrawable(R.id.iv, NewWishActivity.this.context.getResources().getDrawable(R.drawable.radio_none));
                }

                holder.setText(R.id.item_cost_name, dataBean.getDictLabel());
            }
        });

        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap flips the flag on the shared bean directly, so the change stays even if
                // the popup is closed without confirming.
                if (dataBeanList.get(position).isCheck()) {
                    dataBeanList.get(position).setCheck(false);
                } else {
                    dataBeanList.get(position).setCheck(true);
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        });




        baseQuickAdapter.notifyDataSetChanged();

        contentView.findViewById(R.id.select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm rebuilds focusPerson and the label from every checked item in list
                // order, replacing any earlier selection.
                String label = "";
                // 每次确认都根据当前勾选项重新生成
                focusPerson = "";
                for (FocusPersonBean.DataBean dataBean : dataBeanList) {
                    if(dataBean.isCheck()){
                        if(StringUtils.isEmpty(focusPerson)){
                            label = dataBean.getDictLabel();
                            focusPerson = dataBean.getDictValue();
                        }else{
                            focusPerson = focusPerson+","+dataBean.getDictValue();
                            label = label+","+dataBean.getDictLabel();
                        }
                    }
                }
                wishResidents.setText(label);
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(contentView);
        // Outside touches together with a background drawable let the popup close when the user
        // taps outside it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Shown full screen and centered over the first child of the activity's content view.
        popupWindow.showAtLocation(((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
    }
}
