/*
 * Builds an add-or-edit form for a car record from column definitions returned by the presenter,
 * then collects what the user entered into carParams and submits it. initData reads cached session
 * data: base info, the dept tree, the street tree and the cascade defaults. It also reads an
 * optional tableValue extra, which puts the screen in edit mode, and requests the table.
 * getTableColumnList then creates one TextItemView per column, prefills the street, dept, grid and
 * micro-grid cascade, and fills in the record's values in edit mode. Choosing a cascade level
 * clears every level below it and reloads the next level's options. On save, doAddCar checks
 * required fields and uploads a newly picked image first; the upload callback then sends the save
 * or update, and a successful reply posts an update event and closes the screen.
 */
package com.mf.yunniu.grid.activity.grid.car;

import android.content.Intent;
import android.graphics.BitmapFactory;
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
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.DictInfoContract;
import com.mf.yunniu.grid.contract.grid.car.AddCarContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.PictureSelectorConfig;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.utils.ViewUtil;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.table.TextItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for two presenters. One is the AddCarContract presenter from MvpActivity; the
 * other is a DictInfoContract presenter created in initData, whose replies arrive in getDict.
 */
public class AddCarActivity extends MvpActivity<AddCarContract.AddCarPresenter> implements AddCarContract.IAddCarView, DictInfoContract.IDictInfoView, View.OnClickListener {

    private ImageView ivBack;

    private TextView tvTitle;

    private LinearLayout showLayout;

    private Button carSaveBtn;
    private Button carCancelBtn;

    /**
     * Community options for the communityId picker. Each getCommunityList callback replaces the
     * whole list, so the picker shows whichever community request answered last.
     */
    List<SelectBean> selectBeanList = new ArrayList<>();

    /**
     * Local compressed path of the last picked image. A non-empty value makes doAddCar upload the
     * image before saving.
     */
    String carImgUrl = "";

    /**
     * columnList and viewList are parallel: index i of each belongs to the same column. setViewItem
     * appends to both together, and findViewIndexByField relies on that.
     */
    List<TableCoListBean.ColumnListBean> columnList = new ArrayList<>();

    List<TextItemView> viewList = new ArrayList<>();

    /**
     * Record being edited, parsed from the tableValue extra; it is null when adding. initView,
     * getView, doAddCar and upload read it to choose labels, whether edit values are filled, and
     * update versus save.
     */
    Map<String, Object> tableValueBean;

    /**
     * Label choices of the edited record, each a map with labelId, itemName and labelDetailId
     * keys. setViewData restores them onto the label_ columns.
     */
    List<Map<String, Object>> labelDetailList;

    /**
     * Cached dept tree. refreshGridList uses its children as the grid levels and its getAllGridIds
     * as the community filter.
     */
    DeptChildrenBean.DataBean deptChildren = new DeptChildrenBean.DataBean();

    /**
     * Street entries from the cached street tree; each entry's children are the depts that
     * refreshDeptList offers for that street.
     */
    List<StreetTreeBean.DataBean> streetTreeList = new ArrayList<>();

    /**
     * Depts under the chosen street, shown by the deptId picker.
     */
    List<StreetTreeBean.DataBean> deptList = new ArrayList<>();

    /**
     * Grids under the chosen dept, filled by refreshGridList and searched by refreshMirGrid.
     */
    List<DeptChildrenBean.DataBean> gridList = new ArrayList<>();

    /**
     * Children of the chosen grid, shown by the microGridId picker.
     */
    List<DeptChildrenBean.DataBean> mirGridList = new ArrayList<>();

    /**
     * Maps a label id, meaning the text after "label_" in a column field, to the chosen label
     * detail id. doAddCar sends it as selectLabelData only when it is non-empty.
     */
    Map<String, Integer> labelSelectMap = new HashMap<>();

    /**
     * Request body built up over the screen's life: tableId and carId in initData, field values in
     * doAddCar, picture in upload. Keys from an earlier save attempt stay in place, except
     * selectLabelData, which doAddCar removes when no label is chosen.
     */
    Map<String, Object> carParams = new HashMap<>();

    BaseBean baseBean;

    /**
     * The logged-in user's dept id, used to request the table columns.
     */
    int deptId;

    /**
     * Paths of picked images, appended by refreshAdapter and replaced by the list the previewer
     * returns.
     */
    private ArrayList<String> mPicList;

    /**
     * Current street, dept, grid and micro-grid selection, seeded from the cached cascadeBean or
     * left empty. A null id means that level is unset, which getDeptType checks level by level.
     */
    CascadeBean cascadeBean;

    /**
     * Chosen community, kept outside cascadeBean. clearCommunity resets it to 0 and communityName
     * to an empty string.
     */
    int communityId;

    String communityName;

    StreetTreeBean streetTreeBean;

    String streetName;

    /**
     * Second presenter for dictionary lookups, attached in initData and detached in onDestroy.
     */
    DictInfoContract.DictInfoPresenter dictInfoPresenter;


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

