/*
 * Shows one house's base information as a form whose fields are defined on the server. `initData`
 * requests both the column layout for the user's department and the house's values; the replies
 * arrive in `getTableColumnList` and `getTableValue` in either order. Whichever arrives second
 * calls `setupView`, which adds one read-only row per column. Each row's text comes from the
 * values map, from lists cached in MMKV, from label or option data, or from an async dictionary
 * lookup through a second presenter. Edit passes the values as JSON to `AddHouseActivity`; delete
 * asks for confirmation, then posts `EVENT_UPDATE_HOUSE` and closes the screen.
 */
package com.mf.yunniu.grid.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpFragment;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.activity.PlusImageActivity;
import com.mf.yunniu.grid.activity.grid.house.AddHouseActivity;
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
import com.mf.yunniu.grid.contract.grid.house.HouseDetailContract;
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

public class HouseBaseInfoFragment extends MvpFragment<HouseDetailContract.HouseDetailContractPresenter> implements
        DictInfoContract.IDictInfoView, HouseDetailContract.IHouseDetailContractView,View.OnClickListener {

    private LinearLayout showLayout;
    /**
     * Column layout from the table request; `setupView` needs both this and `tableValueBean` to be
     * non-null.
     */
    TableCoListBean.DataBean columnListBean;
    int houseId;

    /**
     * Second presenter used only for dictionary lookups; it is attached in `initData` and detached
     * in `onDestroy`.
     */
    DictInfoContract.DictInfoPresenter dictInfoPresenter;
    /**
     * Label entries from the values reply, each a map holding a `labelId` and an `itemName`; read
     * by `getLabelValue`.
     */
    List<Map<String,Object>> labelDetailList;
    /**
     * Cached street data used to show the street name; when nothing is cached, an empty instance
     * is used.
     */
    CascadeBean cascadeBean;

    Map<String,Object> building;

    /**
     * Raw values of the house keyed by field name. Numbers parsed into a Gson Object map come back
     * as Double, which is why `setViewItem` converts them to int.
     */
    Map<String,Object> tableValueBean;

    private Button btnDel;//删除
    private Button btnEdit;//编辑
    private AlertDialog dialog2 = null;

    public HouseBaseInfoFragment(int houseId) {
        this.houseId = houseId;
        // kept in the arguments too, so a fragment the system restores reads it back in initData
        Bundle bundle = new Bundle();
        bundle.putInt("houseId", houseId);
        setArguments(bundle);
    }

    public HouseBaseInfoFragment() {
    }

    /**
     * Every column rendered in order, rebuilt on each `setupView` run.
     */
    List<TableCoListBean.ColumnListBean> columnList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_house_base_detail;
    }

    @Override
    public void initView() {
        showLayout = rootView.findViewById(R.id.show_layout);
        btnDel = rootView.findViewById(R.id.btn_del);//删除
        btnEdit = rootView.findViewById(R.id.btn_edit);//编辑
        btnDel.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }

    @Override
    protected HouseDetailContract.HouseDetailContractPresenter createPresent() {
        return new HouseDetailContract.HouseDetailContractPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        dictInfoPresenter=new DictInfoContract.DictInfoPresenter();
        // The dictionary presenter reports back to this fragment through `getDict`, so it has to
        // be attached before any row asks it for a lookup.
        dictInfoPresenter.attachView(this);

        String streetData = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(streetData)) {
            cascadeBean = gson.fromJson(streetData, CascadeBean.class);
        } else {
            cascadeBean = new CascadeBean();
        }

        String baseBeanStr = MMKVUtils.getString("baseBean");
        // The cached login data supplies the department id that selects which column layout is
        // fetched.
        BaseBean baseBean = gson.fromJson(baseBeanStr, BaseBean.class);

        if (getArguments() != null) {
            houseId = getArguments().getInt("houseId");
        }
        // The values request and the column request are sent together; neither waits for the
        // other.
        mPresenter.getData(houseId);
        mPresenter.getTable(baseBean.getData().getInfo().getDeptId());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        dictInfoPresenter.detachView();
    }

    @Override
    public void getWallPaperFailed(Throwable t) {

    }

    //删除返回
    @Override
    public void getResult(BaseResponse baseResponse) {
        if (baseResponse.getCode() == 200) {
            // The update event goes out before the screen closes, so any subscriber holding a
            // house list can reload it.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_HOUSE));
            showMsg("删除成功！");
            if(getActivity() != null){
                getActivity().finish();
            }
        } else {
            showMsg(baseResponse.getMsg());
        }
    }



    @Override
    public void getTableValue(TableValueBean bean) {
        if (bean.isOk()){
            if (bean.getData()==null){
                showMsg("获取信息为空！");
                return;
            }

            tableValueBean=bean.getData();

            try{
                // The map's values are untyped, so the casts sit in try blocks; a value of another
                // type is logged and leaves the field unset.
                labelDetailList=( List<Map<String, Object>>) tableValueBean.get("labelDetailList");
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                building=(Map<String, Object>) tableValueBean.get("building");
            }catch (Exception e){
                e.printStackTrace();
            }


            // If the column layout has already arrived, this reply is the second of the two and
            // the form can be built now.
            if (columnListBean!=null){
                setupView();
            }
        }else{
            showMsg(bean.getMsg());
        }

    }

    @Override
    public void getTableColumnList(TableCoListBean tableCoListBean) {
        if (tableCoListBean.isOk()){
            columnListBean=tableCoListBean.getData();
            // Same check in the other direction: the form is built only once the values are
            // present too.
            if (tableValueBean!=null){
                setupView();
            }
        }else{
            showMsg(tableCoListBean.getMsg());
        }

    }



    private void setupView() {
        // The column record is reset, but views already added to `showLayout` are left as they
        // are.
        columnList.clear();
        //分组
        if (columnListBean.getCategoryColumnList() != null)
        for (TableCoListBean.DataBean.CategoryColumnListBean bean : columnListBean.getCategoryColumnList()) {
            // Each category gets a header row followed by its own fields.
            showLayout.addView(ViewUtil.categoryView(context, bean.getCategoryName()));

            //分组中的字段
            for (TableCoListBean.ColumnListBean info : bean.getColumnList()) {
                setViewItem(info);
            }
        }

        //判断是否有通用字段
        if (columnListBean.getCategoryColumnList() != null && columnListBean.getCategoryColumnList().size() > 0) {
            // The "其他信息" header is added only when there is at least one category, to separate the
            // general fields from the grouped ones; without categories the general fields follow
            // with no header.
            showLayout.addView(ViewUtil.categoryView(context, "其他信息"));
        }


        //动态添加通用字段
        for (TableCoListBean.ColumnListBean info : columnListBean.getGeneralColumnList()) {
            setViewItem(info);
        }

    }

    /**
     * Adds the row before its value is resolved, so a column with no value still shows its title
     * with empty content.
     */
    private void setViewItem(TableCoListBean.ColumnListBean info) {

        columnList.add(info);
        TextItemView itemView = new TextItemView(context);
        itemView.setLayoutVisibility(6);
        itemView.setStarVisibility(false);
        itemView.setTitleText(info.getFieldName());
        showLayout.addView(itemView);

        String label="label";
        // Label columns carry the label id after a six-character prefix; for example, the field
        // "label_7" has `substring(6)` equal to "7", which is looked up in `labelDetailList`.
        if (info.getField().contains(label)){
            itemView.setInfo(getLabelValue(info.getField().substring(6)));
            return;
        }

        //街道
        if (info.getField().equals("belongStreet")){
            // The street comes from the cached street data, not from the values map. If the map
            // also holds a non-empty `belongStreet`, the field-type switch below writes that value
            // into the row after the street name.
            itemView.setInfo(cascadeBean.getStreetName());
        }

        Object object=tableValueBean.get(info.getField());

        // A missing or empty value leaves the row blank.
        if (object==null||StringUtils.isEmpty(object.toString())){
            return;
        }
        String contentStr=object.toString();
        int idInt=-1;
        // Gson gives JSON numbers as Double, so 12.0 becomes the id 12. Non-numeric values keep
        // `idInt` at -1, which matches no id in the lookups.
        if (object instanceof Double){
            idInt=((Double) object).intValue();
        }

        //动态创建控件
        switch (info.getField()) {
            case "deptId"://所属管区
                //所属管区
                itemView.setInfo(getDeptName(idInt));
                break;
            case "gridId"://片区
            case "microGridId"://微网格
                //所属片区/微网格
                itemView.setInfo(getGridName(idInt));
                break;
            case "communityId"://小区
                //所属小区
                itemView.setInfo(getCommunityName(idInt));
                break;

            case "buildingNumber"://楼号
                // The building number is shown from the nested building map's name, not from the
                // field's own value.
                if (building!=null){
                    Object obj=building.get("name");
                    itemView.setInfo(obj!=null?obj+"":"");
                }

                break;

            default:
                switch (info.getFieldType()) {
                    case "select":
                        //单选
                        itemView.setInfo(getSelectValue(idInt, info.getLabelDetailData()));//从控件中保存下来的值
                        break;
                    case "imageSimple":
                        itemView.setLayoutVisibility(3);
                        itemView.setImageVisibility(true);
                        itemView.getImageBtn().setVisibility(View.GONE);
                        Glide.with(context).load(contentStr).diskCacheStrategy(DiskCacheStrategy.NONE).into(itemView.getShowImageView());
                        break;
                    case "imageMultiple":
                        itemView.setLayoutVisibility(4);
                        // The value is a comma-separated list of images; for example,
                        // "a.jpg,b.jpg" gives two entries, and tapping the second opens the viewer
                        // at position 1.
                        ArrayList<String> list = new ArrayList<>(Arrays.asList(contentStr.split(",")));
                        itemView.setImageMultiView(6, list, false, new TextItemView.OnImageMultiClickListener() {
                            @Override
                            public void onAdd() {

                            }

                            @Override
                            public void onDel(int pos) {

                            }

                            @Override
                            public void onView(int pos) {
                                //查看大图
                                Intent intent = new Intent(context, PlusImageActivity.class);
                                intent.putStringArrayListExtra("img_list", list);
                                intent.putExtra("position", pos);
                                intent.putExtra("need_delete", false);
                                startActivityForResult(intent, CommonConstant.REQUEST_CODE_MAIN);
                            }
                        });
                        break;
                    case "dict":
                        //字典查找
                        itemView.setTag(object instanceof Double ? ""+idInt : contentStr);
                        // The row view itself is handed to the lookup, so the async reply fills
                        // this exact row.
                        dictInfoPresenter.getDict(info.getDictQueryKey().toString(),itemView, DictInfoContract.DictUseTo.SHOW);

                        break;
                    default:
                        itemView.setInfo(contentStr);
                        break;
                }
                break;
        }
    }

    //根据id获取选项名称
    private String getSelectValue(int idInt, List<TableCoListBean.ColumnListBean.LabelDetailDataBean> labelDetailDataBeanList) {
        // Returns the name of the first option whose id equals `idInt`, or an empty string when
        // there are no options or none match.
        if (labelDetailDataBeanList == null) {
            return "";
        }

        for (TableCoListBean.ColumnListBean.LabelDetailDataBean bean : labelDetailDataBeanList) {
            if (bean.getId() == idInt) {
                return bean.getItemName();
            }
        }

        return "";
    }

    private String getLabelValue(String idStr) {
        // The id is parsed before the list check, so a suffix that is not an integer throws even
        // when there are no labels.
        int idInt=Integer.parseInt(idStr);
        if (labelDetailList==null){
            return "";
        }

        for (Map<String, Object> bean : labelDetailList) {

            // An entry without a labelId is skipped, and the search goes on with the later
            // entries.
            Object object=bean.get("labelId");
            if (object==null){
                continue;
            }

            // The stored `labelId` may arrive as text such as "7.0", so it is parsed as a double
            // and cut to an int before comparing.
            double labelDouble=Double.parseDouble(object.toString());

            int labelId=(int)labelDouble;
            if (idInt == labelId) {
                object=bean.get("itemName");
                if (object==null){
                    return "";
                }

                return object.toString();
            }
        }

        return "";
    }



    /**
     * 获取片区name
     */
    public String getGridName(int gridId) {
        String gridMmkvList = MMKVUtils.getString("gridList");
        GridListBean gridListBean = gson.fromJson(gridMmkvList, GridListBean.class);
        String gridName="";
        // Checks each top-level grid and then its children, returning the first matching label. An
        // empty string comes back when nothing matches.
        for (GridListBean.DataBean gridListBeanList : gridListBean.getData()) {
            if (gridId == gridListBeanList.getId()) {
                gridName = gridListBeanList.getLabel();
                return gridName;
            }
            for (GridListBean.DataBean.ChildrenBean childBean : gridListBeanList.getChildren()) {
                if (gridId == childBean.getId()) {
                    gridName = childBean.getLabel();
                    return gridName;
                }
            }
        }
        return gridName;
    }

    /**
     * 获取街道管区name
     */
    public String getDeptName(int deptId) {
        String streetMmkvList = MMKVUtils.getString("streetTree");
        StreetTreeBean streetTreeBeans = gson.fromJson(streetMmkvList, StreetTreeBean.class);
        String deptName="";
        // Only the second level of the street tree is searched, matching on `deptId`; an empty
        // string comes back when nothing matches.
        for (StreetTreeBean.DataBean streetTreeBeanList : streetTreeBeans.getData()) {
            for (StreetTreeBean.DataBean childBean : streetTreeBeanList.getChildren()) {
                if (deptId == childBean.getDeptId()) {
                    deptName = childBean.getDeptName();
                    return deptName;
                }
            }
        }

        return deptName;
    }

    /**
     * 获取小区name
     */
    public String getCommunityName(int communityId) {
        String communityMmkvList = MMKVUtils.getString("communityList");
        CommunityListBean communityListBean = gson.fromJson(communityMmkvList, CommunityListBean.class);
        String communityName="";
        // Flat search of the cached community list by id; an empty string comes back when nothing
        // matches.
        for (CommunityListBean.DataBean community : communityListBean.getData()) {
            if (communityId == community.getId()) {
                communityName = community.getName();
                return communityName;
            }
        }

        return communityName;
    }

    @Override
    public void getDict(String dictKey, List<TypeBean.DataBean> typeList, View view, DictInfoContract.DictUseTo useTo) {

        //获取view中的内容
        TextItemView itemView= (TextItemView) view;
        // Rows without a tag are left unchanged.
        Object obj=itemView.getTag();
        if (obj!=null){
            String value=obj.toString();
            String valueStr=getDictLabel(typeList,value);
            itemView.setInfo(valueStr);
        }

    }

    /**
     * Compares the raw value as text with each entry's `dictValue` and returns the first matching
     * label. An empty string comes back for a null value or no match.
     */
    private String getDictLabel(List<TypeBean.DataBean> typeList,String value){
        if (value!=null){
            for (TypeBean.DataBean bean : typeList) {
                if (value.equals(bean.getDictValue())) {
                    return bean.getDictLabel();
                }
            }
        }

        return "";
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.btn_edit) {
            //编辑
            Intent intent2 = new Intent(context, AddHouseActivity.class);
            // The whole values map is passed as JSON so the edit screen starts with the current
            // data.
            intent2.putExtra("tableValue",gson.toJson(tableValueBean));
            startActivity(intent2);

            // The host screen is closed after opening the editor, so going back from the editor
            // does not return to this view.
            if(getActivity() != null){
                getActivity().finish();
            }
        } else if (id == R.id.btn_del) {
            //删除
            showDialog();
        }

    }

    /**
     * 弹框提示
     */
    public void showDialog() {
        // The dialog is built on the first call and reused afterwards. Confirming dismisses it and
        // requests deletion of `houseId`, and the reply comes back in `getResult`.
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(context,
                    "删除", "确定删除信息？",
                    view -> dialog2.dismiss(), view -> {
                        dialog2.dismiss();
                        //删除走这里
                        mPresenter.delData(houseId);
                    });
        } else {
            dialog2.show();
        }
    }

}
