/*
 * Builds a fixed menu of module icons in three grids of four columns and opens a module screen
 * when an icon is tapped. onCreateView captures the activity, then initView creates each grid's
 * empty backing list and adapter, then initData fills the lists, and it must run in that order
 * because initData writes into lists and adapters that initView creates. A tap looks up the icon's
 * type. If the type is common, it opens the shared list activity and passes the type name.
 * Otherwise it opens the activity that the type names. Pull-to-refresh and load-more are both
 * turned off, so the menu never reloads from a user gesture.
 */
package com.mf.yunniu.grid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.activity.grid.resident.GridModelCommonListActivity;
import com.mf.yunniu.grid.adapter.GrideIndexIconAdapter;
import com.mf.yunniu.grid.bean.GridModelIconBean;
import com.mf.yunniu.grid.bean.GridModelType;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class Lxr_Fragment extends Fragment {
    /**
     * The three grids run in parallel, each with its own RecyclerView, adapter and backing list;
     * index 1, 2 or 3 ties them together.
     */
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView1 ;
    private RecyclerView mRecyclerView2 ;
    private RecyclerView mRecyclerView3 ;

    private GrideIndexIconAdapter mJobListAdapter1;
    private GrideIndexIconAdapter mJobListAdapter2;
    private GrideIndexIconAdapter mJobListAdapter3;
    /**
     * Each list is the one its adapter was built with, so changes to it show after the matching
     * notifyDataSetChanged.
     */
    private List<GridModelIconBean> mJobList1;
    private List<GridModelIconBean> mJobList2;
    private List<GridModelIconBean> mJobList3;
    /**
     * Set in onCreateView before initView runs, because the layout managers and adapters are built
     * with it.
     */
    private Activity context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lxr, container, false);
        context = getActivity();
        initView(view);
        // The int argument is not read by the body, so any value gives the same icons.
        initData(1);

        return view;
    }

    //填充模块图标数据
    public void initData(int i) {

        List<GridModelIconBean> iconBeans1 = new ArrayList<>();
        List<GridModelIconBean> iconBeans2 = new ArrayList<>();
        List<GridModelIconBean> iconBeans3 = new ArrayList<>();
        // Grid 1 gets eight icons, which fill two rows of four; the order added is the order
        // shown, left to right and then row by row.
        iconBeans1.add(new GridModelIconBean(GridModelType.EVENT,R.drawable.icon_base_event));
        iconBeans1.add(new GridModelIconBean(GridModelType.CLOCK,R.drawable.icon_base_clockin));
        iconBeans1.add(new GridModelIconBean(GridModelType.SMALL,R.drawable.icon_base_little));
        iconBeans1.add(new GridModelIconBean(GridModelType.SCORE,R.drawable.icon_base_civilization_score));
        iconBeans1.add(new GridModelIconBean(GridModelType.WELFARE,R.drawable.icon_base_public_welfare));
        iconBeans1.add(new GridModelIconBean(GridModelType.CONSTRUCT,R.drawable.icon_base_co_construction));
        iconBeans1.add(new GridModelIconBean(GridModelType.VISIT,R.drawable.icon_base_community_visit));
        iconBeans1.add(new GridModelIconBean(GridModelType.APPROVAL,R.drawable.icon_base_visit));
        // Grid 2 gets four icons, which fill exactly one row.
        iconBeans2.add(new GridModelIconBean(GridModelType.RESIDENT,R.drawable.icon_base_resident));
        iconBeans2.add(new GridModelIconBean(GridModelType.BUILDING,R.drawable.icon_base_building));
        iconBeans2.add(new GridModelIconBean(GridModelType.CAR,R.drawable.icon_base_vehicle));
        iconBeans2.add(new GridModelIconBean(GridModelType.ORGAN,R.drawable.icon_mechanism));
        // Grid 3 gets seventeen icons: four full rows of four (16) plus one icon alone in a fifth
        // row.
        iconBeans3.add(new GridModelIconBean(GridModelType.DISABILITY,R.drawable.icon_base_disability));
        iconBeans3.add(new GridModelIconBean(GridModelType.SUBSIDE,R.drawable.icon_sub_edlery));
        iconBeans3.add(new GridModelIconBean(GridModelType.DEPARTURE,R.drawable.icon_base_retired_elderly_subsidy));
        iconBeans3.add(new GridModelIconBean(GridModelType.ORPHAN,R.drawable.icon_base_lonely_children));
        iconBeans3.add(new GridModelIconBean(GridModelType.DIFFICULTY,R.drawable.icon_base_difficult_children));
        iconBeans3.add(new GridModelIconBean(GridModelType.SUBSISTENCE,R.drawable.icon_sub_allow));
        // DYNAMIC is shown with the same drawable as SUBSISTENCE.
        iconBeans3.add(new GridModelIconBean(GridModelType.DYNAMIC,R.drawable.icon_sub_allow));

        iconBeans3.add(new GridModelIconBean(GridModelType.EMANCIPIST,R.drawable.icon_base_emancipist));
        iconBeans3.add(new GridModelIconBean(GridModelType.CORRECTOR,R.drawable.icon_base_correction));
        iconBeans3.add(new GridModelIconBean(GridModelType.PSYCHOPATH,R.drawable.icon_base_mental_disorders));
        iconBeans3.add(new GridModelIconBean(GridModelType.DRUGADDICT,R.drawable.icon_base_drug_taking));
        iconBeans3.add(new GridModelIconBean(GridModelType.CULTIST,R.drawable.icon_base_cult));
        iconBeans3.add(new GridModelIconBean(GridModelType.PETITIONING,R.drawable.icon_base_letters_visits));
        iconBeans3.add(new GridModelIconBean(GridModelType.DEFRAUD,R.drawable.icon_base_defraud));
        iconBeans3.add(new GridModelIconBean(GridModelType.SERIOUSPATIENT,R.drawable.icon_base_severe_patients));
        iconBeans3.add(new GridModelIconBean(GridModelType.MIGRANTWORKER,R.drawable.icon_base_outside_worker));
        iconBeans3.add(new GridModelIconBean(GridModelType.LIVINGALONEOLD,R.drawable.icon_base_lonely_elderly));


        // The data is appended to the adapter's own list and then announced, because the adapter
        // keeps a reference to the list rather than a copy.
        mJobList1.addAll(iconBeans1);
        mJobListAdapter1.notifyDataSetChanged();

        mJobList2.addAll(iconBeans2);
        mJobListAdapter2.notifyDataSetChanged();

        mJobList3.addAll(iconBeans3);
        mJobListAdapter3.notifyDataSetChanged();
    }

    //初始化控件
    public void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView1 = view.findViewById(R.id.recyclerview1);
        mRecyclerView2 = view.findViewById(R.id.recyclerview2);
        mRecyclerView3 = view.findViewById(R.id.recyclerview3);

        // Four spans per row. Example: eight icons give 8 / 4 = 2 rows, and seventeen icons give
        // five rows.
        GridLayoutManager layoutManager1 = new GridLayoutManager(context, 4){
            @Override
            public boolean canScrollVertically() {
                return false;      //禁止垂直滚动
            }
        };

        mRecyclerView1.setLayoutManager(layoutManager1);
        mJobList1 = new ArrayList<>();
        // All three adapters use the same item layout and the host activity; only their backing
        // lists differ.
        mJobListAdapter1 = new GrideIndexIconAdapter(R.layout.item_grid, mJobList1,context);
        mRecyclerView1.setAdapter(mJobListAdapter1);

        GridLayoutManager layoutManager2 = new GridLayoutManager(context, 4){
            @Override
            public boolean canScrollVertically() {
                return false;      //禁止垂直滚动
            }
        };
        mRecyclerView2.setLayoutManager(layoutManager2);
        mJobList2 = new ArrayList<>();
        mJobListAdapter2 = new GrideIndexIconAdapter(R.layout.item_grid, mJobList2,context);
        mRecyclerView2.setAdapter(mJobListAdapter2);

        GridLayoutManager layoutManager3 = new GridLayoutManager(context, 4){
            @Override
            public boolean canScrollVertically() {
                return false;      //禁止垂直滚动
            }
        };
        mRecyclerView3.setLayoutManager(layoutManager3);
        mJobList3 = new ArrayList<>();
        mJobListAdapter3 = new GrideIndexIconAdapter(R.layout.item_grid, mJobList3,context);
        mRecyclerView3.setAdapter(mJobListAdapter3);

        // position indexes mJobList1, the same list the adapter draws, so it points to the tapped
        // icon. For a common type, the extra under "GridModelType" is the enum constant's name;
        // for example, BUILDING sends the string "BUILDING".
        mJobListAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                GridModelIconBean gridModelIconBean = mJobList1.get(position);
                if(gridModelIconBean.getType().isCommon()){
                    //通用模块跳转
                    Intent intent = new Intent(getActivity(),GridModelCommonListActivity.class);
                    intent.putExtra("GridModelType",gridModelIconBean.getType().name());
                    startActivity(intent);
                }else{
                    //特有模块跳转
                    Intent intent = new Intent(getActivity(),gridModelIconBean.getType().getMainActivity());
                    startActivity(intent);
                }
            }
        });
        // Same routing as grid 1, but it reads mJobList2 so the position matches this grid's own
        // items.
        mJobListAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GridModelIconBean gridModelIconBean = mJobList2.get(position);
                if(gridModelIconBean.getType().isCommon()){
                    //通用模块跳转
                    Intent intent = new Intent(getActivity(),GridModelCommonListActivity.class);
                    intent.putExtra("GridModelType",gridModelIconBean.getType().name());
                    startActivity(intent);
                }else{
                    //特有模块跳转
                    Intent intent = new Intent(getActivity(),gridModelIconBean.getType().getMainActivity());
                    startActivity(intent);
                }
            }
        });
        // Same routing again, reading mJobList3 for grid 3's positions.
        mJobListAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GridModelIconBean gridModelIconBean = mJobList3.get(position);
                if(gridModelIconBean.getType().isCommon()){
                    //通用模块跳转
                    Intent intent = new Intent(getActivity(),GridModelCommonListActivity.class);
                    intent.putExtra("GridModelType",gridModelIconBean.getType().name());
                    startActivity(intent);
                }else{
                    //特有模块跳转
                    Intent intent = new Intent(getActivity(),gridModelIconBean.getType().getMainActivity());
                    startActivity(intent);
                }
            }
        });
        //下拉刷新
        //设置 Drag 拖动倍率
        mRefreshLayout.setDragRate(0.5f);
        //设置 Rebound 回弹动画时长
        mRefreshLayout.setReboundDuration(300);
        //设置 Header 标准高度
        mRefreshLayout.setHeaderHeight(100);

        // With both gestures disabled, neither listener below runs from a user drag.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only closes the refresh animation; the icon lists are not touched.
                refreshLayout.finishRefresh(true);
            }
        });
//加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When it runs, it shows a toast and calls initData, which appends another full
                // set of icons to all three grids.
                refreshLayout.finishLoadMore(true);
                Toast.makeText(getContext(), "加載更多", Toast.LENGTH_SHORT).show();
                initData(2);

            }
        });

    }



}
