/*
 * Shows one resident's record as read-only rows, using a column layout that the presenter fetches
 * for the department in the cached cascade selection. The record map comes from the constructor or
 * the restored arguments; initData pulls its nested census, house and label data and requests the
 * table. getTableColumnList then builds one titled row per column, grouped under category headers,
 * with each row tagged by its field key. Dict-typed rows are filled later, when the second
 * presenter calls back into getDict; grid, community and department names come from JSON lists
 * cached in MMKV. The edit button opens ResidentInfoActivity for this resident and finishes the
 * host activity.
 */
package com.mf.yunniu.grid.activity.grid.resident;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.GridListBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.resident.FocusPeopleType;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.resident.TableValueBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.DictInfoContract;
import com.mf.yunniu.grid.contract.grid.resident.ResidentInfoContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.focus.FocusInfoView;
import com.mf.yunniu.view.table.TextItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResidentInfoFragment extends MvpFragment<ResidentInfoContract.ResidentInfoPresenter> implements ResidentInfoContract.IResidentInfoView, DictInfoContract.IDictInfoView, View.OnClickListener {
    private LinearLayout showLayout;
    private ImageView ivBg, btnEdit;
    TableCoListBean.DataBean columnListBean;
    /**
     * Every column that setupView renders, in display order; cleared at the start of each
     * setupView.
     */
    List<TableCoListBean.ColumnListBean> columnList = new ArrayList<>();
    /**
     * Field key to raw value for one resident. Numeric values may arrive as Double, which is why
     * several branches below cast through Double and truncate.
     */
    Map<String, Object> tableValueBean;
    Map<String, Object> house;
    Map<String, Object> census;
    List<Map<String, Object>> labelDetailList;
    String bgImgUrl;
    DictInfoContract.DictInfoPresenter dictInfoPresenter;
    /**
     * Supplies the deptId for the table request and the street name shown for the belongStreet
     * field.
     */
    CascadeBean cascadeBean;

    public ResidentInfoFragment(Map<String, Object> tableValueBean, String bgImgUrl) {
        this.tableValueBean = tableValueBean;
        this.bgImgUrl = bgImgUrl;
        // kept in the arguments too, so a fragment the system restores reads them back in initView
        Bundle bundle = new Bundle();
        bundle.putSerializable("tableValueBean", (Serializable) tableValueBean);
        bundle.putString("bgImgUrl", bgImgUrl);
        setArguments(bundle);
    }

    /**
     * No-argument form for the system to recreate the fragment; tableValueBean and bgImgUrl are
     * then null until initView reads them from the arguments.
     */
    public ResidentInfoFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scroll_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The dict presenter is attached here and detached in onDestroy; its lookups come back
        // through getDict.
        dictInfoPresenter = new DictInfoContract.DictInfoPresenter();
        dictInfoPresenter.attachView(this);
        String json = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(json)) {
            cascadeBean = gson.fromJson(json, CascadeBean.class);
        } else {
            cascadeBean = new CascadeBean();
        }
        // Each nested read has its own try, so a failed cast or a null record leaves only that
        // field null; setCensus, the liveAddress branch and getLabelValue treat null as absent.
        try {
            labelDetailList = (List<Map<String, Object>>) tableValueBean.get("labelDetailList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            census = (Map<String, Object>) tableValueBean.get("census");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            house = (Map<String, Object>) tableValueBean.get("house");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response arrives in getTableColumnList, which builds the rows.
        mPresenter.getTable(cascadeBean.getDeptId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dictInfoPresenter.detachView();
    }

    @Override
    public void initView() {
        showLayout = rootView.findViewById(R.id.show_layout);
        ivBg = rootView.findViewById(R.id.iv_bg);
        btnEdit = rootView.findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(this);
        if (getArguments() != null) {
            tableValueBean = (Map<String, Object>) getArguments().getSerializable("tableValueBean");
            bgImgUrl = getArguments().getString("bgImgUrl");
        }
        // Loads the header background with Glide's disk cache turned off.
        Glide.with(rootView).load(bgImgUrl).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivBg);
    }

    @Override
    protected ResidentInfoContract.ResidentInfoPresenter createPresent() {
        return new ResidentInfoContract.ResidentInfoPresenter();
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getResult(BaseResponse baseResponse) {

    }

    @Override
    public void getTableColumnList(TableCoListBean baseResponse) {
        // On failure only the message is shown and no rows are built.
        if (baseResponse.isOk()) {
            columnListBean = baseResponse.getData();
            // Rows read their values from the record, so without one the layout stays empty.
            if (tableValueBean != null) {
                setupView();
            }
        } else {
            showMsg(baseResponse.getMsg());
        }
    }

    @Override
    public void getTableValue(TableValueBean baseResponse) {

    }

    /**
     * Builds a category header: a blue bar 6 px wide that stretches to the row height, beside a
     * black title. Sizes are raw pixels, because LayoutParams and setPadding take pixels.
     */
    private View categoryView(Context context, String title) {
        TextView tvMark = new TextView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 20, 0, 0);
        layout.setLayoutParams(layoutParams);
        layout.setPadding(40, 10, 0, 10);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(6, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 5, 0, 5);
        tvMark.setLayoutParams(lp);
        tvMark.setBackgroundColor(Color.parseColor("#065DF3"));
        layout.addView(tvMark);
        TextView tvTitle = new TextView(context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(10, 0, 0, 0);
        tvTitle.setLayoutParams(layoutParams1);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#000000"));
        layout.addView(tvTitle);
        return layout;
    }

    /**
     * Rows are appended in this order: each category header followed by its columns, then a fixed
     * header with the general columns. setCensus runs last because it finds its target rows by
     * their tags.
     */
    private void setupView() {
        columnList.clear();
        for (TableCoListBean.DataBean.CategoryColumnListBean bean : columnListBean.getCategoryColumnList()) {
            showLayout.addView(categoryView(context, bean.getCategoryName()));
            for (TableCoListBean.ColumnListBean bean1 : bean.getColumnList()) {
                setViewItem(bean1);
            }
        }
        showLayout.addView(categoryView(context, "其他信息"));
        for (TableCoListBean.ColumnListBean bean2 : columnListBean.getGeneralColumnList()) {
            setViewItem(bean2);
        }
        setCensus();
    }

    /**
     * Fills the census rows found by tag. The place row is set only when province, city and area
     * are all present; for example "A", "B" and "C" become "ABC", with no separators.
     */
    private void setCensus() {
        if (census == null) {
            return;
        }
        Object province = census.get("province");
        Object city = census.get("city");
        Object county = census.get("area");
        if (province != null && city != null && county != null) {
            TextItemView textItemView = showLayout.findViewWithTag("censusCity");
            textItemView.setInfo(province + "" + city + county);
        }
        Object hometown = census.get("hometown");
        if (hometown != null) {
            TextItemView textItemView = showLayout.findViewWithTag("censusHometown");
            textItemView.setInfo(hometown.toString());
        }
        Object number = census.get("number");
        if (number != null) {
            TextItemView textItemView = showLayout.findViewWithTag("censusNumber");
            textItemView.setInfo(number.toString());
        }
        Object relation = census.get("relation");
        if (relation != null) {
            TextItemView textItemView = showLayout.findViewWithTag("censusRelation");
            textItemView.setInfo(relation.toString());
        }
    }

    /**
     * Adds one row for the column and fills its value according to the field name and then the
     * field type. The row's tag is the field key, which setCensus uses to find rows and the focus
     * lookup uses as well.
     */
    private void setViewItem(TableCoListBean.ColumnListBean columnListBean) {
        columnList.add(columnListBean);
        TextItemView textItemView = new TextItemView(context);
        textItemView.setLayoutVisibility(6);
        textItemView.setStarVisibility(false);
        textItemView.setTitleText(columnListBean.getFieldName());
        textItemView.setTag(columnListBean.getField());
        showLayout.addView(textItemView);
        // Any field containing "label" anywhere takes this path and skips the type switch; the
        // value comes from the record's labelDetailList rather than the record map.
        if (columnListBean.getField().contains("label")) {
            // the label id follows the 6-character field prefix
            String labelId = columnListBean.getField().substring(6);
            textItemView.setInfo(getLabelValue(labelId));
            return;
        }
        // belongStreet is first set from the cascade selection; a non-empty value in the record
        // for the same field then overwrites it in the switch below.
        if (columnListBean.getField().equals("belongStreet")) {
            textItemView.setInfo(cascadeBean.getStreetName());
        }
        Object value = tableValueBean.get(columnListBean.getField());
        // A missing or empty value leaves the row blank.
        if (value != null && !StringUtils.isEmpty(value.toString())) {
            String info = value.toString();
            // Case labels are matched by value, so the default placed before the other cases does
            // not catch them.
            switch (columnListBean.getFieldType()) {
                case "number":
                    // Truncates toward zero, so 3.0 shows as "3" and 3.7 also shows as "3".
                    if (value instanceof Double) {
                        info = "" + ((Double) value).intValue();
                    }
                    textItemView.setInfo(info);
                    break;
                default:
                    textItemView.setInfo(info);
                    break;
                // The value is used as an image URL and loaded into the row's image view, with the
                // row's image button hidden.
                case "imageSimple":
                    textItemView.setLayoutVisibility(3);
                    textItemView.setImageVisibility(true);
                    textItemView.getImageBtn().setVisibility(View.GONE);
                    Glide.with(context).load(info).diskCacheStrategy(DiskCacheStrategy.NONE).into(textItemView.getShowImageView());
                    break;
                case "dict":
                    // The tag is replaced with the raw value (2.0 becomes "2") so getDict can read
                    // it back and match it against dict values. After this, the row can no longer
                    // be found by its field key.
                    if (value instanceof Double) {
                        textItemView.setTag("" + ((Double) value).intValue());
                    } else {
                        textItemView.setTag(info);
                    }
                    dictInfoPresenter.getDict(columnListBean.getDictQueryKey().toString(), textItemView, DictInfoContract.DictUseTo.SHOW);
                    break;
                case "select":
                    // The value is parsed as a double and truncated, so "5.0" gives 5; text that
                    // is not numeric throws NumberFormatException.
                    int i = (int) Double.parseDouble(info);
                    switch (columnListBean.getField()) {
                        case "gridId":
                        case "microGridId":
                            String selectValue = getGridName(i);
                            textItemView.setInfo(selectValue);
                            break;
                        case "communityId":
                            selectValue = getCommunityName(i);
                            textItemView.setInfo(selectValue);
                            break;
                        case "deptId":
                            selectValue = getDeptName(i);
                            textItemView.setInfo(selectValue);
                            break;
                        // Ignores the parsed id and joins building, unit and room with no
                        // separators, using "" for missing parts. For example, "3", "2" and "101"
                        // give "32101". Without house data the row stays blank.
                        case "liveAddress":
                            if (house != null) {
                                Object buildingName = house.get("buildingName");
                                Object unit = house.get("unit");
                                Object room = house.get("room");
                                selectValue = (buildingName == null ? "" : buildingName)
                                        + "" + (unit == null ? "" : unit)
                                        + "" + (room == null ? "" : room);
                                textItemView.setInfo(selectValue);
                            }
                            break;
                        default:
                            // Other select fields look up the id in the column's own option list.
                            selectValue = getSelectValue(i, columnListBean.getLabelDetailData());
                            textItemView.setInfo(selectValue);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Returns the item name of the first option whose id equals index, or "" when the list is null
     * or nothing matches.
     */
    private String getSelectValue(int index, List<TableCoListBean.ColumnListBean.LabelDetailDataBean> labelDetailData) {
        if (labelDetailData == null) {
            return "";
        }
        for (TableCoListBean.ColumnListBean.LabelDetailDataBean bean : labelDetailData) {
            if (bean.getId() == index) {
                return bean.getItemName();
            }
        }
        return "";
    }

    /**
     * The id must be all digits or parseInt throws. Entries without a labelId are skipped.
     */
    private String getLabelValue(String id) {
        int labelId = Integer.parseInt(id);
        if (labelDetailList == null) {
            return "";
        }
        // labelId is parsed through double because it may be stored as a decimal such as "7.0";
        // the first entry that matches wins.
        for (Map<String, Object> bean : labelDetailList) {
            Object id1 = bean.get("labelId");
            if (id1 == null) {
                continue;
            }
            int i = (int) Double.parseDouble(id1.toString());
            if (labelId == i) {
                Object itemName = bean.get("itemName");
                if (itemName == null) {
                    return "";
                } else {
                    return itemName.toString();
                }
            }
        }
        return "";
    }

    /**
     * Searches the cached grid list two levels deep, checking each top entry and then its direct
     * children, and returns the first label that matches, else "".
     */
    public String getGridName(int gridId) {
        String gridJson = MMKVUtils.getString("gridList");
        GridListBean gridListBean = gson.fromJson(gridJson, GridListBean.class);
        for (GridListBean.DataBean dataBean : gridListBean.getData()) {
            if (gridId == dataBean.getId()) {
                return dataBean.getLabel();
            }
            List<GridListBean.DataBean.ChildrenBean> children = dataBean.getChildren();
            for (GridListBean.DataBean.ChildrenBean c : children) {
                if (gridId == c.getId()) {
                    return c.getLabel();
                }
            }
        }
        return "";
    }

    /**
     * Checks only the children of each top-level entry in the cached street tree, never the top
     * entries themselves, and returns the first match, else "".
     */
    public String getDeptName(int id) {
        String streetTreeJson = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBean = gson.fromJson(streetTreeJson, StreetTreeBean.class);
        for (StreetTreeBean.DataBean dataBean : streetTreeBean.getData()) {
            List<StreetTreeBean.DataBean> children = dataBean.getChildren();
            for (StreetTreeBean.DataBean d : children) {
                if (id == d.getDeptId()) {
                    return d.getDeptName();
                }
            }
        }
        return "";
    }

    /**
     * Linear search of the cached flat community list; returns "" when nothing matches.
     */
    public String getCommunityName(int communityId) {
        String communityListJson = MMKVUtils.getString("communityList");
        CommunityListBean communityListBean = gson.fromJson(communityListJson, CommunityListBean.class);
        List<CommunityListBean.DataBean> community = communityListBean.getData();
        for (CommunityListBean.DataBean c : community) {
            if (communityId == c.getId()) {
                return c.getName();
            }
        }
        return "";
    }

    @Override
    public void getDict(String xmlType, List<TypeBean.DataBean> data, View view, DictInfoContract.DictUseTo useTo) {
        TextItemView textItemView = (TextItemView) view;
        Object tag = textItemView.getTag();
        if (tag != null) {
            // A focus_person value can hold several comma-separated codes.
            if (xmlType.equals("focus_person")) {
                // replace each comma-separated dict value with its label
                String dictValue = "," + tag + ",";
                for (TypeBean.DataBean bean : data) {
                    String beanDictValue = "," + bean.getDictValue() + ",";
                    String beanDictLabel = "," + bean.getDictLabel() + ",";
                    dictValue = dictValue.replace(beanDictValue, beanDictLabel);
                }
                // Drops the two wrapping commas added above.
                dictValue = dictValue.substring(1, dictValue.length() - 1);
                textItemView.setInfo(dictValue);
                // Passes the original codes, not the labels, because FocusPeopleType.typeOf maps
                // codes.
                setFocusPeople(textItemView, tag.toString());
            } else {
                // Other dict types hold a single value, and its first matching label is shown, or
                // "" if none matches.
                String dictValue = getDictLabel(data, tag.toString());
                textItemView.setInfo(dictValue);
            }
        }
    }

    private String getDictLabel(List<TypeBean.DataBean> data, String selectValue) {
        if (selectValue == null) {
            return "";
        }
        for (TypeBean.DataBean bean : data) {
            if (selectValue.equals(bean.getDictValue())) {
                return bean.getDictLabel();
            }
        }
        return "";
    }

    /**
     * For each code that maps to a FocusPeopleType, the record field that the type names supplies
     * the detail data. Unknown codes and absent fields add nothing.
     */
    private void setFocusPeople(TextItemView textItemView, String value) {
        String[] ids = value.split(",");
        for (String id : ids) {
            FocusPeopleType type = FocusPeopleType.typeOf(id);
            if (type != null) {
                Object obj = tableValueBean.get(type.getFiled());
                if (obj != null) {
                    setFocusInfoView(textItemView, type, obj);
                }
            }
        }
    }

    /**
     * Attaches a read-only detail view for the focus type under the row. The record object is
     * serialized back to JSON so that setJsonData can read it.
     */
    private void setFocusInfoView(TextItemView textItemView, FocusPeopleType type, Object json) {
        FocusInfoView infoView = type.createInfoView(context);
        if (infoView != null) {
            infoView.setTag(type.getFiled());
            LinearLayout layout = textItemView.getExtraView();
            infoView.setJsonData(gson.toJson(json));
            // Android rejects adding a view that already has a parent, so any existing parent
            // gives it up first.
            ViewGroup viewGroup = (ViewGroup) infoView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(infoView);
            }
            infoView.setEditVisible(false);
            layout.addView(infoView);
        }
    }

    /**
     * Opens the full resident editor only when the record has a residentId; otherwise the click
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_edit) {
            if (tableValueBean != null && tableValueBean.get("residentId") != null) {
                // The id may be a Double such as 42.0; parsing through double and truncating gives
                // 42 for the extra.
                int residentId = (int) Double.parseDouble(tableValueBean.get("residentId").toString());
                Intent intent = new Intent(context, ResidentInfoActivity.class);
                intent.putExtra("id", residentId);
                startActivity(intent);
                // Finishing the host activity removes this read-only screen once the editor
                // starts.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }
}
