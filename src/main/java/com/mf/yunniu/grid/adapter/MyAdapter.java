package com.mf.yunniu.grid.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages over a fixed list of fragments. titles gives the tab text of each page, by position.
 */
public class MyAdapter extends HomeFragmentPagerAdapter {
    private final String[] titles;

    public MyAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
