/*
 * Builds a party-building screen: two header images, a fixed four-entry shortcut grid, a rotating
 * notice ticker and a paged list of activity notices for the current deptId. Requests go out
 * through mPresenter.getWallPaper with pageNum, pageSize and deptId, from initData,
 * pull-to-refresh, load-more and the department selector. Results come back through the view
 * callbacks getPartyActivityNoticeList, getNoticeList and getWallPaperFailed. Those paths share
 * pageNum, total and noticeList as paging state. deptId is set by the constructor, the selector
 * dialog or an EventBus event with code 10003; the fragment registers on EventBus in initView and
 * unregisters in onDestroy.
 */
package com.mf.yunniu.resident.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.adapter.EventAdapter;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.activity.party.NewsInfoActivity;
import com.mf.yunniu.resident.activity.party.PartNoticeListActivity;
import com.mf.yunniu.resident.activity.party.PartyActivityNoticeListActivity;
import com.mf.yunniu.resident.activity.party.VanguardPartyListActivity;
import com.mf.yunniu.resident.bean.PartNoticeListBean;
import com.mf.yunniu.resident.bean.party.NoticeListBean;
import com.mf.yunniu.resident.contract.party.PartyBuildingContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.view.CustomTextSwitcher;
import com.mf.yunniu.view.SelectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view of PartyBuildingContract and handles clicks on the selector label, the select
 * layout and the "more" link through onClick.
 */
public class Party_Building_Fragment extends MvpFragment<PartyBuildingContract.PartyBuildingPresenter> implements PartyBuildingContract.IPartyBuildingView, View.OnClickListener {
    /**
     * Grid adapter built over mJobList, so the four shortcut entries appear once they are added to
     * that list.
     */
    private BaseQuickAdapter mJobListAdapter;
    private LinearLayout activityMain;
    private SmartRefreshLayout mRefreshLayout;
    private View vStatusBar;
    private ImageView partyTopImg;
    private ImageView partyShowImg;
    private CustomTextSwitcher fragmentTx1;
    private TextView tvMore;
    private RecyclerView mRecyclerView;
    /**
     * Holds exactly the four shortcut entries added in initView; their order must match the
     * position cases in Adapter1's click handler.
     */
    private List<GridEventBean.DataBean> mJobList;
    private BaseQuickAdapter baseQuickAdapter;
    List<GridEventBean.DataBean> list = new ArrayList<>();
    /**
     * Backing list of baseQuickAdapter; getPartyActivityNoticeList clears it for page 1 and
     * appends for later pages.
     */
    List<PartNoticeListBean.DataBean.RowsBean> noticeList = new ArrayList<>();
    List<SelectBean> orgList = new ArrayList<>();
    int pageSize = 20;

    private EventAdapter mEventListAdapter;

    /**
     * Page of the most recent request; when it is 1, the next notice response replaces the list
     * instead of extending it.
     */
    int pageNum = 1;
    /**
     * Total from the last successful notice response, 0 before any. So a load-more before the
     * first response stops at once: pageNum 2 gives (2 - 1) * 20 = 20 >= 0.
     */
    int total = 0;
    private TextView textTitle;

    /**
     * Sent as the "deptId" parameter of each request; 0 unless set by the constructor, the
     * selector or an EventBus event.
     */
    int deptId = 0;
    private LinearLayout selectLayout;
    private TextView selectText;
    private RecyclerView eventRecyclerView;

    private TextView pattern;


    /**
     * Lets the creator fix the department before initData sends its first request.
     */
    public Party_Building_Fragment(int code) {
        this.deptId = code;
    }

    public Party_Building_Fragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_party;
    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        vStatusBar = rootView.findViewById(R.id.v_status_bar);
        partyTopImg = rootView.findViewById(R.id.party_top_img);
        pattern = rootView.findViewById(R.id.pattern);
        partyShowImg = rootView.findViewById(R.id.party_show_img);
        fragmentTx1 = rootView.findViewById(R.id.fragment_tx1);
        tvMore = rootView.findViewById(R.id.tv_more);
        mRecyclerView = rootView.findViewById(R.id.rv);

        textTitle=rootView.findViewById(R.id.text_title);
        selectLayout = rootView.findViewById(R.id.select_layout);
        selectText=rootView.findViewById(R.id.select_text);
        eventRecyclerView = rootView.findViewById(R.id.event_recyclerView);
        selectLayout.setOnClickListener(this);
        pattern.setOnClickListener(this);

