/*
 * Shows a building's details as a read-only form built from two separate presenter replies: the
 * column layout for the user's department arrives in getTableColumnList, and the field values for
 * id_2 arrive in getTableValue. Whichever reply comes second calls setupView, which rebuilds one
 * row per column, grouped by category, plus a "其他信息" group for the general columns. Each value is
 * turned into display text by field name or type. Grid, department and community ids are looked up
 * in JSON lists cached in MMKV, label fields in labelDetailList, and select fields in the column's
 * own options. Dict fields go to a second presenter that answers through getDict with the row
 * view. An EventBus update event reloads the values, and onClick opens the edit screen with the
 * current values as JSON.
 */
package com.mf.yunniu.grid.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.activity.grid.building.AddBuildingActivity;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.GridListBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.resident.TableValueBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.DictInfoContract;
import com.mf.yunniu.grid.contract.grid.building.BuildingBaseInfoContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.table.TextItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuildingBaseInfoFragment extends MvpFragment<BuildingBaseInfoContract.BuildingBaseInfoPresenter> implements DictInfoContract.IDictInfoView, BuildingBaseInfoContract.IBuildingBaseInfoView {

    private LinearLayout showLayout;
    /**
     * A second presenter, attached in initData and detached in onDestroy; dict lookups come back
     * through getDict.
     */
    DictInfoContract.DictInfoPresenter dictInfoPresenter;

    /**
     * The building id sent to getData. The no-arg constructor leaves it at 0.
     */
    int id_2;

    /**
     * Stays null until the column reply arrives. setupView needs both this and tableValueBean, so
     * whichever reply is second draws the form.
     */
    TableCoListBean.DataBean columnListBean;
    /**
     * Field name to value. setViewItem treats numeric values as Double and converts them to int
     * for id lookups.
     */
    Map<String, Object> tableValueBean;

    /**
     * Entries carrying a labelId and an itemName, read by getLabelValue for the label fields.
     */
    List<Map<String, Object>> labelDetailList;

    Map<String, Object> house;

    CascadeBean cascadeBean;

    /**
     * The columns in the order they were drawn, cleared again at the start of each setupView.
     */
    List<TableCoListBean.ColumnListBean> columnList = new ArrayList<>();

    public BuildingBaseInfoFragment(int id_2) {
        this.id_2 = id_2;
    }

    public BuildingBaseInfoFragment() {
    }

    @Override
    public void initView() {
        showLayout = rootView.findViewById(R.id.show_layout);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_building_base_info;
    }

    @Override
    protected BuildingBaseInfoContract.BuildingBaseInfoPresenter createPresent() {
        return new BuildingBaseInfoContract.BuildingBaseInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        dictInfoPresenter = new DictInfoContract.DictInfoPresenter();
        dictInfoPresenter.attachView(this);
        // onEvent reloads the values after the edit screen saves them
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Cached cascade data. An empty bean stands in when nothing is cached, so the street
        // lookup in setViewItem still has an object to call.
        String cascadeBeanStr = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeBeanStr)) {
            cascadeBean = gson.fromJson(cascadeBeanStr, CascadeBean.class);
        }else {
            cascadeBean = new CascadeBean();
        }


        String baseBeanStr = MMKVUtils.getString("baseBean");
        // Requires the cached baseBean; its department id selects which column layout is
        // requested.
        BaseBean baseBean = gson.fromJson(baseBeanStr, BaseBean.class);

        // Both requests go out together, and their replies may come back in either order.
        mPresenter.getData(id_2);
        mPresenter.getTable(baseBean.getData().getInfo().getDeptId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dictInfoPresenter.detachView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getTableValue(TableValueBean data) {
        if (data.isOk()) {
            if (data.getData() == null) {
                showMsg("获取信息为空！");
                return;
            }
            tableValueBean = data.getData();

            // A missing key leaves the field null. A value of another type is logged, and the
            // field keeps its earlier value.
            try {
                labelDetailList = (List<Map<String, Object>>) tableValueBean.get("labelDetailList");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                house = (Map<String, Object>) tableValueBean.get("house");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the columns have not arrived yet, getTableColumnList draws the form when they do.
            if (columnListBean != null) {
                setupView();
            }

        } else {
            showMsg(data.getMsg());
        }
    }

    @Override
    public void getTableColumnList(TableCoListBean data) {
        if (data.isOk()) {
            columnListBean = data.getData();
            // Mirrors getTableValue: the form is drawn only once the values are also present.
            if (tableValueBean != null) {
                setupView();
            }
        } else {
            showMsg(data.getMsg());
        }
    }

    private void setupView() {
        columnList.clear();
        // a reload after an edit builds the rows again
        showLayout.removeAllViews();
        // Each category adds a heading row, followed by one row for each of its columns.
        for (TableCoListBean.DataBean.CategoryColumnListBean item : columnListBean.getCategoryColumnList()) {
            showLayout.addView(getCategoryView(item.getCategoryName()));
            for (TableCoListBean.ColumnListBean item2 : item.getColumnList()) {
                setViewItem(item2);
            }
        }

        showLayout.addView(getCategoryView("其他信息"));
        for (TableCoListBean.ColumnListBean item : columnListBean.getGeneralColumnList()) {
            setViewItem(item);
        }
    }

    private View getCategoryView(String name) {
        LinearLayout linearLayout = new LinearLayout(context);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixels, not dp.
        layoutParams.setMargins(0, 20, 0, 0);

        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setPadding(40, 10, 0, 10);

        TextView textView = new TextView(context);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(10, 0, 0, 0);

        textView.setLayoutParams(layoutParams1);

        textView.setText(name);
        textView.setTextColor(Color.parseColor("#000000"));

        linearLayout.addView(textView);
        return linearLayout;
    }

    private void setViewItem(TableCoListBean.ColumnListBean item) {
        columnList.add(item);
        TextItemView view = new TextItemView(context);
        view.setLayoutVisibility(6);
        view.setStarVisibility(false);
        view.setTitleText(item.getFieldName());
        view.setTextColor(R.color.colorWhite);
        showLayout.addView(view);
        // For label fields, the first six characters of the field name are dropped and the rest is
        // read as the label id; for example, "label_12" gives "12".
        if (item.getField().contains("label")) {
            view.setInfo(getLabelValue(item.getField().substring(6)));
        } else {
            // The street name is shown first, but the code goes on to the value lookup, and a
            // non-empty value for belongStreet replaces it through the default case.
            if (item.getField().equals("belongStreet")) {
                view.setInfo(cascadeBean.getStreetName());
            }
            Object valueObj = tableValueBean.get(item.getField());
            if (valueObj == null) {
                return;
            }
            // Null or empty values leave the row with just its title.
            if (StringUtils.isEmpty(valueObj.toString())) {
                return;
            }
            String valueString = valueObj.toString();
            // A Double such as 12.0 becomes 12. Non-numeric values keep -1, so the id lookups
            // below find a match only for an entry whose id is -1.
            int valueInt = -1;
            if (valueObj instanceof Double) {
                valueInt = (int) ((double) (Double) valueObj);
            }
            switch (item.getField()) {
                case "microGridId":
                case "gridId":
                    view.setInfo(getGridName(valueInt));
                    break;
                case "deptId":
                    view.setInfo(getDeptName(valueInt));
                    break;
                case "communityId":
                    view.setInfo(getCommunityName(valueInt));
                    break;
                case "houseId":
                    if (house != null) {
                        Object buildName = house.get("buildingName");
                        Object unit = house.get("unit");
                        Object room = house.get("room");
                        // Building, unit and room are joined with no separator, and null parts are
                        // left out.
                        view.setInfo("" + (buildName == null ? "" : buildName) + (unit == null ? "" : unit) + (room == null ? "" : room));
                    }
                    break;
                default:
                    switch (item.getFieldType()) {
                        case "imageSimple":
                            view.setLayoutVisibility(3);
                            view.setImageVisibility(true);
                            view.getImageBtn().setVisibility(View.GONE);
                            Glide.with(context).load(valueString).diskCacheStrategy(DiskCacheStrategy.NONE).into(view.getShowImageView());
                            break;
                        case "select":
                            view.setInfo(getSelectValue(valueInt, item.getLabelDetailData()));
                            break;
                        case "dict":
                            // The tag holds the value as text so that getDict can match it against
                            // dictValue; a Double of 3.0 is stored as "3", not "3.0".
                            view.setTag(valueObj instanceof Double ? "" + valueInt : valueString);
                            dictInfoPresenter.getDict(item.getDictQueryKey().toString(), view, DictInfoContract.DictUseTo.SHOW);
                            break;
                        case "imageMultiple":
                            view.setLayoutVisibility(4);
                            // The comma-separated value is split into image addresses. The same
                            // list is handed to the viewer when an image is tapped.
                            ArrayList<String> list = new ArrayList<>(Arrays.asList(valueString.split(",")));
                            view.setImageMultiView(6, list, false, new TextItemView.OnImageMultiClickListener() {
                                @Override
                                public void onView(int index) {
                                    Intent intent = new Intent(context, PlusImageActivity.class);
                                    intent.putStringArrayListExtra("img_list", list);
                                    intent.putExtra("position", index);
                                    intent.putExtra("need_delete", false);
                                    // Opens the viewer at the tapped image with deleting turned
                                    // off.
                                    startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
                                }

                                @Override
                                public void onAdd() {
                                }

                                @Override
                                public void onDel(int index) {
                                }
                            });
                            break;
                        default:
                            view.setInfo(valueString);
                            break;
                    }
            }
        }
    }

    /**
     * Returns the name of the option whose id equals the numeric value, or "" when there is no
     * match or no options.
     */
    private String getSelectValue(int type, List<TableCoListBean.ColumnListBean.LabelDetailDataBean> labelDetailData) {
        if (labelDetailData == null) {
            return "";
        }
        for (TableCoListBean.ColumnListBean.LabelDetailDataBean item : labelDetailData) {
            if (item.getId() == type) {
                return item.getItemName();
            }
        }
        return "";
    }

    private String getLabelValue(String labelId) {
        // The id is parsed before the null check, so a label field whose name has no number after
        // its first six characters throws here.
        int labelIdInt = Integer.parseInt(labelId);
        if (labelDetailList == null) {
            return "";
        }
        for (Map<String, Object> item : labelDetailList) {
            Object labelIdObj = item.get("labelId");
            // An entry with no labelId is skipped and the search moves on to the next entry.
            if (labelIdObj == null) {
                continue;
            }
            // The stored labelId may be a Double such as 12.0, so it is parsed as a double and
            // truncated before comparing.
            double labelIdDouble = Double.parseDouble(labelIdObj.toString());
            if (labelIdInt == (int) labelIdDouble) {
                Object itemNameObj = item.get("itemName");
                if (itemNameObj == null) {
                    return "";
                }
                return itemNameObj.toString();
            }
        }
        return "";
    }

    /**
     * Parses the cached grid JSON again on every call. It checks each top-level grid, then its
     * direct children, and returns "" when nothing matches.
     */
    public String getGridName(int gridId) {
        String gridListString = MMKVUtils.getString("gridList");
        GridListBean gridListBean = gson.fromJson(gridListString, GridListBean.class);
        for (GridListBean.DataBean item : gridListBean.getData()) {
            if (gridId == item.getId()) {
                return item.getLabel();
            }
            for (GridListBean.DataBean.ChildrenBean item2 : item.getChildren()) {
                if (gridId == item2.getId()) {
                    return item2.getLabel();
                }
            }
        }
        return "";
    }


    /**
     * Only the children of each top-level node are compared, so a top-level deptId never matches.
     */
    public String getDeptName(int deptId) {
        String streetTreeString = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBean = gson.fromJson(streetTreeString, StreetTreeBean.class);
        for (StreetTreeBean.DataBean item : streetTreeBean.getData()) {
            for (StreetTreeBean.DataBean item2 : item.getChildren()) {
                if (deptId == item2.getDeptId()) {
                    return item2.getDeptName();
                }
            }
        }
        return "";
    }

    /**
     * Searches the flat cached community list and returns "" when no id matches.
     */
    public String getCommunityName(int community) {
        String communityListString = MMKVUtils.getString("communityList");
        CommunityListBean communityListBean = gson.fromJson(communityListString, CommunityListBean.class);
        for (CommunityListBean.DataBean item : communityListBean.getData()) {
            if (community == item.getId()) {
                return item.getName();
            }
        }
        return "";
    }

    @Override
    public void getDict(String dictType, List<TypeBean.DataBean> datas, View view, DictInfoContract.DictUseTo dictUseTo) {
        // The view is the row that setViewItem passed with the dict request; its tag holds the
        // value set in the dict case.
        TextItemView view2 = (TextItemView) view;
        Object tag = view2.getTag();
        if (tag != null) {
            view2.setInfo(getDictLabel(datas, tag.toString()));
        }
    }

    private String getDictLabel(List<TypeBean.DataBean> datas, String dictValue) {
        if (dictValue == null) {
            return "";
        }
        // Returns the label of the first entry whose dictValue equals the stored text, or "" when
        // none does.
        for (TypeBean.DataBean item : datas) {
            if (dictValue.equals(item.getDictValue())) {
                return item.getDictLabel();
            }
        }
        return "";
    }

    public void onClick(View view) {
        if (view.getId() == R.id.car_info_edit) {
            Intent intent = new Intent(context, AddBuildingActivity.class);
            // Sends the current values as JSON under "tableValue"; before the values arrive, this
            // serializes null.
            intent.putExtra("tableValue", gson.toJson(tableValueBean));
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil event) {
        // Only the update code reloads, and only the values are fetched again; the column layout
        // already held lets getTableValue redraw the form at once.
        if (event.getCode() ==CommonConstant.EVENT_UPDATE_INFO) {
            mPresenter.getData(id_2);
        }
    }
}
