/*
 * Lets a resident write a post with text and up to nine pictures, then submit it. Pictures are
 * picked after a permission check and a selector, and their local paths are kept in mPicList. A
 * grid shows them, and its cells either open a preview or start picking. On save, the text and the
 * ids from cached resident details are put on addSocialBean. Without pictures the bean is
 * submitted at once; otherwise every picture is uploaded, and the bean is submitted after the last
 * upload callback adds its URL.
 */
package com.mf.yunniu.resident.activity.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewAdapter;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.social.AddSocialBean;
import com.mf.yunniu.resident.contract.social.AddSocialContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PermissionUtil;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class AddSocialActivity extends MvpActivity<AddSocialContract.AddSocialPresenter> implements AddSocialContract.IAddSocialView,
        View.OnClickListener {

    private View vStatusBar;

    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout rlMain;
    private LinearLayout ns1;
    private TextView tvStar1;
    private EditText etAddContent;
    private TextView tvRemarkNum;
    /**
     * Local file paths of the chosen pictures, shared by the grid adapter, the preview screen and
     * the upload loop. The adapter is built with a limit of 9, and the pick count is derived from
     * that same 9.
     */
    private ArrayList<String> mPicList = new ArrayList<>();

    private MyGridView gridView;

    private GridViewAdapter mGridViewAddImgAdapter;
    private TextView hostoryLitterThing;
    private TextView saveBtn;

    @Override
    public void initView() {
        rlMain = findViewById(R.id.rl_main);
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ns1 = findViewById(R.id.ns1);
        tvStar1 = findViewById(R.id.tvStar1);
        etAddContent = findViewById(R.id.et_add_content);
        tvRemarkNum = findViewById(R.id.tv_remark_num);
        gridView = findViewById(R.id.gridView);
        saveBtn = findViewById(R.id.save_btn);
        hostoryLitterThing = findViewById(R.id.hostory_litter_thing);

        ivBack.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        initGridView();
        tvTitle.setText("添加动态");
        tvTitle.setTextColor(getResources().getColor(R.color.colorblack1));
        etAddContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter from the current length, so 12 characters shows 12/500; the
                // listener only displays the count.
                tvRemarkNum.setText(etAddContent.getText().length() + "/500");

            }
        });
    }


    private void initGridView() {
        // The adapter reads mPicList directly, so each change to the list must be followed by
        // notifyDataSetChanged for the grid to match it.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 9);
        mGridViewAddImgAdapter.setChildClick(position -> {
            // A negative position from the child callback is ignored, so remove() only ever gets a
            // non-negative index.
            if (position < 0) {
                return;
            }
            mPicList.remove(position);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        });
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // A tap on the last child index starts picking through the permission check, unless
            // nine pictures are already held; in that case it previews like any other cell.
            if (position == (parent.getChildCount() - 1)) {
                if (mPicList.size() == 9) {
                    viewPluImg(position);
                } else {
                    PermissionUtil.openCameraAndReadWriteWithCheck(this);
                }

            } else {
                viewPluImg(position);
            }
        });
    }

    @Override
    protected AddSocialContract.AddSocialPresenter createPresenter() {
        return new AddSocialContract.AddSocialPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_social;
    }

    @Override
    public void getNeedDealt(BaseResponse baseResponse) {
        // Only code 200 confirms and closes the screen; any other code leaves the form as it is
        // and shows nothing.
        if (baseResponse.getCode() == 200) {
            showMsg("动态添加成功！");
            finish();
        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    /**
     * Counts successful upload callbacks for the current save; it is reset to 0 before each batch
     * of uploads.
     */
    int uploadNum = 0;
    /**
     * Request body reused across saves; content, ids and the comma-joined picture URLs are written
     * onto it before submission.
     */
    AddSocialBean addSocialBean = new AddSocialBean();
    @Override
    public void upload(UpLoadResultBean upLoadResultBean) {
        // A failed upload shows a message and returns without counting, so uploadNum does not
        // reach the picture count and this save is not submitted.
        if (upLoadResultBean.getCode() != 200) {
            showMsg("图片上传失败");
            return;
        }
        // Appends the new URL to the comma-joined list. With two pictures returning a and b,
        // mediumUrl goes from empty to a, then to a,b, in the order the responses arrive.
        String mediumUrl = addSocialBean.getMediumUrl() == null ? "" : addSocialBean.getMediumUrl();
        if (mediumUrl.equals("")) {
            mediumUrl = upLoadResultBean.getData().getUrl();
        } else {
            mediumUrl = mediumUrl + "," + upLoadResultBean.getData().getUrl();
        }
        addSocialBean.setMediumUrl(mediumUrl);
        uploadNum ++;
        // Submission waits for the callback whose count equals the number of pictures, e.g. the
        // third success when three are chosen.
        if (uploadNum == mPicList.size()) {
            mPresenter.getNeedDealt(addSocialBean);
        }
    }

    int status = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.save_btn:
                // Empty text blocks saving; text of only spaces is not treated as empty.
                if (etAddContent.getText().toString().equals("")) {
                    showMsg("请输入内容！");
                    return;
                }
                addSocialBean.setContent(etAddContent.getText().toString());
               String residentDetailBeanStr = MMKVUtils.getString("residentDetailBean");
               ResidentDetailBean residentDetailBean = gson.fromJson(residentDetailBeanStr, ResidentDetailBean.class);
                // Department and account ids come from the first info entry of the cached resident
                // details. If nothing is cached or that list is empty, they are left unset on the bean.
                if (residentDetailBean != null && residentDetailBean.getData().getInfo().size() > 0) {
                    addSocialBean.setDeptId(residentDetailBean.getData().getInfo().get(0).getDeptId());
                    addSocialBean.setAccountId(residentDetailBean.getData().getInfo().get(0).getResidentId());
                }

                // Without pictures the post goes out directly. With pictures it goes out from
                // upload() once every picture has reported success.
                if (mPicList.size() == 0) {
                    mPresenter.getNeedDealt(addSocialBean);
                } else {
                    // Both resets are needed so a second save neither counts old callbacks nor
                    // keeps URLs from an earlier attempt.
                    uploadNum = 0;
                    addSocialBean.setMediumUrl("");
                    for (int i = 0; i < mPicList.size(); i++) {
                        mPresenter.updateImg(mPicList.get(i), "file");
                    }
                }


                break;
            default:
                break;
        }
    }

    @Override
    public void PreadAndWriteAndCamera() {
        super.PreadAndWriteAndCamera();
        // Asks the selector for at most the remaining slots, e.g. 3 pictures held allows 6 more.
        int i = 9 - mPicList.size();
        selectPic(i);
    }

    private void viewPluImg(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    private void selectPic(int i) {
        PictureSelectorConfig.initMultiConfig(this, i);
    }

    private void refreshAdapter(List<LocalMedia> picList) {
        // Only compressed items are added, using their compressed path; other items from the
        // selection are skipped.
        for (LocalMedia localMedia : picList) {
            if (localMedia.isCompressed()) {
                String compressPath = localMedia.getCompressPath();
                mPicList.add(compressPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by the permissions dispatcher once camera and storage access are held; it computes
     * the remaining slots the same way as PreadAndWriteAndCamera.
     */
    void readAndWrite() {
        int i = 9 - mPicList.size();
        selectPic(i);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that a granted request can continue into readAndWrite.
        AddSocialActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: picture selector result
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Selected items are appended to the pictures already held through refreshAdapter.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(selectList);
        }
        // The preview screen returns its picture list, which replaces mPicList wholesale rather
        // than being merged into it.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> img_list = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(img_list);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }
}
