/*
 * Browses an administrative hierarchy one level at a time, down to single residents, and loads
 * each node's children through the presenter's getWallPaper call into the inherited list. A
 * horizontal breadcrumb (list2) holds the nodes visited, followed by one trailing label for the
 * current level. List taps and breadcrumb taps both rewrite list2 before they request data. The
 * field nowLevel records whose children are on screen: it picks the list adapter, shows the floor
 * and house-use filters only at level 7, and decides which add and edit buttons appear. At level 7
 * the rooms are grouped by floor and filtered in memory. The id chosen at each level is kept in
 * cascadeBean, which is saved to MMKV and read by the add and edit buttons.
 */
package com.mf.yunniu.grid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.mf.yunniu.grid.contract.StreetGridContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.angmarch.views.NiceSpinner;

/**
 * Receives the presenter's callbacks through IStreetGridView and handles its own clicks. Members
 * such as adapter, pageNum, gson, context and mPresenter are not declared here and come from
 * MvpListActivity.
 */
public class StreetGridActivity extends MvpListActivity<StreetGridContract.StreetGridPresenter> implements StreetGridContract.IStreetGridView, View.OnClickListener {
    /**
     * Starting node read from the "dataBean" intent extra. It seeds the breadcrumb and supplies
     * the id and level for the search screen, so it must be set before ll1 is tapped.
     */
    StreetGridListBean.DataBean sgDataBean;
    /**
     * Level of the node whose children are on screen. A level-9 resident tap leaves it unchanged.
     * Level 7 switches to the floor-grouped view, and setAddAndEditBtn and the add and edit
     * handlers in onClick read this value.
     */
    int nowLevel;
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout ll1;
    private ImageView iv;
    private TextView etSearch;
    private RelativeLayout draftLayout;
    private TextView tvLocalData;
    private TextView draftNum;
    private RecyclerView rvPath;
    private LinearLayout llTab;
    private TextView tvResident;
    private TextView tvAgency;
    private SeekBar seekBar;
    private LinearLayout llSelect;
    private NiceSpinner nsFloor;
    private NiceSpinner nsType;
    private SmartRefreshLayout refreshlayout;
    private RecyclerView recyclerview;
    private LinearLayout llEditBtn;
    private LinearLayout addBtn;
    private LinearLayout addBtnBottom;
    private TextView tvAdd;
    private TextView tvEdit;
    /**
     * Flat rows shown at every level except 7. getWallPaper replaces its contents on page 1 and
     * appends on later pages.
     */
    List<StreetGridListBean.DataBean> list = new ArrayList<>();
    /**
     * Floor groups on screen at level 7, after the floor and house-use filters are applied. The
     * spinner handlers rebuild it from floorList2 on each selection.
     */
    List<StreetGridBuildingListBean> floorList = new ArrayList<>();
    /**
     * Unfiltered floor groups from the latest level-7 load. It shares its group objects with
     * floorList, so the filters build new group beans instead of trimming these room lists.
     */
    List<StreetGridBuildingListBean> floorList2 = new ArrayList<>();
    /**
     * Breadcrumb entries: the visited nodes in order, followed by exactly one label entry from
     * getDataBean. Example: entering at node A and then tapping its child B gives [A, B,
     * label(B)].
     */
    List<StreetGridListBean.DataBean> list2 = new ArrayList<>();
    List<HouseAgencyListBean.DataBean> agencyList = new ArrayList<>();
    /**
     * Floor spinner items. Index 0 is a placeholder meaning no floor filter, and the floor keys
     * follow in the order getWallPaper added them.
     */
    List<String> floorName = new ArrayList<>();
    /**
     * House-use spinner items. Index 0 is a placeholder, and one label per houseTypeBeans entry
     * follows, so item i above 0 maps to houseTypeBeans.get(i - 1).
     */
    List<String> liveType = new ArrayList<>();
    List<HouseTypeBean.DataBean> houseTypeBeans = new ArrayList<>();
    /**
     * Holds the last response whose code was 200.
     */
    StreetGridListBean dataBean = new StreetGridListBean();
    /**
     * Organisation type dictionary. The agency tab uses it to turn each agency's realType into a
     * label.
     */
    List<OrgTypeBean.DataBean> orgTypeList = new ArrayList<>();
    /**
     * Ids and names picked at each level. initData restores it from MMKV and setCascadeBean
     * rewrites it there. It is only created when the activity receives a dataBean extra, and
     * setCascadeBean needs it to be non-null.
     */
    CascadeBean cascadeBean;
    /**
     * Adapter of the breadcrumb RecyclerView, bound to list2. The floor-group adapters declare a
     * local variable of the same name for their nested room lists.
     */
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Active floor filter, held as the floor key text, or null for all floors.
     */
    String floor;
    /**
     * Active house-use filter, held as the dictionary value text, or null for all uses. The
     * filters parse it with Integer.parseInt, so the value must be numeric text.
     */
    String houseType;
    private ImageView fab;
    /**
     * Gate for opening a resident's detail page from a level-9 row. It starts true.
     */
    boolean isresident = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_street_grid;
    }

    @Override
    protected StreetGridContract.StreetGridPresenter createPresenter() {
        return new StreetGridContract.StreetGridPresenter();
    }


    /**
     * Called again from the breadcrumb, the room rows and the resident tab to bring back the flat
     * adapter. Each call repeats every view lookup, listener and adapter setup below, including a
     * new breadcrumb adapter.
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
        nsFloor = findViewById(R.id.ns_floor);
        nsType = findViewById(R.id.ns_type);
        refreshlayout = findViewById(R.id.refreshlayout);
        recyclerview = findViewById(R.id.recyclerview);
        llEditBtn = findViewById(R.id.ll_edit_btn);
        addBtn = findViewById(R.id.add_btn);
        addBtnBottom = findViewById(R.id.add_btn_bottom);
        fab = findViewById(R.id.fab);
        tvAdd = findViewById(R.id.tv_add);
        tvEdit = findViewById(R.id.tv_edit);

        addBtn.setOnClickListener(this);
        llEditBtn.setOnClickListener(this);
        addBtnBottom.setOnClickListener(this);

        tvResident.setOnClickListener(this);
        tvAgency.setOnClickListener(this);
        draftLayout.setOnClickListener(this);
        ll1.setOnClickListener(this);

        tvTitle.setText("一户一档");

        /**
         * 路径nav
         */
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // The breadcrumb reads left to right as a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPath.setLayoutManager(manager);

        // The breadcrumb adapter renders list2 directly. Any change to list2 followed by
        // notifyDataSetChanged updates the path.
        baseQuickAdapter = initAdapter();
        rvPath.setAdapter(baseQuickAdapter);

        // Sets the button row for the level that initData or the calling navigation has just put
        // in nowLevel.
        setAddAndEditBtn();


        // Tapping the breadcrumb entry at index i: index 0 calls back() and the trailing label
        // does nothing. Any other entry reloads the children of the entry at i - 1, trims list2 to
        // end there and appends that entry's label. Example: with [A, B, C, label(C)], tapping C
        // (i = 2) requests B's children and leaves [A, B, label(B)].
        baseQuickAdapter.setOnItemClickListener((adapter, view, i) -> {
            // cascadeBean is updated from the tapped entry itself, not from the entry at i - 1
            // whose children are reloaded.
            setCascadeBean(list2.get(i));

            if (i==0){
                back();
            }else if(i==(list2.size()-1)){

            }else {
                Map<String, String> map = new HashMap<>();
                // Builds the same request as initData: the node's id and level, plus its name as
                // unit only at level 7, otherwise an empty unit.
                map.put("id", list2.get(i-1).getId() + "");
                map.put("level", list2.get(i-1).getLevel() + "");
                if (list2.get(i-1).getLevel()==7){
                    map.put("unit", ""+list2.get(i-1).getName());
                }else {
                    map.put("unit", "");
                }

                nowLevel = list2.get(i-1).getLevel();

                setAddAndEditBtn();
                // At level 7 the list switches to floor groups backed by floorList, each with a
                // nested room list, and the house-use dictionary is fetched for the type spinner.
                // Every other level rebuilds the flat adapter through initView.
                if (nowLevel==7){
                    initListView(new BaseQuickAdapter<StreetGridBuildingListBean, BaseViewHolder>(R.layout.item_street_grid_building, floorList) {
                        @Override
                        protected void convert(BaseViewHolder helper, StreetGridBuildingListBean item) {
                            if (StringUtils.isEmpty(item.getFloorName())){
                                helper.setGone(R.id.floor_title,false);
                            }else {
                                helper.setGone(R.id.floor_title,true);
                            }
                            helper.setText(R.id.floor_name,item.getFloorName());
                            RecyclerView recyclerView = helper.getView(R.id.item_recycleview);

                            // Each bind of a floor group creates a new layout manager and a new
                            // room adapter.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            BaseQuickAdapter baseQuickAdapter = initAdapterRoom();
                            // The group's rooms are copied into a new list, so the nested adapter
                            // does not hold the group's own list object.
                            baseQuickAdapter.setNewData(new ArrayList<>(item.getRoomBean()));
                            recyclerView.setAdapter(baseQuickAdapter);
                        }
                    });
                    mPresenter.getType();
                }else {
                    initView();
                }

                // Removes entries from index i to the end, so the entry at i - 1 becomes the last
                // node before its new label is added.
                if (i < list2.size()){
                    list2.subList(i, list2.size()).clear();
                }

                // After the trim, list2.get(i - 1) is the last node, so its label goes at the end.
                list2.add(getDataBean(list2.get(i-1)));
                baseQuickAdapter.notifyDataSetChanged();
                // Keeps the newest breadcrumb entry in view.
                rvPath.scrollToPosition(baseQuickAdapter.getItemCount()-1);

                mPresenter.getWallPaper(map);
            }
            Log.d("gridtrace", "initView: "+nowLevel);
        });


        // Placeholders are added only to empty lists, so a repeat call of initView does not add a
        // second placeholder.
        if (liveType.isEmpty()) liveType.add("房屋用途");
        if (floorName.isEmpty()) floorName.add("楼层用途");
        nsType.attachDataSource(liveType);
        nsFloor.attachDataSource(floorName);

        // Floor filter. Position 0 clears the floor filter, and any other position uses that floor
        // key. Each group in floorList2 is copied with only the rooms that match the floor and,
        // when houseType is set, the house use. Groups left with no rooms are dropped. Example:
        // selecting "3" while houseType is null keeps only group "3", because every room in a
        // group has that floor key.
        nsFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                floor = floorName.get(position);
                // floorList is cleared and rebuilt from floorList2 on every selection, so the
                // filters never stack on a list that is already filtered.
                floorList.clear();
                if (position==0){
                    floor = null;
                    if (StringUtils.isEmpty(houseType)){
                        floorList.addAll(floorList2);
                    }else {
                        for(StreetGridBuildingListBean bean:floorList2){
                            StreetGridBuildingListBean bean2 = new StreetGridBuildingListBean();
                            bean2.setFloorName(bean.getFloorName());

                            List<StreetGridListBean.DataBean> dataBeans = new ArrayList<>();
                            for(StreetGridListBean.DataBean bean1:bean.getRoomBean()){
                                // Compares the room's liveType with the numeric value of
                                // houseType.
                                if (bean1.getLiveType()==Integer.parseInt(houseType)){
                                    dataBeans.add(bean1);
                                }
                            }
                            if (dataBeans.size()>0){
                                bean2.setRoomBean(dataBeans);
                                floorList.add(bean2);
                            }

                        }
                    }
                }else {
                    if (StringUtils.isEmpty(houseType)){
                        for(StreetGridBuildingListBean bean:floorList2){
                            StreetGridBuildingListBean bean2 = new StreetGridBuildingListBean();
                            bean2.setFloorName(bean.getFloorName());

                            List<StreetGridListBean.DataBean> dataBeans = new ArrayList<>();
                            for(StreetGridListBean.DataBean bean1:bean.getRoomBean()){
                                // Turns the room's floor into text the same way getWallPaper
                                // builds its group keys, so it matches the selected spinner item.
                                if ((bean1.getFloor() + "").equals(floor)){
                                    dataBeans.add(bean1);
                                }
                            }
                            if (dataBeans.size()>0){
                                bean2.setRoomBean(dataBeans);
                                floorList.add(bean2);
                            }

                        }
                    }else {
                        for(StreetGridBuildingListBean bean:floorList2){
                            StreetGridBuildingListBean bean2 = new StreetGridBuildingListBean();
                            bean2.setFloorName(bean.getFloorName());

                            List<StreetGridListBean.DataBean> dataBeans = new ArrayList<>();
                            for(StreetGridListBean.DataBean bean1:bean.getRoomBean()){
                                if ((bean1.getFloor() + "").equals(floor)&&bean1.getLiveType()==Integer.parseInt(houseType)){
                                    dataBeans.add(bean1);
                                }
                            }
                            if (dataBeans.size()>0){
                                bean2.setRoomBean(dataBeans);
                                floorList.add(bean2);
                            }

                        }
                    }
                }
                // An empty result installs the empty-state layout on the list adapter.
                if (floorList.size()==0){
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry,null));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // House-use filter. It rebuilds floorList the same way as the floor filter, with the roles
        // of the two filters swapped. Position p above 0 takes houseTypeBeans.get(p -
        // 1).getDictValue(), because index 0 of liveType is the placeholder; p = 2, for example,
        // picks the second dictionary entry.
        nsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                floorList.clear();
                if (position==0){
                    houseType = null;
                    if (StringUtils.isEmpty(floor)){
                        floorList.addAll(floorList2);
                    }else {
                        for(StreetGridBuildingListBean bean:floorList2){
                            StreetGridBuildingListBean bean2 = new StreetGridBuildingListBean();
                            bean2.setFloorName(bean.getFloorName());

                            List<StreetGridListBean.DataBean> dataBeans = new ArrayList<>();
                            for(StreetGridListBean.DataBean bean1:bean.getRoomBean()){
                                if ((bean1.getFloor() + "").equals(floor)){
                                    dataBeans.add(bean1);
                                }
                            }
                            if (dataBeans.size()>0){
                                bean2.setRoomBean(dataBeans);
                                floorList.add(bean2);
                            }

                        }
                    }
                }else {
                    houseType = houseTypeBeans.get(position-1).getDictValue();
                    if (StringUtils.isEmpty(floor)){
                        for(StreetGridBuildingListBean bean:floorList2){
                            StreetGridBuildingListBean bean2 = new StreetGridBuildingListBean();
                            bean2.setFloorName(bean.getFloorName());

                            List<StreetGridListBean.DataBean> dataBeans = new ArrayList<>();
                            for(StreetGridListBean.DataBean bean1:bean.getRoomBean()){
                                if (bean1.getLiveType()==Integer.parseInt(houseType)){
                                    dataBeans.add(bean1);
                                }
                            }
                            if (dataBeans.size()>0){
                                bean2.setRoomBean(dataBeans);
                                floorList.add(bean2);
                            }

                        }
                    }else {
                        for(StreetGridBuildingListBean bean:floorList2){
                            StreetGridBuildingListBean bean2 = new StreetGridBuildingListBean();
                            bean2.setFloorName(bean.getFloorName());

                            List<StreetGridListBean.DataBean> dataBeans = new ArrayList<>();
                            for(StreetGridListBean.DataBean bean1:bean.getRoomBean()){
                                if ((bean1.getFloor() + "").equals(floor)&&bean1.getLiveType()==Integer.parseInt(houseType)){
                                    dataBeans.add(bean1);
                                }
                            }
                            if (dataBeans.size()>0){
                                bean2.setRoomBean(dataBeans);
                                floorList.add(bean2);
                            }
                        }
                    }
                }

                if (floorList.size()==0){
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry,null));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // Default adapter for the flat rows in list. Each row shows an icon and a summary whose
        // counts depend on the item's level. Html.fromHtml renders the summary so the numbers
        // appear in blue, and level-9 rows switch to the resident layout.
        initListView(new BaseQuickAdapter<StreetGridListBean.DataBean, BaseViewHolder>(R.layout.item_street_grid, list) {
            @Override
            protected void convert(BaseViewHolder helper, StreetGridListBean.DataBean item) {
                helper.setText(R.id.item_name, item.getName());

                ImageView item_icon = helper.getView(R.id.item_icon);
                // Each bind first resets the row to the summary layout, because a recycled row may
                // last have shown a resident.
                helper.setGone(R.id.layout_streeet_grid, true);
                helper.setGone(R.id.layout_resident, false);
                // The filter bar's visibility follows nowLevel on every row bind, not only when
                // data loads.
                if (nowLevel == 7) {
                    llSelect.setVisibility(View.VISIBLE);
                }else {
                    llSelect.setVisibility(View.GONE);
                }
                switch (item.getLevel()) {
                    case 1:
                        Glide.with(StreetGridActivity.this).load(R.drawable.comunity_icon_1).into(item_icon);
                        // The summary narrows as the level deepens: level 1 lists streets through
                        // party members, while level 7 lists only households, people and party
                        // members.
                        String text = "<font color='#2169F7'>" + item.getStreetsCount() + "</font>" + "街道 " + "<font color='#2169F7'>" + item.getCommunityCount() + "</font>" + "社区 " + "<font color='#2169F7'>" + item.getGridCount() + "</font>" + "网格 " +"<font color='#2169F7'>" + item.getMiroGridCount() + "</font>" + "微网格 " +"<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人 " + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text));
                        break;
                    case 2:
                        Glide.with(StreetGridActivity.this).load(R.drawable.street_icon).into(item_icon);
                        String text2 = "<font color='#2169F7'>" + item.getCommunityCount() + "</font>" + "社区 " + "<font color='#2169F7'>" + item.getGridCount() + "</font>" + "网格 " +"<font color='#2169F7'>" + item.getMiroGridCount() + "</font>" + "微网格 " +"<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人 " + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text2));
                        break;
                    case 3:
                        Glide.with(StreetGridActivity.this).load(R.drawable.comunity_icon_2).into(item_icon);
                        String text3 = "<font color='#2169F7'>" + item.getGridCount() + "</font>" + "网格 " + "<font color='#2169F7'>" + item.getMiroGridCount() + "</font>" + "微网格 " + "<font color='#2169F7'>" + item.getBuildCount() + "</font>" + "幢楼 " + "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人 " + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text3));
                        break;
                    case 4:
                        Glide.with(StreetGridActivity.this).load(R.drawable.grid_icon).into(item_icon);
                        String text4 = "<font color='#2169F7'>" + item.getMiroGridCount() + "</font>" + "微网格 " + "<font color='#2169F7'>" + item.getBuildCount() + "</font>" + "幢楼 " + "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人 " + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text4));
                        break;
                    case 5:
                        Glide.with(StreetGridActivity.this).load(R.drawable.mir_grid_icon).into(item_icon);
                        String text5 = "<font color='#2169F7'>" +  item.getBuildCount() + "</font>" + "幢楼 " + "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人 " + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text5));
                        break;
                    case 6:
                        Glide.with(StreetGridActivity.this).load(R.drawable.building_icon).into(item_icon);
                        String text6 = "<font color='#2169F7'>" +  item.getUnitCount() + "</font>" + "单元" + "<font color='#2169F7'>" +  item.getRoomCount() + "</font>" + "户 " + "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人 " + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text6));
                        break;
                    case 7:
                        Glide.with(StreetGridActivity.this).load(R.drawable.unit_icon).into(item_icon);
                        String text7 = "<font color='#2169F7'>" +  item.getRoomCount() + "</font>" + "户 " + "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人 " + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text7));
                        break;
                    case 8:
                        helper.setGone(R.id.layout_streeet_grid, true);
                        helper.setGone(R.id.layout_resident, false);
                        helper.setGone(R.id.build_layout, false);
                        Glide.with(StreetGridActivity.this).load(R.drawable.house_icon).into(item_icon);
                        String text8 =  "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人" + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text8));
                        break;
                    case 9:
                        // Resident rows show the resident layout with masked phone, name, focus
                        // tags, avatar and party badge, and hide the building section.
                        CircleImageView me_head_img = helper.getView(R.id.me_head_img);
                        helper.setGone(R.id.layout_streeet_grid, false);
                        helper.setGone(R.id.layout_resident, true);
                        helper.setGone(R.id.build_layout, false);
                        String phone = "";
                        if (StringUtils.isNotEmpty(item.getResidentPhone())) {
                            // Masks four digits that have three digits before them and four after.
                            // Example: "12345678901" becomes "123****8901". A value without 11
                            // digits in a row has no such run and is shown unchanged.
                            Pattern p = Pattern.compile("(?<=\\d{3})\\d{4}(?=\\d{4})");
                            Matcher m = p.matcher(item.getResidentPhone());
                            phone = m.replaceAll("****");
                        }
                        helper.setText(R.id.item_car_phone, phone);
                        helper.setText(R.id.item_car_name, item.getName());
                        if (item.getResidentFocusPersons() != null && item.getResidentFocusPersons().size() > 0) {
                            String focusText = "";
                            // Joins the focus-person tags with single spaces, so ["a", "b"] gives
                            // "a b". item_car_address is not set when the list is null or empty.
                            for (String focusPerson : item.getResidentFocusPersons()) {
                                if (StringUtils.isEmpty(focusText)) {
                                    focusText = focusPerson;
                                } else {
                                    focusText += ' ' + focusPerson;
                                }
                            }
                            helper.setText(R.id.item_car_address, focusText);
                        }
                        // A sex value of "1" uses the female placeholder, and any other value,
                        // empty included, uses the male one. DiskCacheStrategy.NONE keeps avatars
                        // out of Glide's disk cache.
                        if (StringUtils.isNotEmpty(item.getResidentSex()) && item.getResidentSex().equals("1")) {
                            // 女
                            Glide.with(StreetGridActivity.this).load(item.getResidentHead()).placeholder(R.drawable.female_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(me_head_img);
                        } else {
                            Glide.with(context).load(item.getResidentHead()).placeholder(R.drawable.male_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(me_head_img);
                        }
                        // The party badge shows only when isParty is "Y". Any other value, null
                        // included, hides it.
                        if (item.getIsParty()!=null&&item.getIsParty().equals("Y")){
                            helper.setVisible(R.id.show_img,true);
                        }else {
                            helper.setGone(R.id.show_img,false);
                        }
                        break;
                }

            }
        });
        
    }

    /**
     * Reads the starting node, restores cascadeBean from MMKV or starts a new one, and requests
     * the node's children. With no dataBean extra nothing is requested and list2 stays empty.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        sgDataBean = (StreetGridListBean.DataBean) getIntent().getSerializableExtra("dataBean");
        if (sgDataBean != null) {
            Map<String, String> map = new HashMap<>();
            map.put("id", sgDataBean.getId() + "");
            map.put("level", sgDataBean.getLevel() + "");
            if (sgDataBean.getLevel()==7){
                map.put("unit", ""+sgDataBean.getName());
            }else {
                map.put("unit", "");
            }

            // Restores the JSON that setCascadeBean saved, so ids from an earlier session carry
            // over until a level overwrites them.
            String cacBean = MMKVUtils.getString("cascadeBean");
            if (StringUtils.isNotEmpty(cacBean)){
                cascadeBean = gson.fromJson(cacBean,CascadeBean.class);
            }else {
                cascadeBean = new CascadeBean();
            }

            setCascadeBean(sgDataBean);
            nowLevel = sgDataBean.getLevel();
            mPresenter.getWallPaper(map);
            // Seeds the breadcrumb as [start node, its label], the shape that requestList and the
            // breadcrumb taps expect.
            list2.add(sgDataBean);
            list2.add(getDataBean(sgDataBean));
        }
        // Shown after the request is made; getWallPaper and getWallPaperFailed hide it.
        showLoadingDialog();
    }

    /**
     * Runs each time the screen returns to the front, so the badge counts the entries saved under
     * "ResidentDraft" and hides when there are none.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<String> stringList =  MMKVUtils.getArray(context, "ResidentDraft",String.class);
        if (stringList.size()>0) {
            draftNum.setVisibility(View.VISIBLE);
            draftNum.setText(stringList.size()+"");
        } else {
            draftNum.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the level shown: the last node of the breadcrumb, before its trailing label.
     */
    @Override
    protected void requestList() {
        // Needs at least two entries. Example: [A, B, label(B)] has size 3, so index 1 selects B.
        StreetGridListBean.DataBean shown = list2.get(list2.size() - 2);
        Map<String, String> map = new HashMap<>();
        map.put("id", shown.getId() + "");
        map.put("level", shown.getLevel() + "");
        if (shown.getLevel()==7){
            map.put("unit", ""+shown.getName());
        }else {
            map.put("unit", "");
        }
        mPresenter.getWallPaper(map);
    }

    /**
     * Handles the children of the requested node. A code other than 200 leaves every list as it
     * was. At level 7 the rooms are grouped by floor into floorList and floorList2 and the floor
     * spinner is rebuilt; at other levels the flat list is filled.
     */
    @Override
    public void getWallPaper(StreetGridListBean responseBody) {
        hideLoadingDialog();
        if (responseBody.getCode() == 200) {
            dataBean = responseBody;
            if (nowLevel == 7) {
                llSelect.setVisibility(View.VISIBLE);
                // Page 1 is a fresh load: the floor groups, the floor filter and the floor spinner
                // entries are reset to just the placeholder.
                if (pageNum == 1) {
                    floorList.clear();
                    floorList2.clear();
                    floor = null;
                    floorName.clear();
                    floorName.add("楼层用途");
                }
                if (responseBody.getData() != null && responseBody.getData().size() > 0) {

                    // Groups rooms by their floor as text and keeps the server's order within each
                    // floor.
                    Map<String, List<StreetGridListBean.DataBean>> beanMap = new HashMap<>();
                    for (StreetGridListBean.DataBean dataBean : responseBody.getData()) {
                        String key = dataBean.getFloor() + "";
                        if (!beanMap.containsKey(key)) {
                            beanMap.put(key, new ArrayList<>());
                        }
                        beanMap.get(key).add(dataBean);
                    }

                    // TreeMap orders the floor keys by string comparison, so floors 1, 2 and 10
                    // come out as "1", "10", "2".
                    Map<String, List<StreetGridListBean.DataBean>> treeMap = new TreeMap<>(beanMap);
                    Iterator<Map.Entry<String, List<StreetGridListBean.DataBean>>> iterator = treeMap.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, List<StreetGridListBean.DataBean>> entry = iterator.next();
                        floorName.add(entry.getKey());
                        List<StreetGridListBean.DataBean> dataBeans = entry.getValue();
                        StreetGridBuildingListBean bean = new StreetGridBuildingListBean();
                        bean.setFloorName(entry.getKey());
                        bean.setRoomBean(dataBeans);
                        floorList.add(bean);
                        // The same group object goes into both lists, so floorList shows every
                        // floor until a filter replaces its contents.
                        floorList2.add(bean);
                    }
                }
                else {
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry,null));
                }
                // Attached again so the spinner shows the floor keys just added.
                nsFloor.attachDataSource(floorName);
                adapter.notifyDataSetChanged();
            } else {
                llSelect.setVisibility(View.GONE);
                // Page 1 replaces the flat list, and later pages append to it.
                if (pageNum == 1) {
                    list.clear();
                }
                if (responseBody.getData() != null && responseBody.getData().size() > 0) {
                    list.addAll(responseBody.getData());
                }
                else {
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry,null));
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Hides the dialog and shows a failure message, leaving the lists as they were.
     */
    @Override
    public void getWallPaperFailed(Throwable e) {
        hideLoadingDialog();
        showMsg("加载失败");
    }

    /**
     * Refills houseTypeBeans and liveType together, placeholder first, so each spinner position
     * still maps to houseTypeBeans with an offset of one.
     */
    @Override
    public void getHouseType(HouseTypeBean responseBody) {
        if (responseBody.getCode() == 200) {
            houseTypeBeans.clear();
            houseTypeBeans.addAll(responseBody.getData());
            liveType.clear();
            liveType.add("房屋用途");
            for (HouseTypeBean.DataBean dataBean : houseTypeBeans) {
                liveType.add(dataBean.getDictLabel());
            }
        }
    }

    /**
     * Shows the tab row when the response's data flag is true and hides it otherwise. The request
     * is made when a room row is tapped.
     */
    @Override
    public void getJudgeHouseIsBusiness(IsBusinessBean responseBody) {
        if (responseBody.isData()) {
            llTab.setVisibility(View.VISIBLE);
        } else {
            llTab.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the organisation types that the agency tab matches against each agency's realType.
     */
    @Override
    public void getOrgType(OrgTypeBean responseBody) {
        if (responseBody.getCode() == 200) {
            orgTypeList.clear();
            orgTypeList.addAll(responseBody.getData());
        }
    }

    /**
     * Follows the same paging rule as the flat list: page 1 clears agencyList and later pages
     * append.
     */
    @Override
    public void getHouseAgencyList(HouseAgencyListBean responseBody) {
        if (responseBody.getCode() == 200) {
            if (pageNum == 1) {
                agencyList.clear();
            }
            if (responseBody.getData() != null && responseBody.getData().size() > 0) {
                agencyList.addAll(responseBody.getData());
            }
            else {
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry,null));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drills into a tapped flat row. A level-9 resident keeps nowLevel and opens the resident
     * page. Any other level becomes nowLevel, replaces the breadcrumb's trailing label with the
     * node and its own label, and requests its children. Example: [A, label(A)] plus a tap on B
     * gives [A, B, label(B)].
     */
    @Override
    protected void onListItemClick(Object item) {
        StreetGridListBean.DataBean dataBean = (StreetGridListBean.DataBean) item;
        // A resident has no children to list, so the current level stays.
        nowLevel = dataBean.getLevel() == 9 ? nowLevel : dataBean.getLevel();
        // cascadeBean and the buttons are updated before the branch, so a resident tap updates
        // them too.
        setCascadeBean(dataBean);
        setAddAndEditBtn();
        Log.d("gridtrace", "onListItemClick: "+nowLevel);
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
            if (dataBean.getLevel()==7){
                map.put("unit", ""+dataBean.getName());
            }else {
                map.put("unit", "");
            }

            // Drops the trailing label; the tapped node and its own label take its place.
            list2.remove(list2.size() - 1);

            list2.add(dataBean);
            list2.add(getDataBean(dataBean));

            showLoadingDialog();
            // At level 7 the floor-grouped adapter replaces the flat one before the request
            // returns, so getWallPaper fills floorList into it.
            if (dataBean.getLevel()==7){
                initListView(new BaseQuickAdapter<StreetGridBuildingListBean, BaseViewHolder>(R.layout.item_street_grid_building, floorList) {
                    @Override
                    protected void convert(BaseViewHolder helper, StreetGridBuildingListBean item) {
                        if (StringUtils.isEmpty(item.getFloorName())){
                            helper.setGone(R.id.floor_title,false);
                        }else {
                            helper.setGone(R.id.floor_title,true);
                        }
                        helper.setText(R.id.floor_name,item.getFloorName());
                        RecyclerView recyclerView = helper.getView(R.id.item_recycleview);

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        BaseQuickAdapter baseQuickAdapter = initAdapterRoom();
                        baseQuickAdapter.setNewData(new ArrayList<>(item.getRoomBean()));
                        recyclerView.setAdapter(baseQuickAdapter);
                    }
                });

                mPresenter.getType();
            }
            mPresenter.getWallPaper(map);
            // Refreshes the breadcrumb after list2 has changed and scrolls to its end.
            baseQuickAdapter.notifyDataSetChanged();
            rvPath.scrollToPosition(baseQuickAdapter.getItemCount()-1);
        }
    }

    /**
     * Breadcrumb adapter over list2. The last entry, the level label, is dark and plain, and every
     * earlier entry is blue with a ">" after it, e.g. "A>", "B>", then the label.
     */
    private BaseQuickAdapter initAdapter() {

        return new BaseQuickAdapter<StreetGridListBean.DataBean, BaseViewHolder>(R.layout.item_grid_title_text, list2) {
            @Override
            protected void convert(BaseViewHolder helper, StreetGridListBean.DataBean item) {
                TextView textView = helper.getView(R.id.item_text);
                if (helper.getPosition() == (list2.size()-1)) {
                    textView.setTextColor(getResources().getColor(R.color.colordark));
                    textView.setText(item.getName());
                } else {
                    textView.setTextColor(getResources().getColor(R.color.colorBlue));
                    textView.setText(item.getName() + ">");
                }
            }
        };
    }

    /**
     * Adapter for the rooms of one floor group, filled through setNewData. It renders rows like
     * the flat adapter and also makes each row drill down when tapped.
     */
    private BaseQuickAdapter initAdapterRoom() {

        return new BaseQuickAdapter<StreetGridListBean.DataBean, BaseViewHolder>(R.layout.item_street_grid, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, StreetGridListBean.DataBean item) {
                helper.setText(R.id.item_name, item.getName());

                ImageView item_icon = helper.getView(R.id.item_icon);
                helper.setGone(R.id.layout_streeet_grid, true);
                helper.setGone(R.id.layout_resident, false);
                if (nowLevel == 7) {
                    llSelect.setVisibility(View.VISIBLE);
                }else {
                    llSelect.setVisibility(View.GONE);
                }
                // Same per-level rendering as the flat adapter, except that the summaries have no
                // spaces between the counts.
                switch (item.getLevel()) {
                    case 1:
                        Glide.with(StreetGridActivity.this).load(R.drawable.comunity_icon_1).into(item_icon);
                        String text = "<font color='#2169F7'>" + item.getStreetsCount() + "</font>" + "街道" + "<font color='#2169F7'>" + item.getCommunityCount() + "</font>" + "社区" + "<font color='#2169F7'>" + item.getGridCount() + "</font>" + "网格" + "<font color='#2169F7'>" +item.getMiroGridCount() + "</font>" + "微网格" +"<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人" + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text));
                        break;
                    case 2:
                        Glide.with(StreetGridActivity.this).load(R.drawable.street_icon).into(item_icon);
                        String text2 ="<font color='#2169F7'>" + item.getCommunityCount() + "</font>" + "社区" + "<font color='#2169F7'>" + item.getGridCount() + "</font>" + "网格" +"<font color='#2169F7'>" + item.getMiroGridCount() + "</font>" + "微网格" +"<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人" + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text2));
                        break;
                    case 3:
                        Glide.with(StreetGridActivity.this).load(R.drawable.comunity_icon_2).into(item_icon);
                        String text3 = "<font color='#2169F7'>" + item.getGridCount() + "</font>" + "网格" + "<font color='#2169F7'>" + item.getMiroGridCount() + "</font>" + "微网格" + "<font color='#2169F7'>" + item.getBuildCount() + "</font>" + "幢楼" + "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人" + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text3));
                        break;
                    case 4:
                        Glide.with(StreetGridActivity.this).load(R.drawable.grid_icon).into(item_icon);
                        String text4 = "<font color='#2169F7'>" + item.getMiroGridCount() + "</font>" + "微网格" + "<font color='#2169F7'>" + item.getBuildCount() +"</font>" + "幢楼" + "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人" + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text4));
                        break;
                    case 5:
                        Glide.with(StreetGridActivity.this).load(R.drawable.mir_grid_icon).into(item_icon);
                        String text5 = "<font color='#2169F7'>" +  item.getBuildCount() + "</font>" + "幢楼" + "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人" + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text5));
                        break;
                    case 6:
                        Glide.with(StreetGridActivity.this).load(R.drawable.building_icon).into(item_icon);
                        String text6 = "<font color='#2169F7'>" +  item.getUnitCount() + "</font>" + "单元" + "<font color='#2169F7'>" + item.getRoomCount() + "</font>" + "户" + "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人" + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text6));
                        break;
                    case 7:
                        Glide.with(StreetGridActivity.this).load(R.drawable.unit_icon).into(item_icon);
                        String text7 = "<font color='#2169F7'>" +  item.getRoomCount() + "</font>" + "户" + "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人" + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text7));
                        break;
                    case 8:
                        helper.setGone(R.id.layout_streeet_grid, true);
                        helper.setGone(R.id.layout_resident, false);
                        helper.setGone(R.id.build_layout, false);
                        Glide.with(StreetGridActivity.this).load(R.drawable.house_icon).into(item_icon);
                        String text8 = "<font color='#2169F7'>" + item.getResidentCount() + "</font>" + "人" + "<font color='#2169F7'>" + item.getPartyCount() + "</font>" + "党员";
                        helper.setText(R.id.item_content, Html.fromHtml(text8));
                        break;
                    case 9:
                        CircleImageView me_head_img = helper.getView(R.id.me_head_img);
                        helper.setGone(R.id.layout_streeet_grid, false);
                        helper.setGone(R.id.layout_resident, true);
                        helper.setGone(R.id.build_layout, false);
                        String phone = "";
                        if (StringUtils.isNotEmpty(item.getResidentPhone())) {
                            Pattern p = Pattern.compile("(?<=\\d{3})\\d{4}(?=\\d{4})");
                            Matcher m = p.matcher(item.getResidentPhone());
                            phone = m.replaceAll("****");
                        }
                        helper.setText(R.id.item_car_phone, phone);
                        helper.setText(R.id.item_car_name, item.getName());
                        if (item.getResidentFocusPersons() != null && item.getResidentFocusPersons().size() > 0) {
                            String focusText = "";
                            for (String focusPerson : item.getResidentFocusPersons()) {
                                if (StringUtils.isEmpty(focusText)) {
                                    focusText = focusPerson;
                                } else {
                                    focusText += ' ' + focusPerson;
                                }
                            }
                            helper.setText(R.id.item_car_address, focusText);
                        }
                        if (StringUtils.isNotEmpty(item.getResidentSex()) && item.getResidentSex().equals("1")) {
                            // 女
                            Glide.with(StreetGridActivity.this).load(item.getResidentHead()).placeholder(R.drawable.female_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(me_head_img);
                        } else {
                            Glide.with(context).load(item.getResidentHead()).placeholder(R.drawable.male_icon).diskCacheStrategy(DiskCacheStrategy.NONE).into(me_head_img);
                        }

                        if (item.getIsParty()!=null&&item.getIsParty().equals("Y")){
                            helper.setVisible(R.id.show_img,true);
                        }else {
                            helper.setGone(R.id.show_img,false);
                        }
                        break;
                }

                LinearLayout itemLayout = helper.getView(R.id.itemLayout);
                // Room tap: updates cascadeBean and swaps the breadcrumb's trailing label for the
                // room and its label. It then calls initView, so the flat adapter over list
                // replaces the floor groups before the children arrive. The business check decides
                // whether the resident and agency tabs appear.
                itemLayout.setOnClickListener(v -> {

                    setCascadeBean(item);
                    Map<String, String> map = new HashMap<>();
                    map.put("id", item.getId() + "");
                    map.put("level", item.getLevel() + "");
                    if (item.getLevel()==7){
                        map.put("unit", ""+item.getName());
                    }else {
                        map.put("unit", "");
                    }

                    list2.remove(list2.size() - 1);

                    list2.add(item);
                    list2.add(getDataBean(item));

                    showLoadingDialog();
                    // Must be set before setAddAndEditBtn and initView, because both read
                    // nowLevel.
                    nowLevel = item.getLevel();

                    setAddAndEditBtn();

                    initView();
                    mPresenter.getJudgeHouseIsBusiness(item.getId());
                    mPresenter.getWallPaper(map);

                    baseQuickAdapter.notifyDataSetChanged();
                    Log.d("gridtrace", "convert: "+nowLevel);
                    rvPath.scrollToPosition(baseQuickAdapter.getItemCount()-1);

                });


            }
        };
    }

    /**
     * Builds the breadcrumb's trailing label for a node: a new bean with only a name, picked by
     * the node's level, so level 3 gives "网格架构". Levels outside 1 to 8 leave the name unset.
     */
    public StreetGridListBean.DataBean getDataBean(StreetGridListBean.DataBean bean1) {
        StreetGridListBean.DataBean dataBean = new StreetGridListBean.DataBean();

        switch (bean1.getLevel()) {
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
     * Routes each registered click by view id. The resident tab brings back the flat adapter and
     * the agency tab swaps in the agency list. The add and edit buttons open a screen chosen by
     * nowLevel and pass ids from cascadeBean.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_resident) {
            tvResident.setTextColor(this.getResources().getColor(R.color.colorBlue));
            tvAgency.setTextColor(this.getResources().getColor(R.color.colorblack));
            // The seek bar serves as the tab indicator: progress 0 under the resident tab and 100
            // under the agency tab.
            seekBar.setProgress(0);

            // initView rebuilds the flat adapter over list, which still holds the rows loaded
            // last.
            initView();
            if (list.size()==0){
                adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_emtry,null));
            }
            adapter.notifyDataSetChanged();
        } else if (id == R.id.tv_agency) {
            tvResident.setTextColor(this.getResources().getColor(R.color.colorblack));
            tvAgency.setTextColor(this.getResources().getColor(R.color.colorBlue));
            seekBar.setProgress(100);
            initListView(new BaseQuickAdapter<HouseAgencyListBean.DataBean, BaseViewHolder>(R.layout.item_street_grid, agencyList) {
                @Override
                protected void convert(BaseViewHolder helper, HouseAgencyListBean.DataBean item) {
                    // Agency rows reuse the street-grid layout with the arrow hidden. The content
                    // line is the type label, principal and phone, separated by spaces.
                    helper.setGone(R.id.right_img,false);
                    ImageView item_icon = helper.getView(R.id.item_icon);
                    Glide.with(StreetGridActivity.this).load(R.drawable.house_icon).into(item_icon);
                    helper.setText(R.id.item_name,item.getName());
                    String realName = "";
                    // Looks up the entry whose dictValue equals realType as text. The last match
                    // wins, and no match leaves the label empty.
                    for (OrgTypeBean.DataBean bean:orgTypeList){
                        if (bean.getDictValue().equals(String.valueOf(item.getRealType()))){
                            realName = bean.getDictLabel();
                        }
                    }
                    helper.setText(R.id.item_content,realName+" "+item.getPrincipal()+" "+item.getPhone());
                }
            });

            adapter.notifyDataSetChanged();
        } else if (id == R.id.draft_layout) {
            startActivity(new Intent(context,DraftListActivity.class));
        } else if (id == R.id.add_btn) {
            // Follows the same level rules as setAddAndEditBtn: levels 4 and 5 add a building, 7
            // adds a house, and 8 adds a resident to cascadeBean's house.
            if (nowLevel==4||nowLevel==5){
                startActivity(new Intent(context, AddBuildingActivity.class));
            }else if (nowLevel==7){
                startActivity(new Intent(context, AddHouseActivity.class));
            }else if (nowLevel==8){
                startActivity(new Intent(context, AddResidentsActivity.class).putExtra("houseId", cascadeBean.getHouseId()));
            }
        } else if (id == R.id.ll_edit_btn) {
            // Level 6 edits the building and level 8 opens the house page in edit mode, both with
            // ids saved in cascadeBean.
            if (nowLevel==6){
                Intent intent=new Intent(context,EditBuildingActivity.class);
                intent.putExtra("id",cascadeBean.getBuildId());
                startActivity(intent);
            }else if (nowLevel==8){
                Intent intent=new Intent(context, HouseInfoActivity.class);
                intent.putExtra("id", cascadeBean.getHouseId());
                intent.putExtra("isEdit",true);
                startActivity(intent);
            }
        } else if (id == R.id.add_btn_bottom) {
            startActivity(new Intent(context,AddMechanismActivity.class));
        } else if (id == R.id.ll1) {
            // Search is scoped to the starting node from the intent, not to the node on screen.
            Intent intent = new Intent(this,SearchResidentActivity.class);
            intent.putExtra("id",sgDataBean.getId());
            intent.putExtra("level",sgDataBean.getLevel());
            startActivity(intent);
        }
    }

    /**
     * Hides all three buttons first so that buttons from the previous level do not stay on screen.
     * It then shows the ones for nowLevel: 4 or 5 add a building, 6 edits the building, 7 adds a
     * house, and 8 edits the house, adds a resident and shows the bottom button. Any other level
     * shows none.
     */
    void setAddAndEditBtn(){
        llEditBtn.setVisibility(View.GONE);
        addBtn.setVisibility(View.GONE);
        addBtnBottom.setVisibility(View.GONE);
        if (nowLevel==4||nowLevel==5){
            addBtn.setVisibility(View.VISIBLE);
            tvAdd.setText("新增楼宇");
        }else if (nowLevel==6){
            llEditBtn.setVisibility(View.VISIBLE);
            tvEdit.setText("编辑楼宇");
        }else if (nowLevel==7){
            addBtn.setVisibility(View.VISIBLE);
            tvAdd.setText("新增房屋");
        }else if (nowLevel==8){
            llEditBtn.setVisibility(View.VISIBLE);
            tvEdit.setText("编辑房屋");
            addBtn.setVisibility(View.VISIBLE);
            tvAdd.setText("新增居民");
            addBtnBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the node's id and name into the cascadeBean slot for its level: 2 street, 3
     * department, 4 grid, 5 micro-grid, 6 building, 8 house. Levels 1, 7 and 9 change no slot, and
     * slots for deeper levels are not cleared when a shallower one is set.
     */
    void setCascadeBean(StreetGridListBean.DataBean dataBean){
        if (dataBean.getLevel()==2){
            cascadeBean.setStreetId(dataBean.getId());
            cascadeBean.setStreetName(dataBean.getName());
        }
        if (dataBean.getLevel()==3){
            cascadeBean.setDeptId(dataBean.getId());
            cascadeBean.setDeptName(dataBean.getName());
        }
        if (dataBean.getLevel()==4){
            cascadeBean.setGridId(dataBean.getId());
            cascadeBean.setGridName(dataBean.getName());
        }
        if (dataBean.getLevel()==5){
            cascadeBean.setMiroGridId(dataBean.getId());
            cascadeBean.setMiroGridName(dataBean.getName());
        }
        if (dataBean.getLevel()==6){
            cascadeBean.setBuildId(dataBean.getId());
            cascadeBean.setBuildName(dataBean.getName());
        }
        if(dataBean.getLevel()==8){
            cascadeBean.setHouseId(dataBean.getId());
            cascadeBean.setHouseName(dataBean.getName());
        }
        // Saves the whole bean as JSON on every call, even when no slot changed, and initData
        // reads it back on the next launch.
        MMKVUtils.putString("cascadeBean",gson.toJson(cascadeBean));
    }
}
