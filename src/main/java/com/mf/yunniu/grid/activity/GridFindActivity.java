/*
 * Hosts the event-collection screen as a ViewPager with a single page, a Find_Fragment, supplied
 * through MyFragementPagerAdapter on the support fragment manager; initData has nothing to load.
 */
package com.mf.yunniu.grid.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseInfoActivity;
import com.mf.yunniu.grid.adapter.MyFragementPagerAdapter;
import com.mf.yunniu.grid.fragment.Find_Fragment;

import java.util.ArrayList;
import java.util.List;

public class GridFindActivity extends BaseInfoActivity {


    ViewPager viewpager;

    @Override
    public void initView() {
        viewpager = findViewById(R.id.viewPager);
        // tvTitle is not declared here, so it is an inherited field; it is bound before setTitle
        // runs.
        tvTitle = findViewById(R.id.tv_title);
        setTitle("事件采集");
        // List order sets page order; with one fragment the pager shows a single page.
        List<Fragment> fragmentList = new ArrayList<>();
        Find_Fragment mFind_Fragment = new Find_Fragment();
        fragmentList.add(mFind_Fragment);
        viewpager.setAdapter(new MyFragementPagerAdapter(getSupportFragmentManager(), fragmentList));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
