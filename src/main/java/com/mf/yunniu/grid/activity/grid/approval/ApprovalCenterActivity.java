/*
 * Approval center with two tabs, pending approvals at page 0 and finished audits at page 1, held
 * in a ViewPager. Tapping a header tab or swiping a page both lead to bottomSet, which restyles
 * the two headers and moves the pager, so the header always follows the visible page. The two
 * fragment fields are created in initView and are later used by onEvent, which reloads both lists
 * when an event with code 1005 arrives. The add button opens ApprovalMyActivity.
 */
package com.mf.yunniu.grid.activity.grid.approval;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseActivity;
import com.mf.yunniu.grid.adapter.MyFragementPagerAdapter;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.fragment.approval.AuditFinishFragment;
import com.mf.yunniu.grid.fragment.approval.WaitApprovalFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApprovalCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout partyLayout;
    private TextView partyText;
    private TextView partyLine;
    private LinearLayout residentLayout;
    private TextView residentText;
    private TextView residentLine;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private List<Fragment> list;
    private ViewPager viewPager;
    private LinearLayout addBtn;
    private ImageView fab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval_center;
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
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        viewPager = findViewById(R.id.view_pager);
        addBtn = findViewById(R.id.add_btn);
        fab = findViewById(R.id.fab);
        ivBack.setOnClickListener(this);
        partyLayout.setOnClickListener(this);
        residentLayout.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        tvTitle.setText("审批中心");



        // The fragments are kept in fields as well as in the list, so that onEvent can call
        // requestList on them directly; onEvent needs initView to have run first.
        waitApprovalFragment = new  WaitApprovalFragment();
        auditFinishFragment = new  AuditFinishFragment();

        // List order decides the page index: index 0 is pending, index 1 is finished, and
        // bottomSet's cases rely on this order.
        list = new ArrayList<>();
        list.add(waitApprovalFragment);
        list.add(auditFinishFragment);

        viewPager.setAdapter(new MyFragementPagerAdapter(getSupportFragmentManager(), list));
        viewPager.addOnPageChangeListener(this);
        // Selects the pending tab at start so the header styling matches page 0.
        bottomSet(0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.party_layout:
                bottomSet(0);
                break;
            case R.id.resident_layout:
                bottomSet(1);
                break;
            case R.id.add_btn:
                startActivity(new Intent(context,ApprovalMyActivity.class));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs after a swipe or after bottomSet moves the pager; because the pager is already on
        // this page, bottomSet leaves it where it is and mainly restyles the header.
        viewPager.setCurrentItem(position);
        bottomSet(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    WaitApprovalFragment waitApprovalFragment;
    AuditFinishFragment auditFinishFragment;

    /**
     * First resets both headers to the unselected style (dark text, normal weight, 16sp, no
     * underline), then marks the chosen one with blue text, bold weight, 18sp and a blue
     * underline, and moves the pager to it. A value other than 0 or 1 leaves both headers
     * unselected and the pager unchanged.
     */
    public void bottomSet(int page) {
        partyLine.setBackground(null);
        partyText.setTextColor(getResources().getColor(R.color.colordark));
        partyText.setTypeface(null, Typeface.NORMAL);
        partyText.setTextSize(16);

        residentLine.setBackground(null);
        residentText.setTextColor(getResources().getColor(R.color.colordark));
        residentText.setTypeface(null, Typeface.NORMAL);
        residentText.setTextSize(16);

        switch (page) {
            case 0:
                partyLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                partyText.setTextColor(getResources().getColor(R.color.colorBlue));
                partyText.setTypeface(null, Typeface.BOLD);
                partyText.setTextSize(18);

                viewPager.setCurrentItem(0);

                break;
            // Uses the same selected style as page 0, but sets the text size after moving the
            // pager; the final look is the same.
            case 1:

                residentLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                residentText.setTextColor(getResources().getColor(R.color.colorBlue));
                residentText.setTypeface(null, Typeface.BOLD);
                viewPager.setCurrentItem(1);
                residentText.setTextSize(18);

                break;
        }
    }
    /**
     * Delivered on the main thread, so requestList can safely update the fragments' views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        switch (event.getCode()) {
            // Only code 1005 is handled; every other code is ignored. Both lists reload, because
            // one approval can leave the pending list and join the finished one.
            case 1005:
                waitApprovalFragment.requestList();
                auditFinishFragment.requestList();
                break;
        }
    }
}
