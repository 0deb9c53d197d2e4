/*
 * Hosts two questionnaire fragments in a ViewPager, Resident_questionnaire_list_Fragment at index
 * 0 and Resident_my_questionnaire_Fragment at index 1, with two bottom tabs whose icon and text
 * mark the current page. Tab clicks and page swipes both go through bottomSet, so the highlight
 * and the pager stay in step whichever one the user touches. Both fragments are built in initView
 * with the value deptId holds at that moment, and initData reads deptId from the intent. The
 * presenter's view callbacks have empty bodies, so nothing the presenter delivers is shown here.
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
import com.mf.yunniu.resident.contract.service.QuestionnaireInquiryContract;
import com.mf.yunniu.resident.fragment.Resident_my_questionnaire_Fragment;
import com.mf.yunniu.resident.fragment.Resident_questionnaire_list_Fragment;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireInquiryActivity extends MvpActivity<QuestionnaireInquiryContract.QuestionnaireInquiryPresenter> implements QuestionnaireInquiryContract.IQuestionnaireInquiryView,ViewPager.OnPageChangeListener, View.OnClickListener {

    int deptId = 0;
    private ViewPager viewPager;
    private LinearLayout recruitList, myRecruit;
    private ImageView recruitListImg, myRecruitImg;
    private TextView recruitListTxt, myRecruitTxt;
    /**
     * The order in which pages are added fixes the indices bottomSet uses: 0 for the list fragment
     * and 1 for the other.
     */
    private List<Fragment> list = new ArrayList<>();
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;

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

        tvTitle.setText("问卷调研");
        ivBack.setOnClickListener(this);
        recruitList.setOnClickListener(this);
        myRecruit.setOnClickListener(this);

        // Each fragment takes deptId by value when it is constructed, so a later change to the
        // field does not reach it.
        list.add(new Resident_questionnaire_list_Fragment(deptId));
        list.add(new Resident_my_questionnaire_Fragment(deptId));

        viewPager.setAdapter(new MyFragementPagerAdapter(getSupportFragmentManager(), list));
        viewPager.addOnPageChangeListener(this);

        // The pager starts on page 0 and no page-change callback reports that, so the first tab is
        // marked selected by hand.
        recruitListImg.setSelected(true);
        recruitListTxt.setSelected(true);
    }

    /**
     * Maps two further view ids onto the same tab indices that onClick uses for the tab layouts.
     */
    public void ck(View view) {
        int i = view.getId();
        if (i == R.id.activity_list) {//未发起
            bottomSet(0);
        } else if (i == R.id.my_activity) {//已发起
            bottomSet(1);
        }
    }

    /**
     * 下方底部数据
     * @param i
     */
    public void bottomSet(int i) {
        // All four views are deselected first, so exactly one tab ends up highlighted; an index
        // other than 0 or 1 leaves none selected and the page unchanged.
        recruitListImg.setSelected(false);
        recruitListTxt.setSelected(false);
        myRecruitImg.setSelected(false);
        myRecruitTxt.setSelected(false);
        switch (i) {
            case 0:
                // Moving to a different page fires onPageSelected, which calls bottomSet again
                // with the same index and sets the same state.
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
        deptId = getIntent().getIntExtra("deptId",0);
        list = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionnaire_inquiry;
    }

    @Override
    protected QuestionnaireInquiryContract.QuestionnaireInquiryPresenter createPresenter() {
        return new QuestionnaireInquiryContract.QuestionnaireInquiryPresenter();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.recruit_list) {//问卷调研
            // Both tab handlers share bottomSet with the swipe path, so the pager and the
            // highlight change together.
            bottomSet(0);
        } else if (i == R.id.my_recruit) {//我发起的问卷调查
            bottomSet(1);
        }
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Swiping pages moves the tab highlight too.
     */
    @Override
    public void onPageSelected(int i) {
        bottomSet(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * These contract callbacks are empty, so any data or error delivered to them is dropped.
     */
    @Override
    public void getWallPaper(GridEventBean bean) {

    }

    @Override
    public void getEventNum(GridEventBean bean) {

    }

    @Override
    public void getEventList(MyToDOBean bean) {

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
