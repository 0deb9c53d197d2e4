/*
 * Collects a resident's feedback report (type, map location, importance level, description and up
 * to six pictures) and submits it through the presenter. The views and presenter callbacks share
 * one AddFeedbackBean, which is filled step by step. The matter list feeds the type dialog,
 * importance types become radio buttons, and a place picked on the map counts only after
 * getLocation confirms it. On submit each picture is uploaded on its own. upload appends each
 * returned URL and calls saveData once every picture is counted; with no pictures, saveData runs
 * at once.
 */
package com.mf.yunniu.resident.activity.service.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.activity.TMapActivity;
import com.mf.yunniu.grid.adapter.GridViewAdapter;
import com.mf.yunniu.grid.bean.EventItemTypeBean;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.PositionBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.service.feedback.AddFeedbackBean;
import com.mf.yunniu.resident.contract.service.feedback.FeedbackContract;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends MvpActivity<FeedbackContract.FeedbackPresenter> implements FeedbackContract.IFeedbackView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout feedbackType;
    private TextView tvFeedbackType;
    private RelativeLayout feedbackAddressLayout;
    private TextView feedbackAddress;
    private EditText feedbackContent;
    private TextView feedbackContentNum;
    private MyGridView gvPic;
    private TextView tvOk;
    private TextView historyFeedback;
    private GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Server ids of pictures, indexed like mPicList; delCallBack moves an id into mPicDelIdList
     * when its picture is removed.
     */
    private ArrayList<String> mPicIdList;
    /**
     * Local paths of the chosen pictures, at most six; the grid adapter shows this same list, so
     * every change needs notifyDataSetChanged.
     */
    private ArrayList<String> mPicList;
    List<SelectBean> selectBeanList = new ArrayList<>();
    List<EventItemTypeBean.DataBean> list = new ArrayList<>();
    boolean eventHandler = false;
    SelectBean selectBean = new SelectBean();
    private ArrayList<String> mPicDelIdList = new ArrayList<>();
    private RadioGroup radioGroup;
    private RelativeLayout feedbackChildType;
    private TextView tvFeedbackChildType;
    int select = 1;
    /**
     * 0 means the current pictures have not been sent; a submit sets it to 1 and any failure
     * resets it to 0.
     */
    int uploadNumber = 0;
    /**
     * Successful uploads in the current batch, compared with mPicList.size() in upload.
     */
    int uploadNum = 0;
    AddFeedbackBean addFeedbackBean = new AddFeedbackBean();
    /**
     * Set only after getLocationData gets code 200; submit refuses while it is false.
     */
    boolean location = false;
    int deptId = 0;
    /**
     * Indexed by radio button id, since getImportantType gives each button its list index as id.
     */
    List<TypeBean.DataBean> importantType = new ArrayList<>();
    int matterId = 0;
    String matterName = "";
    /**
     * Last place picked on the map; it is copied into the bean only once the server confirms it.
     */
    String position = "", lat = "", lon = "";

    @Override
    public void upload(UpLoadResultBean bean) {
        // A failed reply is not counted, so uploadNum cannot reach the picture count in this
        // batch; clearing uploadNumber lets the next tap resend every picture.
        if (bean.getCode() != 200) {
            showMsg("图片上传失败");
            uploadNumber = 0;
            return;
        }
        // URLs are kept as one comma-separated string in arrival order, e.g. a then b gives "a,b";
        // a null or empty value starts the string with the first URL.
        String s = addFeedbackBean.getImageUrls();
        if (StringUtils.isEmpty(s))
            s = "";
        if (s.equals(""))
            s = bean.getData().getUrl();
        else
            s += ","+bean.getData().getUrl();
        addFeedbackBean.setImageUrls(s);
        // Counts finished uploads; the save runs from the reply that makes the count match the
        // picture count.
        uploadNum++;
        if (uploadNum == mPicList.size())
            mPresenter.saveData(addFeedbackBean);
    }

    @Override
    public void getSaveData(BaseResponse data) {
        // Success closes the screen; any other code keeps it open and clears uploadNumber, so a
        // later tap uploads the pictures again.
        if (data.getCode() == 200) {
            showMsg("提交成功");
            finish();
        } else {
            uploadNumber = 0;
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // A failed request, e.g. an upload, lets the next tap send the pictures again.
        uploadNumber = 0;
    }

    @Override
    public void getMatter(GridEventBean data) {
        if (data.getCode() != 500) {
            if (data != null) {
                // Entries are appended to selectBeanList, the list that the type dialog in
                // showDilog offers.
                for (GridEventBean.DataBean o : data.getData()) {
                    selectBeanList.add(new SelectBean(o.getName(), o.getMatterId()));
                }
            }
        }
    }

    @Override
    public void getImportantType(TypeBean data) {
        if (data.getCode() == 200) {
            importantType.clear();
            importantType.addAll(data.getData());
            // Each button's id is its index in importantType, e.g. the third entry gets id 2,
            // which the check listener in initView uses to look the entry up.
            int i = 0;
            for (TypeBean.DataBean o: data.getData()) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setId(i);
                radioButton.setText(o.getDictLabel());
                radioGroup.addView(radioButton);
                i++;
            }
        }
    }

    @Override
    public void getLocationData(PositionBean data) {
        // lat, lon and position were set from the map result before getLocation was called. They
        // reach the bean only on code 200; on failure they are cleared and the flag dropped, so
        // submit asks for a location again.
        if (data.getCode() == 200) {
            location = true;
            addFeedbackBean.setLatitude(lat);
            addFeedbackBean.setLongitude(lon);
            addFeedbackBean.setPosition(position);
            if (StringUtils.isNotEmpty(position)) {
                feedbackAddress.setText(position);
                location = true;
            }
        }else {
            location = false;
            position = "";
            lat = "";
            lon = "";
            showMsg(data.getMsg());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing deptId defaults to 0; the same value is put into the bean on submit.
        deptId = getIntent().getIntExtra("deptId", 0);
        mPresenter.getMatter(deptId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected FeedbackContract.FeedbackPresenter createPresenter() {
        return new FeedbackContract.FeedbackPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        feedbackType = findViewById(R.id.feedback_type);
        tvFeedbackType = findViewById(R.id.tv_feedback_type);
        feedbackAddressLayout = findViewById(R.id.feedback_address_layout);
        feedbackAddress = findViewById(R.id.feedback_address);
        feedbackContent = findViewById(R.id.feedback_content);
        feedbackContentNum = findViewById(R.id.feedback_content_num);
        gvPic = findViewById(R.id.gv_pic);
        tvOk = findViewById(R.id.tv_ok);
        historyFeedback = findViewById(R.id.history_feedback);
        radioGroup = findViewById(R.id.radio_group);
        feedbackChildType = findViewById(R.id.feedback_child_type);
        tvFeedbackChildType = findViewById(R.id.tv_feedback_child_type);

        // A missing matterId stays -1 and is still written into the bean below.
        matterId = getIntent().getIntExtra("matterId", -1);
        matterName = getIntent().getStringExtra("matterName");
        if (StringUtils.isNotEmpty(matterName))
            tvFeedbackType.setText(matterName);
        // matterId 101 is replaced: the bean gets type 54 with child matter 101, and the child
        // type row is shown.
        if (matterId == 101) {
            tvFeedbackType.setText("公共服务");
            matterId = 54;
            feedbackChildType.setVisibility(View.VISIBLE);
            tvFeedbackChildType.setText("矛盾纠纷");
            addFeedbackBean.setChildMatterId(101);

        }
        // initData runs before initView, so the type is taken here, once matterId is read.
        addFeedbackBean.setMatterTypeId(matterId);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId doubles as an index into importantType, and dictValue must parse as an
                // int or parseInt throws.
                TypeBean.DataBean dataBean = importantType.get(checkedId);
                addFeedbackBean.setImportantLevel(Integer.parseInt(dataBean.getDictValue()));
            }
        });

        mPicIdList = new ArrayList<>();
        mPicList = new ArrayList<>();

        tvTitle.setText("我要反馈");
        ivBack.setOnClickListener(this);
        feedbackType.setOnClickListener(this);
        feedbackAddressLayout.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        historyFeedback.setOnClickListener(this);
        feedbackChildType.setOnClickListener(this);

        feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 300, e.g. 12 characters give "12/300"; it only
                // displays the count and does not cut the text.
                feedbackContentNum.setText(feedbackContent.getText().length()+"/300");
            }
        });

        initGridView();
    }


    /**
     * Opens a slide dialog over selectBeanList; picking an entry sets the type label and the
     * bean's child matter id, while cancel changes nothing.
     */
    public void showDilog() {
        SlideDialogs slideDialogs = new SlideDialogs(this, selectBeanList, false, false);
        slideDialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                selectBean = bean;
                tvFeedbackType.setText(selectBean.getName());
                addFeedbackBean.setChildMatterId(bean.getId());
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialogs.show();
    }

    private void initGridView() {
        // The adapter shares mPicList and is given 6, the same cap that the click handler and
        // readAndWrite use.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 6);
        mGridViewAddImgAdapter.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int index) {
                // Negative indexes are ignored; an index past mPicIdList removes only the path,
                // because a picture need not have an id.
                if (index < 0) {
                    return;
                }
                if (index >= 0 && index < mPicIdList.size()) {
                    mPicDelIdList.add(mPicIdList.get(index));
                    mPicIdList.remove(index);
                }
                mPicList.remove(index);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        });
        gvPic.setAdapter(mGridViewAddImgAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last child is treated as the add cell; when six pictures are already held it
                // is a picture instead, so it opens the viewer.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == 6) {// 已满六张，不能再添加图片
                        viewPluImg(position);
                    } else {
                        select = 1;
                        // Picking pictures goes through the permission check, which calls
                        // readAndWrite once camera and storage access are held.
                        FeedbackActivityPermissionsDispatcher.readAndWriteWithCheck(FeedbackActivity.this);
                    }
                } else {// 查看大图
                    viewPluImg(position);
                }
            }
        });
    }

    /**
     * @param maxSize 图片张数
     */
    private void selectPic(int maxSize) {
        PictureSelectorConfig.initMultiConfig(this, maxSize);
    }

    /**
     * Only compressed items are added, by their compressed path; items that are not compressed are
     * skipped.
     */
    private void refreshAdapter(List<LocalMedia> paths) {
        for (LocalMedia p : paths) {
            if (p.isCompressed()) {
                String path = p.getCompressPath();
                mPicList.add(path);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by the permission dispatcher; it asks for at most the remaining room, e.g. 4 held
     * pictures allow 2 more.
     */
    void readAndWrite() {
        selectPic(6 - mPicList.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can resume picture selection once every permission
        // is granted.
        FeedbackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map screen is matched by request code 202 or result code 1001. Its place is held in
        // fields and sent to getLocation, and only getLocationData decides whether it is accepted.
        if ((requestCode == 202 || resultCode == 1001) && data != null){
            data.getStringExtra("name");
            position = data.getStringExtra("position");
            lat = data.getStringExtra("lat");
            lon = data.getStringExtra("lon");
            mPresenter.getLocation(String.valueOf(lat), String.valueOf(lon));
        }
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Pictures chosen in the selector are appended through refreshAdapter.
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> selectPhoto = PictureSelector.obtainMultipleResult(data);
                        refreshAdapter(selectPhoto);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // The image viewer returns its list, which replaces mPicList entirely.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(list);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the full-size viewer at the tapped position with deletion turned off; its result comes
     * back to onActivityResult under REQUEST_CODE_MAIN.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.feedback_type || id == R.id.feedback_child_type) {
            showDilog();
        } else if (id == R.id.feedback_address_layout) {
            Intent intent = new Intent(this, TMapActivity.class);
            startActivityForResult(intent, 202);
        } else if (id == R.id.tv_ok) {
            // Checks run in the order type, location, importance, description; the first one
            // missing shows its message and stops the submit.
            if (tvFeedbackType.getText().toString().equals("")){
                showMsg("请选择上报类型");
                return;
            }

            if (!location) {
                showMsg("请选择位置！");
                return;
            }
            if (addFeedbackBean.getImportantLevel() == null) {
                showMsg("请选择重要程度！");
                return;
            }
            if (feedbackContent.getText().toString().equals("")) {
                showMsg("请输入事件描述");
                return;
            }

            // Description and department are copied into the bean only now, right before sending.
            addFeedbackBean.setDetailDesc(feedbackContent.getText().toString());
            addFeedbackBean.setDeptId(deptId);

            // One upload per picture. The guard stops a second tap from sending the pictures again
            // once uploadNumber marks them sent, until a request fails; a new batch starts afresh.
            if (uploadNumber == 0) {
                uploadNum = 0;
                addFeedbackBean.setImageUrls("");
                for (int i = 0; i < mPicList.size(); i++) {
                    uploadNumber = 1;
                    mPresenter.updateImg(mPicList.get(i), "file");
                }
            }
            // With no pictures nothing calls upload, so the save is sent here directly; with
            // pictures it is sent from upload.
            if (mPicList.size() == 0)
                mPresenter.saveData(addFeedbackBean);
        } else if (id == R.id.history_feedback) {
            startActivity(new Intent(this, FeedbackListActivity.class));
        }
    }
}
