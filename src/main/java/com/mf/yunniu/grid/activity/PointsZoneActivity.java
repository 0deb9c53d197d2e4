/*
 * Shows the user's monthly points: a month label that opens a year-month picker, the total for
 * that month, a rules dialog, and a pager of three fragments under a sliding tab strip. initData
 * formats the current month as yyyy-MM and asks the presenter for data, which comes back through
 * getMyInMonthIntegral and getIntegralRule. Each fragment gets its own Bundle holding the month.
 * Picking a new month rewrites those bundles, posts an EventUtil carrying the month with code 1001
 * on the default EventBus, and asks the presenter again. querytype holds the 1-based number of the
 * selected tab.
 */
package com.mf.yunniu.grid.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.adapter.MyAdapter;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.MonthIntegralRecordBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.TabEntity;
import com.mf.yunniu.grid.bean.integral.IntegralRuleBean;
import com.mf.yunniu.grid.bean.integral.MyInMonthIntegralBean;
import com.mf.yunniu.grid.contract.PointsZoneContract;
import com.mf.yunniu.grid.fragment.Integral1Fragment;
import com.mf.yunniu.grid.fragment.Integral2Fragment;
import com.mf.yunniu.grid.fragment.IntegralFragment;
import com.mf.yunniu.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointsZoneActivity extends MvpActivity<PointsZoneContract.PointsZonePresenter> implements PointsZoneContract.IPointsZoneView, View.OnClickListener {

    private TextView pointsZoneData;
    private TextView integralNum;
    private TextView ruleDetail;
    private SlidingTabLayout tablayout;
    private ViewPager viewPager;
    private Integral1Fragment fragment2 = null;
    private IntegralFragment fragment = null;
    private Integral2Fragment fragment3 = null;
    /**
     * Tab labels in pager order, so index i labels mFragments.get(i).
     */
    private String[] titles = {"全部", "巡查打卡", "事件上报"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments;
    /**
     * Pager and tab strip use querytype - 1, so the default of 1 opens the first tab at index 0.
     */
    private int querytype = 1;
    List<SelectBean> selectBeanList = new ArrayList<>();
    /**
     * Month in yyyy-MM form, empty until initData or the picker sets it.
     */
    String month = "";
    /**
     * Each bundle becomes one fragment's arguments and is updated again whenever a new month is
     * picked.
     */
    Bundle bundle = new Bundle();
    Bundle bundle2 = new Bundle();
    Bundle bundle3 = new Bundle();
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        pointsZoneData = findViewById(R.id.points_zone_data);
        integralNum = findViewById(R.id.integral_num);
        ruleDetail = findViewById(R.id.rule_detail);
        tablayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        ivBack.setOnClickListener(this);
        pointsZoneData.setOnClickListener(this);
        ruleDetail.setOnClickListener(this);
        tvTitle.setText("积分专区");
        // Shows whatever month holds at this point, which is empty unless initData or the picker
        // has already set it.
        pointsZoneData.setText(month);
        fragment = new IntegralFragment();
        bundle.putString("month", month);
        fragment.setArguments(bundle);
        fragment3 = new Integral2Fragment();
        bundle3.putString("month", month);
        fragment3.setArguments(bundle3);
        fragment2 = new Integral1Fragment();
        bundle2.putString("month", month);
        fragment2.setArguments(bundle2);
        // Only the first call builds the list, and the add order fixes pages 0, 1 and 2 to match
        // titles.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(fragment);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
        }
        FragmentManager childFragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new MyAdapter(childFragmentManager, mFragments, titles));
        viewPager.setCurrentItem(querytype - 1);
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], R.color.colorBlue, R.color.colorWhite));
        }
        // The strip now follows pager swipes; the listener below sends taps back to the pager and
        // keeps querytype in step.
        tablayout.setViewPager(viewPager);
        tablayout.setCurrentTab(querytype - 1);
        tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // For example, tapping the third tab (i = 2) sets querytype to 3 and shows page 2.
                querytype = i + 1;
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.points_zone_data) {
            getTimePicker();
        } else if (id == R.id.rule_detail) {
            showDialog1();
        }
    }

    @Override
    protected PointsZoneContract.PointsZonePresenter createPresenter() {
        return new PointsZoneContract.PointsZonePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The pattern gives a four-digit year, a dash and a two-digit month, the same form the
        // picker produces.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        month = formatter.format(new Date());
        mPresenter.getDatas(month);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_points_zone;
    }

    @Override
    public void getData(MonthIntegralRecordBean data) {

    }

    @Override
    public void getMyInMonthIntegral(MyInMonthIntegralBean bean) {
        // Fills the total from the presenter's response for the requested month.
        integralNum.setText(bean.getData().getMyInMonthIntegral());
    }

    @Override
    public void getDataFailed(Throwable e) {

    }

    @Override
    public void getIntegralRule(IntegralRuleBean data) {
        // Kept for the rules dialog, so it stays null until this callback has run.
        integralRuleBean = data;
    }

    IntegralRuleBean integralRuleBean;

    /**
     * Opens a year-month picker; a confirmed choice refreshes the label, the fragment bundles, any
     * EventBus subscribers and the presenter data.
     */
    public void getTimePicker() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                month = formatter.format(date);
                pointsZoneData.setText(month);
                // All three bundles get the new month so each fragment reads the same value from
                // its arguments.
                bundle.putString("month", month);
                bundle2.putString("month", month);
                bundle3.putString("month", month);
                // Code 1001 tags this event so subscribers can tell that it carries a newly picked
                // month.
                EventBus.getDefault().post(new EventUtil(month, 1001));
                mPresenter.getDatas(month);
            }

        })
                .setType(new boolean[]{true, true, false, false, false, false}).setCancelColor(Color.DKGRAY).setTitleBgColor(Color.WHITE).build();
        pvTime.show();
    }

    /**
     * Subscribes to String events on the main thread; the body does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FragmentButtonClicked(String str) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when this instance is currently subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private AlertDialog dialog2 = null;

    private void showDialog1() {
        // Builds the dialog from the most recently received rule bean; dialog2 is kept in a field
        // so that both listeners can dismiss it.
        dialog2 = DialogUtils.createAlertDialogTitleContentSingle(this, integralRuleBean, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
    }
}
