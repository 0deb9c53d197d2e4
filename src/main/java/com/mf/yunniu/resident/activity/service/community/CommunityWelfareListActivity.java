/*
 * Hosts two fragments in a ViewPager, a wish list at position 0 and a claim list at position 1,
 * each built with the deptId read from MMKV. Two bottom tabs mirror the pager. A tab click calls
 * bottomSet, which moves the pager and sets the tab highlight. A swipe fires onPageSelected, which
 * calls bottomSet with the new index. Both paths go through bottomSet, so the highlight and the
 * page stay in step.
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
import com.mf.yunniu.resident.fragment.MyClaimFragment;
import com.mf.yunniu.resident.fragment.WishListFragment;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区公益
 */
public class CommunityWelfareListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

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
    /**
     * The fragment order fixes the positions bottomSet uses: 0 is the wish list and 1 is the claim
     * list.
     */
    private List<Fragment> list;
    int deptId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_welfare_list;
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
        // Falls back to 0 when no deptId is stored.
        deptId = MMKVUtils.getInteger("deptId",0);
        tvTitle.setText("社区公益");
        list =new ArrayList<>();
        list.add(new WishListFragment(deptId));
        list.add(new MyClaimFragment(deptId));
        MyFragementPagerAdapter myFragementPagerAdapter=new MyFragementPagerAdapter(getSupportFragmentManager(),list);
        viewpager.setAdapter(myFragementPagerAdapter);
        viewpager.addOnPageChangeListener(this);
        // Tab 0 starts highlighted to match the pager's initial page.
        activityListImg.setSelected(true);
        activityListTxt.setSelected(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.wish_list) {
            bottomSet(0);
        } else if (id == R.id.my_claim) {
            bottomSet(1);
        }
    }
    /**
     * Clears both highlights, then selects the one for the given position. A position other than 0
     * or 1 leaves neither highlighted and the pager unchanged.
     */
    public void bottomSet(int position){
        activityListImg.setSelected(false);
        activityListTxt.setSelected(false);
        myActivityImg.setSelected(false);
        myActivityTxt.setSelected(false);
        switch (position){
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
    /**
     * Only onPageSelected acts: a swipe moves the tab highlight through bottomSet.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Also runs after a tab click moves the pager to a different page, so bottomSet may run
        // twice; the second call sets the same state.
        bottomSet(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
