/*
 * Shows a read-only view of a subsistence-allowance record. The constructor inflates the layout,
 * binds sixteen text fields and two lists, and sends edit and delete clicks to the inherited
 * listener. Data arrives in one of two ways: as JSON through setJsonData, which parses it and
 * passes it to setData, or as an object straight to setData. setData fills the text fields,
 * refreshes the family-member and supporter lists in place, and keeps the bean so getData can
 * return it. The constructor must run before any setData call, because setData uses the bound
 * views and adapters.
 */
package com.mf.yunniu.view.subsistence;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.grid.subsistence.AddSubsistenceViewBean;
import com.mf.yunniu.view.focus.FocusInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 低保基础信息查看界面
 */
public class SubsistenceInfoView extends FocusInfoView {

    /**
     * Holds the last bean accepted by setData. It starts as an empty instance, so getData returns
     * a non-null bean even before any data arrives.
     */
    AddSubsistenceViewBean subDetailDataBean = new AddSubsistenceViewBean();
    int id_2;
    private TextView subItem4;
    private TextView subItem5;
    private TextView subItem6;
    private TextView subItem7;
    private TextView subItem8;
    private TextView subItem9;
    private TextView subItem10;
    private TextView subItem11;
    private TextView subItem12;
    private TextView subItem13;
    private TextView subItem14;
    private TextView subItem15;
    private TextView subItem16;
    private TextView subItem17;
    private TextView subItem18;
    private TextView subItem19;
    private RecyclerView recyclerview1;
    private RecyclerView recyclerview2;
    /**
     * Backing lists that the two adapters share by reference. setData refills them in place, so
     * the adapters see the new rows without being rebuilt.
     */
    private List<AddSubsistenceViewBean.SubsistenceFamilyListBean> mJobList1;
    private List<AddSubsistenceViewBean.SubsistenceSupportsBean> mJobList2;
    BaseQuickAdapter baseQuickAdapter1;
    BaseQuickAdapter baseQuickAdapter2;

    public SubsistenceInfoView(Context context) {
        super(context);
        final View view = LayoutInflater.from(context).inflate(
                R.layout.view_subsistence_detail,
                this
        );
        subItem4 = view.findViewById(R.id.sub_item4);
        subItem5 = view.findViewById(R.id.sub_item_5);
        subItem6 = view.findViewById(R.id.sub_item6);
        subItem7 = view.findViewById(R.id.sub_item7);
        subItem8 = view.findViewById(R.id.sub_item8);
        subItem9 = view.findViewById(R.id.sub_item9);
        subItem10 = view.findViewById(R.id.sub_item10);
        subItem11 = view.findViewById(R.id.sub_item11);
        subItem12 = view.findViewById(R.id.sub_item12);
        subItem13 = view.findViewById(R.id.sub_item13);
        subItem14 = view.findViewById(R.id.sub_item14);
        subItem15 = view.findViewById(R.id.sub_item15);
        subItem16 = view.findViewById(R.id.sub_item16);
        subItem17 = view.findViewById(R.id.sub_item17);
        subItem18 = view.findViewById(R.id.sub_item18);
        subItem19 = view.findViewById(R.id.sub_item19);

        recyclerview1=view.findViewById(R.id.recyclerview1);
        recyclerview2=view.findViewById(R.id.recyclerview2);

        btnEdit = view.findViewById(R.id.btn_edit);
        // The lambda reads the listener when the click happens, not when it is registered, so the
        // listener may be assigned after construction.
        btnEdit.setOnClickListener(view1 -> mListener.onEdit());
        btnDelete = view.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(view1 -> mListener.onDelete());

        // The lists must exist before the adapters are built, because each adapter keeps the list
        // reference it is given.
        mJobList1=new ArrayList<>();
        mJobList2=new ArrayList<>();

        baseQuickAdapter1=Adapter1();
        recyclerview1.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerview1.setAdapter(baseQuickAdapter1);
            baseQuickAdapter2=Adapter2();
        recyclerview2.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview2.setAdapter(baseQuickAdapter2);
    }

    @Override
    public Object getData() {
        return subDetailDataBean;
    }


