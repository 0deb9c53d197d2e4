/*
 * Full-screen pager over image paths passed in the launching intent, with an "n/total" counter and
 * an optional delete button. initData copies the paths, their record ids, an optional JSON list of
 * HomeGridInfo, the start position and the delete flag from the intent. deletePic removes the same
 * index from each parallel list and records the removed id. back writes the remaining paths, the
 * deleted ids and the trimmed info list into the intent and returns it with RESULT_CODE_VIEW_IMG;
 * the back button, the back key and deleting the last image all lead there.
 */
package com.mf.yunniu.grid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.base.BaseActivity;
import com.mf.yunniu.grid.adapter.MyViewPager;
import com.mf.yunniu.grid.adapter.ViewPagerAdapter;
import com.mf.yunniu.grid.bean.HomeGridInfo;
import com.mf.yunniu.utils.GsonUtil;
import com.mf.yunniu.view.CancelOrOkDialog;

import java.util.ArrayList;

public class PlusImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener {

    private MyViewPager viewPager;
    private TextView positionTv;
    private ViewPagerAdapter mAdapter;
    private ArrayList<String> imgList = new ArrayList<>();
    private ArrayList<String> imgRecord = new ArrayList<>();
    /**
     * Collects the ids of deleted images; back returns this list, not the remaining ids, under
     * img_record_id.
     */
    private ArrayList<String> imgRecordDelete = new ArrayList<>();
    /**
     * Zero-based index of the page on screen; the counter shows it plus one, so index 0 of 3 reads
     * 1/3.
     */
    private int mPosition;
    private int sx;
    private int sy;
    private Boolean needDelete = true;
    private ArrayList<HomeGridInfo> homeGridInfoList = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plus_image;
    }

    @Override
    public void initView() {
        // The delete button and the counter use needDelete, mPosition and imgList as set by
        // initData, so they reflect the intent only if initData has already run.
        if (!needDelete) {
            findViewById(R.id.delete_iv).setVisibility(View.GONE);
        }
        viewPager = findViewById(R.id.viewPager);
        positionTv = findViewById(R.id.position_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.delete_iv).setOnClickListener(this);

        viewPager.addOnPageChangeListener(this);
        mAdapter = new ViewPagerAdapter(this, imgList);
        viewPager.setAdapter(mAdapter);
        positionTv.setText(mPosition + 1 + "/" + imgList.size());
        viewPager.setCurrentItem(mPosition);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        ArrayList<String> _imgList = getIntent().getStringArrayListExtra("img_list");
        // An absent or empty extra leaves the list as it was instead of clearing it.
        if (_imgList != null && _imgList.size() > 0) {
            imgList.clear();
            imgList.addAll(_imgList);
        }
        ArrayList<String> _imgRecord = getIntent().getStringArrayListExtra("img_record_id");
        if (_imgRecord != null && _imgRecord.size() > 0) {
            imgRecord.clear();
            imgRecord.addAll(_imgRecord);
        }
        mPosition = getIntent().getIntExtra("position", 0);
        // The delete button is shown unless the caller passes false.
        needDelete = getIntent().getBooleanExtra("need_delete", true);
        String HomeGridInfo = getIntent().getStringExtra("HomeGridInfo");
        if (!TextUtils.isEmpty(HomeGridInfo)) {
            homeGridInfoList = GsonUtil.getHomeGridInfoList(HomeGridInfo);
        }
    }

    public void onPageScrollStateChanged(int arg0) {

    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * 删除当前图片
     */
    private void deletePic() {
        new CancelOrOkDialog(PlusImageActivity.this, "要删除这张图片吗?") {
            public void ok() {
                super.ok();
                // The three lists are kept index-aligned, so the same position is removed from
                // each. imgRecord and homeGridInfoList are checked separately because they may be
                // shorter or absent. For example, with three images and position 1, deleting
                // leaves two images and the counter reads 2/2.
                if (mPosition >= 0 && mPosition < imgList.size()) {
                    imgList.remove(mPosition);

                    if (mPosition >= 0 && mPosition < imgRecord.size()) {
                        imgRecordDelete.add(imgRecord.get(mPosition));
                        imgRecord.remove(mPosition);
                    }

                    if (homeGridInfoList != null) {
                        if (mPosition >= 0 && mPosition < homeGridInfoList.size()) {
                            homeGridInfoList.remove(mPosition);
                        }
                    }
                    setPosition();
                }
                dismiss();
                // Deleting the last image returns straight to the caller.
                if (imgList.size() == 0) {
                    back();
                }
            }
        }.show();
    }

    private void setPosition() {
        positionTv.setText(mPosition + 1 + "/" + imgList.size());
        viewPager.setCurrentItem(mPosition);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void back() {
        // The launching intent is reused, so any extra not rewritten here keeps its launch value.
        // HomeGridInfo is rewritten whenever a list was given, even once every entry is deleted.
        Intent intent = getIntent();
        intent.putStringArrayListExtra("img_list", imgList);
        intent.putStringArrayListExtra("img_record_id", imgRecordDelete);
        if (homeGridInfoList != null) {
            intent.putExtra("HomeGridInfo", new Gson().toJson(homeGridInfoList));
        }
        setResult(CommonConstant.RESULT_CODE_VIEW_IMG, intent);
        finish();
    }

    /**
     * 当前图片
     */
    public void onPageSelected(int i) {
        // Keeps mPosition in step with swipes, so a delete removes the image being viewed.
        this.mPosition = i;
        positionTv.setText(mPosition + 1 + "/" + imgList.size());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_iv) {
            back();
        } else if (id == R.id.delete_iv) {
            deletePic();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so the caller still receives the edited lists.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {

        }
        return true;
    }
}
