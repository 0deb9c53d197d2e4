/*
 * Collects a grid event report: event type, map location, description, importance level and up to
 * six photos. When the user marks the event as handled on the spot, it also takes a handling note
 * with its own six photos. On submit, each photo is uploaded as its own presenter call, and each
 * success callback appends the returned URL to addEventBean and bumps a counter. saveData is sent
 * only once both counters match their lists. A successful save returns an order number, which
 * drives a query for the transfer-target tree and then one of two transfer dialogs, chosen by the
 * incident config flags. The field select records which photo list, 1 or 2, the picker and viewer
 * results belong to.
 */
package com.mf.yunniu.grid.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.adapter.GridViewAdapter;
import com.mf.yunniu.grid.bean.AddEventBean;
import com.mf.yunniu.grid.bean.EventItemTypeBean;
import com.mf.yunniu.grid.bean.PositionBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.event.EventHandlingBean;
import com.mf.yunniu.grid.bean.event.GridManListBean;
import com.mf.yunniu.grid.bean.event.IncidentConfigBean;
import com.mf.yunniu.grid.bean.event.IncidentReportedBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.EventCollectionContract;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.SlideFDialogs;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation lets PermissionsDispatcher supply EventCollectionActivityPermissionsDispatcher,
 * whose readAndWriteWithCheck runs readAndWrite only after both storage permissions are granted;
 * onRequestPermissionsResult must forward to it for that to happen.
 */