    @Override
    public void setJsonData(String data) {
        // A null string makes Gson return null, and setData's instanceof check then ignores it.
        Gson gson = new Gson();
        AddSubsistenceViewBean subsistenceData=gson.fromJson(data,AddSubsistenceViewBean.class);
        setData(subsistenceData);
    }
    @Override
    public void setData(Object data) {
        // Anything other than an AddSubsistenceViewBean, including null, is ignored and leaves the
        // current display as it was.
        if (!(data instanceof AddSubsistenceViewBean)) return;
        subDetailDataBean = (AddSubsistenceViewBean) data;
        // Only the exact value "Y" shows 是; null or any other value shows 否.
        if(subDetailDataBean.getIsRecord() != null && subDetailDataBean.getIsRecord().equals("Y")){
            subItem4.setText("是");
        }else{
            subItem4.setText("否");
        }
        subItem7.setText(subDetailDataBean.getEletricityNumber());
        subItem9.setText(subDetailDataBean.getDifficultyOtherReason());
        subItem11.setText(subDetailDataBean.getDetail());
        if(subDetailDataBean.getIsSupportTarget() != null && subDetailDataBean.getIsSupportTarget().equals("Y")){
            subItem12.setText("是");
        }else{
            subItem12.setText("否");
        }
        subItem13.setText(subDetailDataBean.getSupportPeopleName());
        // Appending an empty string turns the count into text, so setText takes a CharSequence
        // instead of reading the number as a resource id.
        subItem14.setText(subDetailDataBean.getSupportPeopleCount()+"");
        subItem15.setText(subDetailDataBean.getFamilyMoney());
        subItem16.setText(subDetailDataBean.getPeoplePerMoney());
        subItem18.setText(subDetailDataBean.getPublicTime());
        subItem19.setText(subDetailDataBean.getJoinTime());

        // A null list leaves the rows already shown in place. Calling clear and then addAll keeps
        // the same list instance the adapter holds.
        if(subDetailDataBean.getSubsistenceSupports()!=null){
            mJobList2.clear();
            mJobList2.addAll(subDetailDataBean.getSubsistenceSupports());
            baseQuickAdapter2.notifyDataSetChanged();
        }
        if(subDetailDataBean.getSubsistenceFamilyList()!=null) {
            mJobList1.clear();
            mJobList1.addAll(subDetailDataBean.getSubsistenceFamilyList());
            baseQuickAdapter1.notifyDataSetChanged();
        }
        // Coded fields are shown through their text_ getters rather than their raw values.
        subItem5.setText(subDetailDataBean.getText_supportType());
        subItem6.setText(subDetailDataBean.getText_healthyStatus());
        subItem8.setText(subDetailDataBean.getText_difficultyReason());
        subItem10.setText(subDetailDataBean.getText_difficultyDegree());
        subItem17.setText(subDetailDataBean.getText_investigationResult());
        // Clears the id on the stored bean after it is displayed, so the object getData returns
        // carries no id. This is the caller's own instance, so the caller's object changes too.
        subDetailDataBean.setId(null);
    }
    /**
     * Builds the family-member adapter over mJobList1. Row titles number members from 1, so the
     * row at position 0 reads 共同生活家庭成员 1.
     */
    protected BaseQuickAdapter Adapter1(){
        return new BaseQuickAdapter<AddSubsistenceViewBean.SubsistenceFamilyListBean, BaseViewHolder>(R.layout.item_sub_family_info,mJobList1) {
            @Override
            protected void convert(BaseViewHolder helper, AddSubsistenceViewBean.SubsistenceFamilyListBean item) {
                int position=1+helper.getPosition();
                helper.setText(R.id.item_title,"共同生活家庭成员 "+position);
                helper.setText(R.id.sub_family_text1,item.getResidentName());
                helper.setText(R.id.sub_family_text2,item.getText_sex());
                // Age is joined with an empty string so it is set as text, not treated as a
                // resource id.
                helper.setText(R.id.sub_family_text3,item.getAge() + "");
                helper.setText(R.id.sub_family_text4,item.getText_relationship());
                helper.setText(R.id.sub_family_text5,item.getText_healthyStatus());
                helper.setText(R.id.sub_family_text6,item.getText_education());
                helper.setText(R.id.sub_family_text7,item.getText_workStatus());
            }
        };
    }
    /**
     * Builds the supporter adapter over mJobList2 and numbers rows from 1 the same way. Income and
     * support month are set exactly as their getters return them.
     */
    protected BaseQuickAdapter Adapter2(){
        return new BaseQuickAdapter<AddSubsistenceViewBean.SubsistenceSupportsBean, BaseViewHolder>(R.layout.item_sub_dependant_info,mJobList2) {
            @Override
            protected void convert(BaseViewHolder helper, AddSubsistenceViewBean.SubsistenceSupportsBean item) {
                int position=1+helper.getPosition();
                helper.setText(R.id.item_title,"非共同生活的赡(抚、扶) 养人  "+position);
                helper.setText(R.id.sub_dependant_text1,item.getResidentName());
                helper.setText(R.id.sub_dependant_text2,item.getText_sex());
                helper.setText(R.id.sub_dependant_text3,item.getMonthIncome());
                helper.setText(R.id.sub_dependant_text4,item.getSupportPeopleName());
                helper.setText(R.id.sub_dependant_text5,item.getText_supportPeopleRelation());
                helper.setText(R.id.sub_dependant_text6,item.getSupportMonth());

            }
        };
    }

}
