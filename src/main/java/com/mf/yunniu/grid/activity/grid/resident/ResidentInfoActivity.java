/*
 * Shows one resident's record read-only, building its rows from a column layout chosen by
 * department and filling them from the record's map of values. initData sends two requests: one
 * for the values by id and one for the layout by department. getTableValue and getTableColumnList
 * each store their reply and call setupView only once the other's data is already present. Some
 * rows are rewritten later: names come from lists cached in MMKV, and dictionary labels arrive
 * asynchronously through getDict. Delete asks for confirmation before calling delResident; edit
 * hands the whole record to AddResidentsActivity.
 */
package com.mf.yunniu.grid.activity.grid.resident;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.GridListBean;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.resident.FocusPeopleType;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.resident.TableValueBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.DictInfoContract;
import com.mf.yunniu.grid.contract.grid.resident.ResidentInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.IdCardNumberMethod;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.utils.ViewUtil;
import com.mf.yunniu.view.focus.FocusInfoView;
import com.mf.yunniu.view.table.TextItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ResidentInfoActivity extends MvpActivity<ResidentInfoContract.ResidentInfoPresenter> implements ResidentInfoContract.IResidentInfoView, DictInfoContract.IDictInfoView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout showLayout;
    private Button carInfoDel;
    private Button carInfoEdit;
    /**
     * Entries carrying labelId and itemName, searched by getLabelValue for fields whose name
     * contains "label".
     */
    List<Map<String, Object>> labelDetailList;
    /**
     * The resident record keyed by field name; non-null means the value reply has arrived, which
     * setupView needs.
     */
    Map<String, Object> tableValueBean;
    /**
     * Supplies the street name for the belongStreet row; it is never null after initData.
     */
    CascadeBean cascadeBean;
    ResidentBean.DataBean.RowsBean bean;
    /**
     * Household registration sub-map; setCensus writes it into rows found by tag.
     */
    Map<String, Object> census;
    Map<String, Object> house;
    BaseBean baseBean;
    /**
     * Created on the first showDialog call and reused afterwards.
     */
    private AlertDialog dialog2 = null;
    /**
     * Column layout; non-null means the layout reply has arrived.
     */
    TableCoListBean.DataBean columnListBean;
    /**
     * Passed to setFocusPeople when focus_person dictionary labels arrive.
     */
    String previousName;
    DictInfoContract.DictInfoPresenter dictInfoPresenter;
    int gridIds;
    /**
     * Used by getDict to derive the sex row from the ID number instead of the stored value.
     */
    String idNumber;
    int deptId;
    /**
     * Each column that got a row, in display order; cleared at the start of setupView.
     */
    List<TableCoListBean.ColumnListBean> columnList = new ArrayList<>();
    /**
     * Id from the launching intent, 0 when the extra is absent; delete uses it.
     */
    int residentId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_info;
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        dictInfoPresenter = new DictInfoContract.DictInfoPresenter();
        dictInfoPresenter.attachView(this);
        // Clears keys left by an earlier resident, because setViewItem reads liveAddress from MMKV
        // for the belongAddress row; getTableValue writes both keys again.
        MMKVUtils.removeKey("previousName");
        MMKVUtils.removeKey("liveAddress");
        // Falls back to an empty bean so setViewItem can always call getStreetName on it.
        String cascadeBeanStr = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeBeanStr)) {
            cascadeBean = gson.fromJson(cascadeBeanStr, CascadeBean.class);
        } else {
            cascadeBean = new CascadeBean();
        }
        Intent intent = getIntent();
        residentId = intent.getIntExtra("id", 0);
        mPresenter.getResidentId(residentId);
        // The layout request uses the department from MMKV (0 if unset), not the deptId field.
        int deptId = MMKVUtils.getInteger("deptId", 0);
        mPresenter.getTable(deptId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This presenter was attached by hand in initData, so it is detached here to stop
        // dictionary replies reaching a destroyed screen.
        dictInfoPresenter.detachView();
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        showLayout = findViewById(R.id.show_layout);
        carInfoDel = findViewById(R.id.car_info_del);
        carInfoEdit = findViewById(R.id.car_info_edit);
        // All three buttons share this activity's listener; onClick tells them apart by view id.
        ivBack.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);
        carInfoDel.setOnClickListener(this);
        tvTitle.setText("居民管理");
    }


    @Override
    protected ResidentInfoContract.ResidentInfoPresenter createPresenter() {
        return new ResidentInfoContract.ResidentInfoPresenter();
    }


    @Override
    public void getResult(BaseResponse baseResponse) {
        // Only code 200 posts event 10002 so listeners reload, then closes. Any other code leaves
        // the screen open with a failure message.
        if (baseResponse.getCode() == 200) {
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            showMsg("删除成功！");
            finish();
        } else {
            showMsg("删除失败！");
        }

    }

    @Override
    public void getTableColumnList(TableCoListBean tableCoListBean) {
        if (tableCoListBean.isOk()) {
            columnListBean = tableCoListBean.getData();
            // Without values the rows cannot be filled, so building waits for getTableValue to
            // call setupView.
            if (tableValueBean != null) {
                setupView();
            }
        } else {
            showMsg(tableCoListBean.getMsg());
        }
    }

    @Override
    public void getTableValue(TableValueBean tableValueBean) {
        if (tableValueBean.isOk()) {
            this.tableValueBean = tableValueBean.getData();
            // Each key is read in its own try, so a value of the wrong type loses only that field
            // and the rest still load.
            try {
                labelDetailList = (List<Map<String, Object>>) this.tableValueBean.get("labelDetailList");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                census = (Map<String, Object>) this.tableValueBean.get("census");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                house = (Map<String, Object>) this.tableValueBean.get("house");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                previousName = (String) this.tableValueBean.get("previousName");
                MMKVUtils.putString("previousName", previousName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                idNumber = (String) this.tableValueBean.get("idNumber");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Cached because setViewItem reads the belongAddress row's text from MMKV rather
                // than from the record.
                MMKVUtils.putString("liveAddress", (String) this.tableValueBean.get("liveAddress"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Builds the rows only if the layout reply came first; otherwise getTableColumnList
            // does it.
            if (columnListBean != null) {
                setupView();
            }
        } else {
            showMsg(tableValueBean.getMsg());
        }
    }

    private void setupView() {
        // Adds a header for each category followed by its rows, then a fixed "其他信息" header with
        // the general columns. setCensus must run last because it finds rows by their tags.
        columnList.clear();
        for (TableCoListBean.DataBean.CategoryColumnListBean categoryColumnListBean : columnListBean.getCategoryColumnList()) {
            View view = ViewUtil.categoryView(context, categoryColumnListBean.getCategoryName());
            showLayout.addView(view);
            for (TableCoListBean.ColumnListBean child : categoryColumnListBean.getColumnList()) {
                setViewItem(child);
            }
        }
        View view = ViewUtil.categoryView(context, "其他信息");
        showLayout.addView(view);
        for (TableCoListBean.ColumnListBean child : columnListBean.getGeneralColumnList()) {
            setViewItem(child);
        }
        setCensus();
    }

    private void setCensus() {
        if (census != null) {
            Object province = census.get("province");
            Object city = census.get("city");
            Object area = census.get("area");
            // Province, city and area are joined without separators and only when all three exist,
            // e.g. "A", "B", "C" gives "ABC".
            if (province != null && city != null && area != null) {
                // Rows are tagged with their field name in setViewItem; if a layout has no such
                // row, that census value is skipped.
                TextItemView viewWithTag = showLayout.findViewWithTag("censusCity");
                if (viewWithTag != null) {
                    viewWithTag.setInfo("" + province + city + area);
                }
            }
            Object hometown = census.get("hometown");
            if (hometown != null) {
                TextItemView viewWithTag = showLayout.findViewWithTag("censusHometown");
                if (viewWithTag != null) {
                    viewWithTag.setInfo(hometown.toString());
                }
            }
            Object number = census.get("number");
            if (number != null) {
                TextItemView viewWithTag = showLayout.findViewWithTag("censusNumber");
                if (viewWithTag != null) {
                    viewWithTag.setInfo(number.toString());
                }
            }
            Object relation = census.get("relation");
            if (relation != null) {
                TextItemView viewWithTag = showLayout.findViewWithTag("censusRelation");
                if (viewWithTag != null) {
                    viewWithTag.setInfo(relation.toString());
                }
            }

        }
    }

    private void setViewItem(TableCoListBean.ColumnListBean columnListBean) {
        columnList.add(columnListBean);
        TextItemView textItemView = new TextItemView(context);
        textItemView.setLayoutVisibility(6);
        textItemView.setStarVisibility(false);
        textItemView.setTitleText(columnListBean.getFieldName());
        // The tag holds the field name for setCensus lookups, but the dict branch below replaces
        // it with the raw value that getDict reads.
        textItemView.setTag(columnListBean.getField());
        showLayout.addView(textItemView);
        // The six characters before the label id are skipped, e.g. field "label_12" gives "12" and
        // is parsed as label 12. A non-numeric remainder throws. Label rows return early and never
        // reach the value switch.
        if (columnListBean.getField().contains("label")) {
            String itemName = getLabelValue(columnListBean.getField().substring(6));
            textItemView.setInfo(itemName);
            return;
        } else if (columnListBean.getField().equals("belongStreet")) {
            textItemView.setInfo(cascadeBean.getStreetName());
        } else if (columnListBean.getField().equals("belongAddress")) {//居住地址
            String liveAddress = MMKVUtils.getString("liveAddress");
            textItemView.setInfo(liveAddress);
        }
        Object value1 = tableValueBean.get(columnListBean.getField());
        if (value1 != null) {
            // An empty value leaves the row as already set.
            if (StringUtils.isEmpty(value1.toString())) {
                return;
            }
            String value = value1.toString();
            // "option" and the listed text types all fall into default and show the value as-is.
            switch (columnListBean.getFieldType()) {
                case "option":

                case "input":
                case "text":
                case "input_text":
                case "nationality":
                case "select_input":
                case "input_number":
                default:
                    textItemView.setInfo(value);
                    break;
                case "select":
                    // Parsed as a double and truncated, so "3.0" and "3" both give 3; non-numeric
                    // text throws.
                    int aInt = (int) Double.parseDouble(value);
                    switch (columnListBean.getField()) {
                        // Grid and micro-grid ids are looked up in the same cached tree.
                        case "gridId":
                        case "microGridId":
                            textItemView.setInfo(getGridName(aInt));
                            break;
                        case "deptId":
                            textItemView.setInfo(getDeptName(aInt));
                            break;
                        case "communityId":
                            textItemView.setInfo(getCommunityName(aInt));
                            break;
                        default:
                            String selectValue = getSelectValue(aInt, columnListBean.getLabelDetailData());
                            textItemView.setInfo(selectValue);
                            break;
                    }
                    break;
                case "dict":
                    // The tag is normalised to integer text, e.g. 2.0 becomes "2", so it can equal
                    // a dictionary value. The label is set later, when getDict receives the reply
                    // for this view.
                    if (value1 instanceof Double) {
                        textItemView.setTag(((int) (double) (Double) value1) + "");
                    } else {
                        textItemView.setTag(value);
                    }

                    dictInfoPresenter.getDict(columnListBean.getDictQueryKey().toString(), textItemView, DictInfoContract.DictUseTo.SHOW);
                    break;
                case "number":
                    // A Double such as 5.0 is shown as "5"; any other type keeps its text form.
                    if (value1 instanceof Double) {
                        value = "" + (int) (double) (Double) value1;
                    }
                    textItemView.setInfo(value);
                    break;
                case "imageSimple":
                    // The value is handed to Glide as the image source with disk caching off, so
                    // it is fetched again each time the screen opens.
                    textItemView.setLayoutVisibility(3);
                    textItemView.setImageVisibility(true);
                    textItemView.getImageBtn().setVisibility(View.GONE);
                    Glide.with(context).load(value).diskCacheStrategy(DiskCacheStrategy.NONE).into(textItemView.getShowImageView());
                    break;
            }
        }

    }

    private String getSelectValue(int aInt, List<TableCoListBean.ColumnListBean.LabelDetailDataBean> labelDetailData) {
        String value = "";
        // A missing list or no matching id both give an empty string; otherwise the first match
        // wins.
        if (labelDetailData == null) {
            return value;
        }
        for (TableCoListBean.ColumnListBean.LabelDetailDataBean bean : labelDetailData) {
            if (bean.getId() == aInt) {
                value = bean.getItemName();
                break;
            }
        }
        return value;
    }

    /**
     * Returns the item name of the first entry whose labelId matches. Entries without labelId
     * are skipped.
     */
    private String getLabelValue(String substring) {
        String itemName = "";
        // Parsed before the null check, so a bad suffix throws even when no labels loaded.
        int label = Integer.parseInt(substring);
        if (labelDetailList == null) {
            return itemName;
        }
        for (Map<String, Object> map : labelDetailList) {
            Object labelId = map.get("labelId");
            if (labelId == null) {
                continue;
            }
            // labelId may be numeric text such as "12.0"; truncation lets it match label 12.
            if (label == (int) Double.parseDouble(labelId.toString())) {
                Object itemNameValue = map.get("itemName");
                // A matching entry without itemName ends the search with "" instead of trying
                // later entries.
                if (itemNameValue == null) {
                    itemName = "";
                    return itemName;
                }
                return itemNameValue.toString();
            }
        }
        return itemName;
    }

    public String getGridName(int id) {
        // The cached JSON is parsed again on every call; top-level grids are checked first, then
        // their children, and the first id match wins.
        String value = MMKVUtils.getString("gridList");
        GridListBean gridListBean = gson.fromJson(value, GridListBean.class);
        List<GridListBean.DataBean> data = gridListBean.getData();
        for (GridListBean.DataBean datum : data) {
            if (id == datum.getId()) {
                return datum.getLabel();
            }
            List<GridListBean.DataBean.ChildrenBean> children = datum.getChildren();
            for (GridListBean.DataBean.ChildrenBean childrenBean : children) {
                if (id == childrenBean.getId()) {
                    return childrenBean.getLabel();
                }
            }
        }
        return "";
    }

    public String getDeptName(int id) {
        String value = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBean = gson.fromJson(value, StreetTreeBean.class);
        List<StreetTreeBean.DataBean> data = streetTreeBean.getData();
        // Only the children of each top-level node are compared, by deptId, so a top-level node
        // never matches.
        for (StreetTreeBean.DataBean datum : data) {
            List<StreetTreeBean.DataBean> children = datum.getChildren();
            for (StreetTreeBean.DataBean child : children) {
                if (id == child.getDeptId()) {
                    return child.getDeptName();
                }
            }
        }
        return "";
    }

    public String getCommunityName(int communityId) {
        // A flat list; the first entry with the id gives the name, otherwise "".
        String value = MMKVUtils.getString("communityList");
        CommunityListBean gridListBean = gson.fromJson(value, CommunityListBean.class);
        List<CommunityListBean.DataBean> data = gridListBean.getData();
        for (CommunityListBean.DataBean datum : data) {
            if (communityId == datum.getId()) {
                return datum.getName();
            }
        }
        return "";
    }

    @Override
    public void getDict(String type, List<TypeBean.DataBean> dataList, View view, DictInfoContract.DictUseTo dictUseTo) {
        // The view is the row passed with the dict request in setViewItem; its tag holds the raw
        // stored value.
        TextItemView showView = (TextItemView) view;
        Object tag = showView.getTag();
        if (tag != null) {

            if (type.equals("focus_person")) {
                // Wrapping in commas makes each replace match a whole code, e.g. tag "1,12" with
                // 1→A, 12→B: ",1,12," becomes ",A,12," then ",A,B," and finally "A,B". Without the
                // wrapping, "1" would also match inside "12".
                String value = "," + tag + ",";
                for (TypeBean.DataBean dataBean : dataList) {
                    value = value.replace("," + dataBean.getDictValue() + ",",
                            "," + dataBean.getDictLabel() + ",");
                }
                value = value.substring(1, value.length() - 1);
                showView.setInfo(value);
                // Detail views are built from the raw codes in the tag, not from the replaced
                // labels.
                setFocusPeople(showView, tag.toString(), previousName);
            } else if (type.equals("sys_user_sex")) {
                // The dictionary and the stored value are ignored; 1 shows male, 2 shows female,
                // and any other result leaves the row unchanged.
                int sexFromIdCard = IdCardNumberMethod.getSexFromIdCard(idNumber);
                if (sexFromIdCard == 2) {
                    showView.setInfo("女");
                } else if (sexFromIdCard == 1) {
                    showView.setInfo("男");
                }
            } else {
                // Other dictionaries show the label whose value equals the tag exactly, or "" if
                // none does.
                String itemName = getDictLabel(dataList, tag.toString());
                showView.setInfo(itemName);
            }
        }
    }

    private String getDictLabel(List<TypeBean.DataBean> dataList, String dictValue) {
        String itemName = "";
        if (dictValue != null) {
            for (TypeBean.DataBean dataBean : dataList) {
                if (dictValue.equals(dataBean.getDictValue())) {
                    itemName = dataBean.getDictLabel();
                    break;
                }
            }
        }
        return itemName;
    }


    private void setFocusPeople(TextItemView textItemView, String focusPeople, String previousName) {
        String[] strings = focusPeople.split(",");
        for (String s : strings) {
            // Codes that FocusPeopleType does not recognise get no detail view.
            FocusPeopleType typeCode = FocusPeopleType.typeOf(s);
            if (typeCode != null) {

                // Each focus type keeps its detail data in the record under the field that
                // typeCode names.
                Object o = tableValueBean.get(typeCode.getFiled());
                if (o != null) {
                    setFocusInfoView(textItemView, typeCode, o);
                } else {

                    // Code "12" gets a detail view even without data; Gson serialises the null as
                    // "null".
                    if (s.equals("12")) {
                        setFocusInfoView(textItemView, typeCode, o);
                    }
                }
            }
        }
    }

    private void setFocusInfoView(TextItemView textItemView, FocusPeopleType typeCode, Object o) {
        FocusInfoView focusInfoView = typeCode.createInfoView(context);
        // A type that creates no view is skipped silently.
        if (focusInfoView != null) {
            focusInfoView.setTag(typeCode.getFiled());
            LinearLayout extraView = textItemView.getExtraView();
            // The record's sub-object is turned back into JSON because the view is loaded from a
            // JSON string.
            String toJson = gson.toJson(o);
            focusInfoView.setJsonData(toJson);
            // Android refuses to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) focusInfoView.getParent();
            if (parent != null) {
                parent.removeView(focusInfoView);
            }
            // Edit and delete are hidden because this screen only displays the record.
            focusInfoView.setEditVisible(false);
            focusInfoView.setDeleteVisible(false);
            extraView.addView(focusInfoView);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.car_info_del) {
            showDialog();
        } else if (id == R.id.car_info_edit) {
            // This screen closes before the editor opens, so it is not returned to; the editor
            // gets the full record as JSON under "tableValue".
            finish();
            Intent intent = new Intent(this, AddResidentsActivity.class);
            intent.putExtra("tableValue", gson.toJson(tableValueBean));
            startActivity(intent);
        }
    }

    public void showDialog() {
        // Later calls reuse the same dialog and only show it again.
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming dismisses the dialog and requests deletion by residentId, which
                    // is 0 if the intent had no id.
                    dialog2.dismiss();
                    //删除逻辑
                    mPresenter.delResident(residentId);
                }
            });
        } else {
            dialog2.show();
        }
    }
}
