/*
 * Lets a grid worker file a civility-supervision report made of one photo or video as evidence, a
 * behaviour name and a description. Picked media paths collect in mPicList, which backs the
 * thumbnail grid. Tapping the trailing cell goes through the permission dispatcher to
 * readAndWrite, which opens the picker, and onActivityResult appends the chosen paths. On submit,
 * once the three inputs pass their checks, each path is uploaded through the presenter. upload()
 * then copies the returned URL into the shared addCivilsuperviseBean and asks the presenter to
 * save it, and getData() closes the screen and posts an event when the save returns code 200.
 */
package com.mf.yunniu.grid.activity.grid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcy.medialib.PhotoPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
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
import com.mf.yunniu.grid.bean.grid.AddCivilsuperviseBean;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import com.mf.yunniu.grid.contract.grid.AddCivilSuperviseContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加文明监督
 */
public class AddCivilSuperviseActivity extends MvpActivity<AddCivilSuperviseContract.AddCivilSupervisePresenter> implements AddCivilSuperviseContract.IAddCivilSuperviseView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout activityLayout1;
    private LinearLayout activityPrincipalPhone;
    private MyGridView gridView;
    private EditText activityName;
    private LinearLayout activityLayout5;
    private EditText activityContent;
    private MyGridView gvPic;
    private Button detailBtn;
    private GridViewAdapter mGridViewAddImgAdapter;
    /**
     * Local paths of the chosen media, in grid order; this list is handed to the grid adapter, and
     * every change to it below is followed by notifyDataSetChanged so the grid redraws.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private ArrayList<String> mPicDelIdList = new ArrayList<>(); //?需要删除的图片集
    /**
     * Ids line up with mPicList by index, which is why delCallBack removes the same position from
     * both lists.
     */
    private ArrayList<String> mPicIdList = new ArrayList<>(); //?当前图片的Id集

    BaseBean baseBean;
    int deptId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_civil_supervise;
    }

    @Override
    protected AddCivilSuperviseContract.AddCivilSupervisePresenter createPresenter() {
        return new AddCivilSuperviseContract.AddCivilSupervisePresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        activityLayout1 = findViewById(R.id.activity_layout_1);
        activityPrincipalPhone = findViewById(R.id.activity_principal_phone);
        gridView = findViewById(R.id.gridView);
        activityName = findViewById(R.id.activity_name);
        activityLayout5 = findViewById(R.id.activity_layout_5);
        activityContent = findViewById(R.id.activity_content);
        gvPic = findViewById(R.id.gv_pic);
        detailBtn = findViewById(R.id.detail_btn);


        ivBack.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
        tvTitle.setText("文明督导");


        mGridViewAddImgAdapter = new GridViewAdapter(AddCivilSuperviseActivity.this, mPicList, 1);
        mGridViewAddImgAdapter.setChildClick(new GridViewAdapter.ChidClick() {
            @Override
            public void delCallBack(int position) {
                // A negative position from the adapter is ignored before any list is touched.
                if (position < 0) {
                    return;
                }
                // Only positions that also have an id are moved into mPicDelIdList; for example,
                // with two pictures and one id, deleting position 1 removes only the path.
                if (position >= 0 && position < mPicIdList.size()) {
                    mPicDelIdList.add(mPicIdList.get(position));
                    mPicIdList.remove(position);
                }
                mPicList.remove(position);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }); //?删除图片调用此接口
        gvPic.setAdapter(mGridViewAddImgAdapter);

        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On the last visible cell: if exactly one item is picked it is previewed;
                // otherwise the permission check runs, and the picker opens through readAndWrite.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == 1) {
                        String s = mPicList.get(position);
                        // Paths without ".mp4" open in the image viewer; videos go to
                        // PhotoPreviewActivity with type 2 and the path as "url".
                        if (s.indexOf(".mp4") == -1) {
                            viewPluImg(position);
                        } else {
                            Intent intent = new Intent(context, PhotoPreviewActivity.class);
                            intent.putExtra("url", mPicList.get(position));
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    } else {
                        //?新增图片：检查权限后跳转图片选择框
                        AddCivilSuperviseActivityPermissionsDispatcher.readAndWriteWithCheck(AddCivilSuperviseActivity.this);
                    }

                } else {
                    // Any earlier cell is previewed the same way, split on the same ".mp4" test.
                    String s = mPicList.get(position);
                    if (s.indexOf(".mp4") == -1) {
                        viewPluImg(position);
                    } else {
                        Intent intent = new Intent(context, PhotoPreviewActivity.class);
                        intent.putExtra("url", s);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                } //?查看图片调用此接口
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The login data is stored as JSON under "baseBean"; when nothing parses, baseBean is null
        // and deptId keeps its default 0.
        String spString = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(spString, BaseBean.class);
        if (baseBean != null) {
            deptId = baseBean.getData().getInfo().getDeptId();
        }

    }

    @Override
    public void getData(BaseResponse baseResponse) {
        if (baseResponse.getCode() == 200) {
            showMsg("添加成功！");
            back();
            EventBus.getDefault().post(new EventUtil("", 1004));
        }
    }

    /**
     * Shared between onClick, which fills in the name and detail, and upload, which adds the image
     * URL just before saving.
     */
    AddCivilsuperviseBean addCivilsuperviseBean = new AddCivilsuperviseBean();

    @Override
    public void upload(UpLoadResultBean upLoadResultBean) {
        if (upLoadResultBean.getCode() == 200) {
            uploadNum++;
            addCivilsuperviseBean.setImage(upLoadResultBean.getData().getUrl());

            mPresenter.saveConstruction(addCivilsuperviseBean);
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    int uploadNum = 0;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.detail_btn) {
            // Checks run in the order evidence, behaviour name, description; the first one that
            // fails shows its message and stops the submission.
            if (mPicList.size() == 0) {
                showMsg("请选择照片/视频证据");
                return;
            }
            if (StringUtils.isEmpty(activityName.getText().toString())) {
                showMsg("请输入不文明行为");
                return;
            }
            if (StringUtils.isEmpty(activityContent.getText().toString())) {
                showMsg("请输入描述");
                return;
            }

            // The text is copied before any upload starts, so the save triggered later in upload()
            // carries these values.
            addCivilsuperviseBean.setActionName(activityName.getText().toString());
            addCivilsuperviseBean.setDetail(activityContent.getText().toString());


            // Each picked path goes to the presenter's updateImg; nothing is saved here, because
            // saving waits for upload() to receive a URL.
            for (String s : mPicList) {
                mPresenter.updateImg(s, "file");
            }
        }
    }

    ConstructionListBean.DataBean.RowsBean recordsBean;
    boolean isEdit = false;
    String finishDate;

    /**
     * 查看图片
     */
    private void viewPluImg(int position) {
        // Opens the full-screen viewer on the tapped item with deletion turned off; its result
        // returns to onActivityResult under REQUEST_CODE_MAIN.
        Intent intent = new Intent(this, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * 图片选择方法
     *
     * @param maxSize 最大选择图片张数
     */
    private void selectPic(int maxSize) {
        // Opens the picker for all media types, using maxSize as the item limit.
        PictureSelectorConfig.initMultiConfigAll(this, PictureMimeType.ofAll(), maxSize, 120);
    }

    /**
     * 刷新GridView
     */
    private void refreshAdapter(List<LocalMedia> pictureList) {
        // A compressed item contributes its compressed path and any other item its real path; the
        // grid is refreshed after each one.
        for (LocalMedia localMedia : pictureList) {
            //?这里是压缩的状态------isCompressed--是否压缩过
            if (localMedia.isCompressed()) {
                String compressPath = localMedia.getCompressPath();
                mPicList.add(compressPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            } else {
                String realPath = localMedia.getRealPath();
                mPicList.add(realPath);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        }
    }

    //    === 调用相机读取内存卡权限 ===
    void readAndWrite() {
        // The picker limit is whatever remains of a single slot: with an empty list, 1 - 0 = 1
        // item can be picked; the permission dispatcher calls this once access is granted.
        selectPic(1 - mPicList.size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result so the dispatcher can call readAndWrite when the permissions were
        // granted.
        AddCivilSuperviseActivityPermissionsDispatcher.onRequestPermissionsResult(AddCivilSuperviseActivity.this, requestCode, grantResults);
    }

//    === 调用相机读取内存卡权限 end ===


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: the chosen items are added after the existing paths.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> pictureList = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(pictureList);
        }

        // Viewer result: the returned "img_list" replaces mPicList entirely, so the grid shows
        // exactly what the viewer returned.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> imgList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imgList);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }



}