@RuntimePermissions
public class EventCollectionActivity extends MvpActivity<EventCollectionContract.EventCollectionPresenter> implements EventCollectionContract.IEventCollectionView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private LinearLayout eventLayout;
    private TextView tvTitle;
    private TextView tvEventTypeTitle;
    private RelativeLayout rlSealEventType;
    private TextView tvSealEventType;
    private RelativeLayout rlSealAddress;
    private TextView tvEventAddress;
    private TextView etRemarkTitle;
    private EditText etEventContent;
    private TextView tvEventContentNum;
    private TextView tvUpload;
    private MyGridView gvPic;
    private TextView hanlderTitle;
    private TextView btnTrue;
    private TextView btnFalse;
    private TextView etHandleTitle;
    private EditText etHandleEventContent;
    private TextView tvEventHandleContentNum;
    private TextView tvUpload2;
    private MyGridView gvPic2;
    private TextView tvOk;
    private RadioGroup radioGroup;

    /**
     * Set from the incident config; when true and the street option is off, the handler-only
     * transfer dialog is shown after saving.
     */
    boolean isSelectHandler;
    /**
     * Set from the incident config; when true it wins over isSelectHandler and the dialog offering
     * either self handling with a chosen handler or reporting to the street is shown.
     */
    boolean isSelectHandlerOrStreet;


    /**
     * Options for the event-type picker, filled by getData; entries are only ever appended here.
     */
    List<SelectBean> selectBeanList = new ArrayList<>();
    /**
     * Three-level tree of transfer targets built by queryTransferGridmanOptions and offered by
     * showDilog2 in both transfer dialogs.
     */
    List<SelectBean> residentList = new ArrayList<>();
    List<EventItemTypeBean.DataBean> list = new ArrayList<>();

    /**
     * Choice in the first transfer dialog: 3 for self handling with a handler, 2 for reporting to
     * the street; 0 is refused on confirm.
     */
    int griderHandleStatus = 0;
    /**
     * Event type id from the intent extra "num", or -1 when the extra is absent.
     */
    private int num;
    /**
     * True while the handled-on-the-spot button is active; it decides whether the handling text is
     * required and whether the second photo list counts in allUploaded.
     */
    boolean eventHandler = false;
    SelectBean selectBean = new SelectBean();
    private GridViewAdapter mGridViewAddImgAdapter;
    private ArrayList<String> mPicList;
    private ArrayList<String> mPicIdList;
    /**
     * Ids taken out by the delete callback on the first grid, collected while mPicIdList and
     * mPicList are kept aligned by index.
     */
    private ArrayList<String> mPicDelIdList = new ArrayList<>();
    private ArrayList<String> mPicIdList2;
    private ArrayList<String> mPicList2;
    private ArrayList<String> mPicDelIdList2 = new ArrayList<>();
    /**
     * Set to 1 or 2 just before the permission check; readAndWrite, refreshAdapter and
     * onActivityResult read it to pick the photo list they work on.
     */
    int select = 1;
    int uploadNumber = 0;
    /**
     * Count of successful report-photo uploads, compared with the size of mPicList in allUploaded.
     */
    int uploadNum = 0;
    /**
     * Count of successful handling-photo uploads, compared with the size of mPicList2 in
     * allUploaded while eventHandler is true.
     */
    int uploadNum2 = 0;
    /**
     * One request object filled across initView, initData, the radio group, onClick and the upload
     * callbacks, then sent by saveData.
     */
    AddEventBean addEventBean = new AddEventBean();
    /**
     * Submit is refused while this is false; getLocationData sets it from the server's
     * in-community check.
     */
    boolean location = false;
    /**
     * Importance options from getType; the radio button ids added there are the indexes into this
     * list.
     */
    List<TypeBean.DataBean> importantType = new ArrayList<>();
    /**
     * Values returned by the map screen, held until getLocationData accepts them and copies them
     * into addEventBean.
     */
    String position = "";
    String lat = "";
    String lon = "";
    private GridViewAdapter mGridViewAddImgAdapter2;
    /**
     * Order number from the save response, attached to every transfer submission.
     */
    String orderNo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_collection;
    }

    /**
     * Binds the views and click listeners, and starts addEventBean with a preset position and
     * coordinates so location is already true. Choosing a place on the map later replaces or
     * clears that preset. The type heading comes from the intent extra "name".
     */
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvEventTypeTitle = findViewById(R.id.tv_event_type_title);
        rlSealEventType = findViewById(R.id.rl_seal_event_type);
        tvSealEventType = findViewById(R.id.tv_seal_event_type);
        rlSealAddress = findViewById(R.id.rl_seal_address);
        tvEventAddress = findViewById(R.id.tv_event_address);
        etRemarkTitle = findViewById(R.id.et_remark_title);
        etEventContent = findViewById(R.id.et_event_content);
        tvEventContentNum = findViewById(R.id.tv_event_content_num);
        tvUpload = findViewById(R.id.tv_upload);
        gvPic = findViewById(R.id.gv_pic);
        hanlderTitle = findViewById(R.id.hanlder_title);
        btnTrue = findViewById(R.id.btn_true);
        btnFalse = findViewById(R.id.btn_false);
        eventLayout = findViewById(R.id.event_layout);
        etHandleTitle = findViewById(R.id.et_handle_title);
        etHandleEventContent = findViewById(R.id.et_handle_event_content);
        tvEventHandleContentNum = findViewById(R.id.tv_event_handle_content_num);
        tvUpload2 = findViewById(R.id.tv_upload2);
        gvPic2 = findViewById(R.id.gv_pic2);
        tvOk = findViewById(R.id.tv_ok);
        radioGroup = findViewById(R.id.radio_group);

        ivBack.setOnClickListener(this);
        btnTrue.setOnClickListener(this);
        btnFalse.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        rlSealAddress.setOnClickListener(this);
        rlSealEventType.setOnClickListener(this);
        location = true;
        addEventBean.setLatitude(String.valueOf(28.43121));
        addEventBean.setLongitude(String.valueOf(117.96682));
        addEventBean.setPosition("演示大厦");


        String name = getIntent().getStringExtra("name");

        tvEventTypeTitle.setText(name);

        tvTitle.setText("事件采集");
        tvTitle.setTextColor(getResources().getColor(R.color.colorblack));
        etEventContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the 300 limit, e.g. 42 characters gives
                // "42/300".
                tvEventContentNum.setText(etEventContent.getText().length() + "/300");
            }
        });
        etHandleEventContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvEventHandleContentNum.setText(etHandleEventContent.getText().length() + "/300");
            }
        });


        initGridView();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // getType gives each radio button its list index as id, so checkedId selects the
                // matching entry: the third button has id 2 and reads importantType.get(2).
                // dictValue must be integer text, or parseInt throws.
                TypeBean.DataBean dataBean = importantType.get(checkedId);
                addEventBean.setImportantLevel(Integer.parseInt(dataBean.getDictValue()));
            }
        });
    }

    /**
     * Sets up the two photo grids the same way, each pairing a path list with an adapter capped at
     * 6. The delete callbacks and item clicks differ only in which list, adapter and select value
     * they use.
     */
    private void initGridView() {

        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 6);
        mGridViewAddImgAdapter.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int position) {
                if (position < 0) return;
                // The path at position is always removed, and when the position also exists in the
                // id list, that id moves to the deletion list so the lists stay aligned. With 3
                // paths and 1 id, deleting position 0 records the id, while deleting position 2
                // touches only the path list.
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
                // The last cell is taken as the add tile unless the list already holds 6 photos,
                // in which case it is a photo and opens the viewer. Any other cell opens the
                // viewer at its position.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == 6) {
                        viewPluImg(position);
                    } else {
                        // select must be set before the permission check, because readAndWrite and
                        // the picker result both read it to choose the list.
                        select = 1;
                        EventCollectionActivityPermissionsDispatcher.readAndWriteWithCheck(EventCollectionActivity.this);
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });

        mGridViewAddImgAdapter2 = new GridViewAdapter(this, mPicList2, 6);
        mGridViewAddImgAdapter2.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int position) {
                if (position < 0) return;
                if (position >= 0 && position < mPicIdList2.size()) {
                    mPicDelIdList2.add(mPicIdList2.get(position));
                    mPicIdList2.remove(position);
                }
                mPicList2.remove(position);
                mGridViewAddImgAdapter2.notifyDataSetChanged();
            }
        });
        gvPic2.setAdapter(mGridViewAddImgAdapter2);
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == parent.getChildCount() - 1) {
                    if (mPicList2.size() == 6) {
                        viewPluImg2(position);
                    } else {
                        // Marks the handling list as the target of the coming picker result.
                        select = 2;
                        EventCollectionActivityPermissionsDispatcher.readAndWriteWithCheck(EventCollectionActivity.this);
                    }
                } else {
                    viewPluImg2(position);
                }
            }
        });

    }

    @Override
    protected EventCollectionContract.EventCollectionPresenter createPresenter() {
        return new EventCollectionContract.EventCollectionPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }


    /**
     * Creates the four photo lists and resets to the not-handled state "1". It then asks the
     * presenter for the type items, which getData answers, and for the incident config. num is
     * also stored as matterTypeId.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        num = getIntent().getIntExtra("num", -1);

        mPicIdList = new ArrayList<>();
        mPicList = new ArrayList<>();
        mPicIdList2 = new ArrayList<>();
        mPicList2 = new ArrayList<>();
        eventHandler = false;
        addEventBean.setGriderHandleStatus("1");

        mPresenter.getWallPaper(num);
        addEventBean.setMatterTypeId(num);
        mPresenter.getIncidentConfig();
    }

    /**
     * Replaces list with the response items, and appends a name and matterId option for each item
     * to selectBeanList.
     */
    @Override
    public void getData(EventItemTypeBean eventItemTypeBean) {
        list.clear();
        list.addAll(eventItemTypeBean.getData());
        for (EventItemTypeBean.DataBean datum : eventItemTypeBean.getData()) {
            selectBeanList.add(new SelectBean(datum.getName(), datum.getMatterId()));
        }

    }

    @Override
    public void getSaveData(IncidentReportedBean incidentReportedBean) {
        // Only a 200 reply moves on; the order number in the response starts the transfer-target
        // query.
        if (incidentReportedBean.getCode() == 200) {
            showMsg("提交成功");
            loadGridman(incidentReportedBean.getData().getOrderNo());
        }
    }

    private void loadGridman(String orderNo) {
        // kept for the transfer dialogs, which submit this order
        this.orderNo = orderNo;
        mPresenter.queryTransferGridmanOptions(orderNo);
    }


    @Override
    public void getLocationData(PositionBean positionBean) {
        // The server decides whether the picked point lies in the community. If not, every
        // location field is cleared and location becomes false, so submit refuses; otherwise the
        // values from the map result are copied into the request and shown.
        if (!positionBean.getData().isIsEffective()) {
            showMsg("定位不再社区内，请切换位置");
            location = false;
            addEventBean.setLatitude("");
            addEventBean.setLongitude("");
            addEventBean.setPosition("");
            tvEventAddress.setText("");
        } else {
            location = true;
            addEventBean.setLatitude(lat);
            addEventBean.setLongitude(lon);
            addEventBean.setPosition(position);
            tvEventAddress.setText(position);
        }
    }

    /**
     * Each successful report-photo upload appends its URL to imageUrls, comma separated: after
     * "u1" the next success gives "u1,u2". A null or empty starting value counts as "".
     * allUploaded then decides whether the save can go out.
     */
    @Override
    public void upload(UpLoadResultBean upLoadResultBean) {
        if (upLoadResultBean.getCode() == 200) {
            String imageUrls = addEventBean.getImageUrls();
            uploadNum++;
            if (StringUtils.isEmpty(imageUrls)) {
                imageUrls = "";
            }
            if (imageUrls.equals("")) {
                imageUrls = upLoadResultBean.getData().getUrl();
            } else {
                imageUrls = imageUrls + "," + upLoadResultBean.getData().getUrl();
            }
            addEventBean.setImageUrls(imageUrls);
            if (allUploaded()) {
                mPresenter.saveData(addEventBean);
            }
        }
    }

    /**
     * Works like upload but for the handling evidence URLs and uploadNum2; only null is turned
     * into "" before the first URL is added.
     */
    @Override
    public void upload2(UpLoadResultBean upLoadResultBean) {
        if (upLoadResultBean.getCode() == 200) {
            String imageUrls = addEventBean.getGriderHandleEvidenceImageUrls();
            uploadNum2++;
            if (imageUrls == null) {
                imageUrls = "";
            }
            if (imageUrls.equals("")) {
                imageUrls = upLoadResultBean.getData().getUrl();
            } else {
                imageUrls = imageUrls + "," + upLoadResultBean.getData().getUrl();
            }
            addEventBean.setGriderHandleEvidenceImageUrls(imageUrls);
            if (allUploaded()) {
                mPresenter.saveData(addEventBean);
            }
        }
    }

    /**
     * The save is sent only once both counters reach their list sizes, the handling list counting
     * only in the handled state. With 2 report photos and 1 handling photo, it goes out on the
     * third successful upload, whichever list finishes last. A response without code 200 is never
     * counted, so the save is then not sent.
     */
    private boolean allUploaded() {
        return uploadNum == mPicList.size() && uploadNum2 == (eventHandler ? mPicList2.size() : 0);
    }

    /**
     * Adds one radio button per importance option, with its index as id, so the group listener in
     * initView can map the checked id back to importantType.
     */
    @Override
    public void getType(TypeBean typeBean) {
        if (typeBean.getCode() == 200) {
            importantType.clear();
            importantType.addAll(typeBean.getData());
            int i = 0;
            for (TypeBean.DataBean datum : typeBean.getData()) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setId(i);
                radioButton.setText(datum.getDictLabel());
                radioGroup.addView(radioButton);
                i++;
            }
        }
    }

    /**
     * Both flags treat the value 1 as enabled. After a non-200 reply they stay false, so once the
     * save succeeds the activity just finishes.
     */
    @Override
    public void getIncidentConfig(IncidentConfigBean incidentConfigBean) {
        if (incidentConfigBean.getCode() == 200) {
            isSelectHandler = incidentConfigBean.getData().getGridmanSelectHandler() == 1;
            isSelectHandlerOrStreet = incidentConfigBean.getData().getGridmanSelectHandlerStreet() == 1;
        }
    }

    /**
     * Turns each response node and up to two levels of its children into SelectBean entries
     * appended to residentList. A child gets a list only when it has children of its own, while
     * top-level nodes always get one, possibly empty. The street flag then selects showDialog1,
     * otherwise the handler flag selects showDialog2, and with neither flag the activity finishes.
     */
    @Override
    public void queryTransferGridmanOptions(GridManListBean gridManListBean) {
        if (gridManListBean.getCode() == 200) {
            for (GridManListBean.DataDTO datum : gridManListBean.getData()) {
                SelectBean selectBean1 = new SelectBean();
                selectBean1.setName(datum.getLabelName());
                selectBean1.setId(datum.getLabelId());
                List<SelectBean> selectBeans = new ArrayList<>();
                if (datum.getChildren() != null) {
                    if (datum.getChildren().size() > 0) {
                        for (GridManListBean.DataDTO.ChildrenDTO child : datum.getChildren()) {
                            SelectBean selectBean2 = new SelectBean();
                            selectBean2.setId(child.getLabelId());
                            selectBean2.setName(child.getLabelName());
                            List<SelectBean> childBeans = new ArrayList<>();
                            if (child.getChildren() != null) {
                                if (child.getChildren().size() > 0) {
                                    for (GridManListBean.DataDTO.ChildrenDTO childrenDTO : child.getChildren()) {
                                        SelectBean selectBean3 = new SelectBean();
                                        selectBean3.setId(childrenDTO.getLabelId());
                                        selectBean3.setName(childrenDTO.getLabelName());
                                        childBeans.add(selectBean3);
                                    }
                                    selectBean2.setList(childBeans);
                                }
                            }
                            selectBeans.add(selectBean2);
                        }
                    }
                }
                selectBean1.setList(selectBeans);
                residentList.add(selectBean1);
            }
            if (isSelectHandlerOrStreet) {
                showDialog1();
            } else if (isSelectHandler) {
                showDialog2();
            } else {
                finish();
            }
        }
    }


    /**
     * Closes the screen after a 200 reply to a transfer submission; the dialog was already
     * dismissed when the request went out.
     */
    @Override
    public void griderSubmit(BaseResponse baseResponse) {
        if (baseResponse.getCode() == 200) {
            showMsg("提交成功");
            finish();
        }
    }

    /**
     * Offers the event types; a choice shows its name and stores its id as matterId in the
     * request.
     */
    public void showDilog() {
        SlideDialogs s = new SlideDialogs(this, selectBeanList, false, false);
        s.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                selectBean = bean;
                tvSealEventType.setText(selectBean.getName());
                addEventBean.setMatterId(bean.getId());
            }

            @Override
            public void onCancel() {

            }
        });

        s.show();
    }

    /**
     * btn_true and btn_false switch between handled on the spot and not handled. Handled sets "0",
     * shows the handling section and counts the handling photos; not handled sets "1" and hides
     * the section. rl_seal_address clears the pending map values before opening the map with
     * request code 202.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_true) {
            addEventBean.setGriderHandleStatus("0");
            eventHandler = true;
            btnTrue.setTextColor(getResources().getColor(R.color.colorWhite));
            btnTrue.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner_left));
            btnFalse.setTextColor(getResources().getColor(R.color.colorBlue));
            btnFalse.setBackground(null);
            eventLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_false) {
            addEventBean.setGriderHandleStatus("1");
            eventHandler = false;
            btnTrue.setTextColor(getResources().getColor(R.color.colorBlue));
            btnTrue.setBackground(null);
            btnFalse.setTextColor(getResources().getColor(R.color.colorWhite));
            btnFalse.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner_right));
            eventLayout.setVisibility(View.GONE);
        } else if (id == R.id.rl_seal_event_type) {
            showDilog();
        } else if (id == R.id.rl_seal_address) {
            position = "";
            lat = "";
            lon = "";
            Intent intent = new Intent(this, TMapActivity.class);
            startActivityForResult(intent, 202);
        } else if (id == R.id.tv_ok) {
            //提交
            if (!location) {
                showMsg("请选择地址！");
                return;
            }

            // Checks run in order: location, description, then the handling text when handled. The
            // first failure shows a message and returns before any upload starts.
            if (StringUtils.isEmpty(etEventContent.getText().toString())) {
                showMsg("请输入事件描述");
                return;
            }
            addEventBean.setDetailDesc(etEventContent.getText().toString());

            if (eventHandler) {
                if (StringUtils.isEmpty(etHandleEventContent.getText().toString())) {
                    showMsg("请输入处理描述");
                    return;
                }
                addEventBean.setGriderHandleSuggestion(etHandleEventContent.getText().toString());
                // Handling photos go first, each as its own request whose reply lands in upload2;
                // uploads are started only while the counter is below the list size.
                if (uploadNum2 < mPicList2.size()) {
                    for (int i = 0; i < mPicList2.size(); i++) {
                        mPresenter.updateImg2(mPicList2.get(i), "file");
                    }
                }
            }

            // Report photos follow, with replies landing in upload; whichever callback finds every
            // count matched sends the save.
            if (uploadNum < mPicList.size()) {
                for (int i = 0; i < mPicList.size(); i++) {
                    uploadNumber = 1;
                    mPresenter.updateImg(mPicList.get(i), "file");
                }
            }

            // With no photos to upload no upload callback will arrive, so the save is sent
            // directly here.
            if (mPicList.size() == 0 && (!eventHandler || mPicList2.size() == 0)) {
                mPresenter.saveData(addEventBean);
            }
        }
    }

    /**
     * Opens the viewer on the report photos at position with deletion turned off; an edited list
     * comes back through onActivityResult with RESULT_CODE_VIEW_IMG.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    private void viewPluImg2(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList2);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * Opens the multi picker allowing maxSize more images; its result arrives with
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void selectPic(int maxSize) {
        PictureSelectorConfig.initMultiConfig(this, maxSize);
    }


    /**
     * Appends the picked media to the list named by select, using each compressed path; media not
     * marked as compressed are skipped.
     */
    private void refreshAdapter(List<LocalMedia> lists) {
        if (select == 1) {
            for (LocalMedia media : lists) {
                //如果是压缩过的
                if (media.isCompressed()) {
                    String path = media.getCompressPath();
                    mPicList.add(path);
                    mGridViewAddImgAdapter.notifyDataSetChanged();
                }
            }
        } else if (select == 2) {
            for (LocalMedia media : lists) {
                //如果是压缩过的
                if (media.isCompressed()) {
                    String path = media.getCompressPath();
                    mPicList2.add(path);
                    mGridViewAddImgAdapter2.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * The picker limit is 6 minus the photos already in the chosen list, so 4 report photos leave
     * room for 2; any select other than 1 targets the handling list.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void readAndWrite() {
        if (select == 1) {
            selectPic(6 - mPicList.size());
        } else {
            selectPic(6 - mPicList2.size());
        }
    }

    /**
     * Forwarding lets the dispatcher call readAndWrite once the user grants the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EventCollectionActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * A map result is recognised by request code 202 or result code 1001, with non-null data. Its
     * place and coordinates are stored and sent for the community check rather than used directly.
     * Picker and viewer results then go to the list named by select, since both viewers share
     * REQUEST_CODE_MAIN.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 202 || resultCode == 1001) && data != null) {
            String name = data.getStringExtra("name");
            position = data.getStringExtra("position");
            lat = data.getStringExtra("lat");
            lon = data.getStringExtra("lon");

            mPresenter.getLocation(lat, lon);
        }
        if (select == 1) {
            //图片回调
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片、视频、音频选择结果回调
                        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                        //选择图片调用后得回调
                        refreshAdapter(localMedia);
                        break;
                }
            }
            //图片加载跳转回调
            if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
                // The viewer returns the full list, which replaces the current paths.
                ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
                mPicList.clear();
                mPicList.addAll(imgList);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        } else if (select == 2) {
            //图片回调
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片、视频、音频选择结果回调
                        List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                        //选择图片调用后得回调
                        refreshAdapter(localMedia);
                        break;
                }
            }
            //图片加载跳转回调
            if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
                ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
                mPicList2.clear();
                mPicList2.addAll(imgList);
                mGridViewAddImgAdapter2.notifyDataSetChanged();
            }
        }

    }

    /**
     * Built on first use and kept afterwards; the builder already shows it, so the else branch
     * only re-shows an existing dialog.
     */
    private AlertDialog dialog1 = null;

    public void showDialog1() {
        if (dialog1 == null) {
            dialog1 = eventHandlingDialogTurn(context, "转单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
        } else {
            dialog1.show();
        }
    }

    private AlertDialog dialog2 = null;

    /**
     * Same create-once, show-later handling as showDialog1, for the handler-only dialog.
     */
    public void showDialog2() {
        if (dialog2 == null) {
            dialog2 = eventHandlingDialogTurn2(context, "转单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
        } else {
            dialog2.show();
        }
    }

    /**
     * Builds the two-option transfer dialog. It is shown first so that its window exists, then
     * sized to full width and centred. Clearing FLAG_ALT_FOCUSABLE_IM lets the reason field raise
     * the soft keyboard, and the inflated layout becomes the window content.
     */
    public AlertDialog eventHandlingDialogTurn(Context context, String title, View.OnClickListener cancelClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_event_hanlding_2, null);
        TextView button_confirm = view.findViewById(R.id.dialog_button_confirm);
        TextView button_cancel = view.findViewById(R.id.dialog_button_cancel);

        TextView te1 = view.findViewById(R.id.text_1);
        TextView te2 = view.findViewById(R.id.text_2);
        TextView tv_event_type = view.findViewById(R.id.tv_event_type);
        TextView tv_event_child_type = view.findViewById(R.id.tv_event_child_type);
        EditText tv_event_content = view.findViewById(R.id.et_event_content);

        RelativeLayout rl_event_type = view.findViewById(R.id.rl_event_type);
        RelativeLayout rl_child_type = view.findViewById(R.id.rl_event_child_type);
        RelativeLayout reason_layout = view.findViewById(R.id.reason_layout);

        RadioGroup radioGroup = view.findViewById(R.id.radio_group);
        RadioButton radioButton1 = view.findViewById(R.id.radio_button_1);
        radioButton1.setChecked(true);

        // Radio button 1 is checked and its layout shown here, and griderHandleStatus is preset to
        // 3 to match that default.
        rl_event_type.setVisibility(View.VISIBLE);
        reason_layout.setVisibility(View.VISIBLE);
        te1.setText("自行处理");
        te2.setText("选择处理此事件的处理人");
        // 默认选中“自行处理”
        griderHandleStatus = 3;

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup2, int i) {
                // Option 1, self handling, shows the handler picker and reason and sets 3. Option
                // 2, reporting to the street, hides both and sets 2, so only the status, task type
                // and order number are sent.
                if (i == R.id.radio_button_1) {
                    rl_event_type.setVisibility(View.VISIBLE);
                    reason_layout.setVisibility(View.VISIBLE);
                    te1.setText("自行处理");
                    te2.setText("选择处理此事件的处理人");
                    griderHandleStatus = 3;
                } else if (i == R.id.radio_button_2) {
                    rl_event_type.setVisibility(View.GONE);
                    reason_layout.setVisibility(View.GONE);
                    te1.setText("上报街道");
                    te2.setText("上报街道处理");
                    griderHandleStatus = 2;
                }
            }
        });

        rl_event_type.setOnClickListener((view1) -> showDilog2(residentList, tv_event_type));
        button_cancel.setOnClickListener(cancelClickListener);
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventHandlingBean eventHandlingBean = new EventHandlingBean();
                // Status 3 requires both a handler and a reason, and the handler id is read back
                // from the tag set by showDilog2; status 2 skips these checks.
                if (griderHandleStatus == 0) {
                    showMsg("请选择意见");
                    return;
                } else if (griderHandleStatus == 3) {
                    if (StringUtils.isEmpty(tv_event_type.getText().toString())) {
                        showMsg("请选择处理人");
                        return;
                    } else if (StringUtils.isEmpty(tv_event_content.getText().toString())) {
                        showMsg("请输入原因");
                        return;
                    } else {
                        eventHandlingBean.setHandleReason(tv_event_content.getText().toString());
                        eventHandlingBean.setTransferGriderId((Integer) tv_event_type.getTag());
                        eventHandlingBean.setTransferGriderrUserName(tv_event_type.getText().toString());
                    }
                }
                eventHandlingBean.setGriderHandleStatus(griderHandleStatus);
                eventHandlingBean.setTaskType(2);
                eventHandlingBean.setOrderNo(orderNo);
                // The dialog closes right after the request is sent, before its reply reaches
                // griderSubmit.
                mPresenter.griderSubmit(eventHandlingBean);
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
            }
        });

        window.setContentView(view);
        return dialog;
    }

    /**
     * Builds the handler-only transfer dialog with the same window setup; confirm always sends
     * status 3 and needs both a handler and a reason.
     */
    public AlertDialog eventHandlingDialogTurn2(Context context, String title, View.OnClickListener cancelClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_event_hanlding_3, null);
        TextView button_confirm = view.findViewById(R.id.dialog_button_confirm);
        TextView button_cancel = view.findViewById(R.id.dialog_button_cancel);

        TextView tv_event_type = view.findViewById(R.id.tv_event_type);
        TextView tv_event_child_type = view.findViewById(R.id.tv_event_child_type);

        EditText tv_event_content = view.findViewById(R.id.et_event_content);

        RelativeLayout rl_event_type = view.findViewById(R.id.rl_event_type);
        RelativeLayout rl_child_type = view.findViewById(R.id.rl_event_child_type);

        rl_event_type.setOnClickListener(
                (view1) -> {
                    showDilog2(residentList, tv_event_type);
                }
        );
        button_cancel.setOnClickListener(cancelClickListener);
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(tv_event_type.getText().toString())) {
                    showMsg("请选择处理人");
                    return;
                } else if (StringUtils.isEmpty(tv_event_content.getText().toString())) {
                    showMsg("请输入原因");
                    return;
                } else {
                    EventHandlingBean eventHandlingBean = new EventHandlingBean();
                    eventHandlingBean.setGriderHandleStatus(3);
                    eventHandlingBean.setOrderNo(orderNo);
                    eventHandlingBean.setHandleReason(tv_event_content.getText().toString());
                    eventHandlingBean.setTaskType(2);
                    eventHandlingBean.setTransferGriderId((Integer) tv_event_type.getTag());
                    eventHandlingBean.setTransferGriderrUserName(tv_event_type.getText().toString());
                    mPresenter.griderSubmit(eventHandlingBean);
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            }
        });

        window.setContentView(view);
        return dialog;
    }


    /**
     * Opens the tree picker over selectBeans. The chosen label goes into textView and the chosen
     * id into its tag, which the confirm handlers cast to Integer.
     */
    public void showDilog2(List<SelectBean> selectBeans, TextView textView) {
        SlideFDialogs s = new SlideFDialogs(context, selectBeans, true, true);
        s.setOnSelectClickListener(new SlideFDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean, String s) {
                textView.setText(s);
                textView.setTag(bean.getId());
            }

            @Override
            public void onCancel() {
            }
        });

        s.show();
    }
}
