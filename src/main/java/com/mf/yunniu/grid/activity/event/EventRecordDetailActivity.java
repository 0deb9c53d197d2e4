/*
 * Shows one collection record read-only. initData reads the record id from the intent extra "id"
 * and asks the presenter for its detail. The detail arrives in getData, which fills the text
 * fields, a status label, a star level and an image grid. The grid adapter is built in initView
 * over mPicList, so getData refills that same list and notifies the adapter instead of replacing
 * the list. Tapping an image opens PlusImageActivity on the whole list.
 */
package com.mf.yunniu.grid.activity.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.event.AllectionRecordDetailBean;
import com.mf.yunniu.grid.contract.event.EventRecordDetailContract;
import com.mf.yunniu.view.MyGridView;

import java.util.ArrayList;

public class EventRecordDetailActivity extends MvpActivity<EventRecordDetailContract.EventRecordDetailContractPresenter> implements EventRecordDetailContract.IEventRecordDetailContractView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;

    private TextView handleDetailItem1;
    private TextView handleDetailItem2;
    private TextView handleDetailItem3;
    private TextView handleDetailItem4;
    private TextView handleDetailItem5;
    private TextView handleDetailItem6;
    private TextView handleDetailItem7;
    private TextView handleDetailLevel;
    private TextView handleDetailItem8;
    private MyGridView gvPic;
    private TextView handleDetailItem10;
    private TextView handleDetailItem11;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);

        handleDetailItem1 = findViewById(R.id.handle_detail_item1);
        handleDetailItem2 = findViewById(R.id.handle_detail_item2);
        handleDetailItem3 = findViewById(R.id.handle_detail_item3);
        handleDetailItem4 = findViewById(R.id.handle_detail_item4);
        handleDetailItem5 = findViewById(R.id.handle_detail_item5);
        handleDetailItem6 = findViewById(R.id.handle_detail_item6);
        handleDetailItem7 = findViewById(R.id.handle_detail_item7);
        handleDetailLevel = findViewById(R.id.handle_detail_level);
        handleDetailItem8 = findViewById(R.id.handle_detail_item8);
        gvPic = findViewById(R.id.gv_pic);
        handleDetailItem10 = findViewById(R.id.handle_detail_item10);
        handleDetailItem11 = findViewById(R.id.handle_detail_item11);

        // This placeholder stays if no data has arrived or the level is outside 1–5.
        handleDetailLevel.setText("-");

        // The adapter is given mPicList itself; later changes to that list reach the grid only
        // through notifyDataSetChanged.
        mGridViewAddImgAdapter = new GridViewShowAdapter(context, mPicList, 6);
        gvPic.setAdapter(mGridViewAddImgAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position goes along so the viewer opens on that image.
                viewPluImg(position, mPicList);
            }
        });

        ivBack.setOnClickListener(this);
        tvTitle.setText("征集记录");
    }

    public void viewPluImg(int position, ArrayList<String> mPicList) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to -1 when the extra is absent, and that value is still sent to the
        // presenter.
        collectId = getIntent().getIntExtra("id", -1);
        // The id is sent as a string by concatenation, for example 42 becomes "42".
        mPresenter.getAllectionRecord("" + collectId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_record_detail;
    }

    @Override
    public void getData(AllectionRecordDetailBean bean) {
        dataBean = bean.getData();

        handleDetailItem1.setText(dataBean.getMatterTypeName());
        handleDetailItem2.setText(dataBean.getChildMatterTypeName());
        handleDetailItem3.setText(dataBean.getIncidentFrom());
        handleDetailItem4.setText(dataBean.getReportedTime());
        handleDetailItem5.setText(dataBean.getOrderNo());

        // Status is a string code from "1" to "3", each with its own label and color. Any other
        // value leaves the view's previous text and color unchanged.
        switch (dataBean.getStatus()) {
            case "1":
                handleDetailItem6.setText("待确认");
                handleDetailItem6.setTextColor(getResources().getColor(R.color.colorBlue3));
                break;
            case "2":
                handleDetailItem6.setText("已确认");
                handleDetailItem6.setTextColor(getResources().getColor(R.color.colorGreen));
                break;
            case "3":
                handleDetailItem6.setText("已拒绝");
                handleDetailItem6.setTextColor(getResources().getColor(R.color.colorRed));
                break;
        }

        handleDetailItem7.setText(dataBean.getPosition());

        // Levels 1 to 5 map to one to five stars; any other value leaves the current text, "-" on
        // first load.
        switch (dataBean.getImportantLevel()) {
            case 1:
                handleDetailLevel.setText("一星");
                break;
            case 2:
                handleDetailLevel.setText("二星");
                break;
            case 3:
                handleDetailLevel.setText("三星");
                break;
            case 4:
                handleDetailLevel.setText("四星");
                break;
            case 5:
                handleDetailLevel.setText("五星");
                break;
        }

        handleDetailItem8.setText(dataBean.getDetailDesc());

        handleDetailItem10.setText(dataBean.getReportedName());
        handleDetailItem11.setText(dataBean.getReportedContact());

        // The list is refilled in place because the adapter holds this exact list. A null image
        // list leaves the grid empty.
        mPicList.clear();
        if (dataBean.getImageList() != null) {
            mPicList.addAll(dataBean.getImageList());
        }
        mGridViewAddImgAdapter.notifyDataSetChanged();
    }

    ArrayList<String> mPicList = new ArrayList<>();

    /**
     * Starts as an empty DTO so the field is non-null before getData first runs.
     */
    AllectionRecordDetailBean.DataDTO dataBean = new AllectionRecordDetailBean.DataDTO();
    int collectId;

    GridViewShowAdapter mGridViewAddImgAdapter;

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            back();
        }
    }

    @Override
    protected EventRecordDetailContract.EventRecordDetailContractPresenter createPresenter() {
        return new EventRecordDetailContract.EventRecordDetailContractPresenter();
    }
}
