/*
 * Shows one petitioner record read-only and lets the user delete it or open it for editing.
 * initData takes the record id from the intent and asks the presenter for it. getVisitsById fills
 * the labelled rows and the related-party list, then requests a dictionary whose getType callback
 * turns the stored sex code into its label. Three more dictionary callbacks turn comma-separated
 * codes into label lists. Delete runs through a confirmation dialog to the presenter, and
 * getResult then broadcasts an EventBus event and closes the screen. Update events from other
 * screens trigger a reload unless the record is already deleted.
 */
package com.mf.yunniu.grid.activity.grid.visits;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.disability.SubsidyTypeBean;
import com.mf.yunniu.grid.bean.grid.visits.VisitsDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.visits.VisitsInfoContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.ResidentItemView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VisitsInfoActivity extends MvpActivity<VisitsInfoContract.VisitsInfoPresenter> implements VisitsInfoContract.IVisitsInfoView, View.OnClickListener {

    /**
     * Set to true only after a successful delete, so onEvent stops reloading a record the server
     * has removed.
     */
    boolean isDelete = false;
    BaseQuickAdapter baseQuickAdapter;
    /**
     * The adapter keeps this exact list instance, so it is changed in place with clear and addAll,
     * never reassigned.
     */
    List<VisitsDetailBean.DataDTO.VisitsInterestListDTO> baseList = new ArrayList<>();
    private RecyclerView recyclerview;
    /**
     * Record id read from the intent, kept so that onEvent reloads can request the same record
     * again.
     */
    String id_2 = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_info;
    }

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Rows 1 to 7 describe the petitioner. Rows 8 to 16 come in three groups of name, position and
     * phone, filled from the leader, responsible and lawyer getters. Rows 17 to 19 are resolved
     * through dictionaries, and rows 20 to 23 hold the count and free text.
     */
    private ResidentItemView residentItem1;
    private ResidentItemView residentItem2;
    private ResidentItemView residentItem3;
    private ResidentItemView residentItem4;
    private ResidentItemView residentItem5;
    private ResidentItemView residentItem6;
    private ResidentItemView residentItem7;
    private ResidentItemView residentItem8;
    private ResidentItemView residentItem9;
    private ResidentItemView residentItem10;
    private ResidentItemView residentItem11;
    private ResidentItemView residentItem12;
    private ResidentItemView residentItem13;
    private ResidentItemView residentItem14;
    private ResidentItemView residentItem15;
    private ResidentItemView residentItem16;
    private ResidentItemView residentItem17;
    private ResidentItemView residentItem18;
    private ResidentItemView residentItem19;
    private ResidentItemView residentItem20;
    private ResidentItemView residentItem21;
    private ResidentItemView residentItem22;
    private ResidentItemView residentItem23;
    private Button carInfoDel;
    private Button carInfoEdit;
    /**
     * Null until the first successful detail load. getType, the edit button and the delete
     * confirmation all read it.
     */
    VisitsDetailBean.DataDTO dataDTO;
    SubsidyTypeBean disabilityBean;

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        residentItem1 = findViewById(R.id.resident_item1);
        residentItem2 = findViewById(R.id.resident_item2);
        residentItem3 = findViewById(R.id.resident_item3);
        residentItem4 = findViewById(R.id.resident_item4);
        residentItem5 = findViewById(R.id.resident_item5);
        residentItem6 = findViewById(R.id.resident_item6);
        residentItem7 = findViewById(R.id.resident_item7);
        residentItem8 = findViewById(R.id.resident_item8);
        residentItem9 = findViewById(R.id.resident_item9);
        residentItem10 = findViewById(R.id.resident_item10);
        residentItem11 = findViewById(R.id.resident_item11);
        residentItem12 = findViewById(R.id.resident_item12);
        residentItem13 = findViewById(R.id.resident_item13);
        residentItem14 = findViewById(R.id.resident_item14);
        residentItem15 = findViewById(R.id.resident_item15);
        residentItem16 = findViewById(R.id.resident_item16);
        residentItem17 = findViewById(R.id.resident_item17);
        residentItem18 = findViewById(R.id.resident_item18);
        residentItem19 = findViewById(R.id.resident_item19);
        recyclerview = findViewById(R.id.recyclerview);
        residentItem20 = findViewById(R.id.resident_item20);
        residentItem21 = findViewById(R.id.resident_item21);
        residentItem22 = findViewById(R.id.resident_item22);
        residentItem23 = findViewById(R.id.resident_item23);
        carInfoDel = findViewById(R.id.car_info_del);
        carInfoEdit = findViewById(R.id.car_info_edit);

        // Returning false from canScrollVertically keeps the list from taking vertical scroll
        // gestures.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() { //禁止RV滑动
                return false;
            }
        };
        recyclerview.setLayoutManager(layoutManager);
        // Built over baseList while that list is still empty; getVisitsById fills it later.
        baseQuickAdapter = Adapter();
        recyclerview.setAdapter(baseQuickAdapter);
        ivBack.setOnClickListener(this);
        carInfoDel.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);
        // Only the fixed row titles are set here; row contents arrive through the presenter
        // callbacks.
        tvTitle.setText("信访人员");
        residentItem1.setTextViewTitle("姓名");
        residentItem2.setTextViewTitle("身份证号");
        residentItem3.setTextViewTitle("居住地址");
        residentItem4.setTextViewTitle("性别");
        residentItem5.setTextViewTitle("出生日期");
        residentItem6.setTextViewTitle("联系方式");
        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("姓名");
        residentItem9.setTextViewTitle("职务");
        residentItem10.setTextViewTitle("联系方式");
        residentItem11.setTextViewTitle("姓名");
        residentItem12.setTextViewTitle("职务");
        residentItem13.setTextViewTitle("联系方式");
        residentItem14.setTextViewTitle("姓名");
        residentItem15.setTextViewTitle("职务");
        residentItem16.setTextViewTitle("联系方式");
        residentItem17.setTextViewTitle("目前情况");
        residentItem18.setTextViewTitle("上访类型");
        residentItem19.setTextViewTitle("上访问题");
        residentItem20.setTextViewTitle("年上访次数");
        residentItem21.setTextViewTitle("近三年来是否实施或扬言实施极端行为");
        residentItem22.setTextViewTitle("主要述求");
        residentItem23.setTextViewTitle("其他需说明情况");

    }

    @Override
    protected VisitsInfoContract.VisitsInfoPresenter createPresenter() {
        return new VisitsInfoContract.VisitsInfoPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when the intent has no "id" extra, and that value is passed
        // to the presenter unchanged.
        id_2 = getIntent().getStringExtra("id");
        // The answer comes back asynchronously through getVisitsById.
        mPresenter.getVisits(id_2);
    }

    @Override
    public void getResult(BaseResponse bean) {
        // Only code 200 counts as a successful delete; any other code shows the server message and
        // leaves the screen open.
        if (bean.getCode() == 200) {
            // Flagged before the broadcast and finish, so no later update event can reload the
            // deleted record.
            isDelete = true;
            showMsg("删除成功");
            // Tells other subscribers that a record was deleted, using code EVENT_DELETE_INFO,
            // which onEvent here does not react to.
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_DELETE_INFO));
            finish();
        } else
            showMsg(bean.getMsg());
    }

    @Override
    public void getVisitsById(VisitsDetailBean bean) {
        // On a non-200 code every row keeps its earlier content and dataDTO keeps its earlier
        // value, but the type request below still runs.
        if (bean.getCode() == 200) {
            dataDTO = bean.getData();
            residentItem1.setTextViewContent(dataDTO.getResidentName());
            residentItem2.setTextViewContent(dataDTO.getIdNumber());
            residentItem3.setTextViewContent(dataDTO.getLiveAddress());
            // Row 4 (sex) is skipped here because it needs a dictionary lookup, which getType does
            // later.
            residentItem5.setTextViewContent(dataDTO.getBirthday());
            residentItem6.setTextViewContent(dataDTO.getPhone());
            // Optional fields are written too when empty, so a reload clears a value that was removed.
            residentItem7.setTextViewContent(dataDTO.getPreviousName());
            residentItem8.setTextViewContent(dataDTO.getLeaderName());
            residentItem9.setTextViewContent(dataDTO.getLeaderPosition());
            residentItem10.setTextViewContent(dataDTO.getLeaderPhone());
            residentItem11.setTextViewContent(dataDTO.getResponsibleName());
            residentItem12.setTextViewContent(dataDTO.getResponsiblePosition());
            residentItem13.setTextViewContent(dataDTO.getResponsiblePhone());
            residentItem14.setTextViewContent(dataDTO.getLawyerName());
            residentItem15.setTextViewContent(dataDTO.getLawyerPosition());
            residentItem16.setTextViewContent(dataDTO.getLawyerPhone());

            // Clearing first makes a reload replace the related parties instead of appending to
            // them.
            baseList.clear();
            baseList.addAll(dataDTO.getVisitsInterestList());
            baseQuickAdapter.notifyDataSetChanged();
            // Concatenating with "" turns the count into text for the row.
            residentItem20.setTextViewContent(dataDTO.getPetitionCount() + "");
            residentItem21.setTextViewContent(dataDTO.getExtremeBehavior());
            residentItem22.setTextViewContent(dataDTO.getMainRequirements());
            residentItem23.setTextViewContent(dataDTO.getRemark());
        }
        // Requested even after a failed load; getType guards against a null dataDTO.
        mPresenter.getType();
    }

    @Override
    public void getResident(ResidentBean bean) {

    }

    /**
     * Scans every dictionary entry and shows the label of the one whose dictValue equals the
     * record's sex code. For example, sex "2" matches an entry with dictValue "2", and that
     * entry's dictLabel is shown. With no match the row keeps its earlier text.
     */
    @Override
    public void getType(TypeBean bean) {
        if (bean.getCode() == 200) {
            for (TypeBean.DataBean dataBean : bean.getData()) {
                // dataDTO is still null when no detail load has succeeded yet.
                if (dataDTO != null) {
                    if (dataDTO.getSex() != null && dataDTO.getSex().equals(dataBean.getDictValue())) {
                        residentItem4.setTextViewContent(dataBean.getDictLabel());
                    }

                }
            }
        }
    }

    private BaseQuickAdapter Adapter() {
        // Binds each related party from baseList to the item layout, showing name, address, phone
        // and position.
        return new BaseQuickAdapter<VisitsDetailBean.DataDTO.VisitsInterestListDTO, BaseViewHolder>(R.layout.item_visits_person_relation_show, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, VisitsDetailBean.DataDTO.VisitsInterestListDTO item) {
                // The holder position counts from zero, so the first item is titled "利害人关系1", the
                // second "利害人关系2", and so on.
                int position = helper.getPosition() + 1;
                helper.setText(R.id.item_title, "利害人关系" + position);
                LinearLayout view = helper.getView(R.id.itemLayout);
                // The id is stored as a tag on the name view only when it is non-empty.
                if (StringUtils.isNotEmpty(item.getId()))
                    helper.setTag(R.id.text_name, item.getId());
                helper.setText(R.id.text_name, item.getName());
                helper.setText(R.id.text_address, item.getAddress());
                helper.setText(R.id.text_phone, item.getPhone());
                helper.setText(R.id.text_position, item.getPosition());
            }
        };
    }

    /**
     * Joins the labels of all dictionary entries whose value appears in the record's
     * comma-separated petition type. Labels follow dictionary order, not stored order. For
     * example, stored "3,1" with a dictionary of 1:A, 2:B, 3:C yields "A,C". A code listed twice
     * in the stored text gives its label twice.
     */
    @Override
    public void getVisitsPetitionType(TypeBean bean) {
        if (bean.getCode() == 200) {
            String type = "";
            for (TypeBean.DataBean dataBean : bean.getData()) {
                // An empty stored value matches nothing, so type stays "" and the row is set to
                // empty text.
                if (StringUtils.isNotEmpty(dataDTO.getPetitionType())) {
                    String[] petitionType = dataDTO.getPetitionType().split(",");
                    for (String s : petitionType) {
                        if (s.equals(dataBean.getDictValue())) {
                            if (StringUtils.isEmpty(type)) {
                                type = dataBean.getDictLabel();
                            } else {
                                type = type + "," + dataBean.getDictLabel();
                            }
                        }
                    }
                }

            }
            // Written only when the dictionary call returns 200, even when no code matched.
            residentItem18.setTextViewContent(type);
        }
    }

    /**
     * Same matching and joining as getVisitsPetitionType, applied to the petition questions and
     * written to row 19.
     */
    @Override
    public void getVisitsPetitionQuestions(TypeBean bean) {
        if (bean.getCode() == 200) {
            String type = "";
            for (TypeBean.DataBean dataBean : bean.getData()) {
                if (StringUtils.isNotEmpty(dataDTO.getPetitionQuestions())) {
                    String[] petitionType = dataDTO.getPetitionQuestions().split(",");
                    for (String s : petitionType) {
                        if (s.equals(dataBean.getDictValue())) {
                            if (StringUtils.isEmpty(type)) {
                                type = dataBean.getDictLabel();
                            } else {
                                type = type + "," + dataBean.getDictLabel();
                            }
                        }
                    }
                }
            }
            residentItem19.setTextViewContent(type);
        }
    }

    /**
     * Same matching and joining as getVisitsPetitionType, applied to the current situation and
     * written to row 17.
     */
    @Override
    public void getCurrentSituation(TypeBean bean) {
        if (bean.getCode() == 200) {
            String type = "";
            for (TypeBean.DataBean dataBean : bean.getData()) {
                if (StringUtils.isNotEmpty(dataDTO.getCurrentSituation())) {
                    String[] petitionType = dataDTO.getCurrentSituation().split(",");
                    for (String s : petitionType) {
                        if (s.equals(dataBean.getDictValue())) {
                            if (StringUtils.isEmpty(type)) {
                                type = dataBean.getDictLabel();
                            } else {
                                type = type + "," + dataBean.getDictLabel();
                            }
                        }
                    }
                }
            }
            residentItem17.setTextViewContent(type);
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.car_info_del:
                showDialog();
                break;
            case R.id.car_info_edit:
                // Hands the loaded record to the edit screen as the "bean" extra. Before any
                // successful load, that extra is null.
                Intent intent = new Intent(this, AddVisitsActivity.class);
                intent.putExtra("bean", dataDTO);
                startActivity(intent);
                break;
        }
    }

    /**
     * Created on the first showDialog call and reused after that.
     */
    private AlertDialog dialog2 = null;

    /**
     * The first call builds the dialog through DialogUtils; later calls show the cached instance
     * again.
     */
    public void showDialog() {
        if (dialog2 == null) {
            dialog2 = DialogUtils.createAlertDialogTitleContent(this, "删除", "确定删除信息？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first listener only closes the dialog.
                    dialog2.dismiss();

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second listener closes the dialog and, once a record is loaded, deletes
                    // it by id; the outcome arrives in getResult.
                    dialog2.dismiss();
                    if (dataDTO != null)
                        mPresenter.deleteVisits(dataDTO.getId());
                }
            });
        } else {
            dialog2.show();
        }
    }

    /**
     * Runs on the main thread. Update events posted elsewhere, such as after editing, reload the
     * record with the saved id unless it has already been deleted here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventUtil bean) {
        if (bean.getCode() == CommonConstant.EVENT_UPDATE_INFO && !isDelete)
            mPresenter.getVisits(id_2);
    }
}
