/*
 * Displays one detail record whose kind is chosen by the integer status extra, with the record id
 * taken from the id extra. initData reads both extras and calls the presenter's getWallPaper(id,
 * status); the result arrives through one typed callback per record kind. initView picks the
 * toolbar title and the visible header views (title, time, brief) from status. Each callback acts
 * only on a 200 code, fills the header text it has and renders the HTML body in the WebView,
 * through loadHtml except in getNoticeById, which loads it inline.
 */
package com.mf.yunniu.resident.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.bean.ActivityDetailBean;
import com.mf.yunniu.resident.bean.CareDetailBean;
import com.mf.yunniu.resident.bean.GuidanceDetailBean;
import com.mf.yunniu.resident.bean.PopularizeBean;
import com.mf.yunniu.resident.bean.RecruitmentDetailBean;
import com.mf.yunniu.resident.bean.VanguardFortDetailBean;
import com.mf.yunniu.resident.bean.party.NoticeDetailBean;
import com.mf.yunniu.resident.bean.party.PartyActivityNoticeDetailBean;
import com.mf.yunniu.resident.bean.party.PartyNewsNoticeDetailBean;
import com.mf.yunniu.resident.bean.service.property.PropertyNoticeDetailBean;
import com.mf.yunniu.resident.contract.DetailActivityContract;
import com.mf.yunniu.utils.StringUtils;

/**
 * 详情activity
 */
public class DetailActivityActivity extends MvpActivity<DetailActivityContract.DetailActivityPresenter> implements DetailActivityContract.IDetailActivityView {


    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Renders every record body; mixed content is allowed on it before each load.
     */
    private WebView webView;
    private TextView activityTitle;
    private TextView activityTime;
    private TextView activityContent1;
    /**
     * Gets LinkMovementMethod for activity and recruitment records; no text is set on it in this
     * class.
     */
    private TextView activityWeb;

