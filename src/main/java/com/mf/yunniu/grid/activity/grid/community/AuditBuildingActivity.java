/*
 * Records an audit decision for the item whose "id" comes in the launching intent and sends it
 * through the presenter. The first radio group switches between a completion form and a rejection
 * form: the completion form has cost, description and up to six pictures, and the rejection form
 * has a reason. The `status` flag remembers which form is active. On submit with pictures, each
 * path is uploaded on its own, and `upload()` joins the returned URLs into the bean's
 * `completeImage`. The completion or rejection request goes out once the number of successful
 * uploads equals the picture count. A 200 reply to that request closes the screen and posts an
 * EventBus event.
 */
package com.mf.yunniu.grid.activity.grid.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.community.AuditWelfareAddBean;
import com.mf.yunniu.grid.contract.grid.community.AuditBuildingContract;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuditBuildingActivity extends MvpActivity<AuditBuildingContract.AuditBuildingPresenter> implements AuditBuildingContract.IAuditBuildingView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText wishAboutDesc;
    private EditText wishCause;
    private EditText wishAmount;
    private Button detailBtn;
    private MyGridView gvPic;
    /**
     * Local paths of the chosen pictures. The adapter gets this same list instance, so the grid
     * redraws after each change followed by `notifyDataSetChanged`. Its size is also the target
     * that `upload()` counts toward.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private ArrayList<String> mPicDelIdList = new ArrayList<>();
    private ArrayList<String> mPicIdList = new ArrayList<>();
    private GridViewAdapter mGridViewAddImgAdapter;
    private RadioGroup radioGroup;
    private RadioButton radioBtn1;
    private RadioButton radioBtn2;
    private RadioButton radioBtn3;
    private RadioButton radioBtn4;
    private RadioGroup radioGroup2;
    private LinearLayout wishLayout2;
    /**
     * Single object that collects the id, status, cost, description, reason and uploaded image
     * URLs, and is what both update requests receive.
     */
    AuditWelfareAddBean auditWelfareAddBean = new AuditWelfareAddBean();
    private LinearLayout yesLayout;
    private LinearLayout noLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_building;
    }

    @Override
    protected AuditBuildingContract.AuditBuildingPresenter createPresenter() {
        return new AuditBuildingContract.AuditBuildingPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        wishLayout2 = findViewById(R.id.wish_layout_2);
        radioGroup = findViewById(R.id.radio_group);
        radioBtn1 = findViewById(R.id.radio_btn_1);
        radioBtn2 = findViewById(R.id.radio_btn_2);
        yesLayout = findViewById(R.id.yes_layout);
        wishAmount = findViewById(R.id.wish_amount);
        wishAboutDesc = findViewById(R.id.wish_about_desc);
        gvPic = findViewById(R.id.gv_pic);
        noLayout = findViewById(R.id.no_layout);
        radioGroup2 = findViewById(R.id.radio_group2);
        radioBtn3 = findViewById(R.id.radio_btn_3);
        radioBtn4 = findViewById(R.id.radio_btn_4);
        wishCause = findViewById(R.id.wish_cause);
        detailBtn = findViewById(R.id.detail_btn);
        ivBack.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
        tvTitle.setText("社区共建");
        // Checking radio_btn_1 shows the completion form and sets `status` true. Any other checked
        // id shows the rejection form and sets it false, which `onClick` and `upload()` use to
        // choose the request.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_btn_1) {
                    yesLayout.setVisibility(View.VISIBLE);
                    noLayout.setVisibility(View.GONE);
                    status = true;

                } else {
                    noLayout.setVisibility(View.VISIBLE);
                    yesLayout.setVisibility(View.GONE);
                    status = false;
                }
            }
        });
        // radio_btn_3 stores 1 on the bean and any other choice stores -2. If this group is never
        // touched, the bean keeps whatever status it was created with.
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_btn_3) {
                    auditWelfareAddBean.setStatus(1);

                } else {
                    auditWelfareAddBean.setStatus(-2);
                }
            }
        });
        // The limit of 6 matches the full-grid check in `onItemClick` and the remaining-slot count
        // in `readAndWrite()`.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 6);
        mGridViewAddImgAdapter.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int position) {
                // Negative positions are ignored. When the position also falls inside
                // `mPicIdList`, its id moves to `mPicDelIdList`, so the id list stays aligned by
                // index with `mPicList`.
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
                // The last child is treated as the add tile unless six pictures are present, in
                // which case it is a picture and opens the preview. For example, with 3 pictures,
                // tapping child 3 starts the permission check and picker. With 6 pictures, tapping
                // child 5 previews.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == 6) {
                        AuditBuildingActivity.this.viewPluImg(position);
                    } else {
                        AuditBuildingActivityPermissionsDispatcher.readAndWriteWithCheck(AuditBuildingActivity.this);
                    }
                } else {
                    AuditBuildingActivity.this.viewPluImg(position);
                }
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Without the extra, the id defaults to 0.
        int id = getIntent().getIntExtra("id", 0);
        auditWelfareAddBean.setId(id);
    }

    @Override
    public void getData(BaseResponse data) {
        // Only code 200 closes the screen. Any other code leaves the form and pictures in place
        // for another try.
        if(data.getCode() == 200){
            back();
            EventBus.getDefault().post(new EventUtil("", 1005));
        }
    }

    /**
     * Successful uploads in the current batch. `onClick` resets it to 0 before starting the
     * uploads.
     */
    int uploadImage1 = 0;
    @Override
    public void upload(UpLoadResultBean data) {
        // A failed upload shows a message and is not counted. The count then cannot reach the list
        // size for this batch and no update request is sent. Submitting again resets the counter
        // and the URL string.
        if (data.getCode() != 200) {
            showMsg("图片上传失败");
            return;
        }
        uploadImage1++;
        String completeImage = auditWelfareAddBean.getCompleteImage();
        // URLs are joined with commas and no leading comma: the first success gives "a", and the
        // next gives "a,b".
        if (StringUtils.isEmpty(completeImage)) {
            completeImage = "";
        }
        if(completeImage.equals("")){

            completeImage = data.getData().getUrl();
        }else{
        completeImage = completeImage + "," + data.getData().getUrl();}
        auditWelfareAddBean.setCompleteImage(completeImage);
        // With 3 pictures, the third success triggers the request. `status` is read at that
        // moment, not at submit time.
        if(uploadImage1 == mPicList.size()){
            if (status) {
                mPresenter.updateConstructionComplete(auditWelfareAddBean);
            } else {
                mPresenter.updateConstructionReject(auditWelfareAddBean);
            }}
    }

    /**
     * 点击预览图片
     */
    private void viewPluImg(int position) {
        // Passes the whole list and the tapped index with deletion turned off. An edited list
        // comes back in `onActivityResult` under `REQUEST_CODE_MAIN`.
        Intent intent = new Intent(AuditBuildingActivity.this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * 选择图片
     */
    private void selectPic(int maxSelectNum) {
        // `maxSelectNum` is the number of free slots, so the picker cannot push the total past
        // six.
        PictureSelectorConfig.initMultiConfig(this, maxSelectNum);
    }

    private void refreshAdapter(List<LocalMedia> mResultList) {
        for (LocalMedia m : mResultList) {
            // Only compressed results are added, using their compressed path. Other picked items
            // are dropped.
            if (m.isCompressed()) {
                String path = m.getCompressPath();
                mPicList.add(path);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 读写权限
     */
    void readAndWrite() {
        // Free slots are 6 minus the current count. For example, with 4 pictures the picker allows
        // 2 more.
        selectPic(6 - mPicList.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls `readAndWrite()` only for its own
        // request code when every permission is granted.
        AuditBuildingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are used only on `RESULT_OK` and are appended to the pictures already
        // chosen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picture selector request
                case PictureConfig.CHOOSE_REQUEST: {
                    List<LocalMedia> mResultList = PictureSelector.obtainMultipleResult(data);
                    refreshAdapter(mResultList);
                    break;
                }
                default:
            }
        }
        // preview screen returned an edited image list
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            // Refills the existing list instead of replacing it, because the adapter holds this
            // exact instance.
            mPicList.clear();
            mPicList.addAll(list);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();

        } else if (id == R.id.detail_btn) {
            // Cost and description are set only when non-empty, so empty fields leave any earlier
            // bean value unchanged.
            if (status) {
                if (StringUtils.isNotEmpty(wishAmount.getText().toString())) {
                    auditWelfareAddBean.setCompleteCost(wishAmount.getText().toString());
                }
                if (StringUtils.isNotEmpty(wishAboutDesc.getText().toString())) {
                    auditWelfareAddBean.setCompleteDesc(wishAboutDesc.getText().toString());
                }
                if(mPicList.size() > 0){
                        // Clearing the counter and the URL string first stops a repeated submit
                        // from appending to the previous batch's URLs. One `updateImg` call is
                        // made per path.
                        uploadImage1 = 0;
                        auditWelfareAddBean.setCompleteImage("");
                        for (String s : mPicList) {
                            mPresenter.updateImg(s, "file");
                        }
                    } else {
                        // With no pictures, the request goes out at once and `completeImage` is
                        // left as it was.
                        mPresenter.updateConstructionComplete(auditWelfareAddBean);
                    }
            } else {
                // The rejection path sends no pictures; only a non-empty reason is added.
                if (StringUtils.isNotEmpty(wishCause.getText().toString())) {
                    auditWelfareAddBean.setReason(wishCause.getText().toString());
                }
                mPresenter.updateConstructionReject(auditWelfareAddBean);
            }
        }
    }

    /**
     * Starts true, so submit follows the completion path until the first group selects something
     * other than radio_btn_1.
     */
    boolean status = true;

    /**
     * Failures reported to this callback are ignored.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
