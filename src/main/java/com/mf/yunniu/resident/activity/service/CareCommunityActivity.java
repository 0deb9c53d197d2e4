/*
 * Shows community care items, filtered by a row of type tabs and by search text. initData reads
 * "deptId" and asks the presenter for the types. careTypeList fills the horizontal tab list,
 * selects the first tab and requests page 1 of that type. careList then fills the vertical item
 * list. Every list request takes its page, search text and type from the shared fields pageNum,
 * searchValue and postValue. Load-more, refresh, a tab click and the search key each change those
 * fields before they call getCareList.
 */
package com.mf.yunniu.resident.activity.service;

import android.content.Intent;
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
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.resident.activity.DetailActivityActivity;
import com.mf.yunniu.resident.bean.CareListBean;
import com.mf.yunniu.resident.bean.CareTypeListBean;
import com.mf.yunniu.resident.contract.service.CareCommunityContract;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CareCommunityActivity extends MvpActivity<CareCommunityContract.CareCommunityPresenter>
        implements CareCommunityContract.ICareCommunityView {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    private RecyclerView tRecyclerview;
    private BaseQuickAdapter mJobListAdapter;
    private BaseQuickAdapter mJobListAdapter2;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    CareTypeListBean dataBean;
    private List<CareListBean.DataBean.RowsBean> mJobList;
    /**
     * Tab entries for the horizontal list. The show flag marks the selected tab, and at most one
     * entry is set at a time.
     */
    private List<CareTypeListBean.DataBean> mJobList2;
    /**
     * Ten rows per page.
     */
    int pageSize = 10;
    int pageNum = 1;
    String searchValue = "";
    /**
     * Id of the selected type. It is 0 until the type list arrives and is sent with every list
     * request.
     */
    int postValue = 0;
    int deptId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_care_community;
    }

    @Override
    public void careTypeList(CareTypeListBean data) {
        // The tabs are replaced only on code 200. Otherwise the adapter is just notified and keeps
        // its old entries.
        if (data.getCode() == 200) {
            mJobList2.clear();
            mJobList2.addAll(data.getData());
            if (mJobList2.size() > 0) {
                // The first type becomes the filter. For types with ids 7 and 9, postValue becomes
                // 7 and page 1 of type 7 is requested.
                postValue = mJobList2.get(0).getId();
                mPresenter.getCareList(pageNum, pageSize, deptId, searchValue, postValue);
                for (int i = 0; i < mJobList2.size(); i++) {
                    if (i == 0) {
                        mJobList2.get(i).setShow(true);
                    } else {
                        mJobList2.get(i).setShow(false);
                    }
                }
            }
        }
        mJobListAdapter2.notifyDataSetChanged();
    }

    @Override
    public void careList(CareListBean data) {
        // Page 1 replaces the rows and later pages append. A tab change or a search resets pageNum
        // so that old rows are dropped.
        if (pageNum == 1) {
            mJobList.clear();
        }
        if (data.getCode() == 200) {
            // On a later page an empty result keeps the earlier rows and only sets the empty-view
            // layout.
            if (data.getData().getRows().size() > 0) {
                mJobList.addAll(data.getData().getRows());
            } else {
                mJobListAdapter.setEmptyView(LayoutInflater.from(this.context).inflate(R.layout.layout_data_emtry, null));
            }
        } else {
            mJobListAdapter.setEmptyView(LayoutInflater.from(this.context).inflate(R.layout.layout_data_emtry, null));
        }


        mJobListAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deptId = getIntent().getIntExtra("deptId", 0);

        // No list request is sent here. It waits for careTypeList so that postValue already holds
        // a real type id.
        mPresenter.getType();

    }

    @Override
    protected CareCommunityContract.CareCommunityPresenter createPresenter() {
        return new CareCommunityContract.CareCommunityPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = this.findViewById(R.id.v_status_bar);
        ivBack = this.findViewById(R.id.iv_back);
        tvTitle = this.findViewById(R.id.tv_title);
        tRecyclerview = this.findViewById(R.id.t_recyclerview);
        ll1 = this.findViewById(R.id.ll1);
        iv = this.findViewById(R.id.iv);
        etSearch = this.findViewById(R.id.etSearch);
        mRefreshLayout = this.findViewById(R.id.refreshlayout);
        recyclerview = this.findViewById(R.id.recyclerview);

        ivBack.setOnClickListener(view -> {
            back();
        });
        tvTitle.setText("社区关怀");

        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);
        // Load-more starts off and only the refresh listener turns it on. careList never changes
        // it.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer closes at once, and the new rows are appended later by careList.
                mRefreshLayout.finishLoadMore(true);

                pageNum++;
                mPresenter.getCareList(pageNum, pageSize, deptId, searchValue, postValue);
                showMsg("加载更多");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(true);
                mJobList.clear();
                mJobListAdapter.notifyDataSetChanged();
                // A pull-to-refresh is what makes load-more available on this screen.
                mRefreshLayout.setEnableLoadMore(true);
                //刷新
                pageNum = 1;

                mPresenter.getCareList(pageNum, pageSize, deptId, searchValue, postValue);

            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this.context));
        mJobList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        recyclerview.setAdapter(mJobListAdapter);

        // Horizontal manager, so the type tabs scroll sideways above the item list.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tRecyclerview.setLayoutManager(mLinearLayoutManager);
        mJobList2 = new ArrayList<>();
        mJobListAdapter2 = initAdapter2();
        tRecyclerview.setAdapter(mJobListAdapter2);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on the keyboard's send action or an Enter key. The event is null for plain
                // keyboard actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    dealSearch();
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * Binds mJobList by reference into item_health rows.
     */
    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<CareListBean.DataBean.RowsBean, BaseViewHolder>(
                R.layout.item_health, mJobList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, CareListBean.DataBean.RowsBean item) {
                baseViewHolder.setText(R.id.item_little_thing__title, item.getTitle());
                // A missing or empty create time shows as blank text.
                if (StringUtils.isEmpty(item.getCreateTime())) {
                    baseViewHolder.setText(R.id.item_little_thing_time, "");
                } else {
                    baseViewHolder.setText(R.id.item_little_thing_time, item.getCreateTime());
                }

                ImageView iv = baseViewHolder.getView(R.id.item_health_image);
                Glide.with(CareCommunityActivity.this).load(item.getCoverUrl())
                        .placeholder(R.drawable.img_error).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv);
                RelativeLayout itemLayout = baseViewHolder.getView(R.id.itemLayout);
                // Tapping the cover opens the image viewer with that single URL at position 0.
                iv.setOnClickListener(v ->{
                    ArrayList<String> list = new ArrayList<>();
                    list.add(item.getCoverUrl());
                    viewPluImg(0, list);
                });
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens DetailActivityActivity with the row id and a fixed status of 4.
                        Intent it = new Intent(CareCommunityActivity.this.context, DetailActivityActivity.class);
                        it.putExtra("id", item.getId());
                        it.putExtra("status", 4);
                        startActivity(it);
                    }
                });
            }
        };
    }
    private BaseQuickAdapter initAdapter2() {
        return new BaseQuickAdapter<CareTypeListBean.DataBean, BaseViewHolder>(R.layout.item_text_no_bg,
                mJobList2) {
            @Override
            protected void convert(BaseViewHolder helper, CareTypeListBean.DataBean item) {
                helper.setText(R.id.item_text, item.getName());
                TextView itemText = helper.getView(R.id.item_text);

                View itemLine = helper.getView(R.id.item_line);
                // The selected tab shows black text and a visible underline. Other tabs use dark
                // text, and INVISIBLE keeps the underline's space so that tab heights match.
                if (item.getShow()) {
                    itemText.setTextColor(getResources().getColor(R.color.colorblack));
                    itemLine.setVisibility(View.VISIBLE);
                } else {
                    itemLine.setVisibility(View.INVISIBLE);
                    itemText.setTextColor(getResources().getColor(R.color.colordark));
                }
                RelativeLayout itemLayout = helper.getView(R.id.itemLayout);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so exactly the
                        // tapped entry is flagged.
                        for (int i = 0; i < mJobList2.size(); i++) {
                            if (i == helper.getLayoutPosition()) {
                                mJobList2.get(i).setShow(true);
                            } else {
                                mJobList2.get(i).setShow(false);
                            }
                        }
                        // Storing the id lets later load-more, refresh and search requests keep
                        // this tab's filter.
                        postValue = item.getId();
                        mJobListAdapter2.notifyDataSetChanged();
                        // Going back to page 1 makes careList replace the rows. searchValue is
                        // kept, so the current search still applies to the new tab.
                        pageNum = 1;
                        mPresenter.getCareList(pageNum, pageSize, deptId, searchValue, item.getId());

                    }
                });
            }
        };
    }

    private void dealSearch() {
        // Kept for later requests. An empty box sends an empty string, and the selected type stays
        // in force.
        searchValue = etSearch.getText().toString();
        pageNum = 1;
        mPresenter.getCareList(pageNum, pageSize, deptId, searchValue, postValue);
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {
        // A failed request steps the page back so load-more retries it. No message is shown here.
        if (pageNum > 1) {
            pageNum--;
        }
    }
    /**
     * Opens the image viewer at the given index with deletion turned off, using the
     * REQUEST_CODE_MAIN request code.
     */
    public void viewPluImg(int position, ArrayList<String> listUrl) {
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", listUrl);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }
}
