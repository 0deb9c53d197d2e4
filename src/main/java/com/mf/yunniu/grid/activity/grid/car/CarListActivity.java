/*
 * Shows car records in a RecyclerView backed by mJobList, with pull-to-refresh and load-more. Rows
 * are added in getData when the presenter delivers a CarBean, and that response is kept in
 * carBeans for the end-of-list check. Refresh empties the list and resets pageNum to 1, while
 * load-more raises pageNum and compares the loaded count with the reported total. A failed load
 * shows an error and, if nothing is loaded yet, an empty view.
 */
package com.mf.yunniu.grid.activity.grid.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.grid.adapter.grid.CarAdapter;
import com.mf.yunniu.grid.bean.CarBean;
import com.mf.yunniu.grid.contract.grid.car.CarListContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CarListActivity extends MvpActivity<CarListContract.CarListPresenter>
            implements CarListContract.ICarListView, View.OnClickListener {


    private EditText etSearch;
    private TextView searchGoBtn;
    private TextView tvChoose1;
    private LinearLayout ll1,seachType;
    private ImageView iv;
    private TextView searchTypeName;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerview;
    private LinearLayout addBtn;
    private ImageView fab;

    private CarBean carBeans;
    private RelativeLayout titlelbar;
    private TextView tvBack,tvTitle;

    /**
     * Page size and current page number. Pages count from 1.
     */
    int pagesize = 20;
    int pageNum = 1;
    private int proposaltype = 1;


    /**
     * List shared with CarAdapter. It is changed in place and the adapter is notified after each
     * change.
     */
    private List<CarBean.DataBean.RowsBean> mJobList;//总的数据源
    private CarAdapter mJobListAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_car_list;
    }

    @Override
    protected CarListContract.CarListPresenter createPresenter() {
        return new CarListContract.CarListPresenter();
    }

    @Override
    public void initView() {
        titlelbar = findViewById(R.id.titlelbar);
        tvTitle = findViewById(R.id.tv_title);
        tvBack = findViewById(R.id.tv_back);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        searchGoBtn = findViewById(R.id.search_go_btn);
        tvChoose1 = findViewById(R.id.tv_choose1);
        seachType = findViewById(R.id.seach_type);
        searchTypeName = findViewById(R.id.search_type_name);
        mRefreshLayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);
        addBtn = findViewById(R.id.add_btn);
        fab = findViewById(R.id.fab);

        tvBack.setOnClickListener(this);
        searchGoBtn.setOnClickListener(this);
        tvChoose1.setOnClickListener(this);

        tvBack.setVisibility(View.VISIBLE);
        tvBack.setBackground(getResources().getDrawable(R.drawable.menu_back_w));
        tvTitle.setText("车辆管理");
        tvChoose1.setVisibility(View.VISIBLE);
        tvChoose1.setText("全部");

        recyclerview.setLayoutManager(new LinearLayoutManager(context));

        mJobList = new ArrayList<>();
        mJobListAdapter = new CarAdapter(R.layout.item_car,mJobList, CarListActivity.this);
        recyclerview.setAdapter(mJobListAdapter);

        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100f);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation at once, then drops all rows and goes back to page 1.
                refreshLayout.finishRefresh(true);
                mJobList.clear();
                pageNum = 1;
                mJobListAdapter.notifyDataSetChanged();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {


                // The load-more animation ends at once, and pageNum is raised even when no more
                // data is left.
                refreshLayout.finishLoadMore(true);
                pageNum++;

                // Without a stored response, or once the loaded rows reach the total, shows
                // "没有更多数据！".
                if (carBeans == null || carBeans.getData() == null
                        || mJobList.size() >= carBeans.getData().getTotal()){
                    showMsg("没有更多数据！");
                }

                // Shown every time, including right after the no-more-data message.
                showMsg("加载更多");

            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void getData(CarBean carBeans) {
        this.carBeans = carBeans;
        if (carBeans!=null){
            mJobList.addAll(carBeans.getData().getRows());
            mJobListAdapter.notifyDataSetChanged();
        }else {
            View emptyView = LayoutInflater.from(CarListActivity.this).inflate(R.layout.layout_data_emtry, null);
            mJobListAdapter.setEmptyView(emptyView);
        }

    }

    @Override
    public void onClick(View v) {
        // back() runs only for tv_back. Other clicks do nothing here.
        if (v.getId() == R.id.tv_back) {
            back();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
        showMsg("网络错误，数据获取失败！");
        if (mJobList.isEmpty()) {
            View emptyView = LayoutInflater.from(CarListActivity.this).inflate(R.layout.layout_data_emtry, null);
            mJobListAdapter.setEmptyView(emptyView);
        }
    }
}
