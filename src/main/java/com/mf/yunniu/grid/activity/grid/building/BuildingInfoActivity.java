/*
 * Shows one building's details as two swipeable pages in a ViewPager, with two text tabs on top
 * that act as page switches. initData reads the building id from the launching intent, and
 * initView hands that id to both fragments when it creates them, so the id must be read first. Tab
 * taps and swipes both end in setTopBtn, which restyles the two tabs from the pager's current
 * index.
 */
package com.mf.yunniu.grid.activity.grid.building;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseActivity;
import com.mf.yunniu.grid.adapter.MyAdapter;
import com.mf.yunniu.grid.fragment.BuildingBaseInfoFragment;
import com.mf.yunniu.grid.fragment.BuildingInfoFragment;

import java.util.ArrayList;

public class BuildingInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView buildingInfo,buildingBaseInfo;

    private ViewPager viewPager;
    private BuildingInfoFragment infoFragment = null;
    private BuildingBaseInfoFragment baseInfoFragment = null;
    private ArrayList<Fragment> mFragments;
    /**
     * Building id from the intent extra "id"; it is 0 when the extra is absent and is passed as-is
     * to both fragments.
     */
    int buildingId;

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        buildingInfo = findViewById(R.id.building_info);
        buildingBaseInfo = findViewById(R.id.building_base_info);
        viewPager = findViewById(R.id.viewPager);

        ivBack.setOnClickListener(this);
        buildingInfo.setOnClickListener(this);
        buildingBaseInfo.setOnClickListener(this);

        // Both fragments take buildingId here, so a value set after this point would not reach
        // them.
        infoFragment = new BuildingInfoFragment(buildingId);
        baseInfoFragment = new BuildingBaseInfoFragment(buildingId);

        // The list is filled only on the first call, which fixes page 0 as the info fragment and
        // page 1 as the base info fragment; onClick and setTopBtn rely on that order.
        if (mFragments == null) {
            mFragments = new ArrayList<Fragment>();
            mFragments.add(infoFragment);
            mFragments.add(baseInfoFragment);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new MyAdapter(fragmentManager, mFragments, null));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab styling in step when the user swipes instead of tapping a tab.
                setTopBtn();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
       buildingId = getIntent().getIntExtra("id",0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_building_info;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.building_info) {
            // setCurrentItem runs before setTopBtn because setTopBtn reads the pager's current
            // index to decide which tab to highlight.
            viewPager.setCurrentItem(0);
            setTopBtn();
        } else if (viewId == R.id.building_base_info) {
            viewPager.setCurrentItem(1);
            setTopBtn();
        }
    }

    /**
     * On page 0 the first tab gets blue text on the filled rounded background and the second gets
     * white text on the outline background; any other index swaps the two styles.
     */
    private void setTopBtn() {
        if (viewPager.getCurrentItem() == 0) {
            buildingInfo.setTextColor(getResources().getColor(R.color.colorBlue));
            buildingInfo.setBackground(getResources().getDrawable(R.drawable.shape_corner_while_25));
            buildingBaseInfo.setTextColor(getResources().getColor(R.color.colorWhite));
            buildingBaseInfo.setBackground(getResources().getDrawable(R.drawable.shape_corner_null_line_while));
        } else {
            buildingInfo.setTextColor(getResources().getColor(R.color.colorWhite));
            buildingInfo.setBackground(getResources().getDrawable(R.drawable.shape_corner_null_line_while));
            buildingBaseInfo.setTextColor(getResources().getColor(R.color.colorBlue));
            buildingBaseInfo.setBackground(getResources().getDrawable(R.drawable.shape_corner_while_25));
        }
    }
}
