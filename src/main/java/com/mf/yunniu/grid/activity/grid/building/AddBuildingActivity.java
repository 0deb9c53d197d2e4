/*
 * Collects a new building's details in a form and sends them to the presenter as one
 * AddBuildingBean. The street, community, grid and micro-grid pickers form a cascade. Each pick in
 * showDilog fills the option list for the next level. getDeptType runs once the department tree
 * arrives. It pre-fills and locks the levels fixed by the cached cascade selection and the user's
 * department type. initData restores the user info, cascade and street tree from MMKV, and the
 * pickers and the save path both read the shared deptId and option lists. On save the form is
 * validated, each unit's floors and rooms are generated from the entered counts, and a 200 reply
 * closes the screen and posts an update event.
 */
package com.mf.yunniu.grid.activity.grid.building;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.TMapActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.BulidingTypeBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.HouseTypeBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.bean.grid.building.AddBuildingBean;
import com.mf.yunniu.grid.contract.grid.building.AddBuildingContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter delivers its results through the view callbacks implemented here, and a single
 * onClick handles every tappable field and radio button.
 */
public class AddBuildingActivity extends MvpActivity<AddBuildingContract.AddBuildingPresenter> implements AddBuildingContract.IAddBuildingView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout showLayout;
    private LinearLayout titleLayout1;
    private LinearLayout baseInfoLayout;
    private LinearLayout layoutItem1;
    private EditText buildingItem1;
    private LinearLayout layoutItem2;
    private TextView buildingItem2;
    private LinearLayout layoutItem3;
    private TextView locationBtn;
    private TextView buildingItem3;
    private LinearLayout layoutItem4;
    private TextView buildingItem4;
    private LinearLayout layoutItem5;
    private TextView buildingItem5;
    private LinearLayout layoutItem7;
    private TextView buildingItem6;
    private LinearLayout layoutItem8;
    private TextView buildingItem7;
    private LinearLayout layoutItem9;
    private TextView buildingItem8;
    private LinearLayout layoutItem10;
    private EditText buildingItem10;
    private LinearLayout layoutItem11;
    private RadioGroup radioGroup1;
    private RadioButton radioBuildYes;
    private RadioButton radioBuildNo;
    private LinearLayout unitLayout;
    private LinearLayout titleLayout2;
    /**
     * Street tree restored from MMKV in initData. getDeptType reads its streets, and their
     * community children, when the cascade fixes a street but not a community.
     */
    StreetTreeBean streetTreeBean;
    /**
     * Cached cascade selection. Each of its ids that is non-null (street, community, grid) marks a
     * level that getDeptType pre-fills and locks. When nothing is cached, a new CascadeBean is
     * used instead.
     */
    CascadeBean cascadeBean;

    private LinearLayout layoutItem12;
    private EditText buildingItem12;
    private LinearLayout layoutItem13;
    private EditText buildingItem13;
    private LinearLayout layoutItem14;
    private RadioGroup radioGroup2;
    private RadioButton subsurfaceNumberYes;
    private RadioButton subsurfaceNumberNo;
    private LinearLayout layoutItem15;
    private EditText buildingItem15;
    private LinearLayout layoutItem16;
    private RadioGroup radioGroup3;
    private RadioButton familyNameYes;
    private RadioButton familyNameNo;
    private LinearLayout layoutItem17;
    private EditText buildingItem17;
    private Button buildingInfoSave;
    private LinearLayout titleLayout3;
    private RecyclerView recyclerview;
    /**
     * True while the "yes" unit radio is chosen. It gates the unit-count checks and the unit
     * generation loop on save.
     */
    boolean unitBuilding = false;
    /**
     * One entry per unit, named "N单元" with id N, in ascending order. The unit-count watcher and
     * the yes radio rebuild it in place, and adapter displays it.
     */
    List<SelectBean> unitList = new ArrayList<>();
    BaseQuickAdapter adapter;
    BaseBean baseBean;
    /**
     * Communities of the chosen or cascaded street. Case 4 of showDilog or getDeptType fills it,
     * and the community picker offers it.
     */
    List<StreetTreeBean.DataBean> deptList = new ArrayList<>();
    /**
     * Streets for the street picker, filled by getStreetTree or, when the cascade fixes nothing,
     * by getDeptType from streetTreeBean.
     */
    List<StreetTreeBean.DataBean> streetTreeList = new ArrayList<>();
    List<DeptChildrenBean.DataBean> buildingList = new ArrayList<>();
    /**
     * Grids of the chosen or cascaded community, offered by the grid picker on building_item_6.
     */
    List<DeptChildrenBean.DataBean> gridList = new ArrayList<>();
    /**
     * Children of the chosen or cascaded grid, offered by the building_item_7 picker.
     */
    List<DeptChildrenBean.DataBean> mirGridList = new ArrayList<>();
    List<DeptChildrenBean.DataBean> streetList = new ArrayList<>();
    /**
     * Names and ids from getCommunityList, offered by the building_item_8 picker. It stays empty
     * until a grid is picked or getDeptType issues the request.
     */
    List<SelectBean> districtList = new ArrayList<>();
    /**
     * The request being built up. Pickers, radio taps and the map result set fields on it as the
     * user acts, and the save branch fills in the rest just before sending.
     */
    AddBuildingBean addBuildingBean = new AddBuildingBean();
    boolean location = false;
    /**
     * Building types from getBuildingType, offered by the building_item_2 picker.
     */
    public List<SelectBean> buildingTypeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_building;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        showLayout = findViewById(R.id.show_layout);
        titleLayout1 = findViewById(R.id.title_layout_1);
        baseInfoLayout = findViewById(R.id.base_info_layout);
        layoutItem1 = findViewById(R.id.layout_item_1);
        buildingItem1 = findViewById(R.id.building_item_1);
        layoutItem2 = findViewById(R.id.layout_item_2);
        buildingItem2 = findViewById(R.id.building_item_2);
        layoutItem3 = findViewById(R.id.layout_item_3);
        locationBtn = findViewById(R.id.location_btn);
        buildingItem3 = findViewById(R.id.building_item_3);
        layoutItem4 = findViewById(R.id.layout_item_4);
        buildingItem4 = findViewById(R.id.building_item_4);
        layoutItem5 = findViewById(R.id.layout_item_5);
        buildingItem5 = findViewById(R.id.building_item_5);
        layoutItem7 = findViewById(R.id.layout_item_7);
        buildingItem6 = findViewById(R.id.building_item_6);
        layoutItem8 = findViewById(R.id.layout_item_8);
        buildingItem7 = findViewById(R.id.building_item_7);
        layoutItem9 = findViewById(R.id.layout_item_9);
        buildingItem8 = findViewById(R.id.building_item_8);
        layoutItem10 = findViewById(R.id.layout_item_10);
        radioGroup1 = findViewById(R.id.radio_group_1);
        radioBuildYes = findViewById(R.id.radio_build_yes);
        radioBuildNo = findViewById(R.id.radio_build_no);
        unitLayout = findViewById(R.id.unit_layout);
        titleLayout2 = findViewById(R.id.title_layout_2);
        layoutItem11 = findViewById(R.id.layout_item_11);

        buildingItem10 = findViewById(R.id.building_item_10);
        recyclerview = findViewById(R.id.recyclerview);
        titleLayout3 = findViewById(R.id.title_layout_3);
        layoutItem12 = findViewById(R.id.layout_item_12);
        buildingItem12 = findViewById(R.id.building_item_12);
        layoutItem13 = findViewById(R.id.layout_item_13);
        buildingItem13 = findViewById(R.id.building_item_13);
        layoutItem14 = findViewById(R.id.layout_item_14);
        radioGroup2 = findViewById(R.id.radio_group_2);
        subsurfaceNumberYes = findViewById(R.id.subsurface_number_yes);
        subsurfaceNumberNo = findViewById(R.id.subsurface_number_no);
        layoutItem15 = findViewById(R.id.layout_item_15);
        buildingItem15 = findViewById(R.id.building_item_15);
        layoutItem16 = findViewById(R.id.layout_item_16);
        radioGroup3 = findViewById(R.id.radio_group_3);
        familyNameYes = findViewById(R.id.family_name_yes);
        familyNameNo = findViewById(R.id.family_name_no);
        layoutItem17 = findViewById(R.id.layout_item_17);
        buildingItem17 = findViewById(R.id.building_item_17);
        buildingInfoSave = findViewById(R.id.building_info_save);


        tvTitle.setText("楼宇管理");
        ivBack.setOnClickListener(v -> {
            back();
        });
        locationBtn.setOnClickListener(this);
        buildingItem2.setOnClickListener(this);
        buildingItem4.setOnClickListener(this);
        buildingItem5.setOnClickListener(this);
        buildingItem7.setOnClickListener(this);
        buildingItem8.setOnClickListener(this);
        buildingItem6.setOnClickListener(this);
        radioBuildNo.setOnClickListener(this);
        radioBuildYes.setOnClickListener(this);
        subsurfaceNumberNo.setOnClickListener(this);
        subsurfaceNumberYes.setOnClickListener(this);
        familyNameNo.setOnClickListener(this);
        familyNameYes.setOnClickListener(this);
        buildingInfoSave.setOnClickListener(this);
        // setChecked does not fire the click listeners. The bean's radio fields are therefore only
        // set when the user actually taps a radio; these calls only bring the buttons in line with
        // the sections hidden below.
        radioBuildNo.setChecked(true);
        subsurfaceNumberNo.setChecked(true);
        familyNameNo.setChecked(true);
        unitLayout.setVisibility(View.GONE);
        layoutItem15.setVisibility(View.GONE);
        layoutItem17.setVisibility(View.GONE);
        // Keeps unitList in step with the unit-count field on every edit.
        buildingItem10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the list from scratch. For "3" the loop adds 3, 2 and 1, and the
                // reverse gives 1单元, 2单元, 3单元. An empty field or "0" leaves no units, because the
                // loop never runs.
                String num = buildingItem10.getText().toString();
                if (StringUtils.isEmpty(num)) {
                    unitList.clear();
                } else {
                    int number = Integer.parseInt(num);
                    unitList.clear();
                    while (number > 0) {
                        unitList.add(new SelectBean("" + number + "单元", number));
                        number--;
                    }
                    Collections.reverse(unitList);
                }
                adapter.notifyDataSetChanged();
            }
        });

        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The adapter is created after the watcher is registered, but before any text can change.
        // It is built over unitList, so the watcher's notifyDataSetChanged redraws one row per
        // unit.
        adapter = Adapter();
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This requires a baseBean saved in MMKV. deptId starts as the user's own department here
        // and may be replaced by the cascade below.
        String baseString = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(baseString, BaseBean.class);
        deptId = baseBean.getData().getInfo().getDeptId();
        mPresenter.getType();
        String s = MMKVUtils.getString("cascadeBean");
        // The cached cascade is parsed from JSON when present. Otherwise a new, empty CascadeBean
        // is used, and the later null checks decide which levels it fixes.
        if (StringUtils.isNotEmpty(s)) {
            cascadeBean = gson.fromJson(s, CascadeBean.class);
        } else {
            cascadeBean = new CascadeBean();
        }
        // The levels the cascade locks are the place the building is saved under.
        if (cascadeBean.getDeptId() != null) {
            deptId = cascadeBean.getDeptId();
        }
        if (cascadeBean.getGridId() != null) {
            addBuildingBean.setGridId(cascadeBean.getGridId());
        }
        // Kept for getDeptType, which reads streets and their communities from this cached tree
        // rather than from the list getStreetTree fills.
        String treeString = MMKVUtils.getString("streetTree");
        streetTreeBean = gson.fromJson(treeString, StreetTreeBean.class);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one view id. The branches for the three lockable pickers also test
        // their lock flag, so a tap on a locked field matches no branch and does nothing.
        if (v.getId() == R.id.location_btn) {
            // 判断是否有定位权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 请求定位权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                // 已有定位权限，获取定位信息
                Intent intent = new Intent(this, TMapActivity.class);
                // Request code 202 is what onActivityResult matches to read back the picked
                // address and coordinates.
                startActivityForResult(intent, 202);
            }
        } else if (v.getId() == R.id.building_item_2) {
            // The type list may still be empty if getBuildingType has not answered yet; the dialog
            // then opens with no entries.
            showDilog(buildingItem2, buildingTypeList, 2);
        } else if (v.getId() == R.id.building_item_4) {
            // The street picker opens only when streets are loaded and street is false. street
            // starts true, so the picker stays closed until getDeptType finds that the cascade
            // leaves the street open.
            if (streetTreeList.size() > 0 && !street) {
                List<SelectBean> nameList = new ArrayList<>();
                for (StreetTreeBean.DataBean data : streetTreeList) {
                    nameList.add(new SelectBean(data.getDeptName(), data.getDeptId()));
                }
                showDilog(buildingItem4, nameList, 4);
            }
        } else if (v.getId() == R.id.building_item_5 && !deptType) {
            // Same pattern for the community picker: deptType must be false and deptList
            // non-empty.
            if (deptList.size() > 0) {
                List<SelectBean> nameList = new ArrayList<>();
                for (StreetTreeBean.DataBean data : deptList) {
                    nameList.add(new SelectBean(data.getDeptName(), data.getDeptId()));
                }
                showDilog(buildingItem5, nameList, 5);
            }
        } else if (v.getId() == R.id.building_item_6 && !gridType) {
            // Same pattern for the grid picker: gridType must be false and gridList non-empty.
            if (gridList.size() > 0) {
                List<SelectBean> nameList = new ArrayList<>();
                for (DeptChildrenBean.DataBean data : gridList) {
                    nameList.add(new SelectBean(data.getName(), data.getId()));
                }
                showDilog(buildingItem6, nameList, 6);
            }
        } else if (v.getId() == R.id.building_item_7) {
            // Unlike the pickers above, this one has no lock flag or size check, so the dialog
            // opens even when mirGridList is empty.
            List<SelectBean> nameList = new ArrayList<>();
            for (DeptChildrenBean.DataBean data : mirGridList) {
                nameList.add(new SelectBean(data.getName(), data.getId()));
            }
            showDilog(buildingItem7, nameList, 7);
        } else if (v.getId() == R.id.building_item_8) {
            showDilog(buildingItem8, districtList, 8);
        } else if (v.getId() == R.id.radio_build_yes) {
            // Choosing units shows the unit section and defaults an empty count to 2. setText
            // fires the watcher, which already builds 1单元 and 2单元, and the explicit rebuild that
            // follows yields the same two entries.
            addBuildingBean.setRadioBuilding(1);
            unitLayout.setVisibility(View.VISIBLE);
            unitBuilding = true;
            if (!StringUtils.isNotEmpty(buildingItem10.getText().toString())) {
                buildingItem10.setText("2");
                unitList.clear();
                unitList.add(new SelectBean("1单元", 1));
                unitList.add(new SelectBean("2单元", 2));
                adapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.radio_build_no) {
            // Hiding the section keeps whatever was typed. unitBuilding becoming false skips the
            // unit checks and generation, yet a count left in building_item_10 is still copied
            // into unitNum further down.
            addBuildingBean.setRadioBuilding(0);
            unitLayout.setVisibility(View.GONE);
            unitBuilding = false;
        } else if (v.getId() == R.id.subsurface_number_yes) {
            // The underground-count field is shown only for yes. Its text is used for B floors
            // only while this radio is checked.
            addBuildingBean.setRadioUnderground(1);
            layoutItem15.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.subsurface_number_no) {
            addBuildingBean.setRadioUnderground(0);
            layoutItem15.setVisibility(View.GONE);
        } else if (v.getId() == R.id.family_name_yes) {
            // The room-name field is shown only for yes. Its text is appended to room names only
            // while this radio is checked and the field is non-empty.
            addBuildingBean.setRadioRoomName(1);
            layoutItem17.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.family_name_no) {
            addBuildingBean.setRadioRoomName(0);
            layoutItem17.setVisibility(View.GONE);
        } else if (v.getId() == R.id.building_info_save) {
            // Checks run in form order and stop at the first empty field, showing its message.
            // Nothing is sent until every check passes.
            if (StringUtils.isEmpty(buildingItem1.getText().toString())) {
                showMsg("请输入楼宇名称！");
                return;
            }
            if (StringUtils.isEmpty(buildingItem2.getText().toString())) {
                showMsg("请选择楼宇类型！");
                return;
            }
            if (StringUtils.isEmpty(buildingItem3.getText().toString())) {
                showMsg("请选择楼宇地址！");
                return;
            }
            if (StringUtils.isEmpty(buildingItem4.getText().toString())) {
                showMsg("请选择街道！");
                return;
            }
            if (StringUtils.isEmpty(buildingItem5.getText().toString())) {
                showMsg("请选择社区！");
                return;
            }
            if (StringUtils.isEmpty(buildingItem6.getText().toString())) {
                showMsg("请选择网格！");
                return;
            }
            // The three counts are required only for a unit building. Room name and underground
            // count are required only when their radio was tapped to yes.
            if (unitBuilding) {
                if (StringUtils.isEmpty(buildingItem10.getText().toString())) {
                    showMsg("请输入单元数");
                    return;
                }
                if (StringUtils.isEmpty(buildingItem12.getText().toString())) {
                    showMsg("请输入楼层数");
                    return;
                }
                if (StringUtils.isEmpty(buildingItem13.getText().toString())) {
                    showMsg("请输入每次户数");
                    return;
                }
                if (addBuildingBean.getRadioRoomName() == 1) {
                    if (StringUtils.isEmpty(buildingItem17.getText().toString())) {
                        showMsg("请输入户名称");
                        return;
                    }
                }

                if (addBuildingBean.getRadioUnderground() == 1) {
                    if (StringUtils.isEmpty(buildingItem15.getText().toString())) {
                        showMsg("请输入地下层数");
                        return;
                    }
                }
            }
            List<AddBuildingBean.BuildingInfoDTO.UnitsDTO> units = new ArrayList<>();


            // Unit names come from the row views the RecyclerView currently has attached, not from
            // unitList, so a name edited in a row is what gets saved. Any attached row with an
            // empty name stops the save.
            for (int j = 0; unitBuilding && j < recyclerview.getChildCount(); j++) {
                AddBuildingBean.BuildingInfoDTO.UnitsDTO unitsDTO = new AddBuildingBean.BuildingInfoDTO.UnitsDTO();
                EditText unitName = recyclerview.getChildAt(j).findViewById(R.id.item_unit_name);
                String unitNameString = unitName.getText().toString();
                if (StringUtils.isEmpty(unitName.getText().toString())) {
                    showMsg("单元名称不能为空");
                    return;
                }
                // Floor and room counts are the same fields for every unit, so each unit gets an
                // identical set of floors and rooms. Both counts are re-read and re-parsed on
                // every loop test.
                String roomNum = buildingItem12.getText().toString();
                List<AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO> floors = new ArrayList<>();
                for (int i = 0; i < Integer.parseInt(roomNum); i++) {
                    AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO floorsDTO = new AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO();
                    List<AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO> rooms = new ArrayList<>();
                    String cellNum = buildingItem13.getText().toString();
                    for (int k = 0; k < Integer.parseInt(cellNum); k++) {
                        if (familyNameYes.isChecked() && StringUtils.isNotEmpty(buildingItem17.getText().toString())) {
                            // A room name is the floor number, then "0", then the room index, plus
                            // the text of buildingItem17 when the room-name radio is yes and that
                            // field is non-empty. Floor 3, room 2 gives "302".
                            // Floor 12, room 11 gives "12011".
                            rooms.add(new AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO(i + 1 + "0" + (k + 1) + buildingItem17.getText().toString()));
                        } else {
                            // The first + adds i and 1 as numbers before the string join, because
                            // + is evaluated left to right. Floor 10, room 1 therefore becomes
                            // "10", then "0", then "1": "1001".
                            rooms.add(new AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO(i + 1 + "0" + (k + 1)));

                        }
                    }
                    // Above-ground floors are named with plain 1-based numbers.
                    floorsDTO.setFloorName("" + (i + 1));
                    floorsDTO.setRooms(rooms);

                    String lowerNum = buildingItem15.getText().toString();
                    for (int l = 0; l < (StringUtils.isEmpty(lowerNum) ? 0 : Integer.parseInt(lowerNum)); l++) {

                    }
                    floors.add(floorsDTO);
                }
                // 未填写地下层数时按 0 层处理
                String lowerNum = subsurfaceNumberYes.isChecked() ? buildingItem15.getText().toString() : "";
                // Underground floors are appended after all above-ground floors, named B1, B2 and
                // so on, each with an empty room list. Floor count 3 with underground 2 gives
                // floors 1, 2, 3, B1, B2.
                for (int k = 0; k < (StringUtils.isEmpty(lowerNum) ? 0 : Integer.parseInt(lowerNum)); k++) {
                    AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO floorsDTO = new AddBuildingBean.BuildingInfoDTO.UnitsDTO.FloorsDTO();
                    ArrayList<AddBuildingBean.BuildingInfoDTO.UnitsDTO.RoomsDTO> rooms = new ArrayList<>();
                    floorsDTO.setFloorName("B" + (k + 1));
                    floorsDTO.setRooms(rooms);
                    floors.add(floorsDTO);
                }

                unitsDTO.setFloors(floors);
                unitsDTO.setUnitName(unitNameString);
                units.add(unitsDTO);
            }
            // For a building without units the list stays empty, but a BuildingInfoDTO is still
            // attached to the request.
            AddBuildingBean.BuildingInfoDTO infoDTO = new AddBuildingBean.BuildingInfoDTO();
            infoDTO.setUnits(units);
            addBuildingBean.setBuildingInfo(infoDTO);

            addBuildingBean.setName(buildingItem1.getText().toString());
            // Counts are copied only when filled in. unitNum is parsed to an int, while the floor,
            // room and underground counts are sent as strings.
            if (StringUtils.isNotEmpty(buildingItem10.getText().toString())) {
                addBuildingBean.setUnitNum(Integer.parseInt(buildingItem10.getText().toString()));
            }
            if (StringUtils.isNotEmpty(buildingItem12.getText().toString())) {
                addBuildingBean.setFloorNum(buildingItem12.getText().toString());
            }
            if (StringUtils.isNotEmpty(buildingItem13.getText().toString())) {
                addBuildingBean.setFloorRoomNum(buildingItem13.getText().toString());
            }
            if (StringUtils.isNotEmpty(buildingItem15.getText().toString())) {
                addBuildingBean.setUndergroundNum(buildingItem15.getText().toString());
            }
            // The room-name suffix and the four picker labels are copied as displayed text, even
            // when empty.
            addBuildingBean.setRoomName(buildingItem17.getText().toString());

            addBuildingBean.setText_deptId(buildingItem5.getText().toString());
            addBuildingBean.setText_gridId(buildingItem6.getText().toString());
            addBuildingBean.setText_microGridId(buildingItem7.getText().toString());
            addBuildingBean.setText_communityId(buildingItem8.getText().toString());
            // deptId is the selected community when one was picked, otherwise the cascade's
            // community or, without one, the user's own department from baseBean.
            addBuildingBean.setDeptId(deptId);
            // The server reply comes back through addBuilding.
            mPresenter.addBuilding(addBuildingBean);
        }
    }

    /**
     * Community the building is saved under. It starts as the user's department in initData, then
     * takes the cascade's community, then any community picked in case 5 of showDilog.
     */
    int deptId;
    /**
     * Last grid id picked in the grid dialog.
     */
    int gridIds;
    /**
     * Last street id picked in the street dialog.
     */
    int streetId;
    /**
     * Last id picked from the building_item_8 list.
     */
    int communityId;

    /**
     * Department tree from getDeptTree. It is an empty DataBean until then, and stays unchanged
     * when that reply's code is not 200.
     */
    DeptChildrenBean.DataBean deptChildren = new DeptChildrenBean.DataBean();

    /**
     * Opens a SlideDialogs over names. type is the number in the building_item id and picks which
     * case updates the next level's list and addBuildingBean. The chosen name is always written to
     * the field first; cancelling changes nothing.
     */
    public void showDilog(TextView view, List<SelectBean> names, int type) {
        SlideDialogs dialogs = new SlideDialogs(this, names, false, false);
        dialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean content) {
                view.setText(content.getName());
                switch (type) {
                    case 4:
                        // A street pick refills deptList with that street's communities from
                        // streetTreeList, and records streetId.
                        deptList.clear();
                        for (StreetTreeBean.DataBean da : streetTreeList) {
                            if (da.getDeptId() == content.getId()) {
                                deptList.addAll(da.getChildren());
                            }
                        }
                        streetId = content.getId();
                        break;
                    case 5:
                        // Communities are looked up as direct children of the deptChildren root.
                        // The pick becomes deptId for the save and is set on the bean straight
                        // away.
                        gridList.clear();
                        for (DeptChildrenBean.DataBean dept : deptChildren.getChildren()) {
                            if (dept.getId() == content.getId()) {
                                gridList.addAll(dept.getChildren());
                            }
                        }
                        deptId = content.getId();
                        addBuildingBean.setDeptId(deptId);
                        break;
                    case 6:
                        // Only grids that have children can fill mirGridList. The pick then
                        // requests the building_item_8 options for this deptId and grid id. It
                        // clears the micro-grid and building_item_8 labels, since their option
                        // lists are changing.
                        mirGridList.clear();
                        for (DeptChildrenBean.DataBean data : gridList) {
                            if (data.getChildren() != null) {
                                if (data.getId() == content.getId()) {
                                    mirGridList.addAll(data.getChildren());
                                }
                            }
                        }
                        gridIds = content.getId();
                        addBuildingBean.setText_gridId(content.getName());

                        mPresenter.getCommunityList(deptId, "" + content.getId());
                        Map<String, String> ps = new HashMap<String, String>();
                        ps.put("deptId", "" + deptId);
                        ps.put("gridIds", "" + gridIds);
                        addBuildingBean.setGridId(content.getId());
                        buildingItem7.setText("");
                        buildingItem8.setText("");
                        break;
                    case 7:
                        addBuildingBean.setMicroGridId(content.getId());
                        addBuildingBean.setText_microGridId(content.getName());
                        break;
                    case 8:
                        // Stores the picked id both as communityId and on the bean, with the name
                        // kept as display text.
                        communityId = content.getId();
                        Map<String, String> ps1 = new HashMap<String, String>();
                        ps1.put("deptId", "" + deptId);
                        ps1.put("gridIds", "" + gridIds);
                        ps1.put("communityId", "" + communityId);
                        addBuildingBean.setCommunityId(communityId);
                        addBuildingBean.setText_communityId(content.getName());
                        break;
                    case 2:
                        // The id here is the dictValue that getBuildingType parsed to an int.
                        addBuildingBean.setType(content.getId());
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialogs.show();
    }

    @Override
    protected AddBuildingContract.AddBuildingPresenter createPresenter() {
        return new AddBuildingContract.AddBuildingPresenter();
    }

    @Override
    public void addBuilding(BaseResponse response) {
        // Only code 200 closes the screen and posts the BUILD_UPDATE_INFO event. Any other code
        // leaves the form as it is, so the user can retry.
        if (response.getCode() == 200) {
            back();
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.BUILD_UPDATE_INFO));
        }

    }

    @Override
    public void getHouseType(HouseTypeBean typeBean) {

    }

    @Override
    public void getCommunityList(CommunityListBean deptBeans) {
        // Replaces districtList with the returned names and ids, ready for the building_item_8
        // picker.
        districtList.clear();
        for (CommunityListBean.DataBean str : deptBeans.getData()) {
            districtList.add(new SelectBean(str.getName(), str.getId()));
        }
    }

    @Override
    public void getDeptTree(DeptChildrenBean bean) {
        // getDeptType runs even when the code is not 200; it then works from whatever deptChildren
        // already held.
        if (bean.getCode() == 200) {
            deptChildren = bean.getData();
        }
        getDeptType();
    }


    /**
     * 获取街道
     */
    @Override
    public void getStreetTree(StreetTreeBean bean) {
        // Stores the streets, then asks the presenter for the department children. The street list
        // is therefore filled before that request is made.
        streetTreeList.clear();
        streetTreeList.addAll(bean.getData());
        mPresenter.getDeptChildren();
    }

    /**
     * true locks the matching picker (street, community, grid). All three start locked, and
     * getDeptType clears the ones the cascade leaves open.
     */
    boolean street = true;
    boolean deptType = true;
    boolean gridType = true;

    /**
     * 楼宇类型
     *
     * @param bulidingTypeBean
     */
    @Override
    public void getBuildingType(BulidingTypeBean bulidingTypeBean) {
        buildingTypeList.clear();
        for (BulidingTypeBean.DataBean bean : bulidingTypeBean.getData()) {
            // Each dictValue must be an integer string. It becomes the SelectBean id that case 2
            // of showDilog stores as the building type.
            buildingTypeList.add(new SelectBean(bean.getDictLabel(), Integer.parseInt(bean.getDictValue())));
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    /**
     * Rows show each unit's name in item_unit_name, an EditText the save branch reads back.
     */
    BaseQuickAdapter Adapter() {
        return new BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_unit, unitList) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, SelectBean model) {
                baseViewHolder.setText(R.id.item_unit_name, model.getName());
            }
        };
    }

    /**
     * 1网格员 2社区 3街道
     */
    void getDeptType() {
        // Pre-fills and darkens the levels the cascade fixes, sets the three lock flags, and loads
        // options for the first open level. A department type other than 1, 2 or 3 matches no
        // branch, so all three pickers stay locked.
        if (baseBean.getData().getInfo().getDept().getType() == 3) {
            // Street account with nothing fixed: every picker opens, and the street list is
            // reloaded from the cached streetTreeBean.
            if (cascadeBean.getStreetId() == null) {
                street = false;
                deptType = false;
                gridType = false;
                streetTreeList.clear();
                streetTreeList.addAll(streetTreeBean.getData());

            } else {
                // Street fixed, community open: that street's communities come from
                // streetTreeBean.
                if (cascadeBean.getDeptId() == null) {
                    street = true;
                    deptType = false;
                    gridType = false;
                    buildingItem4.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                    buildingItem4.setText(cascadeBean.getStreetName());
                    deptList.clear();
                    for (StreetTreeBean.DataBean data : streetTreeBean.getData()) {
                        if (cascadeBean.getStreetId() == data.getDeptId()) {
                            deptList.addAll(data.getChildren());
                        }
                    }
                } else {
                    // Street and community fixed, grid open. It joins deptChildren's gridList ids
                    // with commas, [4, 7] giving "4,7", to request the building_item_8 options.
                    // Grid choices come from the deptChildren child whose id matches the cascade
                    // community.
                    if (cascadeBean.getGridId() == null) {
                        buildingItem4.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        buildingItem5.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        buildingItem4.setText(cascadeBean.getStreetName());
                        buildingItem5.setText(cascadeBean.getDeptName());
                        street = true;
                        deptType = true;
                        gridType = false;
                        String gridIds = "";
                        for (Integer data : deptChildren.getGridList()) {
                            if (StringUtils.isEmpty(gridIds)) {
                                gridIds = "" + data;
                            } else {
                                gridIds = gridIds + "," + data;
                            }
                        }
                        mPresenter.getCommunityList(cascadeBean.getDeptId(), gridIds);
                        gridList.clear();
                        for (DeptChildrenBean.DataBean data : deptChildren.getChildren()) {
                            if (cascadeBean.getDeptId() == (data.getId())) {
                                gridList.addAll(data.getChildren());
                            }
                        }
                    } else {
                        // All three fixed. Grids are searched two levels down, first communities
                        // and then their grids. The grid that matches the cascade requests the
                        // building_item_8 options with its community's gridList and supplies
                        // mirGridList.
                        if (cascadeBean.getGridId() != null) {
                            buildingItem4.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                            buildingItem5.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                            buildingItem6.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                            buildingItem4.setText(cascadeBean.getStreetName());
                            buildingItem5.setText(cascadeBean.getDeptName());
                            buildingItem6.setText(cascadeBean.getGridName());
                            street = true;
                            deptType = true;
                            gridType = true;
                            mirGridList.clear();
                            for (DeptChildrenBean.DataBean mrid : deptChildren.getChildren()) {
                                for (DeptChildrenBean.DataBean data : mrid.getChildren()) {
                                    if (data.getId() == cascadeBean.getGridId()) {
                                        String gridIds = "";
                                        for (Integer data1 : mrid.getGridList()) {
                                            if (StringUtils.isEmpty(gridIds)) {
                                                gridIds = "" + data1;
                                            } else {
                                                gridIds = gridIds + "," + data1;
                                            }
                                        }
                                        mPresenter.getCommunityList(cascadeBean.getDeptId(), gridIds);
                                        mirGridList.addAll(data.getChildren());
                                    }

                                }
                            }

                        }
                    }
                }

            }

        } else if (baseBean.getData().getInfo().getDept().getType() == 2) {
            // Community account with no community in the cascade: only the street is locked, and
            // communities come from streetTreeBean.
            if (cascadeBean.getDeptId() == null) {
                buildingItem4.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                buildingItem4.setText(cascadeBean.getStreetName());
                street = true;
                deptType = false;
                gridType = false;
                deptList.clear();
                for (StreetTreeBean.DataBean data : streetTreeBean.getData()) {
                    if (cascadeBean.getStreetId() == data.getDeptId()) {
                        deptList.addAll(data.getChildren());
                    }
                }

            } else {
                // Street and community locked, grid open. Unlike the street-account branch, no
                // community-list request is made here, so the building_item_8 options wait for a
                // grid pick.
                if (cascadeBean.getGridId() == null) {
                    buildingItem4.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                    buildingItem5.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                    buildingItem4.setText(cascadeBean.getStreetName());
                    buildingItem5.setText(cascadeBean.getDeptName());
                    street = true;
                    deptType = true;
                    gridType = false;
                    String gridIds = "";
                    for (Integer data : deptChildren.getGridList()) {
                        if (StringUtils.isEmpty(gridIds)) {
                            gridIds = "" + data;
                        } else {
                            gridIds = gridIds + "," + data;
                        }
                    }
                    gridList.clear();
                    // A community account's tree (getDeptTree) is rooted at its own community, as
                    // the list screen reads it, so its grids are the root's children.
                    if (cascadeBean.getDeptId() == deptChildren.getId()) {
                        gridList.addAll(deptChildren.getChildren());
                    }

                } else {
                    // Same two-level search as the street-account branch, but communities without
                    // children are skipped.
                    if (cascadeBean.getGridId() != null) {
                        buildingItem4.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        buildingItem5.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        buildingItem6.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                        buildingItem4.setText(cascadeBean.getStreetName());
                        buildingItem5.setText(cascadeBean.getDeptName());
                        buildingItem6.setText(cascadeBean.getGridName());
                        street = true;
                        deptType = true;
                        gridType = true;
                        mirGridList.clear();
                        for (DeptChildrenBean.DataBean mrid : deptChildren.getChildren()) {
                            if (mrid.getChildren() != null) {
                                for (DeptChildrenBean.DataBean data : mrid.getChildren()) {
                                    if (data.getId() == cascadeBean.getGridId()) {
                                        String gridIds = "";
                                        for (Integer data1 : mrid.getGridList()) {
                                            if (StringUtils.isEmpty(gridIds)) {
                                                gridIds = "" + data1;
                                            } else {
                                                gridIds = gridIds + "," + data1;
                                            }
                                        }
                                        mPresenter.getCommunityList(cascadeBean.getDeptId(), gridIds);
                                        mirGridList.addAll(data.getChildren());
                                    }

                                }
                            }

                        }

                    }
                }
            }
        } else if (baseBean.getData().getInfo().getDept().getType() == 1) {
            // Grid account without a grid in the cascade: street and community are locked. Grids
            // come from the root's children only when the cascade names a community equal to the
            // root id.
            if (cascadeBean.getGridId() == null) {
                buildingItem4.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                buildingItem5.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                buildingItem4.setText(cascadeBean.getStreetName());
                buildingItem5.setText(cascadeBean.getDeptName());
                street = true;
                deptType = true;
                gridType = false;
                String gridIds = "";
                for (Integer data : deptChildren.getGridList()) {
                    if (StringUtils.isEmpty(gridIds)) {
                        gridIds = "" + data;
                    } else {
                        gridIds = gridIds + "," + data;
                    }
                }
                gridList.clear();
                if (cascadeBean.getDeptId() != null && cascadeBean.getDeptId() == deptChildren.getId()) {
                    gridList.addAll(deptChildren.getChildren());
                }
            } else {
                // Grid fixed. For this account type the grids are the root's direct children, so
                // the search is one level shallower than in the other branches.
                if (cascadeBean.getGridId() != null) {

                    buildingItem4.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                    buildingItem5.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                    buildingItem6.setBackground(getResources().getDrawable(R.drawable.dark_5_shape_corner));
                    buildingItem4.setText(cascadeBean.getStreetName());
                    buildingItem5.setText(cascadeBean.getDeptName());
                    buildingItem6.setText(cascadeBean.getGridName());
                    street = true;
                    deptType = true;
                    gridType = true;
                    mirGridList.clear();
                    for (DeptChildrenBean.DataBean mrid : deptChildren.getChildren()) {
                        if (mrid.getId() == cascadeBean.getGridId()) {
                            String gridIds = "";
                            for (Integer data1 : mrid.getGridList()) {
                                if (StringUtils.isEmpty(gridIds)) {
                                    gridIds = "" + data1;
                                } else {
                                    gridIds = gridIds + "," + data1;
                                }
                            }
                            mPresenter.getCommunityList(cascadeBean.getDeptId(), gridIds);
                            mirGridList.addAll(mrid.getChildren());
                        }

                    }

                }
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts either request code 202 or result code 1001. Without data nothing changes and
        // the location button stays visible.
        if (requestCode == 202 || resultCode == 1001) {
            if (data != null) {
                String name = data.getStringExtra("name");
                String position = data.getStringExtra("position");
                String lat = data.getStringExtra("lat");
                String lon = data.getStringExtra("lon");
                // Position becomes the address, and lat and lon are stored as the strings
                // returned. The address then replaces the location button, which is why
                // buildingItem3 passes the address check on save.
                addBuildingBean.setAddress(position);
                addBuildingBean.setLatitude(lat);
                addBuildingBean.setLongitude(lon);
                buildingItem3.setText(position);
                location = true;
                locationBtn.setVisibility(View.GONE);
                buildingItem3.setVisibility(View.VISIBLE);
            }
        }
    }
}
