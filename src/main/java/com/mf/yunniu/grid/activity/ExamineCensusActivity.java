/*
 * Shows a ranking screen with three lists for a chosen period: month, quarter or year. initView
 * binds the views, wires the click listener and attaches three adapters, each backed by its own
 * list, then shows the current month's range. initData sends the first request through the
 * presenter, and the results arrive through the three IExamineCensusView callbacks. One callback
 * fills a three-person header and a list that continues the ranking from fourth place; the other
 * two refill their own lists. Tapping a period tab updates dayStatus and the date range and then
 * requests again; the "more" links pass dayStatus on to ReportedEventsActivity.
 */
package com.mf.yunniu.grid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.bean.census.ReportBean;
import com.mf.yunniu.grid.contract.ExamineCensusContract;
import com.mf.yunniu.utils.DateUtils;
import com.mf.yunniu.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ExamineCensusActivity extends MvpActivity<ExamineCensusContract.ExamineCensusPresenter> implements ExamineCensusContract.IExamineCensusView, View.OnClickListener {

    private View vStatusBar;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView censusTime;
    private LinearLayout topRightLayout;
    private TextView censusMonth;
    private TextView censusQuarter;
    private TextView censusYear;
    private TextView rightMoreAppear;

    private CircleImageView meHeadImg1;
    private TextView nameAppear1;
    private TextView communityName1;

    private CircleImageView meHeadImg2;
    private TextView nameAppear2;
    private TextView communityName2;

    private CircleImageView meHeadImg3;
    private TextView nameAppear3;
    private TextView communityName3;

    private TextView censusMore2;
    private RecyclerView recyclerview1;
    private RecyclerView recyclerviewTop1;

    private TextView censusMore3;
    private RecyclerView recyclerview2;

    /**
     * startTime and endTime hold the range that is shown in censusTime and sent to the presenter;
     * every period switch overwrites both of them together.
     */
    String startTime = "";
    String endTime = "";
    /**
     * Records the selected tab (1 month, 2 quarter, 3 year) and is passed as the "dayStatus" extra
     * to ReportedEventsActivity. Its default of 1 matches the monthly range loaded at start.
     */
    int dayStatus = 1;

    /**
     * Each adapter keeps a reference to the list it was built with, so these lists are only ever
     * emptied and refilled in place and never reassigned; a new list would leave the adapter
     * drawing the old one.
     */
    private BaseQuickAdapter baseQuickAdapter1;
    private BaseQuickAdapter baseQuickAdapter2;
    private BaseQuickAdapter baseQuickAdapterTop1;
    private List<ReportBean.DataBean.RowsBean> beanList1;
    private List<ReportBean.DataBean.RowsBean> beanList2;
    /**
     * beanList3 holds the full report response; its first three rows go to the header views and
     * the rows from index 3 onward are copied into beanListTop1.
     */
    private List<ReportBean.DataBean.RowsBean> beanList3;
    private List<ReportBean.DataBean.RowsBean> beanListTop1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_examine_census;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        censusTime = findViewById(R.id.census_time);
        topRightLayout = findViewById(R.id.top_right_layout);
        censusMonth = findViewById(R.id.census_month);
        censusQuarter = findViewById(R.id.census_quarter);
        censusYear = findViewById(R.id.census_year);
        rightMoreAppear = findViewById(R.id.right_more_appear);

        meHeadImg1 = findViewById(R.id.me_head_img_1);
        nameAppear1 = findViewById(R.id.name_appear_1);
        communityName1 = findViewById(R.id.community_name_1);

        meHeadImg2 = findViewById(R.id.me_head_img_2);
        nameAppear2 = findViewById(R.id.name_appear_2);
        communityName2 = findViewById(R.id.community_name_2);

        meHeadImg3 = findViewById(R.id.me_head_img_3);
        nameAppear3 = findViewById(R.id.name_appear_3);
        communityName3 = findViewById(R.id.community_name_3);

        censusMore2 = findViewById(R.id.census_more_2);
        recyclerview1 = findViewById(R.id.recyclerview_1);
        recyclerviewTop1 = findViewById(R.id.recyclerview_top_1);

        censusMore3 = findViewById(R.id.census_more_3);
        recyclerview2 = findViewById(R.id.recyclerview_2);

        ivBack.setOnClickListener(this);
        rightMoreAppear.setOnClickListener(this);
        censusMore2.setOnClickListener(this);
        censusMore3.setOnClickListener(this);
        censusMonth.setOnClickListener(this);
        censusQuarter.setOnClickListener(this);
        censusYear.setOnClickListener(this);

        // Each list is created before its adapter factory is called, because the factory passes
        // the field's current value to the adapter; calling the factory first would hand the
        // adapter null.
        tvTitle.setText("考核统计");
        recyclerviewTop1.setLayoutManager(new LinearLayoutManager(context));
        beanListTop1 = new ArrayList<>();
        baseQuickAdapterTop1 = initAdapterTop1();
        recyclerviewTop1.setAdapter(baseQuickAdapterTop1);

        recyclerview1.setLayoutManager(new LinearLayoutManager(context));
        beanList1 = new ArrayList<>();
        baseQuickAdapter1 = initAdapter1();
        recyclerview1.setAdapter(baseQuickAdapter1);

        recyclerview2.setLayoutManager(new LinearLayoutManager(context));
        beanList2 = new ArrayList<>();
        baseQuickAdapter2 = initAdapter2();
        recyclerview2.setAdapter(baseQuickAdapter2);

        // getMonthDay returns a two-element array of start and end; the label joins them with a
        // hyphen.
        String[] string = DateUtils.getMonthDay();
        startTime = string[0];
        endTime = string[1];
        censusTime.setText(startTime + "-" + endTime);
    }

    @Override
    protected ExamineCensusContract.ExamineCensusPresenter createPresenter() {
        return new ExamineCensusContract.ExamineCensusPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The monthly range is recomputed here so that the first request matches the Month tab's
        // default state. beanList3 is created here because getReportByTimeData clears it, so it
        // has to exist before the first report arrives.
        String[] string = DateUtils.getMonthDay();
        startTime = string[0];
        endTime = string[1];
        beanList3 = new ArrayList<>();

        // Uses the same arguments as every tab click, except for the date range.
        mPresenter.getDatas(5, 1, startTime, endTime);
    }

    /**
     * Fills the podium from the server's total and rows. Example: with 5 rows, rows 0–2 go into
     * header slots 1–3 and rows 3 and 4 go into beanListTop1, which labels them NO.4 and NO.5.
     * With 2 rows, slot 3 is reset to the placeholder image with empty text. With a total of 0,
     * all nine header views are hidden.
     */
    @Override
    public void getReportByTimeData(ReportBean bean) {
        beanList3.clear();
        beanListTop1.clear();
        // Notifying right after the clear empties the continuation list on screen even when the
        // total is zero or there are fewer than four rows, since the later notify only runs when
        // more than three rows exist.
        baseQuickAdapterTop1.notifyDataSetChanged();
        // The branch depends on the reported total rather than on the number of rows returned.
        if (bean.getData().getTotal() > 0) {
            meHeadImg3.setVisibility(View.VISIBLE);
            meHeadImg2.setVisibility(View.VISIBLE);
            meHeadImg1.setVisibility(View.VISIBLE);

            nameAppear3.setVisibility(View.VISIBLE);
            nameAppear2.setVisibility(View.VISIBLE);
            nameAppear1.setVisibility(View.VISIBLE);

            communityName3.setVisibility(View.VISIBLE);
            communityName2.setVisibility(View.VISIBLE);
            communityName1.setVisibility(View.VISIBLE);

            beanList3.addAll(bean.getData().getRows());
            // Slot 1 is only written when a row exists; unlike slots 2 and 3, it has no else
            // branch that resets it.
            if (beanList3.size() > 0) {
                Glide.with(this)
                        .load(beanList3.get(0).getImgurl())//加载图片地址
                        .placeholder(R.drawable.icon_base_elderly_subsidy)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(meHeadImg1);
                nameAppear1.setText(beanList3.get(0).getTitle());
                communityName1.setText(beanList3.get(0).getCommunityName());
            }
            if (beanList3.size() > 1) {
                Glide.with(this)
                        .load(beanList3.get(1).getImgurl())//加载图片地址
                        .placeholder(R.drawable.icon_base_elderly_subsidy)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(meHeadImg2);
                nameAppear2.setText(beanList3.get(1).getTitle());
                communityName2.setText(beanList3.get(1).getCommunityName());
            } else {
                Glide.with(this).load(R.drawable.icon_base_elderly_subsidy).into(meHeadImg2);
                nameAppear2.setText("");
                communityName2.setText("");
            }
            if (beanList3.size() > 2) {
                Glide.with(this)
                        .load(beanList3.get(2).getImgurl())//加载图片地址
                        .placeholder(R.drawable.icon_base_elderly_subsidy)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(meHeadImg3);
                nameAppear3.setText(beanList3.get(2).getTitle());
                communityName3.setText(beanList3.get(2).getCommunityName());
            } else {
                Glide.with(this).load(R.drawable.icon_base_elderly_subsidy).into(meHeadImg3);
                nameAppear3.setText("");
                communityName3.setText("");
            }
            // Copies indexes 3 and above, so the continuation list starts with the fourth-ranked
            // row at adapter position 0.
            if (beanList3.size() > 3) {
                for (int i = 0; i < beanList3.size(); i++) {
                    if (i > 2) {
                        beanListTop1.add(beanList3.get(i));
                    }
                }
                baseQuickAdapterTop1.notifyDataSetChanged();
            }
        } else {
            meHeadImg3.setVisibility(View.GONE);
            meHeadImg2.setVisibility(View.GONE);
            meHeadImg1.setVisibility(View.GONE);

            nameAppear3.setVisibility(View.GONE);
            nameAppear2.setVisibility(View.GONE);
            nameAppear1.setVisibility(View.GONE);

            communityName3.setVisibility(View.GONE);
            communityName2.setVisibility(View.GONE);
            communityName1.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces recyclerview2's rows. The notify sits outside the total check so that an empty
     * result still clears the old rows.
     */
    @Override
    public void getFinishClockByTimeData(ReportBean bean) {
        beanList2.clear();
        if (bean.getData().getTotal() > 0) {
            beanList2.addAll(bean.getData().getRows());
        }
        baseQuickAdapter2.notifyDataSetChanged();
    }

    /**
     * Same refill pattern as above, but for recyclerview1 through beanList1.
     */
    @Override
    public void getFinishIncidentByTimeData(ReportBean bean) {
        beanList1.clear();
        if (bean.getData().getTotal() > 0) {
            beanList1.addAll(bean.getData().getRows());
        }
        baseQuickAdapter1.notifyDataSetChanged();
    }

    @Override
    public void getDataFailed(Throwable e) {

    }

    /**
     * The three "more" links differ only in the status extra (1, 2 or 3). The three tabs differ
     * only in the dayStatus they set and in the DateUtils method that supplies the range.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.right_more_appear) {
            Intent intent = new Intent(this, ReportedEventsActivity.class);
            intent.putExtra("status", 1);
            intent.putExtra("dayStatus", dayStatus);
            startActivity(intent);
        } else if (id == R.id.census_more_2) {
            Intent intent = new Intent(this, ReportedEventsActivity.class);
            intent.putExtra("status", 2);
            intent.putExtra("dayStatus", dayStatus);
            startActivity(intent);
        } else if (id == R.id.census_more_3) {
            Intent intent = new Intent(this, ReportedEventsActivity.class);
            intent.putExtra("status", 3);
            intent.putExtra("dayStatus", dayStatus);
            startActivity(intent);
        } else if (id == R.id.census_month) {
            // The selected tab gets the rounded drawable and blue text, and the other two get a
            // blue background with white text, so exactly one tab appears highlighted.
            dayStatus = 1;
            censusMonth.setBackground(getResources().getDrawable(R.drawable.whlie_shape_corner));
            censusMonth.setTextColor(getResources().getColor(R.color.colorBlue2));

            censusQuarter.setTextColor(getResources().getColor(R.color.colorWhite));
            censusYear.setTextColor(getResources().getColor(R.color.colorWhite));

            censusYear.setBackground(getResources().getDrawable(R.color.colorBlue2));
            censusQuarter.setBackground(getResources().getDrawable(R.color.colorBlue2));

            String[] string = DateUtils.getMonthDay();
            startTime = string[0];
            endTime = string[1];
            censusTime.setText(startTime + "-" + endTime);
            // Sends a new request for the new range; the callbacks then replace all three lists.
            mPresenter.getDatas(5, 1, startTime, endTime);
        } else if (id == R.id.census_quarter) {
            dayStatus = 2;
            censusQuarter.setBackground(getResources().getDrawable(R.drawable.whlie_shape_corner));
            censusQuarter.setTextColor(getResources().getColor(R.color.colorBlue2));

            censusMonth.setTextColor(getResources().getColor(R.color.colorWhite));
            censusMonth.setBackground(getResources().getDrawable(R.color.colorBlue2));

            censusYear.setTextColor(getResources().getColor(R.color.colorWhite));
            censusYear.setBackground(getResources().getDrawable(R.color.colorBlue2));

            // The quarter range comes from getSeasonDay; otherwise this branch mirrors the month
            // branch.
            String[] string = DateUtils.getSeasonDay();
            startTime = string[0];
            endTime = string[1];
            censusTime.setText(startTime + "-" + endTime);
            mPresenter.getDatas(5, 1, startTime, endTime);
        } else if (id == R.id.census_year) {
            dayStatus = 3;
            // Applies the same styling as the other tabs, in a different order: year highlighted,
            // month and quarter in blue with white text.
            censusYear.setBackground(getResources().getDrawable(R.drawable.whlie_shape_corner));

            censusMonth.setTextColor(getResources().getColor(R.color.colorWhite));
            censusMonth.setBackground(getResources().getDrawable(R.color.colorBlue2));

            censusYear.setTextColor(getResources().getColor(R.color.colorBlue2));

            censusQuarter.setBackground(getResources().getDrawable(R.color.colorBlue2));
            censusQuarter.setTextColor(getResources().getColor(R.color.colorWhite));

            String[] string = DateUtils.getYearDay();
            startTime = string[0];
            endTime = string[1];
            censusTime.setText(startTime + "-" + endTime);
            mPresenter.getDatas(5, 1, startTime, endTime);
        }
    }

    /**
     * Rows in this adapter continue the ranking after the three header slots, so layout position 0
     * is labelled NO.4 and position 4 is labelled NO.8. Only positions 0–4 get a rank label, and
     * all of them use text instead of a medal image.
     */
    private BaseQuickAdapter initAdapterTop1() {
        return new BaseQuickAdapter<ReportBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_census, beanListTop1) {
            @Override
            protected void convert(BaseViewHolder helper, ReportBean.DataBean.RowsBean item) {
                TextView censusText = helper.getView(R.id.item_census_text_1);
                ImageView censusImg = helper.getView(R.id.item_census_img);

                // Hides the fifth text field in every row of this list.
                helper.setVisible(R.id.item_census_text_5, false);
                switch (helper.getLayoutPosition()) {
                    case 0://设置第1个子项
                        censusImg.setVisibility(View.GONE);
                        censusText.setVisibility(View.VISIBLE);
                        censusText.setText("NO.4");
                        break;
                    case 1:
                        censusImg.setVisibility(View.GONE);
                        censusText.setVisibility(View.VISIBLE);
                        censusText.setText("NO.5");
                        break;
                    case 2:
                        censusImg.setVisibility(View.GONE);
                        censusText.setVisibility(View.VISIBLE);
                        censusText.setText("NO.6");
                        break;
                    case 3:
                        censusImg.setVisibility(View.GONE);
                        censusText.setVisibility(View.VISIBLE);
                        censusText.setText("NO.7");
                        break;
                    case 4:
                        censusImg.setVisibility(View.GONE);
                        censusText.setVisibility(View.VISIBLE);
                        censusText.setText("NO.8");
                        break;
                }
                helper.setText(R.id.item_census_text_2, item.getTitle());
                helper.setText(R.id.item_census_text_3, item.getCommunityName());
                helper.setText(R.id.item_census_text_4, item.getNum());
            }
        };
    }

    /**
     * The first three positions show medal images instead of text, and positions 3 and 4 show NO.4
     * and NO.5; only positions 0–4 have a case.
     */
    private BaseQuickAdapter initAdapter1() {
        return new BaseQuickAdapter<ReportBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_census, beanList1) {
            @Override
            protected void convert(BaseViewHolder helper, ReportBean.DataBean.RowsBean item) {
                TextView censusText = helper.getView(R.id.item_census_text_1);
                ImageView censusImg = helper.getView(R.id.item_census_img);

                // As in the top list, the fifth text field is hidden for each row.
                helper.setVisible(R.id.item_census_text_5, false);
                switch (helper.getLayoutPosition()) {
                    case 0://设置第1个子项
                        censusImg.setVisibility(View.VISIBLE);
                        censusText.setVisibility(View.GONE);
                        censusImg.setImageDrawable(getResources().getDrawable(R.drawable.sensus_first));
                        break;
                    case 1:
                        censusImg.setVisibility(View.VISIBLE);
                        censusText.setVisibility(View.GONE);
                        censusImg.setImageDrawable(getResources().getDrawable(R.drawable.census_second));
                        break;
                    case 2:
                        censusImg.setVisibility(View.VISIBLE);
                        censusText.setVisibility(View.GONE);
                        censusImg.setImageDrawable(getResources().getDrawable(R.drawable.sensus_third));
                        break;
                    case 3:
                        censusImg.setVisibility(View.GONE);
                        censusText.setVisibility(View.VISIBLE);
                        censusText.setText("NO.4");
                        break;
                    case 4:
                        censusImg.setVisibility(View.GONE);
                        censusText.setVisibility(View.VISIBLE);
                        censusText.setText("NO.5");
                        break;
                }
                helper.setText(R.id.item_census_text_2, item.getTitle());
                helper.setText(R.id.item_census_text_3, item.getCommunityName());
                helper.setText(R.id.item_census_text_4, item.getNum());
            }
        };
    }

    /**
     * Same ranking layout as initAdapter1, but this adapter never touches item_census_text_5, so
     * that view keeps whatever visibility the row layout gives it.
     */
    private BaseQuickAdapter initAdapter2() {
        return new BaseQuickAdapter<ReportBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_census, beanList2) {
            @Override
            protected void convert(BaseViewHolder helper, ReportBean.DataBean.RowsBean item) {
                TextView censusText = helper.getView(R.id.item_census_text_1);
                ImageView censusImg = helper.getView(R.id.item_census_img);

                switch (helper.getLayoutPosition()) {
                    case 0://设置第1个子项
                        censusImg.setVisibility(View.VISIBLE);
                        censusText.setVisibility(View.GONE);
                        censusImg.setImageDrawable(getResources().getDrawable(R.drawable.sensus_first));
                        break;
                    case 1:
                        censusImg.setVisibility(View.VISIBLE);
                        censusText.setVisibility(View.GONE);
                        censusImg.setImageDrawable(getResources().getDrawable(R.drawable.census_second));
                        break;
                    case 2:
                        censusImg.setVisibility(View.VISIBLE);
                        censusText.setVisibility(View.GONE);
                        censusImg.setImageDrawable(getResources().getDrawable(R.drawable.sensus_third));
                        break;
                    case 3:
                        censusImg.setVisibility(View.GONE);
                        censusText.setVisibility(View.VISIBLE);
                        censusText.setText("NO.4");
                        break;
                    case 4:
                        censusImg.setVisibility(View.GONE);
                        censusText.setVisibility(View.VISIBLE);
                        censusText.setText("NO.5");
                        break;
                }
                helper.setText(R.id.item_census_text_2, item.getTitle());
                helper.setText(R.id.item_census_text_3, item.getCommunityName());
                helper.setText(R.id.item_census_text_4, item.getNum());
            }
        };
    }
}
