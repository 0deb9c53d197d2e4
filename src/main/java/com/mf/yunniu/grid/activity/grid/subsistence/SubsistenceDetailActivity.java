/*
 * Shows one subsistence-allowance record read-only, and lets the user delete it or open it for
 * editing. The record id comes from the launching intent; the presenter loads the record into
 * getSubsistence, which fills the plain text fields and then asks the presenter for the dictionary
 * lists. Each dictionary callback turns a stored code into its display label, either by setting a
 * text field or by caching the list for the two adapters, which look labels up each time a row is
 * bound. A delete goes through a confirmation dialog to the presenter; getResult posts an update
 * event and closes the screen.
 */
package com.mf.yunniu.grid.activity.grid.subsistence;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.grid.departure.DepartureAgedInfoBean;
import com.mf.yunniu.grid.bean.grid.subsistence.SubsistenceDetailBean;
import com.mf.yunniu.grid.bean.type.DifficultyDegreeBean;
import com.mf.yunniu.grid.bean.type.DifficultyReasonBean;
import com.mf.yunniu.grid.bean.type.EducationBean;
import com.mf.yunniu.grid.bean.type.EmploymentStatusBean;
import com.mf.yunniu.grid.bean.type.HealthyTypeBean;
import com.mf.yunniu.grid.bean.type.InvestigationResultBean;
import com.mf.yunniu.grid.bean.type.RelationshipBean;
import com.mf.yunniu.grid.bean.type.SupportTypeBean;
import com.mf.yunniu.grid.contract.grid.subsistence.SubsistenceDetailContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 低保详情
 */
