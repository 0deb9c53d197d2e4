/*
 * Builds a create-or-edit form whose rows come from a server table description and sends the
 * filled values back as one JSON body. Cached JSON read through MMKVUtils supplies the user's
 * department and a street → department → grid → micro-grid hierarchy. Picking a level clears every
 * level below it and reloads the options for the next one; community and house pickers follow from
 * the grid choice. A "tableValue" intent extra switches the screen to edit mode: its values fill
 * the widgets and saving calls updateData instead of saveData. On save, doAddCar checks required
 * fields and copies widget values into map2; if new pictures are waiting, it starts one upload per
 * picture, and upload() sends the body once every upload has answered.
 */
package com.mf.yunniu.grid.activity.grid.mechanism;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.bean.grid.resident.HouseListBean;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.DictInfoContract;
import com.mf.yunniu.grid.contract.grid.mechanism.AddMechanismContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.utils.ViewUtil;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.table.TextItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for two presenters: the main presenter, and a dictionary presenter it creates
 * and attaches itself. Every presenter answer arrives through one of the overridden callbacks,
 * which share the fields below.
 */
public class AddMechanismActivity extends MvpActivity<AddMechanismContract.AddMechanismPresenter> implements DictInfoContract.IDictInfoView, AddMechanismContract.IAddMechanismView, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;

    private LinearLayout showLayout;

    private Button carSaveBtn;
    private Button carCancelBtn;
    /**
     * Community options for the communityId picker, replaced by each getCommunityList answer.
     */
    List<SelectBean> selectBeanList = new ArrayList<>();
    /**
     * House options for the houseId picker, replaced by getHouseList and emptied by clearHouse.
     */
    List<SelectBean> selectBeanHouseList = new ArrayList<>();
    List<HouseListBean.DataBean> houseList = new ArrayList<>();
    /**
     * mPicOldList holds URLs already on the server and mPicList holds local compressed paths still
     * to upload; the multi-image row shows old entries first, then new ones, and onDel and
     * refreshImageAdapter rely on that order.
     */
    private ArrayList<String> mPicList, mPicOldList;
    /**
     * Collects comma-joined URLs while upload answers come in; reset once the last one arrives.
     */
    String imgUrl = "";
    /**
     * Counts successful upload answers; a failed answer does not increase it.
     */
    int uploadNum = 0;
    /**
     * Parallel to viewList: the column at index i is shown by the view at index i.
     */
    List<TableCoListBean.ColumnListBean> columnList = new ArrayList<>();
    List<TextItemView> viewList = new ArrayList<>();
    /**
     * Record being edited, parsed from the "tableValue" extra; stays null in create mode, and most
     * branches between update and save test it.
     */
    Map<String, Object> tableValueBean;

    BaseBean baseBean;

    /**
     * Department of the logged-in user, taken from the cached baseBean; used to load the table and
     * as the house query's deptId.
     */
    int deptId;

    /**
     * Current cascade choice. It starts from the cached "cascadeBean", and every non-null level in
     * it is shown and locked by getDeptType.
     */
    CascadeBean cascadeBean;
    /**
     * Department tree from the cached "deptTree"; refreshGridList takes grid options and all grid
     * ids from it.
     */
    DeptChildrenBean.DataBean deptChildren = new DeptChildrenBean.DataBean();
    /**
     * streetTreeList holds every street with its child departments; deptList holds only the
     * children of the chosen street.
     */
    List<StreetTreeBean.DataBean> streetTreeList = new ArrayList<>(), deptList = new ArrayList<>();
    StreetTreeBean streetTreeBean;
    /**
     * gridList holds the grids of the chosen department and mirGridList the children of the chosen
     * grid; both are refilled, not appended to.
     */
    List<DeptChildrenBean.DataBean> gridList = new ArrayList<>(), mirGridList = new ArrayList<>();
    /**
     * Maps a label id (as a string) to the chosen label detail id; sent as "selectLabelData".
     */
    Map<String, Integer> map = new HashMap<>();
    DictInfoContract.DictInfoPresenter dictInfoPresenter;
    /**
     * Request body. It lives for the whole screen, so values from a failed or earlier attempt stay
     * in it until overwritten or removed.
     */
    Map<String, Object> map2 = new HashMap<>();
    /**
     * communityId is only sent to the house query when communityName is not empty, so clearing
     * sets both.
     */
    int communityId;
    String communityName;
    List<Map<String, Object>> labelDetailList;
    Map<String, Object> house;
    String streetName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);

        showLayout = findViewById(R.id.show_layout);

        carSaveBtn = findViewById(R.id.car_save_btn);
        carCancelBtn = findViewById(R.id.car_cancel_btn);

        carCancelBtn.setOnClickListener(this);
        carSaveBtn.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        tvTitle.setText("机构管理");
        // The button label and the cancel button depend on whether a record to edit is loaded.
        if (tableValueBean != null) {
            carCancelBtn.setVisibility(View.VISIBLE);
            carSaveBtn.setText("保存");
        } else {
            carCancelBtn.setVisibility(View.GONE);
            carSaveBtn.setText("确认新增");
        }
    }

    @Override
    protected AddMechanismContract.AddMechanismPresenter createPresenter() {
        return new AddMechanismContract.AddMechanismPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dictionary presenter is attached by hand in initData, so it is detached by hand
        // here.
        dictInfoPresenter.detachView();
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        dictInfoPresenter = new DictInfoContract.DictInfoPresenter();
        dictInfoPresenter.attachView(this);
        // Fixed tableId carried in every save or update body.
        map2.put("tableId", 105);
        String baseBeanJson = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(baseBeanJson, BaseBean.class);
        String deptTreeJson = MMKVUtils.getString("deptTree");
        deptChildren = gson.fromJson(deptTreeJson, DeptChildrenBean.DataBean.class);

        String cascadeBeanJson = MMKVUtils.getString("cascadeBean");
        // No cached cascade means an empty CascadeBean, so no level is preset or locked.
        if (StringUtils.isNotEmpty(cascadeBeanJson)) {//有记录
            cascadeBean = gson.fromJson(cascadeBeanJson, CascadeBean.class);
        } else {//无记录
            cascadeBean = new CascadeBean();
        }
        mPicOldList = new ArrayList<>();
        mPicList = new ArrayList<>();
        deptId = baseBean.getData().getInfo().getDeptId();
        // The form is built only when the reply reaches getTableColumnList.
        mPresenter.getTable(deptId);
        String streetTreeJson = MMKVUtils.getString("streetTree");
        streetTreeBean = gson.fromJson(streetTreeJson, StreetTreeBean.class);
        // Kept as a list of its own so refreshDeptList can search it without parsing the cache
        // again.
        streetTreeList.addAll(streetTreeBean.getData());

        String tableValueJson = getIntent().getStringExtra("tableValue");
        if (tableValueJson != null) {
            tableValueBean = gson.fromJson(tableValueJson, new TypeToken<Map<String, Object>>() {
            }.getType());
            // Gson reads numbers in an untyped Map as Double, so the id is cast and truncated,
            // e.g. 12.0 → 12.
            int tableId = ((Double) tableValueBean.get("id")).intValue();
            map2.put("id", tableId);
            // If the value has another shape, the cast fails, the stack trace is printed and the
            // field stays null; setViewData then skips label or address filling.
            try {
                labelDetailList = (List<Map<String, Object>>)tableValueBean.get("labelDetailList");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                house = (Map<String, Object>)tableValueBean.get("house");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getCommunityList(CommunityListBean bean) {
        // The picker reads this list when clicked, so the most recent answer is the one offered.
        selectBeanList.clear();
        for (CommunityListBean.DataBean dataBean : bean.getData()) {
            selectBeanList.add(new SelectBean(dataBean.getName(), dataBean.getId()));
        }
    }

    /**
     * Joins with a leading comma and drops the first character: ["a","b"] gives ",a,b" then "a,b";
     * an empty list gives "".
     */
    private String getOldImgUrls() {
        String old = "";
        for (String s : mPicOldList) {
            old += "," + s;
        }
        return old.substring(old.length() > 0 ? 1 : 0);
    }

    @Override
    public void upload(UpLoadResultBean resultBean) {
        if (resultBean.getCode() == 200) {
            String imgUrls = resultBean.getData().getUrl();
            if (imgUrl.equals("")) {
                imgUrl = getOldImgUrls() + "," + imgUrls;
            } else {
                imgUrl = imgUrl + "," + imgUrls;
            }
            uploadNum += 1;
            // With a non-200 answer the count never reaches the size, so nothing is sent; the next
            // save restarts every upload because uploadNum is still below mPicList.size().
            if (uploadNum == mPicList.size()) {
                String allUrls = imgUrl.substring(imgUrl.startsWith(",") ? 1 : 0);
                map2.put("imageUrls", allUrls);
                // Uploaded URLs become old ones and the local list is emptied, so a later save
                // does not upload them again.
                mPicOldList = new ArrayList<>(Arrays.asList(allUrls.split(",")));
                imgUrl = "";
                mPicList.clear();
                uploadNum = 0;
                refreshImageAdapter();
                if (tableValueBean != null) {
                    mPresenter.updateData(gson.toJson(map2));
                } else {
                    mPresenter.saveData(gson.toJson(map2));
                }
            }
        } else {
            showMsg("图片上传失败！");
        }
    }

    @Override
    public void getHouseList(HouseListBean bean) {
        houseList.clear();
        houseList.addAll(bean.getData());
        selectBeanHouseList.clear();
        for (HouseListBean.DataBean dataBean : bean.getData()) {
            selectBeanHouseList.add(new SelectBean(dataBean.getName(), dataBean.getHouseId()));
        }
    }

    @Override
    public void getTableColumnList(TableCoListBean tableCoListBean) {
        getView(tableCoListBean);
    }

    /**
     * Fills widgets from the edited record. Keys with an empty value or no matching column are
     * skipped. Numeric values become int ids stored as the view tag, and all other values get tag
     * -1.
     */
    private void setViewData() {
        for (String key : tableValueBean.keySet()) {
            Object v = tableValueBean.get(key);
            if (v == null || v.toString().length() <= 0) {
                continue;
            }
            String value = v.toString();
            int viewIndex = findViewIndexByField(key);
            if (viewIndex < 0) {
                continue;
            }
            TextItemView textItemView = viewList.get(viewIndex);
            TableCoListBean.ColumnListBean bcl = columnList.get(viewIndex);
            // Gson gives Double for numbers, e.g. 7.0 → 7; strings and booleans give -1.
            int id = v instanceof Double ? ((Double) v).intValue() : -1;
            textItemView.getTextView().setTag(id);
            switch (bcl.getField()) {
                // Restoring the department also reloads grid options, because the grid and
                // micro-grid lookups below search gridList.
                case "deptId":
                    cascadeBean.setDeptId(id);
                    cascadeBean.setDeptName(getDeptName(id));
                    textItemView.setText(cascadeBean.getDeptName());
                    refreshGridList(id);
                    break;
                case "gridId":
                    cascadeBean.setGridId(id);
                    cascadeBean.setGridName(getGridName(id));
                    textItemView.setText(cascadeBean.getGridName());
                    // refreshMirGrid finds the grid inside gridList, so it only yields micro-grids
                    // once gridList holds that department's grids.
                    refreshMirGrid(cascadeBean.getDeptId(), id);
                    break;
                case "microGridId":
                    cascadeBean.setMiroGridId(id);
                    cascadeBean.setMiroGridName(getGridName(id));
                    textItemView.setText(cascadeBean.getMiroGridName());
                    refreshCommunity(cascadeBean.getDeptId(), "" + id);
                    break;
                case "communityId":
                    communityId = id;
                    communityName = getCommunityName(id);
                    textItemView.setText(communityName);
                    break;
                // Shows building, unit and room joined without separators, e.g. "3", "2", "101" →
                // "32101"; without a house map the row stays empty.
                case "liveAddress":
                    if (house == null) {
                        break;
                    }
                    Object buildingName = house.get("buildingName");
                    Object unit = house.get("unit");
                    Object room = house.get("room");
                    StringBuilder sb = new StringBuilder("");
                    sb.append(buildingName == null ? "" : buildingName);
                    sb.append(unit == null ? "" : unit);
                    sb.append(room == null ? "" : room);
                    textItemView.setText(sb.toString());
                    break;
                default:
                    // default sits with the text cases, so any type not listed below shows the raw
                    // value as content text.
                    switch (bcl.getFieldType()) {
                        case "text":
                        case "number":
                        case "textarea":
                        default:
                            textItemView.setContentText(value);
                            break;
                        case "select":
                            // Shows the label item whose id equals the stored number; an unknown
                            // id shows "".
                            textItemView.setText(getSelectValue(id, bcl.getLabelDetailData()));
                            break;
                        case "dict":
                            // getDictLabel compares tag.toString() with dictValue, so the id, or
                            // a text value as it is, is stored as a String here. The label is
                            // filled in when the dictionary request returns.
                            textItemView.getTextView().setTag(v instanceof Double ? ""+id : value);
                            dictInfoPresenter.getDict(bcl.getDictQueryKey().toString(), textItemView, DictInfoContract.DictUseTo.SHOW);
                            break;
                        case "imageSimple":
                            textItemView.setImageVisibility(true);
                            // Disk caching is turned off for this image load.
                            Glide.with(context).load(value).diskCacheStrategy(DiskCacheStrategy.NONE).into(textItemView.getShowImageView());
                            break;
                        case "imageMultiple":
                            textItemView.setLayoutVisibility(4);
                            // Existing images count as already uploaded, so only newly picked ones
                            // are uploaded on save.
                            mPicOldList = new ArrayList<>(Arrays.asList(value.split(",")));
                            textItemView.setImages(mPicOldList);
                            break;
                    }
                    break;
            }
        }
        // Label columns are named "label_<labelId>". Each saved label detail shows its itemName
        // and is put back into map, so an unchanged label is still sent on save.
        if (labelDetailList == null) {
            return;
        }
        for (Map<String, Object> labelDetail: labelDetailList) {
            Object obj = labelDetail.get("labelId");
            if (obj == null) {
                continue;
            }
            // Parsed through double because the id may arrive as "4.0".
            int labelId = (int)Double.parseDouble(obj.toString());
            int index = findViewIndexByField("label_" + labelId);
            if (index < 0) {
                continue;
            }
            TextItemView itemView = viewList.get(index);
            Object tag = labelDetail.get("itemName");
            if (tag == null) {
                continue;
            }
            itemView.setText(tag.toString());
            obj = labelDetail.get("labelDetailId");
            if (obj == null) {
                continue;
            }
            int detailId = (int)Double.parseDouble(obj.toString());
            // Without this entry, saving would drop the label even though its name is shown.
            map.put("" + labelId, detailId);
        }
    }

    private String getSelectValue(int id, List<TableCoListBean.ColumnListBean.LabelDetailDataBean> labelDetailDataBeans) {
        // Returns "" both for a missing option list and for an id with no match.
        if (labelDetailDataBeans == null) {
            return "";
        }
        for (TableCoListBean.ColumnListBean.LabelDetailDataBean labelDetailDataBean : labelDetailDataBeans) {
            if (labelDetailDataBean.getId() == id) {
                return labelDetailDataBean.getItemName();
            }
        }
        return "";
    }

    /**
     * columnList and viewList are filled together in setViewItem, so the index returned here is valid
     * in both. Returns the first match, or -1 when no column has the field.
     */
    private int findViewIndexByField(String field) {
        int result = 0;
        for (TableCoListBean.ColumnListBean bcl: columnList) {
            if (field.equals(bcl.getField())) {
                return result;
            }
            result++;
        }
        return -1;
    }

    /**
     * Parses the cached "gridList" on every call and searches top-level entries, then their direct
     * children; returns "" when nothing matches.
     */
    public String getGridName(int gridId) {
        String gridListJson = MMKVUtils.getString("gridList");
        GridListBean gridListBeans = gson.fromJson(gridListJson, GridListBean.class);
        List<GridListBean.DataBean> dataBeans = gridListBeans.getData();
        for (GridListBean.DataBean dataBean : dataBeans) {
            if (gridId == dataBean.getId()) {
                return dataBean.getLabel();
            }
            for (GridListBean.DataBean.ChildrenBean childrenBean : dataBean.getChildren()) {
                if (gridId == childrenBean.getId()) {
                    return childrenBean.getLabel();
                }
            }
        }
        return "";
    }

    /**
     * Matches only the children of each street entry, so a street's own id returns "".
     */
    public String getDeptName(int deptId) {
        String streetTreeJson = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBean = gson.fromJson(streetTreeJson, StreetTreeBean.class);
        List<StreetTreeBean.DataBean> dataBeans = streetTreeBean.getData();
        for (StreetTreeBean.DataBean dataBean : dataBeans) {
            for (StreetTreeBean.DataBean childrenBean : dataBean.getChildren()) {
                if (deptId == childrenBean.getDeptId()) {
                    return childrenBean.getDeptName();
                }
            }
        }
        return "";
    }

    /**
     * Reads the cached "communityList", not selectBeanList; returns "" for an unknown id.
     */
    public String getCommunityName(int id) {
        String communityListJson = MMKVUtils.getString("communityList");
        CommunityListBean communityListBean = gson.fromJson(communityListJson, CommunityListBean.class);
        List<CommunityListBean.DataBean> dataBeans = communityListBean.getData();
        for (CommunityListBean.DataBean dataBean : dataBeans) {
            if (id == dataBean.getId()) {
                return dataBean.getName();
            }
        }
        return "";
    }

    @Override
    public void getDict(String tag, List<TypeBean.DataBean> data, View itemView, DictInfoContract.DictUseTo use) {
        TextItemView textItemView = (TextItemView)itemView;
        if (use == DictInfoContract.DictUseTo.SHOW) {
            textItemView.setText(getDictLabel(data, textItemView.getTextView().getTag().toString()));
        } else {
            if (!textItemView.isEnabled()) {
                return;
            }
            List<SelectBean> selectBeans = new ArrayList<>();
            for (TypeBean.DataBean dataBean : data) {
                SelectBean selectBean = new SelectBean();
                selectBean.setName(dataBean.getDictLabel());
                // Dictionary entries carry a value rather than an id; showDilog stores it as the
                // tag when the field is "dict".
                selectBean.setValue(dataBean.getDictValue());
                selectBeans.add(selectBean);
            }
            textItemView.setOnClickListener(v -> {
                showDilog(textItemView.getTextView(), selectBeans, "dict");
            });
        }
    }

    private String getDictLabel(List<TypeBean.DataBean> data, String value) {
        // A null value or an unmatched one both give "".
        if (value != null) {
            for (TypeBean.DataBean dataBean : data) {
                if (value.equals(dataBean.getDictValue())) {
                    return dataBean.getDictLabel();
                }
            }
        }
        return "";
    }

    @Override
    public void getResult(BaseResponse response) {
        if (response.getCode() == 200) {
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            showMsg("保存成功");
            finish();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        // Failures are only logged; no message reaches the user.
        Log.d("devlog", "getWallPaperFailed: " + e.getMessage());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.car_save_btn) {
            // Save runs validation, collects values, and uploads first if needed.
            doAddCar();
        } else if (id == R.id.car_cancel_btn) {
            finish();
        }
    }

    void readAndWrite() {
        // Reached through the permissions dispatcher's readAndWriteWithCheck from the image
        // buttons; opens the selector with limit argument 9.
        selectPic(9);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission answer to the dispatcher, which decides whether readAndWrite runs.
        AddMechanismActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picks that report a compressed copy are added, using the compressed path; other
        // picks are dropped without notice.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            //多图
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : list) {
                if (localMedia.isCompressed()) {
                    //有压缩图
                    mPicList.add(localMedia.getCompressPath());
                }
            }
            // Redraws the multi-image row as old URLs followed by all pending paths.
            refreshImageAdapter();
        }
    }


    /**
     * Category columns come first, each under its own divider, then the general columns under one
     * fixed divider. Because every column passes through setViewItem, columnList and viewList stay
     * aligned.
     */
    void getView(TableCoListBean bean) {
        columnList.clear();
        viewList.clear();
        if (bean.getCode() == 200) {
            List<TableCoListBean.DataBean.CategoryColumnListBean> categoryColumnListBeans = bean.getData().getCategoryColumnList();
            for (TableCoListBean.DataBean.CategoryColumnListBean categoryColumnListBean : categoryColumnListBeans) {
                View divider = ViewUtil.categoryView(context, categoryColumnListBean.getCategoryName());
                showLayout.addView(divider);
                for (TableCoListBean.ColumnListBean columnListBean : categoryColumnListBean.getColumnList()) {
                    setViewItem(columnListBean);
                }
            }

            View divider = ViewUtil.categoryView(context, "其他信息");
            showLayout.addView(divider);
            for (TableCoListBean.ColumnListBean columnListBean : bean.getData().getGeneralColumnList()) {
                setViewItem(columnListBean);
            }
        }
        // Order matters: widgets must exist before getDeptType locks cached levels. setViewData
        // then overwrites them with the record's values, and getHouse runs last so its query uses
        // the restored grid and community.
        getDeptType();

        if (tableValueBean != null) {
            setViewData();
        }
        getHouse();
    }

    /**
     * Turns one column into one row. Picker-like fields open a list, date fields open a picker,
     * text types become inputs, and image types get upload controls.
     */
    private void setViewItem(TableCoListBean.ColumnListBean columnListBean) {
        TextItemView textItemView = new TextItemView(context);
        textItemView.setTitleText(columnListBean.getFieldName());
        textItemView.setId(columnListBean.getId());
        if (columnListBean.isFormRequired()) {
            textItemView.setStarVisibility(true);
        } else {
            textItemView.setStarVisibility(false);
        }
        textItemView.setTextHintText("请选择" + columnListBean.getFieldName());
        // Mode 2 is the default here; text types switch to 1, the single image to 3 and the
        // multi-image row to 4.
        textItemView.setLayoutVisibility(2);
        List<SelectBean> selectBeans = new ArrayList<>();
        switch (columnListBean.getField()) {
            case "deptId":
                // Options are built at click time from deptList, so they follow the latest street
                // choice.
                textItemView.setOnClickListener(v -> {
                    List<SelectBean> selectBeans2 = new ArrayList<>();
                    for (StreetTreeBean.DataBean dataBean : deptList) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.setId(dataBean.getDeptId());
                        selectBean.setName(dataBean.getDeptName());
                        selectBeans2.add(selectBean);
                    }
                    showDilog(textItemView.getTextView(), selectBeans2, "deptId");
                });
                break;
            case "gridId":
                // Grid options are built at click time from gridList, which refreshGridList
                // refills for each department.
                textItemView.setTextHintText("请选择" + columnListBean.getFieldName() + "（社区匹配）");
                textItemView.setOnClickListener(v -> {
                    List<SelectBean> selectBeans2 = new ArrayList<>();
                    for (DeptChildrenBean.DataBean dataBean : gridList) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.setId(dataBean.getId());
                        selectBean.setName(dataBean.getName());
                        selectBeans2.add(selectBean);
                    }
                    showDilog(textItemView.getTextView(), selectBeans2, "gridId");
                });
                break;
            case "microGridId":
                textItemView.setOnClickListener(v -> {
                    List<SelectBean> selectBeans2 = new ArrayList<>();
                    for (DeptChildrenBean.DataBean dataBean : mirGridList) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.setId(dataBean.getId());
                        selectBean.setName(dataBean.getName());
                        selectBeans2.add(selectBean);
                    }
                    showDilog(textItemView.getTextView(), selectBeans2, "microGridId");
                });
                break;
            case "communityId":
                textItemView.setOnClickListener(v -> {
                    // Passes the list itself, so later community answers are offered without
                    // rebuilding the listener.
                    showDilog(textItemView.getTextView(), selectBeanList, "communityId");
                });
                break;
            case "houseId":
                textItemView.setOnClickListener(v -> {
                    showDilog(textItemView.getTextView(), selectBeanHouseList, "houseId");
                });
                break;
            case "belongStreet":
                textItemView.setOnClickListener(v -> {
                    List<SelectBean> selectBeans2 = new ArrayList<>();
                    for (StreetTreeBean.DataBean dataBean : streetTreeList) {
                        SelectBean selectBean = new SelectBean();
                        selectBean.setId(dataBean.getDeptId());
                        selectBean.setName(dataBean.getDeptName());
                        selectBeans2.add(selectBean);
                    }
                    showDilog(textItemView.getTextView(), selectBeans2, "belongStreet");
                });
                break;
            default:
                if (columnListBean.getFieldType().equals("select")) {
                    // A select column with no label data gets no click listener, so nothing can be
                    // chosen there.
                    if (columnListBean.getLabelDetailData() != null && columnListBean.getLabelDetailData().size() > 0) {
                        for (TableCoListBean.ColumnListBean.LabelDetailDataBean labelDetailDataBean : columnListBean.getLabelDetailData()) {
                            SelectBean selectBean = new SelectBean();
                            selectBean.setName(labelDetailDataBean.getItemName());
                            selectBean.setId(labelDetailDataBean.getId());
                            selectBeans.add(selectBean);
                        }
                        textItemView.setOnClickListener(v -> {
                            // The column field goes to showDilog, so a "label_" field records its
                            // choice in map.
                            showDilog(textItemView.getTextView(), selectBeans, columnListBean.getField());
                        });
                    }
                } else if (columnListBean.getFieldType().equals("text") || columnListBean.getFieldType().equals("textarea") || columnListBean.getFieldType().equals("number")) {
                    textItemView.setLayoutVisibility(1);
                    textItemView.setContentHintText("请输入" + columnListBean.getFieldName());
                    if (columnListBean.getFieldType().equals("number")) {
                        textItemView.getContentView().setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                } else if (columnListBean.getFieldType().equals("dict")) {//数据字典
                    textItemView.setTextHintText("请选择" + columnListBean.getFieldName());
                    // Options load asynchronously; getDict attaches the click listener when they
                    // arrive.
                    dictInfoPresenter.getDict(columnListBean.getDictQueryKey().toString(), textItemView, DictInfoContract.DictUseTo.SELECT);
                } else if (columnListBean.getFieldType().equals("date")) {//时间
                    textItemView.setTextHintText("请选择" + columnListBean.getFieldName());
                    textItemView.setOnClickListener(v -> {
                        getDatePicker(textItemView.getTextView());
                    });
                } else if (columnListBean.getFieldType().equals("datetime")) {
                    textItemView.setTextHintText("请选择" + columnListBean.getFieldName());
                    textItemView.setOnClickListener(v -> {
                        getTimePicker(textItemView.getTextView());
                    });
                } else if (columnListBean.getFieldType().equals("imageSimple")) {
                    textItemView.setLayoutVisibility(3);
                    textItemView.getImageBtn().setOnClickListener(v -> {
                        AddMechanismActivityPermissionsDispatcher.readAndWriteWithCheck(AddMechanismActivity.this);
                    });
                } else if (columnListBean.getFieldType().equals("imageMultiple")) {
                    textItemView.setLayoutVisibility(4);
                    // The row shares the mPicList reference, so picks added in onActivityResult
                    // reach it.
                    textItemView.setImageMultiView(6, mPicList, true, new TextItemView.OnImageMultiClickListener() {
                        @Override
                        public void onView(int position) {
                            Intent intent1 = new Intent(context, PlusImageActivity.class);
                            intent1.putStringArrayListExtra("img_list", textItemView.getImages());
                            intent1.putExtra("position", position);
                            intent1.putExtra("need_delete", false);
                            startActivityForResult(intent1, CommonConstant.REQUEST_CODE_MAIN);
                        }

                        @Override
                        public void onAdd() {
                            AddMechanismActivityPermissionsDispatcher.readAndWriteWithCheck(AddMechanismActivity.this);
                        }

                        @Override
                        public void onDel(int position) {
                            // Positions count old images first: with 2 old images, position 3
                            // removes mPicList index 1, and position 1 removes mPicOldList index
                            // 1.
                            if (position >= mPicOldList.size()) {
                                mPicList.remove(position - mPicOldList.size());
                            } else {
                                mPicOldList.remove(position);
                            }
                        }
                    });

                }
                break;
        }

        // Both lists are appended together so that an index found in columnList is valid in
        // viewList.
        columnList.add(columnListBean);
        viewList.add(textItemView);
        showLayout.addView(textItemView);
    }

    public void getDatePicker(TextView textView) {

        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only year, month and day are selectable, written as yyyy-MM-dd.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                textView.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .build();
        pvTime.show();
    }

    public void getTimePicker(TextView textView) {

        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Adds hours and minutes to the date, written as yyyy-MM-dd HH:mm.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                textView.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .build();
        pvTime.show();
    }

    /**
     * The clear methods form a chain: department → grid → micro-grid → community → house. Each
     * empties its own row and fields, then calls the next level down.
     */
    private void clearHouse() {
        int index = findViewIndexByField("houseId");
        if (index >= 0) {
            viewList.get(index).getTextView().setText("");
        }
        selectBeanHouseList.clear();
    }

    private void clearCommunity() {
        int index = findViewIndexByField("communityId");
        if (index >= 0) {
            viewList.get(index).getTextView().setText("");
        }
        // A community name of "" keeps getHouse from sending communityId.
        communityId = 0;
        communityName = "";
        clearHouse();
    }

    private void clearMirGrid() {
        int index = findViewIndexByField("microGridId");
        if (index >= 0) {
            viewList.get(index).getTextView().setText("");
        }
        cascadeBean.setMiroGridId(null);
        cascadeBean.setMiroGridName(null);
        clearCommunity();
    }

    private void clearGrid() {
        int index = findViewIndexByField("gridId");
        if (index >= 0) {
            viewList.get(index).getTextView().setText("");
        }
        cascadeBean.setGridId(null);
        cascadeBean.setGridName(null);
        clearMirGrid();
    }

    private void clearDept() {
        int index = findViewIndexByField("deptId");
        if (index >= 0) {
            viewList.get(index).getTextView().setText("");
        }
        cascadeBean.setDeptId(null);
        cascadeBean.setDeptName(null);
        // Grid options are dropped with the department; the micro-grid and lower levels are
        // cleared by the chain.
        gridList.clear();
        clearGrid();
    }

    /**
     * Sends the narrowest grid chosen: the micro-grid if it has a name, else the grid. With
     * micro-grid 15 chosen, gridIds is "15".
     */
    private void getHouse() {
        Map<String, String> params = new HashMap<>();
        params.put("deptId", "" + deptId);
        if (StringUtils.isNotEmpty(cascadeBean.getMiroGridName())) {
            params.put("gridIds", "" + cascadeBean.getMiroGridId());
        } else if (StringUtils.isNotEmpty(cascadeBean.getGridName())) {
            params.put("gridIds", "" + cascadeBean.getGridId());
        }
        if (StringUtils.isNotEmpty(communityName)) {
            params.put("communityId", "" + communityId);
        }
        mPresenter.getHouse(params);

    }

    /**
     * The tag becomes the option id, or for "dict" its value. A cascade field updates cascadeBean,
     * clears the levels below and reloads options. A field containing "label" records the choice
     * in map.
     */
    public void showDilog(TextView textView, List<SelectBean> selectBeans, String field) {
        SlideDialogs dialogs = new SlideDialogs(this, selectBeans, false, false);
        dialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                textView.setText(selectBean.getName());
                textView.setTag(selectBean.getId());
                if ("dict".equals(field)) {
                    textView.setTag(selectBean.getValue());
                } else if (field.contains("label")) {
                    // Drops the six-character prefix of a field such as "label_12", giving the key
                    // "12".
                    String labelId = field.substring(6);
                    map.put(labelId, selectBean.getId());
                } else {
                    switch (field) {
                        case "deptId":
                            cascadeBean.setDeptId(selectBean.getId());
                            cascadeBean.setDeptName(selectBean.getName());
                            // Lower levels are cleared before new grid options load, so no grid
                            // from the old department stays selected.
                            clearGrid();
                            refreshGridList(selectBean.getId());
                            break;
                        case "gridId":
                            cascadeBean.setGridId(selectBean.getId());
                            cascadeBean.setGridName(selectBean.getName());
                            clearMirGrid();
                            refreshMirGrid(cascadeBean.getDeptId(), selectBean.getId());
                            // The house list is narrowed to the new grid right away.
                            getHouse();
                            break;
                        case "microGridId":
                            cascadeBean.setMiroGridId(selectBean.getId());
                            cascadeBean.setMiroGridName(selectBean.getName());
                            clearCommunity();
                            // Communities are requested for the chosen micro-grid only.
                            mPresenter.getCommunityList(cascadeBean.getDeptId(), "" + selectBean.getId());
                            getHouse();
                            break;
                        case "communityId":
                            communityId = selectBean.getId();
                            communityName = selectBean.getName();
                            clearHouse();
                            getHouse();
                            break;
                        case "belongStreet":
                            cascadeBean.setStreetId(selectBean.getId());
                            cascadeBean.setStreetName(selectBean.getName());
                            // A new street empties the whole department chain before loading that
                            // street's departments.
                            clearDept();
                            refreshDeptList(selectBean.getId());
                            break;
                    }
                }

            }

            @Override
            public void onCancel() {

            }
        });
        dialogs.show();
    }

    /**
     * For each cascade level the cache already holds, shows its name, locks the row and loads the
     * next level's options. The department list is only reloaded for the two department type
     * values tested here.
     */
    void getDeptType() {
        if (cascadeBean.getStreetId() != null) {
            getTextItemView("belongStreet", cascadeBean.getStreetName());
            if (baseBean.getData().getInfo().getDept().getType() == 3 || baseBean.getData().getInfo().getDept().getType() == 2) {
                refreshDeptList(cascadeBean.getStreetId());
            }
        }
        if (cascadeBean.getDeptId() != null) {
            getTextItemView("deptId", cascadeBean.getDeptName());
            refreshGridList(cascadeBean.getDeptId());
        }
        if (cascadeBean.getGridId() != null) {
            getTextItemView("gridId", cascadeBean.getGridName());
            refreshMirGrid(cascadeBean.getDeptId(), cascadeBean.getGridId());
        }
        if (cascadeBean.getMiroGridId() != null) {
            getTextItemView("microGridId", cascadeBean.getMiroGridName());
            refreshCommunity(cascadeBean.getDeptId(), "" + cascadeBean.getMiroGridId());
        }
    }

    /**
     * Collects the child departments of the street with the given id; an unknown id leaves the
     * list empty.
     */
    void refreshDeptList(int streetId) {
        deptList.clear();
        for (StreetTreeBean.DataBean dataBean : streetTreeList) {
            if (dataBean.getDeptId() == streetId) {
                deptList.addAll(dataBean.getChildren());
            }
        }
    }

    /**
     * Requests communities for every grid id in the whole cached tree, joined like "3,5,8", not
     * just the given department. Grid options come from the root when it is that department,
     * otherwise from the matching direct child.
     */
    void refreshGridList(int deptId) {
        gridList.clear();
        String gridIds = "";
        for (Integer integer : deptChildren.getAllGridIds()) {
            if (StringUtils.isEmpty(gridIds)) {
                gridIds = "" + integer;
            } else {
                gridIds += "," + integer;
            }
        }
        mPresenter.getCommunityList(deptId, gridIds);
        if (deptChildren.getId() == deptId) {
            gridList.addAll(deptChildren.getChildren());
        } else {
            for (DeptChildrenBean.DataBean dataBean : deptChildren.getChildren()) {
                if (dataBean.getId() == deptId) {
                    gridList.addAll(dataBean.getChildren());
                }
            }
        }
    }

    /**
     * For the matching grid, requests communities for its grid id list and offers its children as
     * micro-grids; an unknown grid id leaves the options empty.
     */
    void refreshMirGrid(int deptId, int gridId) {
        mirGridList.clear();
        for (DeptChildrenBean.DataBean grid : gridList) {
            if (grid.getId() == gridId) {
                String gridIds = "";
                for (Integer id : grid.getGridList()) {
                    if (StringUtils.isEmpty(gridIds)) {
                        gridIds = "" + id;
                    } else {
                        gridIds += "," + id;
                    }
                }
                mPresenter.getCommunityList(deptId, gridIds);
                mirGridList.addAll(grid.getChildren());
            }
        }
    }

    /**
     * Passes straight through to the presenter; the answer replaces selectBeanList.
     */
    void refreshCommunity(int deptId, String gridIds) {
        mPresenter.getCommunityList(deptId, gridIds);
    }

    /**
     * Shows the name and disables every row whose field matches, not just the first; disabled
     * dictionary rows also get no picker in getDict.
     */
    void getTextItemView(String entityName, String showName) {
        int i = 0;
        for (TableCoListBean.ColumnListBean bclb : columnList) {
            if (bclb.getField().equals(entityName)) {
                TextItemView textItemView = viewList.get(i);
                textItemView.setLayoutVisibility(2);
                textItemView.setText(showName);
                textItemView.setEnabled(false);
            }
            i++;
        }
    }

    /**
     * Stops at the first empty required field, leaving earlier values in map2. Only required text,
     * number, select, dict, date and datetime rows are checked; textarea and image rows are not.
     */
    private void doAddCar() {
        int i = 0;
        for (TableCoListBean.ColumnListBean bcl : columnList) {
            TextItemView itemView = viewList.get(i);
            if (bcl.isFormRequired()) {
                if (bcl.getFieldType().equals("text") || bcl.getFieldType().equals("number")) {
                    if (StringUtils.isEmpty(itemView.getContentText())) {
                        showMsg("请填写" + bcl.getFieldName());
                        return;
                    }
                } else if (bcl.getFieldType().equals("select") || bcl.getFieldType().equals("dict") || bcl.getFieldType().equals("date") || bcl.getFieldType().equals("datetime")) {
                    if (StringUtils.isEmpty(itemView.getSelectText())) {
                        showMsg("请选择" + bcl.getFieldName());
                        return;
                    }
                }
            }
            // Cascade and community rows send the stored id plus a "text_" entry with its name,
            // rather than reading the widget.
            if (bcl.getField().equals("deptId")) {
                map2.put(bcl.getField(), cascadeBean.getDeptId());
                map2.put("text_"+bcl.getField(), cascadeBean.getDeptName());
            } else if (bcl.getField().equals("gridId")) {
                map2.put(bcl.getField(), cascadeBean.getGridId());
                map2.put("text_"+bcl.getField(), cascadeBean.getGridName());
            } else if (bcl.getField().equals("microGridId")) {
                map2.put(bcl.getField(), cascadeBean.getMiroGridId());
                map2.put("text_"+bcl.getField(), cascadeBean.getMiroGridName());
            } else if (bcl.getField().equals("communityId")) {
                map2.put(bcl.getField(), communityId);
                map2.put("text_"+bcl.getField(), communityName);
            } else if (bcl.getFieldType().equals("text") || bcl.getFieldType().equals("number")  || bcl.getFieldType().equals("textarea")) {
                map2.put(bcl.getField(), itemView.getContentText());
            } else if (bcl.getFieldType().equals("select")) {
                // The tag is the option id, set in showDilog or setViewData.
                if (StringUtils.isNotEmpty(itemView.getSelectText())) {
                    map2.put(bcl.getField(), itemView.getTextView().getTag());
                }
            } else if ("dict".equals(bcl.getFieldType())) {//数据字典,新开一个字段传输中文
                if (StringUtils.isNotEmpty(itemView.getSelectText())) {
                    map2.put(bcl.getField(), itemView.getTextView().getTag());
                    // Only education and sex get a "text_" name beside the dictionary value.
                    if (bcl.getField().equals("education")) {
                        map2.put("text_education", itemView.getSelectText());
                    } else if (bcl.getField().equals("sex")) {
                        map2.put("text_sex", itemView.getSelectText());
                    }
                }
            } else if ("date".equals(bcl.getFieldType()) || "datetime".equals(bcl.getFieldType())) {//时间和时间日期选择
                if (StringUtils.isNotEmpty(itemView.getSelectText())) {
                    map2.put(bcl.getField(), itemView.getSelectText());
                }
            } else {
                // An "imageUrls" row lands here, but the imageUrls entry is replaced below or in
                // upload().
                map2.put(bcl.getField(), itemView.getContentText());
            }
            i++;
        }
        // Removed when empty because map2 keeps entries from earlier attempts.
        if (map.size() == 0) {
            map2.remove("selectLabelData");
        } else {
            map2.put("selectLabelData", map);
        }
        // Pending pictures are uploaded first and upload() sends the body after the last answer.
        // Without pending pictures, the body is sent at once with the stored URLs.
        if (mPicList.size() > 0 && uploadNum < mPicList.size()) {
            uploadNum = 0;
            imgUrl = "";
            for (String s : mPicList) {
                mPresenter.updateImg(s, "file");
            }
        } else {
            map2.put("imageUrls", getOldImgUrls());
            if (tableValueBean != null) {
                mPresenter.updateData(gson.toJson(map2));
            } else {
                mPresenter.saveData(gson.toJson(map2));
            }
        }
    }

    //选择图片
    private void selectPic(final int maxSelectNum) {
        PictureSelectorConfig.initMultiConfig(this, maxSelectNum);
    }

    /**
     * Shows old URLs followed by pending paths in the first "imageUrls" row, the order onDel
     * assumes.
     */
    private void refreshImageAdapter() {
        int i = 0;
        for (TableCoListBean.ColumnListBean bcl : columnList) {
            if (bcl.getField().equals("imageUrls")) {
                TextItemView itemView = viewList.get(i);
                ArrayList<String> old = new ArrayList<>();
                old.addAll(mPicOldList);
                old.addAll(mPicList);
                itemView.setImages(old);
                return;
            }
            i++;
        }
    }

}
