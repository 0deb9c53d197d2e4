/*
 * Shows three chat-related pages in a swipeable pager under three tab headers: the conversation
 * list, the contact list and the meeting page, at pager positions 0, 1 and 2. initView finds the
 * views, builds the page list in that order and gives it to the pager adapter. It then sends both
 * tab clicks and page swipes to bottomSet. bottomSet is the one place that restyles the headers
 * and moves the pager, so it must not run before initView has assigned the views it reads.
 */
package com.mf.yunniu.grid.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.kit.contact.ContactListFragment;
import cn.brimetec.chat.kit.conversationlist.ConversationListFragment;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;

import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseFragment;
import com.mf.yunniu.grid.adapter.HomeFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    private LinearLayout startLayout;
    private LinearLayout finishRecruit;
    ViewPagerFixed contentViewPager;
    /**
     * The order is fixed: indexes 0, 1 and 2 here must match the indexes passed to bottomSet by
     * the three tab click handlers.
     */
    private List<Fragment> mFragmentList;
    private LinearLayout meetingRecruit;
    private TextView startTxt;
    private TextView startLine;
    private TextView finishTxt;
    private TextView finishLine;
    private TextView meetingTxt;
    private TextView meetingLine;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_im;
    }

    @Override
    public void initView() {
        startLayout = rootView.findViewById(R.id.start_layout);
        startTxt = rootView.findViewById(R.id.start_txt);
        startLine = rootView.findViewById(R.id.start_line);
        finishRecruit = rootView.findViewById(R.id.finish_recruit);
        finishTxt = rootView.findViewById(R.id.finish_txt);
        finishLine = rootView.findViewById(R.id.finish_line);
        contentViewPager = rootView.findViewById(R.id.contentViewPager);
        meetingRecruit = rootView.findViewById(R.id.meeting_recruit);
        meetingTxt = rootView.findViewById(R.id.meeting_txt);
        meetingLine = rootView.findViewById(R.id.meeting_line);
        ConversationListFragment conversationListFragment = new ConversationListFragment();
        ContactListFragment contactListFragment = new ContactListFragment();
        MeetingFragment meetingFragment = new MeetingFragment();
        mFragmentList = new ArrayList<>();
        mFragmentList.add(conversationListFragment);
        mFragmentList.add(contactListFragment);
        mFragmentList.add(meetingFragment);
        // The child fragment manager is used because the three pages are nested inside this
        // fragment and should follow its lifecycle rather than the activity's.
        contentViewPager.setAdapter(new HomeFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
        // Swipe selections arrive in onPageSelected, which keeps the highlighted header in step
        // with the visible page.
        contentViewPager.setOnPageChangeListener(this);
        startLayout.setOnClickListener(view -> {
            bottomSet(0);
        });
        finishRecruit.setOnClickListener(view -> {
            bottomSet(1);
        });
        meetingRecruit.setOnClickListener(view -> {
            bottomSet(2);
        });
        // Starting on tab 0 leaves exactly one header highlighted and the conversation list
        // showing after setup.
        bottomSet(0);
    }

    @Override
    public void initData(Bundle unused) {
    }

    /**
     * 标签切换，高亮选中项并切换页面
     */
    public void bottomSet(int pi) {
        // All three headers are first reset to the plain look: no underline, dark normal text at
        // 16sp. Only the header for pi is then highlighted. Any pi other than 0, 1 or 2 leaves all
        // three headers plain and the pager where it was.
        startLine.setBackground(null);
        startTxt.setTextColor(getResources().getColor(R.color.colordark));
        startTxt.setTypeface(null, Typeface.NORMAL);
        startTxt.setTextSize(16);

        finishLine.setBackground(null);
        finishTxt.setTextColor(getResources().getColor(R.color.colordark));
        finishTxt.setTypeface(null, Typeface.NORMAL);
        finishTxt.setTextSize(16);

        meetingLine.setBackground(null);
        meetingTxt.setTextColor(getResources().getColor(R.color.colordark));
        meetingTxt.setTypeface(null, Typeface.NORMAL);
        meetingTxt.setTextSize(16);
        switch (pi) {
            case 0:
                // The selected look is a blue underline bar with black bold 18sp text.
                // setCurrentItem with false jumps straight to the page without the slide
                // animation.
                startLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                startTxt.setTextColor(getResources().getColor(R.color.colorblack));
                startTxt.setTypeface(null, Typeface.BOLD);
                startTxt.setTextSize(18);
                contentViewPager.setCurrentItem(0, false);
                break;
            case 1:
                finishLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                finishTxt.setTextColor(getResources().getColor(R.color.colorblack));
                finishTxt.setTypeface(null, Typeface.BOLD);
                contentViewPager.setCurrentItem(1, false);
                finishTxt.setTextSize(18);
                break;
            case 2:
                meetingLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                meetingTxt.setTextColor(getResources().getColor(R.color.colorblack));
                meetingTxt.setTypeface(null, Typeface.BOLD);
                contentViewPager.setCurrentItem(2, false);
                meetingTxt.setTextSize(18);
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager is already at position here, so this call and the one inside bottomSet only
        // repeat the current page. The effect that matters is the header restyling.
        contentViewPager.setCurrentItem(position, false);
        bottomSet(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
