/*
 * Shows a paged, filterable list of houses and opens a house's detail page on tap or the add-house
 * page from a button. The filters (live type, search text, department and grid ids) come in
 * through the constructor, and request() packs them with the current page into a
 * BuildingHouseSelBean for the presenter. The presenter answers through getHouseList on success or
 * getWallPaperFailed on error, and both roll pageNum back when a later page fails.
 * Pull-to-refresh, load-more and an EventBus house-update event all move pageNum and call
 * request(), so pageNum is the state they share.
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
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.grid.building.BuildingListActivity;
import com.mf.yunniu.grid.activity.grid.house.AddHouseActivity;
import com.mf.yunniu.grid.activity.grid.house.HouseInfoActivity;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.HouseBean;
import com.mf.yunniu.grid.bean.MyToDOBean;
import com.mf.yunniu.grid.bean.event.IncidentFlowDetailBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingHouseSelBean;
import com.mf.yunniu.grid.contract.event.KeyValueBean;
import com.mf.yunniu.grid.contract.grid.building.HouseListContract;
import com.mf.yunniu.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 住户
 */
public class HouseListFragment extends MvpFragment<HouseListContract.HouseListPresenter> implements HouseListContract.IHouseListView {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout addBtn;
    private ImageView fab;
    IncidentFlowDetailBean incidentFlowDetailBean;
    MyToDOBean.DataBean.RowsBean rowsBean;
    /**
     * One-based page to fetch next. Refresh and the update event set it to 1, load-more raises it
     * before requesting, and the failure paths lower it again.
     */
    public int pageNum = 1;
    /**
     * Rows per page. getHouseList compares the rows held against the server total rather than
     * against this size.
     */
    int pagesize = 20;
    public String searchValue = "";
    public String type;
    /**
     * Department and grid filters sent with every request. The four-argument constructor replaces
     * these lists with the caller's.
     */
    public List<Integer> deptIds = new ArrayList<>();
    public List<Integer> gridIds = new ArrayList<>();
    private BaseQuickAdapter mJobListAdapter;
    private List<KeyValueBean> recordListBeanList;
    private List<HouseBean.DataBean.RowsBean> rowsBeanList;


    /**
     * The filters given here are sent unchanged on every request until a caller changes the public
     * fields. A null or empty type means no live-type filter is applied.
     */
    public HouseListFragment(String type, String searchValue, List<Integer> deptIds, List<Integer> gridIds) {
        this.type = type;
        this.searchValue = searchValue;
        this.deptIds = deptIds;
        this.gridIds = gridIds;
    }

