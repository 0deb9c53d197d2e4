/*
 * Shows one community-welfare wish in two swipeable tabs, one for wish details and one for its
 * flow log, each a fragment held by this activity. The wish row arrives as a serializable "bean"
 * extra, and its id drives the presenter's detail request. getData then hands the returned wish
 * and log to the two fragments. The edit button is visible only for status -1 and opens
 * NewWishActivity with the same row. An EventBus event with code 1005, delivered on the main
 * thread, repeats the detail request so both tabs refresh.
 */
package com.mf.yunniu.grid.activity.grid.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.adapter.MyAdapter;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.TabEntity;
import com.mf.yunniu.grid.bean.grid.WelfareGridBean;
import com.mf.yunniu.grid.contract.grid.community.WelfareDetailContract;
import com.mf.yunniu.grid.fragment.WelfareDetailFragment;
import com.mf.yunniu.grid.fragment.WelfareFlowDetailFragment;
import com.mf.yunniu.resident.bean.service.WishDetailBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareDetailActivity extends MvpActivity<WelfareDetailContract.WelfareDetailPresenter> implements WelfareDetailContract.IWelfareDetailView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * 定义Fragment
     */
    private WelfareDetailFragment fragment = null;
    /**
     * Both fragments are kept as fields so getData can write into the same instances the pager
     * shows.
     */
    private WelfareFlowDetailFragment fragment2 = null;
    /**
     * 定义装Fragment的list
     */
    private ArrayList<Fragment> mFragments;
    /**
     * 定义标题
     */
    private String[] titles = {"心愿详情", "流程详情"};
    private Button welfareEdit;

    // 定义滑动条实体
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    /**
     * One-based tab number, where 1 is the wish tab and 2 the flow tab; subtracting 1 gives the
     * pager index, so the initial 1 opens page 0.
     */
    private int querytype = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_welfare_detail;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        welfareEdit = findViewById(R.id.welfare_edit);
        ivBack.setOnClickListener(this);
        welfareEdit.setOnClickListener(this);
        // Read here as well as in initData so the edit button's visibility can be set while the
        // views are built.
        recordsBean = (WelfareGridBean.DataBean.RowsBean) getIntent().getSerializableExtra("bean");
        tvTitle.setText("社区公益");
        fragment = new WelfareDetailFragment();
        fragment2 = new WelfareFlowDetailFragment();
        // Fragments are added in the same order as titles, so page 0 is the wish detail and page 1
        // the flow log.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(fragment);
            mFragments.add(fragment2);
        }

        //ViewPager加载适配器
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new MyAdapter(fragmentManager, mFragments, titles));
        viewPager.setCurrentItem(querytype - 1);
        //TabLayout加载适配器
        for (String title : titles) {
            mTabEntities.add(new TabEntity(title, R.color.colorBlue, R.color.colorWhite));
        }
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(querytype - 1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 counts as the flow tab; with two tabs that is position
                // 1.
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
        // Status -1 shows the edit button and any other status hides it; with no row the layout's
        // default visibility stays.
        if (recordsBean != null) {
            if (recordsBean.getStatus() == -1) {
                welfareEdit.setVisibility(View.VISIBLE);
            } else {
                welfareEdit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Precondition: the intent carries the "bean" row, whose id selects the wish to load.
        recordsBean = (WelfareGridBean.DataBean.RowsBean) getIntent().getSerializableExtra("bean");
        mPresenter.getWishDetailById(recordsBean.getId());
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.welfare_edit:
                Intent intent = new Intent(this, NewWishActivity.class);
                intent.putExtra("bean", recordsBean);
                startActivity(intent);
                break;
        }
    }

    /**
     * Set from the intent in initView and initData, then read by the edit click and the 1005
     * refresh.
     */
    WelfareGridBean.DataBean.RowsBean recordsBean;

    @Override
    public void getData(WishDetailBean bean) {
        // A response whose code is not 200 leaves both fragments showing what they had.
        if (bean.getCode() == 200) {
            // The data fields are set before each fragment's initView() so the redraw shows the
            // new wish and log. A page the pager has not built yet draws them when it is created.
            fragment.welfareBean = bean.getData().getWelfare();
            fragment2.logBeans = bean.getData().getLog();
            if (fragment.getView() != null) {
                fragment.initView();
            }
            if (fragment2.getView() != null) {
                fragment2.initView();
            }
        }
    }

    @Override
    protected WelfareDetailContract.WelfareDetailPresenter createPresenter() {
        return new WelfareDetailContract.WelfareDetailPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil) {
        // Only code 1005 triggers a reload; other events are ignored.
        if (eventUtil.getCode() == 1005) {
            mPresenter.getWishDetailById(recordsBean.getId());
        }

    }
}
