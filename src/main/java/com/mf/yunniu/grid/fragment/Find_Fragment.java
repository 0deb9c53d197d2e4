/*
 * Loads and shows a four-column grid of event categories and, below it, a list of the user's
 * pending events, with pull-to-refresh, paged load-more and a category filter. Every load goes
 * through the presenter's getWallPaper with the current matterId, pageSize and pageNum. Two view
 * callbacks take the results: getWallPaper rebuilds the grid and the filter choices, and
 * getEventList fills the pending list and the title count and keeps the response in mytodo.
 * Refresh, a filter picked in the slide dialog and an EventUtil with code 1005 all go through
 * reload, which restarts at page 1. The load-more listener, the callbacks and the failure handler
 * share pageNum, loadingPage and mytodo.
 */
package com.mf.yunniu.grid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.EventCollectionActivity;
import com.mf.yunniu.grid.activity.event.EventDetailActivity;
import com.mf.yunniu.grid.adapter.EventAdapter;
import com.mf.yunniu.grid.adapter.GridEventAdapter;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.GridEventBean;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.contract.FindContract;
import com.mf.yunniu.view.SlideDialogs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Find_Fragment extends MvpFragment<FindContract.FindPresenter> implements FindContract.IFindView {


    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Rows of the category grid. getWallPaper edits it in place and then notifies mJobListAdapter,
     * and item clicks read it by position.
     */
    private List<GridEventBean.DataBean> mJobList;
    private GridEventAdapter mJobListAdapter;
    private RecyclerView eventRecyclerView;
    private EventAdapter mEventListAdapter;

    /**
     * Scratch list for one getWallPaper response. It is cleared on each call and reversed before
     * its items go into mJobList.
     */
    List<GridEventBean.DataBean> list = new ArrayList<>();
    /**
     * Rows behind the pending-events adapter. getEventList replaces its content with each
     * response's rows.
     */
    List<MyToDOBean.DataBean.RowsBean> mytolist = new ArrayList<>();
    /**
     * Filter choices for the slide dialog. Every getWallPaper call rebuilds it with 全部 (id 0)
     * first, then one entry per category in response order.
     */
    List<SelectBean> orgList = new ArrayList<>();
    /**
     * Category filter sent with every request, including load-more pages. 0 matches the 全部 entry.
     */
    int matterId = 0;
    int pageSize = 20;
    int pageNum = 1;
    // The page the last load-more asked for.
    int loadingPage;
    /**
     * The last getEventList response. While its data is null, the load-more check always takes the
     * request branch, so paging never stops on its own.
     */
    MyToDOBean mytodo = new MyToDOBean();

    private LinearLayout activityMain;
    private TextView textTitle;
    private LinearLayout selectLayout;
    private TextView selectText;
    private ImageView selcetImg;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        mRecyclerView = rootView.findViewById(R.id.rv);
        textTitle = rootView.findViewById(R.id.text_title);
        selectLayout = rootView.findViewById(R.id.select_layout);
        selectText = rootView.findViewById(R.id.select_text);
        selcetImg = rootView.findViewById(R.id.selcet_img);
        eventRecyclerView = rootView.findViewById(R.id.event_recyclerView);

        selectLayout.setOnClickListener(v -> {
            showDilog(selectText, orgList);
        });

        // Categories are laid out four per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mJobList = new ArrayList<>();
        mJobListAdapter = new GridEventAdapter(context, mJobList);
        mRecyclerView.setAdapter(mJobListAdapter);

        // The pending list adapter is built over mytolist, so later changes to that list appear
        // after notifyDataSetChanged.
        baseQuickAdapter = Adapter();
        eventRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        eventRecyclerView.setAdapter(baseQuickAdapter);

        mJobListAdapter.setOnItemClickLitener(new GridEventAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the category's collection screen, passing its matterId as "num" and its
                // name. The position indexes mJobList, so that list must match the adapter's rows.
                Intent intent = new Intent(getActivity(), EventCollectionActivity.class);
                intent.putExtra("num", mJobList.get(position).getMatterId());
                intent.putExtra("name", mJobList.get(position).getName());
                startActivity(intent);
            }
        });


        /**
         * 设置刷新
         */
        mRefreshLayout.setDragRate(0.5f);
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is closed at once instead of waiting for the response.
                refreshlayout.finishRefresh(true);
                reload();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Closes the footer at once. The new page, if any, arrives later through the
                // callbacks.
                refreshlayout.finishLoadMore(true);
                Toast.makeText(getContext(), "加載更多", Toast.LENGTH_SHORT).show();
                // pageNum moves forward before the check, so the check tests the page that is
                // about to be requested.
                pageNum++;
                // Stops paging once the pages before this one hold the whole total in mytodo, which
                // only getEventList sets. With pageSize 20 and total 40, pageNum 2 is requested and
                // pageNum 3 is not.
                if (mytodo.getData() != null && (pageNum - 1) * pageSize >= mytodo.getData().getTotal()) {
                    showMsg("没有更多数据！");
                    // A refresh, a new filter or a reload event turns load-more back on.
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    // Records which page this request is for, so a failure can undo only this
                    // increment.
                    loadingPage = pageNum;
                    mPresenter.getWallPaper(matterId, pageSize, pageNum);
                }
            }
        });
    }


    public void initData(int id) {
        List<GridEventBean.DataBean> dataList = new ArrayList<>();
        mJobList.addAll(dataList);
        mJobListAdapter.notifyDataSetChanged();
    }


    @Override
    protected FindContract.FindPresenter createPresent() {
        return new FindContract.FindPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first load uses the starting values: matterId 0 for all categories, page 1 and 20
        // rows.
        mPresenter.getWallPaper(matterId, pageSize, pageNum);
    }


    @Override
    public void getWallPaper(GridEventBean data) {
        // Per-response state is reset here. On later pages mJobList is kept, so their categories
        // are appended.
        list.clear();
        orgList.clear();
        if (pageNum == 1) {
            mJobList.clear();
        }
        // 全部 with id 0 goes first among the filter choices, even when the response has no data.
        orgList.add(new SelectBean("全部", 0));
        // With null data on page 1 the emptied grid is shown.
        if (data.getData() == null) {
            mJobListAdapter.notifyDataSetChanged();
            return;
        }
        for (GridEventBean.DataBean bean : data.getData()) {
            list.add(bean);
            orgList.add(new SelectBean(bean.getName(), bean.getMatterId()));
        }
        // For a response A, B, C the grid gets C, B, A, while orgList keeps 全部, A, B, C.
        Collections.reverse(list); //实现反序排列
        mJobList.addAll(list);
        mJobListAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Both requests of a load report here, so the page steps back only once.
        if (pageNum > 1 && pageNum == loadingPage) {
            pageNum--;
        }
    }

    @Override
    public void getEventList(MyToDOBean data) {
        mytolist.clear();
        // The title starts at zero, so a response without data shows a count of 0 and an empty
        // list.
        textTitle.setText("我的待处理事件(0)");
        if (data.getData() != null) {
            mytolist.addAll(data.getData().getRows());

            // The count shown is the data's total, not the number of rows in this response.
            textTitle.setText(String.format(getString(R.string.wait_deal_count), data.getData().getTotal()));//格式化文字


        }
        baseQuickAdapter.notifyDataSetChanged();

        // Stored after the views are updated. The next load-more compares pageNum against this
        // response's total.
        mytodo = data;
    }


    //***************************************************************
    //             弹出动画
    //***************************************************************
    public void showDilog(TextView view, List<SelectBean> orgList) {
        // The dialog lists orgList as the latest getWallPaper call built it.
        SlideDialogs slideDialogs = new SlideDialogs(getActivity(), orgList, false, false);
        slideDialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean category) {
                view.setText(category.getName());
                // The chosen id becomes the filter for every later request. Picking 全部 sets it to
                // 0.
                matterId = category.getId();
                Toast.makeText(getActivity(), category.getName(), Toast.LENGTH_SHORT).show();
                reload();

            }

            @Override
            public void onCancel() {
            }
        });
        slideDialogs.show();
    }


    /**
     * Builds the pending-events adapter over mytolist. Each bind maps the item's task type and
     * status code strings to labels and colours.
     */
    protected BaseQuickAdapter Adapter() {

        return new BaseQuickAdapter<MyToDOBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_my_event, mytolist) {
            @Override
            protected void convert(BaseViewHolder helper, MyToDOBean.DataBean.RowsBean item) {

                // Task types other than "1" to "4" clear the title text on the reused row view.
                // The same applies to the status codes below.
                if ("1".equals(item.getTaskType())) {
                    helper.setText(R.id.item_my_to_do_title, "巡查任务");
                } else if ("2".equals(item.getTaskType())) {
                    helper.setText(R.id.item_my_to_do_title, "事件处理");
                } else if ("3".equals(item.getTaskType())) {
                    helper.setText(R.id.item_my_to_do_title, "居民上报");
                } else if ("4".equals(item.getTaskType())) {
                    helper.setText(R.id.item_my_to_do_title, "硬件上报");
                } else {
                    helper.setText(R.id.item_my_to_do_title, "");
                }

                // Status 0 is shown in blue and 2 in green, while 1 and 3 share colorblack4.
                if ("1".equals(item.getStatus())) {
                    helper.setText(R.id.item_my_to_do_status, "已过期");
                    helper.setTextColor(R.id.item_my_to_do_status, getResources().getColor(R.color.colorblack4));
                } else if ("2".equals(item.getStatus())) {
                    helper.setText(R.id.item_my_to_do_status, "已处理");
                    helper.setTextColor(R.id.item_my_to_do_status, getResources().getColor(R.color.colorGreen));
                } else if ("3".equals(item.getStatus())) {
                    helper.setText(R.id.item_my_to_do_status, "已归档");
                    helper.setTextColor(R.id.item_my_to_do_status, getResources().getColor(R.color.colorblack4));
                } else if ("0".equals(item.getStatus())) {
                    helper.setText(R.id.item_my_to_do_status, "待处理");
                    helper.setTextColor(R.id.item_my_to_do_status, getResources().getColor(R.color.colorBlue));
                } else {
                    helper.setText(R.id.item_my_to_do_status, "");
                }

                // Null fields clear the text, so the row shows nothing from an earlier item.
                helper.setText(R.id.item_my_to_do_number, item.getOrderNo());
                helper.setText(R.id.item_my_to_do_time, item.getReportedTime());
                helper.setText(R.id.item_my_to_do_type, item.getHandleType());

                ((RelativeLayout) helper.getView(R.id.itemLayout)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, EventDetailActivity.class);
                        intent.putExtra("bean", item);
                        context.startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * Assigned in initView. getEventList notifies it, so it must be set before that callback runs.
     */
    BaseQuickAdapter baseQuickAdapter;

    @Override
    public void getEventNum(GridEventBean data) {
    }

    /**
     * Delivered on the main thread, so reload can touch the refresh layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil) {
        // Only code 1005 triggers a reload. It uses the current filter and starts again from page
        // 1, so the grid is replaced.
        if (eventUtil.getCode() == 1005) {
            reload();
        }
    }

    /**
     * Requests page 1 with the current filter and turns load-more back on. Page 1 makes
     * getWallPaper replace the grid instead of appending to it.
     */
    private void reload() {
        pageNum = 1;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.getWallPaper(matterId, pageSize, pageNum);
    }
}
