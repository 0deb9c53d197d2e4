/*
 * Shows a ranked list of scores titled 文明分, with four tabs that choose a time type sent to the
 * presenter along with the department id. initView wires the tabs and the list adapter, then calls
 * showTitle(1), which highlights the first tab and asks for data. initData reads deptId and the
 * stored resident record, then asks for data again. Every request goes through requestList, which
 * sends deptId and the current timeType. The presenter answers through getCivilizationList or
 * getWallPaperFailed; both replace the contents of the shared list and refresh the adapter.
 */
package com.mf.yunniu.resident.activity.service;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.bean.service.CivilizationListBean;
import com.mf.yunniu.resident.contract.service.CivilizationListContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 文明分
 */
public class CivilizationListActivity extends MvpListActivity<CivilizationListContract.CivilizationListPresenter>
        implements CivilizationListContract.ICivilizationListView , View.OnClickListener{

    /**
     * Backing list handed to the adapter in initView; replies clear and refill this same instance
     * rather than replacing it, so the adapter always sees the current rows.
     */
    List<CivilizationListBean.DataBean> list = new ArrayList<>();
    /**
     * Department id read from MMKV in initData, 0 when nothing is stored, and sent with every list
     * request.
     */
    int deptId;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView loginImg;
    private TextView civilizationTitle1;
    private LinearLayout title1Layout;
    private TextView title1Txt;
    private TextView title1Line;
    private LinearLayout title2Layout;
    private TextView title2Txt;
    private TextView title2Line;
    private LinearLayout title3Layout;
    private TextView title3Txt;
    private TextView title3Line;
    private LinearLayout title4Layout;
    private TextView title4Txt;
    private TextView title4Line;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView recyclerview;
    ResidentDetailBean residentDetailBean;
    /**
     * Taken from the first info entry of the stored resident record; stays 0 when that record has
     * no info entries.
     */
    int communityId = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_civilization;
    }


    @Override
    protected CivilizationListContract.CivilizationListPresenter createPresenter() {
        return new CivilizationListContract.CivilizationListPresenter();
    }


    @Override
    public void initView() {

        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        loginImg = findViewById(R.id.login_img);
        civilizationTitle1 = findViewById(R.id.civilization_title1);
        title1Layout = findViewById(R.id.title1_layout);
        title1Txt = findViewById(R.id.title1_txt);
        title1Line = findViewById(R.id.title1_line);
        title2Layout = findViewById(R.id.title2_layout);
        title2Txt = findViewById(R.id.title2_txt);
        title2Line = findViewById(R.id.title2_line);
        title3Layout = findViewById(R.id.title3_layout);
        title3Txt = findViewById(R.id.title3_txt);
        title3Line = findViewById(R.id.title3_line);
        title4Layout = findViewById(R.id.title4_layout);
        title4Txt = findViewById(R.id.title4_txt);
        title4Line = findViewById(R.id.title4_line);
        refreshlayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);

        title1Layout.setOnClickListener(this);
        title2Layout.setOnClickListener(this);
        title3Layout.setOnClickListener(this);
        title4Layout.setOnClickListener(this);
        tvTitle.setText("文明分");

        // Each row binds one ranking entry; the rank shown comes from the row position, not from
        // the data, so rows rank in the order the response lists them.
        initListView(new BaseQuickAdapter<CivilizationListBean.DataBean, BaseViewHolder>(R.layout.item_census,
                list) {
            @Override
            protected void convert(BaseViewHolder helper, CivilizationListBean.DataBean item) {
                helper.setText(R.id.item_census_text_3, item.getName())
                        .setText(R.id.item_census_text_2, item.getGridName());
                // Only the score sits inside the colour tag, so a grade of 85 renders as "85分"
                // with just "85" in blue.
                String s = "<font color='#1D77FF'>" + item.getTotalGrade() + "</font>";
                helper.setText(R.id.item_census_text_4, Html.fromHtml( s+"分"));
                CircleImageView circleImageView = helper.getView(R.id.item_census_img);
                // Disk caching is off, so an avatar not held in memory is fetched again from its
                // source; the placeholder shows until it arrives.
                Glide.with(CivilizationListActivity.this)
                        .load(item.getHead())
                        .placeholder(R.drawable.male_icon)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(circleImageView);
                // Rows are recycled, so every branch below sets both text and background: the
                // medal cases blank the text and the default case clears the background, otherwise
                // a reused row could keep an old number or medal.
                TextView prize = helper.getView(R.id.item_census_text_1);

                // 前三名显示奖牌图标，其余显示名次
                switch (helper.getPosition()) {
                    case 0:
                        prize.setText("");
                        prize.setBackground(getResources().getDrawable(R.drawable.list_first));
                        break;
                    case 1:
                        prize.setText("");
                        prize.setBackground(getResources().getDrawable(R.drawable.list_second));
                        break;
                    case 2:
                        prize.setText("");
                        prize.setBackground(getResources().getDrawable(R.drawable.list_third));
                        break;
                    default:
                        // Positions start at 0, so the fourth row (position 3) shows "4".
                        prize.setText((helper.getPosition() + 1) + "");
                        prize.setBackground(null);
                        break;
                }
            }
        });
        // Highlights the first tab and, through showTitle, sends a request with timeType 1.
        showTitle(1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deptId = MMKVUtils.getInteger("deptId", 0);
        String residentInfo = MMKVUtils.getString("residentDetailBean");
        // Parses the JSON stored under "residentDetailBean" with the inherited gson instance;
        // getData().getInfo() is read without null checks, so a stored record with an info list is
        // expected here.
        residentDetailBean = gson.fromJson(residentInfo, ResidentDetailBean.class);
        if (residentDetailBean.getData().getInfo().size() > 0 ) {
            communityId = residentDetailBean.getData().getInfo().get(0).getCommunityId();
        }

        // pageNum is reset to 1 before asking, although requestList itself sends no page number.
        pageNum = 1;
        requestList();
    }

    @Override
    public void getCivilizationList(CivilizationListBean civilizationListBean) {
        // Clearing first means a null or empty reply leaves the list empty instead of keeping the
        // rows of an earlier request.
        list.clear();
        if (civilizationListBean != null && civilizationListBean.getData() != null && civilizationListBean.getData().size() > 0) {
            list.addAll(civilizationListBean.getData());
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void requestList() {
        // Only deptId and timeType are sent, so switching tabs is the only thing that changes one
        // request from the next.
        mPresenter.getCareList(deptId, timeType);
    }

    @Override
    protected void onListItemClick(Object data) {

    }


    @Override
    public void getWallPaperFailed(Throwable throwable) {
        // On failure the list is emptied, so rows from the previous tab are not left showing under
        // the newly selected one.
        list.clear();
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        // Maps each of the four tab layouts, the only views given this listener, to time types 1
        // to 4.
        switch (view.getId()) {
            case R.id.title1_layout:
                showTitle(1);
                break;
            case R.id.title2_layout:
                showTitle(2);
                break;
            case R.id.title3_layout:
                showTitle(3);
                break;
            case R.id.title4_layout:
                showTitle(4);
                break;
        }
    }
    /**
     * Current time type, starting at 1; written only by showTitle and read by requestList.
     */
    int timeType = 1;


    /**
     * 切换时间类型并刷新列表
     *
     * @param type 时间类型
     */
    public void showTitle(int type) {
        //以下信息全部恢复默认，更改时间条件后触发接口获取数据，重置信息。
        title1Line.setBackground(null);
        // All four tabs are reset first so that only the chosen one ends up highlighted; a type
        // outside 1 to 4 leaves none highlighted but is still stored and requested.
        title1Txt.setTextColor(getResources().getColor(R.color.colordark));
        title1Txt.setTypeface(null, Typeface.NORMAL);

        title2Line.setBackground(null);
        title2Txt.setTextColor(getResources().getColor(R.color.colordark));
        title2Txt.setTypeface(null, Typeface.NORMAL);

        title3Line.setBackground(null);
        title3Txt.setTextColor(getResources().getColor(R.color.colordark));
        title3Txt.setTypeface(null, Typeface.NORMAL);

        title4Line.setBackground(null);
        title4Txt.setTextColor(getResources().getColor(R.color.colordark));
        title4Txt.setTypeface(null, Typeface.NORMAL);
        // Must be stored before the requestList call at the end, which reads it.
        timeType = type;
        switch (type) {
            case 1:
                title1Line.setBackground(getResources().getDrawable(R.color.colorBlue));
                title1Txt.setTextColor(getResources().getColor(R.color.colorBlue));
                title1Txt.setTypeface(null, Typeface.BOLD);
                break;
            case 2:
                title2Line.setBackground(getResources().getDrawable(R.color.colorBlue));
                title2Txt.setTextColor(getResources().getColor(R.color.colorBlue));
                title2Txt.setTypeface(null, Typeface.BOLD);
                break;
            case 3:
                title3Line.setBackground(getResources().getDrawable(R.color.colorBlue));
                title3Txt.setTextColor(getResources().getColor(R.color.colorBlue));
                title3Txt.setTypeface(null, Typeface.BOLD);
                break;
            case 4:
                title4Line.setBackground(getResources().getDrawable(R.color.colorBlue));
                title4Txt.setTextColor(getResources().getColor(R.color.colorBlue));
                title4Txt.setTypeface(null, Typeface.BOLD);
                break;
        }
        // Every tab tap, including a repeated tap on the current tab, sends a new request.
        requestList();
    }

}
