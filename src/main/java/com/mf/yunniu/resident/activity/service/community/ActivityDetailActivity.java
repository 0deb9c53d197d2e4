/*
 * Shows one community activity. initData reads the "id" extra and the first residentId from the
 * resident profile cached in MMKV, then requests the activity with both. getActivityById receives
 * the result. On code 200 it replaces the title with the activity name and renders the HTML detail
 * in a WebView. It also fills four counters, then uses the status string to choose which counter
 * layouts are visible and which label statusText shows. A failed request changes nothing on
 * screen.
 */
package com.mf.yunniu.resident.activity.service.community;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.ActivityDetailBean;
import com.mf.yunniu.resident.bean.ResidentDetailBean;
import com.mf.yunniu.resident.contract.service.community.ActivityDetailContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;

public class ActivityDetailActivity extends MvpActivity<ActivityDetailContract.ActivityDetailPresenter> implements ActivityDetailContract.IActivityDetailView {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView viewUserNum;
    private TextView totalClickNum;
    private TextView totalSignNum;
    private TextView totalRegisterNum;
    private WebView activityWeb;
    private TextView statusText;
    private LinearLayout numLayout1;
    private LinearLayout numLayout2;
    private LinearLayout numLayout3;
    private LinearLayout numLayout4;

    /**
     * Both come from intent extras and default to 0 when absent.
     */
    int activityId = 0, status = 0;
    /**
     * Holds the last successful response's data; it stays null until a code 200 response arrives.
     */
    ActivityDetailBean.DataBean dataBean;


    @Override
    public int getLayoutId() {
        return R.layout.community_activity_detail_activity;
    }

    @Override
    public void getActivityById(ActivityDetailBean bean) {
        if (bean.getCode() == 200) {
            dataBean = bean.getData();
            // Overrides the placeholder title set in initView.
            tvTitle.setText(bean.getData().getName());
            WebSettings webSettings1 = activityWeb.getSettings();
            // Lets the WebView load plain-HTTP resources that appear alongside HTTPS ones in the
            // detail HTML.
            webSettings1.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            if (StringUtils.isNotEmpty(dataBean.getDetail())) {
                // The null base URL means relative links in the HTML have no base to resolve
                // against. An empty detail skips loading and leaves the WebView blank.
                activityWeb.loadDataWithBaseURL(null, dataBean.getDetail(), "text/html", "UTF-8", null);
            }
            // Each counter is converted with String.valueOf, so a count of 0 displays as "0".
            viewUserNum.setText(String.valueOf(bean.getData().getViewUserNum()));
            totalClickNum.setText(String.valueOf(bean.getData().getTotalClickNum()));
            totalSignNum.setText(String.valueOf(bean.getData().getTotalSignNum()));
            totalRegisterNum.setText(String.valueOf(bean.getData().getTotalRegisterNum()));

            //判断哪些状态显示那些内容
            if (bean.getData().getStatus().equals("1")) {
                numLayout1.setVisibility(View.VISIBLE);
                numLayout2.setVisibility(View.VISIBLE);
            }
            // Status "1" shows layouts 1–2, while "2" or "5" shows all four. For "3", "4" or any
            // other value these checks change nothing, leaving the visibility from the layout
            // file.
            if (bean.getData().getStatus().equals("2") || bean.getData().getStatus().equals("5")) {
                numLayout1.setVisibility(View.VISIBLE);
                numLayout2.setVisibility(View.VISIBLE);
                numLayout3.setVisibility(View.VISIBLE);
                numLayout4.setVisibility(View.VISIBLE);
            }
            // Maps status strings "1" to "5" to labels; an unmatched value leaves statusText as it
            // was.
            switch (bean.getData().getStatus()) {
                case "1":
                    statusText.setText("未开始");
                    break;
                case "2":
                    statusText.setText("报名中");
                    break;
                case "3":
                    statusText.setText("开展中");
                    break;
                case "4":
                    statusText.setText("已结束");
                    break;
                case "5":
                    statusText.setText("已报名");
                    break;
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        status = getIntent().getIntExtra("status", 0);
        activityId = getIntent().getIntExtra("id", 0);
        // The resident profile is cached as JSON in MMKV. Only the first info entry's residentId
        // is sent, and with no cached profile or no entries no request is made, so the page keeps
        // its defaults.
        String residentDetailBean = MMKVUtils.getString("residentDetailBean");
        gson = new Gson();
        ResidentDetailBean bean = gson.fromJson(residentDetailBean, ResidentDetailBean.class);
        if (bean != null && bean.getData() != null && bean.getData().getInfo() != null
                && bean.getData().getInfo().size() > 0)
            mPresenter.getWallPaper(activityId, bean.getData().getInfo().get(0).getResidentId());
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        viewUserNum = findViewById(R.id.view_user_num);
        totalClickNum = findViewById(R.id.total_click_num);
        totalSignNum = findViewById(R.id.total_sign_num);
        totalRegisterNum = findViewById(R.id.total_register_num);
        activityWeb = findViewById(R.id.activity_web);
        statusText = findViewById(R.id.status_text);
        numLayout1 = findViewById(R.id.num_layout_1);
        numLayout2 = findViewById(R.id.num_layout_2);
        numLayout3 = findViewById(R.id.num_layout_3);
        numLayout4 = findViewById(R.id.num_layout_4);



        tvTitle.setText("活动详情");
        ivBack.setOnClickListener(view -> {
            back();
        });
        activityWeb.setHorizontalScrollBarEnabled(false);//水平不显示


    }

    @Override
    protected ActivityDetailContract.ActivityDetailPresenter createPresenter() {
        return new ActivityDetailContract.ActivityDetailPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
