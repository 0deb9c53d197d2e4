/*
 * Shows the processing log of a co-building record as a nested list. Each entry of logBean becomes
 * one outer row with its title, and the entry's jsonInfo object is expanded into inner key/value
 * rows. An inner row whose key is the voucher-photo label shows a three-column picture grid
 * instead of text. Adapters are created on every bind and take their data from the shared fields
 * recordListBeanList and mPicList, so each field is pointed at a fresh list just before the
 * adapter that uses it is made.
 */
package com.mf.yunniu.grid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.adapter.GridViewShowAdapter;
import com.mf.yunniu.grid.bean.event.IncidentFlowDetailBean;
import com.mf.yunniu.grid.bean.grid.community.ConstructionDetailBean;
import com.mf.yunniu.grid.contract.event.FlowDetailContract;
import com.mf.yunniu.grid.contract.event.KeyValueBean;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BuildingFlowDetailFragment extends MvpFragment<FlowDetailContract.FlowDetailPresenter> implements FlowDetailContract.IFlowDetailView {

    private RecyclerView eventRecyclerView;
    private BaseQuickAdapter mJobListAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout activityMain;

    /**
     * Outer list data. The outer adapter is built over this list object, so entries must be added
     * to it rather than the field being replaced with a new list.
     */
    public List<ConstructionDetailBean.DataBean.LogBean> logBean = new ArrayList<>();
    /**
     * Working list for inner rows; each outer bind reassigns it so that every inner adapter gets a
     * list of its own.
     */
    private List<KeyValueBean> recordListBeanList;

    GridViewShowAdapter gridViewShowAdapter;
    //所有的图片地址集合
    List<String> mPicList = new ArrayList<>();

    public BuildingFlowDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_flow_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        eventRecyclerView = rootView.findViewById(R.id.event_recyclerView);
        eventRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        recordListBeanList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        eventRecyclerView.setAdapter(mJobListAdapter);
        // Refresh and load-more are both turned off, so the layout never triggers a reload here.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        gridViewShowAdapter = new GridViewShowAdapter(context, mPicList, 6);
    }

    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<ConstructionDetailBean.DataBean.LogBean, BaseViewHolder>(R.layout.item_event_flow_detail, logBean) {
            @Override
            protected void convert(BaseViewHolder helper, ConstructionDetailBean.DataBean.LogBean item) {
                helper.setText(R.id.item_clock_record_data, item.getTitle());
                RecyclerView clockRecordRecyclerview = helper.getView(R.id.clock_record_recyclerview);
                // A new layout manager and inner adapter are made on every bind, so a recycled row
                // never keeps the previous entry's inner rows.
                clockRecordRecyclerview.setLayoutManager(new LinearLayoutManager(context));
                // Order matters: initAdapter2 captures whatever list recordListBeanList holds when
                // it runs, so the field is replaced before the adapter is created.
                recordListBeanList = new ArrayList<>();
                BaseQuickAdapter adapter2 = initAdapter2();
                clockRecordRecyclerview.setAdapter(adapter2);
                // Every inner adapter is built over its own list, which is filled from the
                // current row's jsonInfo on every bind.
                // jsonInfo must be a JSON object, and each top-level key becomes one row. toString
                // keeps JSON form, so {"a":"x"} gives the value "\"x\"", and the quotes are
                // removed in the inner adapter.
                JsonObject jsonObject = gson.fromJson(item.getJsonInfo(), JsonObject.class);
                Iterator<Map.Entry<String, JsonElement>> iterator = jsonObject.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, JsonElement> entry = iterator.next();
                    String key = entry.getKey();
                    JsonElement value = entry.getValue();
                    recordListBeanList.add(new KeyValueBean(key, value.toString()));
                }
                // The divider is hidden only for the last entry; with 3 entries, positions 0 and 1
                // show it and position 2 does not.
                helper.setVisible(R.id.item_line, helper.getPosition() != logBean.size() - 1);
                // Needed because the inner list was filled after the adapter was attached to it.
                adapter2.notifyDataSetChanged();
            }
        };

    }

    private BaseQuickAdapter initAdapter2() {
        return new BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.item_event_flow_detail_item, recordListBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, KeyValueBean item) {
                // Strips every double quote, so the JSON string form "\"x\"" shows as x; quotes
                // that belong to the text itself are dropped as well.
                String replace = item.getValue().replace("\"", "");
                helper.setText(R.id.item_key, item.getKey());
                MyGridView gridView = helper.getView(R.id.gv_pic);

                // Only this exact key switches the row to picture mode. Its value is then read as
                // comma-separated image URLs, so "a.jpg,b.jpg" gives two grid cells.
                if (item.getKey().equals("凭证照片")) {
                    helper.setGone(R.id.item_value, false);
                    helper.setVisible(R.id.gv_pic, true);
                    helper.setVisible(R.id.recyclerview, true);
                    // The field is replaced before initAdapter3 runs because that adapter captures
                    // the list the field holds at creation time.
                    mPicList = new ArrayList<>();
                    if (StringUtils.isNotEmpty(replace)) {
                        String[] paths = replace.split(",");
                        for (String path : paths) {
                            //把每个图片地址添加如集合中
                            mPicList.add(path);
                        }
                    }

                    RecyclerView recyclerview = helper.getView(R.id.recyclerview);
                    recyclerview.setLayoutManager(new GridLayoutManager(context, 3));
                    recyclerview.setAdapter(initAdapter3());
                } else {
                    // Text rows hide both picture views, so a recycled photo row does not keep
                    // showing its grid.
                    helper.setVisible(R.id.item_value, true);
                    helper.setGone(R.id.gv_pic, false);
                    helper.setGone(R.id.recyclerview, false);

                    helper.setText(R.id.item_value, replace);
                }

            }
        };


    }

    /**
     * Binds one picture per cell, centre-cropped, with a placeholder shown until loading ends and
     * Glide caching both the source and the resized image on disk.
     */
    private BaseQuickAdapter initAdapter3() {
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.grid_item8_del, mPicList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView imageView = helper.getView(R.id.pic_iv);
                Glide.with(context).load(item).centerCrop().placeholder(R.drawable.ic_launcher_background).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
        };
    }


    @Override
    protected FlowDetailContract.FlowDetailPresenter createPresent() {
        return new FlowDetailContract.FlowDetailPresenter();
    }

    @Override
    public void getIncidentFlowDetail(IncidentFlowDetailBean bean) {


    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
