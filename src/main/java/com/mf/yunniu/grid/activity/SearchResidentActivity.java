/*
 * Lets the user browse a nine-level hierarchy of nodes down to individual residents, with a
 * tappable breadcrumb, a keyword box, a filter dialog and a second tab that lists agencies.
 * Tapping a node pushes it onto the breadcrumb list `list2`, stores it in `nowLevel` and
 * `cascadeBean`, and sends an id/level/unit map to the presenter's `getWallPaper`. The matching
 * `getWallPaper` callback branches on `nowLevel`. At level 7 it groups the returned rooms by floor
 * into `floorList` and its master copy `floorList2`, which the floor and type spinners then filter
 * locally; at every other level it fills the flat `list`. Because the callback reads `nowLevel`
 * and `pageNum` when the response arrives, each tap sets `nowLevel` and the breadcrumb before it
 * starts the request.
 */
package com.mf.yunniu.grid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpListActivity;
import com.mf.yunniu.grid.activity.grid.building.AddBuildingActivity;
import com.mf.yunniu.grid.activity.grid.building.EditBuildingActivity;
import com.mf.yunniu.grid.activity.grid.house.AddHouseActivity;
import com.mf.yunniu.grid.activity.grid.house.HouseInfoActivity;
import com.mf.yunniu.grid.activity.grid.mechanism.AddMechanismActivity;
import com.mf.yunniu.grid.activity.grid.resident.AddResidentsActivity;
import com.mf.yunniu.grid.activity.grid.resident.ResidentInfoActivity;
import com.mf.yunniu.grid.bean.HouseTypeBean;
import com.mf.yunniu.grid.bean.StreetGridBuildingListBean;
import com.mf.yunniu.grid.bean.StreetGridListBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.building.HouseAgencyListBean;
import com.mf.yunniu.grid.bean.grid.building.IsBusinessBean;
import com.mf.yunniu.grid.bean.grid.mechanism.OrgTypeBean;
import com.mf.yunniu.grid.bean.grid.resident.FocusPersonBean;
import com.mf.yunniu.grid.contract.ResidentScreenContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.angmarch.views.NiceSpinner;

/**
 * Relies on `MvpListActivity` for `adapter`, `initListView`, `pageNum`, `context`, `mPresenter`
 * and the loading dialog. This class swaps the adapter behind that list whenever the browsed level
 * or the tab changes.
 */
