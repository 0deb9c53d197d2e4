/*
 * Builds the feedback home screen: two counters for how many feedback items exist and how many are
 * handled, and a two-column grid of matter categories that each open the feedback form. initData
 * reads the department id, asks the presenter for the counts and for the matter list, and seeds
 * the grid with one fixed dispute entry. The getMyFeedback and getMatter callbacks fill the
 * counters and append categories to selectBeanList, the list the grid adapter reads. Each tile is
 * coloured by its level code and, when tapped, passes the department id and the tile's id and name
 * to FeedbackActivity.
 */
package com.mf.yunniu.resident.activity.service.feedback;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.resident.bean.service.feedback.FeedbackCountBean;
import com.mf.yunniu.resident.contract.service.feedback.FeedbackMainContract;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackMainActivity extends MvpActivity<FeedbackMainContract.FeedbackMainPresenter> implements FeedbackMainContract.IFeedbackMainView {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout numberLayout;
    private TextView allNumbers;
    private TextView finishNumber;
    private RecyclerView recyclerview;

    /**
     * Grid data: the fixed entry comes first and server categories are appended after it, in
     * response order.
     */
    List<SelectBean> selectBeanList = new ArrayList<>();
    BaseQuickAdapter baseQuickAdapter;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        numberLayout = findViewById(R.id.number_layout);
        allNumbers = findViewById(R.id.all_numbers);
        finishNumber = findViewById(R.id.finish_number);
        recyclerview = findViewById(R.id.recyclerview);

        // Two tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        // The adapter wraps selectBeanList itself, so entries added later appear once
        // notifyDataSetChanged is called.
        baseQuickAdapter = adapter();
        recyclerview.setAdapter(baseQuickAdapter);


        ivBack.setOnClickListener(v -> {
            back();
        });

    }

    /**
     * Set in initData and read again at each tile click, so the value at click time is what
     * FeedbackActivity receives.
     */
    int deptId = 0;

    @Override
    public void initData(Bundle savedInstanceState) {

        // Falls back to -1 when no department id has been stored.
        deptId = MMKVUtils.getInteger("deptId", -1);
        mPresenter.getMyFeedback(deptId);

        // Added before getMatter is called, so it stays the first tile; it carries 101 in both
        // numeric arguments, and 101 is one of the levels the tile adapter styles.
        selectBeanList.add(new SelectBean("矛盾纠纷", 101, true, 101));

        mPresenter.getMatter(deptId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_main;
    }

    @Override
    protected FeedbackMainContract.FeedbackMainPresenter createPresenter() {
        return new FeedbackMainContract.FeedbackMainPresenter();
    }

    @Override
    public void getMyFeedback(FeedbackCountBean feedbackCountBean) {
        if (feedbackCountBean.getCode() == 200) {
            String s = feedbackCountBean.getData().getTotalSize() + "件";
            SpannableString totalSize = new SpannableString(s);
            // Only the number is enlarged to 32 dip; the span stops one character before the end,
            // so the trailing 件 keeps the default size. For a total of 12 the text is 12件, of
            // length 3, and the span covers positions 0 to 2, the two digits.
            totalSize.setSpan(new AbsoluteSizeSpan(32, true), 0, s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            allNumbers.setText(totalSize);
            String s1 = feedbackCountBean.getData().getHandleSize() + "件";
            SpannableString handleSize = new SpannableString(s1);
            handleSize.setSpan(new AbsoluteSizeSpan(32, true), 0, s1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            finishNumber.setText(handleSize);


        }
    }

    @Override
    public void getImportantType(TypeBean feedbackTypeBeans) {

    }

    @Override
    public void getMatter(GridEventBean matterBean) {
        // Any code other than 500 is taken as success, and each returned category is added with
        // its name, matter id and code.
        if (matterBean.getCode() != 500) {
            if (matterBean != null) {
                for (GridEventBean.DataBean datum : matterBean.getData()) {
                    selectBeanList.add(new SelectBean(datum.getName(), datum.getMatterId(), true, datum.getCode()));
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    private BaseQuickAdapter adapter() {
        return new BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_feedback, selectBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, SelectBean item) {
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                helper.setText(R.id.item_name, item.getName());

                TextView itemBtn = helper.getView(R.id.item_btn);
                // mutate gives this button its own drawable state, so setting the colour below
                // does not recolour other views that share the same background resource; the cast
                // requires that background to be a GradientDrawable.
                GradientDrawable background = (GradientDrawable) itemBtn.getBackground().mutate();

                // The level picks the button colour and the tile artwork. A level with no case
                // leaves both as the layout set them, or as the item this recycled holder last
                // showed left them.
                switch (item.getLevel()) {
                    case 54:
                        background.setColor(Color.parseColor("#62ACDB"));
                        itemLayout.setBackgroundResource(R.drawable.service_icon);
                        break;
                    case 55:
                        background.setColor(Color.parseColor("#62ACDB"));
                        itemLayout.setBackgroundResource(R.drawable.environmental_icon);
                        break;
                    case 56:
                        background.setColor(Color.parseColor("#7486E1"));
                        itemLayout.setBackgroundResource(R.drawable.legal_service_icon);
                        break;
                    case 57:
                        background.setColor(Color.parseColor("#F1A860"));
                        itemLayout.setBackgroundResource(R.drawable.identification_icon);
                        break;
                    case 58:
                        background.setColor(Color.parseColor("#62ACDB"));
                        itemLayout.setBackgroundResource(R.drawable.city_building_icon);
                        break;
                    case 59:
                        background.setColor(Color.parseColor("#74A5E1"));
                        itemLayout.setBackgroundResource(R.drawable.city_manager_icon);
                        break;
                    case 60:
                        background.setColor(Color.parseColor("#F1A860"));
                        itemLayout.setBackgroundResource(R.drawable.life_service_icon);
                        break;
                    case 61:
                        background.setColor(Color.parseColor("#7486E1"));
                        itemLayout.setBackgroundResource(R.drawable.social_security_icon);
                        break;
                    case 101:
                        background.setColor(Color.parseColor("#74A5E1"));
                        itemLayout.setBackgroundResource(R.drawable.dispute_icon);
                        break;

                }

                // The listener is set on every bind and replaces the one from the holder's
                // previous item, so a tap always sends the current item's id and name.
                helper.getView(R.id.itemLayout).setOnClickListener(v -> {
                    Intent mIntent = new Intent(context, FeedbackActivity.class);
                    mIntent.putExtra("deptId", deptId);
                    mIntent.putExtra("matterId", item.getId());
                    mIntent.putExtra("matterName", item.getName());
                    startActivity(mIntent);
                });

            }
        };
    }
}
