/*
 * Shows one community co-building record on two swipeable pages, its details and its process log,
 * and lets the resident call the grid worker or give the record up. initData reads the record id
 * from the launching intent and asks the presenter for the detail. getConstructionDetail stores a
 * successful response in dataBean and hands its construction and log parts to the two fragments.
 * The call and give-up actions read dataBean, so they do nothing until a response with code 200
 * has filled it. The tab strip and the ViewPager are kept on the same page, and querytype records
 * that page as a 1-based number.
 */
package com.mf.yunniu.resident.activity.service.community;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.MyAdapter;
import com.mf.yunniu.grid.bean.TabEntity;
import com.mf.yunniu.grid.bean.grid.community.ConstructionDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.contract.service.community.MyBuildingDetailContract;
import com.mf.yunniu.resident.fragment.claim.FlowBuildDetailFragment;
import com.mf.yunniu.resident.fragment.claim.MyBuildDetailFragment;
import com.mf.yunniu.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的共建
 */
public class MyBuildingDetailActivity extends MvpActivity<MyBuildingDetailContract.MyBuildingDetailPresenter> implements MyBuildingDetailContract.IMyBuildingDetailView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TextView callPhoneBtn;
    private Button giveUpBtn;
    /**
     * Request code sent with the CALL_PHONE permission request, so the permission result can be
     * matched to it.
     */
    private static final int CALL_PERMISSION_REQUEST_CODE = 123457;

    /**
     * Tab labels; their order must match mFragments (index 0 detail page, index 1 process page)
     * because MyAdapter receives both lists together.
     */
    private String[] titles = {"共建详情", "流程详情"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Selected page as a 1-based number; the page index is querytype - 1, so the default 1 opens
     * the detail page at index 0.
     */
    private int querytype = 1;

    private FlowBuildDetailFragment flowFragment = null;
    private MyBuildDetailFragment buildFragment = null;

    /**
     * Holds the last successful detail; it stays null until getConstructionDetail sees code 200,
     * and every click handler that uses it checks for null first.
     */
    ConstructionDetailBean.DataBean dataBean;

    /**
     * Built once per activity instance; the null check in initView stops a second call from adding
     * the fragments again.
     */
    private ArrayList<Fragment> mFragments;
    List<TypeBean.DataBean> focusPersonList = new ArrayList<>();

    /**
     * Record id taken from the intent's "id" extra, or -1 when that extra is absent.
     */
    int itemId = 0;

    /**
     * Confirmation dialog, built on the first showDialogs call and reused after that.
     */
    private AlertDialog dialog = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_clain_detail;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        callPhoneBtn = findViewById(R.id.call_phone_btn);
        giveUpBtn = findViewById(R.id.give_up_btn);

        tvTitle.setText("社区共建");
        ivBack.setOnClickListener(this);
        callPhoneBtn.setOnClickListener(this);
        giveUpBtn.setOnClickListener(this);

        // 绑定fragment
        buildFragment = new MyBuildDetailFragment(itemId);
        // Both fragments get the value itemId holds when initView runs; initData is where itemId
        // is read from the intent.
        flowFragment = new FlowBuildDetailFragment(itemId);

        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mFragments.add(buildFragment);
            mFragments.add(flowFragment);

        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new MyAdapter(fragmentManager, mFragments, titles));
        // With querytype 1 the pager starts on index 0, and the tab strip below is set to the same
        // index.
        viewPager.setCurrentItem(querytype - 1);

        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], R.color.colorBlue, R.color.colorWhite));
        }
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(querytype - 1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only two tabs exist, so any position other than 0 maps to querytype 2.
                if (position == 0) {
                    // 当前选中的是详情布局
                    querytype = 1;
                } else {
                    // 当前选中的是流程布局
                    querytype = 2;
                }
                // Moves the pager to match the tapped tab, so both stay in step.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        itemId = getIntent().getIntExtra("id", -1);
        // Sent right after itemId is set, so the request uses the intent's id rather than the
        // field's initial 0.
        mPresenter.getWallPaper(itemId);
    }

    @Override
    protected MyBuildingDetailContract.MyBuildingDetailPresenter createPresenter() {
        return new MyBuildingDetailContract.MyBuildingDetailPresenter();
    }

    @Override
    public void getConstructionDetail(ConstructionDetailBean data) {
        // Any other code leaves dataBean null and gives the fragments no data.
        if (data.getCode()==200){
            dataBean = data.getData();
            // The fragments receive their data by direct assignment to their rowsBean fields,
            // construction part to the detail page and log to the process page.
            buildFragment.rowsBean = dataBean.getConstruction();
            flowFragment.rowsBean=dataBean.getLog();
        }
    }

    @Override
    public void updateConstructionDetail(BaseResponse data) {
        // Only code 200 shows the message and leaves the screen; any other code keeps the user
        // here with no message.
        if (data.getCode()==200){
            showMsg("已放弃共建");
            back();
        }
    }

    /**
     * Load failures are ignored; nothing is shown and dataBean stays as it was.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            back();
        } else if (viewId == R.id.call_phone_btn) {
            // Tapping before the detail has loaded does nothing.
            if (dataBean != null) {
                callPhone(dataBean.getConstruction().getGridmanPhone());
            }
        } else if (viewId == R.id.give_up_btn) {
            showDialogs();
        }
    }

    private void callPhone(String telephoneNumber) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // With CALL_PHONE granted the number is dialed at once by ACTION_CALL; otherwise only the
        // permission is requested and this tap places no call.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // 已经拥有权限，执行拨打电话的逻辑
            Intent intent = new Intent(Intent.ACTION_CALL);
            // The number is appended unchanged after the tel: scheme; a null number gives the text
            // "tel:null".
            intent.setData(Uri.parse("tel:" + telephoneNumber));
            startActivity(intent);
        } else {
            // 没有权限，申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    CALL_PERMISSION_REQUEST_CODE);
        }
    }

    public void showDialogs() {
        // The first call builds the dialog through DialogUtils and stores it; later calls take the
        // else branch and show that same instance.
        if (dialog == null) {
            dialog = DialogUtils.createAlertDialogTitleContent(context, "提示", "确认要放弃实现该心愿吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first; the abandon request goes out only if the
                    // detail has loaded, using the construction's id.
                    dialog.dismiss();
                    if (dataBean != null) {
                        mPresenter.abandonWish(dataBean.getConstruction().getId());
                    }
                }
            });
        } else {
            dialog.show();
        }
    }

    /**
     * 查看图片
     */
    public void viewPluImg(int position, ArrayList<String> path) {
        // Opens the image viewer on the given list at position, with need_delete false so the
        // viewer is read-only, under CommonConstant.REQUEST_CODE_MAIN.
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", path);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }
}
