/*
 * Shows one building's rooms grouped into units and floors, and reloads them when an update event
 * arrives. The building id comes from the constructor or the arguments bundle, and initData passes
 * it to the presenter. getBuildingFloorDetail turns the flat room list into one entry per unit,
 * each holding its floors and each floor its rooms. It then selects the first unit. Three nested
 * adapters render this: units in recyclerview1, the selected unit's floors in recyclerview2, and
 * rooms in a horizontal list inside each floor row. Tapping a unit swaps the floor list, tapping a
 * room opens its house screen, and the edit button opens the building editor.
 */
package com.mf.yunniu.grid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.grid.building.EditBuildingActivity;
import com.mf.yunniu.grid.activity.grid.house.HouseInfoActivity;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.building.BuildIngFloorBean;
import com.mf.yunniu.grid.bean.grid.building.BuildIngListBean;
import com.mf.yunniu.grid.bean.grid.building.BuildingFloorDetailBean;
import com.mf.yunniu.grid.contract.grid.building.BuildingInfoContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuildingInfoFragment extends MvpFragment<BuildingInfoContract.BuildingInfoPresenter> implements BuildingInfoContract.IBuildingInfoView {
    private CoordinatorLayout      activityMain;
    private RecyclerView recyclerview1;
    private RecyclerView recyclerview2;
    BaseQuickAdapter baseQuickAdapter1;
    BaseQuickAdapter baseQuickAdapter2;
    /**
     * dataList1 holds one entry per unit. selectBeans runs parallel to it by index and marks which
     * unit is highlighted. dataList2 is the selected unit's floors and backs the floor adapter, so
     * it is cleared and refilled in place rather than replaced.
     */
    List<BuildIngListBean> dataList1;
    List<SelectBean> selectBeans;
    List<BuildIngFloorBean> dataList2;
    String building = "";
    String floor = "";

    private LinearLayout llEditBtn;
    /**
     * Building id used for loading, for reloads after an update event, and as the "id" extra for
     * the edit screen.
     */
    int id_2;
    /**
     * id is the building id; it is sent to the presenter and passed as "id" to the edit screen. It is
     * kept in the arguments too, so a fragment the system restores reads it back in initData.
     */
    public BuildingInfoFragment(int id){
        id_2 = id;
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        setArguments(bundle);
    }

    /**
     * The system re-creates fragments through the no-argument constructor; the id then comes back
     * from the arguments in initData.
     */
    public BuildingInfoFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_building_info;
    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);
        recyclerview1 = rootView.findViewById(R.id.recyclerview1);
        recyclerview2 = rootView.findViewById(R.id.recyclerview2);
        llEditBtn = rootView.findViewById(R.id.ll_edit_btn);
        dataList1 = new ArrayList<>();
        selectBeans = new ArrayList<>();
        dataList2 = new ArrayList<>();
        llEditBtn.setOnClickListener(view -> {
            Intent intent = new Intent(context, EditBuildingActivity.class);
            intent.putExtra("id",id_2);
            startActivity(intent);
        });
        llEditBtn = rootView.findViewById(R.id.ll_edit_btn);
         LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);
        // Adapter1 binds directly to dataList1, so rows change only after dataList1 is modified
        // and notifyDataSetChanged is called.
        baseQuickAdapter1 = Adapter1();
        recyclerview1.setAdapter(baseQuickAdapter1);



        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview2.setLayoutManager(layoutManager2);
        baseQuickAdapter2 = Adapter2();
        recyclerview2.setAdapter(baseQuickAdapter2);

        // Tapping a unit clears every check, marks the tapped index and copies that unit's floors
        // into dataList2. For example, tapping position 1 highlights the second unit and shows its
        // floors. This relies on selectBeans and dataList1 having matching indexes.
        baseQuickAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("ymr","onItemChildClick: ###############");
                for (SelectBean selectBean : selectBeans) {
                    selectBean.setCheck(false);
                }
                selectBeans.get(position).setCheck(true);
                baseQuickAdapter1.notifyDataSetChanged();
                dataList2.clear();
                dataList2.addAll(dataList1.get(position).getFloorList());
                baseQuickAdapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * The highlight for a row is read from selectBeans at the item's index in dataList1.
     * selectBeans must therefore hold an entry for every unit before the list binds.
     */
    private BaseQuickAdapter Adapter1() {
        return new
                BaseQuickAdapter<BuildIngListBean, BaseViewHolder>(R.layout.item_text, dataList1) {
            @Override
            protected void convert(BaseViewHolder holder,BuildIngListBean item) {
                final TextView tvTitle = holder.getView(R.id.item_text);
                tvTitle.setText(item.getName());
                 int adapterPosition = dataList1.indexOf(item);
                if (selectBeans.get(adapterPosition).isCheck()) {
                    tvTitle.setTextColor(getResources().getColor(R.color.colorBlue3));
                    tvTitle.setBackground(getResources().getDrawable(R.drawable.bg_building_thead_active));
                } else {
                    tvTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvTitle.setBackground(null);

                }
            }
        };
    }

    /**
     * Each floor row builds a fresh horizontal room list over a copy of that floor's rooms. The
     * floor name gets an "F" suffix, so "3" shows as "3F". The edit, delete and add controls are
     * hidden in every row.
     */
    private BaseQuickAdapter Adapter2() {

        return new
                BaseQuickAdapter<BuildIngFloorBean, BaseViewHolder>(R.layout.item_floor, dataList2) {
            @Override
            protected void convert(BaseViewHolder holder,BuildIngFloorBean item) {
                final RecyclerView floor_recycleview = holder.getView(R.id.floor_recycleview);

                holder.setText(R.id.item_floor_number,item.getName()+"F");
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                floor_recycleview.setLayoutManager(layoutManager);
                ArrayList<BuildingFloorDetailBean.DataBean> dataList = new ArrayList<>();
                dataList.addAll(item.getRoomList());
                BaseQuickAdapter baseQuickAdapter = Adapter3(dataList);
                floor_recycleview.setAdapter(baseQuickAdapter);
                // A room tap opens HouseInfoActivity with the room's houseId under "id".
                baseQuickAdapter.setOnItemClickListener(((adapter1, view, position) -> {
                    Intent intent = new Intent(context, HouseInfoActivity.class);
                    BuildingFloorDetailBean.DataBean dataBean = (BuildingFloorDetailBean.DataBean) adapter1.getData().get(position);
                    intent.putExtra("id", dataBean.getHouseId());
                    startActivity(intent);
                }));
                holder.getView(R.id.tv_floor_edit).setVisibility(View.GONE);
                holder.getView(R.id.tv_floor_del).setVisibility(View.GONE);
                holder.getView(R.id.tv_add).setVisibility(View.GONE);
            }
        };
    }

    /**
     * Room cells show the room number and the resident count followed by "人". The agency count
     * with "机构" is set only when it is above zero.
     */
    private BaseQuickAdapter Adapter3(ArrayList<BuildingFloorDetailBean.DataBean> datas) {

        return new
                BaseQuickAdapter<BuildingFloorDetailBean.DataBean, BaseViewHolder>(R.layout.item_floor_room, datas) {
            @Override
            protected void convert(BaseViewHolder holder, BuildingFloorDetailBean.DataBean item) {

                holder.setText(R.id.floor_room_number, item.getRoom());

                holder.setText(R.id.person_num, item.getResidentCount() + "人");

                if (item.getAgencyCount() > 0) {

                    holder.setText(R.id.org_num, item.getAgencyCount() + "机构");
                    holder.setGone(R.id.org_num, true);
                } else {
                    holder.setGone(R.id.org_num, false);
                }

                /**
                 * 类型
                 */
                setLiveType(holder, item.getLiveType());
                // Alpha 180 of 255 leaves the background about 70% opaque. It runs after
                // setLiveType because that call replaces the background drawable.
                holder.getView(R.id.itemLayout).getBackground().setAlpha(180);

            }
        };
    }


    /**
     * Live types 1 to 4 each get their own text colour and background. Any other value, including
     * 0 or a negative number, falls to the default style.
     */
    private void setLiveType(BaseViewHolder holder, int type) {
        switch (type) {
            case 1:
                holder.setTextColor(R.id.org_num, getResources().getColor(R.color.colorRoom1));
                holder.setTextColor(R.id.person_num, getResources().getColor(R.color.colorRoom1));
                holder.setBackgroundRes(R.id.itemLayout, R.drawable.shape_corner_room_blue);
                break;
            case 2:
                holder.setTextColor(R.id.org_num, getResources().getColor(R.color.colorRoom2));
                holder.setTextColor(R.id.person_num, getResources().getColor(R.color.colorRoom2));
                holder.setBackgroundRes(R.id.itemLayout, R.drawable.shape_corner_room_read);
                break;
            case 3:
                holder.setTextColor(R.id.org_num, getResources().getColor(R.color.colorRoom3));
                holder.setTextColor(R.id.person_num, getResources().getColor(R.color.colorRoom3));
                holder.setBackgroundRes(R.id.itemLayout, R.drawable.shape_corner_room_green);
                break;
            case 4:
                holder.setTextColor(R.id.org_num, getResources().getColor(R.color.colorRoom4));
                holder.setTextColor(R.id.person_num, getResources().getColor(R.color.colorRoom4));
                holder.setBackgroundRes(R.id.itemLayout, R.drawable.shape_corner_room_orange);
                break;
            default:
                holder.setTextColor(R.id.org_num, getResources().getColor(R.color.colorRoom5));
                holder.setTextColor(R.id.person_num, getResources().getColor(R.color.colorRoom5));
                holder.setBackgroundRes(R.id.itemLayout, R.drawable.shape_corner_room_gray);
                break;
        }
    }
    @Override
    public void initData( Bundle savedInstanceState) {
        if (getArguments() != null) {
            id_2 = getArguments().getInt("id");
        }
        mPresenter.getBuilding(id_2);
        // onEvent reloads the building after the edit screen saves it
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected BuildingInfoContract.BuildingInfoPresenter createPresent() {
        return new BuildingInfoContract.BuildingInfoPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    BuildingFloorDetailBean buildingFloorDetailBean;

    @Override
    public void getBuildingFloorDetail(BuildingFloorDetailBean buildingFloorDetailBean) {
        this.buildingFloorDetailBean = buildingFloorDetailBean;
        // a reload after an edit lists the units and floors again
        dataList1.clear();
        dataList2.clear();

        // Only the keys of groupMap are used: they are the distinct non-null unit names. The
        // counts serve only to build the map.
        Map<String, Integer> groupMap = new HashMap<>();
        List<BuildingFloorDetailBean.DataBean> list0 = new ArrayList<>();
        for (BuildingFloorDetailBean.DataBean dataBean : this.buildingFloorDetailBean.getData()) {
            // Rooms with no unit are left out of every unit group.
            if (dataBean.getUnit() == null) {
                continue;
            }
            if (groupMap.containsKey(dataBean.getUnit())) {
                Integer num = groupMap.get(dataBean.getUnit());
                groupMap.put(dataBean.getUnit(), num + 1);
            } else {
                groupMap.put(dataBean.getUnit(), 1);
            }
        }

        // Units come out in HashMap iteration order, so the list is not sorted by name.
        for (String str : groupMap.keySet()) {
            BuildIngListBean bean = new BuildIngListBean();
            bean.setName(str);

            //获取该单元下的房屋
            list0.clear();
            for (BuildingFloorDetailBean.DataBean dataBean : this.buildingFloorDetailBean.getData()) {
                if (dataBean.getUnit() != null) {
                    if (str.equals(dataBean.getUnit())) {
                        list0.add(dataBean);
                    }
                }
            }

            Log.d("ymr","getBuilding0: "+list0.size());
            //该单元下的楼层
            Map<String, Integer> groupFloor = new HashMap<String, Integer>();
            groupFloor.clear();
            for (BuildingFloorDetailBean.DataBean dataBean : list0) {
                if (groupFloor.containsKey(dataBean.getFloor())) {
                    Integer num = groupFloor.get(dataBean.getFloor());
                    groupFloor.put(dataBean.getFloor(), num + 1);
                } else {
                    groupFloor.put(dataBean.getFloor(), 1);
                }
            }
            Log.d("ymr","getBuilding1: "+str+"**************"+groupFloor.toString());

            List<BuildIngFloorBean> list = new ArrayList<>();
            //根据单元号获取楼层对应的房屋

            for (String floor : groupFloor.keySet()) {
                BuildIngFloorBean floorBean = new BuildIngFloorBean();
                floorBean.setName(floor);



                //楼层对应的房屋
                List<BuildingFloorDetailBean.DataBean> dataBeans = new ArrayList<>();

                // Rooms for a floor are gathered by scanning the full data again for a matching
                // unit and floor.
                for (BuildingFloorDetailBean.DataBean dataBean : this.buildingFloorDetailBean.getData()) {
                    if (str.equals(dataBean.getUnit()) && dataBean.getFloor().equals(floor)) {
                        dataBeans.add(dataBean);
                    }
                }

                floorBean.setRoomList(dataBeans);
                list.add(floorBean);
            }

            bean.setFloorList(list);
            dataList1.add(bean);
            // selectBeans is rebuilt after each unit is added, so it ends with one entry per unit,
            // each given its index.
            selectBeans.clear();
            for (BuildIngListBean datum : dataList1) {
                selectBeans.add(new SelectBean(datum.getName(), selectBeans.size()));
            }

        }


        // The first unit is preselected and its floors shown. If no room has a unit, both lists
        // stay empty.
        if (dataList1.size() > 0) {
            if (dataList1.get(0).getFloorList() != null) {
                selectBeans.get(0).setCheck(true);
                dataList2.addAll(dataList1.get(0).getFloorList());
                baseQuickAdapter2.notifyDataSetChanged();
            }

        }
        baseQuickAdapter1.notifyDataSetChanged();

    }


    /**
     * Delivery on the main thread lets the reload update the adapters directly. Only
     * EVENT_UPDATE_INFO triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil eventUtil) {
        if (eventUtil.getCode() == CommonConstant.EVENT_UPDATE_INFO) {
            mPresenter.getBuilding(id_2);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters the subscription made in initData so the bus no longer delivers events
        // to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
