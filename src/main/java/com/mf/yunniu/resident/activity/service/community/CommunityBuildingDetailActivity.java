/*
 * Shows the detail of one community building wish. initData takes the id from the intent and asks
 * the presenter for it at once. The reply arrives in getCommunityBuildingDetail, which rebuilds
 * three image lists from comma-separated URL strings, sets the text fields, and shows or hides
 * layout sections and the button by the item's status. initView wires each of three grids to its
 * own list through a GridViewShowAdapter. A tap on a grid opens that list in PlusImageActivity,
 * starting at the tapped image.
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
import com.mf.yunniu.grid.bean.ResidentTypeBean;
import com.mf.yunniu.resident.bean.service.WishDetailBean;
import com.mf.yunniu.resident.contract.service.CommunityBuildingDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class CommunityBuildingDetailActivity extends MvpActivity<CommunityBuildingDetailContract.CommunityBuildingDetailPresenter>
        implements CommunityBuildingDetailContract.ICommunityBuildingDetailView {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView statusImg;
    private TextView wishName;
    private TextView wishId;
    private TextView wishContent;
    private LinearLayout wishLayout1;
    private TextView wishUserName;
    private LinearLayout wishLayout2;
    private TextView wishRemark;
    private LinearLayout wishLayout4;
    private TextView wishClaimTime;
    private LinearLayout wishLayout3;
    private MyGridView gvPic;
    private LinearLayout wishLayout5;
    private TextView wishFinishTime;
    private MyGridView gvPic2;
    private TextView wishResidents;
    private TextView wishAboutDesc;
    private MyGridView gvPic3;
    private Button detailBtn;

    @Override
    protected CommunityBuildingDetailContract.CommunityBuildingDetailPresenter createPresenter() {
        return new CommunityBuildingDetailContract.CommunityBuildingDetailPresenter();
    }

    /**
     * Set on each detail reply from data.welfare, or null when the reply has no data.
     */
    WishDetailBean.DataBean.WelfareBean welfareBean;
    ResidentTypeBean residentTypeBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_building_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int id = getIntent().getIntExtra("id",0);
        // The id defaults to 0 when the extra is missing, and the request is made with it anyway.
        mPresenter.getData(id);
    }


    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        statusImg = findViewById(R.id.status_img);
        wishName = findViewById(R.id.wish_name);
        wishId = findViewById(R.id.wish_id);
        wishLayout1 = findViewById(R.id.wish_layout_1);
        wishUserName = findViewById(R.id.wish_user_name);
        wishLayout2 = findViewById(R.id.wish_layout_2);
        wishRemark = findViewById(R.id.wish_remark);
        wishLayout4 = findViewById(R.id.wish_layout_4);
        wishClaimTime = findViewById(R.id.wish_claim_time);
        wishLayout3 = findViewById(R.id.wish_layout_3);
        gvPic = findViewById(R.id.gv_pic);
        wishLayout5 = findViewById(R.id.wish_layout_5);
        wishContent = findViewById(R.id.wish_content);
        gvPic2 = findViewById(R.id.gv_pic2);
        wishFinishTime = findViewById(R.id.wish_finish_time);
        wishResidents = findViewById(R.id.wish_residents);
        wishAboutDesc = findViewById(R.id.wish_about_desc);
        gvPic3 = findViewById(R.id.gv_pic3);
        detailBtn = findViewById(R.id.detail_btn);

        tvTitle.setText("心愿详情");

        ivBack.setOnClickListener(v -> back());


        // Each adapter is given one of the field-initialized lists, which already exist because
        // field initializers run at construction. The reply handler later clears and refills those
        // same list objects and notifies the adapter rather than replacing them.
        gridViewShowAdapter1 = new GridViewShowAdapter(context, mPicList1, 6);
        gvPic.setAdapter(gridViewShowAdapter1);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click handler passes the list itself, so the tapped position indexes the
                // images currently shown in this grid.
                viewPluImg(i, mPicList1);
            }
        });

        gridViewShowAdapter2 = new GridViewShowAdapter(context, mPicList2, 6);
        gvPic2.setAdapter(gridViewShowAdapter2);
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                viewPluImg(i, mPicList2);
            }
        });

        gridViewShowAdapter3 = new GridViewShowAdapter(context, mPicList3, 6);
        gvPic3.setAdapter(gridViewShowAdapter3);
        gvPic3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                viewPluImg(i, mPicList3);
            }
        });
    }

    GridViewShowAdapter gridViewShowAdapter1;
    GridViewShowAdapter gridViewShowAdapter2;
    GridViewShowAdapter gridViewShowAdapter3;

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getCommunityBuildingDetail(WishDetailBean wishDetailBean) {
        welfareBean = wishDetailBean.getData() != null ? wishDetailBean.getData().getWelfare() : null;

            // Clearing first keeps a repeated reply from appending its URLs after the previous
            // ones.
            mPicList3.clear();
        mPicList1.clear();
        mPicList2.clear();


        if (wishDetailBean.getCode() == 200 && wishDetailBean.getData() != null) {
            // Only statuses 1, 2 and 3 change visibility. Each branch sets just some views, so any
            // view a branch leaves out keeps the state it had from the layout or an earlier reply,
            // and any other status leaves all of them as they were.
            if (welfareBean.getStatus() == 1) {//待认领
                wishLayout1.setVisibility(View.GONE);
                wishLayout2.setVisibility(View.GONE);
                wishLayout3.setVisibility(View.GONE);
                wishLayout4.setVisibility(View.GONE);
                detailBtn.setVisibility(View.VISIBLE);
            } else if (welfareBean.getStatus() == 2) {//执行中
                wishLayout2.setVisibility(View.GONE);
                wishLayout3.setVisibility(View.GONE);
                detailBtn.setVisibility(View.GONE);
                wishLayout4.setVisibility(View.VISIBLE);
                wishClaimTime.setText(welfareBean.getClaimTime());
            } else if (welfareBean.getStatus() == 3) {//已完成
                detailBtn.setVisibility(View.GONE);
                wishLayout4.setVisibility(View.GONE);
                // Completion images go only into the first list and only for status 3; for other
                // statuses that grid stays empty after the clear above.
                if (StringUtils.isNotEmpty(wishDetailBean.getData().getWelfare().getCompleteImage())) {
                    // String.split drops trailing empty strings but keeps leading ones. For
                    // example, "a.jpg,b.jpg" gives two URLs, "a.jpg," gives one, and ",a.jpg"
                    // gives an empty entry followed by a.jpg.
                    for (String url : wishDetailBean.getData().getWelfare().getCompleteImage().split(",")) {
                        mPicList1.add(url);
                    }
                }
            }

            if (StringUtils.isNotEmpty(wishDetailBean.getData().getWelfare().getResidentDescImage())) {
                for (String url : wishDetailBean.getData().getWelfare().getResidentDescImage().split(",")) {
                    mPicList3.add(url);
                }
            }

            if (StringUtils.isNotEmpty(wishDetailBean.getData().getWelfare().getContentImage())) {
                for (String url : wishDetailBean.getData().getWelfare().getContentImage().split(",")) {
                    mPicList2.add(url);
                }
            }

            wishName.setText(wishDetailBean.getData().getWelfare().getName());
            // Appending an empty string turns the id into text, so a numeric id reaches setText as
            // characters instead of being read as a resource id.
            wishId.setText(wishDetailBean.getData().getWelfare().getId() + "");
            wishFinishTime.setText(wishDetailBean.getData().getWelfare().getExpectTime());
            wishAboutDesc.setText(wishDetailBean.getData().getWelfare().getResidentDesc());
            wishUserName.setText(wishDetailBean.getData().getWelfare().getClaimUserName());
            wishRemark.setText(wishDetailBean.getData().getWelfare().getCompleteDesc());
            wishContent.setText(wishDetailBean.getData().getWelfare().getContent());
        }
        // These run outside the code check, so a reply with another code or no data still
        // refreshes the three grids, now empty after the clears.
        gridViewShowAdapter1.notifyDataSetChanged();
        gridViewShowAdapter2.notifyDataSetChanged();
        gridViewShowAdapter3.notifyDataSetChanged();
    }

    /**
     * Opens the image viewer with the given list and start position and with need_delete set to
     * false, starting it for a result under CommonConstant.REQUEST_CODE_MAIN.
     */
    public void viewPluImg(int position, ArrayList<String> pic_floderList) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", pic_floderList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }


    /**
     * The first list holds completion images for gvPic, the second content images for gvPic2, and
     * the third resident description images for gvPic3.
     */
    public ArrayList<String> mPicList1 = new ArrayList<>();
    public ArrayList<String> mPicList2 = new ArrayList<>();
    public ArrayList<String> mPicList3 = new ArrayList<>();
}
