/*
 * Hosts two fragment pages in a ViewPager, an activity list and the resident's own activities,
 * both built with the deptId taken from the intent. A two-tab bar above them has a highlight that
 * follows the current page. Tab taps arrive in ck and swipes in onPageSelected; both end in
 * bottomSet, which moves the pager, sets the highlight and asks the visible fragment to request
 * its data. The view-interface callbacks from the contract do nothing in this class.
 */
package com.mf.yunniu.resident.activity.service.community;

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
import com.mf.yunniu.resident.contract.CommunityAContract;
import com.mf.yunniu.resident.fragment.Resident_activity_list_Fragment;
import com.mf.yunniu.resident.fragment.Resident_my_activity_Fragment;

import java.util.ArrayList;
import java.util.List;

public class CommunityActivity extends MvpActivity<CommunityAContract.CommunityAPresenter> implements CommunityAContract.ICommunityAView, ViewPager.OnPageChangeListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private ViewPager viewpager;
    private LinearLayout activityList;
    private ImageView activityListImg;
    private TextView activityListTxt;
    private LinearLayout myActivity;
    private ImageView myActivityImg;
    private TextView myActivityTxt;

    @Override
    protected CommunityAContract.CommunityAPresenter createPresenter() {
        return new CommunityAContract.CommunityAPresenter();
    }


    /**
     * Page order in this list fixes the indexes used by bottomSet and ck: 0 is the activity list
     * fragment and 1 the my-activity fragment.
     */
    private List<Fragment> list;

    @Override
    public void initView() {
        list = new ArrayList<>();
        // The fragments get whatever deptId holds when initView runs. initData sets it from the
        // intent extra "deptId", defaulting to 0.
        resident_activity_list_fragment = new Resident_activity_list_Fragment(deptId);
        resident_my_activity_fragment = new Resident_my_activity_Fragment(deptId);
        list.add(resident_activity_list_fragment);
        list.add(resident_my_activity_fragment);


        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        viewpager = findViewById(R.id.viewPager);
        activityList = findViewById(R.id.activity_list);
        activityListImg = findViewById(R.id.activity_list_img);
        activityListTxt = findViewById(R.id.activity_list_txt);
        myActivity = findViewById(R.id.my_activity);
        myActivityImg = findViewById(R.id.my_activity_img);
        myActivityTxt = findViewById(R.id.my_activity_txt);


        tvTitle.setText("活动管理");
        ivBack.setOnClickListener(view -> back());
        viewpager.setAdapter(new MyFragementPagerAdapter(getSupportFragmentManager(), list));
        viewpager.addOnPageChangeListener(this);

        // Page 0's tab is highlighted directly rather than through bottomSet, so no request() call
        // is made here.
        activityListImg.setSelected(true);
        activityListTxt.setSelected(true);
    }

    Resident_activity_list_Fragment resident_activity_list_fragment;
    Resident_my_activity_Fragment resident_my_activity_fragment;
    int deptId;

    @Override
    public void initData(Bundle savedInstanceState) {
        deptId = getIntent().getIntExtra("deptId", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        bottomSet(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void getEventList(MyToDOBean list) {

    }

    @Override
    public void getEventNum(GridEventBean eventNum) {

    }

    @Override
    public void getWallPaper(GridEventBean proList) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    /**
     * Maps the two tab containers to page indexes; a view with any other id is ignored.
     */
    public void ck(View view) {
        switch (view.getId()) {
            case R.id.activity_list:
                bottomSet(0);
                break;

            case R.id.my_activity:
                bottomSet(1);
                break;
        }
    }

    public void bottomSet(int index) {
        // Example, tapping tab 1 while page 0 shows: the first call sees current item 0, moves the
        // pager and returns. The nested call from onPageSelected then sees current item 1, falls
        // through, highlights tab 1 and calls request() on the my-activity fragment. Tapping the
        // tab already shown skips the move and just repeats the highlight and the request.
        if ((index == 0 || index == 1) && viewpager.getCurrentItem() != index) {
            // onPageSelected calls back into bottomSet for the new page.
            viewpager.setCurrentItem(index);
            return;
        }
        activityListImg.setSelected(false);
        activityListTxt.setSelected(false);

        myActivityImg.setSelected(false);
        myActivityTxt.setSelected(false);

        // An index other than 0 or 1 reaches here with every highlight cleared and no fragment
        // asked to request.
        switch (index) {
            case 0:
                activityListImg.setSelected(true);
                activityListTxt.setSelected(true);
                resident_activity_list_fragment.request();
                break;
            case 1:
                myActivityImg.setSelected(true);
                myActivityTxt.setSelected(true);
                resident_my_activity_fragment.request();
                break;
        }
    }
}
