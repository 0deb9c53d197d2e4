/*
 * Shows one skill entry as two swipeable pages, details and approval, each a fragment built from
 * the same skill id read from the launching intent. Tapping a header or swiping the pager both end
 * in bottomSet, which restyles the two headers and keeps the pager on the matching page. The page
 * order in the fragment list must match the indices bottomSet handles: 0 is details and 1 is
 * approval.
 */
package com.mf.yunniu.resident.activity.service.skillfulcraftsman;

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
import com.mf.yunniu.resident.fragment.skillful.SkillfulApproveFragment;
import com.mf.yunniu.resident.fragment.skillful.SkillfulDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class SkillfulDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout detailLayout;
    private TextView detailTxt;
    private TextView detailLine;
    private LinearLayout approveLayout;
    private TextView approveTxt;
    private TextView approveLine;
    private ViewPager viewPager;
    SkillfulDetailFragment skillfulDetailFragment;
    SkillfulApproveFragment skillfulApproveFragment;
    private List<Fragment> list;
    /**
     * Read from the intent extra "id" and handed to both fragments; it is 0 when the extra is
     * absent.
     */
    int skillId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_skillful_detail;
    }

    @Override
    public void initView() {
        skillId= getIntent().getIntExtra("id",0);
        vStatusBar =  findViewById(R.id.v_status_bar);
        ivBack =  findViewById(R.id.iv_back);
        tvTitle =  findViewById(R.id.tv_title);
        detailLayout =  findViewById(R.id.detail_layout);
        detailTxt =  findViewById(R.id.detail_txt);
        detailLine =  findViewById(R.id.detail_line);
        approveLayout =  findViewById(R.id.approve_layout);
        approveTxt =  findViewById(R.id.approve_txt);
        approveLine =  findViewById(R.id.approve_line);
        viewPager =  findViewById(R.id.viewPager);
        tvTitle.setText("能工巧匠");
        ivBack.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        approveLayout.setOnClickListener(this);
        skillfulDetailFragment = new SkillfulDetailFragment(skillId);
         skillfulApproveFragment = new SkillfulApproveFragment(skillId);
        // Insertion order fixes the page indices, so the detail fragment is page 0 and the approve
        // fragment is page 1, as bottomSet expects.
        list = new ArrayList<>();
        list.add(skillfulDetailFragment);
        list.add(skillfulApproveFragment);
        viewPager.setAdapter(new MyFragementPagerAdapter(getSupportFragmentManager(), list));
        viewPager.addOnPageChangeListener(this);
        // Starts on the details page with its header highlighted, since nothing else styles the
        // headers before the first tap or swipe.
        bottomSet(0);
    }

    @Override
    public void onClick(View v) {
        int id;
        id=v.getId();

        // The back icon closes the screen, and the two header layouts select pages 0 and 1; clicks
        // from any other view do nothing.
        if (id != R.id.iv_back) {
            if (id == R.id.detail_layout) {
                bottomSet(0);

            } else if (id == R.id.approve_layout) {
                bottomSet(1);
            }
        } else {
            back();
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the headers in step when the user swipes rather than taps.
        bottomSet(position);
    }

    /**
     * Resets both headers to dark, normal, 16sp text with no underline, then highlights only the
     * chosen one in bold 18sp blue. Any value other than 0 or 1 leaves both headers plain and the
     * pager unmoved.
     */
    public void bottomSet(int which) {
        detailLine.setBackground(null);
        detailTxt.setTextColor(getResources().getColor(R.color.colordark));
        detailTxt.setTypeface(null, Typeface.NORMAL);
        detailTxt.setTextSize(16);
        approveLine.setBackground(null);
        approveTxt.setTextColor(getResources().getColor(R.color.colordark));
        approveTxt.setTypeface(null, Typeface.NORMAL);
        approveTxt.setTextSize(16);
        switch (which) {
            case 0:
                detailLine.setBackground(getResources().getDrawable(R.color.colorLittleBlue));
                detailTxt.setTextColor(getResources().getColor(R.color.colorLittleBlue));
                detailTxt.setTypeface(null, Typeface.BOLD);
                detailTxt.setTextSize(18);
                // When this changes the page, the pager calls onPageSelected, which runs
                // bottomSet(0) a second time. That call asks for the page already shown, so the
                // cycle ends there.
                viewPager.setCurrentItem(0);
                break;
            case 1:
                approveLine.setBackground(getResources().getDrawable(R.color.colorLittleBlue));
                approveTxt.setTextColor(getResources().getColor(R.color.colorLittleBlue));
                approveTxt.setTypeface(null, Typeface.BOLD);
                viewPager.setCurrentItem(1);
                approveTxt.setTextSize(18);
                break;
        }
    }

    /**
     * Scroll progress is ignored, so the headers change only once a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