public class SubsistenceDetailActivity extends MvpActivity<SubsistenceDetailContract.SubsistenceDetailPresenter> implements SubsistenceDetailContract.ISubsistenceDetailView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Detail text fields; most are set directly in getSubsistence, while subItem5, 6, 8, 10 and 17
     * are set later by the dictionary callbacks once their codes can be matched to labels.
     */
    private TextView subItem1;
    private TextView subItem2;
    private TextView subItem3;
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
     * Cohabiting family members and non-cohabiting supporters of the record, both refilled from
     * subDetailDataBean.
     */
    private List<SubsistenceDetailBean.DataBean.SubsistenceFamilyListBean> mJobList1;
    private List<SubsistenceDetailBean.DataBean.SubsistenceSupportsBean> mJobList2;
    BaseQuickAdapter baseQuickAdapter1;
    BaseQuickAdapter baseQuickAdapter2;
    DepartureAgedInfoBean.DataBean departureDataBean;
    BaseBean baseBean;
    int gridId;
    /**
     * Text form of gridId; both keep their defaults (0 and empty) when the stored user has no
     * grids.
     */
    String gridIds = "";
    String name = "";
    String familyName = "";
    String dependantName = "";
    int residentId;
    private Button btnDel;
    private Button btnEdit;
    /**
     * Detail of the loaded record; the dictionary callbacks and the edit button read it, so it
     * must be set before they run.
     */
    SubsistenceDetailBean.DataBean subDetailDataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subsistence_detail;
    }

    /**
     * Record id from the launching intent, used both to load the record and to delete it; 0 when
     * the extra is absent.
     */
    int id_2;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        subItem1 = findViewById(R.id.sub_item1);
        subItem2 = findViewById(R.id.sub_item2);
        subItem3 = findViewById(R.id.sub_item3);
        subItem4 = findViewById(R.id.sub_item4);
        subItem5 = findViewById(R.id.sub_item_5);
        subItem6 = findViewById(R.id.sub_item6);
        subItem7 = findViewById(R.id.sub_item7);
        subItem8 = findViewById(R.id.sub_item8);
        subItem9 = findViewById(R.id.sub_item9);
        subItem10 = findViewById(R.id.sub_item10);
        subItem11 = findViewById(R.id.sub_item11);
        subItem12 = findViewById(R.id.sub_item12);
        subItem13 = findViewById(R.id.sub_item13);
        subItem14 = findViewById(R.id.sub_item14);
        subItem15 = findViewById(R.id.sub_item15);
        subItem16 = findViewById(R.id.sub_item16);
        subItem17 = findViewById(R.id.sub_item17);
        subItem18 = findViewById(R.id.sub_item18);
        subItem19 = findViewById(R.id.sub_item19);
        recyclerview1 = findViewById(R.id.recyclerview1);
        recyclerview2 = findViewById(R.id.recyclerview2);
        btnDel = findViewById(R.id.btn_del);
        btnEdit = findViewById(R.id.btn_edit);
        ivBack.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        tvTitle.setText("低保信息");
        // Each adapter is built with its row-binding logic and attached to a vertical list.
        baseQuickAdapter1 = Adapter1();
        recyclerview1.setLayoutManager(new LinearLayoutManager(this));
        recyclerview1.setAdapter(baseQuickAdapter1);
        baseQuickAdapter2 = Adapter2();
        recyclerview2.setLayoutManager(new LinearLayoutManager(this));
        recyclerview2.setAdapter(baseQuickAdapter2);

    }

    protected BaseQuickAdapter Adapter1() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<SubsistenceDetailBean.DataBean.SubsistenceFamilyListBean, BaseViewHolder>(R.layout.item_sub_family_info, mJobList1) {

            @Override
            protected void convert(BaseViewHolder holder, SubsistenceDetailBean.DataBean.SubsistenceFamilyListBean item) {
                // Holder positions start at 0, so the first row's title ends in 1.
                int position = holder.getPosition() + 1;
                holder.setText(R.id.item_title, "共同生活家庭成员 " + position);
                holder.setText(R.id.sub_family_text1, item.getResidentName());
                // Only the code "0" shows 男; any other value, null included, shows 女.
                holder.setText(R.id.sub_family_text2, "0".equals(item.getSex()) ? "男" : "女");
                holder.setText(R.id.sub_family_text3, item.getAge());
                // Each code is matched against the cached dictionaries on every bind, so rows show
                // labels once those lists arrive and the adapter is refreshed. The loops do not
                // stop at a match: the last matching entry wins, and with no match the view keeps
                // whatever text it had.
                for (RelationshipBean.DataBean dataBean : relationshipDicts) {
                    if (dataBean.getDictValue().equals(item.getRelationship())) {
                        holder.setText(R.id.sub_family_text4, dataBean.getDictLabel());
                    }
                }
                for (HealthyTypeBean.DataBean dataBean : healthyStatusList) {
                    if (dataBean.getDictValue().equals(item.getHealthyStatus())) {
                        holder.setText(R.id.sub_family_text5, dataBean.getDictLabel());
                    }
                }
                for (EducationBean.DataBean dataBean : educationTypeList) {
                    if (dataBean.getDictValue().equals(item.getEducation())) {
                        holder.setText(R.id.sub_family_text6, dataBean.getDictLabel());
                    }
                }
                for (EmploymentStatusBean.DataBean dataBean : employmentStatusList) {
                    if (dataBean.getDictValue().equals(item.getWorkStatus())) {
                        holder.setText(R.id.sub_family_text7, dataBean.getDictLabel());
                    }
                }
            }
        };
        return adapter;
    }

    protected BaseQuickAdapter Adapter2() {
        BaseQuickAdapter adapter = new BaseQuickAdapter<SubsistenceDetailBean.DataBean.SubsistenceSupportsBean, BaseViewHolder>(R.layout.item_sub_dependant_info, mJobList2) {

            @Override
            protected void convert(BaseViewHolder holder, SubsistenceDetailBean.DataBean.SubsistenceSupportsBean item) {
                int position = holder.getPosition() + 1;
                holder.setText(R.id.item_title, "非共同生活的赡(抚、扶) 养人  " + position);
                holder.setText(R.id.sub_dependant_text1, item.getResidentName());
                holder.setText(R.id.sub_dependant_text2, "0".equals(item.getSex()) ? "男" : "女");
                holder.setText(R.id.sub_dependant_text3, item.getMonthIncome());
                holder.setText(R.id.sub_dependant_text4, item.getSupportPeopleName());
                for (RelationshipBean.DataBean dataBean : relationshipDicts) {
                    // Unlike the family rows, a null relation code is checked first, so it simply
                    // leaves the field unset.
                    if (item.getSupportPeopleRelation() != null && item.getSupportPeopleRelation().equals(dataBean.getDictValue())) {
                        holder.setText(R.id.sub_dependant_text5, dataBean.getDictLabel());
                    }
                }

                holder.setText(R.id.sub_dependant_text6, item.getSupportMonth());
            }
        };

        return adapter;
    }

    @Override
    protected SubsistenceDetailContract.SubsistenceDetailPresenter createPresenter() {
        return new SubsistenceDetailContract.SubsistenceDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loading is requested right away; the response arrives later in getSubsistence.
        id_2 = getIntent().getIntExtra("id", 0);
        mPresenter.getSubsistence(id_2);

        mJobList1 = new ArrayList<>();
        mJobList2 = new ArrayList<>();
        // The logged-in user's data is kept as JSON under "baseBean" and parsed with the inherited
        // gson instance; only the first grid in its list is used.
        String string = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(string, BaseBean.class);
        if (baseBean.getData().getInfo().getGridList().size() > 0) {
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
            gridIds = baseBean.getData().getInfo().getGridList().get(0).getGridId() + "";
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    /**
     * Only code 200 counts as a successful delete. Other codes show the server's message.
     */
    @Override
    public void getResult(BaseResponse loginBean) {
        if (loginBean.getCode() == 200) {
            showMsg("删除成功！");
            //发送EventBus消息
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        } else {
            showMsg(loginBean.getMsg());
        }
    }

    @Override
    public void getSupportType(SupportTypeBean bean) {
        // Finds the entry whose dictValue equals the record's support-type code and shows its
        // label; a null code or no match leaves subItem5 as it was.
        for (SupportTypeBean.DataBean dataBean : bean.getData()) {
            if (subDetailDataBean.getSupportType() != null && subDetailDataBean.getSupportType().equals(dataBean.getDictValue())) {
                subItem5.setText(dataBean.getDictLabel());
            }
        }
    }

    @Override
    public void getHealthyType(HealthyTypeBean bean) {
        // The list is cleared and refilled in place, so the family adapter, which reads it on each
        // bind, sees the new content.
        healthyStatusList.clear();
        healthyStatusList.addAll(bean.getData());
        // The family rows are reloaded only when both the relationship and health dictionaries are
        // present, so their labels can be resolved during binding.
        if (relationshipDicts.size() > 0 && healthyStatusList.size() > 0 && subDetailDataBean.getSubsistenceFamilyList() != null) {
            mJobList1.clear();
            mJobList1.addAll(subDetailDataBean.getSubsistenceFamilyList());
            baseQuickAdapter1.notifyDataSetChanged();
        }

        // The same health dictionary also gives the label for the applicant's own health status.
        for (HealthyTypeBean.DataBean dataBean : bean.getData()) {
            if (subDetailDataBean.getHealthyStatus() != null && subDetailDataBean.getHealthyStatus().equals(dataBean.getDictValue())) {
                subItem6.setText(dataBean.getDictLabel());
            }
        }
    }

    @Override
    public void getDifficultyReason(DifficultyReasonBean bean) {
        // Code-to-label lookups for difficulty reason, difficulty degree and investigation result;
        // each uses the same rule as the support type: a null code or no match leaves the field
        // unchanged.
        for (DifficultyReasonBean.DataBean dataBean : bean.getData()) {
            if (subDetailDataBean.getDifficultyReason() != null && subDetailDataBean.getDifficultyReason().equals(dataBean.getDictValue())) {
                subItem8.setText(dataBean.getDictLabel());
            }
        }
    }

    @Override
    public void getDifficultyDegree(DifficultyDegreeBean bean) {
        for (DifficultyDegreeBean.DataBean dataBean : bean.getData()) {
            if (subDetailDataBean.getDifficultyDegree() != null && subDetailDataBean.getDifficultyDegree().equals(dataBean.getDictValue())) {
                subItem10.setText(dataBean.getDictLabel());
            }
        }
    }

    @Override
    public void getInvestigationResult(InvestigationResultBean bean) {
        for (InvestigationResultBean.DataBean dataBean : bean.getData()) {
            if (subDetailDataBean.getInvestigationResult() != null && subDetailDataBean.getInvestigationResult().equals(dataBean.getDictValue())) {
                subItem17.setText(dataBean.getDictLabel());
            }
        }
    }

    /**
     * Dictionary caches read by the adapters at bind time. Relationship and health lists are
     * refilled in place, while education and employment lists are replaced by the lists the
     * callbacks receive.
     */
    List<RelationshipBean.DataBean> relationshipDicts = new ArrayList<>();
    List<HealthyTypeBean.DataBean> healthyStatusList = new ArrayList<>();
    List<EducationBean.DataBean> educationTypeList = new ArrayList<>();
    List<EmploymentStatusBean.DataBean> employmentStatusList = new ArrayList<>();

    @Override
    public void getRelationship(RelationshipBean bean) {
        // Both adapters use the relationship dictionary, so both are redrawn once it arrives.
        relationshipDicts.clear();
        relationshipDicts.addAll(bean.getData());
        for (RelationshipBean.DataBean dataBean : bean.getData()) {

        }

        refreshRelationship();

    }

    /**
     * Rebinds every visible row of both lists so that labels are looked up again against the
     * current dictionaries.
     */
    public void refreshRelationship() {
        baseQuickAdapter2.notifyDataSetChanged();
        baseQuickAdapter1.notifyDataSetChanged();
    }

    @Override
    public void getEmploymentStatus(EmploymentStatusBean bean) {
        // Assigning a new list is enough, because the adapter reads the field itself each time a
        // row is bound.
        employmentStatusList = bean.getData();
        refreshRelationship();
    }

    @Override
    public void getSubsistence(SubsistenceDetailBean bean) {
        subDetailDataBean = bean.getData();
        // The dictionary lists are requested only after subDetailDataBean is assigned, since the
        // callbacks that receive them read it.
        mPresenter.getType();
        subItem1.setText(subDetailDataBean.getResidentName());
        subItem2.setText(subDetailDataBean.getIdNumber());
        subItem3.setText(subDetailDataBean.getPhone());
        // Only the exact value "Y" shows 是; null or any other value shows 否. The support-target
        // flag below uses the same rule.
        if (subDetailDataBean.getIsRecord() != null && subDetailDataBean.getIsRecord().equals("Y")) {
            subItem4.setText("是");
        } else {
            subItem4.setText("否");
        }
        subItem7.setText(subDetailDataBean.getEletricityNumber());
        subItem9.setText(subDetailDataBean.getDifficultyOtherReason());
        subItem11.setText(subDetailDataBean.getDetail());
        if (subDetailDataBean.getIsSupportTarget() != null && subDetailDataBean.getIsSupportTarget().equals("Y")) {
            subItem12.setText("是");
        } else {
            subItem12.setText("否");
        }
        subItem13.setText(subDetailDataBean.getSupportPeopleName());
        // The count is turned into a String so the text overload of setText is used.
        subItem14.setText(subDetailDataBean.getSupportPeopleCount() + "");
        subItem15.setText(subDetailDataBean.getFamilyMoney());
        subItem16.setText(subDetailDataBean.getPeoplePerMoney());
        subItem18.setText(subDetailDataBean.getPublicTime());
        subItem19.setText(subDetailDataBean.getJoinTime());
        // Each list is reloaded only when the server sent it; a null list leaves the earlier rows
        // in place.
        if (subDetailDataBean.getSubsistenceSupports() != null) {
            mJobList2.clear();
            mJobList2.addAll(subDetailDataBean.getSubsistenceSupports());
            baseQuickAdapter2.notifyDataSetChanged();
        }
        if (subDetailDataBean.getSubsistenceFamilyList() != null) {
            mJobList1.clear();
            mJobList1.addAll(subDetailDataBean.getSubsistenceFamilyList());
            baseQuickAdapter1.notifyDataSetChanged();
        }
    }


    @Override
    public void getEducation(EducationBean bean) {
        educationTypeList = bean.getData();
        refreshRelationship();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            back();
        } else if (viewId == R.id.btn_del) {
            showDialog();
        } else if (viewId == R.id.btn_edit) {
            // The screen finishes before the editor starts, so returning from the editor does not
            // come back to this possibly stale detail view; the whole record is passed as the
            // "bean" extra.
            finish();

            Intent intent = new Intent(this, AddSubsistenceActivity.class);
            intent.putExtra("bean", subDetailDataBean);
            startActivity(intent);
        }
    }


    /**
     * Created once and reused for later delete requests.
     */
    private AlertDialog dialog2 = null;

    public void showDialog() {
        if (dialog2 == null) {
            // The first listener dismisses the dialog only; the second also asks the presenter to
            // delete the record, and the answer comes back in getResult.
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    mPresenter.deleteSubsistence(id_2);
                }
            });
        } else {
            // Later taps only show the cached dialog again.
            dialog2.show();
        }

    }


}
