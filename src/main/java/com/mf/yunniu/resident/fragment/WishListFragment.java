/*
 * Shows a paged, searchable list of wishes for one department, split into three status tabs that
 * carry count badges. initView finds the views, builds the adapter over mJobList and wires
 * pull-to-refresh, load-more, search and tab clicks. initData reads deptId from the arguments and
 * sends the first request. Each reload (tab switch, refresh, search) sets pageNum back to 1 and
 * calls request, which sends the page, deptId, status and search text to the presenter.
 * getWishListList then replaces or appends rows, and getWelfareCount fills the tab counts. The
 * shared status field drives the request, the row labels and the detail screen together.
 */
package com.mf.yunniu.resident.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.resident.activity.service.community.WishDetailActivity;
import com.mf.yunniu.resident.bean.service.WelfareCountBean;
import com.mf.yunniu.resident.bean.service.WishListBean;
import com.mf.yunniu.resident.contract.service.WishListContract;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishListFragment extends MvpFragment<WishListContract.WishListPresenter> implements WishListContract.IWishListView, View.OnClickListener {
    /**
     * One-based page index. Each reload sets it to 1 and load-more raises it. getWishListList
     * reads it to decide whether to replace the rows or append to them.
     */
    int pageNum = 1;
    int pageSize = 20;
    private BaseQuickAdapter baseQuickAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The rows the adapter shows. They are only ever cleared or added to in place, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<WishListBean.DataBean.RowsBean> mJobList;
    private RecyclerView recyclerview;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private LinearLayout firstLayout;
    private LinearLayout firstLayoutChild;
    private TextView firstStatus;
    private TextView firstNum;
    private TextView firstNumA;
    private TextView firstTxt;
    private TextView firstTxtNum;
    private TextView firstLine;
    private LinearLayout secondLayout;
    private LinearLayout secondLayoutChild;
    private TextView secondStatus;
    private TextView secondNum;
    private TextView secondNumA;
    private TextView secondTxt;
    private TextView secondLine;
    private LinearLayout thirdLayout;
    private LinearLayout thirdLayoutChild;
    private TextView thirdStatus;
    private TextView thirdNum;
    private TextView thirdNumA;
    private TextView thirdTxt;
    private TextView thirdLine;
    /**
     * Selected tab, 1 to 3, set only by showTitle. It is sent as the request's status, picks the
     * labels in convert, and is passed to the detail screen.
     */
    int status = 1;
    /**
     * Changes only when a search action fires, so the last search text stays applied across tab
     * switches and refreshes.
     */
    String  searchValue="";
    int deptId;
    /**
     * Data of the last list response, null until one arrives. Load-more reads its total to decide
     * whether another page exists.
     */
    WishListBean.DataBean dataBean;

    /**
     * deptId is fixed for the fragment's lifetime and goes into every list request. It is kept in
     * the arguments too, so a fragment the system restores reads it back in initData.
     */
    public WishListFragment(int deptId) {
        this.deptId = deptId;
        Bundle bundle = new Bundle();
        bundle.putInt("deptId", deptId);
        setArguments(bundle);
    }

    /**
     * Leaves deptId at 0 until initData reads it from the arguments, if there are any.
     */
    public WishListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wish_list;
    }

    @Override
    protected WishListContract.WishListPresenter createPresent() {
        return new WishListContract.WishListPresenter();
    }

    @Override
    public void initView() {
        ll1 = rootView.findViewById(R.id.ll1);
        iv = rootView.findViewById(R.id.iv);
        etSearch = rootView.findViewById(R.id.etSearch);
        firstLayout = rootView.findViewById(R.id.first_layout);
        firstLayoutChild = rootView.findViewById(R.id.first_layout_child);
        firstStatus = rootView.findViewById(R.id.first_status);
        firstNum = rootView.findViewById(R.id.first_num);
        firstNumA = rootView.findViewById(R.id.first_num_a);
        firstTxt = rootView.findViewById(R.id.first_txt);
        firstTxtNum = rootView.findViewById(R.id.first_txt_num);
        firstLine = rootView.findViewById(R.id.first_line);
        secondLayout = rootView.findViewById(R.id.second_layout);
        secondLayoutChild = rootView.findViewById(R.id.second_layout_child);
        secondStatus = rootView.findViewById(R.id.second_status);
        secondNum = rootView.findViewById(R.id.second_num);
        secondNumA = rootView.findViewById(R.id.second_num_a);
        secondTxt = rootView.findViewById(R.id.second_txt);
        secondLine = rootView.findViewById(R.id.second_line);
        thirdLayout = rootView.findViewById(R.id.third_layout);
        thirdLayoutChild = rootView.findViewById(R.id.third_layout_child);
        thirdStatus = rootView.findViewById(R.id.third_status);
        thirdNum = rootView.findViewById(R.id.third_num);
        thirdNumA = rootView.findViewById(R.id.third_num_a);
        thirdTxt = rootView.findViewById(R.id.third_txt);
        thirdLine = rootView.findViewById(R.id.third_line);
        mRefreshLayout = rootView.findViewById(R.id.m_refreshLayout);
        recyclerview = rootView.findViewById(R.id.recyclerview);

        // Only the three tab containers get listeners. onClick maps their ids to showTitle.
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        // The list must exist before initAdapter, which hands it to the adapter.
        mJobList = new ArrayList<>();
        baseQuickAdapter = initAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.notifyDataSetChanged();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the rows at once, so the list is empty until the new first page arrives.
                // Load-more is switched back on because a short or empty page may have turned it
                // off.
                mJobList.clear();
                baseQuickAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                request();
                // Called right after the request is sent, so the spinner stops without waiting for
                // the response.
                mRefreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ends the footer animation at once for the same reason. With no response held yet
                // there is no total to page against.
                mRefreshLayout.finishLoadMore(true);
                if (dataBean == null) {
                    return;
                }
                pageNum++;
                //判断是否还有更多数据
                if ((pageNum - 1) * pageSize >= dataBean.getTotal()) {
                    showMsg("没有更多数据！");
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    request();
                    showMsg("加载更多");
                }

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action, or on an Enter key event. The event can
                // be null for editor actions, so it is checked before its key code is read.
                // Returning true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchValue = etSearch.getText().toString();
                    mRefreshLayout.setEnableLoadMore(true);
                    // The rows are not cleared here; getWishListList clears them because pageNum
                    // is 1.
                    pageNum = 1;
                    request();
                    return true;
                }

                return false;
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A restored fragment made with the no-argument constructor gets its deptId back here.
        // Without arguments, the field keeps what the constructor set.
        if (getArguments() != null) {
            deptId = getArguments().getInt("deptId");
        }
        request();
    }

    @Override
    public void getWishListList(WishListBean bean) {
        // Stored before the code is checked, so load-more works from whatever data this response
        // carried.
        dataBean = bean.getData();
        // The first page always replaces the rows, whatever the response code, so a first page
        // that is not code 200 leaves the list empty.
        if (pageNum == 1) {
            mJobList.clear();
        }
        if (bean.getCode() == 200) {
            if (bean.getData() != null) {
                // A total of 0 sets the empty layout, which the adapter shows while it has no
                // rows, and stops paging.
                if (bean.getData().getTotal() == 0) {
                    View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
                    baseQuickAdapter.setEmptyView(emptyView);
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    for (WishListBean.DataBean.RowsBean dataBean : bean.getData().getRows()) {
                        mJobList.add(dataBean);
                    }
                    // A page shorter than pageSize is the last one: with 45 rows, page 3 returns 5
                    // and load-more is turned off. With exactly 40 rows, page 2 returns a full 20,
                    // so the load-more check above stops paging on the next pull instead.
                    if (bean.getData().getRows().size() < pageSize) {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }

        }
        // Runs on every response, so rows cleared for page 1 disappear even when nothing is added.
        baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWallPaperFailed(Throwable t) {
        // The list and count requests both report here, so pageNum is set back from the rows
        // held rather than lowered once per failure.
        if (pageNum > 1) {
            // Points pageNum at the page that holds the last row already shown. With 40 rows at
            // pageNum 3: 39 / 20 + 1 = 2, so the next load-more asks for page 3 again. With no
            // rows, integer division of -1 by 20 gives 0, so pageNum becomes 1.
            pageNum = (mJobList.size() - 1) / pageSize + 1;
        }
    }

    @Override
    public void getWelfareCount(WelfareCountBean bean) {
        if (bean.getData() != null) {
            // Only the first tab has a badge. It is hidden at 0, shows 1 to 99 as they are, and
            // shows "99+" from 100 up. The other two tabs show plain numbers.
            firstNum.setText(bean.getData().getWaiting() + "");
            if (bean.getData().getWaiting() == 0) {
                firstTxtNum.setVisibility(View.GONE);
            } else {
                firstTxtNum.setVisibility(View.VISIBLE);
            }
            if (bean.getData().getWaiting() < 100) {
                firstTxtNum.setText(bean.getData().getWaiting() + "");
            } else {
                firstTxtNum.setText("99+");
            }
            secondNum.setText(bean.getData().getClaimed() + "");
            thirdNum.setText(bean.getData().getCompleted() + "");
        }
    }

    private BaseQuickAdapter initAdapter() {
        // Binds each row according to the current status, so changing the tab changes both the
        // labels and which fields fill them.
        return new BaseQuickAdapter<WishListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_community_welfare, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, final WishListBean.DataBean.RowsBean item) {
                // Hides the amount section on every row of this list.
                helper.setGone(R.id.amount_layout, false);
                if (status == 1) {
                    helper.setText(R.id.welfare_name, "心愿内容");
                    helper.setText(R.id.welfare_time_title, "期望完成时间");
                    helper.setText(R.id.welfare_name_content, item.getContent());
                    // Only the first tab puts "-" in place of an empty time. The other tabs set
                    // the claim or completion time as received.
                    if (StringUtils.isNotEmpty(item.getExpectTime())) {
                        helper.setText(R.id.welfare_time, item.getExpectTime());
                    } else {
                        helper.setText(R.id.welfare_time, "-");
                    }
                } else if (status == 2) {
                    helper.setText(R.id.welfare_name, "爱心人士");
                    helper.setText(R.id.welfare_time_title, "认领时间");
                    helper.setText(R.id.welfare_name_content, item.getClaimUserName());
                    helper.setText(R.id.welfare_time, item.getClaimTime());
                } else if (status == 3) {
                    helper.setText(R.id.welfare_name, "爱心人士");
                    helper.setText(R.id.welfare_time_title, "完成时间");
                    helper.setText(R.id.welfare_name_content, item.getClaimUserName());
                    helper.setText(R.id.welfare_time, item.getCompleteTime());
                }
                helper.setText(R.id.item_title, item.getName());

                ImageView iv = helper.getView(R.id.item_image);
                // Loads into the row's image view with a placeholder while loading and skips
                // Glide's disk cache.
                Glide.with(getActivity())
                        .load(item.getContentImage())
                        .placeholder(R.drawable.background)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv);
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                // A new listener is set on each bind, so a recycled row opens the item it now
                // shows.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WishDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        // status is read when the row is tapped, not when it was bound.
                        intent.putExtra("status", status);
                        startActivity(intent);
                    }
                });

            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.first_layout) {
            showTitle(1);
        } else if (id == R.id.second_layout) {
            showTitle(2);
        } else if (id == R.id.third_layout) {
            showTitle(3);
        }
    }

    /**
     * Resets all three tabs to the unselected look, then styles the one chosen by i and reloads
     * page 1 for that status. A value outside 1 to 3 leaves every tab unselected but still becomes
     * the request status.
     */
    public void showTitle(int i) {
        status = i;
        firstLine.setBackground(null);
        firstTxt.setTextColor(getResources().getColor(R.color.colordark));
        firstTxt.setTypeface(null, Typeface.NORMAL);
        firstLayoutChild.setBackground(getResources().getDrawable(R.drawable.me_while_shape_corner));
        firstStatus.setTextColor(getResources().getColor(R.color.colordark9));
        firstNum.setTextColor(getResources().getColor(R.color.colorBlue));
        firstNumA.setTextColor(getResources().getColor(R.color.colorBlue));

        secondLine.setBackground(null);
        secondTxt.setTextColor(getResources().getColor(R.color.colordark));
        secondTxt.setTypeface(null, Typeface.NORMAL);
        secondStatus.setTextColor(getResources().getColor(R.color.colordark9));
        secondNum.setTextColor(getResources().getColor(R.color.colorBlue));
        secondNumA.setTextColor(getResources().getColor(R.color.colorBlue));
        secondLayoutChild.setBackground(getResources().getDrawable(R.drawable.me_while_shape_corner));

        thirdLine.setBackground(null);
        thirdTxt.setTextColor(getResources().getColor(R.color.colordark));
        thirdTxt.setTypeface(null, Typeface.NORMAL);
        thirdStatus.setTextColor(getResources().getColor(R.color.colordark9));
        thirdNum.setTextColor(getResources().getColor(R.color.colorBlue));
        thirdNumA.setTextColor(getResources().getColor(R.color.colorBlue));
        thirdLayoutChild.setBackground(getResources().getDrawable(R.drawable.me_while_shape_corner));


        // One params object, taken from the first child with an 8dp bottom margin, is shared by
        // all three children.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstLayoutChild.getLayoutParams();
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.dp_8);
        firstLayoutChild.setLayoutParams(layoutParams);
        secondLayoutChild.setLayoutParams(layoutParams);
        thirdLayoutChild.setLayoutParams(layoutParams);

        // A copy with a 0.5dp margin is made for the selected child, so changing its margin does
        // not touch the shared params.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(layoutParams);
        layoutParams2.bottomMargin = (int) getResources().getDimension(R.dimen.dp_0_5);
        switch (i) {
            case 1:
                firstLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                firstTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                firstTxt.setTypeface(null, Typeface.BOLD);
                firstLayoutChild.setBackground(getResources().getDrawable(R.drawable.community_item_title));
                firstStatus.setTextColor(getResources().getColor(R.color.colorWhite));
                firstNum.setTextColor(getResources().getColor(R.color.colorWhite));
                firstNumA.setTextColor(getResources().getColor(R.color.colorWhite));
                firstLayoutChild.setLayoutParams(layoutParams2);
                break;
            case 2:
                secondLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                secondTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                secondTxt.setTypeface(null, Typeface.BOLD);
                secondLayoutChild.setBackground(getResources().getDrawable(R.drawable.community_item_title));
                secondStatus.setTextColor(getResources().getColor(R.color.colorWhite));
                secondNum.setTextColor(getResources().getColor(R.color.colorWhite));
                secondNumA.setTextColor(getResources().getColor(R.color.colorWhite));
                secondLayoutChild.setLayoutParams(layoutParams2);
                break;
            case 3:
                thirdLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                thirdTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                thirdTxt.setTypeface(null, Typeface.BOLD);
                thirdLayoutChild.setBackground(getResources().getDrawable(R.drawable.community_item_title));
                thirdStatus.setTextColor(getResources().getColor(R.color.colorWhite));
                thirdNum.setTextColor(getResources().getColor(R.color.colorWhite));
                thirdNumA.setTextColor(getResources().getColor(R.color.colorWhite));
                thirdLayoutChild.setLayoutParams(layoutParams2);
                break;
        }
        // The old rows stay visible until page 1 arrives and getWishListList clears them.
        mRefreshLayout.setEnableLoadMore(true);
        pageNum = 1;
        request();
    }

    public void request() {
        // Every value goes as a string. deptId is also passed to getData on its own.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", pageSize + "");
        map.put("pageNum", pageNum + "");
        map.put("deptId", deptId + "");
        map.put("status", status + "");
        map.put("searchValue", searchValue + "");
        mPresenter.getData(map,deptId);

    }

}
