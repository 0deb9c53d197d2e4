/*
 * Shows one house's details in tabs. initData reads the house id and an edit flag from the intent,
 * builds the resident and base info fragments, and asks the presenter whether the house is used
 * for business. The adapter is attached to the pager only in getData, the presenter's reply, which
 * may first insert an agency-list tab. Until that reply arrives, the pager and tab strip have no
 * pages.
 */
package com.mf.yunniu.grid.activity.grid.house;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.adapter.MyFragmentPagerAdapter;
import com.mf.yunniu.grid.bean.grid.building.IsBusinessBean;
import com.mf.yunniu.grid.contract.grid.house.HouseInfoContract;
import com.mf.yunniu.grid.fragment.HouseAgencyListFragment;
import com.mf.yunniu.grid.fragment.HouseBaseInfoFragment;
import com.mf.yunniu.grid.fragment.HouseResidentInfoFragment;

import java.util.ArrayList;

public class HouseInfoActivity extends MvpActivity<HouseInfoContract.HouseInfoPresenter> implements HouseInfoContract.IHouseInfoView {
    /**
     * Read from the intent extra "id", 0 when the extra is absent, and passed to every tab
     * fragment.
     */
    int houseId;
    /**
     * When true, getData selects the last tab, which is always the base info tab.
     */
    boolean isEdit;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private HouseResidentInfoFragment fragment2 = null;
    private HouseBaseInfoFragment fragment = null;
    private ArrayList<Fragment> mFragments;
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_info;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);

        ivBack.setOnClickListener(view->{
            back();
        });
        tvTitle.setText("房屋管理");

        // 标签点击时切换页面
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        houseId = getIntent().getIntExtra("id",0);
        isEdit = getIntent().getBooleanExtra("isEdit",false);
        fragment = new HouseBaseInfoFragment(houseId);
        fragment2 = new HouseResidentInfoFragment(houseId);

        // The adapter pairs titles and mFragments by index, so both must get entries in the same
        // order; they are only filled while mFragments is still null.
        if (mFragments==null){
            mFragments = new ArrayList<>();
            mFragments.add(fragment2);
            mFragments.add(fragment);
            titles.add("居住信息");
            titles.add("基础信息");
        }

        //判断房屋是否用于经营
        mPresenter.judgeHouseIsBusiness(houseId);
    }



    @Override
    protected HouseInfoContract.HouseInfoPresenter createPresenter() {
        return new HouseInfoContract.HouseInfoPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getData(IsBusinessBean isBusinessBean) {
        // Inserting at index 1 gives the order resident, agency list, base info; without it there
        // are two tabs, resident and base info.
        if (isBusinessBean.isOk()&&isBusinessBean.isData()){
            titles.add(1,"经营信息");
            mFragments.add(1,new HouseAgencyListFragment(houseId));
        }
        FragmentManager fm = getSupportFragmentManager();
        viewPager.setAdapter(new MyFragmentPagerAdapter(fm, mFragments, titles));
        tabLayout.setViewPager(viewPager);
        // titles.size()-1 is 1 with two tabs and 2 with three, so either way it picks the base
        // info tab.
        if (isEdit){
            tabLayout.setCurrentTab(titles.size()-1);
        }
    }
}
