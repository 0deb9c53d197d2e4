/*
 * Shows the details of one community welfare wish and lets the user view its pictures or go on to
 * claim it. initData reads the id passed in the intent and asks the presenter for the detail,
 * which comes back through getWishDetail. That callback sets the status icon, the section
 * visibility, the text fields and three picture lists, then asks the presenter for the resident
 * type dictionary. getResidentType turns the wish's focus-person codes into readable labels. The
 * last loaded welfareBean is shared by the claim button, the type mapping and the reload on event
 * code 1005.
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
import com.mf.yunniu.grid.bean.ResidentTypeBean;
import com.mf.yunniu.resident.bean.service.WishDetailBean;
import com.mf.yunniu.resident.contract.service.WishDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WishDetailActivity extends MvpActivity<WishDetailContract.WishDetailPresenter> implements WishDetailContract.IWishDetailView, View.OnClickListener {

    /**
     * Id read from the launching intent; it is only used for the first load.
     */
    int requestId;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView statusImg;
    private TextView wishName;
    private TextView wishId;
    private LinearLayout wishLayout1;
    private TextView wishUserName;
    private LinearLayout wishLayout2;
    private TextView wishRemark;
    private LinearLayout wishLayout4;
    private TextView wishClaimTime;
    private LinearLayout wishLayout3;
    private MyGridView gvPic;
    private LinearLayout wishLayout5;
    private TextView wishContent;
    private MyGridView gvPic2;
    private TextView wishFinishTime;
    private TextView wishResidents;
    private TextView wishAboutDesc;
    private MyGridView gvPic3;
    GridViewShowAdapter gridViewShowAdapter1;
    GridViewShowAdapter gridViewShowAdapter2;
    GridViewShowAdapter gridViewShowAdapter3;
    private Button detailBtn;
    /**
     * Completion pictures for gvPic; filled only when the wish has status 3.
     */
    public  ArrayList<String> mPicList1 = new ArrayList<>();//照片1
    /**
     * Content pictures for gvPic2, taken from the comma-separated content image field.
     */
    public  ArrayList<String> mPicList2 = new ArrayList<>();//照片2
    /**
     * Resident description pictures for gvPic3, taken from the comma-separated resident
     * description image field.
     */
    public  ArrayList<String> mPicList3 = new ArrayList<>();//照片3
    /**
     * Welfare part of the last successful detail response; stays null until one arrives and keeps
     * its old value when a later response is not code 200.
     */
    WishDetailBean.DataBean.WelfareBean welfareBean;
    /**
     * Last successful type dictionary response; it is stored here but the labels are built from
     * the method argument.
     */
    ResidentTypeBean residentTypeBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_wish_detail;
    }

    @Override
    protected WishDetailContract.WishDetailPresenter createPresenter() {
        return new WishDetailContract.WishDetailPresenter();
    }

    /**
     * Binds every view, wires the back and claim clicks, and sets up three picture grids that are
     * built the same way.
     */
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
        ivBack.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
        tvTitle.setText("社区公益");

        // Each grid adapter gets one picture list and the value 6; the lists are later refilled in
        // place, followed by notifyDataSetChanged.
        gridViewShowAdapter1 = new GridViewShowAdapter(context,mPicList1,6);
        gvPic.setAdapter(gridViewShowAdapter1);
        // A tap passes the tapped index and that grid's own list, so the viewer opens on the same
        // picture.
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long id) {
                viewPluImg(position,mPicList1);
            }
        });
        gridViewShowAdapter2 = new GridViewShowAdapter(context,mPicList2,6);
        gvPic2.setAdapter(gridViewShowAdapter2);
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long id) {
                viewPluImg(position,mPicList2);
            }
        });
        gridViewShowAdapter3 = new GridViewShowAdapter(context,mPicList3,6);
        gvPic3.setAdapter(gridViewShowAdapter3);
        gvPic3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long id) {
                viewPluImg(position,mPicList3);
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to 0 when the caller put no "id" extra; the request is still sent with that
        // value.
        requestId = getIntent().getIntExtra("id",0);
        mPresenter.getData(requestId);
    }

    /**
     * Fills the screen from one detail response. Running it again, for example after the 1005
     * reload, replaces the pictures and does not add to them.
     */
    @Override
    public void getWishDetail(WishDetailBean welfareBean1) {
        // The lists are cleared before the code check, so a response other than 200 leaves all
        // three grids empty and the text fields unchanged.
        mPicList3.clear();
        mPicList1.clear();
        mPicList2.clear();
        if (welfareBean1.getCode() == 200){

            if (welfareBean1.getData() != null) {
                welfareBean = welfareBean1.getData().getWelfare();
                // Status 1 hides the claim and completion sections and shows the claim button.
                // Status 2 shows the claimant and claim time. Status 3 hides the button and claim time and
                // fills the completion pictures. Any other status changes no visibility.
                if (welfareBean.getStatus() == 1){
                    statusImg.setImageResource(R.drawable.auth_icon);
                    wishLayout1.setVisibility(View.GONE);
                    wishLayout2.setVisibility(View.GONE);
                    wishLayout3.setVisibility(View.GONE);
                    wishLayout4.setVisibility(View.GONE);
                    detailBtn.setVisibility(View.VISIBLE);
                } else if (welfareBean.getStatus() == 2){
                    statusImg.setImageResource(R.drawable.confirm_icon);
                    wishLayout1.setVisibility(View.VISIBLE);
                    wishLayout2.setVisibility(View.GONE);
                    wishLayout3.setVisibility(View.GONE);
                    detailBtn.setVisibility(View.GONE);
                    wishLayout4.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(welfareBean.getClaimTime())){
                        wishClaimTime.setText("-");
                    } else {
                        wishClaimTime.setText(welfareBean.getClaimTime());
                    }
                } else if (welfareBean.getStatus() == 3){
                    statusImg.setImageResource(R.drawable.finish_icon);
                    wishLayout1.setVisibility(View.VISIBLE);
                    wishLayout2.setVisibility(View.VISIBLE);
                    wishLayout3.setVisibility(View.VISIBLE);
                    detailBtn.setVisibility(View.GONE);
                    wishLayout4.setVisibility(View.GONE);
                    // Status 3 is the only branch that fills mPicList1, so the completion grid
                    // stays empty for every other status.
                    if (StringUtils.isNotEmpty(welfareBean1.getData().getWelfare().getCompleteImage())){
                        // String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two
                        // entries, but a leading comma adds an empty first entry.
                        for (String s:welfareBean1.getData().getWelfare().getCompleteImage().split(",")) {
                            mPicList1.add(s);
                        }
                    }

                }

                if (StringUtils.isNotEmpty(welfareBean1.getData().getWelfare().getResidentDescImage())){
                    for (String s:welfareBean1.getData().getWelfare().getResidentDescImage().split(",")) {
                        mPicList3.add(s);
                    }
                }

                if (StringUtils.isNotEmpty(welfareBean1.getData().getWelfare().getContentImage())){
                    for (String s:welfareBean1.getData().getWelfare().getContentImage().split(",")) {
                        mPicList2.add(s);
                    }
                }

                // Appending "" turns the id into its decimal text, so an id of 42 shows as "42".
                wishId.setText(welfareBean1.getData().getWelfare().getId()+"");
                // Each text field shows "-" when its value is empty, so a blank field never shows
                // as an empty line.
                if (StringUtils.isEmpty(welfareBean.getName())){
                    wishName.setText("-");
                } else {
                    wishName.setText(welfareBean1.getData().getWelfare().getName());
                }
                if (StringUtils.isEmpty(welfareBean.getExpectTime())){
                    wishFinishTime.setText("-");
                } else {
                    wishFinishTime.setText(welfareBean1.getData().getWelfare().getExpectTime());
                }
                if (StringUtils.isEmpty(welfareBean.getResidentDesc())){
                    wishAboutDesc.setText("-");
                } else {
                    wishAboutDesc.setText(welfareBean1.getData().getWelfare().getResidentDesc());
                }

                if (StringUtils.isEmpty(welfareBean.getClaimUserName())){
                    wishUserName.setText("-");
                } else {
                    wishUserName.setText(welfareBean1.getData().getWelfare().getClaimUserName());
                }
                if (StringUtils.isEmpty(welfareBean.getCompleteDesc())){
                    wishRemark.setText("-");
                } else {
                    wishRemark.setText(welfareBean1.getData().getWelfare().getCompleteDesc());
                }
                if (StringUtils.isEmpty(welfareBean.getContent())){
                    wishContent.setText("-");
                } else {
                    wishContent.setText(welfareBean1.getData().getWelfare().getContent());
                }

            }
        }
        // The adapters are notified even when the response failed, so the emptied grids are
        // redrawn.
        gridViewShowAdapter1.notifyDataSetChanged();
        gridViewShowAdapter2.notifyDataSetChanged();
        gridViewShowAdapter3.notifyDataSetChanged();
        // The type dictionary is requested only after welfareBean has been set, because
        // getResidentType reads its focus-person codes. A failed detail response still triggers
        // this request.
        mPresenter.getType();
    }

    @Override
    public void getResidentType(ResidentTypeBean residentTypeBean) {
        if (residentTypeBean.getCode() == 200){
            this.residentTypeBean = residentTypeBean;
            String content = "";
            // With no loaded wish or an empty focus-person field, the loop runs zero times and the
            // field is set to an empty string instead of "-".
            for (String s:(welfareBean == null || StringUtils.isEmpty(welfareBean.getFocusPerson()) ? new String[0] : welfareBean.getFocusPerson().split(","))) {
                // A code that matches no dictionary entry adds nothing, and a code listed twice
                // adds its label twice.
                for (ResidentTypeBean.DataBean dataBean:residentTypeBean.getData()) {
                    if (dataBean.getDictValue().equals(s)){
                        // Only the first label goes in without a leading comma, so the result
                        // never starts with ",".
                        if (StringUtils.isEmpty(content)){
                            content = dataBean.getDictLabel();
                        } else {
                            content = content +","+dataBean.getDictLabel();
                        }
                    }
                }
            }
            wishResidents.setText(content);

        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }


    /**
     * Clicks are dispatched by view id: the back icon closes the screen and the claim button opens
     * ClaimWelfareActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                WishDetailActivity.this.finish();
                break;
            case R.id.detail_btn:
                // Uses the id from the loaded detail rather than requestId, so a tap before the
                // detail has loaded does nothing.
                if (welfareBean == null) {
                    break;
                }
                Intent intent = new Intent(WishDetailActivity.this,ClaimWelfareActivity.class);
                intent.putExtra("id",welfareBean.getId());
                startActivity(intent);
                break;

        }
    }
    /**
     * Opens PlusImageActivity on the given list at the tapped index with deletion turned off, so
     * the viewer only displays the pictures.
     */
    public void viewPluImg(int position,ArrayList<String> mPicList) {
        Intent intent = new Intent(context,
                PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list",mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete",false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * Runs on the main thread. Event code 1005 reloads the detail with the id of the last loaded
     * wish, which refreshes the status and pictures through getWishDetail. Other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil){
        if (eventUtil.getCode() == 1005){
            mPresenter.getData(welfareBean.getId());
        }

    }
}
