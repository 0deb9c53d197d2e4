/*
 * Shows one car record, taken from the intent extra "bean", as a read-only form, and lets the user
 * delete it or open AddCarActivity to edit it. initData sends two presenter requests: one for the
 * record's values and one for the column layout of the record's dept. Their answers arrive in
 * getTableValue and getTableColumnList in either order, and whichever arrives second calls
 * setupView. That method adds a category header and one TextItemView per column. Select ids are
 * resolved from JSON lists cached in MMKV, while dict values are resolved asynchronously through a
 * second presenter whose getDict callback fills the row.
 */
package com.mf.yunniu.grid.activity.grid.car;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.CarBean;
import com.mf.yunniu.grid.bean.CommunityListBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.GridListBean;
import com.mf.yunniu.grid.bean.StreetTreeBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.resident.TableCoListBean;
import com.mf.yunniu.grid.bean.resident.TableValueBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.DictInfoContract;
import com.mf.yunniu.grid.contract.grid.car.CarInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.utils.ViewUtil;
import com.mf.yunniu.view.table.TextItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CarInfoActivity extends MvpActivity<CarInfoContract.CarInfoPresenter>
        implements CarInfoContract.ICarInfoView, DictInfoContract.IDictInfoView, View.OnClickListener {




    private ImageView ivBack;
    private TextView tvTitle;

    /**
     * Car row passed in the intent. Its carId is used for loading and deleting, and its deptId
     * chooses the column layout.
     */
    CarBean.DataBean.RowsBean bean;
    /**
     * Read from the MMKV key "cascadeBean", or empty when nothing is stored. It supplies the
     * street name for the belongStreet field.
     */
    CascadeBean cascadeBean;

    /**
     * Cleared and refilled on each setupView with every column in the order it is rendered.
     */
    List<TableCoListBean.ColumnListBean> columnList = new ArrayList<>();

    /**
     * Column layout of the form. Being non-null marks that the layout has arrived.
     */
    TableCoListBean.DataBean columnListBean;
    /**
     * List of maps read from the "labelDetailList" entry of the record values and searched by
     * getLabelValue.
     */
    List<Map<String,Object>> labelDetailList;
    /**
     * Field name to value map of the car record. It is also sent as JSON to the edit screen.
     */
    Map<String, Object> tableValueBean;
    private LinearLayout showLayout;
    /**
     * Second presenter, not made by createPresenter, so it is attached in initData and detached in
     * onDestroy by hand.
     */
    DictInfoContract.DictInfoPresenter dictInfoPresenter;
    private Button carInfoDel;
    private Button carInfoEdit;
    /**
     * Built lazily on the first showDialog call and reused after that.
     */
    private AlertDialog dialog2 = null;
    private View vStatusBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_info;
    }

    @Override
    protected CarInfoContract.CarInfoPresenter createPresenter() {
        return new CarInfoContract.CarInfoPresenter();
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

        tvTitle.setText("车辆管理");

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        dictInfoPresenter = new DictInfoContract.DictInfoPresenter();
        dictInfoPresenter.attachView(this);

        // An empty stored string gives a new CascadeBean, so later getStreetName calls do not run
        // on null.
        String beanString = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(beanString)) {
            cascadeBean = gson.fromJson(beanString, CascadeBean.class);
        } else {
            cascadeBean = new CascadeBean();
        }

        // The extra must be present, because getCarId and getDeptId are called on it right away.
        bean = (CarBean.DataBean.RowsBean) getIntent().getSerializableExtra("bean");
        // Both requests must succeed before anything is drawn, since setupView needs the values
        // and the layout.
        mPresenter.getCar(bean.getCarId());
        mPresenter.getTable(bean.getDeptId());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dictInfoPresenter.detachView();
    }

    @Override
    public void getTableValue(TableValueBean resultIndexBean) {
        if (resultIndexBean.isOk()) {
            this.tableValueBean = resultIndexBean.getData();
            try {
                // This is an unchecked cast. If the entry is not a list, the exception is only
                // printed and labelDetailList keeps its old value, so label fields show "".
                labelDetailList = (List<Map<String,Object>>)tableValueBean.get("labelDetailList");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Draws only if the layout is already here. Otherwise getTableColumnList draws when
            // the layout arrives.
            if (columnListBean != null) {
                setupView();
            }
        } else {
            showMsg(resultIndexBean.getMsg());
        }
    }

    @Override
    public void getTableColumnList(TableCoListBean resultIndexBean) {
        if (resultIndexBean.isOk()) {
            this.columnListBean = resultIndexBean.getData();
            // Mirror of getTableValue: draws only once the record values have arrived too.
            if (tableValueBean != null) {
                setupView();
            }
        } else {
            showMsg(resultIndexBean.getMsg());
        }
    }

    /**
     * Rows are appended in this order: each category header with its columns, then the "其他信息"
     * header with the general columns.
     */
    private void setupView() {
        columnList.clear();
        for (TableCoListBean.DataBean.CategoryColumnListBean category :
                columnListBean.getCategoryColumnList()) {
            showLayout.addView(ViewUtil.categoryView(context, category.getCategoryName()));

            for (TableCoListBean.ColumnListBean columnBean : category.getColumnList()) {
                setViewItem(columnBean);
            }
        }
        showLayout.addView(ViewUtil.categoryView(context, "其他信息"));

        for (TableCoListBean.ColumnListBean columnBean : columnListBean.getGeneralColumnList()) {
            setViewItem(columnBean);
        }
    }

    /**
     * Every column gets a titled row. Its value is then chosen first by field name and then by
     * field type.
     */
    private void setViewItem(TableCoListBean.ColumnListBean columnBean) {


        columnList.add(columnBean);
        TextItemView tempView = new TextItemView(context);
        tempView.setLayoutVisibility(6);
        tempView.setStarVisibility(false);

        tempView.setTitleText(columnBean.getFieldName());
        showLayout.addView(tempView);

        // Any field whose name contains "label" counts as a label. substring(6) drops the first
        // six characters, so "label_12" gives "12", which getLabelValue must be able to parse as
        // an int.
        if (columnBean.getField().contains("label")) {
            tempView.setInfo(getLabelValue(columnBean.getField().substring(6)));
            return;
        }
        // The street name is set here, but the code goes on. A non-empty record value then
        // replaces it through the type switch below.
        if (columnBean.getField().equals("belongStreet")){
            tempView.setInfo(cascadeBean.getStreetName());
        }

        Object obj = tableValueBean.get(columnBean.getField());
        // A null or empty value leaves the row's info unset.
        if (obj == null || StringUtils.isEmpty(obj.toString())) return;
        String str = obj.toString();
        switch (columnBean.getFieldType()) {
            // Switches the row to image layout, hides the pick button and loads the value as an
            // image source with Glide, without disk caching.
            case "imageSimple":
                tempView.setLayoutVisibility(3);
                tempView.setImageVisibility(true);
                tempView.getImageBtn().setVisibility(View.GONE);
                ((RequestBuilder) Glide.with(context).load(str).diskCacheStrategy(DiskCacheStrategy.NONE)).into(tempView.getShowImageView());
                break;
            case "select":
                // The value text may be in double form. For example "3.0" parses to 3.0 and is
                // then cut to the int 3.
                int id = (int) Double.parseDouble(str);
                // Grid, micro grid, dept and community ids are looked up in cached lists. Any
                // other select field uses the column's own labelDetailData.
                switch (columnBean.getField()) {
                    case "microGridId":
                    case "gridId":
                        tempView.setInfo(getGridName(id));
                        break;
                    case "deptId":
                        tempView.setInfo(getDeptName(id));
                        break;

                    case "communityId":
                        tempView.setInfo(getCommunityName(id));
                        break;
                    default:
                        tempView.setInfo(getSelectValue(id, columnBean.getLabelDetailData()));
                        break;
                }
                break;
            case "dict":
                // A Double such as 5.0 becomes "5", so it can match dict values kept as text.
                if (obj instanceof Double) {
                    str = "" + ((Double) obj).intValue();
                }
                // The raw value is kept in the tag, and the row is passed along with the request.
                // The getDict callback reads the tag back to show the matching label.
                tempView.setTag(str);
                dictInfoPresenter.getDict(columnBean.getDictQueryKey().toString(), tempView, DictInfoContract.DictUseTo.SHOW);
                break;
            default:
                tempView.setInfo(str);
                break;
        }
    }

    /**
     * 获取下拉框的值
     *
     * @param id
     * @param labelDetailData
     * @return
     */
    private String getSelectValue(int id, List<TableCoListBean.ColumnListBean.LabelDetailDataBean> labelDetailData) {
        // Returns the item name of the first entry whose id matches. Returns "" for a null list or
        // no match.
        if (labelDetailData == null) return "";
        for (TableCoListBean.ColumnListBean.LabelDetailDataBean item : labelDetailData) {
            if (item.getId() == id) {
                return item.getItemName();
            }
        }
        return "";
    }

    /**
     * 获取标签的值
     *
     * @param idStr
     * @return
     */
    private String getLabelValue(String idStr) {
        // Parsed before the null check, so the caller must pass a decimal integer string.
        int id = Integer.parseInt(idStr);
        if (labelDetailList == null) return "";
        for (Map<String, Object> item : labelDetailList) {
            Object labelId = item.get("labelId");
            // Entries without a labelId are skipped, and the search goes on with the next entry.
            if (labelId == null) continue;
            // Label ids may be in double form, so "12.0" is parsed as a double and compared as 12.
            if (id == (int) Double.parseDouble(labelId.toString())) {
                Object itemName = (item.get("itemName"));
                if (itemName == null) return "";
                return itemName.toString();
            }
        }
        return "";
    }

    /**
     * Parses the cached "gridList" JSON on every call. It searches each top-level grid and then
     * its children, two levels deep, and the first id match wins.
     */
    public String getGridName(int id) {
        String gridListJson = MMKVUtils.getString("gridList");
        GridListBean gridListBean = gson.fromJson(gridListJson, GridListBean.class);

        for (GridListBean.DataBean dataBean : gridListBean.getData()) {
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
     * Only second-level entries (children) of the street tree are compared, so a top-level deptId
     * always gives "".
     */
    public String getDeptName(int deptId) {
        String streetTreeJson = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBeans = gson.fromJson(streetTreeJson, StreetTreeBean.class);

        for (StreetTreeBean.DataBean dataBean : streetTreeBeans.getData()) {
            for (StreetTreeBean.DataBean childrenBean : dataBean.getChildren()) {
                if (deptId == childrenBean.getDeptId()) {
                    return childrenBean.getDeptName();
                }
            }
        }
        return "";
    }

    /**
     * Searches the flat cached "communityList" and returns "" when no id matches.
     */
    public String getCommunityName(int id) {
        String communityJson = MMKVUtils.getString("communityList");
        CommunityListBean communityListBean = gson.fromJson(communityJson, CommunityListBean.class);
        for (CommunityListBean.DataBean dataBean : communityListBean.getData()) {
            if (id == dataBean.getId()) {
                return dataBean.getName();
            }
        }
        return "";
    }

    @Override
    public void getDict(String dictType, List<TypeBean.DataBean> data, View textView, DictInfoContract.DictUseTo dictUse) {
        TextItemView tivTemp = (TextItemView) textView;
        Object tag = tivTemp.getTag();
        if (tag != null) {
            String dictValue = tag.toString();
            tivTemp.setInfo(getDictLabel(data, dictValue));
        }
    }

    /**
     * Returns the label of the first entry whose dictValue equals value as text. Returns "" if
     * value is null or nothing matches.
     */
    private String getDictLabel(List<TypeBean.DataBean> data, String value) {
        if (value != null) {
            for (TypeBean.DataBean bean :
                    data) {
                if (value.equals(bean.getDictValue())) {
                    return bean.getDictLabel();
                }
            }
        }
        return "";
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getResult(BaseResponse delCarBean) {
        if (delCarBean.getCode() == 200) {

            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            showMsg("删除成功！");
            finish();
        } else {
            showMsg(delCarBean.getMsg());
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
            // This screen finishes before the edit screen opens, so it is not returned to. The
            // current record goes along as JSON under "tableValue".
            finish();
            Intent intent = new Intent(CarInfoActivity.this, AddCarActivity.class);
            intent.putExtra("tableValue", gson.toJson(tableValueBean));
            startActivity(intent);
        }
    }

    /**
     * The first call builds the dialog with DialogUtils and keeps it, and later calls only show it
     * again. Confirming dismisses it and asks the presenter to delete this carId, with the answer
     * coming back in getResult.
     */
    public void showDialog() {
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog2.dismiss();
                            mPresenter.delCar(bean.getCarId());
                        }
                    });
        } else {
            dialog2.show();
        }
    }
}
