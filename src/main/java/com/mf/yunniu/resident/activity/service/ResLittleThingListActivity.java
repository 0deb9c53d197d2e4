/*
 * Lists either project results (status extra 0) or publicity entries (any other value) for the
 * stored deptId, with pull-to-refresh, paging and keyword search. Every request goes to the
 * presenter with pageNum, pageSize, deptId and searchValue, and both response callbacks land in
 * littleThingProList, which replaces or appends rows in mJobList and turns load-more on or off
 * from the total. The fields pageNum, searchValue and dataBean carry paging state between the
 * refresh, load-more and search handlers, and the adapter reads status to pick labels and the
 * detail screen an item opens.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.resident.activity.service.trifle.AchievementDetailActivity;
import com.mf.yunniu.resident.activity.service.trifle.EventDisDetailActivity;
import com.mf.yunniu.resident.bean.LittleThingResultListBean;
import com.mf.yunniu.resident.contract.service.ResLitThingListContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ResLittleThingListActivity extends MvpActivity<ResLitThingListContract.ResLitThingListPresenter> implements ResLitThingListContract.IResLitThingListView {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    /**
     * Pages hold 20 rows and are numbered from 1; pageNum is the last page requested.
     */
    int pageSize = 20;
    int pageNum = 1;
    String searchValue = "";
    int status = 0;
    /**
     * Payload of the last code-200 response; its total drives the load-more checks, and it keeps
     * its previous value when a response has another code.
     */
    LittleThingResultListBean.DataBean dataBean;
    int deptId;

    @Override
    public void littleThingProList(LittleThingResultListBean res) {
        if (res.getCode() == 200) {
            dataBean = res.getData();
        }
        // Page 1 means a fresh query from initData, refresh or search, so old rows are dropped
        // before appending; this also happens when the response fails.
        if (pageNum == 1) {
            mJobList.clear();
        }
        if (res.getCode() == 200 && dataBean != null && dataBean.getTotal() != 0) {
            mJobList.addAll(res.getData().getRows());
            // Stops paging once the requested pages cover the total, e.g. total 45: page 2 gives
            // 45 <= 40 false so load-more stays on, page 3 gives 45 <= 60 so it is turned off.
            if (res.getData().getTotal() <= pageNum * pageSize) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            // A non-200 code or a zero total shows the empty layout and disables load-more.
            View emptyView =
                    LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
            mJobListAdapter.setEmptyView(emptyView);
            mRefreshLayout.setEnableLoadMore(false);
        }
        mJobListAdapter.notifyDataSetChanged();

    }

    @Override
    public void littleThingResultList(LittleThingResultListBean res) {
        // Results and publicity responses use the same bean, so both share one handler.
        littleThingProList(res);
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Rolls the counter back so the next load-more asks for the same page again, e.g. a
        // failure on page 3 leaves pageNum at 2; page 1 is never decremented.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        status = this.getIntent().getIntExtra("status",0);
        deptId = this.getIntent().getIntExtra("deptId",0);

        // The deptId from the intent is overwritten by the stored one, so the stored value is what
        // every request uses.
        deptId = MMKVUtils.getInteger("deptId");
        // Status 0 fetches results and any other value fetches publicity; the load-more, refresh
        // and search handlers repeat this dispatch.
        if (status == 0) {
            mPresenter.getResultList(pageNum, pageSize, deptId, searchValue);
        } else {
            mPresenter.getProList(pageNum, pageSize, deptId, searchValue);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guidance;
    }

    @Override
    protected ResLitThingListContract.ResLitThingListPresenter createPresenter() {
        return new ResLitThingListContract.ResLitThingListPresenter();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);

        // Status is read here too so the title follows the same extra that initData uses for the
        // request.
        status = this.getIntent().getIntExtra("status",0);
        if (status == 0){
            tvTitle.setText("所有成果");
        }else {
            tvTitle.setText("所有公示");
        }


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        //阻尼系数
        mRefreshLayout.setDragRate(0.5f);
        //回弹动画时长（毫秒）
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The load-more indicator is closed at once, before the request is sent, so it
                // does not wait for the response.
                mRefreshLayout.finishLoadMore(true);
                pageNum++;
                // E.g. total 40: moving from page 2 to 3 gives (3-1)*20 = 40 >= 40 and shows "no
                // more"; the page-3 request is still sent and the "load more" toast follows
                // regardless.
                if (dataBean != null && (pageNum - 1) * pageSize >= dataBean.getTotal()) {
                    showMsg("没有更多数据！");
                }

                if (status == 0) {
                    mPresenter.getResultList(pageNum, pageSize, deptId, searchValue);
                } else {
                    mPresenter.getProList(pageNum, pageSize, deptId, searchValue);
                }


                showMsg("加载更多");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新
                mRefreshLayout.finishRefresh(true);

                // Rows are cleared and load-more re-enabled before the page-1 request, so stale
                // rows vanish at once and a disable from reaching the last page is lifted.
                mJobList.clear();
                mJobListAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);

                pageNum = 1;

                if (status == 0) {
                    mPresenter.getResultList(pageNum, pageSize, deptId, searchValue);
                } else {
                    mPresenter.getProList(pageNum, pageSize, deptId, searchValue);
                }
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The list must exist before the adapter is built because the adapter is handed this
        // instance; the handlers keep them in step by calling clear and addAll on the same object.
        mJobList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        recyclerview.setAdapter(mJobListAdapter);


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //根据actionId来区别
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The keyword stays in searchValue, so later refreshes and load-more pages
                    // keep the same filter; resetting to page 1 makes the handler replace the
                    // rows.
                    searchValue = etSearch.getText().toString();
                    pageNum = 1;
                    if (status == 0) {
                        mPresenter.getResultList(pageNum, pageSize, deptId, searchValue);
                    } else {
                        mPresenter.getProList(pageNum, pageSize, deptId, searchValue);
                    }

                    // Returning true consumes the action; other actions fall through to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private List<LittleThingResultListBean.DataBean.RowsBean> mJobList;
    private BaseQuickAdapter mJobListAdapter;

    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<LittleThingResultListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_resident_little_thing, mJobList) {
            @Override
            protected void convert(BaseViewHolder helper, LittleThingResultListBean.DataBean.RowsBean item) {
                helper.setText(R.id.item_title, item.getName());
                // Results show position, scale and spending, with a missing value rendered as
                // blank text.
                if (status == 0) {
                    helper.setText(R.id.item_little_thing_address_title, "项目地址：");
                    helper.setText(R.id.item_little_thing_scale_title, "项目规模：");
                    helper.setText(R.id.item_little_thing_unit_title, "项目金额：");
                    if (StringUtils.isEmpty(item.getPosition())) {
                        helper.setText(R.id.item_little_thing_address, "");
                    } else {
                        helper.setText(R.id.item_little_thing_address, item.getPosition());
                    }

                    if (StringUtils.isEmpty(item.getProjScale())) {
                        helper.setText(R.id.item_little_thing_scale, "");
                    } else {
                        helper.setText(R.id.item_little_thing_scale, item.getProjScale());
                    }

                    if (item.getProjSpending() == null) {
                        helper.setText(R.id.item_little_thing_unit, "");
                    } else {
                        helper.setText(R.id.item_little_thing_unit, String.valueOf(item.getProjSpending()));
                    }

                    // With this adapter's setGone, true keeps the third row visible for results,
                    // and the false below hides it for publicity entries.
                    helper.setGone(R.id.item_little_thing_layout3, true);
                } else {
                    helper.setText(R.id.item_little_thing_address_title, "资金预算：");
                    helper.setText(R.id.item_little_thing_scale_title, "实施期限：");

                    if (item.getBudget() == null) {
                        helper.setText(R.id.item_little_thing_address, "");
                    } else {
                        helper.setText(R.id.item_little_thing_address, String.valueOf(item.getBudget()));
                    }

                    // Construction limit is set as returned, without the empty check used for the
                    // other fields.
                    helper.setText(R.id.item_little_thing_scale, item.getConstructionLimit());

                    helper.setGone(R.id.item_little_thing_layout3, false);
                }


                ImageView imageView = helper.getView(R.id.item_little_thing_image);
                // Only the first comma-separated image is shown, and Glide skips its disk cache
                // for it.
                String[] images = item.getPublicityImages().split(",");
                if (images.length > 0) {
                    Glide.with(ResLittleThingListActivity.this)
                            .load(images[0])
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(imageView);
                }

                // Opens the detail screen matching status with projId under "id"; status values
                // other than 0 and 1 do nothing on click.
                helper.getView(R.id.itemLayout).setOnClickListener(v -> {
                    if (status == 0) {
                        Intent intent = new Intent(context, AchievementDetailActivity.class);
                        intent.putExtra("id",item.getProjId());
                        startActivity(intent);
                    } else if (status == 1){
                        Intent intent = new Intent(context, EventDisDetailActivity.class);
                        intent.putExtra("id",item.getProjId());
                        startActivity(intent);
                    }
                });
            }
        };
    }
}
