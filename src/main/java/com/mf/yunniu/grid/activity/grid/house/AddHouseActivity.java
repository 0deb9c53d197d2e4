/*
 * Shows a form for adding or editing a house record whose fields are described by the server: the
 * presenter's getTable reply reaches getTableColumnList, which builds one TextItemView per column
 * and keeps columnList and viewList index-aligned. When an existing record arrives as JSON in the
 * "tableValue" extra, its values are pushed into those views once they exist, and saving then goes
 * through updateData instead of saveData. Location fields form a cascade held in cascadeBean
 * (street, department, grid, micro grid, building, unit), where each pick clears the levels below
 * and fetches their options. On save, doAddCar checks required fields, fills map2, uploads newly
 * picked photos first and submits after every upload has succeeded.
 */
package com.mf.yunniu.grid.activity.grid.house;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.mf.yunniu.grid.bean.BulidingBean;
import com.mf.yunniu.grid.bean.BulidingOptionBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.GridListBean;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.UpLoadResultBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.DeptChildrenBean;
import com.mf.yunniu.grid.bean.grid.house.HouseUnitBean;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.DictInfoContract;
import com.mf.yunniu.grid.contract.grid.house.AddHouseContract;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AddHouseActivity extends MvpActivity<AddHouseContract.AddHousePresenter> implements DictInfoContract.IDictInfoView, AddHouseContract.IAddHouseView, View.OnClickListener {

    private TextView tvTitle;
    private LinearLayout showLayout;
    private ImageView ivBack;
    /**
     * Created and attached in initData, so it is null until then; onDestroy assumes initData has
     * run.
     */
    DictInfoContract.DictInfoPresenter dictInfoPresenter;
    private Button carCancelBtn;
    private Button carSaveBtn;
    /**
     * Holds only the resident result dialog, so a later resident search can dismiss the previous
     * one; the other showDilog overload uses its own local dialog and never touches this field.
     */
    SlideDialogs slideDialog;
    /**
     * Building options for the building picker. getBuildingList replaces its contents with each
     * reply, so it holds the options from whichever reply was handled last.
     */
    List<SelectBean> selectBeanList = new ArrayList<>();
    /**
     * Unit options for the current building, rebuilt by getUnitList and emptied by clearUnit.
     */
    List<SelectBean> selectBeanUnitList = new ArrayList<>();
    /**
     * Accumulates comma-joined URLs during an upload batch: existing URLs first, then each new
     * upload as its reply arrives. It is reset to empty before and after each batch.
     */
    String imgUrl = "";
    /**
     * Counts successful upload replies in the current batch; the batch is complete when this
     * reaches mPicList.size().
     */
    int uploadNum = 0;
    /**
     * Counts all upload replies, successful or not, so the save button can be re-enabled once
     * every reply is in and at least one failed.
     */
    int uploadReplies = 0;
    /**
     * Parallel to viewList: entry i is the column description for view i. Every index lookup in
     * this class depends on the two lists staying the same length and order.
     */
    List<TableCoListBean.ColumnListBean> columnList = new ArrayList<>();
    List<TextItemView> viewList = new ArrayList<>();
    /**
     * The logged-in user's department id, used as the department for getBuilding's building
     * queries.
     */
    int deptId;
    BaseBean baseBean;
    StreetTreeBean streetTreeBean;
    CascadeBean cascadeBean;
    DeptChildrenBean.DataBean deptChildren = new DeptChildrenBean.DataBean();
    /**
     * Top-level street nodes loaded from the cached street tree; refreshDeptList picks one
     * street's children from here.
     */
    List<StreetTreeBean.DataBean> streetTreeList = new ArrayList<>();
    /**
     * Departments under the chosen street, shown by the deptId picker.
     */
    List<StreetTreeBean.DataBean> deptList = new ArrayList<>();
    /**
     * Grid nodes under the chosen department, taken from deptChildren by refreshGridList and
     * emptied by clearDept.
     */
    List<DeptChildrenBean.DataBean> gridList = new ArrayList<>();
    /**
     * Micro-grid nodes under the chosen grid, filled by refreshMirGrid.
     */
    List<DeptChildrenBean.DataBean> mirGridList = new ArrayList<>();
    /**
     * Selected building id and name, submitted as buildingNumber and text_buildingNumber;
     * clearBuilding resets them to 0 and "".
     */
    int buildingId;
    String buildingName;

    /**
     * Label selections keyed by label id (as a string) with the chosen label detail id as value;
     * sent as selectLabelData when not empty.
     */
    Map<String, Integer> map = new HashMap<>();
    /**
     * The request body. It starts with tableId and, in edit mode, houseId, and doAddCar adds one
     * entry per column before it is serialised with Gson.
     */
    Map<String, Object> map2 = new HashMap<>();
    /**
     * Non-null only when an existing record was passed in; this is what switches the form to edit
     * mode and chooses updateData over saveData.
     */
    Map<String, Object> tableValueBean ;
    /**
     * Label rows of the existing record, each read by setViewData for labelId, itemName and
     * labelDetailId.
     */
    List<Map<String,Object>> labelDetailList;
    /**
     * Building object of the existing record; its "name" becomes buildingName in setViewData.
     */
    Map<String,Object> building;

    /**
     * 存放已上传图片
     */
    private ArrayList<String> mPicOldList;
    /**
     * 选择的照片
     */
    private ArrayList<String> mPicList;

    /**
     * The layout is shared with a vehicle form, which is why the button ids and doAddCar carry
     * "car" names.
     */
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
        tvTitle.setText("房屋管理");
        // Edit mode shows a cancel button and a "保存" label, add mode hides cancel and labels the
        // button "确认新增". This only works if tableValueBean has already been set by the time this
        // runs.
        if (tableValueBean != null) {
            carCancelBtn.setVisibility(View.VISIBLE);
            carSaveBtn.setText("保存");
        } else {
            carCancelBtn.setVisibility(View.GONE);
            carSaveBtn.setText("确认新增");
        }

    }

    @Override
    protected AddHouseContract.AddHousePresenter createPresenter() {
        return new AddHouseContract.AddHousePresenter();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dictInfoPresenter.detachView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dictInfoPresenter = new DictInfoContract.DictInfoPresenter();
        dictInfoPresenter.attachView(this);
        // A fixed table id sent with every save or update request.
        map2.put("tableId", 103);

        // Several cached JSON strings are read from MMKV here: the user info, the department tree,
        // the cascade preset and the street tree. baseBean, deptChildren and streetTreeBean are
        // used without null checks, so those caches must hold valid JSON when the screen opens.
        String baseBeanStr = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(baseBeanStr, BaseBean.class);
        String deptTreeStr = MMKVUtils.getString("deptTree");
        deptChildren = gson.fromJson(deptTreeStr, DeptChildrenBean.DataBean.class);
        String cascadeBeanStr = MMKVUtils.getString("cascadeBean");
        // With no cached cascade preset, an empty CascadeBean means every location level starts
        // unselected and unlocked.
        if (StringUtils.isNotEmpty(cascadeBeanStr)) {
            cascadeBean = gson.fromJson(cascadeBeanStr, CascadeBean.class);
        } else {
            cascadeBean = new CascadeBean();
        }

        mPicOldList = new ArrayList<>();
        mPicList = new ArrayList<>();
        deptId = baseBean.getData().getInfo().getDeptId();
        // Starts the table column request; its reply reaches getTableColumnList, which builds the
        // form.
        mPresenter.getTable(baseBean.getData().getInfo().getDeptId());
        String streetTree = MMKVUtils.getString("streetTree");
        streetTreeBean = gson.fromJson(streetTree, StreetTreeBean.class);
        streetTreeList.addAll(streetTreeBean.getData());
        String tableValueJson = getIntent().getStringExtra("tableValue");
        if (tableValueJson!=null) {
            // Gson parses an untyped Map with numbers as Double, which is why houseId is cast to
            // Double and then narrowed to int.
            tableValueBean = gson.fromJson(tableValueJson, new TypeToken<Map<String,Object>>(){}.getType());
            int houseId = ((Double) tableValueBean.get("houseId")).intValue();
            map2.put("houseId",houseId);
            // Each optional part is read in its own try so that a wrongly shaped labelDetailList
            // does not stop building from being read, and the reverse; on failure the field stays
            // null and setViewData skips it.
            try{
                labelDetailList = (List<Map<String, Object>>) tableValueBean.get("labelDetailList");
            }catch (Exception e){
                e.printStackTrace();
            }
           try {
               building = (Map<String, Object>) tableValueBean.get("building");

           }catch (Exception e){
               e.printStackTrace();
           }
        }

    }

    /**
     * Turns each building row into a SelectBean of name and buildingId, for the building picker.
     */
    @Override
    public void getBuildingList(BulidingOptionBean bulidingBean) {
        selectBeanList.clear();
        for (BulidingBean.DataBean.RowsBean bean : bulidingBean.getData()) {
            selectBeanList.add(new SelectBean(bean.getName(), bean.getBuildingId()));
        }
    }

    /**
     * Joins the already-uploaded URLs with commas. Each URL is prefixed with a comma and the first
     * character is then dropped: ["a","b"] gives ",a,b" and then "a,b", and an empty list gives
     * "".
     */
    private String getOldImgUrls() {
        String imgUrls = "";
        for (String url : mPicOldList) {
            imgUrls += "," + url;
        }
        imgUrls = imgUrls.substring(imgUrls.length() > 0 ? 1 : 0);
        return imgUrls;
    }

    /**
     * Called once per image upload reply. Each reply is counted in uploadReplies, and successful
     * ones are also counted in uploadNum.
     */
    @Override
    public void upload(UpLoadResultBean uploadResultBean) {
        uploadReplies++;
        if (uploadResultBean.getCode() == 200) {
            String url = uploadResultBean.getData().getUrl();
            // The first success of a batch starts from the old URLs. With old ["a"] and new
            // uploads u1 and u2, imgUrl becomes "a,u1" and then "a,u1,u2". With no old URLs it
            // becomes ",u1,u2", and the leading comma is stripped below.
            if (imgUrl.equals("")) {
                imgUrl = getOldImgUrls() + "," + url;
            } else {
                imgUrl += "," + url;
            }
            // The uploaded URLs join the old list only when the whole batch has succeeded.
            uploadNum++;
            if (uploadNum == mPicList.size()) {
                map2.put("imageUrls", imgUrl.substring(imgUrl.startsWith(",") ? 1 : 0));
                // Rebuilds the old list from the final URL string, so the new uploads now count as
                // already uploaded and a retry of the submit will not upload them again.
                mPicOldList = new ArrayList<>(Arrays.asList(((String) map2.get("imageUrls")).split(",")));
                imgUrl = "";
                mPicList.clear();
                uploadNum = 0;
                refreshImageAdapter();
                // The button was disabled in doAddCar when the batch started; the submit below
                // runs with the full imageUrls value.
                carSaveBtn.setEnabled(true);
                if (tableValueBean!=null){
                    mPresenter.updateData(gson.toJson(map2));
                }else {
                    mPresenter.saveData(gson.toJson(map2));
                }
            }
        } else {
            showMsg("图片上传失败！");
        }
        // Once every reply has arrived but fewer than all succeeded, the button is enabled again
        // so the user can retry. After a fully successful batch mPicList has been cleared, so this
        // check is false.
        if (uploadNum < mPicList.size() && uploadReplies == mPicList.size()) {
            carSaveBtn.setEnabled(true);
        }
    }

    /**
     * Units arrive as plain names, so each SelectBean gets its list position as id. doAddCar
     * submits the unit's display text, so these ids are never sent.
     */
    @Override
    public void getUnitList(HouseUnitBean bean) {
        selectBeanUnitList.clear();
        int i = 0;
        for (String unit : bean.getData()) {
            selectBeanUnitList.add(new SelectBean(unit, i));
            i++;
        }
    }

    List<SelectBean> residentList = new ArrayList<>();
    @Override
    public void getResident(ResidentBean bean, TextItemView itemView) {
        residentList.clear();
        for (ResidentBean.DataBean.RowsBean r : bean.getData().getRows()) {
            // Resident ids arrive as a wider numeric type and are narrowed to int for SelectBean.
            residentList.add(new SelectBean(r.getName(), r.getResidentId().intValue()));
        }
        if (slideDialog != null && slideDialog.isShowing()) {
            slideDialog.dismiss();
        }
        showDilog(residentList, itemView);
    }


    @Override
    public void getTableColumnList(TableCoListBean bean) {
        getView(bean);
    }

    /**
     * 设置动态表格的值
     */
    private void setViewData() {
        // Only non-empty values whose key matches a column are applied. The tag on each text view
        // is set to the numeric value, or to -1 when the value is not a number, before the
        // field-specific handling below.
        for (String key : tableValueBean.keySet()) {
            Object v = tableValueBean.get(key);
            if (v != null && v.toString().length() > 0) {
                String s = v.toString();
                // 字段
                int index = findViewIndexByField(key);
                if (index >= 0) {
                    // 字段视图
                    TextItemView item = viewList.get(index);
                    TableCoListBean.ColumnListBean bean = columnList.get(index);
                    // Id，值类型为数字
                    int id = -1;
                    if (v instanceof Double) {
                        id = ((Double) v).intValue();
                    }

                    // 赋值Id
                    item.getTextView().setTag(id);

                    switch (bean.getField()) {
                        // Cascade fields also fill cascadeBean and refresh the next level's
                        // options. refreshMirGrid searches gridList, so the grid value only finds
                        // its micro grids after the department value has filled gridList.
                        case "deptId": // 归属部门
                            cascadeBean.setDeptId(id);
                            cascadeBean.setDeptName(getDeptName(id));
                            item.setText(cascadeBean.getDeptName());
                            refreshGridList(id);
                            break;
                        case "gridId":  // 网格
                            cascadeBean.setGridId(id);
                            cascadeBean.setGridName(getGridName(id));
                            item.setText(cascadeBean.getGridName());
                            refreshMirGrid(cascadeBean.getDeptId(), id);
                            break;
                        case "microGridId":  // 微网格
                            cascadeBean.setMiroGridId(id);
                            cascadeBean.setMiroGridName(getGridName(id));
                            item.setText(cascadeBean.getMiroGridName());
                            refreshBuilding(cascadeBean.getDeptId(), "" + id);
                            break;
                        // The building name comes from the separate building object, not from this
                        // value. The unit list is fetched only when that object is present.
                        case "buildingNumber"://楼宇
                            buildingId = id;
                            if(building!=null){
                                Object o = building.get("name");
                                if (o!=null){
                                    buildingName = o.toString();
                                    item.setInfo(o!=null?buildingName:"");
                                }
                                mPresenter.getUnit(buildingId);
                            }
                            break;
                        case "rentResidentId": // 租户编码
                            item.setText(s);
                            // The resident id goes on the item itself, not on its text view,
                            // because doAddCar reads rentResidentId through item.getTag().
                            item.setTag(id);
                            break;
                        default:
                            // 其它情况
                            switch (bean.getFieldType()) {
                                case "select":  // 下拉选择
                                    item.setText(getSelectValue(id, bean.getLabelDetailData()));
                                    break;
                                case "dict": // 字典数据
                                    // 取值，因为可能有原始的id值和字典含义两种类型去显示，所以将查询结果放在Tag中，以便切换；内容是字典含义；
                                    item.getTextView().setTag(id+"");
                                    dictInfoPresenter.getDict(bean.getDictQueryKey().toString(), item, DictInfoContract.DictUseTo.SHOW);
                                    break;
                                case "imageSimple": // 单张照片
                                    item.setImageVisibility(true);
                                    Glide.with(context)
                                            .load(s)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(item.getShowImageView());
                                    break;
                                case "imageMultiple": // 多张照片
                                    // Existing image URLs become the old list, so onDel and
                                    // refreshImageAdapter treat them as already uploaded.
                                    item.setLayoutVisibility(4);
                                    List<String> picArray = Arrays.asList(s.split(","));
                                    mPicOldList = new ArrayList<>(picArray);
                                    item.setImages(mPicOldList);
                                    break;
                                default:
                                    item.setContentText(s);
                                    break;
                            }
                            break;
                    }
                }
            }
        }
        //标签的值
        if(labelDetailList!=null){
            for(Map<String,Object> labelObj:labelDetailList){
                Object labelIdObj = labelObj.get("labelId");
                if(labelIdObj!=null){
                    // Ids were parsed as Double, so they are parsed from text and narrowed: "15.0"
                    // gives 15.
                    int labelId = (int) Double.parseDouble(labelIdObj.toString());
                    int index = findViewIndexByField("label_"+labelId);
                    if (index >= 0) {
                        TextItemView item = viewList.get(index);
                        Object itemNameObj = labelObj.get("itemName");
                        if(itemNameObj!=null){
                            item.setText(itemNameObj.toString());
                            Object labelDetailIdObj = labelObj.get("labelDetailId");
                            if(labelDetailIdObj!=null){
                                int labelDetailId = (int) Double.parseDouble(labelDetailIdObj.toString());
                                this.map.put(""+labelId,labelDetailId);
                            }
                        }

                    }
                }
            }
        }
    }
    /**
     * Returns the item name whose id matches, or "" when the list is null or has no match.
     */
    private String getSelectValue(int id, List<TableCoListBean.ColumnListBean.LabelDetailDataBean> list) {
        if (list == null) {
            return "";
        }
        for (TableCoListBean.ColumnListBean.LabelDetailDataBean data : list) {
            if (data.getId() == id) {
                return data.getItemName();
            }
        }
        return "";
    }

    /**
     * 字段查找视图
     */
    private int findViewIndexByField(String field) {
        // The returned index is valid for both columnList and viewList, because setViewItem always
        // appends to both together. It returns -1 when the table has no such field.
        int i = 0;
        for (TableCoListBean.ColumnListBean bean : columnList) {
            if (field.equals(bean.getField())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * 根据ID返回网格名称
     */
    public String getGridName(int gridId) {
        String gridListStr = MMKVUtils.getString("gridList");
        GridListBean gridListBean = gson.fromJson(gridListStr, GridListBean.class);
        for (GridListBean.DataBean data : gridListBean.getData()) {
            if (gridId == data.getId()) {
                return data.getLabel();
            }
            // 循环判断子集
            for (GridListBean.DataBean.ChildrenBean child : data.getChildren()) {
                if (gridId == child.getId()) {
                    return child.getLabel();
                }
            }
        }
        return "";
    }

    /**
     * Searches only the children of each street node, so a street's own id returns "".
     */
    public String getDeptName(int deptId) {
        String streetTree = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBean = gson.fromJson(streetTree, StreetTreeBean.class);
        // 部门
        for (StreetTreeBean.DataBean bean : streetTreeBean.getData()) {
            // 子集
            for (StreetTreeBean.DataBean child : bean.getChildren()) {
                if (deptId == child.getDeptId()) {
                    return child.getDeptName();
                }
            }
        }
        return "";

    }

    /**
     * Looks up a community name in the cached community list, returning "" when nothing matches.
     */
    public String getCommunityName(int communityId) {
        String communityListStr = MMKVUtils.getString("communityList");
        CommunityListBean communityListBean = gson.fromJson(communityListStr, CommunityListBean.class);
        for (CommunityListBean.DataBean data : communityListBean.getData()) {
            if (communityId == data.getId()) {
                return data.getName();
            }
        }
        return "";
    }

    @Override
    public void getDict(String name, List<TypeBean.DataBean> list, View view, DictInfoContract.DictUseTo useTo) {
        TextItemView itemView = (TextItemView) view;
        if (useTo == DictInfoContract.DictUseTo.SHOW) {
            // The text view's tag holds the stored value as a string; a missing match leaves the
            // text empty.
            itemView.setText(getDictLabel(list, itemView.getTextView().getTag().toString()));
        } else {
            // Fields locked by getTextItemView are disabled, and they get no picker.
            if (!itemView.isEnabled()) {
                return;
            }
            List<SelectBean> selectList = new ArrayList<>();
            for (TypeBean.DataBean bean : list) {
                SelectBean select = new SelectBean();
                select.setName(bean.getDictLabel());
                // The picker carries the dictionary value, so the "dict" branch of showDilog can
                // store it as the tag that doAddCar submits.
                select.setValue(bean.getDictValue());
                selectList.add(select);
            }
            itemView.setOnClickListener(view1 -> {
                showDilog(itemView.getTextView(), selectList, "dict");
            });
        }

    }

    private String getDictLabel(List<TypeBean.DataBean> list, String value) {
        if (value != null) {
            for (TypeBean.DataBean bean : list) {
                if (value.equals(bean.getDictValue())) {
                    return bean.getDictLabel();
                }
            }
        }
        return "";
    }

    /**
     * Handles the save or update reply. On code 200 it posts an update event so house lists can
     * refresh, then closes the screen; any other code leaves the form open.
     */
    @Override
    public void getResult(BaseResponse baseResponse) {
        if (baseResponse.getCode() == 200) {
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_HOUSE));
            showMsg("保存成功");
            finish();
        }

    }

    @Override
    public void getWallPaperFailed(Throwable e) {
        Log.d("gridapp", "getWallPaperFailed: " + e.getMessage());
        carSaveBtn.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.car_save_btn) {
            // The cancel button and the back arrow both just close the screen without saving.
            doAddCar();
        } else if (id == R.id.car_cancel_btn) {
            finish();
        }
    }

    // 新增/保存时提交的数据项
    private void doAddCar() {
        int i = 0;
        // columnList and viewList are filled in the same order, so index i in one matches index i in
        // the other. The counter has to advance for every column, including skipped ones.
        for (TableCoListBean.ColumnListBean bean : columnList) {
            TextItemView item = viewList.get(i);

            // 必填项
            if (bean.isFormRequired()) {
                // 类型
                if ("select".equals(bean.getFieldType()) || "dict".equals(bean.getFieldType()) ||
                        "date".equals(bean.getFieldType()) || "datetime".equals(bean.getFieldType())) {
                    if(StringUtils.isEmpty(item.getSelectText())){
                        showMsg("请选择" + bean.getFieldName());
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(item.getContentText())) {
                        showMsg("请填写" + bean.getFieldName());
                        return;
                    }
                }
            }

            if (bean.getField().equals("deptId")) {
                // Location fields are submitted from cascadeBean with a matching "text_" entry
                // that carries the display name next to the id.
                map2.put(bean.getField(), cascadeBean.getDeptId());
                map2.put("text_" + bean.getField(), cascadeBean.getDeptName());
            } else if (bean.getField().equals("gridId")) {
                map2.put(bean.getField(), cascadeBean.getGridId());
                map2.put("text_" + bean.getField(), cascadeBean.getGridName());
            } else if (bean.getField().equals("microGridId")) {
                map2.put(bean.getField(), cascadeBean.getMiroGridId());
                map2.put("text_" + bean.getField(), cascadeBean.getMiroGridName());
            } else if (bean.getField().equals("buildingNumber")) {
                map2.put(bean.getField(), buildingId);
                map2.put("text_" + bean.getField(), buildingName);
            } else if (bean.getField().equals("unit")) {
                // The unit is picked from the building's unit names into the select text.
                map2.put(bean.getField(), item.getSelectText());
            } else if (bean.getField().equals("rentResidentId")) {
                map2.put(bean.getField(), item.getTag());
                map2.put("text_" + bean.getField(), item.getContentText());
            } else if (bean.getFieldType().equals("text") || "number".equals(bean.getFieldType()) || "textarea".equals(bean.getFieldType())) {
                map2.put(bean.getField(), item.getContentText());
            } else if (bean.getFieldType().equals("select")) {
                // For a select field the tag holds the id set by showDilog, so the id is sent
                // rather than the displayed name.
                if (StringUtils.isNotEmpty(item.getSelectText())) {
                    map2.put(bean.getField(), item.getTextView().getTag());
                }
            } else if ("dict".equals(bean.getFieldType())) {
                if (StringUtils.isNotEmpty(item.getSelectText())) {
                    // For a dict field the tag holds the dictionary value; education and sex also
                    // send their display label.
                    map2.put(bean.getField(), item.getTextView().getTag());
                    if (bean.getField().equals("education")) {
                        map2.put("text_education", item.getSelectText());
                    } else if (bean.getField().equals("sex")) {
                        map2.put("text_sex", item.getSelectText());
                    }
                }
            } else if ("date".equals(bean.getFieldType()) || "datetime".equals(bean.getFieldType())) {
                if (StringUtils.isNotEmpty(item.getSelectText())) {
                    map2.put(bean.getField(), item.getSelectText());
                }
            } else {
                map2.put(bean.getField(), item.getContentText());
            }
            i++;
        }
        // An earlier attempt may have left selectLabelData in map2, so it is removed explicitly
        // when no label is selected.
        if(map.size()==0){
            map2.remove("selectLabelData");
        }else {
            map2.put("selectLabelData",map);
        }
        // Newly picked photos are uploaded first, and the submit then happens in upload once all
        // have succeeded. Without new photos the old URLs are sent straight away.
        if (mPicList.size() > 0 && uploadNum < mPicList.size()) {
            // Disabling the button stops a second tap from starting a parallel batch while replies
            // are still coming in.
            carSaveBtn.setEnabled(false);
            uploadNum = 0;
            uploadReplies = 0;
            imgUrl = "";
            for (String pic : mPicList) {
                mPresenter.updateImg(pic, "file");
            }
        } else {
            map2.put("imageUrls", getOldImgUrls());
            if (tableValueBean!=null){
                mPresenter.updateData(gson.toJson(map2));
            }else {
                mPresenter.saveData(gson.toJson(map2));
            }
        }

    }

    /**
     * Opens the media picker allowing up to selectNum items; its result comes back through
     * onActivityResult.
     */
    private void selectPic(int selectNum) {
        PictureSelectorConfig.initMultiConfig(AddHouseActivity.this, selectNum);
    }

    /**
     * 刷新图片
     */
    private void refreshImageAdapter() {
        // Shows old URLs followed by newly picked paths on the imageUrls column. This order is the
        // one onDel relies on when it maps a position back to a list.
        int i = 0;
        for (TableCoListBean.ColumnListBean bean : columnList) {
            if (bean.getField().equals("imageUrls")) {
                TextItemView item = viewList.get(i);
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.addAll(mPicOldList);
                arrayList.addAll(mPicList);
                item.setImages(arrayList);
                break;
            }
            i++;
        }
    }

    /**
     * 上传照片
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void readAndWrite() {
        // Runs only after storage permission is granted, through the generated dispatcher's
        // readAndWriteWithCheck, and allows up to 9 images.
        selectPic(9);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results to the generated dispatcher, which calls readAndWrite when
        // access is granted.
        AddHouseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                // Only compressed items are added, using their compressed file path; any item not
                // marked compressed is skipped.
                for (LocalMedia localMedia : localMedias) {
                    if (localMedia.isCompressed()) {
                        mPicList.add(localMedia.getCompressPath());
                    }

                }
                refreshImageAdapter();
            }
        }

    }

    /**
     * 动态生成表格
     */
    void getView(TableCoListBean bean) {
        // The column and view lists are rebuilt from scratch so the indexes of the two lists
        // match. Category columns come first, each under its category heading, then the general
        // columns under "其他信息".
        columnList.clear();
        viewList.clear();
        if (bean.getCode() == 200) {
            for (TableCoListBean.DataBean.CategoryColumnListBean categoryColumnListBean : bean.getData().getCategoryColumnList()) {
                showLayout.addView(ViewUtil.categoryView(context, categoryColumnListBean.getCategoryName()));
                for (TableCoListBean.ColumnListBean columnListBean : categoryColumnListBean.getColumnList()) {
                    setViewItem(columnListBean);
                }
            }
            showLayout.addView(ViewUtil.categoryView(context, "其他信息"));
            for (TableCoListBean.ColumnListBean columnListBean : bean.getData().getGeneralColumnList()) {
                setViewItem(columnListBean);
            }
        }
        // Applies the cached cascade preset before stored values, so a record's own location
        // values in setViewData overwrite the preset's.
        getDeptType();
        // Stored values can only be applied after the views exist, because setViewData finds them
        // through columnList.
        if (tableValueBean != null) {
            setViewData();
        }
    }

    /**
     * 根据条件显示视图
     */
    private void setViewItem(TableCoListBean.ColumnListBean bean) {
        // Every field starts as a picker-style row (layout 2) with a "请选择" hint, and a field
        // changes this below only when its type needs it. The item's view id is the column id.
        TextItemView item = new TextItemView(context);
        item.setTitleText(bean.getFieldName());
        item.setId(bean.getId());
        if (bean.isFormRequired()) {
            item.setStarVisibility(true);
        } else {
            item.setStarVisibility(false);
        }
        item.setTextHintText("请选择" + bean.getFieldName());
        item.setLayoutVisibility(2);
        List<SelectBean> selectList = new ArrayList<>();
        switch (bean.getField()) {
            case "belongStreet":
                // Each picker builds its option list when tapped, so it shows whatever the cascade
                // lists hold at that moment.
                item.setOnClickListener(v -> {
                    List<SelectBean> list = new ArrayList<>();
                    for (StreetTreeBean.DataBean dataBean : streetTreeList) {
                        SelectBean select = new SelectBean();
                        select.setId(dataBean.getDeptId());
                        select.setName(dataBean.getDeptName());
                        list.add(select);
                    }
                    showDilog(item.getTextView(), list, "belongStreet");
                });
                break;
            case "microGridId":
                item.setOnClickListener(v -> {
                    List<SelectBean> list = new ArrayList<>();
                    for (DeptChildrenBean.DataBean dataBean : mirGridList) {
                        SelectBean select = new SelectBean();
                        select.setId(dataBean.getId());
                        select.setName(dataBean.getName());
                        list.add(select);
                    }
                    showDilog(item.getTextView(), list, "microGridId");
                });
                break;
            case "deptId":
                item.setOnClickListener(v -> {
                    List<SelectBean> list = new ArrayList<>();
                    for (StreetTreeBean.DataBean dataBean : deptList) {
                        SelectBean select = new SelectBean();
                        select.setId(dataBean.getDeptId());
                        select.setName(dataBean.getDeptName());
                        list.add(select);
                    }
                    showDilog(item.getTextView(), list, "deptId");
                });
                break;
            case "gridId":
                item.setOnClickListener(v -> {
                    List<SelectBean> list = new ArrayList<>();
                    for (DeptChildrenBean.DataBean dataBean : gridList) {
                        SelectBean select = new SelectBean();
                        select.setId(dataBean.getId());
                        select.setName(dataBean.getName());
                        list.add(select);
                    }
                    showDilog(item.getTextView(), list, "gridId");
                });
                break;
            case "buildingNumber":
                item.setOnClickListener(v -> {
                    showDilog(item.getTextView(), selectBeanList, "buildingNumber");
                });
                break;
            case "unit":
                item.setOnClickListener(v -> {
                    showDilog(item.getTextView(), selectBeanUnitList, "unit");
                });
                break;
            case "rentResidentId":
                // Resident code is typed, not picked. Pressing Enter searches residents by the
                // typed text inside cascadeBean's grid ids, and getResident shows the matches.
                item.setLayoutVisibility(1);
                item.getContentView().setOnKeyListener(new View.OnKeyListener() {

                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        /*判断是否是回车键*/
                        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                            /*隐藏软键盘*/
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            // 开始搜索
                            mPresenter.getResident(item.getContentText(), cascadeBean.getGridIds(), item);
                        }
                        // Returning false lets the key event continue to normal handling.
                        return false;
                    }
                });
                break;
            default:
                // 有些字段需要灵活处理
                if (bean.getFieldType().equals("select")) {
                    // 选择
                    if (bean.getLabelDetailData() != null && bean.getLabelDetailData().size() > 0) {
                        for (TableCoListBean.ColumnListBean.LabelDetailDataBean dataBean : bean.getLabelDetailData()) {
                            SelectBean selectBean = new SelectBean();
                            selectBean.setName(dataBean.getItemName());
                            selectBean.setId(dataBean.getId());
                            selectList.add(selectBean);
                        }
                        item.setOnClickListener(v -> {
                            showDilog(item.getTextView(), selectList, bean.getField());
                        });
                    }
                } else if (bean.getFieldType().equals("text") || bean.getFieldType().equals("textarea") || bean.getFieldType().equals("idcard")) {// 文本框
                    item.setLayoutVisibility(1);
                    item.setContentHintText("请输入" + bean.getFieldName());
                } else if (bean.getFieldType().equals("number")) {// 文本框
                    item.setLayoutVisibility(1);
                    item.setContentHintText("请输入" + bean.getFieldName());
                    // 限制数字输入
                    item.getContentView().setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (bean.getFieldType().equals("digit")) {// 文本框 浮点
                    item.setLayoutVisibility(1);
                    item.setContentHintText("请输入" + bean.getFieldName());
                    // 限制数字输入
                    item.getContentView().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                } else if (bean.getFieldType().equals("dict")) {// 字典
                    item.setTextHintText("请选择" + bean.getFieldName());
                    // Options arrive later through getDict in SELECT mode, which attaches the
                    // click handler.
                    dictInfoPresenter.getDict(bean.getDictQueryKey().toString(), item, DictInfoContract.DictUseTo.SELECT);
                } else if (bean.getFieldType().equals("date")) {//日期
                    item.setTextHintText("请选择" + bean.getFieldName());
                    item.setOnClickListener(view -> {
                        getDatePicker(item.getTextView());
                    });
                } else if (bean.getFieldType().equals("datetime")) {//时间
                    item.setTextHintText("请选择" + bean.getFieldName());
                    item.setOnClickListener(view -> {
                        getTimePicker(item.getTextView());
                    });
                } else if (bean.getFieldType().equals("imageSimple")) {//照片
                    item.setLayoutVisibility(3);
                    item.getImageBtn().setOnClickListener(view -> {
                        AddHouseActivityPermissionsDispatcher.readAndWriteWithCheck(AddHouseActivity.this);
                    });
                } else if (bean.getFieldType().equals("imageMultiple")) {//照片多张
                    item.setLayoutVisibility(4);
                    // Up to 6 images can be shown. Positions count old URLs first and new picks
                    // after them, as in refreshImageAdapter.
                    item.setImageMultiView(6, mPicList, true, new TextItemView.OnImageMultiClickListener() {
                        @Override
                        public void onView(int i) {
                            Intent intent = new Intent(context, PlusImageActivity.class);
                            intent.putStringArrayListExtra("img_list", item.getImages());
                            intent.putExtra("position", i);
                            intent.putExtra("need_delete", false);
                            startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
                        }

                        @Override
                        public void onAdd() {
                            AddHouseActivityPermissionsDispatcher.readAndWriteWithCheck(AddHouseActivity.this);
                        }

                        // 回调后，控制原始图片和选择图片的删除
                        @Override
                        public void onDel(int position) {
                            // 位置按已上传图片在前、新选图片在后计算
                            if(position >= mPicOldList.size()){
                                // With 3 old and 2 new images, position 4 removes mPicList index
                                // 1, and position 1 removes mPicOldList index 1.
                                mPicList.remove(position - mPicOldList.size());
                            }else {
                                mPicOldList.remove(position);
                            }
                        }
                    });
                }
                break;
        }
        // Adding to both lists together, and only here, keeps columnList and viewList
        // index-aligned.
        columnList.add(bean);
        viewList.add(item);
        showLayout.addView(item);
    }

    /**
     * 获取日期选择器
     */
    public void getDatePicker(TextView textView) {
        //date 选择监听
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker shows year, month and day only, and the chosen date is written as
                // yyyy-MM-dd into the text view that doAddCar reads.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String time = format.format(date).toString();
                textView.setText(time);
            }
        };

        TimePickerView pvTime = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .build();

        pvTime.show();
    }

    /**
     * 获取日期、时间选择器
     */
    public void getTimePicker(TextView textView) {
        //date 选择监听
        OnTimeSelectListener listener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This picker adds hours and minutes, and the result is written as yyyy-MM-dd
                // HH:mm.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = format.format(date).toString();
                textView.setText(time);
            }
        };

        TimePickerView pvTime = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .build();

        pvTime.show();
    }

    /**
     * The clear methods walk down the cascade: each one empties its own field and state, then
     * calls the next level's clear method. Clearing a department therefore also clears grid, micro
     * grid, building and unit.
     */
    private void clearUnit() {
        int index = findViewIndexByField("unit");
        if (index >= 0) {
            TextItemView item = viewList.get(index);
            item.getTextView().setText("");
        }
        selectBeanUnitList.clear();
    }

    private void clearBuilding() {
        int index = findViewIndexByField("buildingNumber");
        if (index >= 0) {
            TextItemView item = viewList.get(index);
            item.getTextView().setText("");
        }
        buildingId = 0;
        buildingName = "";
        clearUnit();

    }

    private void clearMirGrid() {
        int index = findViewIndexByField("microGridId");
        if (index >= 0) {
            TextItemView item = viewList.get(index);
            item.getTextView().setText("");
        }
        cascadeBean.setMiroGridId(null);
        cascadeBean.setMiroGridName(null);
        clearBuilding();
    }

    private void clearGrid() {
        int index = findViewIndexByField("gridId");
        if (index >= 0) {
            TextItemView item = viewList.get(index);
            item.getTextView().setText("");
        }
        cascadeBean.setGridId(null);
        cascadeBean.setGridName(null);
        clearMirGrid();
    }

    private void clearDept() {
        int index = findViewIndexByField("deptId");
        if (index >= 0) {
            TextItemView item = viewList.get(index);
            item.getTextView().setText("");
        }
        cascadeBean.setDeptId(null);
        cascadeBean.setDeptName(null);
        // Only the department level empties gridList; lower levels leave their option lists to be
        // replaced by the next refresh.
        gridList.clear();
        clearGrid();
    }

    /**
     * Asks for buildings of the user's department, narrowed to the micro grid when one is named,
     * otherwise to the grid, otherwise with an empty id string.
     */
    private void getBuilding() {
        String gridIds = "";
        if (StringUtils.isNotEmpty(cascadeBean.getMiroGridName())) {
            gridIds = "" + cascadeBean.getMiroGridId();
        } else if (StringUtils.isNotEmpty(cascadeBean.getGridName())) {
            gridIds = "" + cascadeBean.getGridId();
        }
        mPresenter.getBuildingList(deptId, gridIds);
    }

    /**
     * 底部弹框
     */
    public void showDilog(TextView textView, List<SelectBean> list, String filed) {
        // A local dialog shadows the field, so dismissing resident dialogs in getResident never
        // closes this one.
        SlideDialogs slideDialog = new SlideDialogs(this, list, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                textView.setText(bean.getName());
                // The tag is set to the option id first; the branches below may replace it or
                // record the pick elsewhere.
                textView.setTag(bean.getId());
                // 字典取值示例
                if ("dict".equals(filed)) {
                    textView.setTag(bean.getValue());
                }else if(filed.contains("label")){
                    String labelId = filed.substring(6);
                    map.put(labelId,bean.getId());
                }
                else {
                    switch (filed) {
                        // 街道
                        case "belongStreet":
                            cascadeBean.setStreetId(bean.getId());
                            cascadeBean.setStreetName(bean.getName());
                            // Each level clears everything below it before loading its own
                            // options, so no stale lower choice survives a change higher up.
                            clearDept();
                            refreshDeptList(bean.getId());
                            break;
                        case "deptId":
                            cascadeBean.setDeptId(bean.getId());
                            cascadeBean.setDeptName(bean.getName());
                            clearGrid();
                            refreshGridList(bean.getId());
                            break;
                        case "gridId":
                            cascadeBean.setGridId(bean.getId());
                            cascadeBean.setGridName(bean.getName());
                            clearMirGrid();
                            // Picking a grid loads its micro grids and also its buildings right
                            // away, so a building can be chosen without a micro grid.
                            refreshMirGrid(cascadeBean.getDeptId(), bean.getId());
                            getBuilding();
                            break;
                        case "microGridId":
                            cascadeBean.setMiroGridId(bean.getId());
                            cascadeBean.setMiroGridName(bean.getName());
                            clearBuilding();
                            getBuilding();
                            break;
                        case "buildingNumber":
                            buildingId = bean.getId();
                            buildingName = bean.getName();
                            clearUnit();
                            mPresenter.getUnit(buildingId);
                            break;
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog.show();
    }

    public void showDilog(List<SelectBean> list, TextItemView itemView) {
        // Stored in the field so getResident can dismiss it when a new search result arrives.
        slideDialog = new SlideDialogs(this, list, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                // The resident id goes on the item, where doAddCar reads it for rentResidentId.
                itemView.setTag(bean.getId());
                itemView.setText(bean.getName());
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog.show();
    }

    /**
     * 处理动态视图信息
     */
    void getDeptType() {
        // Fills and locks each preset level from the cached cascadeBean and loads the options for
        // the level below it. The department list under the street is loaded only when the user's
        // department type is 2 or 3.
        if (cascadeBean.getStreetId() != null) {
            getTextItemView("belongStreet", cascadeBean.getStreetName());
            if (baseBean.getData().getInfo().getDept().getType() == 3 ||
                    baseBean.getData().getInfo().getDept().getType() == 2) {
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
            refreshBuilding(cascadeBean.getDeptId(), "" + cascadeBean.getMiroGridId());
        }
    }

    /**
     * Fills deptList with the children of the street whose id matches, and leaves it empty when
     * none matches.
     */
    void refreshDeptList(int id) {
        deptList.clear();
        for (StreetTreeBean.DataBean bean : streetTreeList) {
            if (bean.getDeptId() == id) {
                deptList.addAll(bean.getChildren());
            }
        }
    }

    /**
     * 更新网格列表
     */
    void refreshGridList(int id) {
        gridList.clear();
        String gridIds = "";
        // Joins every grid id under the cached department tree: [3,5,8] gives "3,5,8". Those ids
        // go with the department id to request its building list.
        for (Integer gridId : deptChildren.getAllGridIds()) {
            if (StringUtils.isEmpty(gridIds)) {
                gridIds = "" + gridId;
            } else {
                gridIds += "," + gridId;
            }
        }
        mPresenter.getBuildingList(id, gridIds);
        // The department may be the cached root itself or one of its direct children; deeper nodes
        // are not searched.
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

    /**
     * 更新微网格
     */
    void refreshMirGrid(int deptId, int gridId) {
        // Finds the grid in gridList, requests buildings for that grid's own grid ids and loads
        // its children as micro grids. If gridList has not been filled, nothing matches and
        // mirGridList stays empty.
        mirGridList.clear();
        for (DeptChildrenBean.DataBean dataBean : gridList) {
            if (dataBean.getId() == gridId) {
                // 记录gridIds
                String gridIds = "";
                for (Integer gridId2 : dataBean.getGridList()) {
                    if (StringUtils.isEmpty(gridIds)) {
                        gridIds = "" + gridId2;
                    } else {
                        gridIds += "," + gridId2;
                    }
                }
                mPresenter.getBuildingList(deptId, gridIds);
                mirGridList.addAll(dataBean.getChildren());
            }
        }
    }

    /**
     * 更新楼宇
     */
    void refreshBuilding(int deptId, String miroGridIds) {
        // Building options for a micro grid are requested by passing its id as the grid id filter.
        mPresenter.getBuildingList(deptId, miroGridIds);
    }

    /**
     * Shows the preset value and disables every column with this field name. A disabled row keeps
     * its click handlers, but getDict skips disabled dict fields.
     */
    void getTextItemView(String filed, String content) {
        int index = 0;
        for (TableCoListBean.ColumnListBean bean : columnList) {
            if (bean.getField().equals(filed)) {
                TextItemView item = viewList.get(index);
                item.setLayoutVisibility(2);
                item.setText(content);
                item.setEnabled(false);
            }
            index++;
        }
    }
}