        tvMore.setOnClickListener(this);


        // EventBus throws when a subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Four columns, so the four shortcut entries fill a single row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));


        mJobList = new ArrayList<>();



        mJobListAdapter = Adapter1();
        mRecyclerView.setAdapter(mJobListAdapter);

        baseQuickAdapter = Adapter();
        eventRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        eventRecyclerView.setAdapter(baseQuickAdapter);


        //        底部刷新加载
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        // Pull-to-refresh starts again from page 1 with the current deptId.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is dismissed at once, not when the response arrives.
                refreshlayout.finishRefresh(true);
                // Resetting to 1 makes getPartyActivityNoticeList clear the old rows before adding
                // new ones.
                pageNum = 1;
                Map<String, String> map = new HashMap<>();
                map.put("pageNum", pageNum + "");
                map.put("pageSize", pageSize + "");
                map.put("deptId", deptId + "");
                mPresenter.getWallPaper(map);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(true);
                Toast.makeText(getContext(), "加載更多", Toast.LENGTH_SHORT).show();
                // pageNum is raised before the check, so the value tested is the page about to be
                // requested.
                pageNum++;

                // Compares the rows already loaded with the total of the last response. With
                // pageSize 20, asking for page 2 stops here once the total is at most 20.
                if ((pageNum - 1) * pageSize >= total) {
                    showMsg("没有更多数据！");
                    // Load-more stays off until a later response turns it back on.
                    mRefreshLayout.setEnableLoadMore(false);

                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("pageNum", pageNum + "");
                    map.put("pageSize", pageSize + "");
                    map.put("deptId", deptId + "");
                    mPresenter.getWallPaper(map);
                }
            }
        });

        // Both header images skip the disk cache, so they are fetched again each time the view is
        // built.
        Glide.with(getActivity()).
                load("https://cdn.partyapp.example/static/region/bg_party_index.png").
                placeholder(R.drawable.icon_base_elderly_subsidy).
                diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(partyTopImg);
        Glide.with(getActivity()).
                load("https://cdn.partyapp.example/static/region/img_banner_party.png").
                placeholder(R.drawable.icon_base_elderly_subsidy).
                diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(partyShowImg);

        //列表
        GridEventBean.DataBean event1 = new GridEventBean.DataBean();
        // Order matters: entry n is handled by case n in Adapter1, so moving an entry changes
        // which screen it opens.
        event1.setIcon("https://cdn.partyapp.example/static/region/img_party_grid_01.png");
        event1.setName("先锋堡垒");
        mJobList.add(event1);
        GridEventBean.DataBean event2 = new GridEventBean.DataBean();
        event2.setIcon("https://cdn.partyapp.example/static/region/img_party_grid_02.png");
        event2.setName("先锋党员");
        mJobList.add(event2);
        GridEventBean.DataBean event3 = new GridEventBean.DataBean();
        event3.setIcon("https://cdn.partyapp.example/static/region/img_party_grid_03.png");
        event3.setName("新闻资讯");
        mJobList.add(event3);
        GridEventBean.DataBean event4 = new GridEventBean.DataBean();

        event4.setIcon("https://cdn.partyapp.example/static/region/img_party_grid_04.png");
        event4.setName("党建动态");
        mJobList.add(event4);
        // The grid adapter was attached while mJobList was empty, so it must be told the list has
        // changed.
        mJobListAdapter.notifyDataSetChanged();
    }


    /**
     * This adapter is built over noticeList itself. Paging must change that list in place with clear
     * and addAll; assigning a new list would leave the adapter showing the old one.
     */
    protected BaseQuickAdapter Adapter() {
        return new BaseQuickAdapter<PartNoticeListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_health, noticeList) {
            @Override
            protected void convert(BaseViewHolder helper, PartNoticeListBean.DataBean.RowsBean item) {
                helper.setVisible(R.id.item_line_view, true);
                helper.setText(R.id.item_little_thing__title, item.getTitle());
                helper.setText(R.id.item_little_thing_time, item.getCreateTime());
                ImageView view = helper.getView(R.id.item_health_image);
                Glide.with(getActivity()).load(item.getCoverUrl()).placeholder(R.drawable.background).diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
                RelativeLayout layout = helper.getView(R.id.itemLayout);
                // Each notice opens the detail screen with its own id and status 8; the grid's
                // first entry uses status 6 instead.
                layout.setOnClickListener(v -> {
                    Intent intent = new Intent(context, DetailActivityActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("status", 8);
                    startActivity(intent);
                });
            }
        };
    }

    protected BaseQuickAdapter Adapter1() {
        // Labels and icons come from each entry, while the target screen depends only on the row
        // position.
        return new BaseQuickAdapter<GridEventBean.DataBean, BaseViewHolder>(R.layout.item_party, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, GridEventBean.DataBean item) {
                helper.setText(R.id.event_item_text, item.getName());

                ImageView img_l = helper.getView(R.id.event_item_img_l);
                Glide.with(context).load(item.getIcon()).placeholder(R.drawable.background).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_l);

                RelativeLayout layout = helper.getView(R.id.itemLayout);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position 0 sends deptId under "id" to the detail screen; positions 1 to
                        // 3 send it under "deptId" to their list screens.
                        switch (helper.getPosition()) {
                            case 0:
                                Intent intent = new Intent(context, DetailActivityActivity.class);
                                intent.putExtra("id", deptId);
                                intent.putExtra("status", 6);
                                startActivity(intent);
                                break;
                            case 1:

                                intent = new Intent(context, VanguardPartyListActivity.class);
                                intent.putExtra("deptId", deptId);
                                startActivity(intent);

                                break;
                            case 2:
                                intent = new Intent(context, NewsInfoActivity.class);
                                intent.putExtra("deptId", deptId);
                                startActivity(intent);

                                break;
                            case 3:
                                intent = new Intent(context, PartyActivityNoticeListActivity.class);
                                intent.putExtra("deptId", deptId);
                                startActivity(intent);
                                break;
                        }

                    }
                });
            }
        };
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The selector label opens the department dialog, the select layout opens the activity
        // notice list for deptId, and the "more" link opens the notice list without any
        // department.
        if (id == R.id.pattern) {
            slideDialog();
        } else if (id == R.id.select_layout) {
            Intent intent1 = new Intent(context, PartyActivityNoticeListActivity.class);
            intent1.putExtra("deptId", deptId);
            startActivity(intent1);
        } else if (id == R.id.tv_more) {
            //资讯公告列表
            Intent intent = new Intent(getActivity(), PartNoticeListActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected PartyBuildingContract.PartyBuildingPresenter createPresent() {
        return new PartyBuildingContract.PartyBuildingPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // First request, sent with pageNum 1 and whatever deptId the constructor set, or 0.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("deptId", deptId + "");
        mPresenter.getWallPaper(map);


        gson = new Gson();


        // Clears the selector entries so that running initData again does not add the departments
        // twice.
        listBeans.clear();

        Log.d("partylog", "initData3: " + deptId);


        // Reads a department tree stored as JSON. Gson returns null for a null string, so a
        // missing value leaves the selector list empty.
        String streetTree = MMKVUtils.getString("streetTree");

        StreetTreeBean streetTreeBean = gson.fromJson(streetTree, StreetTreeBean.class);

        // Each top-level department becomes a selector entry whose list holds its direct children;
        // deeper levels are not read.
        if (streetTreeBean != null) {
            for (StreetTreeBean.DataBean imgsBean : streetTreeBean.getData()) {
                SelectBean listBean = new SelectBean();
                listBean.setId(imgsBean.getDeptId());
                listBean.setName(imgsBean.getDeptName());
                List<SelectBean> selectBeans = new ArrayList<>();
                for (StreetTreeBean.DataBean dataBean : imgsBean.getChildren()) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setId(dataBean.getDeptId());
                    selectBean.setName(dataBean.getDeptName());
                    selectBeans.add(selectBean);
                    // Only a positive deptId that matches a child department puts that
                    // department's name on the selector label, shown in black.
                    if (deptId > 0 && deptId == dataBean.getDeptId()) {
                        pattern.setText(dataBean.getDeptName());
                        pattern.setTextColor(getResources().getColor(R.color.colorblack));
                    }

                }
                listBean.setList(selectBeans);
                listBeans.add(listBean);
            }
        }
    }


    @Override
    public void getPartyActivityNoticeList(PartNoticeListBean bean) {

        // Runs before the null check, so a failed page-1 response still clears the old rows and
        // shows the empty view.
        if (pageNum == 1) {
            noticeList.clear();
        }
        if (bean != null) {
            // Stored so that the next load-more can work out whether another page exists.
            total = bean.getData().getTotal();

            // A total of 0 shows the empty-data layout and turns load-more off.
            if (bean.getData().getTotal() == 0) {
                baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                mRefreshLayout.setEnableLoadMore(false);
            } else {

                noticeList.addAll(bean.getData().getRows());
                // With total 45 and pageSize 20, page 2 gives 45 <= 40, false, so load-more stays
                // on; page 3 gives 45 <= 60, true, so it turns off.
                if (bean.getData().getTotal() <= pageNum * pageSize) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                }
            }
        } else {
            // A null response is handled like an empty result.
            baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            mRefreshLayout.setEnableLoadMore(false);
        }
        // Rows were changed in place in noticeList, so the adapter only needs this notify to
        // redraw.
        baseQuickAdapter.notifyDataSetChanged();


    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Both requests of getWallPaper report here, so pageNum is set back from the rows held
        // rather than lowered once per failure.
        if (pageNum > 1) {
            // With 40 rows held, (40 - 1) / 20 + 1 = 2, so pageNum returns to the last page
            // loaded. With no rows, integer division gives -1 / 20 = 0, so it becomes 1.
            pageNum = (noticeList.size() - 1) / pageSize + 1;
        }
        showMsg("加载失败，请重试");
    }

    @Override
    public void getNoticeList(NoticeListBean bean) {
        // Expects a non-null bean with data; unlike the notice list callback, there is no null
        // check here.
        List<NoticeListBean.DataBean.RowsBean> list = bean.getData().getRows();


        if (list.size() > 0) {
            // Collects the titles in response order for the ticker.
            String[] strings = new String[list.size()];
            int i = 0;

            for (NoticeListBean.DataBean.RowsBean rowsBean : list) {
                strings[i] = rowsBean.getTitle();
                i++;
            }
            // The ticker cycles the titles with 3000 passed as the switch interval.
            fragmentTx1.setInAnimation(R.anim.animation_down_up_in_animation).setOutAnimation(R.anim.animation_down_up_out_animation)
                    .bindData(strings).startSwitch(3000);
            tvMore.setVisibility(View.VISIBLE);
        } else {
            // With no notices, the "more" link is hidden and a fixed placeholder text is shown.
            tvMore.setVisibility(View.GONE);
            fragmentTx1.setText("暂无公告");


        }

    }




    public void slideDialog() {
        //自定义Dialog布局

        SelectDialog selectDialog = new SelectDialog(context, listBeans, true, true);
        // The dialog shows the departments that initData built into listBeans.
        selectDialog.setOnSelectClickListener(new SelectDialog.OnSelectListener() {
            @Override
            public void onAgree(String str, int category) {
                // The category of the chosen item becomes the department id for all later
                // requests.
                deptId = category;

                Map<String, String> map = new HashMap<>();
                // A new department starts again from page 1, so the response replaces the current
                // rows.
                pageNum = 1;
                map.put("pageNum", pageNum + "");
                map.put("pageSize", pageSize + "");
                map.put("deptId", deptId + "");
                mPresenter.getWallPaper(map);


                // Code 10003 tells other subscribers which department was chosen. This fragment is
                // registered too, so onEvent also runs and sets the same deptId and label text.
                EventBus.getDefault().post(new EventUtil(str, 10003, deptId));
                pattern.setText(str);
                // A department chosen here turns the label white, whereas a match found in
                // initData turns it black.
                pattern.setTextColor(getResources().getColor(R.color.colorWhite));
            }

            @Override
            public void onCancel() {

            }

        });


        selectDialog.show();
    }

    /**
     * Two-level department choices used by the selector dialog; rebuilt by initData.
     */
    List<SelectBean> listBeans = new ArrayList<>();

    /**
     * Runs on the main thread and reacts only to code 10003. It takes over the department and
     * label text but sends no request, so the new deptId is used from the next refresh, load-more
     * or selection onward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil) {
        if (eventUtil.getCode() == 10003) {

            Log.d("partylog", "onEvent: 党建");
            Log.d("partylog", "onEvent: 党建" + deptId);
            Log.d("partylog", "onEvent: 党建" + pattern.getText().toString());
            deptId = eventUtil.getDeptId();

            pattern.setText(eventUtil.getMsg());

        }
    }

    public void onEventMainThread(EventUtil event) {

    }

    public void onEventBackgroundThread(EventUtil event) {

    }

    public void onEventAsync(EventUtil event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops events from being delivered after the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


}
