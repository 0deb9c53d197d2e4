/*
 * Shows one community co-building record in two swipeable pages, a co-building detail page and a
 * flow detail page, under a sliding tab bar. initData reads the record passed as the "bean" extra
 * and asks the presenter for its details by id. getData hands the construction part to the first
 * fragment and the log part to the second, then redraws whichever fragment already has a view. An
 * EventUtil event with code 1005 repeats that request. The edit button is shown only for records
 * whose status is -1 and opens the editing screen with the same record.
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
import com.mf.yunniu.grid.bean.EventItemTypeBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.TabEntity;
import com.mf.yunniu.grid.bean.event.EventHandlingBean;
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import com.mf.yunniu.grid.bean.grid.community.ConstructionDetailBean;
import com.mf.yunniu.grid.contract.grid.community.BuildingDetailContract;
import com.mf.yunniu.grid.fragment.BuildingDetailFragment;
import com.mf.yunniu.grid.fragment.BuildingFlowDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区共建详情界面
 */
public class BuildingDetailActivity extends MvpActivity<BuildingDetailContract.BuildingDetailPresenter> implements BuildingDetailContract.IBuildingDetailView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private BuildingDetailFragment fragment = null;
    private BuildingFlowDetailFragment fragment2 = null;
    private Button welfareEdit;
    /**
     * Tab titles; their order fixes the page order, so index 0 is the detail fragment and index 1
     * the flow fragment, matching the order they are added to mFragments.
     */
    private String[] titles = {"共建详情", "流程详情"};

    private ArrayList<Fragment> mFragments;

    int showType;
    EventHandlingBean eventHandlingBean;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * 1-based page selector: 1 is the detail page and 2 the flow page; pager and tabs use
     * querytype - 1, so the default of 1 opens page 0.
     */
    private int querytype = 1;
    ArrayList<String> mPicList = new ArrayList<String>();
    List<SelectBean> selectBeanList2 = new ArrayList<>();
    public List<EventItemTypeBean.DataBean> list = new ArrayList<>();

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

        tvTitle.setText("社区共建");

        fragment = new BuildingDetailFragment();
        fragment2 = new BuildingFlowDetailFragment();
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(fragment);
            mFragments.add(fragment2);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // setViewPager below reads its pages from this adapter, so the adapter is set before the
        // tab layout is attached.
        viewPager.setAdapter(new MyAdapter(fragmentManager, mFragments, titles));
        viewPager.setCurrentItem(querytype - 1);

        for (String title : titles) {
            mTabEntities.add(new TabEntity(title, R.color.colorBlue, R.color.colorWhite));
        }

        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(querytype - 1);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps the tab position back to the 1-based querytype: position 0 gives 1 and any
                // other position gives 2; the pager is then moved to match the tab.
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

        // recordsBean is only assigned in initData; while it is null this block does nothing and
        // the button keeps its layout visibility. Status -1 is the only status that shows the edit
        // button.
        if (recordsBean != null) {
            if (recordsBean.getStatus() == -1) {
                welfareEdit.setVisibility(View.VISIBLE);
            } else {
                welfareEdit.setVisibility(View.GONE);
            }
        }

    }

    ConstructionListBean.DataBean.RowsBean recordsBean;

    public void initData(Bundle savedInstanceState) {
        // Expects the Serializable row that GrideCommunityBuildActivity puts under "bean"; the id
        // on that row drives every detail request, here and in onEvent.
        recordsBean = (ConstructionListBean.DataBean.RowsBean) getIntent().getSerializableExtra("bean");
        mPresenter.getConstructionList(recordsBean.getId());
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.welfare_edit:

                Intent intent = new Intent(BuildingDetailActivity.this, NewActivityActivity.class);
                // The editor receives the list row as it was passed in, not the freshly loaded
                // dataBean.
                intent.putExtra("bean", recordsBean);
                startActivity(intent);
                break;
        }

    }

    ConstructionDetailBean.DataBean dataBean;

    @Override
    public void getData(ConstructionDetailBean bean) {
        // Any other code leaves dataBean and both fragments unchanged, with no message to the
        // user.
        if (bean.getCode() == 200) {
            dataBean = bean.getData();
            // The fields are set before any redraw, so initView in either fragment reads the new
            // construction and log data.
            fragment.constructionBean = bean.getData().getConstruction();
            fragment2.logBean = bean.getData().getLog();

            // A page the pager has not built yet draws these fields when it is created.
            if (fragment.getView() != null) {
                fragment.initView();
            }
            if (fragment2.getView() != null) {
                fragment2.initView();
            }
        }

    }


    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    protected BuildingDetailContract.BuildingDetailPresenter createPresenter() {
        return new BuildingDetailContract.BuildingDetailPresenter();
    }

    /**
     * Delivered on the main thread, so the request starts there; code 1005 reloads the same record
     * by its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil message) {

        int code = message.getCode();
        if (code == 1005) {
            mPresenter.getConstructionList(recordsBean.getId());
        }
    }


}
