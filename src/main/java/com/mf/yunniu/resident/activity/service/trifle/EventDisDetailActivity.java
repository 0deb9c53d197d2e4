/*
 * Shows the detail of one publicised item, read-only. It reads an id from the launching intent and
 * asks the presenter for the item and for its type. When the detail result comes back through
 * ResultlittleThing, it fills the text fields and two picture grids: confirm images go in the
 * first grid and publicity images in the second. Tapping a picture opens PlusImageActivity on that
 * grid's list at the tapped position, with deletion turned off.
 */
package com.mf.yunniu.resident.activity.service.trifle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.resident.bean.trifle.ThingDetailBean;
import com.mf.yunniu.resident.bean.trifle.ThingStatusBean;
import com.mf.yunniu.resident.contract.service.trifle.EventDisDetailContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class EventDisDetailActivity extends MvpActivity<EventDisDetailContract.EventDisDetailPresenter> implements EventDisDetailContract.IEventDisDetailView {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ScrollView scrollView;
    private TextView thingName;
    private TextView thingContent;
    private TextView timeLostFoundTitle;
    private TextView thingAddress;
    private TextView addressLostFoundTitle;
    private TextView thingScale;
    private TextView thingAmount;
    private TextView thingEffect;
    private MyGridView gvPic;
    private TextView constructionUnit;
    private TextView constructionLimit;
    private MyGridView gvPic2;
    /**
     * Adapters for the two grids, built in initView over mPicList1 and mPicList2;
     * ResultlittleThing refills those lists in place and then calls notifyDataSetChanged on both
     * adapters.
     */
    public GridViewShowAdapter mGridViewAddImgAdapter1;
    public GridViewShowAdapter mGridViewAddImgAdapter2;
    /**
     * Picture URLs for the first and second grid, filled from comma-separated strings; the same
     * list objects are handed to the full-screen viewer, so a tap index is a position in them.
     */
    public ArrayList<String> mPicList1 = new ArrayList<>();
    public ArrayList<String> mPicList2 = new ArrayList<>();
    /**
     * Last detail payload; it is kept across responses, so the image step in ResultlittleThing
     * still runs on an older payload when a later response is not code 200.
     */
    ThingDetailBean.DataDTO dataDTO;
    int projId=0;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        scrollView = findViewById(R.id.scroll_view);
        thingName = findViewById(R.id.thing_name);
        thingContent = findViewById(R.id.thing_content);
        timeLostFoundTitle = findViewById(R.id.time_lost_found_title);
        thingAddress = findViewById(R.id.thing_address);
        addressLostFoundTitle = findViewById(R.id.address_lost_found_title);
        thingScale = findViewById(R.id.thing_scale);
        thingAmount = findViewById(R.id.thing_amount);
        thingEffect = findViewById(R.id.thing_effect);
        gvPic = findViewById(R.id.gv_pic);
        constructionUnit = findViewById(R.id.construction_unit);
        constructionLimit = findViewById(R.id.construction_limit);
        gvPic2 = findViewById(R.id.gv_pic2);
        tvTitle.setText("公示详情");
        ivBack.setOnClickListener(v -> {
            back();
        });
        // Each grid gets its own adapter and its own click listener, so a tap opens the viewer on
        // the matching list.
        mGridViewAddImgAdapter1 = new GridViewShowAdapter(context, mPicList1, 6);
        gvPic.setAdapter(mGridViewAddImgAdapter1);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                viewPluImg(pos, mPicList1);
            }
        });
        mGridViewAddImgAdapter2 = new GridViewShowAdapter(context, mPicList2, 6);
        gvPic2.setAdapter(mGridViewAddImgAdapter2);
        gvPic2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                viewPluImg(pos, mPicList2);
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Stays -1 when the extra is missing, and that value is still sent to both presenter
        // calls.
        projId = getIntent().getIntExtra("id",-1);
        // Both requests use the same id; only the detail result is rendered on this screen.
        mPresenter.getlittleThingById(projId);
        mPresenter.getType(projId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_dis_detail;
    }

    @Override
    protected EventDisDetailContract.EventDisDetailPresenter createPresenter() {
        return new EventDisDetailContract.EventDisDetailPresenter();
    }

    @Override
    public void ResultlittleThing(ThingDetailBean thingDetailBean) {
        // Only a 200 response updates the text. Each string field falls back to an empty string
        // when StringUtils reports it empty, which also clears any earlier value. Budget is
        // numeric and is shown through String.valueOf with no empty check.
        if (thingDetailBean.getCode() == 200) {
            dataDTO = thingDetailBean.getData();
            if (StringUtils.isNotEmpty(dataDTO.getName())){
                thingName.setText(dataDTO.getName());

            }else {
                thingName.setText("");
            }

            if (StringUtils.isNotEmpty(dataDTO.getContent())) {
                thingContent.setText(dataDTO.getContent());
            } else {
                thingContent.setText("");
            }
            if (StringUtils.isNotEmpty(dataDTO.getPosition())) {
                thingAddress.setText(dataDTO.getPosition());
            } else {
                thingAddress.setText("");
            }
            if (StringUtils.isNotEmpty(dataDTO.getAgency())) {
                thingScale.setText(dataDTO.getAgency());
            } else {
                thingScale.setText("");
            }
            thingAmount.setText(String.valueOf(dataDTO.getBudget()));
            if (StringUtils.isNotEmpty(dataDTO.getEffect())) {
                thingEffect.setText(dataDTO.getEffect());
            } else {
                thingEffect.setText("");
            }
            if (StringUtils.isNotEmpty(dataDTO.getConstructionAgency())) {
                constructionUnit.setText(dataDTO.getConstructionAgency());
            } else {
                constructionUnit.setText("");
            }
            if (StringUtils.isNotEmpty(dataDTO.getConstructionLimit())) {
                constructionLimit.setText(dataDTO.getConstructionLimit());
            } else {
                constructionLimit.setText("");
            }
        }
        // The image lists are refilled outside the code check, using whichever payload is stored.
        // A list is cleared only when the split gives at least one entry: "a.jpg,b.jpg" becomes
        // [a.jpg, b.jpg], while a value made only of commas splits to an empty array and the old
        // pictures stay.
        if (dataDTO != null && StringUtils.isNotEmpty(dataDTO.getConfirmImages())){
            String[] pics=dataDTO.getConfirmImages().split(",");
            if (pics.length>0){
                mPicList1.clear();
                for (String s:pics){
                    mPicList1.add(s);
                }

            }
        }
        if (dataDTO != null && StringUtils.isNotEmpty(dataDTO.getPublicityImages())){
            String[] pics=dataDTO.getPublicityImages().split(",");
            if (pics.length>0){
                mPicList2.clear();
                for (String s:pics){
                    mPicList2.add(s);
                }
            }
        }
        // Both grids are redrawn on every result, even when neither list changed.
        mGridViewAddImgAdapter1.notifyDataSetChanged();
        mGridViewAddImgAdapter2.notifyDataSetChanged();
    }

    @Override
    public void ThingStatus(ThingStatusBean thingStatusBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }
    /**
     * Opens the full-screen viewer at the tapped position over the given list, with deletion
     * turned off; REQUEST_CODE_MAIN is the request code passed with it.
     */
    public void viewPluImg(int position, ArrayList<String> pics) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", pics);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);//展示图片，不要显示删除按钮
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }
}