    /**
     * Leaves type null, so request() sends no live-type filter.
     */
    public HouseListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_house_list;
    }

    @Override
    public void initView() {
        mRefreshLayout = rootView.findViewById(R.id.refreshlayout);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        addBtn = rootView.findViewById(R.id.add_btn);
        fab = rootView.findViewById(R.id.fab);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        rowsBeanList = new ArrayList<>();
        recordListBeanList = new ArrayList<>();
        // The adapter is built over rowsBeanList, so the list must exist before initAdapter runs.
        mJobListAdapter = initAdapter();
        recyclerView.setAdapter(mJobListAdapter);
        mJobListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, HouseInfoActivity.class);
                // The clicked position is used as an index into rowsBeanList, the list the adapter
                // was built over, to pick the house id passed to the detail page.
                intent.putExtra("id", rowsBeanList.get(position).getHouseId());
                startActivity(intent);
            }
        });
        mRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mRefreshLayout.setReboundDuration(300);//回弹动画时长（毫秒）
        mRefreshLayout.setHeaderHeight(100);//Header标准高度（显示下拉高度>=标准高度 触发刷新）
        //---------------------------------------下拉上拉-------------------------------
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the rows and notifying first means no stale rows show while page 1
                // loads. The spinner is closed at once rather than when the response arrives.
                pageNum = 1;// 下拉从第一个数据开始
                rowsBeanList.clear();
                mJobListAdapter.notifyDataSetChanged();
                request();
                refreshlayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request. If the request fails or returns a non-200
                // code, the page is stepped back so the next pull asks for the same page again.
                pageNum++;
                request();
                refreshlayout.finishLoadMore(true);
            }
        });
        //---------------------------------------添加住户 ----------------------------
        addBtn.setOnClickListener(view -> {
            Intent intent = new Intent(context, AddHouseActivity.class);
            startActivity(intent);
        });
        // EventBus throws when the same subscriber registers twice, so registration happens only
        // when it has not been done yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 收到刷新事件时重新加载第一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil) {
        // Only the house-update code triggers a reload. The list is not cleared here; getHouseList
        // clears it when the page-1 response comes back with code 200. Load-more is re-enabled
        // because the reloaded total may now exceed the rows held.
        if (eventUtil.getCode() == CommonConstant.EVENT_UPDATE_HOUSE) {
            pageNum = 1;// 下拉从第一个数据开始
            mRefreshLayout.setEnableLoadMore(true);
            request();
        }
    }

    @Override
    protected HouseListContract.HouseListPresenter createPresent() {
        return new HouseListContract.HouseListPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads page 1 with the constructor filters as soon as the fragment's data phase starts.
        request();
    }

    private BaseQuickAdapter initAdapter() {
        // Binds one house row. The title joins building name, unit and room with no separator. The
        // owner and phone lines are hidden when empty. The live-type tag gets its own text and
        // colour for each code.
        return new BaseQuickAdapter<HouseBean.DataBean.RowsBean, BaseViewHolder>(R.layout.item_house, rowsBeanList) {

            @Override
            protected void convert(BaseViewHolder helper, HouseBean.DataBean.RowsBean item) {
                // 住户名称
                helper.setText(R.id.item_house_name, item.getBuildingName() + item.getUnit() + item.getRoom());
                if (StringUtils.isNotEmpty(item.getOwner())) {
                    // With this adapter, setGone(id, true) makes the view visible and false hides
                    // it (GONE), so the boolean reads as "show".
                    helper.setGone(R.id.item_house_owner, true);
                    // 房主名字
                    helper.setText(R.id.item_house_owner, item.getOwner());
                } else {
                    helper.setGone(R.id.item_house_owner, false);
                }
                if (StringUtils.isNotEmpty(item.getOwnerPhone())) {
                    helper.setGone(R.id.item_house_phone, true);
                    // 房主电话
                    helper.setText(R.id.item_house_phone, item.getOwnerPhone());
                } else {
                    helper.setGone(R.id.item_house_phone, false);
                }
                switch (item.getLiveType()) {//居住类型: 0无 1自住 2出租 3闲置 4商用 5未知
                    case 0:
                        // Code 0 hides the tag entirely, while codes 1 to 5 make it visible and
                        // share one background shape.
                        helper.setGone(R.id.item_house_type, false);
                        break;
                    case 1:
                        helper.setVisible(R.id.item_house_type, true);
                        helper.setText(R.id.item_house_type, "自住");
                        helper.setTextColor(R.id.item_house_type, getResources().getColor(R.color.colorBlue));
                        helper.setBackgroundRes(R.id.item_house_type, R.drawable.me_f2f8f2_shape_corner);
                        break;
                    case 2:
                        helper.setVisible(R.id.item_house_type, true);
                        helper.setText(R.id.item_house_type, "出租");
                        helper.setTextColor(R.id.item_house_type, getResources().getColor(R.color.colorRed));
                        helper.setBackgroundRes(R.id.item_house_type, R.drawable.me_f2f8f2_shape_corner);
                        break;
                    case 3:
                        helper.setVisible(R.id.item_house_type, true);
                        helper.setText(R.id.item_house_type, "闲置");
                        helper.setTextColor(R.id.item_house_type, getResources().getColor(R.color.colororange));
                        helper.setBackgroundRes(R.id.item_house_type, R.drawable.me_f2f8f2_shape_corner);
                        break;
                    case 4:
                        helper.setVisible(R.id.item_house_type, true);
                        helper.setText(R.id.item_house_type, "商用");
                        helper.setTextColor(R.id.item_house_type, getResources().getColor(R.color.colorGreen));
                        helper.setBackgroundRes(R.id.item_house_type, R.drawable.me_f2f8f2_shape_corner);
                        break;
                    case 5:
                        helper.setVisible(R.id.item_house_type, true);
                        helper.setText(R.id.item_house_type, "未知");
                        helper.setTextColor(R.id.item_house_type, getResources().getColor(R.color.colordark9));
                        helper.setBackgroundRes(R.id.item_house_type, R.drawable.me_f2f8f2_shape_corner);
                        break;
                }
            }
        };
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Undoes the load-more increment so a failed page is retried. Page 1 is never lowered
        // below 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    /**
     * Builds the query from the current page and filters. liveType is set only for a non-empty
     * type, so the list is unfiltered by type otherwise.
     */
    public void request() {
        BuildingHouseSelBean buildingHouseSelBean = new BuildingHouseSelBean();
        buildingHouseSelBean.setPageNum(pageNum);
        buildingHouseSelBean.setPageSize(pagesize);
        // searchValue是搜索框输入的内容
        buildingHouseSelBean.setSearchValue(searchValue);
        buildingHouseSelBean.setDeptIds(deptIds);
        buildingHouseSelBean.setGridIds(gridIds);
        if (StringUtils.isNotEmpty(type)) {
            buildingHouseSelBean.setLiveType(type);
        }
        mPresenter.getHouseList(buildingHouseSelBean);
    }

    @Override
    public void getHouseList(HouseBean houseBean) {
        // Only a 200 code adds rows. A page-1 response clears first, so the update event and the
        // initial load replace the list instead of appending to it.
        if (houseBean.getCode() == 200) {
            if (pageNum == 1) {
                rowsBeanList.clear();
            }
            if (houseBean == null || houseBean.getData() == null || houseBean.getData().getRows() == null) {
                // 服务器无数据，前台显示暂无数据。
                ((BuildingListActivity) getActivity()).setTextNum2(2, 0);
                View view = LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null);
                mJobListAdapter.setEmptyView(view);
            } else {
                // Later pages are appended to what is already held, and the host's counter shows
                // the server total rather than the count held.
                rowsBeanList.addAll(houseBean.getData().getRows());
                ((BuildingListActivity) getActivity()).setTextNum2(2, houseBean.getData().getTotal());
            }

            // Load-more stays on while fewer rows are held than the server total. For example,
            // with a total of 45 and 20 per page, page 2 leaves 40 < 45 and stays on, then page 3
            // reaches 45 and turns it off.
            if (houseBean.getData() != null && rowsBeanList.size() < houseBean.getData().getTotal()) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        } else if (pageNum > 1) {
            // A non-200 answer for a later page rolls the page back, the same as
            // getWallPaperFailed.
            pageNum--;
        }
        // Runs on every outcome, so clears and appends above both reach the screen.
        mJobListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so a destroyed fragment no longer gets
        // house-update events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
