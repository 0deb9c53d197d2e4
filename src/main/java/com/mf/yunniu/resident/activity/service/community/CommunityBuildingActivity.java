/*
 * Shows a two-page ViewPager for community building, with a construction list and the resident's
 * own claims. Both pages are built with the deptId stored in MMKV and sit under a tab bar whose
 * highlight tracks the page. Tab taps and swipes both go through bottomSet, and the back icon
 * finishes the activity.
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
import com.mf.yunniu.common.base.BaseActivity;
import com.mf.yunniu.grid.adapter.MyFragementPagerAdapter;
import com.mf.yunniu.resident.fragment.ConstructionListFragment;
import com.mf.yunniu.resident.fragment.MyBuildClaimFragment;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityBuildingActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ViewPager viewpager;
    private LinearLayout wishList;
    private ImageView activityListImg;
    private TextView activityListTxt;
    private LinearLayout myClaim;
    private ImageView myActivityImg;
    private TextView myActivityTxt;


    @Override
    public int getLayoutId() {
        return R.layout.activity_community_building;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        viewpager = findViewById(R.id.viewPager);
        wishList = findViewById(R.id.wish_list);
        activityListImg = findViewById(R.id.activity_list_img);
        activityListTxt = findViewById(R.id.activity_list_txt);
        myClaim = findViewById(R.id.my_claim);
        myActivityImg = findViewById(R.id.my_activity_img);
        myActivityTxt = findViewById(R.id.my_activity_txt);

        ivBack.setOnClickListener(this);
        wishList.setOnClickListener(this);
        myClaim.setOnClickListener(this);

        // Read from MMKV rather than the intent, and 0 when nothing is stored. It must be set
        // before the fragments below are created with it.
        deptId = MMKVUtils.getInteger("deptId", 0);

        tvTitle.setText("社区共建");


        list = new ArrayList<>();
        list.add(new ConstructionListFragment(deptId));
        list.add(new MyBuildClaimFragment(deptId));
        viewpager.setAdapter(new MyFragementPagerAdapter(getSupportFragmentManager(), list));
        viewpager.addOnPageChangeListener(this);

        // Page 0 starts highlighted to match the pager's initial item.
        activityListImg.setSelected(true);
        activityListTxt.setSelected(true);

    }

    int deptId;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * A swipe moves the tab highlight too, through bottomSet.
     */
    @Override
    public void onPageSelected(int position) {
        bottomSet(position);
    }

    public void bottomSet(int index) {
        activityListImg.setSelected(false);
        activityListTxt.setSelected(false);

        myActivityImg.setSelected(false);
        myActivityTxt.setSelected(false);

        // When the page actually changes, setCurrentItem reports it through onPageSelected, which
        // re-enters this method. The nested call finds the pager already on that page, so no
        // further callback fires, and the outer call then sets the same highlight again. A swipe
        // enters here once, with setCurrentItem asking for the page already shown. Any index other
        // than 0 or 1 leaves both tabs cleared and the pager where it was.
        switch (index) {
            case 0:
                viewpager.setCurrentItem(0);
                activityListImg.setSelected(true);
                activityListTxt.setSelected(true);
                break;
            case 1:
                viewpager.setCurrentItem(1);
                myActivityImg.setSelected(true);
                myActivityTxt.setSelected(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Index 0 is the construction list and 1 the claims fragment; bottomSet and the tab ids rely
     * on this order.
     */
    private List<Fragment> list;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.wish_list:
                bottomSet(0);
                break;

            case R.id.my_claim:
                bottomSet(1);
                break;
        }
    }
}
