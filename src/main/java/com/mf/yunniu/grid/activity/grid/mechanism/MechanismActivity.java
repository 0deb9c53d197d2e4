/*
 * Shows one institution record as a read-only form that is built at runtime from a table layout.
 * initData loads the cached CascadeBean, then requests both the record's values for the intent id
 * and the department's column layout. The two responses may arrive in either order: getTableValue
 * and getTableColumnList each store their part, and whichever arrives second calls setupView.
 * setupView adds a header for each category and a TextItemView for each column. It turns ids into
 * names using lists cached in MMKV, label ids using labelDetailList, and dictionary codes using a
 * second presenter whose getDict callback fills the view tagged with the code. Delete asks for
 * confirmation, and on success it posts an update event and closes. Edit closes this screen and
 * opens AddMechanismActivity with the values as JSON.
 */
package com.mf.yunniu.grid.activity.grid.mechanism;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.GridListBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.resident.TableValueBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.DictInfoContract;
import com.mf.yunniu.grid.contract.grid.mechanism.MechanismContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.utils.ViewUtil;
import com.mf.yunniu.view.table.TextItemView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MechanismActivity extends MvpActivity<MechanismContract.MechanismPresenter>
        implements DictInfoContract.IDictInfoView, MechanismContract.IMechanismView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private Button carInfoDel;
    private Button carInfoEdit;
    /**
     * A second presenter for dictionary lookups, attached to this activity in initData and
     * detached in onDestroy.
     */
    DictInfoContract.DictInfoPresenter dictInfoPresenter;
    /**
     * The record id from the intent. It is -1 when the extra is missing, and any negative value
     * ends the screen at once.
     */
    int orgId;
    /**
     * The layout from the column response. It is null until that response succeeds, and
     * getTableValue uses it to decide whether both halves are present.
     */
    TableCoListBean.DataBean columnListBean;
    /**
     * The record's field values keyed by field name. It is null until getTableValue succeeds with
     * data, and getTableColumnList uses it for the same both-halves check.
     */
    Map<String, Object> tableValueBean;

    private LinearLayout showLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_info;
    }


    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        carInfoDel = findViewById(R.id.car_info_del);
        carInfoEdit = findViewById(R.id.car_info_edit);
        showLayout = findViewById(R.id.show_layout);
        ivBack.setOnClickListener(this);
        carInfoDel.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);

        tvTitle.setText("机构管理");

    }

    @Override
    protected MechanismContract.MechanismPresenter createPresenter() {
        return new MechanismContract.MechanismPresenter();
    }

    CascadeBean cascadeBean;

    @Override
    public void initData(Bundle savedInstanceState) {
        // This presenter has to be attached before setupView calls getDict on it, and detachView
        // in onDestroy pairs with this call.
        dictInfoPresenter = new DictInfoContract.DictInfoPresenter();
        dictInfoPresenter.attachView(this);

        // When nothing is cached, an empty CascadeBean is used instead, so the calls to getDeptId
        // and getStreetName later on always have an object to work with.
        String cascadeBeanStr = MMKVUtils.getString("cascadeBean");

        if (StringUtils.isNotEmpty(cascadeBeanStr)) {
            cascadeBean = gson.fromJson(cascadeBeanStr, CascadeBean.class);
        } else {
            cascadeBean = new CascadeBean();
        }

        orgId = getIntent().getIntExtra("id", -1);
        // Both requests go out together. Their callbacks are independent, and the form is built
        // only when the second of them arrives.
        if (orgId >= 0) {
            mPresenter.getData(orgId);
            mPresenter.getTable(cascadeBean.getDeptId());
        } else {
            showMsg("数据错误");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dictInfoPresenter.detachView();
    }

    @Override
    public void getTableValue(TableValueBean tableValueBean) {
        if (tableValueBean.isOk()) {
            // A successful response with no data shows a message and closes the screen, so
            // setupView never runs with a null value map.
            if (tableValueBean.getData() == null) {
                showMsg("获取信息为空！");
                finish();
                return;
            }
            this.tableValueBean = tableValueBean.getData();

            // A value of the wrong type throws a ClassCastException, which is caught and printed,
            // and the field keeps its previous value. A missing key stores null, which makes
            // getLabelValue return "".
            try {
                labelDetailList = (List<Map<String, Object>>) this.tableValueBean.get("labelDetailList");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The house map is read only for the houseId column. If it is null, that row is
                // left blank.
                house = (Map<String, Object>) this.tableValueBean.get("house");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Builds the form only if the column layout has already arrived; otherwise
            // getTableColumnList will build it.
            if (columnListBean != null) {
                setupView();
            }

        } else {
            showMsg(tableValueBean.getMsg());
        }
    }

    /**
     * Records every column passed to setViewItem, in display order, and is emptied at the start of
     * each setupView.
     */
    List<TableCoListBean.ColumnListBean> columnList = new ArrayList<>();

    @Override
    public void getTableColumnList(TableCoListBean tableCoListBean) {

        if (tableCoListBean.isOk()) {
            columnListBean = tableCoListBean.getData();

            // The mirror of the check in getTableValue: the form is built only once the values are
            // also present.
            if (tableValueBean != null) {
                setupView();
            }
        } else {
            showMsg(tableCoListBean.getMsg());
        }
    }

    private void setupView() {
        // Categories come first, each followed by its columns, and then the "其他信息" header with the
        // general columns. That header is added even when the general list is empty.
        columnList.clear();
        //循环分类
        for (TableCoListBean.DataBean.CategoryColumnListBean categoryColumnListBean : columnListBean.getCategoryColumnList()) {
            //添加分类标题
            showLayout.addView(ViewUtil.categoryView(context, categoryColumnListBean.getCategoryName()));


            //循环该分类下列表
            for (TableCoListBean.ColumnListBean columnListBean : categoryColumnListBean.getColumnList()) {
                // Inside this loop the name columnListBean refers to the loop variable, not to the
                // layout field.
                setViewItem(columnListBean);
            }

        }

        //其他分类
        showLayout.addView(ViewUtil.categoryView(context, "其他信息"));

        //循环其他分类下列表
        for (TableCoListBean.ColumnListBean columnListBean : columnListBean.getGeneralColumnList()) {
            // The list being looped over is read from the layout field, because the loop variable
            // is not in scope for that expression.
            setViewItem(columnListBean);
        }

    }

    /**
     * Adds one read-only row to showLayout and fills it according to the field. Label fields are
     * resolved through labelDetailList, a few id fields through the cached lists, and everything
     * else by its fieldType. An empty or missing value leaves the row with only its title, except
     * for a belongStreet row.
     */
    private void setViewItem(TableCoListBean.ColumnListBean columnListBean) {
        columnList.add(columnListBean);

        //创建
        TextItemView textItemView = new TextItemView(context);
        //禁用编辑
        textItemView.setLayoutVisibility(6);
        //没有星号
        textItemView.setStarVisibility(false);
        //查看字段名
        textItemView.setTitleText(columnListBean.getFieldName());
        //添加到页面
        showLayout.addView(textItemView);

        //查看字段类型
        if (columnListBean.getField().contains("label")) {
            //标签类型
            textItemView.setInfo(getLabelValue(columnListBean.getField().substring(6)));
        } else {
            //常规类型

            //街道名
            if (columnListBean.getField().equals("belongStreet")) {
                // The street name comes from the cached CascadeBean. A non-empty belongStreet
                // value falls into the default branch below and overwrites it with its own
                // display.
                textItemView.setInfo(cascadeBean.getStreetName());
            }

            //获取是否有值
            Object valueObj = tableValueBean.get(columnListBean.getField());
            //有就添加
            if (valueObj != null && !StringUtils.isEmpty(valueObj.toString())) {
                String value = valueObj.toString();
                int disId = -1;
                // Numbers in this untyped map arrive as Double, so 12.0 becomes id 12. Any
                // non-Double value leaves disId at -1.
                if (valueObj instanceof Double) {
                    disId = ((Double) valueObj).intValue();
                }
                switch (columnListBean.getField()) {
                    case "gridId":
                    case "microGridId":
                        // Both grid levels resolve through the same two-level cached grid list.
                        textItemView.setInfo(getGridName(disId));
                        break;
                    case "deptId":
                        textItemView.setInfo(getDeptName(disId));
                        break;
                    case "communityId":
                        textItemView.setInfo(getCommunityName(disId));
                        break;
                    // The stored house id itself is not shown. Instead, building, unit and room
                    // from the house map are joined with no separator, so "A", "2" and "301" give
                    // "A2301", and a missing part adds nothing.
                    case "houseId":
                        if (house != null) {
                            Object buildingObj = house.get("buildingName");
                            Object unitObj = house.get("unit");
                            Object roomObj = house.get("room");
                            textItemView.setInfo(("" + (buildingObj == null ? "" : buildingObj))
                                    + (unitObj == null ? "" : unitObj) + (roomObj == null ? "" : roomObj));
                        }
                        break;
                    default:
                        //不是特殊位置编号处理
                        //获取展示类型
                        switch (columnListBean.getFieldType()) {
                            case "imageSimple":
                                //单图片类型
                                textItemView.setLayoutVisibility(3);
                                textItemView.setImageVisibility(true);
                                textItemView.getImageBtn().setVisibility(View.GONE);

                                // The value is loaded as an image address with disk caching turned
                                // off, so each visit fetches the image again.
                                Glide.with(context)
                                        .load(value)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(textItemView.getShowImageView());

                                break;

                            case "imageMultiple":
                                //多图片
                                textItemView.setLayoutVisibility(4);
                                //将字符串分割数组
                                ArrayList<String> list = new ArrayList<>(Arrays.asList(value.split(",")));
                                textItemView.setImageMultiView(6, list, false, new TextItemView.OnImageMultiClickListener() {
                                    @Override
                                    public void onAdd() {

                                    }

                                    //显示
                                    @Override
                                    public void onView(int position) {
                                        // Opens the full-screen viewer at the tapped position with
                                        // deletion turned off. The add and delete callbacks stay
                                        // empty because this screen only shows data.
                                        Intent intent = new Intent(context, PlusImageActivity.class);
                                        intent.putStringArrayListExtra("img_list", list);
                                        intent.putExtra("position", position);
                                        intent.putExtra("need_delete", false);
                                        startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
                                    }

                                    @Override
                                    public void onDel(int position) {

                                    }
                                });
                                break;
                            case "select":
                                //选择类型
                                //传递id后显示成名字
                                textItemView.setInfo(getSelectValue(disId,columnListBean.getLabelDetailData()));
                                break;
                            case "dict":
                                //字典类型
                                //获取key请求网络
                                textItemView.setTag(valueObj instanceof Double ? "" + disId : value);
                                dictInfoPresenter.getDict(columnListBean.getDictQueryKey().toString(), textItemView, DictInfoContract.DictUseTo.SHOW);
                                break;
                            default:
                                //显示最普通的
                                textItemView.setInfo(value);
                                break;
                        }
                        break;
                }
            }
        }

    }

    private String getSelectValue(int disId, List<TableCoListBean.ColumnListBean.LabelDetailDataBean> labelDetailData) {
        if (labelDetailData == null) {
            return "";
        }
        for (TableCoListBean.ColumnListBean.LabelDetailDataBean bean : labelDetailData) {
            if (bean.getId() == disId) {
                return bean.getItemName();
            }
        }
        return "";
    }

    List<Map<String, Object>> labelDetailList;

    /**
     * The parse runs before the null check, so a suffix that is not a number throws even when no
     * label list has loaded.
     */
    private String getLabelValue(String field) {
        int labelField = Integer.parseInt(field);
        if (labelDetailList == null) {
            return "";
        }
        for (Map<String, Object> labelDetail : labelDetailList) {
            Object labelIdObj = labelDetail.get("labelId");
            // An entry without labelId is skipped and the search moves on to later entries.
            if (labelIdObj == null) {
                continue;
            }
            // Label ids are stored as numbers, for example 12.0, so they are parsed as a double
            // and cut to an int before the comparison. The first matching entry decides the
            // result, and a missing itemName gives "".
            int labelId = (int) Double.parseDouble(labelIdObj.toString());
            if (labelField == labelId) {
                Object itemNameObj = labelDetail.get("itemName");
                if (itemNameObj == null) {
                    return "";
                }
                return itemNameObj.toString();
            }
        }
        return "";
    }

    Map<String, Object> house;

    /**
     * Parses the cached "gridList" JSON on every call and checks each top-level grid before its
     * children, so the first id match at either level wins. Without a match the result is "".
     */
    public String getGridName(int gridId) {
        String gridListStr = MMKVUtils.getString("gridList");
        GridListBean gridListBean = gson.fromJson(gridListStr, GridListBean.class);
        for (GridListBean.DataBean firstData : gridListBean.getData()) {
            if (gridId == firstData.getId()) {
                return firstData.getLabel();
            }
            for (GridListBean.DataBean.ChildrenBean childrenBean : firstData.getChildren()) {
                if (gridId == childrenBean.getId()) {
                    return childrenBean.getLabel();
                }
            }
        }
        return "";
    }

    /**
     * Only the children of each top-level node are compared; the top-level nodes themselves never
     * match.
     */
    public String getDeptName(int streetId) {
        String streetTree = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBean = gson.fromJson(streetTree, StreetTreeBean.class);
        for (StreetTreeBean.DataBean firstData : streetTreeBean.getData()) {
            for (StreetTreeBean.DataBean secondData : firstData.getChildren()) {
                if (streetId == secondData.getDeptId()) {
                    return secondData.getDeptName();
                }
            }
        }
        return "";
    }

    /**
     * A flat search of the cached community list by id, giving "" when no id matches.
     */
    public String getCommunityName(int communityId) {
        String streetTree = MMKVUtils.getString("communityList");
        CommunityListBean communityListBean = gson.fromJson(streetTree, CommunityListBean.class);
        for (CommunityListBean.DataBean firstData : communityListBean.getData()) {
            if (communityId == firstData.getId()) {
                return firstData.getName();
            }
        }
        return "";
    }

    @Override
    public void getDict(String key, List<TypeBean.DataBean> typeList, View view, DictInfoContract.DictUseTo dictUseTo) {
        TextItemView textItemView = (TextItemView) view;
        Object tag = textItemView.getTag();
        if (tag != null) {
            textItemView.setInfo(getDictLabel(typeList, tag.toString()));
        }
    }

    /**
     * Returns the label of the first entry whose dictValue equals the code, or "" when none
     * matches.
     */
    private String getDictLabel(List<TypeBean.DataBean> typeList, String dict) {
        if (dict == null) {
            return "";
        }
        for (TypeBean.DataBean bean : typeList) {
            if (dict.equals(bean.getDictValue())) {
                return bean.getDictLabel();
            }
        }

        return "";
    }

    @Override
    public void getResult(BaseResponse baseResponse) {
        // On failure the server's message is shown. On success code 10002 is posted, which other
        // screens listening for it use to reload.
        if (baseResponse.isOk()) {
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            showMsg("删除成功！");
            finish();
        } else {
            showMsg(baseResponse.getMsg());
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.car_info_del) {
            showDialog();
        } else if (id == R.id.car_info_edit) {
            // This screen closes before AddMechanismActivity opens and receives the current values
            // as a JSON string under "tableValue".
            finish();
            Intent intent = new Intent(this, AddMechanismActivity.class);
            intent.putExtra("tableValue", gson.toJson(tableValueBean));
            startActivity(intent);
        }
    }

    private AlertDialog dialog2 = null;

    /**
     * The first call builds and stores the dialog, and later calls show the stored one again.
     * Confirming deletes by orgId, and the result arrives in getResult.
     */
    public void showDialog() {
        if (dialog2 == null) {
            this.dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", view -> dialog2.dismiss(),
                    view -> {
                        dialog2.dismiss();
                        mPresenter.delMechanism(orgId);
                    });
        } else {
            this.dialog2.show();
        }
    }
}
