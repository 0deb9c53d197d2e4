/*
 * Builds a data-entry form for one resident from a table layout fetched for the user's department.
 * When the intent carries an existing record or a saved draft, it fills the form from that record,
 * then sends the collected values to the presenter to create or update the resident. initData
 * reads the cached user, department, street and grid trees from MMKV and requests the table.
 * getTableColumnList then creates one TextItemView per column, restores the street, department,
 * grid, micro-grid and community cascade, and fills saved values. saveData copies the views into
 * map2, which submit posts (uploading a picked photo first) and the draft button appends to the
 * cached "ResidentDraft" list instead.
 */
package com.mf.yunniu.grid.activity.grid.resident;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.GridListBean;
import com.mf.yunniu.grid.bean.MProvinceBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.bean.grid.car.AddCarBean;
import com.mf.yunniu.grid.bean.grid.resident.FocusPeopleType;
import com.mf.yunniu.grid.bean.grid.resident.HouseListBean;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.DictInfoContract;
import com.mf.yunniu.grid.contract.grid.resident.AddResidentsContract;
import com.mf.yunniu.utils.DateUtil;
import com.mf.yunniu.utils.IdCardNumberMethod;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.utils.ViewUtil;
import com.mf.yunniu.view.FocusPeopleEditDialog;
import com.mf.yunniu.view.MultipleSelectDialog;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.focus.AddFocusView;
import com.mf.yunniu.view.focus.FocusInfoView;
import com.mf.yunniu.view.table.TextItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

