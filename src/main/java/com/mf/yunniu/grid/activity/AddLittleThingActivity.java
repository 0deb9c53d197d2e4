/*
 * Screen for writing a wish text, attaching up to six photos and submitting it. Pictures are
 * chosen with the picture selector after a permission check and listed in mPicList, which backs
 * the grid adapter; a viewer activity can return an edited list that replaces it. On save, the
 * submitter fields come from a cached JSON profile picked by the "status" extra. When photos are
 * attached, each one is uploaded separately, and upload() appends every returned URL to
 * trifleBean, submitting only once the upload count equals the list size. getNeedDealt() closes
 * the screen on code 200.
 */
package com.mf.yunniu.grid.activity;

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
import com.mf.yunniu.grid.adapter.GridViewAdapter;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.TrifleBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.contract.TrifleContract;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PermissionUtil;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class AddLittleThingActivity extends MvpActivity<TrifleContract.TriflePresenter> implements TrifleContract.ITrifleView, View.OnClickListener {

    private LinearLayout rlMain;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ns1;
    private TextView tvStar1;
    private EditText etAddContent;
    private MyGridView gridView;
    private TextView saveBtn;
    private TextView hostoryLitterThing;
    private GridViewAdapter mGridViewAddImgAdapter;

    /**
     * Local file paths of the chosen pictures. The adapter and the viewer intent read this same
     * list.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private TextView tvRemarkNum;
    /**
     * Counts successful uploads for the current save and is reset to 0 at each save.
     */
    int uploadNum = 0;
    /**
     * Collects the request fields across onClick and the later upload callbacks.
     */
    TrifleBean trifleBean = new TrifleBean();
    int status = 0;

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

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
        hostoryLitterThing.setOnClickListener(this);
        initGridView();
        tvTitle.setText("微心愿");
        tvTitle.setTextColor(getResources().getColor(R.color.colorblack1));

        etAddContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 500; for example, 12 characters gives "12/500".
                tvRemarkNum.setText(etAddContent.getText().length() + "/500");
            }
        });
    }

    private void initGridView() {
        // The adapter shares mPicList and is given 6 as its picture cap.
        mGridViewAddImgAdapter = new GridViewAdapter(this, mPicList, 6);
        mGridViewAddImgAdapter.setChildClick(position -> {
            // Negative positions are ignored, so nothing is removed.
            if (position < 0) {
                return;
            }
            mPicList.remove(position);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        });
        gridView.setAdapter(mGridViewAddImgAdapter);
        gridView.setOnItemClickListener((adapterView, view, i1, l) -> {
            // The last child is the add slot. Once 6 pictures are held, it is treated as a picture
            // and opened for viewing instead.
            if (i1 == adapterView.getChildCount() - 1) {
                //添加图片
                if (mPicList.size() >= 6) {
                    viewPluImg(i1);
                } else {
                    // When permission is granted, PreadAndWriteAndCamera below opens the selector
                    // for the remaining slots.
                    PermissionUtil.openCameraAndReadWriteWithCheck(this);
                }
            } else {
                viewPluImg(i1);
            }
        });
    }

    @Override
    protected TrifleContract.TriflePresenter createPresenter() {
        return new TrifleContract.TriflePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_little_thing;
    }

    @Override
    public void getNeedDealt(BaseResponse response) {
        // Only code 200 is handled; any other code leaves the screen open with no message.
        if (response.getCode() == 200) {
            showMsg("微心愿添加成功！");
            finish();
        }
    }

    @Override
    public void upload(UpLoadResultBean upLoadResultBean) {
        // A failed upload is not counted, so uploadNum cannot reach the list size, and this
        // callback then never submits.
        if (upLoadResultBean.getCode() != 200) {
            showMsg("图片上传失败");
            return;
        }
        String images = trifleBean.getImages();
        if (images == null) {
            images = "";
        }
        // URLs are joined with commas in the order the callbacks arrive. For example, replies "a"
        // then "b" give "a,b".
        if (images.equals("")) {
            images = upLoadResultBean.getData().getUrl();
        } else {
            images = images + "," + upLoadResultBean.getData().getUrl();
        }
        trifleBean.setImages(images);
        uploadNum++;
        if (uploadNum == mPicList.size()) {
            mPresenter.getNeedDealt(trifleBean);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.save_btn) {
            // An empty text is rejected, but whitespace-only text passes.
            if (etAddContent.getText().toString().equals("")) {
                showMsg("请输入您的心愿！");
                return;
            }
            trifleBean.setContent(etAddContent.getText().toString());
            // With status 1, the submitter fields come from the first entry of residentDetailBean.
            // If nothing is cached or that list is empty, they stay unset.
            status = getIntent().getIntExtra("status", 0);
            if (status == 1) {
                String residentDetailBeanJson = MMKVUtils.getString("residentDetailBean");
                ResidentDetailBean residentDetailBean = gson.fromJson(residentDetailBeanJson, ResidentDetailBean.class);
                if (residentDetailBean != null && residentDetailBean.getData().getInfo().size() > 0) {
                    trifleBean.setDeptId(residentDetailBean.getData().getInfo().get(0).getDeptId());
                    trifleBean.setPhone(residentDetailBean.getData().getInfo().get(0).getPhone());
                    trifleBean.setResidentGridId(residentDetailBean.getData().getInfo().get(0).getGridId());
                    trifleBean.setResidentName(residentDetailBean.getData().getInfo().get(0).getName());
                    trifleBean.setResidentId(residentDetailBean.getData().getInfo().get(0).getResidentId());
                    trifleBean.setResidentAvatar(residentDetailBean.getData().getInfo().get(0).getAvatar());
                }
            } else {
                // Any status other than 1 reads the cached "baseBean" profile. Its getGridmanId
                // value fills residentGridId and its getBan value fills residentId.
                String baseBeanJson = MMKVUtils.getString("baseBean");
                BaseBean baseBean = gson.fromJson(baseBeanJson, BaseBean.class);
                int deptId = baseBean.getData().getInfo().getDeptId();
                trifleBean.setDeptId(deptId);
                trifleBean.setPhone(baseBean.getData().getInfo().getPhone());
                trifleBean.setResidentGridId(baseBean.getData().getInfo().getGridmanId());
                trifleBean.setResidentName(baseBean.getData().getInfo().getName());
                trifleBean.setResidentId(baseBean.getData().getInfo().getBan());
                trifleBean.setResidentAvatar(baseBean.getData().getInfo().getAvatar());
            }
            // With no pictures, the wish is submitted at once without uploads.
            if (mPicList.size() == 0) {
                mPresenter.getNeedDealt(trifleBean);
            } else {
                // The counter and images are cleared first, so a repeated save does not append to
                // URLs from an earlier attempt.
                uploadNum = 0;
                trifleBean.setImages("");
                for (int i = 0; i < mPicList.size(); i++) {
                    // All uploads are issued together; each reply arrives separately through
                    // upload().
                    mPresenter.updateImg(mPicList.get(i), "file");
                }
            }
        } else if (id == R.id.hostory_litter_thing) {
            startActivity(new Intent(this, HostoryLitteThingActivity.class));
        }
    }

    @Override
    public void PreadAndWriteAndCamera() {
        super.PreadAndWriteAndCamera();
        // Requests only the free slots; for example, 2 held pictures allow 4 more.
        selectPic(6 - mPicList.size());
    }

    /**
     * 浏览照片
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(this, PlusImageActivity.class);
        // The viewer receives the whole list and the tapped index, with deletion turned off.
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        // The viewer's result comes back through onActivityResult under REQUEST_CODE_MAIN.
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }


    /**
     * 选择照片
     */
    private void selectPic(int maxNum) {
        PictureSelectorConfig.initMultiConfig(this, maxNum);
    }


    /**
     * 回调图片选择后的视图
     */
    private void refreshAdapter(List<LocalMedia> localMedia) {
        for (LocalMedia media : localMedia) {
            // Only compressed media are added, using their compressed path; any other item is
            // skipped.
            if (media.isCompressed()) {
                String compressPath = media.getCompressPath();
                mPicList.add(compressPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    void readAndWrite() {
        // Called from the dispatcher once the camera and storage permissions are held.
        selectPic(6 - mPicList.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        AddLittleThingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selector results are read only when the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            //图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                refreshAdapter(localMedia);
            }
        }
        // The list is cleared and refilled rather than replaced, so the adapter keeps holding the
        // same list object.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {

            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imgList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }
}
