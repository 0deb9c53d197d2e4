/*
 * Shows a single grid announcement. It reads an id extra, fetches the announcement through
 * api.getGridAnnouncementInfo, puts the title and time into text views, and renders the HTML body
 * in a WebView.
 */
package com.mf.yunniu.grid.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseInfoActivity;
import com.mf.yunniu.common.network.NetworkApi;
import com.mf.yunniu.common.network.observer.BaseSubscriber;
import com.mf.yunniu.resident.bean.AnnouncementBean;

public class GridAnnouncementActivity extends BaseInfoActivity {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvText;
    private TextView tvTime;
    private WebView tvContent;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvText = findViewById(R.id.tv_text);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);

        setTitle("通知公告");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The id arrives as a String; GridAnnouncementListActivity puts it there with
        // announcementId.toString().
        String id = getIntent().getStringExtra("id");
        NetworkApi.requestApi(api.getGridAnnouncementInfo(id), new BaseSubscriber<AnnouncementBean>() {
            @Override
            public void onNext(AnnouncementBean userAnnouncementBean) {
                tvText.setText(userAnnouncementBean.getTitle());
                tvTime.setText(userAnnouncementBean.getCreateTime());
                tvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                // The body is loaded as an HTML string in UTF-8 with a null base URL, so relative
                // links have no base to resolve against.
                tvContent.loadDataWithBaseURL(null, userAnnouncementBean.getContent(), "text/html", "UTF-8", null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement;
    }
}
