/*
 * Loads one building for editing and, once the presenter returns it, shows its data on two tabbed
 * pages: a basic info form and a floor page. initData reads the id and requests the record, and
 * getBuildingDetail then builds both fragments around the same data object and the same presenter.
 * Save asks the info page to validate its input, then sends the shared object to the presenter;
 * delete goes through a confirmation dialog. The presenter reports back through the view callbacks
 * below, which either finish the screen or forward results to the matching fragment.
 */
package com.mf.yunniu.grid.activity.grid.building;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.adapter.MyFragmentPagerAdapter;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.grid.building.AddBuildingBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingEditBean;
import com.mf.yunniu.grid.contract.grid.building.EditBuildingContract;
import com.mf.yunniu.grid.fragment.EditBuildingFloorFragment;
import com.mf.yunniu.utils.DialogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class EditBuildingActivity extends MvpActivity<EditBuildingContract.EditBuildingPresenter> implements EditBuildingContract.IEditBuildingView {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView ivBack;
    private TextView tvTitle;
    private ArrayList<Fragment> mFragments;
    private ArrayList<String> titles;
    private View vStatusBar;
    private EditBuildingInfoFragment infoFragment;//基本信息
    private EditBuildingFloorFragment floorFragment;//楼层信息
    /**
     * Created on the first delete request and reused after that.
     */
    private AlertDialog dialog2 = null;

    /**
     * Data part of the loaded record; it is shared with the info fragment and sent as-is on save.
     */
    AddBuildingBean bean;
    int buildingId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_building_edit;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        Button btnSave = findViewById(R.id.btn_save);
        Button btnDel = findViewById(R.id.btn_del);


        ivBack.setOnClickListener(view -> back());
        tvTitle.setText("楼宇管理");

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                viewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // infoFragment stays null until the building detail arrives, so a tap before then
                // does nothing; saveDate is called only when checkData passes, and before the
                // request is sent.
                if (infoFragment != null && infoFragment.checkData()) {
                    infoFragment.saveDate();
                    mPresenter.saveBuilding(bean);
                }
            }
        });

        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing; the same id is later given to the floor page
        // and used for delete.
        buildingId = getIntent().getIntExtra("id", 0);
        mPresenter.getBuilding(buildingId);
    }

    @Override
    protected EditBuildingContract.EditBuildingPresenter createPresenter() {
        return new EditBuildingContract.EditBuildingPresenter();
    }

    @Override
    public void getBuildingDetail(BuildingEditBean bean) {
        // A failed response, or one without data, closes the screen because the fragments cannot
        // be built without it.
        if (!bean.isOk() || bean.getData() == null) {
            showMsg("数据错误");
            finish();
            return;
        }

        this.bean = bean.getData();
        // Fragments and titles are built only on the first successful load; the tab titles line up
        // by index with the two fragments.
        if (mFragments == null) {
            infoFragment = new EditBuildingInfoFragment(this.bean,mPresenter);
            floorFragment = new EditBuildingFloorFragment(buildingId,this.bean.getBuildingInfo(),mPresenter);
            mFragments = new ArrayList<Fragment>();
            mFragments.add(infoFragment);
            mFragments.add(floorFragment);

            titles = new ArrayList<String>();
            titles.add("基本信息");
            titles.add("详细信息");
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new MyFragmentPagerAdapter(fragmentManager, mFragments, titles));
        // The tabs are bound after the adapter is set, so they are tied to the two pages just
        // created.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void getWallPaperFailed(Throwable t) {

    }

    @Override
    public void getCommunityList(CommunityListBean communityList) {
        // Passes the community list straight to the info page.
        infoFragment.getCommunityList(communityList);
    }

    @Override
    public void updateBuildingResult(BaseResponse response) {
        // Only a successful response is acted on: it posts an EventBus update event, shows a
        // message and closes the screen; a failed response leaves the screen open with nothing
        // shown here.
        if (response.isOk()) {
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            showMsg("操作成功！");
            finish();
        }
    }

    @Override
    public void getValidateResult(BaseResponse response, BaseQuickAdapter adapter, Object meta) {
        // The response, adapter and metadata are handed to the floor page unchanged.
        floorFragment.validateResult(response, adapter, meta);
    }

    public void showDialog() {
        // The first call builds the dialog through DialogUtils, and this method calls show only on
        // later calls, which reuse the cached instance.
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                // The second listener dismisses the dialog and deletes the building by its id; the
                // first listener only dismisses it.
                @Override
                public void onClick(View view) {
                    dialog2.dismiss();
                    mPresenter.delBuilding(buildingId);
                }
            });
        } else {
            dialog2.show();
        }
    }
}
