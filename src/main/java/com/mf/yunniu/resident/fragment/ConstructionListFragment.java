/*
 * Shows a department's construction items as a paged, searchable list, filtered by one of three
 * statuses chosen through three header tabs. After initView builds the views and the adapter over
 * mJobList, the initial load, pull-to-refresh, load-more, the search key and tab clicks each reset
 * or advance pageNum and call the presenter's getData with pageNum, pageSize, deptId, status and
 * searchValue. Results come back through getWishListList for rows, getWelfareCount for the tab
 * counters and getWallPaperFailed for errors. These paths share pageNum, status, searchValue,
 * dataBean and mJobList. The adapter reads status each time it binds a row, so the labels always
 * follow the current tab.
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
import com.mf.yunniu.grid.bean.grid.ConstructionListBean;
import com.mf.yunniu.resident.activity.service.community.ConstructionDetailActivity;
import com.mf.yunniu.resident.bean.service.WelfareCountBean;
import com.mf.yunniu.resident.contract.service.ConstructionListContract;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ConstructionListFragment extends MvpFragment<ConstructionListContract.ConstructionListPresenter> implements ConstructionListContract.IConstructionListView, View.OnClickListener {
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private LinearLayout firstLayout, firstLayoutChild;
    private TextView firstStatus, firstNum, firstNumA, firstTxt, firstTxtNum;
    private TextView firstLine;
    private LinearLayout secondLayout, secondLayoutChild;
    private TextView secondStatus, secondNum, secondNumA, secondTxt;
    private TextView secondLine;
    private LinearLayout thirdLayout, thirdLayoutChild;
    private TextView thirdStatus, thirdNum, thirdNumA, thirdTxt;
    private TextView thirdLine;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Rows shown by the adapter; initAdapter hands this list to the adapter, and the callbacks
     * change it and then call notifyDataSetChanged.
     */
    private List<ConstructionListBean.DataBean.RowsBean> mJobList;
    /**
     * One-based number of the page last requested; load-more raises it and every other reload sets
     * it back to 1.
     */
    int pageNum = 1;
    int pageSize = 20;
    int deptId;
    /**
     * Payload of the latest list response; it stays null until the first response, and load-more
     * reads its total.
     */
    ConstructionListBean.DataBean dataBean;
    /**
     * Selected tab, 1 to 3. It picks both the request filter and the labels and fields the adapter
     * binds.
     */
    int status = 1;
    /**
     * Changes only when the search key is pressed, then goes with every later request, so refresh,
     * load-more and tab switches keep the filter.
     */
    String searchValue = "";
    /**
     * The department id is sent with every getData call; the no-argument constructor leaves it at
     * 0.
     */
    public ConstructionListFragment(int deptId) {
        this.deptId = deptId;
    }

    public ConstructionListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wish_list;
    }

    @Override
    protected ConstructionListContract.ConstructionListPresenter createPresent() {
        return new ConstructionListContract.ConstructionListPresenter();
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
        firstTxt.setText("共建墙");
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        mJobList = new ArrayList<>();
        // The adapter is built after mJobList exists, since initAdapter passes that list in.
        baseQuickAdapter = initAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.notifyDataSetChanged();
        // The list is cleared at once. Load-more is switched back on because an earlier short or
        // empty page may have disabled it. finishRefresh is called without waiting for the
        // response.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mJobList.clear();
                baseQuickAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                mPresenter.getData(pageNum, pageSize,deptId,status,searchValue);
                mRefreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load-more indicator is closed at once. With no response yet (dataBean null),
                // nothing is known about the total, so nothing is requested.
                mRefreshLayout.finishLoadMore(true);
                if (dataBean == null) {
                    return;
                }
                // Example with pageSize 20 and total 45: after page 2, pageNum becomes 3 and 40 <
                // 45, so page 3 is requested; on the next pull pageNum becomes 4 and 60 >= 45, so
                // only the message shows.
                pageNum = pageNum + 1;
                // stop once the previous pages already cover all rows
                if ((pageNum - 1) * pageSize >= dataBean.getTotal()) {
                    showMsg("没有更多数据！");
                } else {
                    mPresenter.getData(pageNum, pageSize,deptId,status,searchValue);
                    showMsg("加载更多");
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null KeyEvent, hence the null check. Returning
                // true consumes the send or Enter action.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The list is not cleared here; getWishListList clears it when the page-1
                    // response arrives, because pageNum is reset to 1.
                    searchValue = etSearch.getText().toString();
                    mRefreshLayout.setEnableLoadMore(true);
                    pageNum = 1;
                    mPresenter.getData(pageNum, pageSize,deptId,status, searchValue);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // First load with the defaults: page 1, status 1 and an empty search value.
        mPresenter.getData(pageNum, pageSize,deptId,status,searchValue);
    }


    @Override
    public void getWishListList(ConstructionListBean bean) {
        // Stored before the code is checked, so later load-more checks use the total from this
        // response.
        dataBean = bean.getData();
        // Any page-1 response replaces the rows instead of appending them, which lets search, tab
        // and refresh reloads start fresh.
        if (pageNum == 1) {
            mJobList.clear();
        }
        if (bean.getCode() == 200) {
            if(bean.getData()!=null) {
                // A total of 0 shows the empty layout and stops load-more until something switches
                // it back on.
                if(bean.getData().getTotal()==0){
                    baseQuickAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                    mRefreshLayout.setEnableLoadMore(false);
                }else {
                    for (ConstructionListBean.DataBean.RowsBean rowsBean : bean.getData().getRows()) {
                        mJobList.add(rowsBean);
                    }
                    // A short page marks the end. For example, with total 45, page 3 returns 5
                    // rows and load-more is switched off. A full last page (total 40) leaves it
                    // on, and the total check in onLoadMore then stops the next pull.
                    if(bean.getData().getRows().size()< pageSize){
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        }
        // Runs for every response, non-200 included, so a list cleared for page 1 is redrawn
        // either way.
        baseQuickAdapter.notifyDataSetChanged();
    }

    @Override
    public void getWelfareCount(WelfareCountBean bean) {
        if (bean.getData() != null) {
            // The waiting count fills the first tab's number and its badge. The badge is hidden at
            // 0 and capped at "99+" from 100 up: 42 shows "42" and 150 shows "99+".
            firstNum.setText(bean.getData().getWaiting() + "");
            if(bean.getData().getWaiting()==0){
                firstTxtNum.setVisibility(View.GONE);
            }else {
                firstTxtNum.setVisibility(View.VISIBLE);
            }
            if (bean.getData().getWaiting() < 100) {
                firstTxtNum.setText(bean.getData().getWaiting()+"");
            } else {
                firstTxtNum.setText("99+");
            }
            // Claimed and completed counts go to the second and third tabs without a badge.
            secondNum.setText(bean.getData().getClaimed() + "");
            thirdNum.setText(bean.getData().getCompleted() + "");
        }
    }

    /**
     * Failures keep the list and counters with their previous content; a failed later page is
     * requested again by the next load-more. The list and count requests both report here, so
     * pageNum is set back from the rows held rather than lowered once per failure.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {
        if (pageNum > 1) {
            // Integer division turns the rows held into the last page fully covered. With 40 rows,
            // (39)/20+1 = 2, so the next load-more asks for page 3 again. With 0 rows, (-1)/20 is
            // 0 in Java, which gives 1.
            pageNum = (mJobList.size() - 1) / pageSize + 1;
        }
    }

    private BaseQuickAdapter initAdapter() {
        // Each row is bound with item_community_welfare; the labels and fields depend on the
        // status value at bind time.
        return new BaseQuickAdapter<ConstructionListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_community_welfare, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, ConstructionListBean.DataBean.RowsBean item) {
                // Status 1 shows the content, the budget range and the expected time, with "-"
                // when the expected time is empty.
                if (status == 1) {
                    helper.setText(R.id.welfare_name, "共建内容：");
                    helper.setText(R.id.item_amount_name, "预算金额：");
                    helper.setText(R.id.welfare_time_title, "期望完成时间：");
                    helper.setText(R.id.welfare_name_content,item.getContent());
                    if(StringUtils.isNotEmpty(item.getExpectTime())) {
                        helper.setText(R.id.welfare_time,item.getExpectTime());
                    }else {
                        helper.setText(R.id.welfare_time,"-");
                    }
                    // A budget bound of 0 counts as unset and is left out: min 0 and max 500 gives
                    // "~500", 100 and 0 gives "100~", and both 0 gives "~".
                    if (item.getBudgetMin() == 0) {
                        if (item.getBudgetMax() == 0) {
                            helper.setText(R.id.item_amount,"~");
                        }else {
                            helper.setText(R.id.item_amount,"~"+item.getBudgetMax());
                        }
                    } else {
                        if (item.getBudgetMax() == 0) {
                            helper.setText(R.id.item_amount,item.getBudgetMin()+"~");
                        }else {
                            helper.setText(R.id.item_amount,item.getBudgetMin()+"~"+item.getBudgetMax());
                        }
                    }
                } else if (status == 2) {
                    // Status 2 shows the claimer's name and claim time, with the same budget
                    // formatting as status 1.
                    helper.setText(R.id.welfare_name, "爱心人士：");
                    helper.setText(R.id.item_amount_name, "预算金额：");
                    helper.setText(R.id.welfare_time_title, "认领时间：");
                    helper.setText(R.id.welfare_name_content, item.getClaimUserName());
                    helper.setText(R.id.welfare_time, item.getClaimTime());
                    if (item.getBudgetMin() == 0) {
                        if (item.getBudgetMax() == 0) {
                            helper.setText(R.id.item_amount,"~");
                        }else {
                            helper.setText(R.id.item_amount,"~"+item.getBudgetMax());
                        }
                    } else {
                        if (item.getBudgetMax() == 0) {
                            helper.setText(R.id.item_amount,item.getBudgetMin()+"~");
                        }else {
                            helper.setText(R.id.item_amount,item.getBudgetMin()+"~"+item.getBudgetMax());
                        }
                        }
                } else if (status == 3) {
                    // Status 3 shows the actual cost string, or "-" when it is empty, in place of
                    // the budget range.
                    helper.setText(R.id.welfare_name, "爱心人士：");
                    helper.setText(R.id.item_amount_name, "实际金额：");
                    helper.setText(R.id.welfare_time_title, "完成时间：");
                    helper.setText(R.id.welfare_name_content,  item.getClaimUserName());
                    helper.setText(R.id.welfare_time, item.getCompleteTime());
                    if(StringUtils.isNotEmpty(item.getCompleteCost())) {
                        helper.setText(R.id.item_amount, item.getCompleteCost());
                    }else {
                        helper.setText(R.id.item_amount, "-");
                    }
                }
                helper.setText(R.id.item_title, item.getName());
                ImageView imageView = helper.getView(R.id.item_image);
                // The image is loaded with a placeholder and skips Glide's disk cache.
                Glide.with(getActivity())
                        .load(item.getContentImage())
                        .placeholder(R.drawable.background)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                // status is the fragment field, read when the row is clicked, so the detail screen
                // receives the tab current at that moment along with the item id.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ConstructionDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("status", status);
                        startActivity(intent);
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Maps each tab container to its status value, 1 to 3; other views are ignored.
        int id = view.getId();
        if (id == R.id.first_layout) {
            showTitle(1);
        } else if (id == R.id.second_layout) {
            showTitle(2);
        } else if (id == R.id.third_layout) {
            showTitle(3);
        }
    }

    /**
     * Every tab is first reset to the unselected style, then the chosen one is highlighted, then
     * page 1 is reloaded for the new status.
     */
    public void showTitle(int type) {
        status = type;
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
        // One LayoutParams object, taken from the first child with an 8dp bottom margin, is
        // applied to all three unselected children.
        LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) firstLayoutChild.getLayoutParams();
        layoutParams0.bottomMargin = (int) getResources().getDimension(R.dimen.dp_8);
        firstLayoutChild.setLayoutParams(layoutParams0);
        secondLayoutChild.setLayoutParams(layoutParams0);
        thirdLayoutChild.setLayoutParams(layoutParams0);
        // A copy is made, so the 0.5dp margin for the selected child does not change the shared
        // 8dp params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutParams0);
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.dp_0_5);
        // A type outside 1 to 3 leaves every tab unselected but still reloads with that status,
        // and the adapter then binds only the title and image.
        switch (type) {
            case 1:
                firstLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                firstTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                firstTxt.setTypeface(null, Typeface.BOLD);
                firstLayoutChild.setBackground(getResources().getDrawable(R.drawable.community_item_title));
                firstStatus.setTextColor(getResources().getColor(R.color.colorWhite));
                firstNum.setTextColor(getResources().getColor(R.color.colorWhite));
                firstNumA.setTextColor(getResources().getColor(R.color.colorWhite));
                firstLayoutChild.setLayoutParams(layoutParams);
                break;
            case 2:
                secondLayoutChild.setLayoutParams(layoutParams);
                secondLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                secondTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                secondTxt.setTypeface(null, Typeface.BOLD);
                secondLayoutChild.setBackground(getResources().getDrawable(R.drawable.community_item_title));
                secondStatus.setTextColor(getResources().getColor(R.color.colorWhite));
                secondNum.setTextColor(getResources().getColor(R.color.colorWhite));
                secondNumA.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case 3:
                thirdLayoutChild.setLayoutParams(layoutParams);
                thirdLine.setBackground(getResources().getDrawable(R.color.colorBlue));
                thirdTxt.setTextColor(getResources().getColor(R.color.colorBlue));
                thirdTxt.setTypeface(null, Typeface.BOLD);
                thirdLayoutChild.setBackground(getResources().getDrawable(R.drawable.community_item_title));
                thirdStatus.setTextColor(getResources().getColor(R.color.colorWhite));
                thirdNum.setTextColor(getResources().getColor(R.color.colorWhite));
                thirdNumA.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
        }
        // Load-more is switched back on and paging restarts. The old rows stay visible until the
        // page-1 response clears them in getWishListList.
        mRefreshLayout.setEnableLoadMore(true);
        pageNum=1;
        mPresenter.getData(pageNum, pageSize,deptId,status,searchValue);
    }
}
