/*
 * Edits a building's basic details (name, type, map location, street, community, grid, micro-grid
 * and district) inside a host screen that supplies the building bean and a presenter for community
 * lists. initData reads cached JSON trees from MMKV, shows the bean's current values, prepares the
 * option list for each level and locks every level the cascade cache already fixes. Each choice in
 * a slide dialog writes its id into the shared bean, rebuilds the options for the next level down
 * and clears the levels below it. The host calls checkData and saveDate, and feeds community
 * results back through getCommunityList.
 */
package com.mf.yunniu.grid.activity.grid.building;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.TMapActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.GridListBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.bean.grid.building.AddBuildingBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.DictInfoContract;
import com.mf.yunniu.grid.contract.grid.building.EditBuildingContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

public class EditBuildingInfoFragment extends MvpFragment<DictInfoContract.DictInfoPresenter> implements DictInfoContract.IDictInfoView, View.OnClickListener {
    /**
     * Shared with the caller and changed in place on every selection, so the host sees ids as soon
     * as they are picked. Only the typed name waits for saveDate.
     */
    private final AddBuildingBean addBuildingBean;
    /**
     * Community-list requests go through the host's presenter. This fragment's own mPresenter is
     * used only for the dictionary lookup.
     */
    private final EditBuildingContract.EditBuildingPresenter mParentPresenter;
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
    public EditBuildingInfoFragment(AddBuildingBean addBuildingBean, EditBuildingContract.EditBuildingPresenter presenter) {
        this.addBuildingBean = addBuildingBean;
        this.mParentPresenter =presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_building;
    }

    @Override
    public void initView() {
        vStatusBar = rootView.findViewById(R.id.v_status_bar);
        ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
        showLayout = rootView.findViewById(R.id.show_layout);
        titleLayout1 = rootView.findViewById(R.id.title_layout_1);
        baseInfoLayout = rootView.findViewById(R.id.base_info_layout);
        layoutItem1 = rootView.findViewById(R.id.layout_item_1);
        buildingItem1 = rootView.findViewById(R.id.building_item_1);
        layoutItem2 = rootView.findViewById(R.id.layout_item_2);
        buildingItem2 = rootView.findViewById(R.id.building_item_2);
        layoutItem3 = rootView.findViewById(R.id.layout_item_3);
        locationBtn = rootView.findViewById(R.id.location_btn);
        buildingItem3 = rootView.findViewById(R.id.building_item_3);
        layoutItem4 = rootView.findViewById(R.id.layout_item_4);
        buildingItem4 = rootView.findViewById(R.id.building_item_4);
        layoutItem5 = rootView.findViewById(R.id.layout_item_5);
        buildingItem5 = rootView.findViewById(R.id.building_item_5);
        layoutItem7 = rootView.findViewById(R.id.layout_item_7);
        buildingItem6 = rootView.findViewById(R.id.building_item_6);
        layoutItem8 = rootView.findViewById(R.id.layout_item_8);
        buildingItem7 = rootView.findViewById(R.id.building_item_7);
        layoutItem9 = rootView.findViewById(R.id.layout_item_9);
        buildingItem8 = rootView.findViewById(R.id.building_item_8);

        // buildingItem1 is typed into directly and buildingItem3 only shows the map result, so
        // neither gets a click listener.
        locationBtn.setOnClickListener(this);
        buildingItem2.setOnClickListener(this);
        buildingItem4.setOnClickListener(this);
        buildingItem5.setOnClickListener(this);
        buildingItem7.setOnClickListener(this);
        buildingItem8.setOnClickListener(this);
        buildingItem6.setOnClickListener(this);
    }

