/*
 * Shows two record lists, collection and allocation, in a tabbed pager and filters both by a date
 * range and a matter type. initData asks the presenter for the matter types, which arrive in
 * getData and fill the selection list behind a leading "全部" entry with id 0. Choosing a type or
 * either date builds a query bean with page 1, size 20, the current dates and the current
 * matterId. That bean goes to both fragments, so the two lists always share one filter. The tab
 * listener keeps querytype in step with the visible page.
 */
package com.mf.yunniu.grid.activity.event;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.adapter.MyAdapter;
import com.mf.yunniu.grid.bean.CollectionRecordBean;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.TabEntity;
import com.mf.yunniu.grid.contract.EventRecordContract;
import com.mf.yunniu.grid.fragment.AllocationRecordFragment;
import com.mf.yunniu.grid.fragment.CollectionRecordFragment;
import com.mf.yunniu.utils.DateUtil;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.view.CalendarView;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventRecordActivity extends MvpActivity<EventRecordContract.EventRecordPresenter> implements EventRecordContract.IEventRecordView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * These two instances receive every filter update. initView reuses restored ones or creates
     * new ones, so they are the same objects the pager shows.
     */
    private AllocationRecordFragment allocationRecordFragment = null;
    private CollectionRecordFragment collectionRecordFragment = null;
    private ArrayList<Fragment> mFragments;
    /**
     * Title order must match mFragments order: index 0 is collection, index 1 is allocation.
     */
    private String[] titles = {"征集记录", "分配记录"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private TextView eventRecordData;
    private TextView eventRecordType;

    /**
     * A 1-based page number, 1 for collection and 2 for allocation. The pager and the tab bar both
     * select querytype - 1.
     */
    private int querytype = 1;


    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tablayout);
        eventRecordData = findViewById(R.id.event_record_data);
        eventRecordType = findViewById(R.id.event_record_type);
        viewPager = findViewById(R.id.viewPager);

        ivBack.setOnClickListener(this);
        eventRecordData.setOnClickListener(this);
        eventRecordType.setOnClickListener(this);

        tvTitle.setText("事件记录");

        // Field initializers have already run by this point, so both fragments start with empty
        // dates and matterId 0. After a recreation the pager shows the fragments the system
        // restored, so those are the ones the filter must reach.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CollectionRecordFragment) {
                collectionRecordFragment = (CollectionRecordFragment) fragment;
            } else if (fragment instanceof AllocationRecordFragment) {
                allocationRecordFragment = (AllocationRecordFragment) fragment;
            }
        }
        if (collectionRecordFragment == null) {
            collectionRecordFragment = new CollectionRecordFragment(matterId, queryBeginDate, queryEndDate);
        }
        if (allocationRecordFragment == null) {
            allocationRecordFragment = new AllocationRecordFragment(matterId,queryBeginDate, queryEndDate);
        }

        // The list is built only once, and its order fixes which fragment sits under which tab
        // title.
        if (null == mFragments) {
            mFragments = new ArrayList<>();
            mFragments.add(collectionRecordFragment);
            mFragments.add(allocationRecordFragment);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyAdapter mAdapter = new MyAdapter(fragmentManager, mFragments, titles);
        viewPager.setAdapter(mAdapter);
        // With the default querytype of 1 this opens page 0, the collection records.
        viewPager.setCurrentItem(querytype - 1);

        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], R.color.colorBlue, R.color.colorWhite));
        }
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(querytype - 1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 maps to querytype 1; any other position maps to 2.
                if (position == 0) {
                    querytype = 1;
                } else {
                    querytype = 2;
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected EventRecordContract.EventRecordPresenter createPresenter() {
        return new EventRecordContract.EventRecordPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.getDatas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_record;
    }

    @Override
    public void getData(GridEventBean bean) {
        // Cleared first so that a repeated response does not duplicate entries. The leading
        // entry's id 0 equals the initial matterId.
        selectBeanList.clear();
        SelectBean bean1 = new SelectBean("全部", 0);
        selectBeanList.add(bean1);
        for (GridEventBean.DataBean bean2 : bean.getData()) {
            SelectBean selectBean = new SelectBean(bean2.getName(), bean2.getMatterId());
            selectBeanList.add(selectBean);
        }
    }

    /**
     * Holds the shared filter state read by both dialogs' callbacks and by the fragment
     * constructors. The dates stay "" and matterId stays 0 until the user picks them.
     */
    List<SelectBean> selectBeanList = new ArrayList<>();

    String queryBeginDate = "";
    String queryEndDate = "";
    int matterId = 0;

    public void showDilog(TextView view, List<SelectBean> beans) {
        //dialog内容
        SlideDialogs dialog = new SlideDialogs(EventRecordActivity.this, beans, false, false);
        dialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                view.setText(bean.getName());
                // Stored in the field so that later date picks keep this type in their query.
                matterId = bean.getId();
                Toast.makeText(getApplication(), bean.getName(), Toast.LENGTH_SHORT).show();

                // If only a start date was picked and type 5 is chosen, the bean is (1, 20, start,
                // "", 5).
                CollectionRecordBean bean1 = new CollectionRecordBean(1, 20, queryBeginDate, queryEndDate, matterId);

                collectionRecordFragment.initData(bean1);
                allocationRecordFragment.initData(bean1);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void getDataFailed(Throwable e) {

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id to back, date picker or type picker.
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.event_record_data) {
            getTimePicker();
        } else if (i == R.id.event_record_type) {
            // Until getData has run, the list passed here is still empty.
            showDilog(eventRecordType, selectBeanList);
        }
    }

    /**
     * Built lazily: the first getTimePicker call only builds the dialog through DialogUtils, and
     * each later call re-shows this same instance.
     */
    public AlertDialog dialog2 = null;

    public void getTimePicker() {
        if (dialog2 == null) {
            //时间内容
            dialog2 = DialogUtils.createAlertDialogTitleContent1(EventRecordActivity.this, "选择日期", "请选择查询日期范围", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            }, new CalendarView.CalendatEtimSelListener() {
                @Override
                public void onETimeSelect(Date date) {
                    // Formatted as yyyy-MM-dd, the same form used for the start date.
                    queryEndDate = DateUtil.dateTostr(date, "yyyy-MM-dd");

                    // Each end of the range reloads both lists at once, so until the start is
                    // picked it is still "" in this bean.
                    CollectionRecordBean bean1 = new CollectionRecordBean(1, 20, queryBeginDate, queryEndDate, matterId);

                    collectionRecordFragment.initData(bean1);
                    allocationRecordFragment.initData(bean1);

                    // The label reads "begin---end", with one side blank until both dates are
                    // chosen.
                    eventRecordData.setText(queryBeginDate + "---" + queryEndDate);
                }
            }, new CalendarView.CalendarSTimeSelListener() {
                @Override
                public void onSTimeSelect(Date date) {
                    // Mirrors the end-date callback: it stores the start, reloads both fragments
                    // with the current filter and updates the label.
                    queryBeginDate = DateUtil.dateTostr(date, "yyyy-MM-dd");

                    CollectionRecordBean bean1 = new CollectionRecordBean(1, 20, queryBeginDate, queryEndDate, matterId);

                    collectionRecordFragment.initData(bean1);
                    allocationRecordFragment.initData(bean1);

                    eventRecordData.setText(queryBeginDate + "---" + queryEndDate);
                }
            });
        } else {
            dialog2.show();
        }
    }

}
