/*
 * Shows a searchable, paged list of items (title, creation time, cover image) for the deptId
 * passed in the intent, with pull-to-refresh, pull-up load-more, a cover preview and a tap-through
 * to a detail screen. Every request goes through mPresenter.getWallPaper using the shared pageNum,
 * pageSize, deptId and searchValue fields. A returned page arrives in getPopularizeList and a
 * failure arrives in getWallPaperFailed. Refresh, search and initData all request page 1, which
 * makes getPopularizeList replace the rows instead of appending, while load-more raises pageNum
 * before asking. mJobList and its adapter are created in initView, and getPopularizeList writes
 * into them.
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
import com.mf.yunniu.resident.bean.PopularizeListBean;
import com.mf.yunniu.resident.contract.service.HealthPopularizationContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HealthPopularizationActivity extends MvpActivity<HealthPopularizationContract.HealthPopularizationPresenter> implements HealthPopularizationContract.IHealthPopularizationView {

    private ImageView iv;
    private EditText etSearch;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    private LinearLayout ll1;

    /**
     * Backs the adapter: rows of later pages are appended to it, and it is cleared whenever page 1
     * is shown.
     */
    private List<PopularizeListBean.DataBean.RowsBean> mJobList;
    private BaseQuickAdapter mJobListAdapter;
    /**
     * Paging state shared by every request; pageNum counts from 1, load-more raises it before the
     * request and getWallPaperFailed lowers it again.
     */
    int pageSize = 10;
    int pageNum = 1;
    int deptId;
    /**
     * Keyword sent with every request; only the search action changes it, so refresh and load-more
     * keep using the last search.
     */
    String searchValue = "";
    /**
     * Data of the last page whose code was 200; load-more reads its total for the no-more-data
     * hint, and it stays null until such a page arrives.
     */
    PopularizeListBean.DataBean dataBean;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;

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

        ivBack.setOnClickListener(v -> {
            this.back();
        });
        tvTitle.setText("健康科普");
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer is finished at once rather than when the data returns, so the
                // indicator does not wait on the network.
                mRefreshLayout.finishLoadMore(true);
                pageNum++;
                // The message is only a hint and the request below is sent anyway. Example:
                // pageNum 3, pageSize 10 gives 20 rows loaded, so a total of 20 shows it.
                if (dataBean != null && (pageNum - 1) * pageSize >= dataBean.getTotal().intValue()) {

                    showMsg("没有更多数据！");


                }


                mPresenter.getWallPaper(pageNum, pageSize, deptId, searchValue);
                showMsg("加载更多");
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(true);
                // The old rows vanish at once, before the new page comes back; getPopularizeList
                // would also clear them because pageNum is reset to 1.
                mJobList.clear();
                mJobListAdapter.notifyDataSetChanged();
                //设置上拉加载功能打开
                mRefreshLayout.setEnableLoadMore(true);
                // Resetting to 1 undoes earlier load-more steps; load-more is re-enabled just
                // above because getPopularizeList switches it off after the last page.
                pageNum = 1;
                mPresenter.getWallPaper(pageNum, pageSize, deptId, searchValue);
            }
        });
        //初始化列表默认为列表形式
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // The list must exist before initAdapter runs, since the adapter is built over this same
        // list object.
        mJobList = new ArrayList<>();

        //设置适配器
        mJobListAdapter = initAdapter();
        recyclerview.setAdapter(mJobListAdapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's send action or an Enter key event; event can be null for
                // an IME action, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchValue = etSearch.getText().toString();
                    // Page 1 makes getPopularizeList clear the previous rows when the search
                    // result arrives; returning true marks the action as handled.
                    pageNum = 1;
                    mPresenter.getWallPaper(pageNum, pageSize, deptId, searchValue);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 0 is used when the intent carries no deptId, and the first request goes out with it.
        deptId = getIntent().getIntExtra("deptId", 0);
        mPresenter.getWallPaper(pageNum, pageSize, deptId, searchValue);
    }

    private BaseQuickAdapter initAdapter() {
        BaseQuickAdapter<PopularizeListBean.DataBean.RowsBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<PopularizeListBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_health, mJobList) {

            @Override
            protected void convert(BaseViewHolder helper, PopularizeListBean.DataBean.RowsBean item) {
                // convert runs on every bind, so the listeners set below are replaced when a view
                // is reused and each click acts on the item currently shown.
                helper.setText(R.id.item_little_thing__title, item.getTitle());
                helper.setText(R.id.item_little_thing_time, item.getCreateTime());
                ImageView item_health_image = helper.getView(R.id.item_health_image);


                item_health_image.setOnClickListener(v -> {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(item.getCoverUrl());
                    // The preview gets a one-element list holding only this cover, so 0 is the
                    // only valid start position.
                    viewPluImg(0, strings);

                });

                // The disk cache is off, so a cover may be fetched again on each bind; the
                // placeholder shows until the load completes.
                Glide.with(HealthPopularizationActivity.this).load(item.getCoverUrl()).
                        placeholder(R.drawable.background).diskCacheStrategy(DiskCacheStrategy.NONE).into(item_health_image);
                ((RelativeLayout) helper.getView(R.id.itemLayout)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DetailActivityActivity.class);
                        intent.putExtra("id", item.getId());
                        // The detail screen receives the row id and a fixed status of 5.
                        intent.putExtra("status", 5);
                        startActivity(intent);
                    }
                });

            }
        };
        return mAdapter;
    }


    @Override
    public void getPopularizeList(PopularizeListBean bean) {
        // dataBean changes only on code 200, so a failed response leaves the previous total in
        // place for the load-more hint.
        if (bean.getCode() == 200) {
            dataBean = bean.getData();
        }
        // Clearing on page 1 lets refresh, search and the first load replace the rows instead of
        // adding to them.
        if (pageNum == 1) {
            mJobList.clear();
        }
        if (bean.getCode() == 200 && bean.getData() != null && bean.getData().getTotal() != 0) {
            mJobList.addAll(bean.getData().getRows());
            // Example: total 25, pageSize 10; page 2 gives current 20, which is below 25, so
            // load-more stays on; page 3 gives 30, which is 25 or more, so load-more is switched
            // off.
            int current = pageNum * pageSize;
            if (bean.getData().getTotal() <= current) {
                mRefreshLayout.setEnableLoadMore(false);

            } else {
                //设置上拉加载功能打开
                mRefreshLayout.setEnableLoadMore(true);
            }

        } else {
            //没有数据显示那张背景图
            View view = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
            // A non-200 code, null data or a total of 0 all land here, and load-more is turned off
            // so pulling up requests nothing further.
            mJobListAdapter.setEmptyView(view);
            //没有数据上拉也禁用了
            mRefreshLayout.setEnableLoadMore(false);
        }

        //刷新适配器
        mJobListAdapter.notifyDataSetChanged();

    }


    @Override
    public void getWallPaperFailed(Throwable throwable) {
        // Undoes the increment made by load-more, so the next attempt asks for the same page; a
        // failed page 1 keeps pageNum at 1.
        if (pageNum > 1) {
            pageNum--;
        }
        showMsg("加载失败");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_popularization;
    }

    @Override
    protected HealthPopularizationContract.HealthPopularizationPresenter createPresenter() {
        return new HealthPopularizationContract.HealthPopularizationPresenter();
    }

    /**
     * 预览大图
     *
     * @param position 当前位置
     * @param img_list 全部数据
     */
    public void viewPluImg(int position, ArrayList<String> img_list) {
        // Opens the preview for a result under REQUEST_CODE_MAIN with need_delete false; position
        // selects the starting image in img_list.
        Intent intent = new Intent(context, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", img_list);
        intent.putExtra("position", position);
        intent.putExtra("need_delete", false);
        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
    }
}
