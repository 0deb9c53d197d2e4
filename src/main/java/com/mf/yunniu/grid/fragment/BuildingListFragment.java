/*
 * Shows a paged, filterable list of buildings with pull-to-refresh and load-more. Filters (type,
 * search text, department and grid ids) come through the constructor, and request packs them with
 * the current page into a query for the presenter. getBuildingList appends or replaces rows
 * depending on pageNum and reports the total to the host BuildingListActivity. It also turns
 * load-more on only while fewer rows than the total are loaded. getWallPaperFailed rolls back the
 * page counter so a failed load-more can be retried. Tapping a row opens the building detail, and
 * the add button opens the add screen.
 */
package com.mf.yunniu.grid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.grid.building.AddBuildingActivity;
import com.mf.yunniu.grid.activity.grid.building.BuildingInfoActivity;
import com.mf.yunniu.grid.activity.grid.building.BuildingListActivity;
import com.mf.yunniu.grid.bean.BulidingBean;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingFloorDetailBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingHouseSelBean;
import com.mf.yunniu.grid.contract.grid.building.BuildingListContract;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 楼宇管理
 */
public class BuildingListFragment extends MvpFragment<BuildingListContract.BuildingListPresenter> implements BuildingListContract.IBuildingListView {
    private SmartRefreshLayout      mRefreshLayout;
    private RecyclerView            recyclerview;
    private BaseQuickAdapter        mJobListAdapter;// 声明适配器
    MyToDOBean.DataBean.RowsBean rowsBean;
    private List<BulidingBean.DataBean.RowsBean> rowsBeanList;
    /**
     * pageNum is the 1-based page requested next; pagesize is the number of rows per page.
     */
    public  int                                  pageNum  = 1;
    int                                          pagesize = 20;
    /**
     * 保存搜索条件
     */
    public String           type;
    /**
     * These search conditions go into every request unchanged. The constructor stores the two
     * lists by reference.
     */
    public String           searchValue     = "";
    public List<Integer> deptIds = new ArrayList<>();
    private LinearLayout addBtn;
    public List<Integer> gridIds     = new ArrayList<>();
    private ImageView fab;

    public BuildingListFragment() {
    }

    public BuildingListFragment(String type, String searchValue, List<Integer> deptIds, List<Integer> gridIds) {
        this.type = type;
        this.searchValue = searchValue;
        this.deptIds = deptIds;
        this.gridIds = gridIds;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_building_list;
    }

    @Override
    public void initView() {

        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        addBtn = rootView.findViewById(R.id.add_btn);
        fab = rootView.findViewById(R.id.fab);
        // The cast requires the host to be BuildingListActivity. Its mDatas list is passed to the
        // add screen as the "nameList" extra.
        addBtn.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddBuildingActivity.class);
            intent.putExtra("nameList", (Serializable) ((BuildingListActivity) getActivity()).mDatas);
            startActivity(intent);
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rowsBeanList = new ArrayList<>();
        mJobListAdapter = initAdapter();
        recyclerview.setAdapter(mJobListAdapter);

        mJobListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens BuildingInfoActivity with the tapped row's buildingId under "id".
                Intent intent = new Intent(context, BuildingInfoActivity.class);
                intent.putExtra("id", rowsBeanList.get(position).getBuildingId());
                startActivity(intent);
            }
        });
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);
        mRefreshLayout.setHeaderHeight(100);//下拉刷新头部高度   dp :多少返回值就是多少

        // Refresh re-enables load-more, resets to page 1 and requests it, then empties the shown
        // list.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.setEnableLoadMore(true);
                pageNum = 1;
                request();
                refreshlayout.finishRefresh(true);
                rowsBeanList.clear();
                mJobListAdapter.notifyDataSetChanged();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more requests the next page; if it fails, getWallPaperFailed moves pageNum
                // back.
                pageNum++;

                request();
                refreshlayout.finishLoadMore(true);
            }
        });

    }

    @Override
    public void initData( Bundle savedInstanceState) {
        // The first load uses pageNum 1 with the filters passed to the constructor.
        request();


    }

    @Override
    public void getBuildingList(BulidingBean data) {

        if (data.getCode() == 200) {
            // Page 1 replaces the list; later pages append to it.
            if (pageNum == 1) {
                rowsBeanList.clear();
            }

            if (data != null && data.getData() != null && data.getData().getRows() != null) {
                rowsBeanList.addAll(data.getData().getRows());
                ((BuildingListActivity) getActivity()).setTextNum2(1, data.getData().getTotal());


            } else {
                ((BuildingListActivity) getActivity()).setTextNum2(1, 0);
                mJobListAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            }

            // Example: with total 45 and pagesize 20, pages 1 and 2 leave 20 and 40 rows, so
            // load-more stays on. Page 3 brings 45 rows and turns it off.
            if (data.getData() != null && data.getData().getTotal() > rowsBeanList.size()) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }

        }
        mJobListAdapter.notifyDataSetChanged();
    }

    private BaseQuickAdapter initAdapter() {

        return new
                BaseQuickAdapter<BulidingBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_buliding, rowsBeanList) {
            @Override
            protected void convert(BaseViewHolder holder, BulidingBean.DataBean.RowsBean item) {

                holder.setText(R.id.item_build_name, item.getName());

                //楼层 单元的信息
                holder.setText(R.id.item_build_number, "共" + item.getUnitCount() + "单元" + item.getFloorCount() + "层");
                //0:其它,1:普通住宅,2:商铺,3:写字楼,4:高层建筑,5:自建房
                switch (item.getType()) {
                    case 0:
                        holder.setVisible(R.id.item_build_type, true);
                        holder.setText(R.id.item_build_type, "其它");
                        holder.setTextColor(R.id.item_build_type, getResources().getColor(R.color.colordark9));
                        holder.setBackgroundRes(R.id.item_build_type, R.drawable.me_f2f8f2_shape_corner);
                        break;
                    case 1:
                        holder.setVisible(R.id.item_build_type, true);
                        holder.setText(R.id.item_build_type, "普通住宅");
                        holder.setTextColor(R.id.item_build_type, getResources().getColor(R.color.colorBlue));
                        holder.setBackgroundRes(R.id.item_build_type, R.drawable.me_f2f8f2_shape_corner);
                        break;
                    case 2:
                        holder.setVisible(R.id.item_build_type, true);
                        holder.setText(R.id.item_build_type, "商铺");
                        holder.setTextColor(R.id.item_build_type, getResources().getColor(R.color.colorRed));
                        holder.setBackgroundRes(R.id.item_build_type, R.drawable.me_f2f8f2_shape_corner);
                        break;
                    case 3:
                        holder.setVisible(R.id.item_build_type, true);
                        holder.setText(R.id.item_build_type, "写字楼");
                        holder.setTextColor(R.id.item_build_type, getResources().getColor(R.color.colorGreen));
                        holder.setBackgroundRes(R.id.item_build_type, R.drawable.me_f2f8f2_shape_corner);
                        break;
                    case 4:
                        holder.setVisible(R.id.item_build_type, true);
                        holder.setText(R.id.item_build_type, "高层建筑");
                        holder.setTextColor(R.id.item_build_type, getResources().getColor(R.color.colorBlue));
                        holder.setBackgroundRes(R.id.item_build_type, R.drawable.me_f2f8f2_shape_corner);
                        break;
                    case 5:
                        holder.setVisible(R.id.item_build_type, true);
                        holder.setText(R.id.item_build_type, "自建房");
                        holder.setTextColor(R.id.item_build_type, getResources().getColor(R.color.colordark9));
                        holder.setBackgroundRes(R.id.item_build_type, R.drawable.me_f2f8f2_shape_corner);
                        break;
                }

            }
        };
    }

    @Override
    protected BuildingListContract.BuildingListPresenter createPresent() {
        return new BuildingListContract.BuildingListPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // A failed later page undoes the increment, so the next load-more asks for the same page
        // again. A failed first page with nothing loaded shows the empty layout.
        if (pageNum > 1) {
            pageNum--;
        } else if (rowsBeanList.isEmpty()) {
            mJobListAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
        }
        mJobListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the query from pageNum, pagesize and the stored filters, then hands it to the
     * presenter.
     */
    public void request() {
        BuildingHouseSelBean buildingHouseSelBean = new BuildingHouseSelBean();
        buildingHouseSelBean.setPageNum(pageNum);
        buildingHouseSelBean.setPageSize(pagesize);
        buildingHouseSelBean.setSearchValue(searchValue);
        buildingHouseSelBean.setDeptIds(deptIds);
        buildingHouseSelBean.setGridIds(gridIds);

        // The type filter is sent only when it is non-empty; otherwise it is left unset.
        if (StringUtils.isNotEmpty(type)) {
            buildingHouseSelBean.setType(type);
        }
        mPresenter.getBuildingList(buildingHouseSelBean);
    }

    @Override
    public void getBuildingFloorDetail(BuildingFloorDetailBean floorDetailBean) {

    }
}