    BaseBean baseBean;
    /**
     * Starts as the logged-in user's dept and is overwritten when a community is picked.
     * refreshMirGrid and refreshCommunity later read it.
     */
    int deptId;
    StreetTreeBean streetTreeBean;
    /**
     * Top-level street entries; each entry's children are the communities under that street.
     */
    List<StreetTreeBean.DataBean> streetTreeList = new ArrayList<>();
    List<StreetTreeBean.DataBean> deptList = new ArrayList<>();
    /**
     * Grids of the chosen community; refreshGridList rebuilds it.
     */
    List<DeptChildrenBean.DataBean> gridList = new ArrayList<>();
    /**
     * Micro-grids of the chosen grid; refreshMirGrid rebuilds it.
     */
    List<DeptChildrenBean.DataBean> mirGridList = new ArrayList<>();
    /**
     * District options; only getCommunityList fills it.
     */
    List<SelectBean> districtList = new ArrayList<>();
    ActivityResultLauncher activityResultLauncher;
    boolean location = false;
    public List<SelectBean> buildingTypeList = new ArrayList<>();
    /**
     * Root of the cached dept tree. It must be parsed before setupData runs, because the lookups
     * there call refreshGridList, which reads it.
     */
    DeptChildrenBean.DataBean deptChildren = new DeptChildrenBean.DataBean();
    CascadeBean cascadeBean;
    @Override
    public void initData(Bundle savedInstanceState) {
        String info = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(info, BaseBean.class);
        deptId = baseBean.getData().getInfo().getDeptId();
        String streetTree = MMKVUtils.getString("streetTree");
        streetTreeBean = gson.fromJson(streetTree, StreetTreeBean.class);
        streetTreeList.addAll(streetTreeBean.getData());
        String deptTree = MMKVUtils.getString("deptTree");
        deptChildren = gson.fromJson(deptTree, DeptChildrenBean.DataBean.class);
        // The type options arrive later in getDict, which also shows the label for the bean's
        // current type.
        mPresenter.getDict("building_type", buildingItem2, DictInfoContract.DictUseTo.SELECT);
        String cascadeStr = MMKVUtils.getString("cascadeBean");
        // With no cached cascade, an empty CascadeBean is used, so getDeptType locks no level.
        if(StringUtils.isNotEmpty(cascadeStr)){
            cascadeBean = gson.fromJson(cascadeStr, CascadeBean.class);
        }else {
            cascadeBean = new CascadeBean();
        }


        // The micro-grid id is used when it is non-zero, otherwise the grid id. For example,
        // micro-grid 0 and grid 15 send "15"; micro-grid 37 sends "37".
        int gridId = addBuildingBean.getMicroGridId() != 0?addBuildingBean.getMicroGridId():addBuildingBean.getGridId();
        mParentPresenter.getCommunityList(deptId, gridId + "");
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // 此处是跳转的result回调方法
            Intent data = result.getData();
            // Only result codes 202 and 1001 with non-null data are accepted. Any other result
            // leaves the bean unchanged and the location button visible.
            if ((result.getResultCode() == 202 || result.getResultCode() == 1001) && data != null) {
                String name = data.getStringExtra("name");
                String position = data.getStringExtra("position");
                String latitude = data.getStringExtra("lat");
                String longitude = data.getStringExtra("lon");
                // The position text becomes the bean's location, and latitude and longitude are
                // stored as the strings returned.
                addBuildingBean.setLocation(position);
                addBuildingBean.setLatitude(latitude);
                addBuildingBean.setLongitude(longitude);
                buildingItem3.setText(position);
                location = true;
                // Once a location is set, the button is swapped for the text showing it.
                locationBtn.setVisibility(View.GONE);
                buildingItem3.setVisibility(View.VISIBLE);
            }
        });
        setupData();
        getDeptType();

    }

    /**
     * Order matters here: getDeptName fills gridList through refreshGridList before getGridName
     * searches it through refreshMirGrid. Each lookup shows "" when its id is not found.
     */
    private void setupData() {
        buildingItem1.setText(addBuildingBean.getName());

        buildingItem3.setText(addBuildingBean.getAddress());
        // The street name comes from the cascade cache, not from the bean, which holds no street
        // field here.
        buildingItem4.setText(cascadeBean.getStreetName());
        buildingItem5.setText(getDeptName(addBuildingBean.getDeptId()));
        buildingItem6.setText(getGridName(addBuildingBean.getGridId()));
        buildingItem7.setText(getMirGridName(addBuildingBean.getMicroGridId()));
        buildingItem8.setText(getCommunityName(addBuildingBean.getCommunityId()));
    }

    /**
     * Parses the cached grid list on every call. On a match it also fills mirGridList for that
     * grid, using the deptId field rather than the bean's dept.
     */
    public String getGridName(int gridId) {
        String gridList = MMKVUtils.getString("gridList");
        GridListBean gridListBean = gson.fromJson(gridList, GridListBean.class);
        for (GridListBean.DataBean dataBean : gridListBean.getData()) {
            if (gridId == dataBean.getId()) {
                refreshMirGrid(deptId, gridId);
                return dataBean.getLabel();
            }
        }
        return "";
    }

    /**
     * Searches the children of every grid, and the first matching id wins. It has no side effects,
     * unlike getGridName.
     */
    public String getMirGridName(int mirGridId) {
        String gridList = MMKVUtils.getString("gridList");
        GridListBean gridListBean = gson.fromJson(gridList, GridListBean.class);

        for (GridListBean.DataBean dataBean : gridListBean.getData()) {
            for (GridListBean.DataBean.ChildrenBean children : dataBean.getChildren()) {
                if (mirGridId == children.getId()) {

                    return children.getLabel();
                }
            }
        }
        return "";
    }

    /**
     * Matches only the second level of the street tree (communities), never a street itself. On a
     * match it rebuilds gridList and requests community options.
     */
    public String getDeptName(int deptId) {
        String streetTree = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBean = gson.fromJson(streetTree, StreetTreeBean.class);
        for (StreetTreeBean.DataBean dataBean : streetTreeBean.getData()) {
            for (StreetTreeBean.DataBean children : dataBean.getChildren()) {
                if (deptId == children.getDeptId()) {
                    refreshGridList(deptId);
                    return children.getDeptName();
                }
            }
        }
        return "";
    }

    /**
     * An id of 0, as set by clearSelectionsBelow, normally finds nothing and gives "".
     */
    public String getCommunityName(int communityId) {
        String communityList = MMKVUtils.getString("communityList");
        CommunityListBean communityListBean = gson.fromJson(communityList, CommunityListBean.class);
        for (CommunityListBean.DataBean dataBean : communityListBean.getData()) {
            if (communityId == dataBean.getId()) {
                return dataBean.getName();
            }
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.location_btn) {
            // The map opens only when fine or coarse location is already granted. Otherwise fine
            // location is requested with code 1, and this click does not open the map.
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                Intent intent = new Intent(context, TMapActivity.class);
                activityResultLauncher.launch(intent);
            }
        } else if (view.getId() == R.id.building_item_2) {
            // If the dictionary has not arrived yet, the dialog shows an empty or partial list.
            showDilog(buildingItem2, buildingTypeList, 2);
        } else if (view.getId() == R.id.building_item_4) {
            // The street, community and grid dialogs open only when their option list is
            // non-empty. The micro-grid and district dialogs below open even when empty.
            if(streetTreeList.size()>0){
                List<SelectBean> streetList = new ArrayList<>();
                for (StreetTreeBean.DataBean dataBean : streetTreeList) {
                    streetList.add(new SelectBean(dataBean.getDeptName(), dataBean.getDeptId()));
                }
                showDilog(buildingItem4, streetList, 4);
            }
        } else if (view.getId() == R.id.building_item_5) {
            if(deptList.size()>0){
                List<SelectBean> deptListBean = new ArrayList<>();
                for (StreetTreeBean.DataBean dataBean : deptList) {
                    deptListBean.add(new SelectBean(dataBean.getDeptName(), dataBean.getDeptId()));
                }
                showDilog(buildingItem5, deptListBean, 5);
            }
        } else if (view.getId() == R.id.building_item_6) {
            if(gridList.size()>0){
                List<SelectBean> gridHelper = new ArrayList<>();
                for (DeptChildrenBean.DataBean dataBean : gridList) {
                    gridHelper.add(new SelectBean(dataBean.getName(), dataBean.getId()));
                }
                showDilog(buildingItem6, gridHelper, 6);
            }
        } else if (view.getId() == R.id.building_item_7) {
            List<SelectBean> microgridHelper = new ArrayList<>();
            for (DeptChildrenBean.DataBean dataBean : mirGridList) {
                microgridHelper.add(new SelectBean(dataBean.getName(), dataBean.getId()));
            }
            showDilog(buildingItem7, microgridHelper, 7);
        } else if (view.getId() == R.id.building_item_8) {
            showDilog(buildingItem8, districtList, 8);
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one, showing only its message.
     * Location, micro-grid and district are optional.
     */
    public boolean checkData() {
        if (StringUtils.isEmpty(buildingItem1.getText().toString())) {
            showMsg("请输入楼宇名称！");
            return false;
        } else if (StringUtils.isEmpty(buildingItem2.getText().toString())) {
            showMsg("请选择楼宇类型！");
            return false;
        } else if (StringUtils.isEmpty(buildingItem4.getText().toString())) {
            showMsg("请选择街道！");
            return false;
        } else if (StringUtils.isEmpty(buildingItem5.getText().toString())) {
            showMsg("请选择社区！");
            return false;
        } else if (StringUtils.isEmpty(buildingItem6.getText().toString())) {
            showMsg("请选择网格！");
            return false;
        }
        return true;
    }

    /**
     * Only the name needs copying; every selection was already written into the bean in showDilog.
     */
    public void saveDate() {
        addBuildingBean.setName(buildingItem1.getText().toString());
    }

    /**
     * type is the field number of the clicked view (2, 4, 5, 6, 7 or 8) and selects which ids the
     * chosen item updates.
     */
    public void showDilog(TextView textView, List<SelectBean> selectBeanList, int type) {
        SlideDialogs slideDialogs = new SlideDialogs(context, selectBeanList, false, false);
        slideDialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                textView.setText(selectBean.getName());
                switch (type) {
                    case 2:
                        //类型选择
                        addBuildingBean.setType(selectBean.getId());

                        break;
                    case 4:
                        //选择街道
                        streetId = selectBean.getId();
                        refreshDeptList(streetId);
                        clearSelectionsBelow(type);
                        break;
                    case 5:
                        //选择社区
                        deptId = selectBean.getId();
                        addBuildingBean.setDeptId(deptId);
                        refreshGridList(deptId);
                        clearSelectionsBelow(type);
                        break;
                    case 6:
                        //选择网格
                        gridIds = selectBean.getId();
                        // The bean stores both the grid id and its display name.
                        addBuildingBean.setText_gridId(selectBean.getName());
                        addBuildingBean.setGridId(selectBean.getId());
                        refreshMirGrid(deptId,gridIds);
                        clearSelectionsBelow(type);

                    break;
                    case 7:
                        //选择微网格
                        addBuildingBean.setMicroGridId(selectBean.getId());
                        addBuildingBean.setText_microGridId(selectBean.getName());
                        // Requests districts for this one micro-grid. clearSelectionsBelow is not
                        // called here, so a district picked earlier stays set.
                        refreshCommunity(deptId,selectBean.getId()+"");


                        break;
                    case 8:
                        //选择片区
                        communityId = selectBean.getId();
                        addBuildingBean.setCommunityId(communityId);
                        addBuildingBean.setText_communityId(selectBean.getName());
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialogs.show();

    }

    int streetId;
    int communityId;
    int gridIds;

    /**
     * Clears more levels the higher the changed one is. Type 4 clears from community down; type 5
     * clears from grid down; every type clears micro-grid and district. For example, type 6 keeps
     * the grid just chosen and resets only micro-grid and district.
     */
    private void clearSelectionsBelow(int type) {
        if (type == 4) {
            buildingItem5.setText("");
            gridList.clear();
            // Only a street change empties the district options here; changes at lower levels wait
            // for the new community request to replace them.
            districtList.clear();
        }
        if (type <= 5) {
            buildingItem6.setText("");
            addBuildingBean.setGridId(0);
            addBuildingBean.setText_gridId("");
            mirGridList.clear();
        }
        buildingItem7.setText("");
        addBuildingBean.setMicroGridId(0);
        addBuildingBean.setText_microGridId("");
        buildingItem8.setText("");
        communityId = 0;
        addBuildingBean.setCommunityId(communityId);
        addBuildingBean.setText_communityId("");
    }

    @Override
    protected DictInfoContract.DictInfoPresenter createPresent() {
        return new DictInfoContract.DictInfoPresenter();
    }

    /**
     * Each call replaces the whole district list, so the dialog offers only the latest response
     * passed in.
     */
    public void getCommunityList(CommunityListBean bean) {
        districtList.clear();
        for (CommunityListBean.DataBean dataBean : bean.getData()) {
            districtList.add(new SelectBean(dataBean.getName(), dataBean.getId()));
        }

    }

    @Override
    public void getDict(String dictType, List<TypeBean.DataBean> dictData, View typeView, DictInfoContract.DictUseTo useTo) {
        buildingTypeList.clear();
        for (TypeBean.DataBean datum : dictData) {
            buildingTypeList.add(new SelectBean(datum.getDictLabel(), Integer.parseInt(datum.getDictValue())));
            if(datum.getDictValue().equals(addBuildingBean.getType()+"")){
                buildingItem2.setText(datum.getDictLabel());
            }
        }
    }

    /**
     * Levels the cascade fixes are disabled, greyed and stripped of their drop-down icons. A
     * disabled view does not deliver onClick, so their dialogs never open. The district level is
     * never locked.
     */
    void getDeptType() {
        // 已由级联信息确定的层级不可再选择
        if(cascadeBean.getStreetId() != null){
            buildingItem4.setEnabled(false);
            buildingItem4.setBackgroundColor(context.getResources().getColor(R.color.colordark11));
            buildingItem4.setCompoundDrawables(null,null,null,null);
        }
        if(cascadeBean.getDeptId() != null){
            buildingItem5.setEnabled(false);
            buildingItem5.setBackgroundColor(context.getResources().getColor(R.color.colordark11));
            buildingItem5.setCompoundDrawables(null,null,null,null);
        }
        if(cascadeBean.getGridId() != null){
            buildingItem6.setEnabled(false);
            buildingItem6.setBackgroundColor(context.getResources().getColor(R.color.colordark11));
            buildingItem6.setCompoundDrawables(null,null,null,null);
        }
        if(cascadeBean.getMiroGridId() != null){
            buildingItem7.setEnabled(false);
            buildingItem7.setBackgroundColor(context.getResources().getColor(R.color.colordark11));
            buildingItem7.setCompoundDrawables(null,null,null,null);
        }

    }
    /**
     * Collects the children of the street whose id matches. An unknown id leaves deptList empty,
     * so the community dialog will not open.
     */
    void refreshDeptList(int streetId){
        deptList.clear();
        for(StreetTreeBean.DataBean streetDataBean : streetTreeList){
            if(streetDataBean.getDeptId() == streetId){
                deptList.addAll(streetDataBean.getChildren());
            }
        }
    }
    /**
     * Joins every grid id in the whole dept tree, not just the chosen community, into a comma list
     * for the request; for example, ids 3, 5 and 8 give "3,5,8", and no ids give "".
     */
    void refreshGridList(int deptId){
        gridList.clear();
        String gridIds = "";
        for(Integer gridId : deptChildren.getAllGridIds()){
            if(StringUtils.isEmpty(gridIds)){
                gridIds = gridId +"";
            }else {
                gridIds += ","+gridId;
            }
        }

        mParentPresenter.getCommunityList(deptId,gridIds);
        // Grids come from the root when its id matches, otherwise from the first-level child with
        // that id. Deeper levels are not searched, so a deeper id leaves gridList empty.
        if(deptChildren.getId() == deptId){
            gridList.addAll(deptChildren.getChildren());
        }else {
            for (DeptChildrenBean.DataBean deptChild : deptChildren.getChildren()) {
                if(deptChild.getId() == deptId){
                    gridList.addAll(deptChild.getChildren());
                }
            }
        }
    }
    /**
     * The deptId parameter hides the field. Only a grid already in gridList matches; then its
     * grid-list ids are joined, e.g. [11, 12] gives "11,12", districts are requested and its
     * children become the micro-grid options. With no match, no request is made and mirGridList
     * stays empty.
     */
    void refreshMirGrid(int deptId,int gridId){
        mirGridList.clear();
        for(DeptChildrenBean.DataBean gridData : gridList){
            if(gridData.getId() == gridId){
                String gridIds = "";
                for (Integer mGridId : gridData.getGridList()) {
                    if(StringUtils.isEmpty(gridIds)){
                        gridIds = mGridId +"";
                    }else {
                        gridIds += ","+mGridId;
                    }
                }
                mParentPresenter.getCommunityList(deptId,gridIds);
                mirGridList.addAll(gridData.getChildren());
            }
        }
    }
    /**
     * Passes the ids straight to the host presenter, which requests the districts for them.
     */
    void refreshCommunity(int deptId,String gridIds){
        mParentPresenter.getCommunityList(deptId,gridIds);

    }
}
