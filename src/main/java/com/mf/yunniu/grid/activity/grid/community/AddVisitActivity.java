/*
 * Records a new community visit. initData fetches the key-person type dictionary through the
 * presenter, and addVisitBean then collects the user's choices: visit type, key-person type, the
 * resident (from a name search shown in SlideDialogs), start and end times from two chained picker
 * steps, and up to 6 photos. Saving checks the fields and then calls updateImg once per photo.
 * Each upload callback appends the returned URL to the bean, and the last one triggers addVisit. A
 * 200 reply to addVisit closes the screen and posts an EventUtil with code 1004 on the default
 * EventBus.
 */
package com.mf.yunniu.grid.activity.grid.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.mf.yunniu.grid.adapter.GridViewAdapter;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.community.AddVisitBean;
import com.mf.yunniu.grid.bean.grid.community.VisitDetailBean;
import com.mf.yunniu.grid.bean.resident.SelResidentBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.community.VisitAddContract;
import com.mf.yunniu.utils.DateUtil;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;
import com.mf.yunniu.view.ScrollView1;
import com.mf.yunniu.view.SlideDialogs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddVisitActivity extends MvpActivity<VisitAddContract.VisitAddPresenter> implements VisitAddContract.IVisitAddView, View.OnClickListener {

    VisitDetailBean.DataDTO dataDTO;
    private TextView visitType;
    private TextView personType;
    private EditText visitName;
    private TextView visitAddress;
    private TextView visitTime;
    private EditText visitContent;
    private MyGridView gvPic;
    private GridViewAdapter mGridViewAddImgAdapter;
    private ArrayList<String> mPicList = new ArrayList<>(); //上传的图片集合
    /**
     * Takes ids moved out of mPicIdList by delCallBack when an existing picture is removed from
     * the grid.
     */
    private ArrayList<String> mPicDelIdList = new ArrayList<>(); //删除的图片id集合
    /**
     * Index i here must match index i of mPicList, because delCallBack uses one position for both
     * lists.
     */
    private ArrayList<String> mPicIdList = new ArrayList<>(); //编辑时返回的有id的数据

    private ImageView ivBack;
    private TextView tvTitle;
    private View vStatusBar;

    private TextView saveBtn;

    /**
     * Read from the "id" intent extra in initData, so it is null when the extra is absent.
     */
    String visitId = "";

    /**
     * Key-person dictionary entries from getType. Until that reply arrives, the person_type dialog
     * opens with an empty list.
     */
    List<TypeBean.DataBean> types=new ArrayList<>();

    /**
     * Counts successful uploads since the last save. When it equals mPicList.size(), upload()
     * submits the visit.
     */
    int uploadNum = 0;

    /**
     * Picker phase: 0 means the next selected time is the start time, 1 means it is the end time.
     */
    int timeshow = 0;

    /**
     * Request body built up across dialogs, pickers and uploads; it starts with type 1 to match
     * the preset visit-type text.
     */
    AddVisitBean addVisitBean = new AddVisitBean();

    private ScrollView1 scrollView;

    private ImageView moreResident;

    /**
     * Resident search results. getResidentList clears and refills it for each search.
     */
    List<com.mf.yunniu.grid.bean.SelectBean> residents = new ArrayList<>();
    private LinearLayout timeLayout;
    private TextView visitStartTime;
    private TextView visitEndTime;
    private TextView visitPhone;
    private LinearLayout personTypeLayout;

    /**
     * When true, onEditorAction returns without searching; beforeTextChanged and each search
     * result set it back to false.
     */
    boolean isSearchExecuted = false;

    @Override
    public void initView() {
        moreResident = findViewById(R.id.more_resident);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        scrollView = findViewById(R.id.scroll_view);
        visitType = findViewById(R.id.visit_type);
        personTypeLayout = findViewById(R.id.person_type_layout);
        timeLayout = findViewById(R.id.time_layout);
        personType = findViewById(R.id.person_type);
        visitName = findViewById(R.id.visit_name);
        visitPhone = findViewById(R.id.visit_phone);
        visitAddress = findViewById(R.id.visit_address);
        visitStartTime = findViewById(R.id.visit_start_time);
        visitEndTime = findViewById(R.id.visit_end_time);
        visitTime = findViewById(R.id.visit_time);
        saveBtn = findViewById(R.id.save_btn);
        visitContent = findViewById(R.id.visit_content);

        gvPic = findViewById(R.id.gv_pic);

        tvTitle.setText("社区走访");

        ivBack.setOnClickListener(this);
        visitType.setOnClickListener(this);
        personType.setOnClickListener(this);
        visitStartTime.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        moreResident.setOnClickListener(this);

        // The preset label matches id 1 in the visit-type dialog, so the save check on visitType
        // always passes unless the text is cleared.
        visitType.setText("日常走访");

        addVisitBean.setType(1);



        // The adapter wraps mPicList itself with a limit of 6, so changes to the list show after
        // notifyDataSetChanged.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 6);
        mGridViewAddImgAdapter.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int position) {
                if (position < 0) return;
                // Pictures that have an id sit at the front, so removing at the same position
                // keeps mPicIdList aligned with mPicList, and the id is kept for deletion.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The last cell is the add tile while fewer than 6 pictures exist. For example, 3
                // pictures give 4 children, so position 3 starts the permission check and then a
                // picker for 3 more. At 6 pictures the last cell is a photo and is previewed.
                if (position == adapterView.getChildCount() - 1) {
                    if (mPicList.size() == 6) {
                        viewPluImg(position);
                    } else {
                        AddVisitActivityPermissionsDispatcher.readAndWriteWithCheck(AddVisitActivity.this);
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });


        visitName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (isSearchExecuted) {
                    return false; // 如果已经执行过搜索，不再执行
                }

                // 软键盘的搜索键不带 KeyEvent
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    SelResidentBean selResidentBean = new SelResidentBean();
                    // Same query as the more_resident button: first page of up to 200 residents
                    // matching the typed name.
                    selResidentBean.setPageNum(1);
                    selResidentBean.setPageSize(200);
                    selResidentBean.setSearchValue(visitName.getText().toString());
                    mPresenter.getResidentList(selResidentBean);
                    Log.d("eelman   ", "onEditorAction: 2222222222222222222");
                    return true;
                }
                return false;
            }
        });

        visitName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                isSearchExecuted = false; // 重置为false
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        visitId = getIntent().getStringExtra("id");

        // Fetches the dictionary up front so the key-person dialog has entries by the time the
        // user opens it.
        mPresenter.getType();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_add;
    }

    @Override
    protected VisitAddContract.VisitAddPresenter createPresenter() {
        return new VisitAddContract.VisitAddPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getData(BaseResponse obj) {
        // Only code 200 closes the screen and notifies listeners; any other code leaves the form
        // open with no message.
        if (obj.getCode() == 200) {
            back();
            EventBus.getDefault().post(new EventUtil("", 1004));
        }
    }

    @Override
    public void getType(TypeBean typeBean) {
        if (typeBean.getCode() == 200) {
            types.clear();
            types.addAll(typeBean.getData());
        }
    }

    @Override
    public void getResidentList(ResidentBean residentBean) {
        if(residentBean.getCode()==200){
            isSearchExecuted = false;
            residents.clear();
            // Turns each resident row into a SelectBean for the dialog. The address joins
            // building, unit and room with no separator and skips empty parts, so "B3", "U2" and
            // "301" give "B3U2301".
            for(ResidentBean.DataBean.RowsBean rowsBean:residentBean.getData().getRows()){
                com.mf.yunniu.grid.bean.SelectBean selectBean = new com.mf.yunniu.grid.bean.SelectBean();
                selectBean.setId(rowsBean.getResidentId());
                selectBean.setName(rowsBean.getName());
                selectBean.setPhone(rowsBean.getPhone());
                String address = "";
                ResidentBean.DataBean.RowsBean.HouseBean houseBean = rowsBean.getHouse();
                if(houseBean!=null){
                    if(StringUtils.isNotEmpty(rowsBean.getHouse().getBuildingName()))
                        address = rowsBean.getHouse().getBuildingName();
                    if(StringUtils.isNotEmpty(rowsBean.getHouse().getUnit())){
                        address+=rowsBean.getHouse().getUnit();
                    }
                    if(StringUtils.isNotEmpty(rowsBean.getHouse().getRoom())){
                        address+=rowsBean.getHouse().getRoom();
                    }
                }

                selectBean.setAddress(address);

                residents.add(selectBean);
            }

            // Dialog type 3 sends the chosen resident to onAgree, which fills the name, phone,
            // address and residentId.
            showDilog(residents, 3);

        }
    }

    @Override
    public void upload(UpLoadResultBean uploadResultBean) {
        // Non-200 replies do not raise uploadNum, so that save never reaches addVisit.
        if (uploadResultBean.getCode() == 200) {
            uploadNum++;
            String path = addVisitBean.getFiles();
            if (StringUtils.isEmpty(path)) {
                path = "";
            }
            // The first URL is stored alone and later ones follow a comma. With 3 pictures the
            // third reply leaves "u1,u2,u3", and uploadNum 3 equals the list size.
            if (path.equals("")) {
                path = uploadResultBean.getData().getUrl();
            } else {
                path = path + "," + uploadResultBean.getData().getUrl();
            }
            addVisitBean.setFiles(path);

            if (uploadNum == mPicList.size()) {
                mPresenter.addVisit(addVisitBean);
            }
        }
    }

    /**
     * Two-step picker driven by timeshow. A valid start time is stored and immediately reopens the
     * picker for the end time. A valid end time is stored and resets the phase to 0. An invalid
     * pick shows a message and reopens the picker in the same phase.
     */
    public void getTimePicker() {

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // This pattern is the string stored on the bean; substring(5) drops the four-digit
                // year and dash, so the labels show MM-dd HH:mm.
                String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                if (timeshow == 0) {
                    // 开始时间需晚于当前时间
                    boolean isAfterCurrentTime = DateUtil.isAfterCurrentTime(timeStr);

                    if (isAfterCurrentTime) {
                        visitStartTime.setText(timeStr.substring(5));
                        timeshow++;
                        getTimePicker();
                        addVisitBean.setInterviewTime(timeStr);
                    } else {
                        showMsg("开始时间需要大于当前时间，请重新选择开始时间");
                        getTimePicker();
                        return;
                    }
                } else if (timeshow == 1) {

                    // 结束时间需晚于开始时间
                    boolean compareTime = DateUtil.compareTime(timeStr, addVisitBean.getInterviewTime());
                    if (compareTime) {
                        visitEndTime.setText(timeStr.substring(5));
                        timeshow = 0;

                        addVisitBean.setInterviewEndTime(timeStr);

                    } else {
                        showMsg("请重新选择结束时间");
                        getTimePicker();
                        return;
                    }


                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .build();
        pvTime.show();
    }

    /**
     * Opens the full-screen preview with deleting turned off; the returned list is handled under
     * RESULT_CODE_VIEW_IMG in onActivityResult.
     */
    public void viewPluImg(int position) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * 选取图片
     */
    private void selectPic(int maxNum) {
        PictureSelectorConfig.initMultiConfig(this, maxNum);
    }

    /**
     * Only compressed selections are added, using their compressed path; other items are skipped.
     */
    private void refreshAdapter(List<LocalMedia> paths) {
        for (LocalMedia path : paths) {
            if (path.isCompressed()) {
                String compressPath = path.getCompressPath();
                mPicList.add(compressPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by the dispatcher once the camera and storage permissions are held. The limit is what
     * remains of the 6 slots, so 2 existing pictures allow 4 more.
     */
    void readAndWrite() {
        selectPic(6 - mPicList.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        AddVisitActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> paths;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: //相册
                    paths = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(paths);
                    break;
            }
        }

        // Replaces the whole picture list with the one returned by the preview screen.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(list);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.time_layout || id == R.id.visit_start_time) {
            // Resetting the phase makes every tap on the time row start again from the start time.
            timeshow = 0;
            getTimePicker();
        } else if (id == R.id.more_resident) {
            SelResidentBean selResidentBean = new SelResidentBean();
            selResidentBean.setPageNum(1);
            selResidentBean.setPageSize(200);
            selResidentBean.setSearchValue(visitName.getText().toString());
            mPresenter.getResidentList(selResidentBean);
        } else if (id == R.id.visit_type) {
            List<com.mf.yunniu.grid.bean.SelectBean> types1 = new ArrayList<>();
            types1.add(new com.mf.yunniu.grid.bean.SelectBean("日常走访", 1));
            types1.add(new com.mf.yunniu.grid.bean.SelectBean("重点人群走访", 2));
            showDilog(types1, 1);
        } else if (id == R.id.person_type) {
            List<com.mf.yunniu.grid.bean.SelectBean> types2 = new ArrayList<>();

            for (TypeBean.DataBean dataBean : types) {
                // dictValue is parsed as an int, so a non-numeric value throws
                // NumberFormatException here.
                types2.add(new com.mf.yunniu.grid.bean.SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
            }
            showDilog(types2, 2);
        } else if (id == R.id.save_btn) {
            if (StringUtils.isEmpty(visitType.getText().toString())) {
                showMsg("请选择走访类型");
                return;
            }
            // The key-person type is required only for type 2 visits.
            if (addVisitBean.getType() == 2) {
                if (StringUtils.isEmpty((personType.getText().toString()))) {
                    showMsg("请选择重点人员类型");
                    return;
                }
            }
            if (StringUtils.isEmpty(visitName.getText().toString())) {
                showMsg("请输入被访人姓名！");
                return;
            }
            if (StringUtils.isEmpty(visitStartTime.getText().toString())) {
                showMsg("请选择走访时间");
                return;
            }

            if (StringUtils.isEmpty(visitEndTime.getText().toString())) {
                showMsg("请选择走访时间");
                return;
            }

            if (StringUtils.isEmpty(visitContent.getText().toString())) {
                showMsg("请选择走访内容");
                return;
            }

            if (mPicList.size() == 0) {
                showMsg("请添加走访取证");
                return;
            }

            // Phone and address are read from the text fields here and overwrite the values the
            // resident dialog stored on the bean.
            addVisitBean.setName(visitName.getText().toString());
            addVisitBean.setPhone(visitPhone.getText().toString());
            addVisitBean.setAddress(visitAddress.getText().toString());
            addVisitBean.setContent(visitContent.getText().toString());
            // The counter and file list are reset before uploading so a repeated save starts from
            // no URLs. addVisit itself waits for the last upload callback.
            uploadNum = 0;
            addVisitBean.setFiles("");
            for (String path : mPicList) {

                mPresenter.updateImg(path, "file");

            }
        }
    }

    /**
     * The type argument picks what onAgree updates: 1 sets the visit type, 2 the key-person type,
     * 3 the resident's details.
     */
    public void showDilog(List<com.mf.yunniu.grid.bean.SelectBean> selectBeans, int type) {
        SlideDialogs dialog = new SlideDialogs(context, selectBeans, false, false);
        dialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAgree(com.mf.yunniu.grid.bean.SelectBean selectBean) {
                if (type == 1) {
                    addVisitBean.setType(selectBean.getId());
                    visitType.setText(selectBean.getName());
                    // The key-person row is shown only for type 2. Switching back hides it but
                    // leaves any focusPerson already set on the bean.
                    if (selectBean.getId() == 2) {
                        personTypeLayout.setVisibility(View.VISIBLE);
                    } else {
                        personTypeLayout.setVisibility(View.GONE);
                    }
                } else if (type == 2) {
                    personType.setText(selectBean.getName());
                    addVisitBean.setFocusPerson(selectBean.getId());
                } else if (type == 3) {
                    visitName.setText(selectBean.getName());
                    addVisitBean.setResidentId(selectBean.getId());
                    addVisitBean.setPhone(selectBean.getPhone());
                    addVisitBean.setAddress(selectBean.getAddress());
                    // Phone and address fields change only when the resident has a non-empty
                    // value, so older text stays otherwise.
                    if (StringUtils.isNotEmpty(selectBean.getPhone())) {
                        visitPhone.setText(selectBean.getPhone());
                    }
                    if (StringUtils.isNotEmpty(selectBean.getAddress())) {
                        visitAddress.setText(selectBean.getAddress());
                    }

                }
            }
        });
        dialog.show();
    }

}
