/*
 * Hosts two recruitment fragments, a recruit list and the resident's own recruits, in a ViewPager
 * with a two-button tab bar. Taps on a button and swipes on the pager both route through
 * bottomSet, which clears the selected state of both buttons and sets it on one, keeping the bar
 * and the page in step. deptId is handed to each fragment's constructor in initView and read from
 * the launching intent in initData.
 */
package com.mf.yunniu.resident.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.adapter.MyFragementPagerAdapter;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.resident.contract.service.VoluntaryRecruitmentContract;
import com.mf.yunniu.resident.fragment.Resident_my_recruit_Fragment;
import com.mf.yunniu.resident.fragment.Resident_recruit_list_Fragment;

import java.util.ArrayList;
import java.util.List;

public class VoluntaryRecruitmentActivity extends MvpActivity<VoluntaryRecruitmentContract.VoluntaryRecruitmentPresenter> implements VoluntaryRecruitmentContract.IVoluntaryRecruitmentView, ViewPager.OnPageChangeListener, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ViewPager viewPager;
    private LinearLayout recruitList;
    private ImageView recruitListImg;
    private TextView recruitListTxt;
    private LinearLayout myRecruit;
    private ImageView myRecruitImg;
    private TextView myRecruitTxt;

    /**
     * Starts at 0; initData overwrites it with the intent extra "deptId", which also falls back to
     * 0.
     */
    int deptId = 0;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewPager);
        recruitList = findViewById(R.id.recruit_list);
        recruitListImg = findViewById(R.id.recruit_list_img);
        recruitListTxt = findViewById(R.id.recruit_list_txt);
        myRecruit = findViewById(R.id.my_recruit);
        myRecruitImg = findViewById(R.id.my_recruit_img);
        myRecruitTxt = findViewById(R.id.my_recruit_txt);

        // Page order fixes the indices bottomSet uses: 0 is the recruit list, 1 is my recruits.
        // Each fragment receives the int value deptId holds at this point, and later assignments
        // to the field do not reach it.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Resident_recruit_list_Fragment(deptId));
        fragments.add(new Resident_my_recruit_Fragment(deptId));
        tvTitle.setText("招募管理");
        ivBack.setOnClickListener(this);
        recruitList.setOnClickListener(this);
        myRecruit.setOnClickListener(this);
        viewPager.setAdapter(new MyFragementPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(this);

        // The first tab starts selected to match the pager's initial page 0, since no page-change
        // callback fires for it.
        recruitListImg.setSelected(true);
        recruitListTxt.setSelected(true);
    }
    /**
     * Maps two other view ids, activity_list and my_activity, to the same tab switch as the bar
     * buttons.
     */
    public void ck(View view) {
        int id = view.getId();
        if (id == R.id.activity_list) {
            bottomSet(0);
        } else if (id == R.id.my_activity) {
            bottomSet(1);
        }
    }
    /**
     * Clears all four selected flags before setting the chosen pair, so for position 0 or 1
     * exactly one tab looks selected. After a tap, setCurrentItem changes the page, so
     * onPageSelected calls this method once more with the same position; that second
     * setCurrentItem targets the current page, so no further callback fires.
     */
    public void bottomSet(int position) {
        recruitListImg.setSelected(false);
        recruitListTxt.setSelected(false);

        myRecruitImg.setSelected(false);
        myRecruitTxt.setSelected(false);
        switch (position) {
            case 0:
                viewPager.setCurrentItem(0);
                recruitListImg.setSelected(true);
                recruitListTxt.setSelected(true);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                myRecruitImg.setSelected(true);
                myRecruitTxt.setSelected(true);
                break;
        }
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        deptId = getIntent().getIntExtra("deptId", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voluntary_recruitment;
    }

    @Override
    protected VoluntaryRecruitmentContract.VoluntaryRecruitmentPresenter createPresenter() {
        return new VoluntaryRecruitmentContract.VoluntaryRecruitmentPresenter();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes reach the tab bar through this callback.
        bottomSet(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.recruit_list) {
            bottomSet(0);
        } else if (id == R.id.my_recruit) {
            bottomSet(1);
        }
    }

    @Override
    public void getEventList(MyToDOBean myToDOBean) {

    }

    @Override
    public void getWallPaper(GridEventBean indexBean) {

    }

    @Override
    public void getEventNum(GridEventBean bean) {

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
