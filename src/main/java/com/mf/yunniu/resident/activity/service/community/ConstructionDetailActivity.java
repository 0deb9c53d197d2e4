/*
 * Shows one community co-building item. initData reads the item id from the launching Intent and
 * asks the presenter for it, and the presenter answers through getConstructionDetail, which fills
 * the text fields and picks which sections show from the item's status. Two image grids are backed
 * by mPicList1 and mPicList2, lists that the adapters hold by reference, so each response refills
 * them in place and then notifies both adapters. Tapping a grid cell opens PlusImageActivity on
 * that grid's list. The button opens ClaimConstructionActivity for the loaded item, and an
 * EventBus event with code 1005 reloads the same item.
 */
package com.mf.yunniu.resident.activity.service.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.grid.community.ConstructionDetailBean;
import com.mf.yunniu.resident.contract.service.ConstructionDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConstructionDetailActivity extends MvpActivity<ConstructionDetailContract.ConstructionDetailPresenter> implements ConstructionDetailContract.IConstructionDetailView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView statusImg;
    private TextView constructionName;
    private TextView constructionId;
    private LinearLayout wishLayout1;
    private TextView wishUserName;
    private LinearLayout wishLayout5;
    private TextView constructionAmount2;
    private LinearLayout wishLayout2;
    private TextView wishRemark;
    private LinearLayout wishLayout4;
    private TextView wishClaimTime;
    private LinearLayout wishLayout3;
    private MyGridView gvPic;
    private LinearLayout constructionLayout5;
    private TextView constructionContent;
    private MyGridView gvPic2;
    private TextView constructionFinishTime;
    private LinearLayout wishLayout6;
    private TextView constructionAmount;
    private Button detailBtn;

    /**
     * Each adapter is built over one of the lists below and keeps that reference, so the lists are
     * cleared and refilled rather than reassigned, which lets the grids see new data.
     */
    GridViewShowAdapter gridViewShowAdapter1;
    GridViewShowAdapter gridViewShowAdapter2;
    /**
     * Last loaded item; it stays null until the first response that carries data, and onClick
     * checks it before use.
     */
    ConstructionDetailBean.DataBean dataBean;

    /**
     * Picture URLs for gvPic2, split from the item's content images.
     */
    public ArrayList<String> mPicList2 = new ArrayList<>();
    /**
     * Picture URLs for gvPic, split from the completion images and filled only when the status is
     * 3.
     */
    public ArrayList<String> mPicList1 = new ArrayList<>();

    @Override
    protected ConstructionDetailContract.ConstructionDetailPresenter createPresenter() {
        return new ConstructionDetailContract.ConstructionDetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_construction_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra yields 0, which is still sent to the presenter.
        int id = getIntent().getIntExtra("id", 0);
        mPresenter.getData(id);
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        statusImg = findViewById(R.id.status_img);
        constructionName = findViewById(R.id.construction_name);
        constructionId = findViewById(R.id.construction_id);
        wishLayout1 = findViewById(R.id.wish_layout_1);
        wishUserName = findViewById(R.id.wish_user_name);
        wishLayout5 = findViewById(R.id.wish_layout_5);
        constructionAmount2 = findViewById(R.id.construction_amount_2);
        wishLayout2 = findViewById(R.id.wish_layout_2);
        wishRemark = findViewById(R.id.wish_remark);
        wishLayout4 = findViewById(R.id.wish_layout_4);
        wishClaimTime = findViewById(R.id.wish_claim_time);
        wishLayout3 = findViewById(R.id.wish_layout_3);
        gvPic = findViewById(R.id.gv_pic);
        constructionLayout5 = findViewById(R.id.construction_layout_5);
        constructionContent = findViewById(R.id.construction_content);
        gvPic2 = findViewById(R.id.gv_pic2);
        constructionFinishTime = findViewById(R.id.construction_finish_time);
        wishLayout6 = findViewById(R.id.wish_layout_6);
        constructionAmount = findViewById(R.id.construction_amount);
        detailBtn = findViewById(R.id.detail_btn);

        ivBack.setOnClickListener(this);
        detailBtn.setOnClickListener(this);

        tvTitle.setText("社区共建");

        gridViewShowAdapter1 = new GridViewShowAdapter(context, mPicList1, 6);
        gvPic.setAdapter(gridViewShowAdapter1);
        // Each grid listener passes its own list, so the viewer opens on the pictures of the grid
        // that was tapped.
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPluImg(position, mPicList1);
            }
        });
        gridViewShowAdapter2 = new GridViewShowAdapter(context, mPicList2, 6);
        gvPic2.setAdapter(gridViewShowAdapter2);
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                viewPluImg(position, mPicList2);
            }
        });
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void getConstructionDetail(ConstructionDetailBean constructionDetailBean) {
        // dataBean is taken before the code check, so the status section further down runs for any
        // response that carries data, even when the code is not 200 and the text fields were
        // skipped.
        dataBean = constructionDetailBean.getData();
        // Clearing first keeps a repeated load, such as the reload from onEvent, from appending
        // the same URLs a second time.
        mPicList1.clear();
        mPicList2.clear();

        if (constructionDetailBean.getCode() == 200 && constructionDetailBean.getData() != null) {
            if (StringUtils.isNotEmpty(constructionDetailBean.getData().getConstruction().getContentImage())) {
                // A comma-separated value such as "a.jpg,b.jpg" becomes two entries, and an empty
                // piece between two commas is added as an empty entry.
                String[] str = constructionDetailBean.getData().getConstruction().getContentImage().split(",");
                for (String string : str) {
                    mPicList2.add(string);
                }
            }

            constructionId.setText("" + constructionDetailBean.getData().getConstruction().getId());
            // An empty name, expected time or content each shows "-" instead of a blank.
            if (StringUtils.isEmpty(dataBean.getConstruction().getName())) {
                constructionName.setText("-");
            } else {
                constructionName.setText(constructionDetailBean.getData().getConstruction().getName());
            }
            if (StringUtils.isEmpty(dataBean.getConstruction().getExpectTime())) {
                constructionFinishTime.setText("-");
            } else {
                constructionFinishTime.setText(constructionDetailBean.getData().getConstruction().getExpectTime());
            }
            if (StringUtils.isEmpty(dataBean.getConstruction().getContent())) {
                constructionContent.setText("-");
            } else {
                constructionContent.setText(constructionDetailBean.getData().getConstruction().getContent());
            }

            // A zero in either budget bound is treated as unset and leaves that side of "~" empty:
            // min 0 and max 500 give "~500", min 100 and max 0 give "100~", both zero give "~",
            // and 100 with 500 gives "100~500".
            if (dataBean.getConstruction().getBudgetMin() == 0) {
                if (dataBean.getConstruction().getBudgetMax() == 0) {
                    constructionAmount.setText("~");
                } else {
                    constructionAmount.setText("~" + constructionDetailBean.getData().getConstruction().getBudgetMax());
                }
            } else {
                if (dataBean.getConstruction().getBudgetMax() == 0) {
                    constructionAmount.setText("" + constructionDetailBean.getData().getConstruction().getBudgetMin() + "~");
                } else {
                    constructionAmount.setText("" + constructionDetailBean.getData().getConstruction().getBudgetMin() + "~" + constructionDetailBean.getData().getConstruction().getBudgetMax());
                }
            }
        }

        if (dataBean == null) {
            // No item data in this response, so no visibility changes.
        } else if (dataBean.getConstruction().getStatus() == 1) {  // 待接单
            // Status 1 hides the claim and completion sections and shows the button that opens the
            // claim screen.
            statusImg.setImageResource(R.drawable.auth_icon);

            wishLayout1.setVisibility(View.GONE);
            wishLayout2.setVisibility(View.GONE);
            wishLayout3.setVisibility(View.GONE);
            wishLayout4.setVisibility(View.GONE);
            detailBtn.setVisibility(View.VISIBLE);
            wishLayout5.setVisibility(View.GONE);

        } else if (dataBean.getConstruction().getStatus() == 2) {  // 已接单
            statusImg.setImageResource(R.drawable.auth_icon);

            // wishLayout1 is shown here, so the claimer name and claim time both show.
            wishLayout1.setVisibility(View.VISIBLE);
            wishLayout2.setVisibility(View.GONE);
            wishLayout3.setVisibility(View.GONE);

            detailBtn.setVisibility(View.GONE);
            wishLayout4.setVisibility(View.VISIBLE);
            wishLayout5.setVisibility(View.GONE);
            // An empty claim time shows "-", while claimUserName is set as it comes.
            if (StringUtils.isEmpty(dataBean.getConstruction().getClaimTime())) {
                wishClaimTime.setText("-");
            } else {
                wishClaimTime.setText(dataBean.getConstruction().getClaimTime());
            }
            wishUserName.setText(dataBean.getConstruction().getClaimUserName());

        } else if (dataBean.getConstruction().getStatus() == 3) {  // 完成
            // Status 3 does not touch wishLayout1, 2 or 3, so they keep whatever visibility they
            // already had; it fills in the completion pictures, claimer, remark and cost.
            statusImg.setImageResource(R.drawable.finish_icon);

            detailBtn.setVisibility(View.GONE);
            wishLayout4.setVisibility(View.GONE);
            wishLayout5.setVisibility(View.VISIBLE);
            wishLayout6.setVisibility(View.GONE);

            if (StringUtils.isNotEmpty(dataBean.getConstruction().getCompleteImage())) {
                String[] str = dataBean.getConstruction().getCompleteImage().split(",");
                for (String string : str) {
                    mPicList1.add(string);
                }
            }
            wishUserName.setText(dataBean.getConstruction().getClaimUserName());
            wishRemark.setText(dataBean.getConstruction().getCompleteDesc());
            constructionAmount2.setText(dataBean.getConstruction().getCompleteCost());
        }

        // Both grids are refreshed on every response, including one where the lists stayed empty,
        // so pictures from an earlier load disappear.
        gridViewShowAdapter1.notifyDataSetChanged();
        gridViewShowAdapter2.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.detail_btn && dataBean != null) {
            Intent intent = new Intent(this, ClaimConstructionActivity.class);
            intent.putExtra("id", dataBean.getConstruction().getId());
            startActivity(intent);
        }
    }

    /**
     * Opens PlusImageActivity at the tapped index of the given list, with need_delete set to
     * false, and expects a result under CommonConstant.REQUEST_CODE_MAIN.
     */
    public void viewPluImg(int position, ArrayList<String> list) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", list);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 在ui线程执行
    public void onEvent(EventUtil eventBean) {
        // An event with code 1005 reloads the item currently shown, by its construction id, so
        // getConstructionDetail rebuilds the lists and sections; events with other codes are
        // ignored.
        if (eventBean.getCode() == 1005) {
            mPresenter.getData(dataBean.getConstruction().getId());
        }
    }
}
