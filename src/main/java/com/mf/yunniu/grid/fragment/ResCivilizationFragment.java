/*
 * Shows a ranking of residents for the current department as a podium of the top three plus a
 * scrolling list of the rest. Each request sends the stored department id, a fixed type and the
 * selected time range to the presenter, which calls back into getData with the result. getData
 * fills the three podium slots from the first three entries and hands any remaining entries to the
 * list adapter through a list the two share. Tapping one of four time tabs highlights it, stores
 * its range and requests again, and pull-to-refresh repeats the current request.
 */
package com.mf.yunniu.grid.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.contract.grid.ResCivilizationContract;
import com.mf.yunniu.resident.bean.service.CivilizationListBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 居民文明榜单
 */
public class ResCivilizationFragment extends MvpFragment<ResCivilizationContract.ResCivilizationPresenter> implements ResCivilizationContract.IResCivilizationView, View.OnClickListener {

    private TextView title1Txt;
    private TextView title2Txt;
    private TextView title3Txt;
    private TextView title4Txt;
    private RelativeLayout relativeLayout1;
    private RelativeLayout relativeLayout2;
    private RelativeLayout relativeLayout3;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout firstLayout1;
    private CircleImageView meHeadImg1;
    private TextView secondScore;
    private TextView userName1;
    private TextView secondGride;
    private RelativeLayout firstLayout;
    private CircleImageView meHeadImg2;
    private TextView firstScore;
    private TextView userName2;
    private TextView firstGride;
    private RelativeLayout firstLayout3;
    private CircleImageView meHeadImg3;
    private TextView thirdScore;
    private TextView userName3;
    private TextView thirdGride;
    private RecyclerView recyclerview;
    /**
     * Overwritten on every request() by the value stored under "deptId", so the value set in
     * initData is not what gets sent.
     */
    Integer deptId;
    BaseBean baseBean;
    /**
     * Sent unchanged with every request; nothing in this class changes it.
     */
    Integer type = 2;
    /**
     * Starts on the current month and is replaced by showTitle before it re-requests, so each
     * later request carries the range of the highlighted tab.
     */
    int timeType = 1;//1:本月2：本季3：本年4：全部
    /**
     * The same list instance is passed to the adapter in initAdapter, so getData changes the list
     * contents and then notifies the adapter instead of replacing the list.
     */
    List<CivilizationListBean.DataBean> beanList;
    BaseQuickAdapter baseQuickAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_party_civilization;
    }

    @Override
    public void initView() {
        // The podium views do not follow their names: getData fills meHeadImg1, userName1,
        // firstScore and firstGride from entry 0, meHeadImg2, userName2 and secondScore from entry
        // 1, and meHeadImg3, userName3 and thirdScore from entry 2.
        title1Txt = rootView.findViewById(R.id.title1_txt);
        title2Txt = rootView.findViewById(R.id.title2_txt);
        title3Txt = rootView.findViewById(R.id.title3_txt);
        title4Txt = rootView.findViewById(R.id.title4_txt);
        relativeLayout1 = rootView.findViewById(R.id.relativeLayout1);
        relativeLayout2 = rootView.findViewById(R.id.relativeLayout2);
        relativeLayout3 = rootView.findViewById(R.id.relativeLayout3);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        firstLayout1 = rootView.findViewById(R.id.first_layout1);
        meHeadImg1 = rootView.findViewById(R.id.me_head_img1);
        secondScore = rootView.findViewById(R.id.second_score);
        userName1 = rootView.findViewById(R.id.user_name1);
        secondGride = rootView.findViewById(R.id.second_gride);
        firstLayout = rootView.findViewById(R.id.first_layout);
        meHeadImg2 = rootView.findViewById(R.id.me_head_img2);
        firstScore = rootView.findViewById(R.id.first_score);
        userName2 = rootView.findViewById(R.id.user_name2);
        firstGride = rootView.findViewById(R.id.first_gride);
        firstLayout3 = rootView.findViewById(R.id.first_layout3);
        meHeadImg3 = rootView.findViewById(R.id.me_head_img3);
        thirdScore = rootView.findViewById(R.id.third_score);
        userName3 = rootView.findViewById(R.id.user_name3);
        thirdGride = rootView.findViewById(R.id.third_gride);
        recyclerview = rootView.findViewById(R.id.recyclerview);

        title1Txt.setOnClickListener(this);
        title2Txt.setOnClickListener(this);
        title3Txt.setOnClickListener(this);
        title4Txt.setOnClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // beanList must exist before initAdapter runs, because the adapter keeps this reference.
        beanList = new ArrayList<>();
        baseQuickAdapter = initAdapter();
        recyclerview.setAdapter(baseQuickAdapter);
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        // The refresh indicator is closed at once rather than when data arrives, so its state does
        // not depend on whether the request succeeds.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(true);
                request();
            }
        });

        // Loads the default range when the view first appears, without any tab having been tapped.
        request();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // baseBean stays null when nothing is stored, and deptId is then left unset here.
        String baseBeanStr = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(baseBeanStr, BaseBean.class);
        if (baseBean != null) {
            deptId = baseBean.getData().getInfo().getDeptId();
        }
    }

    public void request() {
        // Falls back to -1 when no department id has been stored.
        deptId = MMKVUtils.getInteger("deptId", -1);
        mPresenter.getPartyCivilization(deptId, type, timeType);
    }

    @Override
    public void getData(CivilizationListBean civilizationListBean) {
        // Responses with any other code are ignored, so the podium and list keep whatever they
        // showed before.
        if (civilizationListBean.getCode() == 200) {
            // The number of entries decides how many podium slots are visible. For example, one
            // entry shows only relativeLayout1, and three or more show all three slots. Slots are
            // made invisible rather than gone, so the layout keeps its space.
            if (civilizationListBean.getData().size() == 0) {
                relativeLayout1.setVisibility(View.INVISIBLE);
                relativeLayout2.setVisibility(View.INVISIBLE);
                relativeLayout3.setVisibility(View.INVISIBLE);
            } else if (civilizationListBean.getData().size() == 1) {
                relativeLayout1.setVisibility(View.VISIBLE);
                relativeLayout2.setVisibility(View.INVISIBLE);
                relativeLayout3.setVisibility(View.INVISIBLE);
            } else if (civilizationListBean.getData().size() == 2) {
                relativeLayout1.setVisibility(View.VISIBLE);
                relativeLayout2.setVisibility(View.VISIBLE);
                relativeLayout3.setVisibility(View.INVISIBLE);
            } else {
                relativeLayout1.setVisibility(View.VISIBLE);
                relativeLayout2.setVisibility(View.VISIBLE);
                relativeLayout3.setVisibility(View.VISIBLE);
            }
            // Each slot is filled only when its index exists. Slots beyond the data count keep
            // their old text but are hidden by the visibility step above.
            if (civilizationListBean.getData().size() > 0) {
                CivilizationListBean.DataBean dataBean = civilizationListBean.getData().get(0);
                firstGride.setText(dataBean.getGridName());
                userName1.setText(dataBean.getName());
                firstScore.setText(dataBean.getTotalGrade() + "");
                // Only the string "1" picks the female placeholder. A null or any other value
                // falls to the male one, and the placeholder shows while the head image loads or
                // when it is absent.
                if (dataBean.getSex() != null && dataBean.getSex().equals("1")) {
                    Glide.with(getActivity()).load(dataBean.getHead()).placeholder(R.drawable.female_head_icon).into(meHeadImg1);
                } else {
                    Glide.with(getActivity()).load(dataBean.getHead()).placeholder(R.drawable.male_head_icon).into(meHeadImg1);
                }
            }
            if (civilizationListBean.getData().size() > 1) {
                CivilizationListBean.DataBean dataBean = civilizationListBean.getData().get(1);
                secondGride.setText(dataBean.getGridName());
                userName2.setText(dataBean.getName());
                secondScore.setText(dataBean.getTotalGrade() + "");
                if (dataBean.getSex() != null && dataBean.getSex().equals("1")) {
                    Glide.with(getActivity()).load(dataBean.getHead()).placeholder(R.drawable.female_head_icon).into(meHeadImg2);
                } else {
                    Glide.with(getActivity()).load(dataBean.getHead()).placeholder(R.drawable.male_head_icon).into(meHeadImg2);
                }
            }
            if (civilizationListBean.getData().size() > 2) {
                CivilizationListBean.DataBean dataBean = civilizationListBean.getData().get(2);
                thirdGride.setText(dataBean.getGridName());
                userName3.setText(dataBean.getName());
                thirdScore.setText(dataBean.getTotalGrade() + "");
                if (dataBean.getSex() != null && dataBean.getSex().equals("1")) {
                    Glide.with(getActivity()).load(dataBean.getHead()).placeholder(R.drawable.female_head_icon).into(meHeadImg3);
                } else {
                    Glide.with(getActivity()).load(dataBean.getHead()).placeholder(R.drawable.male_head_icon).into(meHeadImg3);
                }
            }
            // The list is cleared on every successful response so that entries from a previous
            // time range don't remain when the new result has three or fewer entries.
            beanList.clear();
            // The list shows only entries after the podium. For example, with 5 entries,
            // subList(3, 5) adds indices 3 and 4, which the adapter displays as ranks 4 and 5.
            if (civilizationListBean.getData().size() > 3) {
                List<CivilizationListBean.DataBean> list = civilizationListBean.getData().subList(3, civilizationListBean.getData().size());
                beanList.addAll(list);
            } else {
                // With three or fewer entries the list is empty, so the empty-data layout is
                // attached to the adapter.
                baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            }
            // Required because beanList was changed in place behind the adapter's back.
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    protected ResCivilizationContract.ResCivilizationPresenter createPresent() {
        return new ResCivilizationContract.ResCivilizationPresenter();
    }

    private BaseQuickAdapter initAdapter() {
        // Each row shows rank, name, grid name, score with the "分" suffix, and a head image chosen
        // with the same sex rule as the podium.
        return new BaseQuickAdapter<CivilizationListBean.DataBean, BaseViewHolder>(R.layout.item_census, beanList) {
            @Override
            protected void convert(BaseViewHolder helper, CivilizationListBean.DataBean item) {
                // Ranks start at 4 because the first three entries are on the podium. Row position
                // 0 shows 4 and position 1 shows 5.
                helper.setText(R.id.item_census_text_1, (helper.getPosition() + 4) + "");
                helper.setText(R.id.item_census_text_2, item.getName());
                helper.setText(R.id.item_census_text_3, item.getGridName());
                helper.setText(R.id.item_census_text_4, item.getTotalGrade() + "分");
                CircleImageView view = helper.getView(R.id.item_census_img);
                if (item.getSex() != null && item.getSex().equals("1")) {
                    Glide.with(getActivity()).load(item.getHead()).placeholder(R.drawable.female_head_icon).into(view);
                } else {
                    Glide.with(getActivity()).load(item.getHead()).placeholder(R.drawable.male_head_icon).into(view);
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each tab maps to the timeType value listed at the field: 1 month, 2 quarter, 3 year, 4
        // all.
        if (id == R.id.title1_txt) {//本月
            showTitle(1);
        } else if (id == R.id.title2_txt) {//本季
            showTitle(2);
        } else if (id == R.id.title3_txt) {//本年
            showTitle(3);
        } else if (id == R.id.title4_txt) {//全部
            showTitle(4);
        }
    }

    public void showTitle(int index) {
        // Every tab is first reset to black text on the plain background, so only the tab picked
        // below ends up highlighted.
        title1Txt.setTextColor(getResources().getColor(R.color.colorblack));
        title1Txt.setBackground(getResources().getDrawable(R.drawable.shape_corner_while_5));
        title2Txt.setTextColor(getResources().getColor(R.color.colorblack));
        title2Txt.setBackground(getResources().getDrawable(R.drawable.shape_corner_while_5));
        title3Txt.setTextColor(getResources().getColor(R.color.colorblack));
        title3Txt.setBackground(getResources().getDrawable(R.drawable.shape_corner_while_5));
        title4Txt.setTextColor(getResources().getColor(R.color.colorblack));
        title4Txt.setBackground(getResources().getDrawable(R.drawable.shape_corner_while_5));
        // Stored before request() runs, so the new call uses the chosen range.
        timeType = index;
        // An index outside 1–4 matches no case, so no tab is highlighted, yet request() still
        // sends that value.
        switch (index) {
            case 1://本月
                title1Txt.setTextColor(getResources().getColor(R.color.colorWhite));
                title1Txt.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                break;
            case 2://本季度
                title2Txt.setTextColor(getResources().getColor(R.color.colorWhite));
                title2Txt.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                break;
            case 3://本年度
                title3Txt.setTextColor(getResources().getColor(R.color.colorWhite));
                title3Txt.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                break;
            case 4://全部
                title4Txt.setTextColor(getResources().getColor(R.color.colorWhite));
                title4Txt.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                break;
        }
        request();
    }
}