        tvTitle.setText("车辆管理");

        // Edit mode shows the cancel button and a plain save label; add mode hides cancel. This
        // reads tableValueBean, so the labels show edit mode only if initData has already parsed
        // the extra by this point.
        if (tableValueBean != null) {
            carCancelBtn.setVisibility(View.VISIBLE);
            carSaveBtn.setText("保存");
        } else {
            carCancelBtn.setVisibility(View.GONE);
            carSaveBtn.setText("确认新增");
        }
    }

    @Override
    protected AddCarContract.AddCarPresenter createPresenter() {
        return new AddCarContract.AddCarPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the dictionary presenter attached in initData so its later replies no longer
        // reach this activity.
        dictInfoPresenter.detachView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dictInfoPresenter = new DictInfoContract.DictInfoPresenter();
        dictInfoPresenter.attachView(this);
        // Fixed table id included in every save or update body.
        carParams.put("tableId", 104);

        // This entry and the cached entries below must exist. Gson returns null for a missing
        // string, and the getters called on these beans would then throw.
        String baseBeanStr = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(baseBeanStr, BaseBean.class);

        String deptTreeStr = MMKVUtils.getString("deptTree");
        deptChildren = gson.fromJson(deptTreeStr, DeptChildrenBean.DataBean.class);

        // Cascade defaults are optional. Without them every level starts unset, and getDeptType
        // prefills and locks nothing.
        String cascadeBeanStr = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeBeanStr)) {
            cascadeBean = gson.fromJson(cascadeBeanStr, CascadeBean.class);
        } else {
            cascadeBean = new CascadeBean();
        }

        mPicList = new ArrayList<>();

        deptId = baseBean.getData().getInfo().getDeptId();

        // Requests the column definitions; the reply arrives in getTableColumnList, which builds
        // the form. Edit values are filled only if tableValueBean has been set by the time that
        // reply is handled.
        mPresenter.getTable(deptId);
        String streetTreeStr = MMKVUtils.getString("streetTree");
        streetTreeBean = gson.fromJson(streetTreeStr, StreetTreeBean.class);
        streetTreeList.addAll(streetTreeBean.getData());

        // Present only in edit mode, as the record serialized to a JSON object.
        String tableValue = getIntent().getStringExtra("tableValue");
        if (tableValue != null) {
            // Parsing into Map<String, Object> makes Gson return every number as Double. That is
            // why ids read from this map later go through Double.parseDouble and then a cast to
            // int.
            tableValueBean = gson.fromJson(tableValue, new TypeToken<Map<String, Object>>() {
            }.getType());

            carParams.put("carId", tableValueBean.get("carId"));

            // labelDetailList stays null when the record has no labelDetailList key, and
            // setViewData then skips label restoring.
            try {
                labelDetailList = (List<Map<String, Object>>) tableValueBean.get("labelDetailList");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getCommunityList(CommunityListBean communityListBean) {
        // Replaces the list rather than appending to it. Several refresh calls can each trigger a
        // reply, and the community picker ends up with the options from the last one to arrive.
        selectBeanList.clear();
        for (CommunityListBean.DataBean dataBean : communityListBean.getData()) {
            SelectBean selectBean = new SelectBean(dataBean.getName(), dataBean.getId());
            selectBeanList.add(selectBean);
        }
    }

    @Override
    public void upload(UpLoadResultBean upLoadResultBean) {
        // The save continues only on code 200; any other upload result stops here with no message.
        // The uploaded URL is stored under picture, and edit or add mode then picks update or
        // save.
        if (upLoadResultBean.getCode() == 200) {
            carParams.put("picture", upLoadResultBean.getData().getUrl());
            if (tableValueBean != null) {
                mPresenter.updateCarInfo(gson.toJson(carParams));
            } else {
                mPresenter.saveCarInfo(gson.toJson(carParams));
            }
        }
    }

    // 获取表单
    @Override
    public void getTableColumnList(TableCoListBean tableColumnList) {
        getView(tableColumnList);
    }

    /**
     * Fills the form from the record being edited. It needs columnList and viewList to be built
     * already, and keys with no matching column are ignored.
     */
    private void setViewData() {
        // Routes each non-empty value by its column's fieldType. Images load by URL, selects turn
        // an id into a name, dicts fetch their labels asynchronously, and anything else is shown
        // as text.
        Set<String> keySet = tableValueBean.keySet();
        for (String key : keySet) {
            Object value = tableValueBean.get(key);
            // Null and empty values are skipped, so those items keep their hint text.
            if (value == null || value.toString().length() <= 0) continue;
            int index = findViewIndexByField(key);
            if (index < 0) continue;
            TextItemView view = viewList.get(index);
            TableCoListBean.ColumnListBean columnItem = columnList.get(index);
            String fieldType = columnItem.getFieldType();
            switch (fieldType) {
                case "imageSimple":
                    view.setImageVisibility(true);
                    // Loads the stored picture URL into the item's image view without a disk
                    // cache.
                    Glide.with(context)
                            .load(value)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(view.getShowImageView());
                    break;
                case "select":
                    // Ids come back from the Gson map as Double; for example, "12.0" parses and
                    // casts to 12. The id is stored as the text view's tag, which doAddCar's
                    // default select branch sends back.
                    int selectId = (int) Double.parseDouble(value.toString());
                    view.getTextView().setTag(selectId);
                    switch (columnItem.getField()) {
                        // Cascade fields also reload the next level's options, as a manual pick
                        // would. Unlike a manual pick, lower levels are not cleared, because their
                        // values are restored from their own keys.
                        case "deptId":
                            cascadeBean.setDeptId(selectId);
                            cascadeBean.setDeptName(getDeptName(selectId));
                            view.setText(cascadeBean.getDeptName());
                            refreshGridList(selectId);
                            break;
                        case "gridId":
                            cascadeBean.setGridId(selectId);
                            cascadeBean.setGridName(getGridName(selectId));
                            view.setText(cascadeBean.getGridName());
                            refreshMirGrid(cascadeBean.getDeptId(), selectId);
                            break;
                        case "microGridId":
                            cascadeBean.setMiroGridId(selectId);
                            cascadeBean.setMiroGridName(getGridName(selectId));
                            view.setText(cascadeBean.getMiroGridName());
                            refreshCommunity(cascadeBean.getDeptId(), "" + selectId);
                            break;
                        case "communityId":
                            communityId = selectId;
                            communityName = getCommunityName(selectId);
                            view.setText(communityName);
                            break;
                        default:
                            // Other selects map the id to the column's own option names; an id
                            // with no match shows empty text.
                            String selectTxt = getSelectValue(selectId, columnItem.getLabelDetailData());
                            view.setText(selectTxt);
                            break;
                    }
                    break;
                case "dict":
                    // The raw value is stored as the tag before the request. getDict in SHOW mode
                    // reads it back to find the label once the dictionary loads.
                    view.getTextView().setTag(value);
                    dictInfoPresenter.getDict(columnItem.getDictQueryKey().toString(), view,
                            DictInfoContract.DictUseTo.SHOW);
                    break;
                default:
                    view.setContentText(value.toString());
                    break;
            }
        }

        // Restores label choices. labelId selects the label_<id> column, itemName is shown, and
        // labelDetailId is recorded so an unchanged label is still sent on save. For example,
        // labelId 7.0 and labelDetailId 31.0 give column label_7 and labelSelectMap entry "7" to
        // 31.
        if (labelDetailList != null) {
            for (Map<String, Object> item : labelDetailList) {
                Object labelId = item.get("labelId");
                if (labelId == null) continue;
                int labelDetailId = (int) Double.parseDouble(labelId.toString());
                int index = findViewIndexByField("label_" + labelDetailId);
                if (index < 0) continue;
                TextItemView view = viewList.get(index);

                Object labelValue = item.get("itemName");
                // A missing itemName skips the entry before labelSelectMap is updated, so that
                // label is neither shown nor sent.
                if (labelValue == null) continue;
                view.setText(labelValue.toString());

                Object labelDetailIdObj = item.get("labelDetailId");
                if (labelDetailIdObj == null) continue;
                int labelDetailIdNumber = (int) Double.parseDouble(labelDetailIdObj.toString());
                labelSelectMap.put("" + labelDetailId, labelDetailIdNumber);
            }
        }
    }

    /**
     * Linear search of a column's options by id. Returns an empty string when the options are null
     * or no option matches.
     */
    private String getSelectValue(int id, List<TableCoListBean.ColumnListBean.LabelDetailDataBean> labelDetailData) {
        if (labelDetailData == null) return "";
        for (TableCoListBean.ColumnListBean.LabelDetailDataBean labelDetailDataBean : labelDetailData) {
            if (labelDetailDataBean.getId() == id) return labelDetailDataBean.getItemName();
        }
        return "";
    }

    /**
     * Returns the index of the first column whose field equals key, valid for both columnList and
     * viewList, or -1.
     */
    private int findViewIndexByField(String key) {
        int index = 0;
        for (TableCoListBean.ColumnListBean columnListBean : columnList) {
            if (key.equals(columnListBean.getField())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Reads the cached grid list on every call and checks two levels, top items and then their
     * children, so both grid and micro-grid ids resolve. Returns an empty string if nothing
     * matches.
     */
    public String getGridName(int id) {
        String gridListStr = MMKVUtils.getString("gridList");
        GridListBean gridListBean = gson.fromJson(gridListStr, GridListBean.class);
        for (GridListBean.DataBean gridItem : gridListBean.getData()) {
            if (id == gridItem.getId()) return gridItem.getLabel();
            for (GridListBean.DataBean.ChildrenBean childrenBean : gridItem.getChildren()) {
                if (id == childrenBean.getId()) return childrenBean.getLabel();
            }
        }
        return "";
    }

    /**
     * Searches only the children of each street in the cached street tree, so a street's own id
     * never matches here.
     */
    public String getDeptName(int id) {
        String streetTreeStr = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeListBean = gson.fromJson(streetTreeStr, StreetTreeBean.class);
        for (StreetTreeBean.DataBean dataBean : streetTreeListBean.getData()) {
            for (StreetTreeBean.DataBean deptItem : dataBean.getChildren()) {
                if (id == deptItem.getDeptId()) return deptItem.getDeptName();
            }
        }
        return "";
    }

    /**
     * Looks the name up in the cached communityList entry, not in selectBeanList, so the result
     * does not depend on any community request having returned.
     */
    public String getCommunityName(int id) {
        String communityStr = MMKVUtils.getString("communityList");
        CommunityListBean communityListBean = gson.fromJson(communityStr, CommunityListBean.class);
        for (CommunityListBean.DataBean dataBean : communityListBean.getData()) {
            if (id == dataBean.getId()) return dataBean.getName();
        }
        return "";
    }


    @Override
    public void getDict(String dictKey, List<TypeBean.DataBean> data, View v, DictInfoContract.DictUseTo dictUseTo) {
        // Callback for both dictionary uses. SHOW turns the value tagged in setViewData into its
        // label. SELECT turns the dictionary into picker options and attaches the click that opens
        // them.
        TextItemView view = (TextItemView) v;
        if (dictUseTo == DictInfoContract.DictUseTo.SHOW) {
            Object objTag = view.getTextView().getTag();
            // For SHOW requests, setViewData sets the tag before asking for the dictionary, so the
            // tag is present here.
            String showName = getDictLabel(data, objTag.toString());
            view.setText(showName);
        } else {
            // A disabled item gets no click listener, so its value cannot be picked.
            if (!view.isEnabled()) return;
            List<SelectBean> child = new ArrayList<>();
            for (TypeBean.DataBean dictItem : data) {
                SelectBean selectBean = new SelectBean();
                selectBean.setName(dictItem.getDictLabel());
                // Dict options carry a value string instead of an id; showDilog's dict branch puts
                // that value in the tag.
                selectBean.setValue(dictItem.getDictValue());
                child.add(selectBean);
            }
            view.setOnClickListener(v0 -> {
                showDilog(view.getTextView(), child, "dict");

            });

        }
    }

    /**
     * Matches the dict value by exact string equality. A null or unknown value gives empty text.
     */
    private String getDictLabel(List<TypeBean.DataBean> data, String dictValue) {
        if (dictValue != null) {
            for (TypeBean.DataBean dictItem : data) {
                if (!dictValue.equals(dictItem.getDictValue())) continue;
                return dictItem.getDictLabel();
            }
        }
        return "";
    }


    @Override
    public void getResult(BaseResponse baseResponse) {
        // On code 200, posts an EventBus update event so other screens can refresh, then closes.
        // Any other code leaves the screen open with no message.
        if (baseResponse.getCode() == 200) {
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            showMsg("保存成功");
            finish();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {
        // Only logs the failure; the form is left as it is.
        Log.d("carlog", "getWallPaperFailed: " + throwable.getMessage());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.car_save_btn) {
            doAddCar();
        } else if (id == R.id.car_cancel_btn) {
            finish();
        }
    }

    /**
     * Walks columnList and viewList in step and stops at the first empty required field, showing a
     * prompt that names it. Text and number values come from the input. Cascade selects come from
     * cascadeBean or the community fields, each with a text_ copy of the name. Other selects and
     * dicts come from the tag, and dates are sent as the shown text. Image columns are not read
     * here; the picture key comes from upload.
     */
    private void doAddCar() {
        int index = 0;
        for (TableCoListBean.ColumnListBean listBean : columnList) {
            TextItemView view = viewList.get(index);
            if (listBean.isFormRequired()) {
                if (listBean.getFieldType().equals("text") || "number".equals(listBean.getFieldType())) {
                    if (StringUtils.isEmpty(view.getContentText())) {
                        showMsg("请填写" + listBean.getFieldName());
                        return;
                    }
                } else if (("select".equals(listBean.getFieldType())) ||
                        ("dict".equals(listBean.getFieldType())) ||
                        ("date".equals(listBean.getFieldType())) ||
                        ("datetime".equals(listBean.getFieldType()))) {
                    // Required select, dict, date and datetime fields are checked by their shown
                    // text, not by their tag.
                    if (StringUtils.isEmpty(view.getSelectText())) {
                        showMsg("请选择" + listBean.getFieldName());
                        return;
                    }
                }
            }
            if (listBean.getFieldType().equals("text") || "number".equals(listBean.getFieldType())) {
                carParams.put(listBean.getField(), view.getContentText());
            } else if (listBean.getFieldType().equals("select")) {
                // Cascade ids come from cascadeBean and are null when never chosen; Gson leaves
                // null entries out of the JSON by default. communityId is an int, so an unset
                // community is sent as 0.
                if (listBean.getField().equals("deptId")) {
                    carParams.put(listBean.getField(), cascadeBean.getDeptId());
                    carParams.put("text_" + listBean.getField(), cascadeBean.getDeptName());
                } else if (listBean.getField().equals("gridId")) {
                    carParams.put(listBean.getField(), cascadeBean.getGridId());
                    carParams.put("text_" + listBean.getField(), cascadeBean.getGridName());
                } else if (listBean.getField().equals("microGridId")) {
                    carParams.put(listBean.getField(), cascadeBean.getMiroGridId());
                    carParams.put("text_" + listBean.getField(), cascadeBean.getMiroGridName());
                } else if (listBean.getField().equals("communityId")) {
                    carParams.put(listBean.getField(), communityId);
                    carParams.put("text_" + listBean.getField(), communityName);
                } else if (StringUtils.isNotEmpty(view.getSelectText())) {
                    carParams.put(listBean.getField(), view.getTextView().getTag());
                }
            } else if ("dict".equals(listBean.getFieldType())) {
                if (StringUtils.isNotEmpty(view.getSelectText())) {
                    carParams.put(listBean.getField(), view.getTextView().getTag());

                    // Only education and sex also get a text_ copy of the shown label.
                    if (listBean.getField().equals("education")) {
                        carParams.put("text_education", view.getSelectText());
                    } else if (listBean.getField().equals("sex")) {
                        carParams.put("text_sex", view.getSelectText());
                    }
                }
            } else if (("date".equals(listBean.getFieldType())) ||
                    ("datetime".equals(listBean.getFieldType()))) {

                if (StringUtils.isNotEmpty(view.getSelectText())) {
                    carParams.put(listBean.getField(), view.getSelectText());
                }
            }
            index++;
        }

        // An empty label map is removed rather than sent, which also drops a map put in by an
        // earlier attempt.
        if (labelSelectMap.size() == 0) {
            carParams.remove("selectLabelData");
        } else {
            carParams.put("selectLabelData", labelSelectMap);
        }

        // A newly picked local image is uploaded first, and upload() then completes the save using
        // the returned URL. Without a new image, the save or update goes out immediately.
        if (StringUtils.isNotEmpty(carImgUrl)) {
            mPresenter.updateImg(carImgUrl, "file");
        } else {
            if (tableValueBean != null) {
                mPresenter.updateCarInfo(gson.toJson(carParams));
            } else {
                mPresenter.saveCarInfo(gson.toJson(carParams));
            }
        }
    }

    private void viewPluImg(int position) {
        Intent to = new Intent(this, PlusImageActivity.class);
        to.putStringArrayListExtra("img_list", mPicList);
        to.putExtra("position", position);
        to.putExtra("need_delete", false);
        startActivityForResult(to, CommonConstant.REQUEST_CODE_MAIN);
    }

    /**
     * Opens the picture picker limited to a single image.
     */
    void readAndWrite() {
        int selectCount = 1;
        selectPic(selectCount);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to AddCarActivityPermissionsDispatcher, the same class the
        // image button uses before picking.
        AddCarActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void selectPic(int selectCount) {
        PictureSelectorConfig.initMultiConfig(this, selectCount);
    }

    /**
     * Uses only compressed items, through their compressed path. Each item overwrites carImgUrl
     * and is appended to mPicList, so with several items the last one is uploaded, and every
     * picture column shows that decoded file.
     */
    private void refreshAdapter(List<LocalMedia> selectList) {
        for (LocalMedia media : selectList) {
            if (!media.isCompressed()) continue;
            carImgUrl = media.getCompressPath();
            mPicList.add(carImgUrl);
            int index = 0;
            for (TableCoListBean.ColumnListBean listBean : columnList) {
                if (listBean.getField().equals("picture")) {
                    TextItemView view = viewList.get(index);
                    view.setImageVisibility(true);
                    view.getShowImageView().setImageBitmap(BitmapFactory.decodeFile(carImgUrl));
                }
                index++;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results come back under CHOOSE_REQUEST. The previewer's list comes back under
        // REQUEST_CODE_MAIN with RESULT_CODE_VIEW_IMG and replaces mPicList.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            refreshAdapter(selectList);
        }
        if (requestCode == CommonConstant.REQUEST_CODE_MAIN && resultCode == CommonConstant.RESULT_CODE_VIEW_IMG) {
            ArrayList<String> pathList = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(pathList);
        }
    }

    /**
     * Clears both parallel lists, then adds a heading for each category followed by its columns,
     * and finally a "其他信息" heading followed by the general columns. The cascade prefill runs after
     * the form is built, and edit values run last, so the record's values override the cached
     * defaults.
     */
    void getView(TableCoListBean tableColumnList) {
        columnList.clear();
        viewList.clear();
        // On a non-200 reply no columns are built, but getDeptType and setViewData still run and
        // find no views to fill.
        if (tableColumnList.getCode() == 200) {
            for (TableCoListBean.DataBean.CategoryColumnListBean categoryColumnListBean : tableColumnList.getData().getCategoryColumnList()) {
                showLayout.addView(ViewUtil.categoryView(context, categoryColumnListBean.getCategoryName()));
                for (TableCoListBean.ColumnListBean columnListBean : categoryColumnListBean.getColumnList()) {
                    setViewItem(columnListBean);
                }
            }

            showLayout.addView(ViewUtil.categoryView(context, "其他信息"));
            for (TableCoListBean.ColumnListBean generalColumnList : tableColumnList.getData().getGeneralColumnList()) {
                setViewItem(generalColumnList);
            }
        }
        getDeptType();
        if (tableValueBean != null) {
            setViewData();
        }
    }

    /**
     * Creates one TextItemView for a column and wires it by fieldType. Number sets numeric input,
     * select opens an option list, dict asks the dictionary presenter for options, date and
     * datetime open a time picker, and imageSimple starts the image pick. Layout mode 1 is set
     * first; select, date and datetime switch to mode 2, and imageSimple to mode 3.
     */
    private void setViewItem(TableCoListBean.ColumnListBean columnListBean) {
        TextItemView view = new TextItemView(context);
        view.setLayoutVisibility(1);
        view.setTitleText(columnListBean.getFieldName());
        view.setContentHintText("请输入" + columnListBean.getFieldName());
        view.setId(columnListBean.getId());
        if (columnListBean.isFormRequired()) {
            view.setStarVisibility(true);
        } else {
            view.setStarVisibility(false);
        }

        if (columnListBean.getFieldType().equals("number")) {
            view.getContentView().setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        List<SelectBean> child = new ArrayList<>();
        if (columnListBean.getFieldType().equals("select")) {
            view.setTextHintText("请选择" + columnListBean.getFieldName());
            view.setLayoutVisibility(2);
            // Cascade fields build their options at click time, so they show whatever deptList,
            // gridList, mirGridList or selectBeanList hold at that moment.
            switch (columnListBean.getField()) {
                // 所属街道
                case "belongStreet":
                    view.setOnClickListener(view1 -> {
                        List<SelectBean> streetList = new ArrayList<>();
                        for (StreetTreeBean.DataBean dataBean : streetTreeList) {
                            SelectBean bySelect = new SelectBean();
                            bySelect.setId(dataBean.getDeptId());
                            bySelect.setName(dataBean.getDeptName());
                            streetList.add(bySelect);
                        }
                        showDilog(view.getTextView(), streetList, "belongStreet");
                    });
                    break;
                case "deptId":
                    view.setOnClickListener(v -> {
                        List<SelectBean> deptStrList = new ArrayList<>();
                        for (StreetTreeBean.DataBean deptBean : deptList) {
                            SelectBean deptSelect = new SelectBean();
                            deptSelect.setId(deptBean.getDeptId());
                            deptSelect.setName(deptBean.getDeptName());
                            deptStrList.add(deptSelect);
                        }
                        showDilog(view.getTextView(), deptStrList, "deptId");
                    });
                    break;
                case "gridId":
                    view.setTextHintText("请选择" + columnListBean.getFieldName() + "（社区匹配）");
                    view.setOnClickListener(v -> {
                        List<SelectBean> gridStrList = new ArrayList<>();

                        for (DeptChildrenBean.DataBean gridBean : gridList) {
                            SelectBean gridSelect = new SelectBean();
                            gridSelect.setId(gridBean.getId());
                            gridSelect.setName(gridBean.getName());
                            gridStrList.add(gridSelect);
                        }
                        showDilog(view.getTextView(), gridStrList, "gridId");
                    });
                    break;
                case "microGridId":
                    view.setTextHintText("请选择" + columnListBean.getFieldName() + "（网格匹配）");
                    view.setOnClickListener(v -> {
                        List<SelectBean> mirStrList = new ArrayList<>();

                        for (DeptChildrenBean.DataBean mirGridBean : mirGridList) {
                            SelectBean mirSelect = new SelectBean();
                            mirSelect.setId(mirGridBean.getId());
                            mirSelect.setName(mirGridBean.getName());
                            mirStrList.add(mirSelect);
                        }
                        showDilog(view.getTextView(), mirStrList, "microGridId");
                    });
                    break;
                case "communityId":
                    // 所属社区
                    view.setTextHintText("请选择" + columnListBean.getFieldName() + "（社区/网格匹配）");
                    view.setOnClickListener(v -> {
                        showDilog(view.getTextView(), selectBeanList, "communityId");
                    });
                    break;
            }

            // A column with its own option list gets a listener that replaces any cascade listener
            // set above, and its field name becomes the dialog type. A field named label_<id>
            // therefore makes showDilog record the pick in labelSelectMap.
            if (columnListBean.getLabelDetailData() != null && columnListBean.getLabelDetailData().size() > 0) {
                for (TableCoListBean.ColumnListBean.LabelDetailDataBean labelDetailBean : columnListBean.getLabelDetailData()) {
                    SelectBean selectBean = new SelectBean();
                    selectBean.setName(labelDetailBean.getItemName());
                    selectBean.setId(labelDetailBean.getId());
                    child.add(selectBean);
                }
                view.setOnClickListener(v -> {
                    showDilog(view.getTextView(), child, columnListBean.getField());
                });
            }
        }

        if (columnListBean.getFieldType().equals("dict")) {
            view.setTextHintText("请选择" + columnListBean.getFieldName());
            // Options load asynchronously. getDict in SELECT mode attaches the click listener when
            // they arrive, so the item does nothing when tapped before then.
            dictInfoPresenter.getDict(columnListBean.getDictQueryKey().toString(), view,
                    DictInfoContract.DictUseTo.SELECT);
        }

        if (columnListBean.getFieldType().equals("date")) {
            view.setTextHintText("请选择" + columnListBean.getFieldName());
            view.setLayoutVisibility(2);
            view.setOnClickListener(v -> {
                getDatePicker(view.getTextView());
            });
        }

        if (columnListBean.getFieldType().equals("datetime")) {
            view.setTextHintText("请选择" + columnListBean.getFieldName());
            view.setLayoutVisibility(2);
            view.setOnClickListener(v -> {
                getTimePicker(view.getTextView());
            });
        }


        if (columnListBean.getFieldType().equals("imageSimple")) {
            view.setLayoutVisibility(3);

            view.getImageBtn().setOnClickListener(v -> {
                // The image button goes through the permission dispatcher before the picker opens.
                AddCarActivityPermissionsDispatcher.readAndWriteWithCheck(this);
            });
        }

        columnList.add(columnListBean);
        viewList.add(view);
        showLayout.addView(view);
    }


    /**
     * Shows a year, month and day picker and writes the chosen date into btn as yyyy-MM-dd.
     * doAddCar later sends that text unchanged.
     */
    public void getDatePicker(final TextView btn) {
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                btn.setText(format.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.DKGRAY)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setLabel("", "", "", "", "", "")
                .build();
        pvTime.show();
    }

    /**
     * Same as getDatePicker with hour and minute wheels added, formatted as yyyy-MM-dd HH:mm.
     */
    public void getTimePicker(final TextView btn) {
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                btn.setText(format.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelColor(Color.DKGRAY)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setLabel("", "", "", "", "", "")
                .build();
        pvTime.show();
    }


    /**
     * Last link of the clear chain. It blanks the community text and resets communityId and
     * communityName.
     */
    private void clearCommunity() {
        int index = findViewIndexByField("communityId");
        if (index >= 0) {
            TextItemView view = viewList.get(index);
            // Only the text is blanked and the tag keeps the old id. doAddCar reads cascade fields
            // from cascadeBean and the community fields, not from tags.
            view.getTextView().setText("");
        }
        communityId = 0;
        communityName = "";
    }

    /**
     * Clears the micro-grid text and its cascadeBean values, then the community.
     */
    private void clearMirGrid() {
        int index = findViewIndexByField("microGridId");
        if (index >= 0) {
            TextItemView view = viewList.get(index);
            view.getTextView().setText("");
        }
        cascadeBean.setMiroGridId(null);
        cascadeBean.setMiroGridName(null);
        clearCommunity();
    }

    /**
     * Clears the grid text and its cascadeBean values, then the micro-grid and the community.
     */
    private void clearGrid() {
        int index = findViewIndexByField("gridId");
        if (index >= 0) {
            TextItemView view = viewList.get(index);
            view.getTextView().setText("");
        }
        cascadeBean.setGridId(null);
        cascadeBean.setGridName(null);
        clearMirGrid();
    }

    /**
     * Top of the clear chain: dept, then grid, micro-grid and community. It also empties gridList
     * and mirGridList, so the lower pickers offer nothing until a dept is chosen again.
     */
    private void clearDept() {
        int index = findViewIndexByField("deptId");
        if (index >= 0) {
            TextItemView view = viewList.get(index);
            view.getTextView().setText("");
        }
        cascadeBean.setDeptId(null);
        cascadeBean.setDeptName(null);
        clearGrid();
        gridList.clear();
        mirGridList.clear();
    }

    /**
     * Opens a selection dialog. On agree it shows the name, tags the id, and then acts by type.
     * Dict re-tags the view with the value. A type containing "label" records the choice. Cascade
     * types store the pick, clear the lower levels and reload the next level's options.
     */
    public void showDilog(TextView view, List<SelectBean> child, String type) {

        SlideDialogs con = new SlideDialogs(this, child, false, false);

        con.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean data) {
                view.setText(data.getName());
                view.setTag(data.getId());
                if ("dict".equals(type)) {
                    view.setTag(data.getValue());
                } else if (type.contains("label")) {
                    // Removes the six-character "label_" prefix, so type label_12 gives key "12".
                    // Any type containing "label" takes this branch ahead of the cascade switch.
                    String labelDetailId = type.substring(6, type.length());
                    labelSelectMap.put(labelDetailId, data.getId());
                } else {
                    switch (type) {
                        case "belongStreet":
                            cascadeBean.setStreetId(data.getId());
                            cascadeBean.setStreetName(data.getName());
                            // Clearing runs before the refresh, so lower choices from the old
                            // parent are gone before new options load.
                            clearDept();
                            refreshDeptList(data.getId());
                            break;
                        case "deptId":
                            cascadeBean.setDeptId(data.getId());
                            cascadeBean.setDeptName(data.getName());
                            clearGrid();
                            refreshGridList(data.getId());
                            break;
                        case "gridId":
                            cascadeBean.setGridId(data.getId());
                            cascadeBean.setGridName(data.getName());
                            clearMirGrid();
                            refreshMirGrid(cascadeBean.getDeptId(), data.getId());
                            break;
                        case "microGridId":
                            cascadeBean.setMiroGridId(data.getId());
                            cascadeBean.setMiroGridName(data.getName());
                            clearCommunity();
                            // Picking a micro-grid requests its communities directly; the reply
                            // lands in selectBeanList through getCommunityList.
                            mPresenter.getCommunityList(cascadeBean.getDeptId(), data.getId() + "");
                            break;
                        case "communityId":
                            communityId = data.getId();
                            communityName = data.getName();
                            break;
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        con.show();
    }

    /**
     * Prefills the cascade from cascadeBean. Each level that is set is shown in its column, locked
     * by getTextItemView, and has its next level's options loaded. The dept list under the street
     * is loaded only when the user's dept type is 2 or 3.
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
            refreshCommunity(cascadeBean.getDeptId(), cascadeBean.getMiroGridId() + "");
        }
    }

    /**
     * Finds the street with this id in streetTreeList and takes its children as deptList. With no
     * match the list stays empty.
     */
    void refreshDeptList(int streetId) {
        deptList.clear();
        for (StreetTreeBean.DataBean deptBean : streetTreeList) {
            if (deptBean.getDeptId() == streetId) {
                deptList.addAll(deptBean.getChildren());
            }
        }
    }

    /**
     * Joins every grid id in the cached dept tree into a comma list and requests the communities
     * of those grids under deptId; for example, ids 3, 5 and 8 give "3,5,8". The grids are the
     * tree root's children when deptId is the root's id, otherwise the children of the matching
     * first-level node.
     */
    void refreshGridList(int deptId) {
        gridList.clear();
        String id = "";
        for (Integer item : deptChildren.getAllGridIds()) {
            // The empty check keeps a comma from appearing before the first id.
            if (StringUtils.isEmpty(id)) {
                id = id + item;
            } else {
                id = id + "," + item;
            }
        }
        mPresenter.getCommunityList(deptId, id);
        if (deptChildren.getId() == deptId) {
            gridList.addAll(deptChildren.getChildren());
        } else {
            for (DeptChildrenBean.DataBean gridBean : deptChildren.getChildren()) {
                if (gridBean.getId() == deptId) {
                    gridList.addAll(gridBean.getChildren());
                }
            }
        }
    }

    /**
     * For the entry in gridList whose id is gridId, requests the communities of its grid ids,
     * joined the same way, and takes its children as the micro-grids. A gridId not found in
     * gridList leaves mirGridList empty and sends no request.
     */
    void refreshMirGrid(int deptId, int gridId) {
        mirGridList.clear();
        for (DeptChildrenBean.DataBean gridBean : gridList) {
            if (gridBean.getId() == gridId) {
                String id = "";
                for (Integer item : gridBean.getGridList()) {
                    if (StringUtils.isEmpty(id)) {
                        id = id + item;
                    } else {
                        id = id + "," + item;
                    }
                }
                mPresenter.getCommunityList(deptId, id);
                mirGridList.addAll(gridBean.getChildren());
            }
        }
    }

    /**
     * Uses the single micro-grid id string as the community filter.
     */
    void refreshCommunity(int deptId, String gridId) {
        mPresenter.getCommunityList(deptId, gridId);
    }

    /**
     * Sets content on every column whose field matches, switches it to layout mode 2 and disables
     * it, so a prefilled cascade level is shown but locked.
     */
    void getTextItemView(String field, String content) {
        int index = 0;
        TextItemView view;
        for (TableCoListBean.ColumnListBean listBean : columnList) {
            if (listBean.getField().equals(field)) {
                view = viewList.get(index);
                view.setLayoutVisibility(2);
                view.setText(content);
                view.setEnabled(false);
            }
            index++;
        }
    }
}