public class SearchResidentActivity extends MvpListActivity<ResidentScreenContract.ResidentScreenPresenter> implements ResidentScreenContract.IResidentScreenView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private EditText etSearch;
    private RelativeLayout draftLayout;
    private TextView tvLocalData;
    private TextView draftNum;
    private RecyclerView rvPath;
    private LinearLayout llTab;
    private TextView tvResident;
    private TextView tvAgency;
    private SeekBar seekBar;
    private LinearLayout llSelect;
    private NiceSpinner nsType;
    private NiceSpinner nsFloor;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView recyclerview;
    private ImageView fab;
    private LinearLayout addBtn;
    private LinearLayout llEditBtn;
    private TextView tvAdd;
    private TextView tvEdit;
    private LinearLayout addBtnBottom;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_resident;
    }

    /**
     * Handles a tap on a row of the flat node list. Level 9 rows open a resident's detail screen.
     * Any other level pushes the tapped node onto the breadcrumb, clears the way for a new query
     * and asks for that node's children.
     */
    @Override
    protected void onListItemClick(Object o) {
        StreetGridListBean.DataBean dataBean = (StreetGridListBean.DataBean) o;
        // `nowLevel` has to be updated before the request below goes out, because `getWallPaper`
        // reads it to decide whether the response is grouped by floor or listed flat.
        nowLevel = dataBean.getLevel();
        setCascadeBean(dataBean);
        Log.d("devtag", "onListItemClick: " + nowLevel);
        // A level 9 row opens `ResidentInfoActivity` and leaves the breadcrumb and the list
        // unchanged, so no new request is sent.
        if (dataBean.getLevel() == 9) {
            if (isresident) {
                Intent intent = new Intent(context, ResidentInfoActivity.class);
                intent.putExtra("id", dataBean.getId());
                context.startActivity(intent);
            }
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("id", dataBean.getId() + "");
            map.put("level", dataBean.getLevel() + "");
            // The unit field carries the node's name only when the node is level 7. Every other
            // level sends an empty string, so the key is present in every request.
            if (dataBean.getLevel() == 7) {
                map.put("unit", dataBean.getName() + "");
            } else {
                map.put("unit", "");
            }
            // list2 always ends with a name-only label from getDataBean for the level being
            // browsed. That label is dropped here, the tapped node takes its place, and a label
            // for the next level follows it. For example, [A, "街道架构"] becomes [A, B, "社区架构"] when
            // B at level 2 is tapped. On the first tap list2 is still empty and there is no label
            // to drop.
            if (!list2.isEmpty()) list2.remove(list2.size() - 1);
            list2.add(dataBean);
            list2.add(getDataBean(dataBean));
            // The loading dialog is closed by either `getWallPaper` or `getWallPaperFailed`,
            // whichever callback answers this request.
            showLoadingDialog();
            // Opening a level 7 node replaces the flat adapter with one row per floor, bound to
            // `floorList`. The `getWallPaper` callback fills that list in floor-grouped form.
            if (dataBean.getLevel() == 7) {
                initListView(new BaseQuickAdapter<StreetGridBuildingListBean, BaseViewHolder>(R.layout.item_street_grid_building, floorList) {
                    @Override
                    protected void convert(BaseViewHolder helper, StreetGridBuildingListBean item) {
                        if (StringUtils.isEmpty(item.getFloorName())) {
                            helper.setGone(R.id.floor_title, false);
                        } else {
                            helper.setGone(R.id.floor_title, true);
                        }
                        helper.setText(R.id.floor_name, item.getFloorName());
                        // Each nested room adapter is given this floor's own room list when the
                        // row is bound.
                        RecyclerView recyclerView = helper.getView(R.id.item_recycleview);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        BaseQuickAdapter adapterRoom = initAdapterRoom();
                        adapterRoom.setNewData(item.getRoomBean());
                        recyclerView.setAdapter(adapterRoom);
                    }
                });
                // Asks the presenter for the house types again whenever the floor view opens, so
                // the type spinner's options can be rebuilt.
                mPresenter.getType();
            }
            mPresenter.getWallPaper(map);
            // Redraws the breadcrumb after the push and scrolls it to the last entry, which is the
            // label for the level now being browsed.
            baseQuickAdapter.notifyDataSetChanged();
            rvPath.scrollToPosition(baseQuickAdapter.getItemCount() - 1);
        }
    }


    /**
     * Queries the node shown in the breadcrumb, or the node from the launching intent before any
     * row is tapped. An absent extra is sent as "-1". Keyword, party flag and focus-person ids are
     * sent as strings, empty when unset.
     */
    @Override
    protected void requestList() {
        // Before any row is tapped, the query falls back to the id and level the activity was
        // started with; a missing extra becomes -1.
        int id = getIntent().getIntExtra("id", -1);
        int level = getIntent().getIntExtra("level", -1);
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        map.put("level", level + "");
        // A size above one means at least one real node plus the trailing label. The node is
        // therefore second from the end; for example, with [A, B, "社区架构"] the query uses B.
        if (list2.size() > 1) {
            StreetGridListBean.DataBean current = list2.get(list2.size() - 2);
            map.put("id", current.getId() + "");
            map.put("level", current.getLevel() + "");
            map.put("unit", current.getLevel() == 7 ? current.getName() + "" : "");
        }
        // These three filters are sent with every request built here, so typing, the dialog and a
        // refresh all keep each other's filters.
        map.put("isParty", isParty);
        map.put("focusPerson", focusPerson);
        map.put("keyword", keyword);
        mPresenter.getWallPaper(map);
    }

    /**
     * Children of the currently browsed node at levels other than 7. This is the data list behind
     * the flat adapter set in `initView`.
     */
    List<StreetGridListBean.DataBean> list = new ArrayList<>();
    /**
     * Floor groups shown at level 7, each holding that floor's rooms. The spinner listeners
     * rebuild it from `floorList2`.
     */
    List<StreetGridBuildingListBean> floorList = new ArrayList<>();
    /**
     * Unfiltered floor groups from the last level 7 response. The spinners filter from this copy
     * so that choosing a filter never loses rooms.
     */
    List<StreetGridBuildingListBean> floorList2 = new ArrayList<>();
    /**
     * Breadcrumb entries: the visited nodes, followed by one name-only label from `getDataBean`
     * that stands for the level being listed.
     */
    List<StreetGridListBean.DataBean> list2 = new ArrayList<>();
    List<HouseAgencyListBean.DataBean> agencyList = new ArrayList<>();
    /**
     * Floor spinner options. Index 0 is the "楼层用途" placeholder, meaning no floor filter; after it
     * come the floor keys in the order of the last response.
     */
    List<String> floorName = new ArrayList<>();
    /**
     * Type spinner options. Index 0 is the "房屋用途" placeholder; index i (for i > 0) is the label of
     * `houseTypeBeans.get(i - 1)`.
     */
    List<String> liveType = new ArrayList<>();
    List<HouseTypeBean.DataBean> houseTypeBeans = new ArrayList<>();
    /**
     * Holds the last response that came back with code 200.
     */
    StreetGridListBean dataBean = new StreetGridListBean();
    //组织类型
    List<OrgTypeBean.DataBean> orgTypeList = new ArrayList<>();

    //重点人员
    List<FocusPersonBean.DataBean> residentTypeS = new ArrayList<>();
    /**
     * Adapter of the horizontal breadcrumb; it renders `list2` directly.
     */
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Ids and names chosen at each level, loaded from MMKV in `initData` and written back on every
     * `setCascadeBean` call. The edit actions read the building and house ids from it.
     */
    CascadeBean cascadeBean;
    /**
     * Selected floor as a string, or null when no floor filter is set. Rooms match when their
     * `getFloor()` value, turned into a string, equals it.
     */
    String floor;
    /**
     * Selected house type as a dictionary value string, or null. It is parsed to an int and
     * compared with each room's `getLiveType()`.
     */
    String houseType;
    /**
     * Level of the node whose children are being listed. It chooses the adapter, the response
     * branch, whether the filter bar shows, and which add or edit screen `onClick` opens.
     */
    int nowLevel;
    /**
     * Dictionary values of the focus-person chips currently selected in the filter dialog.
     * `tvAgree` joins them into `focusPerson`.
     */
    List<String> typeIdList = new ArrayList<>();
    boolean isresident = true;
    /**
     * Current text of the search box, sent as "keyword". The empty string means no keyword.
     */
    String keyword = "";
    /**
     * "Y" or "N" as chosen in the filter dialog, or "" when neither is chosen.
     */
    String isParty = "";
    /**
     * Comma-separated focus-person values built when the dialog is confirmed, or "".
     */
    String focusPerson = "";

    /**
     * Looks up the views, wires the search box, breadcrumb, spinners and tabs, and sets the flat
     * node adapter. Other methods call it again to put the list back on that flat adapter after
     * the floor or agency views.
     */
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ll1 = findViewById(R.id.ll1);
        iv = findViewById(R.id.iv);
        etSearch = findViewById(R.id.etSearch);
        draftLayout = findViewById(R.id.draft_layout);
        tvLocalData = findViewById(R.id.tv_local_data);
        draftNum = findViewById(R.id.draft_num);
        rvPath = findViewById(R.id.rv_path);
        llTab = findViewById(R.id.ll_tab);
        tvResident = findViewById(R.id.tv_resident);
        tvAgency = findViewById(R.id.tv_agency);
        seekBar = findViewById(R.id.seekBar);
        llSelect = findViewById(R.id.ll_select);
        nsType = findViewById(R.id.ns_type);
        nsFloor = findViewById(R.id.ns_floor);
        refreshlayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);
        fab = findViewById(R.id.fab);
        tvAdd = findViewById(R.id.tv_add);
        tvEdit = findViewById(R.id.tv_edit);
        tvResident.setOnClickListener(this);
        tvAgency.setOnClickListener(this);
        draftLayout.setOnClickListener(this);

        tvTitle.setText("一户一档");

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change sends a full request with the current filters. No debounce is
                // applied, so typing "ab" sends one request for "a" and another for "ab".
                keyword = etSearch.getText().toString();
                requestList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPath.setLayoutManager(linearLayoutManager);
        baseQuickAdapter = initAdapter();
        rvPath.setAdapter(baseQuickAdapter);
        // Breadcrumb taps. Tapping the entry at position p goes back to listing the children of
        // entry p-1. For example, [A, B, C, "网格架构"] with B tapped queries A and leaves [A,
        // "街道架构"].
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            setCascadeBean(list2.get(position));
            // The first entry leaves the screen through `back()` rather than reloading anything.
            if (position == 0) {
                back();
            } else {
                // The last entry is the label for the level already shown, so tapping it does
                // nothing.
                if (position == list2.size() - 1) {
                    //不用点
                } else {
                    Map<String, String> map = new HashMap<>();
                    // The query targets the entry just before the tapped one, because that node's
                    // children are what the tapped level lists.
                    map.put("id", list2.get(position - 1).getId() + "");
                    map.put("level", list2.get(position - 1).getLevel() + "");
                    if (list2.get(position - 1).getLevel() == 7) {
                        map.put("unit", list2.get(position - 1).getName() + "");
                    } else {
                        map.put("unit", "");
                    }
                    nowLevel = list2.get(position - 1).getLevel();
                    // For levels other than 7, `initView` is run again to put the list back on the
                    // flat node adapter. A level 7 parent gets the floor-grouped adapter instead.
                    if (nowLevel != 7) {
                        initView();
                    } else {
                        initListView(new BaseQuickAdapter<StreetGridBuildingListBean, BaseViewHolder>(R.layout.item_street_grid_building, floorList) {
                            @Override
                            protected void convert(BaseViewHolder helper, StreetGridBuildingListBean item) {
                                if (StringUtils.isEmpty(item.getFloorName())) {
                                    helper.setGone(R.id.floor_title, false);
                                } else {
                                    helper.setGone(R.id.floor_title, true);
                                }
                                helper.setText(R.id.floor_name, item.getFloorName());
                                RecyclerView recyclerView = helper.getView(R.id.item_recycleview);
                                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                BaseQuickAdapter adapterRoom = initAdapterRoom();
                                adapterRoom.setNewData(item.getRoomBean());
                                recyclerView.setAdapter(adapterRoom);
                            }
                        });
                        mPresenter.getType();
                    }
                    // Drops the tapped entry and everything after it, then appends the label for
                    // the parent's level so the breadcrumb ends with a label again.
                    if (position < list2.size())
                        list2.subList(position, list2.size()).clear();
                    list2.add(getDataBean(list2.get(position - 1)));
                    baseQuickAdapter.notifyDataSetChanged();
                    rvPath.scrollToPosition(baseQuickAdapter.getItemCount() - 1);

                    mPresenter.getWallPaper(map);
                }
            }

            Log.d("devtag", "initView: " + nowLevel);
        });

        // The placeholders are added only when the lists are empty, so running `initView` again
        // does not add a second placeholder at index 0.
        if (liveType.isEmpty()) liveType.add("房屋用途");
        if (floorName.isEmpty()) floorName.add("楼层用途");

        nsType.attachDataSource(liveType);
        nsFloor.attachDataSource(floorName);

        nsFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // `floor` is read before the position check. At position 0 it is reset to null,
                // because the placeholder text is not a real floor.
                floor = floorName.get(position);
                // `floorList` is rebuilt on every selection from the unfiltered `floorList2`. New
                // group objects are created so the room lists in `floorList2` are never changed.
                floorList.clear();
                if (position == 0) {
                    floor = null;
                    if (StringUtils.isEmpty(houseType)) {
                        floorList.addAll(floorList2);
                    } else {
                        for (StreetGridBuildingListBean buildingList : floorList2) {
                            StreetGridBuildingListBean newBuildingList = new StreetGridBuildingListBean();
                            newBuildingList.setFloorName(buildingList.getFloorName());

                            List<StreetGridListBean.DataBean> roomList = new ArrayList<>();
                            for (StreetGridListBean.DataBean roomBean : buildingList.getRoomBean()) {
                                // `houseType` holds a dictionary value string, so
                                // `Integer.parseInt` turns it into a number before comparing it
                                // with the room's int type.
                                if (roomBean.getLiveType() == Integer.parseInt(houseType)) {
                                    roomList.add(roomBean);
                                }
                            }
                            // A floor is shown only when at least one of its rooms passes the
                            // filter, so floors with no matching room disappear instead of showing
                            // as empty headers.
                            if (roomList.size() > 0) {
                                newBuildingList.setRoomBean(roomList);
                                floorList.add(newBuildingList);
                            }
                        }
                    }
                } else {
                    if (StringUtils.isEmpty(houseType)) {
                        for (StreetGridBuildingListBean buildingList : floorList2) {
                            StreetGridBuildingListBean newBuildingList = new StreetGridBuildingListBean();
                            newBuildingList.setFloorName(buildingList.getFloorName());

                            List<StreetGridListBean.DataBean> roomList = new ArrayList<>();
                            for (StreetGridListBean.DataBean roomBean : buildingList.getRoomBean()) {
                                // Floors are compared as text; a room on floor 3 matches the
                                // selection "3" because `getFloor() + ""` yields "3".
                                if (floor.equals(roomBean.getFloor() + "")) {
                                    roomList.add(roomBean);
                                }
                            }
                            if (roomList.size() > 0) {
                                newBuildingList.setRoomBean(roomList);
                                floorList.add(newBuildingList);
                            }
                        }
                    } else {
                        for (StreetGridBuildingListBean buildingList : floorList2) {
                            StreetGridBuildingListBean newBuildingList = new StreetGridBuildingListBean();
                            newBuildingList.setFloorName(buildingList.getFloorName());

                            List<StreetGridListBean.DataBean> roomList = new ArrayList<>();
                            for (StreetGridListBean.DataBean roomBean : buildingList.getRoomBean()) {
                                if (floor.equals(roomBean.getFloor() + "")
                                        && roomBean.getLiveType() == Integer.parseInt(houseType)) {
                                    roomList.add(roomBean);
                                }
                            }
                            if (roomList.size() > 0) {
                                newBuildingList.setRoomBean(roomList);
                                floorList.add(newBuildingList);
                            }
                        }
                    }
                }
                // When no floor survives the filters, the shared empty layout is shown in the
                // list.
                if (floorList.size() == 0) {
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        nsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This mirrors the floor listener with the two filters swapped. The type filter
                // comes from this spinner, and the floor filter already stored in `floor` is
                // combined with it.
                floorList.clear();
                if (position == 0) {
                    houseType = null;
                    if (StringUtils.isEmpty(floor)) {
                        floorList.addAll(floorList2);
                    } else {
                        for (StreetGridBuildingListBean buildingList : floorList2) {
                            StreetGridBuildingListBean newBuildingList = new StreetGridBuildingListBean();
                            newBuildingList.setFloorName(buildingList.getFloorName());

                            List<StreetGridListBean.DataBean> roomList = new ArrayList<>();
                            for (StreetGridListBean.DataBean roomBean : buildingList.getRoomBean()) {
                                if (floor.equals(roomBean.getFloor() + "")) {
                                    roomList.add(roomBean);
                                }
                            }
                            if (roomList.size() > 0) {
                                newBuildingList.setRoomBean(roomList);
                                floorList.add(newBuildingList);
                            }
                        }
                    }
                } else {
                    // Shifts by one because `liveType` has the placeholder at index 0 while
                    // `houseTypeBeans` does not; position 2 reads `houseTypeBeans.get(1)`.
                    houseType = houseTypeBeans.get(position - 1).getDictValue();
                    if (StringUtils.isEmpty(floor)) {
                        for (StreetGridBuildingListBean buildingList : floorList2) {
                            StreetGridBuildingListBean newBuildingList = new StreetGridBuildingListBean();
                            newBuildingList.setFloorName(buildingList.getFloorName());

                            List<StreetGridListBean.DataBean> roomList = new ArrayList<>();
                            for (StreetGridListBean.DataBean roomBean : buildingList.getRoomBean()) {
                                if (roomBean.getLiveType() == Integer.parseInt(houseType)) {
                                    roomList.add(roomBean);
                                }
                            }
                            if (roomList.size() > 0) {
                                newBuildingList.setRoomBean(roomList);
                                floorList.add(newBuildingList);
                            }
                        }
                    } else {
                        for (StreetGridBuildingListBean buildingList : floorList2) {
                            StreetGridBuildingListBean newBuildingList = new StreetGridBuildingListBean();
                            newBuildingList.setFloorName(buildingList.getFloorName());

                            List<StreetGridListBean.DataBean> roomList = new ArrayList<>();
                            for (StreetGridListBean.DataBean roomBean : buildingList.getRoomBean()) {
                                if (floor.equals(roomBean.getFloor() + "")
                                        && roomBean.getLiveType() == Integer.parseInt(houseType)) {
                                    roomList.add(roomBean);
                                }
                            }
                            if (roomList.size() > 0) {
                                newBuildingList.setRoomBean(roomList);
                                floorList.add(newBuildingList);
                            }
                        }
                    }
                }
                if (floorList.size() == 0) {
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Flat node adapter over `list`. Each row's summary text and icon depend on the row's own
        // level, and level 9 rows switch to the resident layout.
        initListView(new BaseQuickAdapter<StreetGridListBean.DataBean, BaseViewHolder>(R.layout.item_street_grid, list) {
            @Override
            protected void convert(BaseViewHolder helper, StreetGridListBean.DataBean item) {
                helper.setText(R.id.item_name, item.getName());
                ImageView icon = helper.getView(R.id.item_icon);
                helper.setGone(R.id.layout_streeet_grid, true);
                helper.setGone(R.id.layout_resident, false);
                // The filter bar's visibility is set again for each bound row, so it follows
                // `nowLevel` as well as the callback that sets it.
                if (nowLevel == 7) {
                    llSelect.setVisibility(View.VISIBLE);
                } else {
                    llSelect.setVisibility(View.GONE);
                }
                switch (item.getLevel()) {
                    case 1:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.comunity_icon_1).into(icon);
                        // The counts are wrapped in colored font tags and rendered with
                        // `Html.fromHtml`, so each number shows in blue in front of its unit word.
                        String comunityContent = "<font color='#2169F7'>" + item.getStreetsCount() + "</font>街道 <font color='#2169F7'>" + item.getCommunityCount() + "</font>社区 <font color='#2169F7'>"
                                + item.getGridCount() + "</font>网格 <font color='#2169F7'>" + item.getMiroGridCount() + "</font>微网格 <font color='#2169F7'>" + item.getResidentCount()
                                + "</font>人 <font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(comunityContent));
                        break;

                    case 2:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.street_icon).into(icon);
                        String streetContent = "<font color='#2169F7'>" + item.getCommunityCount() + "</font>社区 <font color='#2169F7'>"
                                + item.getGridCount() + "</font>网格 <font color='#2169F7'>" + item.getMiroGridCount() + "</font>微网格 <font color='#2169F7'>" + item.getResidentCount()
                                + "</font>人 <font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(streetContent));
                        break;

                    case 3:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.comunity_icon_2).into(icon);
                        String gridContent = "<font color='#2169F7'>" + item.getGridCount() + "</font>网格 <font color='#2169F7'>" + item.getMiroGridCount() + "</font>微网格 <font color='#2169F7'>"
                                + item.getBuildCount() + "</font>幢楼 <font color='#2169F7'>" + item.getResidentCount() + "</font>人 <font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(gridContent));
                        break;

                    case 4:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.grid_icon).into(icon);
                        String miroGridContent = "<font color='#2169F7'>" + item.getMiroGridCount() + "</font>微网格 <font color='#2169F7'>"
                                + item.getBuildCount() + "</font>幢楼 <font color='#2169F7'>" + item.getResidentCount() + "</font>人 <font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(miroGridContent));
                        break;

                    case 5:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.mir_grid_icon).into(icon);
                        String buildContent = "<font color='#2169F7'>" + item.getBuildCount() + "</font>幢楼 <font color='#2169F7'>"
                                + item.getResidentCount() + "</font>人 <font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(buildContent));
                        break;

                    case 6:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.building_icon).into(icon);
                        String unitContent = "<font color='#2169F7'>" + item.getUnitCount() + "</font>单元<font color='#2169F7'>" + item.getRoomCount() + "</font>户 <font color='#2169F7'>"
                                + item.getResidentCount() + "</font>人 <font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(unitContent));
                        break;

                    case 7:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.unit_icon).into(icon);
                        String houseContent = "<font color='#2169F7'>" + item.getRoomCount() + "</font>户 <font color='#2169F7'>"
                                + item.getResidentCount() + "</font>人 <font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(houseContent));
                        break;
                    case 8:
                        // A level 8 row keeps the node layout but hides the build section, and
                        // shows only resident and party counts.
                        helper.setGone(R.id.layout_streeet_grid, true);
                        helper.setGone(R.id.layout_resident, false);
                        helper.setGone(R.id.build_layout, false);
                        Glide.with(SearchResidentActivity.this).load(R.drawable.house_icon).into(icon);
                        String residentContent = "<font color='#2169F7'>" + item.getResidentCount() + "</font>人<font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(residentContent));
                        break;
                    case 9:
                        CircleImageView headImg = helper.getView(R.id.me_head_img);
                        // A level 9 row hides the node layout and shows the resident layout, with
                        // a masked phone, name, focus tags, portrait and party badge.
                        helper.setGone(R.id.layout_streeet_grid, false);
                        helper.setGone(R.id.layout_resident, true);
                        helper.setGone(R.id.build_layout, false);
                        String phone = "";
                        if (StringUtils.isNotEmpty(item.getResidentPhone())) {
                            // Replaces the four digits that have three digits before them and four
                            // after them, so "12345678901" becomes "123****8901". Numbers shorter
                            // than eleven digits are left unchanged.
                            phone = item.getResidentPhone().replaceAll("(?<=\\d{3})\\d{4}(?=\\d{4})", "****");
                        }
                        helper.setText(R.id.item_car_phone, phone);
                        helper.setText(R.id.item_car_name, item.getName());
                        //关注人群
                        if (item.getResidentFocusPersons() != null) {
                            if (item.getResidentFocusPersons().size() > 0) {
                                String focusContent = "";
                                // Joins the focus-person labels with single spaces; ["a", "b"]
                                // gives "a b". A null or empty list leaves the view's previous
                                // text.
                                for (String data : item.getResidentFocusPersons()) {
                                    if (StringUtils.isEmpty(focusContent)) {
                                        focusContent = data;
                                    } else {
                                        focusContent = focusContent + " " + data;
                                    }
                                }
                                helper.setText(R.id.item_car_address, focusContent);
                            }
                        }
                        // A sex value of "1" uses the female placeholder, and anything else uses
                        // the male one. Disk caching is turned off, so the portrait is fetched
                        // again rather than read from disk.
                        if (StringUtils.isNotEmpty(item.getResidentSex()) && item.getResidentSex().equals("1")) {
                            Glide.with(SearchResidentActivity.this)
                                    .load(item.getResidentHead())
                                    .placeholder(R.drawable.female_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(headImg);
                        } else {
                            Glide.with(context)
                                    .load(item.getResidentHead())
                                    .placeholder(R.drawable.male_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(headImg);
                        }
                        // The party badge shows only for the exact value "Y". Null or any other
                        // value hides it.
                        if (item.getIsParty() != null && item.getIsParty().equals("Y")) {
                            helper.setVisible(R.id.show_img, true);
                        } else {
                            helper.setGone(R.id.show_img, false);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the breadcrumb adapter. Entries before the last are blue and followed by ">", and the
     * last entry is dark with no separator.
     */
    private BaseQuickAdapter initAdapter() {
        return new BaseQuickAdapter<StreetGridListBean.DataBean, BaseViewHolder>(R.layout.item_grid_title_text, list2) {
            @Override
            protected void convert(BaseViewHolder helper, StreetGridListBean.DataBean item) {
                TextView textView = helper.getView(R.id.item_text);
                // Compares with `list2.size()` at bind time, so after a push or a truncation the
                // entry that used to be last is drawn blue once the adapter is notified.
                if (helper.getPosition() == list2.size() - 1) {
                    textView.setTextColor(SearchResidentActivity.this.getResources().getColor(R.color.colordark));
                    textView.setText(item.getName());
                } else {
                    textView.setTextColor(SearchResidentActivity.this.getResources().getColor(R.color.colorBlue));
                    textView.setText(item.getName() + ">");
                }
            }
        };
    }

    /**
     * Builds the room adapter used inside each floor row. It starts empty and receives that
     * floor's rooms through `setNewData` when the floor row is bound.
     */
    private BaseQuickAdapter initAdapterRoom() {
        return new BaseQuickAdapter<StreetGridListBean.DataBean, BaseViewHolder>(R.layout.item_street_grid, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, StreetGridListBean.DataBean item) {
                helper.setText(R.id.item_name, item.getName());
                ImageView icon = helper.getView(R.id.item_icon);
                helper.setGone(R.id.layout_streeet_grid, true);
                helper.setGone(R.id.layout_resident, false);
                if (nowLevel == 7) {
                    llSelect.setVisibility(View.VISIBLE);
                } else {
                    llSelect.setVisibility(View.GONE);
                }
                switch (item.getLevel()) {
                    case 1:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.comunity_icon_1).into(icon);
                        String comunityContent = "<font color='#2169F7'>" + item.getStreetsCount() + "</font>街道<font color='#2169F7'>" + item.getCommunityCount() + "</font>社区<font color='#2169F7'>"
                                + item.getGridCount() + "</font>网格<font color='#2169F7'>" + item.getMiroGridCount() + "</font>微网格<font color='#2169F7'>" + item.getResidentCount()
                                + "</font>人<font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(comunityContent));
                        break;

                    case 2:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.street_icon).into(icon);
                        String streetContent = "<font color='#2169F7'>" + item.getCommunityCount() + "</font>社区<font color='#2169F7'>"
                                + item.getGridCount() + "</font>网格<font color='#2169F7'>" + item.getMiroGridCount() + "</font>微网格<font color='#2169F7'>" + item.getResidentCount()
                                + "</font>人<font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(streetContent));
                        break;

                    case 3:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.comunity_icon_2).into(icon);
                        String gridContent = "<font color='#2169F7'>" + item.getGridCount() + "</font>网格<font color='#2169F7'>" + item.getMiroGridCount() + "</font>微网格<font color='#2169F7'>"
                                + item.getBuildCount() + "</font>幢楼<font color='#2169F7'>" + item.getResidentCount() + "</font>人<font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(gridContent));
                        break;

                    case 4:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.grid_icon).into(icon);
                        String miroGridContent = "<font color='#2169F7'>" + item.getMiroGridCount() + "</font>微网格<font color='#2169F7'>"
                                + item.getBuildCount() + "</font>幢楼<font color='#2169F7'>" + item.getResidentCount() + "</font>人<font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(miroGridContent));
                        break;

                    case 5:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.mir_grid_icon).into(icon);
                        String buildContent = "<font color='#2169F7'>" + item.getBuildCount() + "</font>幢楼<font color='#2169F7'>"
                                + item.getResidentCount() + "</font>人<font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(buildContent));
                        break;

                    case 6:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.building_icon).into(icon);
                        String unitContent = "<font color='#2169F7'>" + item.getUnitCount() + "</font>单元<font color='#2169F7'>" + item.getRoomCount() + "</font>户<font color='#2169F7'>"
                                + item.getResidentCount() + "</font>人<font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(unitContent));
                        break;

                    case 7:
                        Glide.with(SearchResidentActivity.this).load(R.drawable.unit_icon).into(icon);
                        String houseContent = "<font color='#2169F7'>" + item.getRoomCount() + "</font>户<font color='#2169F7'>"
                                + item.getResidentCount() + "</font>人<font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(houseContent));
                        break;
                    case 8:
                        helper.setGone(R.id.layout_streeet_grid, true);
                        helper.setGone(R.id.layout_resident, false);
                        helper.setGone(R.id.build_layout, false);
                        Glide.with(SearchResidentActivity.this).load(R.drawable.house_icon).into(icon);
                        String residentContent = "<font color='#2169F7'>" + item.getResidentCount() + "</font>人<font color='#2169F7'>" + item.getPartyCount() + "</font>党员";
                        helper.setText(R.id.item_content, Html.fromHtml(residentContent));
                        break;
                    case 9:
                        CircleImageView headImg = helper.getView(R.id.me_head_img);
                        helper.setGone(R.id.layout_streeet_grid, false);
                        helper.setGone(R.id.layout_resident, true);
                        helper.setGone(R.id.build_layout, false);
                        String phone = "";
                        if (StringUtils.isNotEmpty(item.getResidentPhone())) {
                            phone = item.getResidentPhone().replaceAll("(?<=\\d{3})\\d{4}(?=\\d{4})", "****");
                        }
                        helper.setText(R.id.item_car_phone, phone);
                        helper.setText(R.id.item_car_name, item.getName());
                        if (item.getResidentFocusPersons() != null) {
                            if (item.getResidentFocusPersons().size() > 0) {
                                String focusContent = "";
                                for (String data : item.getResidentFocusPersons()) {
                                    if (StringUtils.isEmpty(focusContent)) {
                                        focusContent = data;
                                    } else {
                                        focusContent = focusContent + " " + data;
                                    }
                                }
                                helper.setText(R.id.item_car_address, focusContent);
                            }
                        }
                        if (StringUtils.isNotEmpty(item.getResidentSex()) && item.getResidentSex().equals("1")) {
                            Glide.with(SearchResidentActivity.this)
                                    .load(item.getResidentHead())
                                    .placeholder(R.drawable.female_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(headImg);
                        } else {
                            Glide.with(context)
                                    .load(item.getResidentHead())
                                    .placeholder(R.drawable.male_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(headImg);
                        }
                        if (item.getIsParty() != null && item.getIsParty().equals("Y")) {
                            helper.setVisible(R.id.show_img, true);
                        } else {
                            helper.setGone(R.id.show_img, false);
                        }
                        break;
                }
                // Tapping a room drills into it the same way a flat row does. It also runs
                // `initView` to return to the flat adapter and asks whether the house is a
                // business, which shows or hides the tab bar.
                LinearLayout linearLayout = helper.getView(R.id.itemLayout);
                linearLayout.setOnClickListener(v -> {
                    setCascadeBean(item);
                    Map<String, String> map = new HashMap<>();
                    map.put("id", item.getId() + "");
                    map.put("level", item.getLevel() + "");
                    if (item.getLevel() == 7) {
                        map.put("unit", item.getName() + "");
                    } else {
                        map.put("unit", "");
                    }
                    // The trailing label is replaced by the room and then a new label, keeping the
                    // breadcrumb's last entry a label.
                    if (!list2.isEmpty()) list2.remove(list2.size() - 1);
                    list2.add(item);
                    list2.add(getDataBean(item));
                    showLoadingDialog();
                    // Set before `initView` and the request, so the flat adapter binds and
                    // `getWallPaper` branches on the room's level rather than level 7.
                    nowLevel = item.getLevel();
                    initView();
                    mPresenter.getJudgeHouseIsBusiness(item.getId());
                    mPresenter.getWallPaper(map);
                    baseQuickAdapter.notifyDataSetChanged();
                    Log.d("devtag", "convert: " + nowLevel);
                    rvPath.scrollToPosition(baseQuickAdapter.getItemCount() - 1);
                });
            }
        };
    }


    /**
     * Makes the name-only label that ends the breadcrumb. The label names the level listed under
     * the given node, for example level 3 gives "网格架构". Levels outside 1–8 give a bean with no
     * name set.
     */
    public StreetGridListBean.DataBean getDataBean(StreetGridListBean.DataBean gridBean) {
        StreetGridListBean.DataBean dataBean = new StreetGridListBean.DataBean();

        switch (gridBean.getLevel()) {
            case 1:
                dataBean.setName("街道架构");
                break;

            case 2:
                dataBean.setName("社区架构");
                break;

            case 3:
                dataBean.setName("网格架构");
                break;

            case 4:
                dataBean.setName("微网格架构");
                break;

            case 5:
                dataBean.setName("楼宇架构");
                break;

            case 6:
                dataBean.setName("单元架构");
                break;

            case 7:
                dataBean.setName("房屋架构");
                break;

            case 8:
                dataBean.setName("人员信息");
                break;
        }
        return dataBean;
    }

    /**
     * Handles the two tabs, the filter button and the add, edit and add-agency buttons. The add
     * and edit buttons choose their target screen from `nowLevel`.
     */
    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.tv_resident) {
            tvResident.setTextColor(getResources().getColor(R.color.colorBlue));
            tvAgency.setTextColor(getResources().getColor(R.color.colorblack));
            // The seek bar is used as a tab indicator: progress 0 marks the resident tab and 100
            // marks the agency tab.
            seekBar.setProgress(0);
            // Returns to the flat node adapter over `list`, and shows the empty layout if `list`
            // holds nothing yet.
            initView();
            if (list.size() == 0) {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            }
            adapter.notifyDataSetChanged();

        } else if (i == R.id.tv_agency) {
            tvResident.setTextColor(getResources().getColor(R.color.colorblack));
            tvAgency.setTextColor(getResources().getColor(R.color.colorBlue));
            seekBar.setProgress(100);
            // The agency tab binds `agencyList`. Each row shows the organization type label, the
            // principal and the phone.
            initListView(new BaseQuickAdapter<HouseAgencyListBean.DataBean, BaseViewHolder>(R.layout.item_street_grid, agencyList) {
                @Override
                protected void convert(BaseViewHolder helper, HouseAgencyListBean.DataBean item) {
                    helper.setGone(R.id.right_img, false);
                    ImageView icon = helper.getView(R.id.item_icon);
                    Glide.with(SearchResidentActivity.this).load(R.drawable.house_icon).into(icon);
                    helper.setText(R.id.item_name, item.getName());
                    String realTypeName = "";
                    // Finds the type label whose dictionary value equals `getRealType()` as text.
                    // If several match, the last one wins; if none match, the label is empty.
                    for (OrgTypeBean.DataBean orgType : orgTypeList) {
                        if (orgType.getDictValue().equals(String.valueOf(item.getRealType()))) {
                            realTypeName = orgType.getDictLabel();
                        }
                    }
                    helper.setText(R.id.item_content, realTypeName + " " + item.getPrincipal() + " " + item.getPhone());
                }
            });
            adapter.notifyDataSetChanged();

        } else if (i == R.id.draft_layout) {
            showResidentScreenDialog();
        } else if (i == R.id.add_btn) {
            // Levels 4 and 5 open the add-building screen, 7 the add-house screen and 8 the
            // add-resident screen. Any other level does nothing.
            if (nowLevel == 4 || nowLevel == 5) {
                startActivity(new Intent(context, AddBuildingActivity.class));
            } else if (nowLevel == 7) {
                startActivity(new Intent(context, AddHouseActivity.class));
            } else if (nowLevel == 8) {
                startActivity(new Intent(context, AddResidentsActivity.class));
            }

        } else if (i == R.id.ll_edit_btn) {
            // Editing reads the id that `setCascadeBean` stored for level 6 or level 8, so it
            // depends on the earlier selection being saved in `cascadeBean`.
            if (nowLevel == 6) {
                Intent intent = new Intent(context, EditBuildingActivity.class);
                intent.putExtra("id", cascadeBean.getBuildId());
                startActivity(intent);
            } else if (nowLevel == 8) {
                Intent intent = new Intent(context, HouseInfoActivity.class);
                intent.putExtra("id", cascadeBean.getHouseId());
                intent.putExtra("isEdit", true);
                startActivity(intent);
            }

        } else if (i == R.id.add_btn_bottom) {
            startActivity(new Intent(context, AddMechanismActivity.class));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected ResidentScreenContract.ResidentScreenPresenter createPresenter() {
        return new ResidentScreenContract.ResidentScreenPresenter();
    }

    /**
     * Handles a node-query response. The loading dialog is hidden first, and nothing else happens
     * unless the code is 200. The branch follows `nowLevel` as it stands when the response
     * arrives.
     */
    @Override
    public void getWallPaper(StreetGridListBean gridBean) {
        hideLoadingDialog();
        if (gridBean.getCode() == 200) {
            dataBean = gridBean;
            if (nowLevel == 7) {
                llSelect.setVisibility(View.VISIBLE);
                // On the first page the floor groups, the master copy, the floor selection and the
                // floor options are all reset. Only the placeholder stays, so the options match
                // the new node.
                if (pageNum == 1) {
                    floorList.clear();
                    floorList2.clear();
                    floor = null;
                    floorName.clear();
                    floorName.add("楼层用途");
                }
                if (gridBean.getData() != null && gridBean.getData().size() > 0) {
                    // Groups rooms by the text form of their floor, keeping the response order
                    // within each floor.
                    Map<String, List<StreetGridListBean.DataBean>> mapBean = new HashMap<>();
                    for (StreetGridListBean.DataBean dataBean : gridBean.getData()) {
                        String floor = dataBean.getFloor() + "";
                        if (!mapBean.containsKey(floor)) {
                            mapBean.put(floor, new ArrayList<>());
                        }
                        mapBean.get(floor).add(dataBean);
                    }

                    // `TreeMap` sorts the floor keys as strings, so "1", "10" and "2" appear in
                    // that order, not in numeric order.
                    Map<String, List<StreetGridListBean.DataBean>> treeMap = new TreeMap<>(mapBean);
                    for (Map.Entry<String, List<StreetGridListBean.DataBean>> entry : treeMap.entrySet()) {
                        floorName.add(entry.getKey());
                        String s = entry.getKey();
                        List<StreetGridListBean.DataBean> value = entry.getValue();
                        StreetGridBuildingListBean buildingListBean = new StreetGridBuildingListBean();
                        buildingListBean.setFloorName(s);
                        buildingListBean.setRoomBean(value);
                        floorList.add(buildingListBean);
                        // The same group object is put into both lists. A later filter builds new
                        // groups instead of editing these, so `floorList2` keeps every room.
                        floorList2.add(buildingListBean);
                    }
                } else {
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                }
                // The floor spinner gets the rebuilt options after each level 7 response.
                nsFloor.attachDataSource(floorName);
                adapter.notifyDataSetChanged();
            } else {
                llSelect.setVisibility(View.GONE);
                // Pages after the first are appended to `list`. The first page replaces its
                // contents.
                if (pageNum == 1) {
                    list.clear();
                }
                if (gridBean.getData() != null && gridBean.getData().size() > 0) {
                    list.addAll(gridBean.getData());
                } else {
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * A failed query only closes the loading dialog and shows a message. The breadcrumb has
     * already been changed and is not rolled back.
     */
    @Override
    public void getWallPaperFailed(Throwable error) {
        hideLoadingDialog();
        showMsg("加载失败");
    }


    /**
     * Rebuilds the type options with the placeholder first, keeping them aligned by index with
     * `houseTypeBeans` for the offset used in the type listener.
     */
    @Override
    public void getHouseType(HouseTypeBean houseTypeBean) {
        if (houseTypeBean.getCode() == 200) {
            houseTypeBeans.clear();
            houseTypeBeans.addAll(houseTypeBean.getData());
            liveType.clear();
            liveType.add("房屋用途");
            for (HouseTypeBean.DataBean dataBean : houseTypeBeans) {
                liveType.add(dataBean.getDictLabel());
            }
        }
    }

    /**
     * Shows the tab bar only when the response reports the house as a business.
     */
    @Override
    public void getJudgeHouseIsBusiness(IsBusinessBean isBusiness) {
        if (isBusiness.isData()) {
            llTab.setVisibility(View.VISIBLE);
        } else {
            llTab.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the saved `cascadeBean` from its JSON in MMKV, or starts an empty one when nothing
     * was stored, then requests the types.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        String cascade = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascade)) {
            cascadeBean = gson.fromJson(cascade, CascadeBean.class);
        } else {
            cascadeBean = new CascadeBean();
        }
        mPresenter.getType();
    }

    @Override
    public void getOrgType(OrgTypeBean orgTypeBean) {
        if (orgTypeBean.getCode() == 200) {
            orgTypeList.clear();
            orgTypeList.addAll(orgTypeBean.getData());
        }
    }

    /**
     * Fills the agency tab's list, replacing it on page one and appending on later pages, and
     * shows the empty layout when a page has no rows.
     */
    @Override
    public void getHouseAgencyList(HouseAgencyListBean houseAgencyListBean) {
        if (houseAgencyListBean.getCode() == 200) {
            if (pageNum == 1) {
                agencyList.clear();
            }
            if (houseAgencyListBean.getData() != null && houseAgencyListBean.getData().size() > 0) {
                agencyList.addAll(houseAgencyListBean.getData());
            } else {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry, null));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the focus-person options with a "全部" entry first and every option unselected. The
     * list is cleared before the code is checked, so a failed response leaves it empty.
     */
    @Override
    public void getFocusPerson(FocusPersonBean focusPersonTypeBean) {
        residentTypeS.clear();
        if (focusPersonTypeBean.getCode() == 200) {
            FocusPersonBean.DataBean residentTypeBean = new FocusPersonBean.DataBean();
            residentTypeBean.setDictLabel("全部");
            residentTypeS.add(residentTypeBean);
            for (FocusPersonBean.DataBean data : focusPersonTypeBean.getData()) {
                data.setCheck(false);
                residentTypeS.add(data);
            }
        }
    }

    /**
     * Records the node's id and name in the `cascadeBean` field for its level (2, 3, 4, 5, 6 or
     * 8), then saves the whole bean to MMKV as JSON. It saves even for levels that change nothing.
     */
    void setCascadeBean(StreetGridListBean.DataBean gridBean) {
        if (gridBean.getLevel() == 2) {
            cascadeBean.setStreetId(gridBean.getId());
            cascadeBean.setStreetName(gridBean.getName());
        }
        if (gridBean.getLevel() == 3) {
            cascadeBean.setDeptId(gridBean.getId());
            cascadeBean.setDeptName(gridBean.getName());
        }
        if (gridBean.getLevel() == 4) {
            cascadeBean.setGridId(gridBean.getId());
            cascadeBean.setGridName(gridBean.getName());
        }
        if (gridBean.getLevel() == 5) {
            cascadeBean.setMiroGridId(gridBean.getId());
            cascadeBean.setMiroGridName(gridBean.getName());
        }
        if (gridBean.getLevel() == 6) {
            cascadeBean.setBuildId(gridBean.getId());
            cascadeBean.setBuildName(gridBean.getName());
        }
        if (gridBean.getLevel() == 8) {
            cascadeBean.setHouseId(gridBean.getId());
            cascadeBean.setHouseName(gridBean.getName());
        }
        MMKVUtils.putString("cascadeBean", gson.toJson(cascadeBean));

    }

    /**
     * The filter dialog is built once and kept here, so its chips and selections stay the same
     * across later openings.
     */
    public AlertDialog dialog2 = null;

    /**
     * The first call builds the dialog, which `residentScreenDialog` already shows; later calls
     * show the same instance again. Chips are therefore made from `residentTypeS` as it was on the
     * first opening.
     */
    public void showResidentScreenDialog() {
        if (dialog2 == null) {
            dialog2 = residentScreenDialog(this, "", "");
        } else {
            dialog2.show();
        }
    }

    public AlertDialog residentScreenDialog(Context context, String msg, final String url) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        // The dialog is shown before its window is configured and given content, so the layout
        // params and content view are applied to a live window.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // With top gravity, the window sits 150 pixels below the top edge and spans the full
        // width.
        layoutParams.y = 150;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Clearing this flag lets the dialog's window work with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.TOP);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_resident_screen, null);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvReset = view.findViewById(R.id.tv_reset);
        TextView male = view.findViewById(R.id.male);
        TextView female = view.findViewById(R.id.female);
        //关注人员类型
        FlexboxLayout flexboxLayout2 = view.findViewById(R.id.serve_type_layout2);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(10, 10, 10, 10);
        // Keeps every chip so the reset button can return them all to the unselected look.
        List<TextView> chips = new ArrayList<>();
        for (FocusPersonBean.DataBean data : residentTypeS) {
            TextView textView = new TextView(context);
            textView.setText(data.getDictLabel());
            // Each chip holds two tags: its dictionary value under `key_my_tag` and its selected
            // state under `key_my_tag_type`, which starts false.
            textView.setTag(R.id.key_my_tag, data.getDictValue());
            textView.setTag(R.id.key_my_tag_type, false);
            textView.setPadding(20, 10, 20, 10);
            textView.setBackgroundResource(R.drawable.dark_5_shape_corner);
            textView.setTextColor(context.getResources().getColor(R.color.colorblack));
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(10, 10, 10, 10);
            flexboxLayout2.addView(textView, params1);
            chips.add(textView);
            textView.setOnClickListener(v -> {
                // Tapping a chip toggles its state tag and style, and adds its value to
                // `typeIdList` or removes it. A chip whose value tag is null is styled as selected
                // but never added.
                if ((boolean) textView.getTag(R.id.key_my_tag_type)) {
                    textView.setTag(R.id.key_my_tag_type, false);
                    typeIdList.remove(textView.getTag(R.id.key_my_tag));
                    textView.setBackgroundResource(R.drawable.dark_5_shape_corner);
                    textView.setTextColor(context.getResources().getColor(R.color.colorblack));
                } else {
                    textView.setTag(R.id.key_my_tag_type, true);
                    if (textView.getTag(R.id.key_my_tag) != null) typeIdList.add((String) textView.getTag(R.id.key_my_tag));
                    textView.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    textView.setTextColor(context.getResources().getColor(R.color.colorBlue));
                }
            });
        }

        // Reset clears the two query strings and the dialog's selections and closes the dialog
        // without sending a request; the next request goes out without these filters.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isParty = "";
                focusPerson = "";
                typeIdList.clear();
                for (TextView chip : chips) {
                    chip.setTag(R.id.key_my_tag_type, false);
                    chip.setBackgroundResource(R.drawable.dark_5_shape_corner);
                    chip.setTextColor(context.getResources().getColor(R.color.colorblack));
                }
                male.setBackgroundResource(R.drawable.dark_5_shape_corner);
                male.setTextColor(context.getResources().getColor(R.color.colorblack));
                female.setBackgroundResource(R.drawable.dark_5_shape_corner);
                female.setTextColor(context.getResources().getColor(R.color.colorblack));
                // The listener uses `dialog2`, which is assigned when this method returns and
                // before any click can arrive.
                dialog2.dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusPerson = "";
                // Joins the selected values with commas and no spaces; ["3", "7"] gives "3,7", and
                // no selection leaves `focusPerson` empty. The request is then sent with the
                // current keyword and `isParty`.
                for (String data : typeIdList) {
                    if (StringUtils.isEmpty(focusPerson)) {
                        focusPerson = data;
                    } else {
                        focusPerson = focusPerson + "," + data;
                    }
                }
                dialog2.dismiss();
                requestList();
            }
        });

        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This option sets `isParty` to "Y" and unselects the other option if it was set.
                // Tapping it again while selected changes nothing, since only the reset button
                // clears the choice.
                if (StringUtils.isEmpty(isParty)) {
                    male.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    male.setTextColor(context.getResources().getColor(R.color.colorBlue));
                    isParty = "Y";
                } else {
                    if (isParty.equals("N")) {
                        isParty = "Y";
                        female.setBackgroundResource(R.drawable.dark_5_shape_corner);
                        female.setTextColor(context.getResources().getColor(R.color.colorblack));
                        male.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                        male.setTextColor(context.getResources().getColor(R.color.colorBlue));
                    }
                }
            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counterpart option sets `isParty` to "N", following the same rules as the
                // "Y" option.
                if (StringUtils.isEmpty(isParty)) {
                    isParty = "N";
                    female.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                    female.setTextColor(context.getResources().getColor(R.color.colorBlue));
                } else {
                    if (isParty.equals("Y")) {
                        isParty = "N";
                        male.setBackgroundResource(R.drawable.dark_5_shape_corner);
                        male.setTextColor(context.getResources().getColor(R.color.colorblack));
                        female.setBackgroundResource(R.drawable.shape_corner_light_blue_5);
                        female.setTextColor(context.getResources().getColor(R.color.colorBlue));
                    }
                }
            }
        });

        // The inflated view replaces the window's content directly, since the dialog was created
        // without a view.
        window.setContentView(view);
        return dialog;
    }
}