    /**
     * Record id from the intent; 0 when the extra is missing.
     */
    int id = 0;
    /**
     * Any value without a case in initView's switch, including the default 0, leaves the title and
     * header visibility as the layout sets them.
     */
    int status = 0; //开始是默认0
    //进来的类型
    ActivityDetailBean.DataBean dataBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_activity;
    }


    @Override
    public void getWallPaperFailed(Throwable e) {
    }

    /**
     * Activity records keep their data in dataBean and put the record name in the toolbar title
     * rather than in the header title view.
     */
    @Override
    public void getActivityById(ActivityDetailBean activityDetail) {
        if (activityDetail.getCode() == 200) {
            dataBean = activityDetail.getData();
            // LinkMovementMethod makes the links in activityWeb's text clickable.
            activityWeb.setMovementMethod(LinkMovementMethod.getInstance());
            tvTitle.setText(activityDetail.getData().getName());
            loadHtml(dataBean.getDetail());
        }
    }

    /**
     * Handled the same way as activity records, except the data is not kept.
     */
    @Override
    public void getRecruitmentById(RecruitmentDetailBean recruitmentDetail) {
        if (recruitmentDetail.getCode() == 200) {
            activityWeb.setMovementMethod(LinkMovementMethod.getInstance());
            tvTitle.setText(recruitmentDetail.getData().getName());
            loadHtml(recruitmentDetail.getData().getDetail());
        }
    }

    /**
     * Guidance records fill the title and time but not the brief.
     */
    @Override
    public void getGuidanceById(GuidanceDetailBean guidanceDetail) {
        if (guidanceDetail.getCode() == 200) {

            loadHtml(guidanceDetail.getData().getContent());
            activityTitle.setText(guidanceDetail.getData().getTitle());
            activityTime.setText(guidanceDetail.getData().getCreateTime());
        }
    }

    /**
     * The brief view is made visible here, because initView never shows it.
     */
    @Override
    public void getPopularizeById(PopularizeBean popularizeBean) {
        if (popularizeBean.getCode() == 200) {
            activityContent1.setVisibility(View.VISIBLE);
            activityContent1.setText(popularizeBean.getData().getBrief());
            activityTitle.setText(popularizeBean.getData().getTitle());
            activityTime.setText(popularizeBean.getData().getCreateTime());
            loadHtml(popularizeBean.getData().getDetail());
        }
    }

    /**
     * Only the HTML body is shown; the header views stay as initView set them.
     */
    @Override
    public void getVanguardFortDetailId(VanguardFortDetailBean vanguardFortDetailBean) {
        if (vanguardFortDetailBean.getCode() == 200) {
            loadHtml(vanguardFortDetailBean.getData().getContent());
        }
    }

    @Override
    public void getNewsNoticeById(PartyNewsNoticeDetailBean partyNewsNoticeDetailBean) {
        if (partyNewsNoticeDetailBean.getCode() == 200) {
            activityContent1.setVisibility(View.VISIBLE);
            activityContent1.setText(partyNewsNoticeDetailBean.getData().getBrief());
            loadHtml(partyNewsNoticeDetailBean.getData().getContent());
            activityTitle.setText(partyNewsNoticeDetailBean.getData().getTitle());
            activityTime.setText(partyNewsNoticeDetailBean.getData().getCreateTime());
        }
    }

    /**
     * All three header views are made visible here, which overrides any GONE that initView set for
     * the current status.
     */
    @Override
    public void getPartyActivityNoticeById(PartyActivityNoticeDetailBean partyActivityNoticeDetailBean) {
        if (partyActivityNoticeDetailBean.getCode() == 200) {
            activityContent1.setVisibility(View.VISIBLE);
            activityTime.setVisibility(View.VISIBLE);
            activityTitle.setVisibility(View.VISIBLE);
            activityContent1.setText(partyActivityNoticeDetailBean.getData().getBrief());
            loadHtml(partyActivityNoticeDetailBean.getData().getContent());
            activityTitle.setText(partyActivityNoticeDetailBean.getData().getTitle());
            activityTime.setText(partyActivityNoticeDetailBean.getData().getCreateTime());
        }
    }

    @Override
    public void getCareById(CareDetailBean careDetailBean) {
        if (careDetailBean.getCode() == 200) {
            activityContent1.setVisibility(View.VISIBLE);
            activityContent1.setText(careDetailBean.getData().getBrief());
            loadHtml(careDetailBean.getData().getDetail());
            activityTitle.setText(careDetailBean.getData().getTitle());
            activityTime.setText(careDetailBean.getData().getCreateTime());
        }
    }

    /**
     * Shows only the title and time in the header and reads the HTML from the content field.
     */
    @Override
    public void getPartyAnnouncementById(PropertyNoticeDetailBean propertyNoticeDetailBean) {
        if (propertyNoticeDetailBean.getCode() == 200) {
            loadHtml(propertyNoticeDetailBean.getData().getContent());
            activityTitle.setText(propertyNoticeDetailBean.getData().getTitle());
            activityTime.setText(propertyNoticeDetailBean.getData().getCreateTime());
        }
    }

    /**
     * Each header field is set only when it is non-empty, so a blank value leaves the view's
     * existing text in place.
     */
    @Override
    public void getNoticeById(NoticeDetailBean noticeDetailBean) {
        if (noticeDetailBean.getCode() == 200) {
            activityContent1.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(noticeDetailBean.getData().getBrief())) {
                activityContent1.setText(noticeDetailBean.getData().getBrief());
            }
            if (StringUtils.isNotEmpty(noticeDetailBean.getData().getTitle())) {
                activityTitle.setText(noticeDetailBean.getData().getTitle());
            }
            if (StringUtils.isNotEmpty(noticeDetailBean.getData().getCreateTime())) {
                activityTime.setText(noticeDetailBean.getData().getCreateTime());
            }
            // The body is loaded inline rather than through loadHtml, so an empty content leaves
            // the WebView untouched.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // 加载带有Html标签的文本，且图片大小要看  加载的图片大小
            if (StringUtils.isNotEmpty(noticeDetailBean.getData().getContent())) {
                webView.loadDataWithBaseURL(null, noticeDetailBean.getData().getContent(), "text/html", "UTF-8", null);
            }
        }
    }


    /**
     * Lets the loaded HTML pull http resources, such as images, whatever the page scheme, then
     * loads it.
     */
    private void loadHtml(String html) {
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // 加载带有Html标签的文本，且图片大小要看  加载的图片大小
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both extras default to 0 when they are absent.
        status = getIntent().getIntExtra("status", 0);
        id = getIntent().getIntExtra("id", 0);
        // A new Gson is assigned to the inherited gson field.
        gson = new Gson();
        // Passes id and status together; the result comes back through one of the typed callbacks
        // above.
        mPresenter.getWallPaper(id, status);
    }

    @Override
    protected DetailActivityContract.DetailActivityPresenter createPresenter() {
        return new DetailActivityContract.DetailActivityPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        activityTitle = findViewById(R.id.activity_title);
        activityTime = findViewById(R.id.activity_time);
        activityContent1 = findViewById(R.id.activity_content1);
        activityWeb = findViewById(R.id.activity_web);
        webView = findViewById(R.id.web_view);

        // Cases 1 and 2 leave header visibility alone; 3, 4, 5, 7, 9 and 10 show the title and
        // time; 6 and 8 hide the title, time and brief.
        switch (status) {
            case 1:
                tvTitle.setText("活动详情");
                break;
            case 2:
                tvTitle.setText("招募详情");
                break;
            case 3://服务指南
                tvTitle.setText("办事指南");
                activityTitle.setVisibility(View.VISIBLE);
                activityTime.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvTitle.setText("社区关怀");
                activityTitle.setVisibility(View.VISIBLE);
                activityTime.setVisibility(View.VISIBLE);
                break;
            case 5:

                tvTitle.setText("健康科普");
                activityTitle.setVisibility(View.VISIBLE);
                activityTime.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvTitle.setText("先锋堡垒");
                activityTitle.setVisibility(View.GONE);
                activityTime.setVisibility(View.GONE);
                activityContent1.setVisibility(View.GONE);

                break;
            case 7:
                tvTitle.setText("新闻资讯");
                activityTitle.setVisibility(View.VISIBLE);
                activityTime.setVisibility(View.VISIBLE);
                break;
            case 8:
                tvTitle.setText("党建动态");
                activityTitle.setVisibility(View.GONE);
                activityTime.setVisibility(View.GONE);
                activityContent1.setVisibility(View.GONE);
                break;
            case 9:
                tvTitle.setText("物业公告");
                activityTitle.setVisibility(View.VISIBLE);
                activityTime.setVisibility(View.VISIBLE);
                break;
            case 10:
                tvTitle.setText("通知公告");
                activityTitle.setVisibility(View.VISIBLE);
                activityTime.setVisibility(View.VISIBLE);
                break;
        }
        ivBack.setOnClickListener(v -> back());
    }
}