//居民新增
@RuntimePermissions
public class AddResidentsActivity extends MvpActivity<AddResidentsContract.AddResidentPresenter>
        implements AddResidentsContract.IAddResidentView, DictInfoContract.IDictInfoView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout showLayout;
    private Button saveBtn, saveDraftBtn;
    private Button cancelBtn;
    /**
     * The record being edited or the reopened draft, parsed from an intent extra into a generic
     * map; it stays null for a new resident. Gson turns every JSON number in such a map into a
     * Double, which is why ids below are read through Double.
     */
    Map<String, Object> tableValueBean;
    /**
     * Community options for the communityId dialog; getCommunityList replaces the whole list on
     * each response, and the dialog reads it when clicked.
     */
    List<SelectBean> selectBeanList = new ArrayList<>();
    /**
     * Shared focus-person options built by getDict in SELECT mode and reused by the multi-select
     * dialog; check marks are set from persons.
     */
    List<SelectBean> selectPersons = new ArrayList<>();
    /**
     * House options for the belongAddress dialog, rebuilt by getHouseList and emptied by
     * clearHouse.
     */
    List<SelectBean> selectBeanHouseList = new ArrayList<>();
    /**
     * mPicList holds the compressed paths of picked images and is replaced when the image viewer
     * returns a list.
     */
    private ArrayList<String> mPicList, mPicIdList;
    /**
     * Compressed path of the last picked photo; when non-empty, submit uploads it before saving,
     * and the draft button stores it.
     */
    String imgPath = "";
    private ArrayList<String> mPicDelIdList = new ArrayList<>();
    AddCarBean addCarBean = new AddCarBean();

    int activityType;//判断跳入的类型 1001.编辑居民 1002.草稿

    /**
     * Filled only by setViewItem. findViewIndexByField searches it by field name, so the first
     * column with a given field wins.
     */
    List<TableCoListBean.ColumnListBean> columnList = new ArrayList<>();
    List<TextItemView> viewList = new ArrayList<>();
    String communityName;
    CascadeBean cascadeBean;
    BaseBean baseBean;
    StreetTreeBean streetTreeBean;
    /**
     * age stays -1 until the ID-number watcher derives it from an 18-character number, and
     * saveData leaves "age" out while it is -1. deptId is the logged-in user's department, used
     * for the table request and every house query.
     */
    int streetId, communityId, deptId, age = -1;
    DictInfoContract.DictInfoPresenter dictInfoPresenter;
    /**
     * Cached department tree read from "deptTree"; refreshGridList takes grid children from it and
     * joins its grid ids for community queries.
     */
    DeptChildrenBean.DataBean deptChildren = new DeptChildrenBean.DataBean();
    List<StreetTreeBean.DataBean> streetTreeList = new ArrayList<>();//树形的街道列表
    List<StreetTreeBean.DataBean> buildingList = new ArrayList<>();//楼栋
    List<StreetTreeBean.DataBean> communityList = new ArrayList<>();//小区
    List<StreetTreeBean.DataBean> deptList = new ArrayList<>();
    /**
     * gridList is filled by refreshGridList and mirGridList by refreshMirGrid. The click handlers
     * read them when clicked, so a refresh changes the options without rebinding listeners.
     */
    List<DeptChildrenBean.DataBean> gridList = new ArrayList<>();//网格列表
    List<DeptChildrenBean.DataBean> mirGridList = new ArrayList<>();  //微格列表
    List<HouseListBean.DataBean> houseList = new ArrayList<>();
    List<StreetTreeBean.DataBean> roomList = new ArrayList<>();
    /**
     * Saved focus-person codes, split from the stored comma list when the record is shown. They
     * pre-check options and refill AddFocusViews when the dialog is reopened.
     */
    String[] persons;
    String personsStr;
    /**
     * Created once by initFocusPeopleEditDialog and reused afterwards; onDestroy calls dispatch on
     * each AddFocusView still in it.
     */
    FocusPeopleEditDialog focusPeopleEditDialog;

    /**
     * Label choices keyed by label id as text, with the chosen label detail id as value, sent as
     * "selectLabelData". For example, picking item 42 in column "label_7" stores "7" → 42.
     */
    Map<String, Integer> map = new HashMap<>();
    /**
     * Request body built up over the screen's life: tableId, optional houseId and residentId, each
     * form value with "text_" display labels, census, selectLabelData and age. It is serialized
     * for save, update and drafts, and it is reused across taps.
     */
    Map<String, Object> map2 = new HashMap<>();
    /**
     * Holds province, city, area, number, hometown and relation. It gets a default when a
     * censusCity column exists and is sent as "census" only when non-empty.
     */
    Map<String, Object> mapCensus = new HashMap<>(); //户籍所在地

    /**
     * Parts of the edited record read in initData: labelDetailList rows restore label choices,
     * census restores residence fields, and house builds the belongAddress text.
     */
    List<Map<String, Object>> labelDetailList;
    Map<String, Object> census;
    Map<String, Object> house;

    /**
     * Filled by getPCA. The three option lists are parallel: options2Items.get(i) holds the cities
     * of province i, and options3Items.get(i).get(j) holds the areas of city j.
     */
    private List<MProvinceBean.DistrictsBeanXXX.DistrictsBeanXX> provinceList = new ArrayList<>();
    private ArrayList<String> options1Items = new ArrayList<>();    // 省
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();   // 市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();   // 区

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_residents;
    }

    @Override
    public void initView() {
        // Finds the fixed header and button views and routes all four buttons and the back arrow
        // to onClick.
        vStatusBar = findViewById(R.id.v_status_bar);

        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        showLayout = findViewById(R.id.show_layout);
        saveDraftBtn = findViewById(R.id.save_draft);
        saveBtn = findViewById(R.id.car_save_btn);
        cancelBtn = findViewById(R.id.car_cancel_btn);
        cancelBtn.setOnClickListener(this);
        saveDraftBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvTitle.setText("居民管理");

        // 1001 (an edited record) shows cancel and hides the draft button. 1002 (a reopened draft)
        // and a new entry get the same draft and confirm layout.
        if (activityType == 1001) {
            cancelBtn.setVisibility(View.VISIBLE);
            saveDraftBtn.setVisibility(View.GONE);
            saveBtn.setText("保存");
        } else if (activityType == 1002) {
            cancelBtn.setVisibility(View.GONE);
            saveDraftBtn.setVisibility(View.VISIBLE);
            saveBtn.setText("确认新增");
        } else {
            cancelBtn.setVisibility(View.GONE);
            saveDraftBtn.setVisibility(View.VISIBLE);
            saveBtn.setText("确认新增");
        }
    }

    @Override
    protected AddResidentsContract.AddResidentPresenter createPresenter() {
        return new AddResidentsContract.AddResidentPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each AddFocusView left in the focus dialog gets dispatch before the dict presenter
        // created in initData is detached.
        if(focusPeopleEditDialog != null)
        {
            for(AddFocusView view : focusPeopleEditDialog.getList())
            {
                view.dispatch();
            }
        }
        dictInfoPresenter.detachView();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // The dictionary presenter is separate from mPresenter. Its getDict callbacks come back to
        // this activity with the view they were asked for.
        dictInfoPresenter = new DictInfoContract.DictInfoPresenter();
        dictInfoPresenter.attachView(this);
        // Clears any address left by an earlier record; an edited record sets it again at the end
        // of this method.
        MMKVUtils.removeKey("liveAddress");
        // Table id 101 goes with every save, update and draft.
        map2.put("tableId", 101);
        // Opened from the tree at a room, the resident lives in that house.
        if (getIntent().hasExtra("houseId")) {
            map2.put("houseId", getIntent().getIntExtra("houseId", 0));
        }
        // These cached JSON values must be present: deptId below dereferences baseBean's nested
        // data, and streetTree's data is copied into streetTreeList.
        baseBean = gson.fromJson(MMKVUtils.getString("baseBean"), BaseBean.class);
        deptChildren = gson.fromJson(MMKVUtils.getString("deptTree"), DeptChildrenBean.DataBean.class);
        // Uses the cached cascade selection or an empty one; a reopened draft replaces it with its
        // own.
        if (StringUtils.isNotEmpty(MMKVUtils.getString("cascadeBean"))) {
            cascadeBean = gson.fromJson(MMKVUtils.getString("cascadeBean"), CascadeBean.class);
        } else {
            cascadeBean = new CascadeBean();
        }

        mPicIdList = new ArrayList<>();
        mPicList = new ArrayList<>();

        deptId = baseBean.getData().getInfo().getDeptId();
        // The reply reaches getTableColumnList, which reads tableValueBean and cascadeBean. Both
        // are set later in this method, so the table must arrive after initData returns.
        mPresenter.getTable(deptId);
        streetTreeBean = gson.fromJson(MMKVUtils.getString("streetTree"), StreetTreeBean.class);
        streetTreeList.addAll(streetTreeBean.getData());

        // A "tableValue" extra means editing an existing record. When both extras are present, the
        // draft check below runs second and wins.
        String resident = getIntent().getStringExtra("tableValue");
        if (null != resident) {
            activityType = 1001;
            tableValueBean = gson.fromJson(resident, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        String ResidentDraft = getIntent().getStringExtra("ResidentDraft");
        if (null != ResidentDraft) {
            activityType = 1002;
            tableValueBean = gson.fromJson(ResidentDraft, new TypeToken<Map<String, Object>>() {
            }.getType());
            // A draft restores its photo path, its cascade selection and its label choices, all
            // written by the draft branch of onClick.
            if (tableValueBean.containsKey("imgPath")) {
                imgPath = tableValueBean.get("imgPath").toString();
            }
            Object bean = tableValueBean.get("cascadeBean");
            // The draft stored cascadeBean as a JSON string, so toString returns that JSON and can
            // be parsed again.
            cascadeBean = gson.fromJson(bean.toString(), CascadeBean.class);
            Object labelData = tableValueBean.get("selectLabelData");
            if (labelData instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) labelData).entrySet()) {
                    if (null != entry.getKey() && null != entry.getValue()) {
                        // Values come back as Double, so 42.0 becomes "42.0" and then 42.
                        map.put(entry.getKey().toString(), (int) Double.parseDouble(entry.getValue().toString()));
                    }
                }
            }
        }
        if (null != tableValueBean) {
            Object residentId = tableValueBean.get("residentId");
            if (null != residentId) {
                // A residentId such as 1234.0 becomes 1234L. Its presence makes submit and upload
                // call update instead of save.
                map2.put("residentId", ((Double) residentId).longValue());
            }

            // Each cast is wrapped on its own, so a ClassCastException is logged and leaves only
            // that one field null.
            try {
                labelDetailList = (List<Map<String, Object>>) tableValueBean.get("labelDetailList");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                census = (Map<String, Object>) tableValueBean.get("census");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                house = (Map<String, Object>) tableValueBean.get("house");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                // Stored in MMKV so that setViewData can later put it into the belongAddress
                // column.
                MMKVUtils.putString("liveAddress", (String) tableValueBean.get("liveAddress"));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void getCommunityList(CommunityListBean bean) {
        // The list is replaced rather than appended, so options from an earlier grid or department
        // don't linger.
        selectBeanList.clear();
        for (CommunityListBean.DataBean communityBean : bean.getData()) {
            selectBeanList.add(new SelectBean(communityBean.getName(), communityBean.getId()));
        }
    }

    @Override
    public void upload(UpLoadResultBean bean) {
        // After a successful upload, the returned URL becomes the avatar and the save continues
        // exactly as in submit. Any other code stops the save silently.
        if (bean.getCode() == 200) {
            map2.put("avatar", bean.getData().getUrl());
            if (map2.containsKey("residentId")) {
                mPresenter.updateDate(gson.toJson(map2));
            } else {
                mPresenter.saveData(gson.toJson(map2));
            }
        }
    }

    @Override
    public void getTableColumnList(TableCoListBean bean) {
        getView(bean);
    }

    private void setViewData() {
        // Keys with no matching column (residentId, census, house) and null or empty values are
        // skipped. Each remaining value fills its view according to the column's fieldType.
        for (String key : tableValueBean.keySet()) {
            Object jsonBean = tableValueBean.get(key);
            if (null != jsonBean && jsonBean.toString().length() > 0) {
                int index = findViewIndexByField(key);
                if (index >= 0) {
                    TextItemView textItemView = viewList.get(index);
                    TableCoListBean.ColumnListBean columnListBean = columnList.get(index);

                    switch (columnListBean.getFieldType()) {
                        case "imageSimple":
                            textItemView.setImageVisibility(true);
                            // Loads the saved photo URL into the image slot without Glide's disk
                            // cache.
                            Glide.with(context).load(jsonBean).diskCacheStrategy(DiskCacheStrategy.NONE).into(textItemView.getShowImageView());
                            break;
                        case "select":
                            // Select ids arrive as Double (12.0 → 12) and go into the tag, which
                            // saveData sends back unchanged.
                            int id = (int) Double.parseDouble(jsonBean.toString());
                            textItemView.getTextView().setTag(id);
                            switch (columnListBean.getField()) {
                                // Cascade fields update cascadeBean and load the next level, as a
                                // dialog pick would, but without clearing lower levels.
                                case "deptId":
                                    cascadeBean.setDeptId(id);
                                    cascadeBean.setDeptName(getDeptName(id));
                                    textItemView.setText(cascadeBean.getDeptName());
                                    refreshGridList(id);
                                    break;
                                // refreshMirGrid searches gridList, which is filled when deptId is
                                // handled, so this depends on deptId coming first in the record's
                                // key order.
                                case "gridId":
                                    cascadeBean.setGridId(id);
                                    cascadeBean.setGridName(getGridName(id));
                                    textItemView.setText(cascadeBean.getGridName());
                                    refreshMirGrid(cascadeBean.getDeptId(), id);
                                    getHouse();
                                    break;
                                case "microGridId":
                                    cascadeBean.setMiroGridId(id);
                                    cascadeBean.setMiroGridName(getGridName(id));
                                    textItemView.setText(cascadeBean.getMiroGridName());
                                    refreshCommunity(cascadeBean.getDeptId(), id+"");
                                    getHouse();
                                    break;
                                case "communityId":
                                    communityId = id;
                                    communityName = getCommunityName(id);
                                    textItemView.setText(communityName);
                                    getHouse();
                                    break;
                                // With a house object, the text joins its building, unit and room,
                                // e.g. "A", "2", "501" → "A2501", and missing parts are skipped.
                                // Otherwise the saved "text_belongAddress" label is shown.
                                case "belongAddress":
                                    Object buildingName = null;
                                    Object unit = null;
                                    Object room = null;
                                    if(null != house)
                                    {
                                        buildingName = house.get("buildingName");
                                        unit = house.get("unit");
                                        room = house.get("room");
                                        String address = "" + (null == buildingName ? "" : buildingName)
                                            + (null == unit ? "" : unit)
                                            + (null == room ? "" : room);
                                        textItemView.setText(address);
                                    }
                                    else
                                    {
                                        Object label = tableValueBean.get("text_" + key);
                                        textItemView.setText(null == label ? "" : label.toString());
                                    }
                                    break;
                                default:
                                    // Other selects show the item name from the column's own label
                                    // details whose id matches, or "" if none does.
                                    textItemView.setText(getSelectValue(id, columnListBean.getLabelDetailData()));
                                    break;
                            }
                            break;
                        case "dict":
                            // A number such as 1.0 becomes "1" so it can match dict values. The
                            // label is filled later when getDict answers in SHOW mode.
                            if(jsonBean instanceof Double)
                            {
                                jsonBean = ""+((Double)jsonBean).intValue();
                            }
                            textItemView.getTextView().setTag(jsonBean);
                            dictInfoPresenter.getDict(columnListBean.getDictQueryKey().toString(), textItemView, DictInfoContract.DictUseTo.SHOW);
                            break;
                        case "number":
                            // Gson's Double is shown as an integer, so 25.0 shows "25" and any
                            // fraction is dropped.
                            if(jsonBean instanceof Double)
                            {
                                jsonBean = ""+((Double)jsonBean).intValue();
                            }
                            textItemView.setInfo(jsonBean.toString());
                            break;
                        default:
                            textItemView.setContentText(jsonBean.toString());
                            break;
                    }
                }
            }
        }
        // After the values are set, every belongAddress column gets the liveAddress text stored in
        // MMKV by initData.
        for (int i = 0; i < viewList.size(); i++) {
            TextItemView textItemView = viewList.get(i);
            if (columnList.get(i).getField().equals("belongAddress")) {
                textItemView.setContentText(MMKVUtils.getString("liveAddress"));
            }
        }
        // Label choices and residence data live in separate structures of the record, so they are
        // filled after the column values.
        setLabelDetail();
        setCensus();
    }

    private void setLabelDetail() {
        // For each row with a labelId, the column "label_<id>" shows itemName. The choice is put
        // into map only if a draft hasn't already set it, so a draft's choice wins. For example,
        // labelId 7.0 with detail 42.0 gives "7" → 42.
        if(null != labelDetailList)
        {
            for(Map<String, Object> labelDetail : labelDetailList)
            {
                Object labelId = labelDetail.get("labelId");
                if(null != labelId)
                {
                    int id = (int) Double.parseDouble(labelId.toString());
                    int index = findViewIndexByField("label_" + id);
                    if (index >= 0) {
                        TextItemView textItemView = viewList.get(index);
                        Object itemName = labelDetail.get("itemName");
                        if(null != itemName)
                        {
                            textItemView.setText(itemName.toString());
                            if(!map.containsKey(id + ""))
                            {
                                Object labelDetailId = labelDetail.get("labelDetailId");
                                if(null != labelDetailId)
                                {
                                    int labelDetailIdInt = (int) Double.parseDouble(labelDetailId.toString());
                                    map.put(id + "", labelDetailIdInt);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void setCensus() {
        // The residence text and mapCensus change only when province, city and area are all
        // present. Hometown, number and relation are only displayed, and saveData reads them back
        // from the views.
        if(null != census)
        {
            Object province = census.get("province");
            Object city = census.get("city");
            Object area = census.get("area");
            if(null != province && null != city && null != area)
            {
                mapCensus.put("province", province.toString());
                mapCensus.put("city", city.toString());
                mapCensus.put("area", area.toString());
                int index = findViewIndexByField("censusCity");
                if (index >= 0) {
                    TextItemView textItemView = viewList.get(index);
                    textItemView.setText(province.toString()+city.toString()+area.toString());
                }
            }

            Object hometown = census.get("hometown");
            if(null != hometown)
            {
                int index = findViewIndexByField("censusHometown");
                if (index >= 0) {
                    TextItemView textItemView = viewList.get(index);
                    textItemView.setText(hometown.toString());
                }
            }

            Object number = census.get("number");
            if(null != number)
            {
                int index = findViewIndexByField("censusNumber");
                if (index >= 0) {
                    TextItemView textItemView = viewList.get(index);
                    textItemView.setText(number.toString());
                }
            }

            Object relation = census.get("relation");
            if(null != relation)
            {
                int index = findViewIndexByField("censusRelation");
                if (index >= 0) {
                    TextItemView textItemView = viewList.get(index);
                    textItemView.setText(relation.toString());
                }
            }
        }
    }

    /**
     * Searches the cached grid list two levels deep (grids and their children) and returns the
     * label of the first id match, or "" when there is none.
     */
    public String getGridName(int id) {
        String s = MMKVUtils.getString("gridList");
        List<GridListBean.DataBean> gridList = gson.fromJson(s, GridListBean.class).getData();
        for (GridListBean.DataBean dataBean : gridList) {
            if (id == dataBean.getId()) {
                return dataBean.getLabel();
            }
            for (GridListBean.DataBean.ChildrenBean childrenBean : dataBean.getChildren()) {
                if (id == childrenBean.getId()) {
                    return childrenBean.getLabel();
                }
            }
        }
        return "";
    }

    /**
     * Looks only at the second level of the street tree (the departments under each street) and
     * returns "" when no department matches.
     */
    public String getDeptName(int id) {
        String s = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBean = gson.fromJson(s, StreetTreeBean.class);
        for (StreetTreeBean.DataBean dataBean : streetTreeBean.getData()) {
            for (StreetTreeBean.DataBean childrenBean : dataBean.getChildren()) {
                if (id == childrenBean.getDeptId()) {
                    return childrenBean.getDeptName();
                }
            }
        }
        return "";
    }

    /**
     * Searches the cached community list from MMKV and returns "" when no id matches.
     */
    public String getCommunityName(int id) {
        String s = MMKVUtils.getString("communityList");
        CommunityListBean communityListBean = gson.fromJson(s, CommunityListBean.class);
        for (CommunityListBean.DataBean dataBean : communityListBean.getData()) {
            if (id == dataBean.getId()) {
                return dataBean.getName();
            }
        }
        return "";
    }

    @Override
    public void getDict(String type, List<TypeBean.DataBean> dictList, View view, DictInfoContract.DictUseTo useTo) {
        TextItemView textItemView = (TextItemView) view;
        Object tag = textItemView.getTextView().getTag();
        if(useTo == DictInfoContract.DictUseTo.SHOW)
        {
            if(type.equals("focus_person"))
            {
                // The tag is a comma list such as "3,12" and is wrapped as ",3,12,". Each value is
                // then replaced only as a whole token: with 3→A and 12→B, ",A,B," trims to "A,B".
                String personList = "," + tag + ",";
                personsStr = (String)tag;
                persons = personsStr.split(",");
                // Only options already added by the SELECT reply are checked here. The SELECT
                // branch checks against persons itself, so either reply order ends with the saved
                // codes checked.
                for (SelectBean bean : selectPersons) {
                    for (int j = 0; j < persons.length; j++) {
                        if (bean.getValue().equals(persons[j])) {
                            bean.setCheck(true);
                        }
                    }
                }
                for (TypeBean.DataBean dict : dictList) {
                    personList = personList.replace("," + dict.getDictValue() + ",",
                            "," + dict.getDictLabel() + ",");
                }
                textItemView.setInfo(personList.substring(1, personList.length() - 1));

                // 需要把保存好的重点人群专项，给显示出来。这里需要通过 TextView 的 Tag 记录来获得
                setFocusPeople(textItemView, tag.toString());
            }
            else if(type.equals("sys_user_sex"))
            {
                // Tag "1" shows 女; any other value shows 男 (the ID-number check stores 男 as 0, 女 as 1).
                if(tag.equals("1"))
                {
                    textItemView.setInfo("女");
                }
                else
                {
                    textItemView.setInfo("男");
                }
            }
            else
            {
                // Other dicts show the label whose value equals the tag, or "" when none matches.
                textItemView.setInfo(getDictLabel(dictList, tag.toString()));
            }
        }
        else
        {
            // Up to four options (except focus_person) become radio buttons; a check copies the
            // button's text and dict value into the text view for saveData. Five or more options,
            // or focus_person, open a dialog instead.
            if (dictList.size() <= 4 && !type.equals("focus_person")) {
                textItemView.setLayoutVisibility(5);
                for (TypeBean.DataBean dict : dictList) {
                    textItemView.addRadioButton(dict.getDictValue(), dict.getDictLabel());
                }
                textItemView.getRadioGroup().setOnCheckedChangeListener((group, checkedId) -> {
                    RadioButton radioButton = textItemView.getRadioGroup().findViewById(checkedId);
                    textItemView.getTextView().setText(radioButton.getText());
                    textItemView.getTextView().setTag(radioButton.getTag());
                });
            } else {
                textItemView.setLayoutVisibility(2);
                List<SelectBean> dictListQuery = new ArrayList<>();
                for (TypeBean.DataBean dict : dictList) {
                    SelectBean bean = new SelectBean();
                    bean.setName(dict.getDictLabel());
                    bean.setValue(dict.getDictValue());
                    // Focus-person options go into the shared selectPersons for the multi-select
                    // dialog; every other dict gets its own list captured by the click handler.
                    if(type.equals("focus_person"))
                    {
                        if (persons != null) {
                            for (int j = 0; j < persons.length; j++) {
                                if (bean.getValue().equals(persons[j])) {
                                    bean.setCheck(true);
                                }
                            }
                        }
                        selectPersons.add(bean);
                    }
                    else
                    {
                        dictListQuery.add(bean);
                    }
                }
                if(type.equals("focus_person"))
                {
                    textItemView.setOnClickListener(v -> showMultipleCheckDialog(textItemView, selectPersons));
                }
                else
                {
                    textItemView.setOnClickListener(v -> showDilog(textItemView.getTextView(), dictListQuery, "dict"));
                }
            }
        }
    }

    /**
     * Linear search by dict value; a null value or no match gives "".
     */
    private String getDictLabel(List<TypeBean.DataBean> dictList, String value)
    {
        if(null != value)
        {
            for (TypeBean.DataBean dict : dictList)
            {
                if (value.equals(dict.getDictValue()))
                {
                    return dict.getDictLabel();
                }
            }
        }
        return "";
    }

    // 根据重点人群类型填充各专项的信息视图
    private void setFocusPeople(TextItemView textItemView, String tag)
    {
        // Each recognized code gets an info view when the record holds data under that type's
        // field. Code "12" gets one even with no data, and unrecognized codes are ignored.
        String[] focusPeopleTypes = tag.split(",");

        for(String pt : focusPeopleTypes)
        {
            FocusPeopleType focusPeopleType = FocusPeopleType.typeOf(pt);
            if(null != focusPeopleType)
            {
                Object value = tableValueBean.get(focusPeopleType.getFiled());
                if(null != value)
                {
                    setFocusInfoView(textItemView, focusPeopleType, value);
                }
                else
                {
                    if(pt.equals("12"))
                    {
                        setFocusInfoView(textItemView, focusPeopleType, value);
                    }
                }
            }
        }
    }

    @Override
    public void getResult(BaseResponse bean) {
        // On code 200 it posts the update event and returns RESULT_OK only when the caller passed
        // "position", then closes. Any other code leaves the form open.
        if (bean.getCode() == 200) {
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            showMsg("保存成功");
            if(getIntent().hasExtra("position"))
            {
                setResult(Activity.RESULT_OK, getIntent());
            }
            finish();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Failed requests are only logged and the form stays as it is.
        Log.d("residentlog", "getWallPaperFailed: " + e.getMessage());
    }

    @Override
    public void getPCA(MProvinceBean bean) {
        provinceList.clear();
        provinceList.addAll(bean.getDistricts().get(0).getDistricts());

        options2Items.clear();
        options3Items.clear();
        options1Items.clear();
        for (int i = 0; i < provinceList.size(); i++) {
            options1Items.add(provinceList.get(i).getName());
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaArrayList3 = new ArrayList<>();
            for (int j = 0; j < provinceList.get(i).getDistricts().size(); j++) {
                cityList.add(provinceList.get(i).getDistricts().get(j).getName());
                ArrayList<String> areaList = new ArrayList<>();
                for (int k = 0; k < provinceList.get(i).getDistricts().get(j).getDistricts().size(); k++) {
                    areaList.add(provinceList.get(i).getDistricts().get(j).getDistricts().get(k).getName());
                }
                areaArrayList3.add(areaList);
            }
            options2Items.add(cityList);
            options3Items.add(areaArrayList3);
        }
    }

    @Override
    public void getHouseList(HouseListBean bean) {
        // Both the house beans and the dialog options are rebuilt; each option's id is the
        // houseId, which saveData later reads from the view tag.
        houseList.clear();
        houseList.addAll(bean.getData());
        selectBeanHouseList.clear();
        for (HouseListBean.DataBean dataBean : bean.getData()) {
            selectBeanHouseList.add(new SelectBean(dataBean.getName(), dataBean.getHouseId()));
        }
    }


    /**
     * Returns "" for a null list or when no label detail has the id.
     */
    private String getSelectValue(int id, List<TableCoListBean.ColumnListBean.LabelDetailDataBean> data)
    {
        if(null == data)
        {
            return "";
        }
        for (TableCoListBean.ColumnListBean.LabelDetailDataBean dict : data)
        {
            if (dict.getId() == id)
            {
                return dict.getItemName();
            }
        }
        return "";
    }

    //根据field 获取对应视图在列表中的下标
    private int findViewIndexByField(String id) {
        // Returns the position of the first column with this field, which is also its index in
        // viewList, or -1. Callers check for -1 because the table layout decides which fields
        // exist.
        int count = 0;
        for (TableCoListBean.ColumnListBean bean : columnList) {
            if (id.equals(bean.getField())) {
                return count;
            }
            count++;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Confirm validates, copies the views into map2 and submits. The draft button skips
        // validation, and cancel and back just close.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.car_save_btn) {
            if (checkData()) {
                saveData();
                submit();
            }
        } else if (id == R.id.car_cancel_btn) {
            finish();
        } else if (id == R.id.save_draft) {
            // The draft is map2 plus the photo path, cascadeBean as JSON, the save time as
            // "yyyy-MM-dd HH:mm" and previousName. It is appended as a new entry to the cached
            // list, and a reopened draft is parsed from the same JSON in initData.
            saveData();
            map2.put("imgPath", imgPath);
            map2.put("cascadeBean", gson.toJson(cascadeBean));
            map2.put("saveTime", DateUtil.dateTostr(new Date(), "yyyy-MM-dd HH:mm"));
            map2.put("previousName", MMKVUtils.getString("previousName"));
            String tableBeanJson = gson.toJson(map2);
            List<String> tableInfo = MMKVUtils.getArray(context, "ResidentDraft", String.class);
            tableInfo.add(tableBeanJson);
            MMKVUtils.setArray(context, tableInfo, "ResidentDraft");
            setResult(Activity.RESULT_OK, getIntent());
            showMsg("草稿保存完成！");
            finish();
        }
    }

    private boolean checkData() {
        //遍历每一项，检查必填项
        int index = 0;
        // Walks columns and views by the same index. Required text, number and idcard fields need
        // content; required select, dict, date and datetime fields need chosen text. The first
        // failure shows its message and stops the walk.
        for (TableCoListBean.ColumnListBean column : columnList) {
            TextItemView textItemView = viewList.get(index);
            if (column.isFormRequired()) {
                //输入框为空提示
                if (column.getFieldType().equals("text") || "number".equals(column.getFieldType()) || "idcard".equals(column.getFieldType())) {
                    if (StringUtils.isEmpty(textItemView.getContentText())) {
                        showMsg("请填写" + column.getFieldName());
                        return false;
                    }
                } else if ("select".equals(column.getFieldType()) || "dict".equals(column.getFieldType()) || "date".equals(column.getFieldType()) ||"datetime".equals(column.getFieldType())) {
                    if (StringUtils.isEmpty(textItemView.getSelectText())) {
                        showMsg("请选择" + column.getFieldName());
                        return false;
                    }
                }
            }
            //检查身份证号
            if (column.getFieldType().equals("idcard") && StringUtils.isNotEmpty(textItemView.getContentText()) && (!StringUtils.isIDNumber(textItemView.getContentText()) || textItemView.getContentText().length() < 18)) {
                showMsg("身份证号码输入有误请重新输入");
                return false;
            }
            //检查手机号
            if (column.getField().equals("phone") && StringUtils.isNotEmpty(textItemView.getContentText()) && textItemView.getContentText().length() != 11) {
                showMsg("联系方式输入错误，请重新输入");
                return false;
            }
            index++;
        }
        return true;
    }

    private boolean saveData() {
        //1. 遍历每个of field 是number/text/idcard 填充字符串到map[of.field] 对应输入框的值
        int index = 0;
        // Only writes into map2, so keys set by an earlier tap stay unless overwritten. Empty
        // selects and dates add nothing, except houseId, which is always written. The method
        // always returns true.
        for (TableCoListBean.ColumnListBean column : columnList) {
            TextItemView textItemView = viewList.get(index);
            if (column.getFieldType().equals("text") || "idcard".equals(column.getFieldType()) || "number".equals(column.getFieldType())) {
                map2.put(column.getField(), textItemView.getContentText());
                if(column.getField().equals("censusNumber"))
                {
                    mapCensus.put("number", textItemView.getContentText());
                }
                else if(column.getField().equals("censusHometown"))
                {
                    mapCensus.put("hometown", textItemView.getContentText());
                }
            } else if (column.getFieldType().equals("select")) {
                // Cascade fields take ids and names from cascadeBean rather than the view tag.
                // Grid, micro-grid and community are written only once chosen.
                if (column.getField().equals("deptId")) {
                    map2.put(column.getField(), cascadeBean.getDeptId());
                    map2.put("text_" + column.getField(), cascadeBean.getDeptName());
                } else if (column.getField().equals("gridId") && null != cascadeBean.getGridId()) {
                    map2.put(column.getField(), cascadeBean.getGridId());
                    map2.put("text_" + column.getField(), cascadeBean.getGridName());
                } else if (column.getField().equals("microGridId") && null != cascadeBean.getMiroGridId()) {
                    map2.put(column.getField(), cascadeBean.getMiroGridId());
                    map2.put("text_" + column.getField(), cascadeBean.getMiroGridName());
                } else if (column.getField().equals("communityId") && StringUtils.isNotEmpty(communityName)) {
                    map2.put(column.getField(), communityId);
                    map2.put("text_" + column.getField(), communityName);
                } else if (column.getField().equals("houseId")) {
                    // The house id is whatever tag the belongAddress dialog set, together with the
                    // shown text.
                    map2.put(column.getField(), textItemView.getTextView().getTag());
                    map2.put("text_" + column.getField(), textItemView.getSelectText());
                } else {
                    if(StringUtils.isNotEmpty(textItemView.getSelectText()))
                    {
                        map2.put(column.getField(), textItemView.getTextView().getTag());
                    }
                }
            } else if ("dict".equals(column.getFieldType())) {
                if(StringUtils.isNotEmpty(textItemView.getSelectText()))
                {
                    map2.put(column.getField(), textItemView.getTextView().getTag());
                    if(column.getField().equals("censusRelation"))
                    {
                        mapCensus.put("relation", textItemView.getSelectText());
                    }
                    else if(column.getField().equals("focusPerson"))
                    {
                        // 重点人群
                        String fpStr = (String)textItemView.getTextView().getTag();
                        if(StringUtils.isEmpty(fpStr))
                        {
                            // 如果是空则
                            map2.put("focusPerson", "");
                        }
                        else
                        {
                            // 如果不是空则保存
                            map2.put("focusPerson", fpStr);
                        }

                        // 需要把所有的数据，进行数据存库保存
                        // 手动获得内容
                        map2.put("text_focusPerson", textItemView.getSelectText());

                        LinearLayout showWrap = textItemView.getExtraView();
                        // Each shown focus-person info view adds its own entry to map2.
                        putMapFocusPersonView(showWrap);
                    }
                    else if(column.getField().equals("education"))
                    {
                        map2.put("text_education", textItemView.getSelectText());
                    }
                    else if(column.getField().equals("sex"))
                    {
                        map2.put("text_sex", textItemView.getSelectText());
                    }
                }
            }
            else if("date".equals(column.getFieldType()) || "datetime".equals(column.getFieldType()))
            {
                if(StringUtils.isNotEmpty(textItemView.getSelectText()))
                {
                    map2.put(column.getField(), textItemView.getSelectText());
                }
            }
            index++;
        }
        // Because map2 is reused, a stale "age" from an earlier tap is removed when no ID number
        // has produced one.
        if (age == -1) {
            map2.remove("age");
        } else {
            map2.put("age", age);
        }
        // selectLabelData is sent only when at least one label has been chosen.
        if (map.size() == 0) {
            map2.remove("selectLabelData");
        } else {
            map2.put("selectLabelData", map);
        }

        // 保存 户籍所在地 Map
        if (mapCensus.size() == 0) {
            map2.remove("census");
        } else {
            map2.put("census", mapCensus);
        }

        // previousName comes from MMKV rather than from a form column.
        String previousName = MMKVUtils.getString("previousName");
        if (StringUtils.isNotEmpty(previousName)) {
            map2.put("previousName", previousName);
        }
        // 如果重点人群为空则置为空字符串
        if(StringUtils.isEmpty((String)map2.get("focusPerson")))
        {
            map2.put("focusPerson", "");
        }
        return true;
    }

    private void submit() {
        // With a photo, the upload goes first and upload() performs the save. Without one,
        // residentId decides between update and save.
        if (StringUtils.isNotEmpty(imgPath)) {
            mPresenter.updateImg(imgPath, "file");
        } else {
            if (map2.containsKey("residentId")) {
                mPresenter.updateDate(gson.toJson(map2));
            } else {
                mPresenter.saveData(gson.toJson(map2));
            }
        }
    }



    private void putMapFocusPersonView(LinearLayout showWrap)
    {
        // Every child of the extra view must be a FocusInfoView whose tag is the field name set in
        // setFocusInfoView. Its data is stored under that field.
        for(int i = 0; i < showWrap.getChildCount(); i++)
        {
            FocusInfoView iv = (FocusInfoView) showWrap.getChildAt(i);
            map2.put(iv.getTag().toString(), iv.getData());
        }
    }

    //查看照片
    private void viewPluImg(int position) {
        // Opens the viewer without delete; onActivityResult replaces mPicList when the viewer
        // returns RESULT_CODE_VIEW_IMG.
        Intent to = new Intent(this, PlusImageActivity.class);
        to.putStringArrayListExtra("img_list", mPicList);
        to.putExtra("position", position);
        to.putExtra("need_delete", false);
        startActivityForResult(to, CommonConstant.REQUEST_CODE_MAIN);
    }

    //选择图片
    private void selectPic(int max) {
        // The picker's result comes back to onActivityResult as PictureConfig.CHOOSE_REQUEST.
        PictureSelectorConfig.initMultiConfig(this, max);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshAdapter(List<LocalMedia> localMedia) {
        // Only compressed items are used. imgPath ends as the last compressed path, and every
        // imageSimple column shows the bitmap decoded from it.
        for (LocalMedia bean : localMedia) {
            if (bean.isCompressed()) {
                imgPath = bean.getCompressPath();
                mPicList.add(bean.getCompressPath());
                int index = 0;
                for (TableCoListBean.ColumnListBean column : columnList) {
                    if (column.getFieldType().equals("imageSimple")) {
                        //1、显示图片
                        TextItemView textItemView = viewList.get(index);
                        textItemView.setImageVisibility(true);
                        textItemView.getShowImageView().setImageBitmap(BitmapFactory.decodeFile(imgPath));
                    }
                    index++;
                }
            }
        }
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.INTERNET})
    void readAndWrite() {
        selectPic(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to the generated dispatcher, which then calls readAndWrite
        // when the permissions were granted.
        AddResidentsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                refreshAdapter(localMedia);
            }
        }
        // Checked apart from RESULT_OK because the viewer answers with its own result code; the
        // returned list replaces the picked paths.
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> list = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(list);
        }
    }

    //根据表格配置生成视图
    void getView(TableCoListBean tableCoListBean) {
        // columnList and viewList are parallel: position i in both belongs to the same column, and
        // every index lookup in this class depends on that.
        columnList.clear();
        viewList.clear();
        // Each category adds a header and then its columns; the general columns follow under a
        // fixed "其他信息" header. A non-200 reply builds no columns, but the cascade restore still
        // runs.
        if (tableCoListBean.getCode() == 200) {
            for (TableCoListBean.DataBean.CategoryColumnListBean categoryColumn : tableCoListBean.getData().getCategoryColumnList()) {
                showLayout.addView(ViewUtil.categoryView(context, categoryColumn.getCategoryName()));
                for (TableCoListBean.ColumnListBean column : categoryColumn.getColumnList()) {
                    setViewItem(column);
                }
            }
            showLayout.addView(ViewUtil.categoryView(context, "其他信息"));
            for (TableCoListBean.ColumnListBean generalColumn : tableCoListBean.getData().getGeneralColumnList()) {
                setViewItem(generalColumn);
            }
        }
        // The cascade is restored only after the views exist because it finds them by field. The
        // record values come last so they override what the restore shows.
        getDeptType();

        if (null != tableValueBean) {
            setViewData();
        }
    }



    // 设置单个子项的输入框
    private void setViewItem(TableCoListBean.ColumnListBean columnListBean)
    {
        // Every column starts as a plain text input; the type checks below switch the layout mode
        // (2 for pickers and dialogs, 3 for an image, 5 for radio buttons).
        TextItemView textItemView = new TextItemView(context);
        textItemView.setLayoutVisibility(1);
        textItemView.setTitleText(columnListBean.getFieldName());
        textItemView.setContentHintText("请输入" + columnListBean.getFieldName());
        // The view's id is the column id from the table layout.
        textItemView.setId(columnListBean.getId());
        if (columnListBean.isFormRequired()) {
            textItemView.setStarVisibility(true);
        } else {
            textItemView.setStarVisibility(false);
        }

        if(columnListBean.getFieldType().equals("number"))
        {
            textItemView.getContentView().setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Makes the sex and birthday views read-only and filled from the ID number. Only columns
        // added before this one are found, because lookups search the columns added so far.
        if (columnListBean.getFieldType().equals("idcard")) {
            int sexIndex = findViewIndexByField("sex");
            if (sexIndex >= 0) {
                TextItemView sexView = viewList.get(sexIndex);
                sexView.setLayoutVisibility(2);
                sexView.setTextHintText("根据身份证号匹配");
                sexView.setEnabled(false);
            }
            int birthdayIndex = findViewIndexByField("birthday");
            if (birthdayIndex >= 0) {
                TextItemView birthdayView = viewList.get(birthdayIndex);
                birthdayView.setTextHintText("根据身份证号匹配");
                birthdayView.setEnabled(false);
            }
            textItemView.getContentView().addTextChangedListener(idCardTextWatcher);
        }

        // Options for this column only, captured by its dialog listener.
        List<SelectBean> selectBeanList2 = new ArrayList<>();
        if (columnListBean.getFieldType().equals("select")) {
            textItemView.setTextHintText("请选择" + columnListBean.getFieldName());
            textItemView.setLayoutVisibility(2);
            // Cascade fields build their options from the current lists when clicked, so a refresh
            // after a higher-level pick takes effect at once.
            switch (columnListBean.getField()) {
                case "belongStreet":
                    textItemView.setOnClickListener(v ->
                    {
                        List<SelectBean> streetList = new ArrayList<>();
                        for(StreetTreeBean.DataBean streetTree : streetTreeList)
                        {
                            SelectBean selectBean = new SelectBean();
                            selectBean.setId(streetTree.getDeptId());
                            selectBean.setName(streetTree.getDeptName());
                            streetList.add(selectBean);
                        }
                        showDilog(textItemView.getTextView(), streetList, "belongStreet");
                    });
                    break;
                case "deptId":
                    textItemView.setOnClickListener(v ->
                    {
                        List<SelectBean> streetList = new ArrayList<>();
                        for(StreetTreeBean.DataBean streetTree : deptList)
                        {
                            SelectBean selectBean = new SelectBean();
                            selectBean.setId(streetTree.getDeptId());
                            selectBean.setName(streetTree.getDeptName());
                            streetList.add(selectBean);
                        }
                        showDilog(textItemView.getTextView(), streetList, "deptId");
                    });
                    break;
                case "gridId":
                    textItemView.setOnClickListener(v ->
                    {
                        List<SelectBean> gridOptions = new ArrayList<>();
                        for (DeptChildrenBean.DataBean gridBean : gridList) {
                            SelectBean selectBean = new SelectBean();
                            selectBean.setId(gridBean.getId());
                            selectBean.setName(gridBean.getName());
                            gridOptions.add(selectBean);
                        }
                        showDilog(textItemView.getTextView(), gridOptions, "gridId");
                    });
                    break;
                case "microGridId":
                    textItemView.setOnClickListener(v ->
                    {
                        List<SelectBean> microGridOptions = new ArrayList<>();
                        for (DeptChildrenBean.DataBean microGridBean : mirGridList) {
                            SelectBean selectBean = new SelectBean();
                            selectBean.setId(microGridBean.getId());
                            selectBean.setName(microGridBean.getName());
                            microGridOptions.add(selectBean);
                        }
                        showDilog(textItemView.getTextView(), microGridOptions, "microGridId");
                    });
                    break;
                case "belongAddress":
                    textItemView.setOnClickListener(v -> showDilog(textItemView.getTextView(), selectBeanHouseList, "belongAddress"));
                    break;
                case "communityId":
                    textItemView.setOnClickListener(v -> showDilog(textItemView.getTextView(), selectBeanList, "communityId"));
                    break;
                // Requests the province data and starts from a default region, both in the text
                // and in mapCensus; setCensus overwrites it from an edited record.
                case "censusCity":
                    mPresenter.getPCA();
                    textItemView.getTextView().setText("江西省上饶市信州区");
                    mapCensus.put("province", "江西省");
                    mapCensus.put("city", "上饶市");
                    mapCensus.put("area", "信州区");
                    textItemView.setOnClickListener(v -> showPickerView(textItemView.getTextView()));
                    break;
            }
            // 用选项的数量来判断是“弹出框”还是“单选框”
            if(null != columnListBean.getLabelDetailData() && columnListBean.getLabelDetailData().size() > 0)
            {
                // For example, three label details make radio buttons and six open a dialog. This
                // runs after the cascade switch, so label details on such a field replace its
                // listener.
                if(columnListBean.getLabelDetailData().size() > 4)
                {
                    textItemView.setLayoutVisibility(2);
                    for (TableCoListBean.ColumnListBean.LabelDetailDataBean labelDetailData : columnListBean.getLabelDetailData())
                    {
                        SelectBean selectBean = new SelectBean();
                        selectBean.setName(labelDetailData.getItemName());
                        selectBean.setId(labelDetailData.getId());
                        selectBeanList2.add(selectBean);
                    }

                    textItemView.setOnClickListener(v -> showDilog(textItemView.getTextView(), selectBeanList2, columnListBean.getField()));
                }
                else
                {
                    textItemView.setLayoutVisibility(5);
                    for (TableCoListBean.ColumnListBean.LabelDetailDataBean dict : columnListBean.getLabelDetailData()) {
                        textItemView.addRadioButton(dict.getId()+"", dict.getItemName());
                    }

                    textItemView.getRadioGroup().setOnCheckedChangeListener((group, checkedId) -> {
                        RadioButton radioButton = textItemView.getRadioGroup().findViewById(checkedId);
                        textItemView.getTextView().setText(radioButton.getText());
                        textItemView.getTextView().setTag(radioButton.getTag());
                        if(columnListBean.getField().contains("label"))
                        {
                            // A field such as "label_7" loses its six-character prefix to give key
                            // "7"; the value is the detail id parsed from the radio button's tag.
                            String k = columnListBean.getField().substring(6);
                            map.put(k, Integer.parseInt(radioButton.getTag().toString()));
                        }
                    });
                }


            }
        }
        // The options are fetched on demand; getDict in SELECT mode builds the radio buttons or
        // dialog for this view.
        if (columnListBean.getFieldType().equals("dict")) {
            textItemView.setTextHintText("请选择" + columnListBean.getFieldName());
            textItemView.setLayoutVisibility(2);
            dictInfoPresenter.getDict(columnListBean.getDictQueryKey().toString(), textItemView, DictInfoContract.DictUseTo.SELECT);
        }
        if(columnListBean.getFieldType().equals("date"))
        {
            textItemView.setTextHintText("请选择" + columnListBean.getFieldName());
            textItemView.setLayoutVisibility(2);
            textItemView.setOnClickListener(v -> getDatePicker(textItemView.getTextView()));
        }
        if(columnListBean.getFieldType().equals("datetime"))
        {
            textItemView.setTextHintText("请选择" + columnListBean.getFieldName());
            textItemView.setLayoutVisibility(2);
            textItemView.setOnClickListener(v -> getTimePicker(textItemView.getTextView()));
        }
        if (columnListBean.getFieldType().equals("imageSimple")) {
            textItemView.setLayoutVisibility(3);
            // Picking a photo goes through the permission check first.
            textItemView.getImageBtn().setOnClickListener(v -> AddResidentsActivityPermissionsDispatcher.readAndWriteWithCheck(this));
        }
        // Adding to both lists together keeps their indexes aligned; adding last means lookups
        // made while setting this column up only see earlier columns.
        columnList.add(columnListBean);
        viewList.add(textItemView);
        showLayout.addView(textItemView);
    }

    // 日期选择器
    public void getDatePicker(TextView tv) {
        // Writes the picked date as "yyyy-MM-dd" into the view; the empty labels hide the unit
        // captions.
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                tv.setText(time);
            }
        // 省去时、分、秒的选择
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.DKGRAY).setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "").build();
        timePickerView.show();
    }

    // 日期时间选择器
    public void getTimePicker(TextView tv) {
        // Same picker as getDatePicker with hours and minutes, written as "yyyy-MM-dd HH:mm".
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = sdf.format(date);
                tv.setText(time);
            }
            // 省去秒的选择
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(Color.DKGRAY).setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "").build();
        timePickerView.show();
    }

    private void clearHouse() {
        // Empties the liveAddress text and the house options; houseList itself is left as it is.
        int houseIndex = findViewIndexByField("liveAddress");
        if (houseIndex >= 0) {
            TextItemView houseView = viewList.get(houseIndex);
            houseView.getTextView().setText("");
        }
        selectBeanHouseList.clear();
    }

    /**
     * Clearing runs top-down: clearDept → clearGrid → clearMirGrid → clearCommunity → clearHouse.
     * Each level empties its own text and selection and then everything below it.
     */
    private void clearCommunity() {
        int communityIndex = findViewIndexByField("communityId");
        int houseIndex = findViewIndexByField("belongAddress");
        if (communityIndex >= 0) {
            TextItemView communityView = viewList.get(communityIndex);
            communityView.getTextView().setText("");
        }
        if (houseIndex >= 0) {
            TextItemView houseView = viewList.get(houseIndex);
            houseView.getTextView().setText("");
        }
        communityId = 0;
        communityName = "";

        clearHouse();
    }

    private void clearMirGrid() {
        int microGridIndex = findViewIndexByField("microGridId");
        if (microGridIndex >= 0) {
            TextItemView microGridView = viewList.get(microGridIndex);
            microGridView.getTextView().setText("");
        }
        // Only the micro-grid selection is reset here; mirGridList keeps its options until
        // refreshMirGrid runs again.
        cascadeBean.setMiroGridId(null);
        cascadeBean.setMiroGridName(null);
        clearCommunity();
    }

    private void clearGrid() {
        int gridIndex = findViewIndexByField("gridId");
        if (gridIndex >= 0) {
            TextItemView gridView = viewList.get(gridIndex);
            gridView.getTextView().setText("");
        }
        cascadeBean.setGridId(null);
        cascadeBean.setGridName(null);
        clearMirGrid();
    }

    private void clearDept() {
        int deptIndex = findViewIndexByField("deptId");
        if (deptIndex >= 0) {
            TextItemView dept = viewList.get(deptIndex);
            dept.getTextView().setText("");
        }
        cascadeBean.setDeptId(null);
        cascadeBean.setDeptName(null);
        // Department is the only level whose option list is emptied while clearing.
        gridList.clear();
        clearGrid();
    }

    private void getHouse() {
        // Always queries with the user's deptId. gridIds is the micro-grid when one is named,
        // otherwise the grid; e.g. grid 5 with micro-grid 9 gives "9". The community is included
        // only once it is named.
        Map<String, String> map = new HashMap<>();
        map.put("deptId", deptId + "");
        if (StringUtils.isNotEmpty(cascadeBean.getMiroGridName())) {
            map.put("gridIds", cascadeBean.getMiroGridId() + "");
        } else if (StringUtils.isNotEmpty(cascadeBean.getGridName())) {
            map.put("gridIds", cascadeBean.getGridId() + "");
        }
        if (StringUtils.isNotEmpty(communityName)) {
            map.put("communityId", communityId + "");
        }
        mPresenter.getHouse(map);
    }


    public void showMultipleCheckDialog(TextItemView textItemView, List<SelectBean> senddata) {
        // The dialog reports the chosen values as a comma list such as "3,12" plus their joined
        // labels. Both go to the text view, and one detail form opens per recognized code.
        MultipleSelectDialog selectDialogs = new MultipleSelectDialog(this, senddata, false, false);
        selectDialogs.setOnSelectClickListener((value, label) -> {
            textItemView.getTextView().setText(label);
            textItemView.getTextView().setTag(value);

            setAddFocusView(textItemView, value);
        });
        selectDialogs.show();
    }

    private void setAddFocusView(TextItemView textItemView, String value)
    {
        // 递加视图
        String[] tag = value.split(",");
        // One AddFocusView is built per recognized code. While persons holds saved codes, each
        // form is prefilled from the record's field for that code. The dialog opens only when at
        // least one form was built.
        List<AddFocusView> list = new ArrayList<>();
        for(String focusPeopleTag : tag)
        {
            FocusPeopleType focusPeopleType = FocusPeopleType.typeOf(focusPeopleTag);
            if(null != focusPeopleType)
            {
                // 每次进入重点人群专项都进行视图的重复构造出来即可
                AddFocusView v = focusPeopleType.createAddView(context);
                // 在添加之前，先去判断下是否存在过
                if(null != v && !list.contains(v))
                {
                    v.setTag(focusPeopleType);
                    if(null != persons)
                    {
                        // 编辑页面的数据回填
                        for(String focusTag : persons)
                        {
                            FocusPeopleType tag2 = FocusPeopleType.typeOf(focusTag);
                            if(null != tag2)
                            {
                                if(focusPeopleTag.equals(focusTag))
                                {
                                    Object jsonBean = tableValueBean.get(tag2.getFiled());
                                    v.setJsonData(gson.toJson(jsonBean));
                                }
                            }
                        }
                    }
                    list.add(v);
                    v.setListener(getAddViewListener(textItemView));
                }
            }
        }
        if(list.size() > 0)
        {
            initFocusPeopleEditDialog(list).show();
        }

        // Removes the shown info views; they return only as each form is agreed in the dialog.
        textItemView.getExtraView().removeAllViews();
    }

    // 填充重点人群信息的 “显示 或 编辑” 的 View
    private void setFocusInfoView(TextItemView textItemView, FocusPeopleType focusPeopleType, Object jsonBean)
    {
        // The info view's tag is the type's field name, which putMapFocusPersonView uses as the
        // key in map2. Edit reopens the dialog with a fresh form holding this view's data.
        FocusInfoView infoView = focusPeopleType.createInfoView(context);
        if(null != infoView)
        {
            infoView.setEditVisible(true);
            infoView.setDeleteVisible(true);
            infoView.setTag(focusPeopleType.getFiled());
            LinearLayout showWrap = textItemView.getExtraView();

            infoView.setJsonData(gson.toJson(jsonBean));

            // 相当于就是移除本身
            ViewGroup p = (ViewGroup)infoView.getParent();
            if(null != p)
            {
                p.removeView(infoView);
            }

            infoView.setOnEditClickListener(new FocusInfoView.OnSelectListener() {
                @Override
                public void onEdit() {
                    List<AddFocusView> list = new ArrayList<>();

                    // 这里相当于重新新建一份
                    AddFocusView v = focusPeopleType.createAddView(context);
                    v.setTag(focusPeopleType);
                    v.setListener(getAddViewListener(textItemView));
                    // 设置它的 Data 参数为指定 infoView 的 data 参数即可
                    v.setData(infoView.getData());
                    list.add(v);

                    initFocusPeopleEditDialog(list).show();
                }

                @Override
                public void onDelete() {
                    showWrap.removeView(infoView);
                }
            });
            showWrap.addView(infoView);
        }
    }

    // 获得创建重点人员专项详细信息后的回调
    private AddFocusView.OnClickListener getAddViewListener(TextItemView textItemView)
    {
        // Cancel drops that form from the dialog. Agree keeps the form open when saveData returns
        // null; otherwise it adds an info view with the form's data and removes the form.
        return new AddFocusView.OnClickListener() {
            @Override
            public void onCancel(AddFocusView tag) {
                if(null != focusPeopleEditDialog)
                {
                    focusPeopleEditDialog.getList().remove(tag);
                    focusPeopleEditDialog.refreshData();
                }
            }

            @Override
            public void onAgree(AddFocusView tag) {
                if(null == tag.saveData())
                {
                    return;
                }
                setFocusInfoView(textItemView, (FocusPeopleType) tag.getTag(), tag.getData());

                if(null != focusPeopleEditDialog)
                {
                    focusPeopleEditDialog.getList().remove(tag);
                    focusPeopleEditDialog.refreshData();
                }
            }
        };
    }

    public FocusPeopleEditDialog initFocusPeopleEditDialog(List<AddFocusView> list)
    {
        // A single dialog is reused, and its list contents are replaced with the new forms.
        if(null == focusPeopleEditDialog)
        {
            focusPeopleEditDialog = new FocusPeopleEditDialog(this, list, false,true);
        }
        else
        {
            focusPeopleEditDialog.getList().clear();
            focusPeopleEditDialog.getList().addAll(list);
            focusPeopleEditDialog.refreshData();
        }
        return focusPeopleEditDialog;
    }

    public void showDilog(TextView textView, List<SelectBean> senddata, String type) {
        // The pick sets the text and puts the id in the tag. Dict picks replace the tag with the
        // dict value, label fields record into map, and cascade fields update cascadeBean, clear
        // the lower levels and load the next one.
        SlideDialogs selectDialogs = new SlideDialogs(this, senddata, false, false);
        selectDialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean tag) {
                textView.setText(tag.getName());
                textView.setTag(tag.getId());
                if("dict".equals(type))
                {
                    textView.setTag(tag.getValue());
                }
                else if (type.contains("label")) {
                    // "label_7" becomes "7", the same key scheme as the radio buttons in
                    // setViewItem.
                    String labelId = type.substring(6, type.length());
                    map.put(labelId, tag.getId());
                } else {
                    switch (type) {
                        case "belongStreet":
                            cascadeBean.setStreetId(tag.getId());
                            cascadeBean.setStreetName(tag.getName());
                            clearDept();
                            // Loads that street's departments into deptList for the deptId dialog.
                            refreshDeptList(tag.getId());
                            break;
                        case "deptId":
                            cascadeBean.setDeptId(tag.getId());
                            cascadeBean.setDeptName(tag.getName());
                            clearGrid();
                            refreshGridList(tag.getId());
                            break;
                        case "gridId":
                            cascadeBean.setGridId(tag.getId());
                            cascadeBean.setGridName(tag.getName());
                            clearMirGrid();
                            refreshMirGrid(cascadeBean.getDeptId(), tag.getId());
                            getHouse();
                            break;
                        case "microGridId":
                            cascadeBean.setMiroGridId(tag.getId());
                            cascadeBean.setMiroGridName(tag.getName());
                            clearCommunity();
                            // Communities are requested directly for the chosen micro-grid before
                            // houses are queried.
                            mPresenter.getCommunityList(cascadeBean.getDeptId(), tag.getId() + "");
                            getHouse();
                            break;
                        case "communityId":
                            communityId = tag.getId();
                            communityName = tag.getName();
                            clearHouse();
                            getHouse();
                            break;
                        case "belongAddress":
                            // Copies the chosen house name into every liveAddress column's
                            // content.
                            int index = 0;
                            for (TableCoListBean.ColumnListBean columnListBean : columnList) {
                                if (columnListBean.getField().equals("liveAddress")) {
                                    TextItemView textItemView = viewList.get(index);
                                    textItemView.setContentText(tag.getName());
                                }
                                index++;
                            }
                            break;
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        selectDialogs.show();
    }

    private void showPickerView(TextView textView) {
        // 条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.get(options1);
                String opt2tx = options2Items.get(options1).get(options2);
                String opt3tx = options3Items.get(options1).get(options2).get(options3);
                textView.setText(opt1tx + opt2tx + opt3tx);

                // 填充 map
                mapCensus.put("province", opt1tx);
                mapCensus.put("city", opt2tx);
                mapCensus.put("area", opt3tx);
            }
        }).setTitleText("城市选择").setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .setBgColor(Color.parseColor("#F6F7F6"))
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    @SuppressLint("SetTextI18n")
    void getDeptType() {
        // Each non-null cascade level is shown read-only and its next list is loaded. The street's
        // department list is loaded only when the user's department type is 2 or 3.
        if (null != cascadeBean.getStreetId()) {
            getTextItemView("belongStreet", cascadeBean.getStreetName());
            if(baseBean.getData().getInfo().getDept().getType() == 3
                    || baseBean.getData().getInfo().getDept().getType() == 2)
            {
                refreshDeptList(cascadeBean.getStreetId());
            }
        }
        if (null != cascadeBean.getDeptId()) {
            getTextItemView("deptId", cascadeBean.getDeptName());
            refreshGridList(cascadeBean.getDeptId());
        }
        if (null != cascadeBean.getGridId()) {
            getTextItemView("gridId", cascadeBean.getGridName());
            refreshMirGrid(cascadeBean.getDeptId(), cascadeBean.getGridId());
        }
        if (null != cascadeBean.getMiroGridId()) {
            getTextItemView("microGridId", cascadeBean.getMiroGridName());
            refreshCommunity(cascadeBean.getDeptId(), cascadeBean.getMiroGridId() + "");
        }

    }

    //刷新部门
    void refreshDeptList(int id) {
        // deptList becomes the children of the street whose deptId matches.
        deptList.clear();
        for (StreetTreeBean.DataBean dataBean : streetTreeList) {
            if (dataBean.getDeptId() == id) {
                deptList.addAll(dataBean.getChildren());
            }
        }
    }

    //刷新网格
    void refreshGridList(int id) {
        // Joins all grid ids of the cached tree, e.g. [4,5,6] → "4,5,6", to request communities.
        // Grids are the root's children when the id is the root, otherwise the children of the
        // matching child department.
        gridList.clear();
        String gridIds = "";
        for (Integer dept : deptChildren.getAllGridIds()) {
            if (StringUtils.isEmpty(gridIds)) {
                gridIds = dept + "";
            } else {
                gridIds = gridIds + "," + dept;
            }
        }
        //刷新小区
        mPresenter.getCommunityList(id, gridIds);
        if (deptChildren.getId() == id) {
            gridList.addAll(deptChildren.getChildren());
        } else {
            for (DeptChildrenBean.DataBean dataBean : deptChildren.getChildren()) {
                if (dataBean.getId() == id) {
                    gridList.addAll(dataBean.getChildren());

                }
            }
        }
    }

    //刷新微小网格
    void refreshMirGrid(int deptId, int id) {
        // For the matching grid, its own grid id list is joined the same way to request
        // communities, and its children become the micro-grid options.
        mirGridList.clear();
        for (DeptChildrenBean.DataBean querBean : gridList) {
            if (querBean.getId() == id) {
                String deptIds = "";
                for (Integer dept : querBean.getGridList()) {
                    if (StringUtils.isEmpty(deptIds)) {
                        deptIds = dept + "";
                    } else {
                        deptIds = deptIds + "," + dept;
                    }
                }
                mPresenter.getCommunityList(deptId, deptIds);
                mirGridList.addAll(querBean.getChildren());
            }
        }
    }

    //刷新小区
    void refreshCommunity(int deptId, String gridIds) {
        mPresenter.getCommunityList(deptId, gridIds);
    }

    //获取TextItemView
    void getTextItemView(String field, String value) {
        // Shows the value in every column with this field and makes it read-only, so restored
        // cascade levels can't be changed here.
        int index = 0;
        for (TableCoListBean.ColumnListBean columnListBean : columnList) {
            if (columnListBean.getField().equals(field)) {
                TextItemView textItemView = viewList.get(index);
                textItemView.setLayoutVisibility(2);
                textItemView.setText(value);
                textItemView.setEnabled(false);
            }
            index++;
        }
    }

    private final SimpleTextWatcher idCardTextWatcher = new SimpleTextWatcher()
    {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Acts only at exactly 18 characters, so shorter input leaves earlier derived values.
            // Sex code 2 gives 女 with tag 1 and any other code 男 with tag 0; birth date and age
            // come from the same number.
            if (s.toString().length() == 18) {
                int sex = IdCardNumberMethod.getSexFromIdCard(s.toString());
                int sexIndex = findViewIndexByField("sex");
                if (sexIndex >= 0) {
                    TextItemView sexView = viewList.get(sexIndex);
                    if (sex == 2) {
                        sexView.setText("女");
                        sexView.getTextView().setTag(1);
                    } else {
                        sexView.setText("男");
                        sexView.getTextView().setTag(0);
                    }
                }
                String bornDate = IdCardNumberMethod.getBirthFromIdCard(s.toString());
                age = IdCardNumberMethod.getAgeForIdcard(s.toString());
                int birthdayIndex = findViewIndexByField("birthday");
                if (birthdayIndex >= 0) {
                    TextItemView birthdayView = viewList.get(birthdayIndex);
                    birthdayView.setText(bornDate);
                }
            }
        }
    };
}
