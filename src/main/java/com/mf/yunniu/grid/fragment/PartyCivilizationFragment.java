/*
 * Shows a department ranking: the first three entries fill three fixed header slots with name,
 * grid name, score and avatar, and the rest fill a RecyclerView numbered from 4. request() reads
 * the department id from MMKV and sends it to the presenter with the fixed type and the selected
 * timeType. The reply reaches getData, which redraws both the header slots and the list. Queries
 * start from three places: the first call in initView, pull-to-refresh, and the four title tabs.
 * Each tab press restyles the tabs, stores its number in timeType and queries again, and getData
 * refills the shared beanList that the adapter renders.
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
import com.mf.yunniu.grid.contract.grid.PartyCivilizationContract;
import com.mf.yunniu.resident.bean.service.CivilizationListBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName PartyCivilizationFragment
 * @Description 党员文明
 */
public class PartyCivilizationFragment extends MvpFragment<PartyCivilizationContract.PartyCivilizationPresenter> implements
        PartyCivilizationContract.IPartyCivilizationView, View.OnClickListener {

    /**
     * Left empty, so a failure reported through this callback changes nothing on screen.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_party_civilization;
    }

    private RecyclerView recyclerview;

    /**
     * Containers of the three top slots. getData shows only as many as there are entries and hides
     * the rest with INVISIBLE, so the hidden slots keep their space in the layout.
     */
    private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3;
    /**
     * Grid name and score of the entry at index 1 of the response.
     */
    private TextView secondGride, secondScore;
    private CircleImageView meHeadImg2;
    /**
     * Grid name and score of the entry at index 0 of the response.
     */
    private TextView firstGride, firstScore;
    private RelativeLayout firstLayout, firstLayout1, firstLayout3;
    /**
     * Grid name and score of the entry at index 2 of the response.
     */
    private TextView thirdGride, thirdScore;
    /**
     * meHeadImg1 takes the avatar of index 0, meHeadImg2 (declared above) takes index 1, and
     * meHeadImg3 takes index 2.
     */
    private CircleImageView meHeadImg1, meHeadImg3;
    /**
     * userNameN shows the name of the entry at index N-1.
     */
    private TextView userName1, userName2, userName3;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Period tabs. showTitle restyles all four on each press.
     */
    private TextView title1Txt, title2Txt, title3Txt,title4Txt;
    /**
     * Parsed in initData from the JSON stored under "baseBean". It stays null when parsing yields
     * nothing.
     */
    BaseBean baseBean;
    /**
     * initData sets this from baseBean, but request() overwrites it from the "deptId" entry before
     * every query, so the presenter receives that stored entry.
     */
    Integer deptId;
    /**
     * Sent as the second query argument. Nothing in this class changes it from 1.
     */
    Integer type = 1;
    int timeType = 1;//排行榜类型，对应所选标题 1-4
    @Override
    public void initView() {
        relativeLayout1 = rootView.findViewById(R.id.relativeLayout1);
        relativeLayout2 = rootView.findViewById(R.id.relativeLayout2);
        relativeLayout3 = rootView.findViewById(R.id.relativeLayout3);
        title1Txt = rootView.findViewById(R.id.title1_txt);
        title2Txt = rootView.findViewById(R.id.title2_txt);
        title3Txt = rootView.findViewById(R.id.title3_txt);
        title4Txt = rootView.findViewById(R.id.title4_txt);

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

        // All four tabs share this fragment's onClick, which tells them apart by view id.
        title1Txt.setOnClickListener(this);
        title2Txt.setOnClickListener(this);
        title3Txt.setOnClickListener(this);
        title4Txt.setOnClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // beanList must exist before initAdapter runs, because the adapter is built around it.
        // getData later refills this same list in place rather than replacing it.
        beanList = new ArrayList();
        baseQuickAdapter = initAdapter();
        recyclerview.setAdapter(baseQuickAdapter);
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100.0f);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        //刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes right away, before request() is sent, so it does not wait for
                // the response.
                refreshLayout.finishRefresh(true);
                request();
            }
        });
        // The first load happens here, with timeType still at its default of 1.
        request();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String baseBeanStr = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(baseBeanStr, BaseBean.class);
        // Guards against a null parse result; in that case deptId keeps its current value.
        if (baseBean != null) {
            deptId = baseBean.getData().getInfo().getDeptId();
        }

    }

    public void request() {
        // -1 is used when the key is missing, and that value goes to the presenter unchanged.
        deptId = MMKVUtils.getInteger("deptId", -1);
        // The arguments are the department id, the fixed type 1, and the selected tab number, 1 to
        // 4.
        mPresenter.getPartyCivilization(deptId, type,timeType);
    }

    @Override
    public void getData(CivilizationListBean  dataBean) {
        // Any other code is ignored, so the screen keeps the previous ranking.
        if (dataBean.getCode() == 200) {
            // Visibility follows the entry count. For example, 2 entries show slots 1 and 2 and
            // hide slot 3, while 3 or more entries show all three.
            if (dataBean.getData().size()==0){
                relativeLayout1.setVisibility(View.INVISIBLE);
                relativeLayout2.setVisibility(View.INVISIBLE);
                relativeLayout3.setVisibility(View.INVISIBLE);
            }else if (dataBean.getData().size()==1){
                relativeLayout1.setVisibility(View.VISIBLE);
                relativeLayout2.setVisibility(View.INVISIBLE);
                relativeLayout3.setVisibility(View.INVISIBLE);
            }else if (dataBean.getData().size()==2){
                relativeLayout1.setVisibility(View.VISIBLE);
                relativeLayout2.setVisibility(View.VISIBLE);
                relativeLayout3.setVisibility(View.INVISIBLE);
            }else {
                relativeLayout1.setVisibility(View.VISIBLE);
                relativeLayout2.setVisibility(View.VISIBLE);
                relativeLayout3.setVisibility(View.VISIBLE);
            }
            // Entry 0 is rank 1. A blank name or grid clears the text of the previous response.
            if (dataBean.getData().size()>0){
                CivilizationListBean.DataBean dataBean1 = dataBean.getData().get(0);
                firstGride.setText(dataBean1.getGridName());
                userName1.setText(dataBean1.getName());
                // Appending "" turns the score into text. Unlike the list rows, no "分" suffix is
                // added here.
                firstScore.setText(dataBean1.getTotalGrade() + "");

                // Only sex "1" selects the female placeholder; null or any other value falls back
                // to the male one. The placeholder shows while the head URL loads.
                if (dataBean1.getSex() != null && dataBean1.getSex().equals("1")) {
                    Glide.with(getActivity())
                            .load(dataBean1.getHead())
                            .placeholder(com.mf.yunniu.R.drawable.female_head_icon)
                            .into(meHeadImg1);
                } else {
                    Glide.with(getActivity())
                            .load(dataBean1.getHead())
                            .placeholder(com.mf.yunniu.R.drawable.male_head_icon)
                            .into(meHeadImg1);
                }
            }
            // Slots beyond the entry count are not cleared: when fewer entries arrive, the earlier
            // text and avatars stay in the now invisible views.
            if (dataBean.getData().size()>1){
                // The second entry goes to the views with the "second" and "2" suffixes.
                CivilizationListBean.DataBean dataBean2 = dataBean.getData().get(1);
                secondGride.setText(dataBean2.getGridName());
                userName2.setText(dataBean2.getName());
                secondScore.setText(dataBean2.getTotalGrade() + "");

                if (dataBean2.getSex() != null && dataBean2.getSex().equals("1")) {
                    Glide.with(getActivity())
                            .load(dataBean2.getHead())
                            .placeholder(com.mf.yunniu.R.drawable.female_head_icon)
                            .into(meHeadImg2);
                } else {
                    Glide.with(getActivity())
                            .load(dataBean2.getHead())
                            .placeholder(com.mf.yunniu.R.drawable.male_head_icon)
                            .into(meHeadImg2);
                }
            }
            if (dataBean.getData().size()>2){
                // The third entry goes to the views with the "third" and "3" suffixes.
                CivilizationListBean.DataBean dataBean3 = dataBean.getData().get(2);
                thirdGride.setText(dataBean3.getGridName());
                userName3.setText(dataBean3.getName());
                thirdScore.setText(dataBean3.getTotalGrade() + "");

                if (dataBean3.getSex() != null && dataBean3.getSex().equals("1")) {
                    Glide.with(getActivity())
                            .load(dataBean3.getHead())
                            .placeholder(com.mf.yunniu.R.drawable.female_head_icon)
                            .into(meHeadImg3);
                } else {
                    Glide.with(getActivity())
                            .load(dataBean3.getHead())
                            .placeholder(com.mf.yunniu.R.drawable.male_head_icon)
                            .into(meHeadImg3);
                }
            }

            // Cleared first so that a shorter response does not leave stale rows behind.
            beanList.clear();
            if (dataBean.getData().size()>3){
                // Example: 5 entries give subList(3, 5), i.e. indices 3 and 4, which the adapter
                // labels as ranks 4 and 5.
                List<CivilizationListBean.DataBean> data = dataBean.getData().subList(3, dataBean.getData().size());
                beanList.addAll(data);
            }else {
                // With three or fewer entries the list stays empty and this placeholder layout is
                // shown. A new view is inflated on every such response.
                baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            }
            // One full redraw per response, since the whole list content may have changed.
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected PartyCivilizationContract.PartyCivilizationPresenter createPresent() {
        // Builds the presenter of the type MvpFragment is parameterised with. request() sends its
        // query through mPresenter.
        return new PartyCivilizationContract.PartyCivilizationPresenter();
    }

    /**
     * 数据适配
     */
    List<CivilizationListBean.DataBean> beanList;
    BaseQuickAdapter baseQuickAdapter;

    private BaseQuickAdapter initAdapter() {
        // Each row uses item_census and is bound from one beanList element. The row at adapter
        // position 0 holds response index 3 and is labelled "4", which keeps the numbering
        // continuous with the three header slots.
        return new BaseQuickAdapter<CivilizationListBean.DataBean, BaseViewHolder>(R.layout.item_census, beanList) {
            @Override
            protected void convert(BaseViewHolder helper, CivilizationListBean.DataBean item) {
                // 前三名在顶部单独展示，列表从第 4 名开始
                helper.setText(R.id.item_census_text_1, (helper.getPosition()+4) + "");
                helper.setText(R.id.item_census_text_2, item.getName());
                helper.setText(R.id.item_census_text_3, item.getGridName());
                // The list score carries the "分" suffix, which the header scores do not.
                helper.setText(R.id.item_census_text_4, item.getTotalGrade() + "分");
                CircleImageView imageView = helper.getView(R.id.item_census_img);
                // Uses the same placeholder rule as the header slots: "1" gives the female icon,
                // anything else the male icon.
                if (item.getSex() != null && item.getSex().equals("1")) {
                    Glide.with(getActivity())
                            .load(item.getHead())
                            .placeholder(com.mf.yunniu.R.drawable.female_head_icon)
                            .into(imageView);
                } else {
                    Glide.with(getActivity())
                            .load(item.getHead())
                            .placeholder(com.mf.yunniu.R.drawable.male_head_icon)
                            .into(imageView);
                }

            }
        };

    }

    @Override
    public void onClick(View v) {
        // Ids other than the four tabs fall through and do nothing.
        int id = v.getId();
        if (id == R.id.title1_txt) {
            showTitle(1);
        } else if (id == R.id.title2_txt) {
            showTitle(2);
        } else if (id == R.id.title3_txt) {
            showTitle(3);
        } else if (id == R.id.title4_txt) {
            showTitle(4);
        }

    }

    /**
     * Resets every tab to the unselected style, then highlights the chosen one. The order matters,
     * because resetting after highlighting would wipe the highlight.
     */
    public void showTitle(int itemId){
        title1Txt.setTextColor(getResources().getColor(R.color.colorblack));
        title1Txt.setBackground(getResources().getDrawable(R.drawable.shape_corner_while_5));
        title2Txt.setTextColor(getResources().getColor(R.color.colorblack));
        title2Txt.setBackground(getResources().getDrawable(R.drawable.shape_corner_while_5));
        title3Txt.setTextColor(getResources().getColor(R.color.colorblack));
        title3Txt.setBackground(getResources().getDrawable(R.drawable.shape_corner_while_5));
        title4Txt.setTextColor(getResources().getColor(R.color.colorblack));
        title4Txt.setBackground(getResources().getDrawable(R.drawable.shape_corner_while_5));
        // The value is stored even when it is outside 1-4. In that case no tab is highlighted, but
        // the query is still sent with that number.
        timeType=itemId;
        switch (itemId){
            case 1:
                title1Txt.setTextColor(getResources().getColor(R.color.colorWhite));
                title1Txt.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                break;
            case 2:
                title2Txt.setTextColor(getResources().getColor(R.color.colorWhite));
                title2Txt.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                break;
            case 3:
                title3Txt.setTextColor(getResources().getColor(R.color.colorWhite));
                title3Txt.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                break;
            case 4:
                title4Txt.setTextColor(getResources().getColor(R.color.colorWhite));
                title4Txt.setBackground(getResources().getDrawable(R.drawable.btn_blue_shape_corner));
                break;
        }
        // Pressing the tab that is already selected still sends a fresh query.
        request();
    }
}
