/*
 * Shows civilization scores in two swipeable tabs inside a ViewPager, party at index 0 and
 * resident at index 1. Taps on the tab headers and page swipes both end in bottomSet, which
 * restyles the headers and moves the pager, so the highlighted header and the visible page stay
 * matched. The fragment order in the list must agree with the indices used in onClick and
 * bottomSet.
 */
package com.mf.yunniu.grid.activity.grid;

import android.graphics.Typeface;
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
import com.mf.yunniu.grid.fragment.PartyCivilizationFragment;
import com.mf.yunniu.grid.fragment.ResCivilizationFragment;

import java.util.ArrayList;
import java.util.List;

public class CivilizationlistActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout partyLayout;
    private TextView partyText;
    private TextView partyLine;
    private LinearLayout residentLayout;
    private TextView residentText;
    private TextView residentLine;
    private ViewPager viewPager;
    /**
     * Page order for the adapter: index 0 is the party fragment and index 1 the resident fragment,
     * the same indices bottomSet uses.
     */
    private List<Fragment> list;
    ResCivilizationFragment resCivilizationFragment;
    PartyCivilizationFragment partyCivilizationFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_civilizationlist;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        partyLayout = findViewById(R.id.party_layout);
        partyText = findViewById(R.id.party_text);
        partyLine = findViewById(R.id.party_line);
        residentLayout = findViewById(R.id.resident_layout);
        residentText = findViewById(R.id.resident_text);
        residentLine = findViewById(R.id.resident_line);
        viewPager = findViewById(R.id.view_pager);


        ivBack.setOnClickListener(this);
        partyLayout.setOnClickListener(this);
        residentLayout.setOnClickListener(this);
        tvTitle.setText("文明分");
        resCivilizationFragment = new ResCivilizationFragment();
        partyCivilizationFragment = new PartyCivilizationFragment();

        list = new ArrayList<>();
        list.add(partyCivilizationFragment);
        list.add(resCivilizationFragment);
        //设置viewPager的适配器
        viewPager.setAdapter(new MyFragementPagerAdapter(getSupportFragmentManager(), list));
        //viewPager的切换事件，当前Activity作为观察者监听
        viewPager.addOnPageChangeListener(this);
        // Starts on the party tab so that one header is already highlighted before any swipe.
        bottomSet(0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.party_layout) {
            // Header taps pass the same index that a swipe to that page would report.
            bottomSet(0);
        } else if (id == R.id.resident_layout) {
            bottomSet(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Fires when a swipe settles on a page; the position is passed back to the pager and the
        // header style follows it.
        viewPager.setCurrentItem(position);
        //更新当前所选中tab的底部栏状态
        bottomSet(position);


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //底部栏颜色和状态改变
    public void bottomSet(int id) {
        // Both headers are first reset to dark text, normal weight, 16sp and no underline, so only
        // the selected one ends up styled; an index other than 0 or 1 leaves both plain and does
        // not move the pager.
        partyLine.setBackground(null);
        partyText.setTextColor(getResources().getColor(R.color.colordark));
        partyText.setTypeface(null, Typeface.NORMAL);
        partyText.setTextSize(16);
        residentLine.setBackground(null);
        residentText.setTextColor(getResources().getColor(R.color.colordark));
        residentText.setTypeface(null, Typeface.NORMAL);
        residentText.setTextSize(16);
        switch (id) {
            case 0:
                // The selected header gets a blue underline and blue bold text at 18sp, and the
                // pager moves to the same index.
                partyLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                partyText.setTextColor(getResources().getColor(R.color.colorBlue));
                partyText.setTypeface(null, Typeface.BOLD);
                partyText.setTextSize(18);
                viewPager.setCurrentItem(0);
                break;
            case 1:
                residentLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                residentText.setTextColor(getResources().getColor(R.color.colorBlue));
                residentText.setTypeface(null, Typeface.BOLD);
                viewPager.setCurrentItem(1);
                residentText.setTextSize(18);
                break;
        }
    }

}
