/*
 * Edits a building's units, their floors and each floor's rooms, working directly on the lists
 * inside the BuildingInfoDTO passed to the constructor. The top list shows the units, and tapping
 * one calls selectUnit. That method makes the chosen unit's floor list the data of the floor list,
 * and each floor row builds its own horizontal room list. Adding, copying and renaming happen only
 * in memory and mark new DTOs with the new-item flag. An item that is not new is deleted by
 * building a request for the presenter, and validateResult later removes it from its adapter when
 * the response is ok. unitIndex and floorList hold the current selection that all of these
 * handlers read.
 */
package com.mf.yunniu.grid.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.base.BaseFragment;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.grid.building.AddBuildingBean;
import com.mf.yunniu.grid.contract.grid.building.EditBuildingContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.InputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑楼栋的单元、楼层和房间
 */
public class EditBuildingFloorFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Type codes sent as the "type" request parameter: 1 deletes a room (needs houseId), 2 a floor
     * (needs the floor name) and 3 a unit.
     */
    private static final int TYPE_DELETE_ROOM = 1;
    private static final int TYPE_DELETE_FLOOR = 2;
    private static final int TYPE_DELETE_UNIT = 3;
    private LinearLayout activityMain;
    private TextView tvUnitName;
    private TextView tvAddUnit;
    private TextView tvCopyUnit;
    private TextView tvEditUnit;
    private TextView tvDelUnit;
    private RecyclerView recyclerview1;
    private RecyclerView recyclerview2;
    private TextView tvAddFloor;
    BaseQuickAdapter baseQuickAdapter1;
    BaseQuickAdapter baseQuickAdapter2;
    /**
     * The same list object as buildingInfo's units, so adding or removing here changes the
     * building data directly.
     */
    List<AddBuildingBean.BuildingInfoDTO.UnitsDTO> unitList;
    /**
     * Floor list of the selected unit, or a fresh empty list when nothing is selected; every
     * selectUnit call replaces it.
     */
    List<AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO> floorList;
    /**
     * Index of the selected unit in unitList; -1 means no unit is selected.
     */
    int unitIndex = 0;

    int buildingId;
    AddBuildingBean.BuildingInfoDTO buildingInfo;
    InputDialog inputDialog;
    EditBuildingContract.EditBuildingPresenter mPresenter;

    /**
     * The presenter is shared with the host rather than created here, and its result handling is
     * expected to call validateResult on this fragment.
     */
    public EditBuildingFloorFragment(int buildingId, AddBuildingBean.BuildingInfoDTO buildingInfo, EditBuildingContract.EditBuildingPresenter mPresenter) {
        this.buildingId = buildingId;
        this.buildingInfo = buildingInfo;
        this.mPresenter = mPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_building_floor;
    }

    @Override
    public void initView() {
        activityMain = rootView.findViewById(R.id.activity_main);
        tvUnitName = rootView.findViewById(R.id.tv_unit_name);
        tvAddUnit = rootView.findViewById(R.id.tv_add_unit);
        tvCopyUnit = rootView.findViewById(R.id.tv_copy_unit);
        tvEditUnit = rootView.findViewById(R.id.tv_edit_unit);
        tvDelUnit = rootView.findViewById(R.id.tv_del_unit);
        tvAddFloor = rootView.findViewById(R.id.tv_add_floor);
        recyclerview1 = rootView.findViewById(R.id.recyclerview1);
        recyclerview2 = rootView.findViewById(R.id.recyclerview2);

        tvAddUnit.setOnClickListener(this);
        tvCopyUnit.setOnClickListener(this);
        tvEditUnit.setOnClickListener(this);
        tvDelUnit.setOnClickListener(this);
        tvAddFloor.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager);

        // The floor list uses its own layout manager, because a layout manager can be attached to
        // only one RecyclerView.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview2.setLayoutManager(layoutManager1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Starts with no selection so that the unit adapter highlights nothing until selectUnit
        // runs.
        unitIndex = -1;
        //初始化楼栋单元列表
        unitList = buildingInfo.getUnits();
        // A building with no units gets an empty list stored back into it, so units added later
        // end up in buildingInfo.
        if (unitList == null) {
            unitList = new ArrayList<>();
            buildingInfo.setUnits(unitList);
        }

        baseQuickAdapter1 = Adapter1();
        recyclerview1.setAdapter(baseQuickAdapter1);
        baseQuickAdapter1.setOnItemClickListener((adapter, view, position) -> {
            selectUnit(position);
        });

        // With no units, baseQuickAdapter2 stays null until the first addUnit calls selectUnit.
        if (unitList.size() > 0) {
            selectUnit(0);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Add passes the last index, so the new unit copies the floors and rooms of the last unit
        // when it has floors. Copy passes the selected index instead, and with no selection (-1)
        // both give an empty unit.
        if (id == R.id.tv_add_unit) {
            //添加单元
            addUnit(unitList.size() - 1);
        } else if (id == R.id.tv_copy_unit) {
            //复制单元
            addUnit(unitIndex);
        } else if (id == R.id.tv_edit_unit) {
            //编辑单元
            if (unitList.size() > 0 && unitIndex >= 0) {
                // Renaming needs an actual selection, because unitIndex is -1 before any unit is
                // chosen.
                showUnitInputDialog(tvUnitName, unitList.get(unitIndex));
            }
        } else if (id == R.id.tv_del_unit) {
            //删除单元
            delUnit();
        } else if (id == R.id.tv_add_floor) {
            //添加楼层
            addFloor();
        }
    }

    /**
     * 验证返回结果,并更新列表
     *
     * @param response
     * @param baseQuickAdapter
     * @param data
     */
    public void validateResult(BaseResponse response, BaseQuickAdapter baseQuickAdapter, Object data) {
        // The item is removed only when the server accepted the request and the item is still in
        // the adapter's list, so a repeated callback for the same item changes nothing.
        if (response.isOk() && baseQuickAdapter.getData().remove(data)) {
            //刷新数据
            if (baseQuickAdapter == baseQuickAdapter1) {
                // After a unit is removed, the selection moves to the new last unit. When none are
                // left, this gives -1 and selectUnit clears the floor view.
                selectUnit(baseQuickAdapter.getData().size() - 1);
            }
            baseQuickAdapter.notifyDataSetChanged();
        }
    }


    private BaseQuickAdapter Adapter1() {
        // The unit list is the adapter's data; the item at unitIndex is drawn in blue with its
        // underline shown.
        return new BaseQuickAdapter<AddBuildingBean.BuildingInfoDTO.UnitsDTO, BaseViewHolder>(R.layout.item_text_no_bg, unitList) {
            @Override
            protected void convert(BaseViewHolder holder, AddBuildingBean.BuildingInfoDTO.UnitsDTO bean) {
                TextView itemText = holder.getView(R.id.item_text);
                itemText.setText(bean.getUnitName());
                // The row's position is found again through indexOf, which compares with unitList.
                int position = unitList.indexOf(bean);
                if (unitIndex == position) {
                    itemText.setTextColor(context.getResources().getColor(R.color.colorBlue));
                    holder.setVisible(R.id.item_line, true);
                } else {
                    itemText.setTextColor(context.getResources().getColor(R.color.colordark));
                    holder.setVisible(R.id.item_line, false);
                }
            }
        };
    }

    private BaseQuickAdapter Adapter2() {
        // Each floor row shows its floor name with an "F" suffix and holds a horizontal list of
        // the floor's rooms.
        return new BaseQuickAdapter<AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO, BaseViewHolder>(R.layout.item_floor, floorList) {
            @Override
            protected void convert(BaseViewHolder holder, AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO bean) {
                RecyclerView floor_recycleview = holder.getView(R.id.floor_recycleview);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                floor_recycleview.setLayoutManager(layoutManager);
                // A new room adapter is created on every bind, with the floor's room list as its
                // data and the floor name kept for delete requests.
                BaseQuickAdapter baseQuickAdapter3 = Adapter3(bean.getRooms(), bean.getFloorName());
                floor_recycleview.setAdapter(baseQuickAdapter3);

                TextView itemFloorNumber = holder.getView(R.id.item_floor_number);
                itemFloorNumber.setText(bean.getFloorName() + "F");

                TextView tvFloorEdit = holder.getView(R.id.tv_floor_edit);
                TextView tvFloorDel = holder.getView(R.id.tv_floor_del);
                TextView tvAdd = holder.getView(R.id.tv_add);

                tvFloorEdit.setOnClickListener(view -> {
                    showFloorInputDialog(itemFloorNumber, bean);
                });

                tvAdd.setOnClickListener(view -> {
                    //楼层添加房间
                    addRoom(bean);
                    // addRoom only appends to the floor's room list, so this room adapter must be
                    // refreshed by hand, and it then scrolls to the new last room.
                    baseQuickAdapter3.notifyDataSetChanged();
                    floor_recycleview.scrollToPosition(bean.getRooms().size() - 1);
                });

                tvFloorDel.setOnClickListener(view -> {
                    // A floor added in this screen is only dropped from the list; a floor that
                    // already exists must first be checked by the server.
                    if (bean.isNewItem()) {
                        getData().remove(bean);
                        notifyDataSetChanged();
                    } else {
                        // Passes this floor adapter and the floor bean so that validateResult can
                        // remove the row once the server allows it.
                        validateDeleteBuildProperty(TYPE_DELETE_FLOOR, bean.getFloorName(), null, this, bean);
                    }
                });


            }
        };
    }

    private BaseQuickAdapter Adapter3(List<AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO> roomList, String floorName) {
        return new BaseQuickAdapter<AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO, BaseViewHolder>(R.layout.item_floor_room_edit, roomList) {
            @Override
            protected void convert(BaseViewHolder holder, AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO bean) {
                TextView floorRoomNumber = holder.getView(R.id.floor_room_number);
                floorRoomNumber.setText(bean.getRoom());
                floorRoomNumber.setOnClickListener(view -> {
                    //弹出房间对话框
                    showRoomInputDialog((TextView) view, bean);
                });
                ImageView ivDel = holder.getView(R.id.iv_delete);
                ivDel.setOnClickListener(view -> {
                    // A room with a houseId already exists on the server and needs a type 1 check;
                    // a room without one was added locally and is simply removed.
                    if (bean.getHouseId() != null) {
                        validateDeleteBuildProperty(TYPE_DELETE_ROOM, floorName, bean.getHouseId(), this, bean);
                    } else {
                        getData().remove(bean);
                        notifyDataSetChanged();
                    }
                });
            }
        };
    }


    /**
     * 选择了单元
     */
    private void selectUnit(int position) {
        unitIndex = position;
        // Both checks are needed because -1 (cleared) and an empty unit list must reset the view
        // instead of indexing into the list.
        if (unitIndex >= 0 && unitList.size() > 0) {
            tvUnitName.setText(unitList.get(position).getUnitName());
            floorList = unitList.get(position).getFloors();
            // Creates the floor list lazily and stores it back in the unit, so floors added later
            // stay with that unit.
            if (floorList == null) {
                //初始化楼层列表
                floorList = new ArrayList<>();
                unitList.get(position).setFloors(floorList);
            }
        } else {
            floorList = new ArrayList<>();
            tvUnitName.setText("");
        }
        baseQuickAdapter1.notifyDataSetChanged();
        // The floor adapter is created only here, on the first selection, after floorList is no
        // longer null.
        if (baseQuickAdapter2 == null) {
            baseQuickAdapter2 = Adapter2();
            recyclerview2.setAdapter(baseQuickAdapter2);
        }
        // Changes the floor adapter's data to the selected unit's floor list, so addFloor and the
        // delete handlers work on that unit's floors.
        baseQuickAdapter2.setNewData(floorList);
        recyclerview1.scrollToPosition(unitIndex);
    }

    /**
     * 添加单元
     */
    private void addUnit(int index) {
        AddBuildingBean.BuildingInfoDTO.UnitsDTO unitsDTO = new AddBuildingBean.BuildingInfoDTO.UnitsDTO();
        unitsDTO.setNewItem(true);
        // The default name comes from the count, e.g. with 2 units the new one is named "3单元".
        unitsDTO.setUnitName((unitList.size() + 1) + "单元");//设置单元名称
        // Copying happens only when a source unit exists and has a floor list; otherwise the new
        // unit starts with an empty floor list.
        if (index >= 0 && unitList.size() != 0 && unitList.get(index).getFloors() != null) {
            //复制指定单元的楼层
            List<AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO> floorList = new ArrayList<>();
            for (AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO floorsDTO : unitList.get(index).getFloors()) {
                AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO floorsDTO1 = new AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO();
                floorsDTO1.setFloorName(floorsDTO.getFloorName());
                // Copied floors and rooms are new objects marked as new, so deleting them later
                // never makes a server request.
                floorsDTO1.setNewItem(true);
                //复制楼层房间
                List<AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO> roomList = new ArrayList<>();
                for (AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO roomsDTO : floorsDTO.getRooms()) {
                    // Only the room name is copied into the new room, and no houseId.
                    roomList.add(new AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO(roomsDTO.getRoom()));
                }
                floorsDTO1.setRooms(roomList);
                floorList.add(floorsDTO1);
            }
            unitsDTO.setFloors(floorList);

        } else {
            unitsDTO.setFloors(new ArrayList<>());
        }

        unitList.add(unitsDTO);

        // The new unit, which is always the last one, becomes the selection and its floors are
        // shown.
        selectUnit(unitList.size() - 1);
    }

    /**
     * 删除指定单元
     */
    private void delUnit() {
        // Nothing happens when there are no units; otherwise the unit at unitIndex is the one
        // deleted.
        if (unitList.size() == 0) return;
        AddBuildingBean.BuildingInfoDTO.UnitsDTO bean = unitList.get(unitIndex);
        // A unit created in this screen is removed at once and the selection moves to the last
        // unit left.
        if (bean.isNewItem()) {
            unitList.remove(bean);
            selectUnit(unitList.size() - 1);
        } else {
            // An existing unit goes to the server as type 3, with the unit adapter so that
            // validateResult can reselect afterwards.
            validateDeleteBuildProperty(TYPE_DELETE_UNIT, null, null, baseQuickAdapter1, bean);
        }
    }

    /**
     * 新增楼层
     */
    private void addFloor() {
        if (unitList.size() == 0) return;
        // The new floor number is one more than both the floor count and the highest numeric floor
        // name. For example, floors "1", "2" and "5" start at 4, then "5" raises it to 6.
        int floorNum = floorList.size() + 1;
        for (AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO floorsDTO : floorList) {

            int num = 0;
            // A name that is not a number counts as 0 and so never raises floorNum.
            try {
                num = Integer.parseInt(floorsDTO.getFloorName());
            } catch (Exception ignored) {
            }
            if (num >= floorNum) {
                floorNum = num + 1;
            }
        }
        AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO floorsDTO = new AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO();
        floorsDTO.setNewItem(true);
        floorsDTO.setFloorName(floorNum + "");
        floorsDTO.setRooms(new ArrayList<>());
        // The new floor goes to the top of the list, so the highest floor is shown first, and the
        // list scrolls up to it.
        floorList.add(0, floorsDTO);
        baseQuickAdapter2.notifyDataSetChanged();
        recyclerview2.scrollToPosition(0);
    }

    private void addRoom(AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO floor) {
        String floorName = floor.getFloorName();
        // The room name is the floor name plus a two-digit sequence based on the current room
        // count. For example, floor "3" with 2 rooms gives "303", and with 11 rooms gives "312".
        int roomNum = floor.getRooms().size() + 1;//楼层房间默认从1开始递增，不足2位，前面补0
        if (roomNum < 10) {
            floorName += "0" + roomNum;
        } else {
            floorName += roomNum;
        }
        // The new room has only a name and no houseId, so deleting it stays local.
        floor.getRooms().add(new AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO(floorName));
    }

    // region 对话框

    private InputDialog getInputDialog() {
        // One InputDialog is created lazily and shared by the room, floor and unit editors.
        if (inputDialog == null)
            inputDialog = new InputDialog(context);
        return inputDialog;
    }

    /**
     * 编辑楼层房号
     *
     * @param floorRoomNumber
     * @param bean
     */
    private void showRoomInputDialog(TextView floorRoomNumber, AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO bean) {
        // Each editor sets its own listener on the shared dialog, replacing the previous editor's,
        // before showing it.
        getInputDialog().setOnSelectClickListener(string -> {
            floorRoomNumber.setText(string);
            bean.setRoom(string);
        }).show();
        // Title and current value are set on the shared dialog after show() has been called.
        inputDialog.setContent("户名称", bean.getRoom());
    }

    /**
     * 编辑楼层名称
     * @param itemFloorNumber
     * @param bean
     */
    private void showFloorInputDialog(TextView itemFloorNumber, AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO bean) {
        getInputDialog().setOnSelectClickListener(string -> {
            itemFloorNumber.setText(string + "F");
            bean.setFloorName(string);
        }).show();
        inputDialog.setContent("楼层名称", bean.getFloorName());
        // Shows "F" beside the input because the floor name is stored without the suffix the row
        // shows.
        inputDialog.setRightTitle("F");
    }

    private void showUnitInputDialog(TextView tvUnitName, AddBuildingBean.BuildingInfoDTO.UnitsDTO bean) {
        // On confirm, the header, the bean and the unit list are all updated, so the selected
        // unit's new name appears in both places.
        getInputDialog().setOnSelectClickListener(string -> {
            tvUnitName.setText(string);
            bean.setUnitName(string);
            baseQuickAdapter1.notifyDataSetChanged();
        }).show();

        inputDialog.setContent("单元名称", bean.getUnitName());
    }


    // endregion

    /**
     * 验证是否可删除房间、楼层或单元
     *
     * @param type
     * @param roomName
     * @param houseId
     * @param baseQuickAdapter
     * @param data
     */
    private void validateDeleteBuildProperty(int type, String roomName, Integer houseId, BaseQuickAdapter baseQuickAdapter, Object data) {
        // All values are sent as strings, with numbers turned into text.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("buildingId", buildingId + "");
        //1删除室(houseId必填)，2删除楼层(roomName必填),3=删除单元
        parameters.put("type", type + "");
        // The unit is always the selected unit's name, so room and floor deletions assume their
        // floor belongs to the unit shown.
        parameters.put("unit", unitList.get(unitIndex).getUnitName());
        // Floor is set only for a non-empty name, so a unit deletion (null name) sends no floor.
        if (StringUtils.isNotEmpty(roomName)) {
            parameters.put("floor", roomName);
        }
        if (houseId != null) {
            parameters.put("houseId", houseId.toString());
        }
        // The adapter and item go to the presenter with the request, so the matching
        // validateResult call can remove that item from that list.
        mPresenter.validateDeleteBuildProperty(parameters, baseQuickAdapter, data);

    }
}
