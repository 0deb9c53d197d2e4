/*
 * Form screen that creates a new subsistence-allowance record or, when an existing record arrives
 * as the "bean" intent extra, shows it and updates it. initData reads the extra and the cached
 * grid data and asks the presenter for the dictionaries. The dictionary callbacks fill the picker
 * lists and, in edit mode, select the stored values and load the family-member and supporter rows
 * once the label dictionaries those rows need are present. Two RecyclerViews show the rows, and
 * each row's root layout is recorded by position so that saveFamily, saveSupport and saveData can
 * read values straight back out of the views. Resident lookups by name go to the presenter, return
 * through getResident, getResident2 or getResident3, and fill the applicant or a row from a
 * picker. On submit, saveData copies every field into addSubsistenceBean and the presenter saves
 * or updates it; a successful result posts an update event and closes the screen.
 */
package com.mf.yunniu.grid.activity.grid.subsistence;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.subsistence.AddSubsistenceBean;
import com.mf.yunniu.grid.bean.grid.subsistence.SubsistenceDetailBean;
import com.mf.yunniu.grid.bean.type.DifficultyDegreeBean;
import com.mf.yunniu.grid.bean.type.DifficultyReasonBean;
import com.mf.yunniu.grid.bean.type.EducationBean;
import com.mf.yunniu.grid.bean.type.EmploymentStatusBean;
import com.mf.yunniu.grid.bean.type.HealthyTypeBean;
import com.mf.yunniu.grid.bean.type.InvestigationResultBean;
import com.mf.yunniu.grid.bean.type.RelationshipBean;
import com.mf.yunniu.grid.bean.type.SupportTypeBean;
import com.mf.yunniu.grid.contract.grid.subsistence.AddSubsistenceContract;
import com.mf.yunniu.utils.IdCardNumberMethod;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 低保-新增
 * Activity
 */
public class AddSubsistenceActivity extends MvpActivity<AddSubsistenceContract.AddSubsistencePresenter>
        implements AddSubsistenceContract.IAddSubsistenceView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Adapters for the family-member list and the supporter list; the row delete handlers refer
     * back to them to refresh after a removal.
     */
    BaseQuickAdapter baseQuickAdapter1;
    BaseQuickAdapter baseQuickAdapter2;
    /**
     * Picker options built by the dictionary callbacks: each SelectBean pairs a label with the
     * dictionary value parsed to int, and that int is what a pick writes into addSubsistenceBean
     * or into a row tag.
     */
    List<SelectBean> supportTypeList = new ArrayList<>();
    List<SelectBean> healthyTypeList = new ArrayList<>();
    List<SelectBean> difficultyReasonList = new ArrayList<>();
    List<SelectBean> difficultyDegreeList = new ArrayList<>();
    List<SelectBean> investigationResultList = new ArrayList<>();
    List<SelectBean> relationshipList = new ArrayList<>();
    List<SelectBean> employmentStatusList = new ArrayList<>();
    /**
     * Education dictionary entries, used only to turn an education code into its label;
     * getEducation replaces the whole list.
     */
    List<EducationBean.DataBean> educationTypeList = new ArrayList<>();
    /**
     * Grid scope sent with every resident lookup; it stays the empty list when no cascade data is
     * cached.
     */
    List<Integer> gridIds = new ArrayList<>();
    String name = "";
    String familyName = "";
    String dependantName = "";
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText subItem1;
    private EditText subItem2;
    private EditText subItem3;
    private RadioGroup radios1;
    private RadioButton subRadio1;
    private RadioButton subRadio2;
    private EditText subItem5;
    private EditText subItem6;
    private EditText subItem7;
    private EditText subItem8;
    private EditText subItem9;
    private EditText subItem10;
    private EditText subItem11;
    private RadioGroup radios2;
    private RadioButton subRadio3;
    private RadioButton subRadio4;
    private EditText subItem13;
    private EditText subItem14;
    private EditText subItem15;
    private EditText subItem16;
    private EditText subItem17;
    private EditText subItem18;
    private EditText subItem19;
    private RecyclerView recyclerview1;
    private TextView addFamily;
    private RecyclerView recyclerview2;
    private TextView addDependant;
    private Button subAdd;
    private Button btnSave;
    private Button btnClose;
    /**
     * The three lookup dialogs are kept in fields so that a new lookup result can dismiss the
     * dialog still open from the previous lookup before showing its own.
     */
    SlideDialogs slideDialog;
    SlideDialogs slideDialog2;
    SlideDialogs slideDialog3;
    /**
     * Request body. The top-level pickers and the radio groups write into it as soon as a choice
     * is made, and saveData fills in the rest just before sending.
     */
    AddSubsistenceBean addSubsistenceBean;
    BaseBean baseBean;
    /**
     * Grid of the first entry in the cached grid list, or 0 when that list is empty; it is sent as
     * the record's grid.
     */
    int gridId;
    private ImageView moreResident;
    /**
     * Shared by all three lookups: each lookup result clears and refills it before opening its
     * dialog.
     */
    List<SelectBean> residentList;
    /**
     * Latest lookup response. The dialog callbacks search its rows by resident id when an entry is
     * picked, so a newer lookup replaces the data that an open dialog will read.
     */
    ResidentBean residentBean = new ResidentBean();
    /**
     * Resident chosen for the applicant, or 0 when none is chosen; saveData sends null for 0. It
     * is set by the applicant picker or, in edit mode, from the record.
     */
    int residentId;
    /**
     * Record being edited, or null in add mode. Whether it is set decides the edit layout, the
     * preselected dictionary values and whether a save is reported as an update.
     */
    SubsistenceDetailBean.DataBean subDetailDataBean;
    /**
     * Maps each adapter position to its row root layout and is filled as rows are bound. The
     * harvesting methods read values out of these views, so the maps must be cleared whenever the
     * lists are replaced or rows shift, and only rows bound since the last clear are present.
     */
    Map<Integer, LinearLayout> layoutMap1 = new HashMap<>();
    Map<Integer, LinearLayout> layoutMap2 = new HashMap<>();
    /**
     * Backing lists of the two adapters. The adapters keep these same list objects, so the lists
     * are changed in place. They are created in initData, which therefore has to run before
     * initView builds the adapters.
     */
    private List<SubsistenceDetailBean.DataBean.SubsistenceFamilyListBean> mJobList1;
    private List<SubsistenceDetailBean.DataBean.SubsistenceSupportsBean> mJobList2;

    /**
     * Request row lists, rebuilt on each saveData call and then attached to addSubsistenceBean.
     */
    List<AddSubsistenceBean.SubsistenceFamilyListBean> subsistenceFamilyListBeans = new ArrayList<>();
    List<AddSubsistenceBean.SubsistenceSupportsBean> subsistenceSupportsBeans = new ArrayList<>();
    /**
     * Raw relationship and health dictionaries, used while binding rows to show the label for a
     * stored code.
     */
    List<RelationshipBean.DataBean> relationshipDicts = new ArrayList<>();
    List<HealthyTypeBean.DataBean> healthyStatusList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_subsistence;
    }

    /**
     * Finds the views, wires the listeners and adapters, and in edit mode fills the form from the
     * record. Its radio listeners and edit branch use addSubsistenceBean, subDetailDataBean and
     * the row lists, all of which initData sets up.
     */
    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        subItem1 = findViewById(R.id.sub_item1);
        subItem2 = findViewById(R.id.sub_item2);
        subItem3 = findViewById(R.id.sub_item3);
        radios1 = findViewById(R.id.radios_1);
        subRadio1 = findViewById(R.id.sub_radio_1);
        subRadio2 = findViewById(R.id.sub_radio_2);
        subItem5 = findViewById(R.id.sub_item_5);
        subItem6 = findViewById(R.id.sub_item6);
        subItem7 = findViewById(R.id.sub_item7);
        subItem8 = findViewById(R.id.sub_item8);
        subItem9 = findViewById(R.id.sub_item9);
        subItem10 = findViewById(R.id.sub_item10);
        subItem11 = findViewById(R.id.sub_item11);
        radios2 = findViewById(R.id.radios_2);
        subRadio3 = findViewById(R.id.sub_radio_3);
        subRadio4 = findViewById(R.id.sub_radio_4);
        subItem13 = findViewById(R.id.sub_item13);
        subItem14 = findViewById(R.id.sub_item14);
        subItem15 = findViewById(R.id.sub_item15);
        subItem16 = findViewById(R.id.sub_item16);
        subItem17 = findViewById(R.id.sub_item17);
        subItem18 = findViewById(R.id.sub_item18);
        subItem19 = findViewById(R.id.sub_item19);
        recyclerview1 = findViewById(R.id.recyclerview1);
        addFamily = findViewById(R.id.add_family);
        recyclerview2 = findViewById(R.id.recyclerview2);
        addDependant = findViewById(R.id.add_dependant);
        subAdd = findViewById(R.id.sub_add);
        btnSave = findViewById(R.id.btn_save);
        btnClose = findViewById(R.id.btn_close);
        moreResident = findViewById(R.id.more_resident);

        // The picker and date fields act on click and open a dialog; addFamily and addDependant
        // append empty rows.
        moreResident.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        subItem5.setOnClickListener(this);
        subItem6.setOnClickListener(this);
        subItem8.setOnClickListener(this);
        subItem10.setOnClickListener(this);
        subItem17.setOnClickListener(this);
        subItem18.setOnClickListener(this);
        subItem19.setOnClickListener(this);
        addFamily.setOnClickListener(this);
        addDependant.setOnClickListener(this);
        subAdd.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        tvTitle.setText("低保信息");

        // Pressing Enter in the applicant name field hides the keyboard and searches residents by
        // the typed text within gridIds; the result comes back in getResident. Returning false
        // leaves the key event to the default handling.
        subItem1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    mPresenter.getResident(subItem1.getText().toString(), gridIds);
                    return false;
                }
                return false;
            }

        });
        // The choice is taken from the checked button's label: "是" gives Y, and any other label
        // gives N.
        radios1.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            RadioButton rb = findViewById(group.getCheckedRadioButtonId());
            if (rb.getText().equals("是")) {
                addSubsistenceBean.setIsRecord("Y");
            } else {
                addSubsistenceBean.setIsRecord("N");
            }
        });
        // Checking the first button fires the listener above, so isRecord starts as Y in add mode.
        // radios2 gets no initial check, so isSupportTarget keeps the bean's own value until a
        // choice is made.
        subRadio1.setChecked(true);
        radios2.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            RadioButton rb = findViewById(group.getCheckedRadioButtonId());
            if (rb.getText().equals("是")) {
                addSubsistenceBean.setIsSupportTarget("Y");
            } else {
                addSubsistenceBean.setIsSupportTarget("N");
            }

        });
        // Adapter1 and Adapter2 wrap mJobList1 and mJobList2 directly, so later changes to those
        // lists appear after a notify call.
        baseQuickAdapter1 = Adapter1();
        recyclerview1.setLayoutManager(new LinearLayoutManager(this));
        recyclerview1.setAdapter(baseQuickAdapter1);


        baseQuickAdapter2 = Adapter2();
        recyclerview2.setLayoutManager(new LinearLayoutManager(this));
        recyclerview2.setAdapter(baseQuickAdapter2);
        /*
        卡片详情
         */
        if (subDetailDataBean != null) {
            // Edit mode replaces the add button with the save and close buttons.
            subAdd.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);


            subItem1.setText(subDetailDataBean.getResidentName());
            subItem2.setText(subDetailDataBean.getIdNumber());
            subItem3.setText(subDetailDataBean.getPhone());
            // A null value, or any value other than Y, selects No.
            if (subDetailDataBean.getIsRecord() != null && subDetailDataBean.getIsRecord().equals("Y")) {
                subRadio1.setChecked(true);
                subRadio2.setChecked(false);
            } else {
                subRadio2.setChecked(true);
                subRadio1.setChecked(false);
            }
            subItem7.setText(subDetailDataBean.getEletricityNumber());
            subItem9.setText(subDetailDataBean.getDifficultyOtherReason());
            subItem11.setText(subDetailDataBean.getDetail());

            if (subDetailDataBean.getIsSupportTarget() != null && subDetailDataBean.getIsSupportTarget().equals("Y")) {
                subRadio3.setChecked(true);
                subRadio4.setChecked(false);
            } else {
                subRadio4.setChecked(true);
                subRadio3.setChecked(false);
            }
            subItem13.setText(subDetailDataBean.getSupportPeopleName());
            subItem14.setText(subDetailDataBean.getSupportPeopleCount()+"");
            subItem15.setText(subDetailDataBean.getFamilyMoney());
            subItem16.setText(subDetailDataBean.getPeoplePerMoney());
            subItem18.setText(subDetailDataBean.getPublicTime());
            subItem19.setText(subDetailDataBean.getJoinTime());

            // Rows loaded from the record are given delete flag 1. That flag makes them bind
            // read-only and makes the harvest keep their beans unchanged.
            mJobList1.clear();
            for (SubsistenceDetailBean.DataBean.SubsistenceFamilyListBean subsistenceFamilyListBean : subDetailDataBean.getSubsistenceFamilyList()) {
                subsistenceFamilyListBean.setDelete(1);
                mJobList1.add(subsistenceFamilyListBean);
            }
            for (SubsistenceDetailBean.DataBean.SubsistenceSupportsBean subsistenceSupportsBean : subDetailDataBean.getSubsistenceSupports()) {
                subsistenceSupportsBean.setDelete(1);
                mJobList2.add(subsistenceSupportsBean);
            }

            // mJobList2 ends up holding the list returned by getSubsistenceSupports, added in one
            // step after the clear.
            mJobList2.clear();
            mJobList2.addAll(subDetailDataBean.getSubsistenceSupports());
            // The position maps are emptied so that no entry refers to a view from before the
            // lists were refilled.
            layoutMap1.clear();
            layoutMap2.clear();

            // The record's resident id is kept so that an update still carries it when no new
            // applicant is picked.
            residentId = subDetailDataBean.getResidentId();
            subAdd.setText("更新");
        }
    }

    /**
     * Binds one family-member row. It fills the views from the bean, stores codes as view tags
     * next to their labels, makes the row writable or read-only by its delete flag, records the
     * row layout in layoutMap1, and wires the delete, lookup and picker listeners.
     */
    protected BaseQuickAdapter Adapter1() {
        return new BaseQuickAdapter<SubsistenceDetailBean.DataBean.SubsistenceFamilyListBean, BaseViewHolder>(R.layout.item_sub_family, mJobList1) {
            @Override
            protected void convert(BaseViewHolder helper, SubsistenceDetailBean.DataBean.SubsistenceFamilyListBean item) {
           /*
           值填充
            */

                helper.setText(R.id.item_title, "共同生活家庭成员 " + (helper.getPosition() + 1));
                // Rows are numbered from 1, so the row at position 0 is titled member 1.
                helper.setText(R.id.item_title, "共同生活家庭成员 " + (helper.getPosition() + 1));

                // A resident id of 0 means the member is not linked to a resident. The hidden id
                // text is then cleared, and the harvest does not parse it.
                if (item.getResidentId() != 0) {
                    helper.setText(R.id.sub_family_text1_id, "" + item.getResidentId());
                } else {
                    helper.setText(R.id.sub_family_text1_id, "");
                }
                helper.setText(R.id.sub_family_text1, item.getResidentName());

                // The delete flag goes into a hidden text view. saveFamily and saveData read it
                // back and treat the text "1" as a row loaded from the record.
                helper.setText(R.id.item_delete_id, "" + item.getDelete());
                // Sex code "0" shows 男, and any other non-null code shows 女. The tag keeps the raw
                // code, which is what the harvest reads.
                if (item.getSex() != null) {
                    helper.setText(R.id.sub_family_text2, "0".equals(item.getSex()) ? "男" : "女");
                    helper.setTag(R.id.sub_family_text2, item.getSex());
                }
                helper.setText(R.id.sub_family_text3, item.getAge());

                // The stored relationship code is compared with each dictionary value. On a match
                // the tag gets the code and the text gets the label; with no match, neither is set
                // here.
                for (RelationshipBean.DataBean relationshipBean : relationshipDicts) {
                    if (item.getRelationship() != null && relationshipBean.getDictValue().equals(item.getRelationship())) {
                        helper.setTag(R.id.sub_family_text4, item.getRelationship());
                        helper.setText(R.id.sub_family_text4, relationshipBean.getDictLabel());
                    }

                }
                for (HealthyTypeBean.DataBean healthyStatus : healthyStatusList) {
                    if (item.getHealthyStatus()!=null && healthyStatus.getDictValue().equals(item.getHealthyStatus())) {
                        helper.setTag(R.id.sub_family_text5, item.getHealthyStatus());
                        helper.setText(R.id.sub_family_text5, healthyStatus.getDictLabel());

                    }
                }

                // getEducationTypeLabel returns an empty label for an empty or unknown code, while
                // the tag still keeps the raw code.
                helper.setText(R.id.sub_family_text6, getEducationTypeLabel(item.getEducation()));
                helper.setTag(R.id.sub_family_text6, item.getEducation());

                for (SelectBean employmentStatus : employmentStatusList) {
                    // Employment codes are compared with the picker option ids turned into text,
                    // so option id 2 matches the stored string "2".
                    if (item.getWorkStatus()!=null && (employmentStatus.getId() + "").equals(item.getWorkStatus())) {
                        helper.setTag(R.id.sub_family_text7, item.getWorkStatus());
                        helper.setText(R.id.sub_family_text7, employmentStatus.getName());
                    }
                }

                /*
                点击事件
                 */


                EditText nameFamily = helper.getView(R.id.sub_family_text1);// 姓名
                TextView id = helper.getView(R.id.sub_family_text1_id);// 编号
                TextView sex = helper.getView(R.id.sub_family_text2);// 性别
                TextView age = helper.getView(R.id.sub_family_text3);// 年龄
                TextView education = helper.getView(R.id.sub_family_text6);// 文化程度
                EditText relation = helper.getView(R.id.sub_family_text4);// 与申请人关系
                EditText health = helper.getView(R.id.sub_family_text5);// 健康状况
                EditText work = helper.getView(R.id.sub_family_text7);// 就业情况

                // Delete flag 1 means the row came from the record and is shown read-only; any
                // other flag leaves the row editable.
                boolean isWrite = item.getDelete()==1?false:true;

                Drawable bottomLine = getDrawable(R.drawable.dark_2_shape_corner);
                Drawable dark = getDrawable(R.drawable.bottom_line);
                Drawable rightPic = getDrawable(R.mipmap.icon_picture_right);

                // Read-only fields lose input, hint, underline and right arrow so that they read
                // as plain text.
                nameFamily.setEnabled(isWrite);
                nameFamily.setHint(isWrite?"请输入姓名":"");
                nameFamily.setBackground(isWrite? dark:null);
                nameFamily.setCompoundDrawables(null, null,isWrite?rightPic:null, null);

                sex.setBackground(isWrite ? bottomLine : null);

                age.setBackground(isWrite ? bottomLine : null);
                education.setBackground(isWrite ? bottomLine : null);
                relation.setHint(isWrite?"请选择与申请人关系":"");
                relation.setEnabled(isWrite);
                relation.setBackground(isWrite ? dark : null);
                relation.setCompoundDrawables(null, null,isWrite?rightPic:null, null);
                health.setHint(isWrite?"请选择健康状况":"");
                health.setEnabled(isWrite);
                health.setBackground(isWrite ? dark : null);
                health.setCompoundDrawables(null, null,isWrite?rightPic:null, null);
                work.setHint(isWrite?"请选择就业情况":"");
                work.setEnabled(isWrite);
                work.setBackground(isWrite ? dark : null);
                work.setCompoundDrawables(null, null,isWrite?rightPic:null, null);

                LinearLayout layout = helper.getView(R.id.itemLayout);

                // The position recorded here is the key the harvest sorts by. For read-only rows
                // it is also the index the harvest uses in the copied old list.
                layoutMap1.put(helper.getPosition(), layout);

                TextView delete = helper.getView(R.id.item_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Typed values exist only in the views, and the notify call below rebinds
                        // the rows from their beans. The rows are therefore first copied back into
                        // beans; without this step, edits in the other new rows would be lost.
                        saveFamily();
                        // The position is read at click time rather than taken from the bind,
                        // because earlier removals shift it.
                        mJobList1.remove(helper.getPosition());
                        // All positions shift after a removal, so the map is emptied and then
                        // refilled by the full rebind.
                        layoutMap1.clear();
                        baseQuickAdapter1.notifyDataSetChanged();
                        // Only rows from the record exist on the server and get a delete request;
                        // a new row is just dropped locally. The result comes back in getResult1.
                        if (item.getDelete() == 1) {
                            mPresenter.deleteFamily(item.getId());
                        }
                    }
                });
                // Enter in a member name searches residents and passes this row's views along, so
                // getResident2 and its dialog fill this row and no other.
                nameFamily.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                            mPresenter.getResident2(nameFamily.getText().toString(), gridIds, nameFamily, id, sex, age, education);
                            return false;
                        }
                        return false;
                    }

                });

                // The row pickers go through showDilog2, which writes the label as text and the
                // option id as a string tag that the harvest reads.
                relation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDilog2(relation, relationshipList, 6);
                    }
                });

                health.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDilog2(health, healthyTypeList, 6);
                    }
                });

                work.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDilog2(work, employmentStatusList, 6);
                    }
                });

            }
        };
    }

    /**
     * Rebuilds mJobList1 from what the rows currently show, in position order, so that the list
     * can be rebound without losing typed values. The result holds one bean per entry in
     * layoutMap1. Rows marked 1 keep their old bean, looked up by position in a copy made before
     * the list was cleared.
     */
    private void saveFamily() {
        List<SubsistenceDetailBean.DataBean.SubsistenceFamilyListBean> oldList1 = new ArrayList<>(mJobList1);
        mJobList1.clear();

        // 使用TreeMap按key升序排序，默认的HashMap是无序的。
        TreeMap treeMap = new TreeMap<>(layoutMap1);

        for (Object key : treeMap.keySet()) {

            LinearLayout layouts = (LinearLayout) treeMap.get(key);
            // Reading by child index ties this method to the item_sub_family layout. Child 0 is
            // the header, with the delete-flag text at index 2; children 1 to 7 are the field
            // rows, each with its value view at index 1; the resident id text sits at index 2 of
            // child 1. Reordering those views breaks these casts.
            RelativeLayout layout = (RelativeLayout) layouts.getChildAt(0);
            TextView item_delete_id = (TextView) layout.getChildAt(2);
            // Rows marked 1 are not rebuilt; their existing beans are kept in place.
            if (!item_delete_id.getText().toString().equals("1")) {
                SubsistenceDetailBean.DataBean.SubsistenceFamilyListBean subsistenceFamilyListBean = new SubsistenceDetailBean.DataBean.SubsistenceFamilyListBean();

                LinearLayout linearLayout1 = (LinearLayout) layouts.getChildAt(1);

                EditText name = (EditText) linearLayout1.getChildAt(1);
                TextView id = (TextView) linearLayout1.getChildAt(2);
                subsistenceFamilyListBean.setResidentName(name.getText().toString());

                // An empty id text means the member was not picked from a lookup, so the bean's
                // resident id is left untouched.
                if (!id.getText().toString().equals("")) {
                    subsistenceFamilyListBean.setResidentId(Integer.parseInt(id.getText().toString()));
                }
                Log.d("ymrr", "saveData: " + id.getText().toString());

                LinearLayout linearLayout2 = (LinearLayout) layouts.getChildAt(2);
                TextView sex = (TextView) linearLayout2.getChildAt(1);
                // Coded fields take the tag only when the visible label is non-empty, so a row
                // with no choice leaves the bean field unset instead of reading a missing tag.
                if (!sex.getText().toString().equals("")) {
                    subsistenceFamilyListBean.setSex(sex.getTag().toString());
                }

                LinearLayout linearLayout3 = (LinearLayout) layouts.getChildAt(3);
                TextView age = (TextView) linearLayout3.getChildAt(1);
                subsistenceFamilyListBean.setAge(age.getText().toString());

                LinearLayout linearLayout4 = (LinearLayout) layouts.getChildAt(4);
                TextView education = (TextView) linearLayout4.getChildAt(1);
                if (!education.getText().toString().equals("")) {
                    subsistenceFamilyListBean.setEducation(education.getTag().toString());
                }

                LinearLayout linearLayout5 = (LinearLayout) layouts.getChildAt(5);
                EditText relationship = (EditText) linearLayout5.getChildAt(1);
                if (!relationship.getText().toString().equals("")) {
                    subsistenceFamilyListBean.setRelationship(relationship.getTag().toString());
                }

                LinearLayout linearLayout6 = (LinearLayout) layouts.getChildAt(6);
                TextView healthy = (TextView) linearLayout6.getChildAt(1);
                if (!healthy.getText().toString().equals("")) {
                    subsistenceFamilyListBean.setHealthyStatus(healthy.getTag().toString());
                }

                LinearLayout linearLayout7 = (LinearLayout) layouts.getChildAt(7);
                TextView work = (TextView) linearLayout7.getChildAt(1);
                if (!work.getText().toString().equals("")) {
                    subsistenceFamilyListBean.setWorkStatus(work.getTag().toString());
                }

                mJobList1.add(subsistenceFamilyListBean);


            } else {
                // The key is the row's position, and the copy was taken in the same order, so this
                // returns that row's original bean.
                mJobList1.add(oldList1.get((Integer) key));
            }


        }


    }

    /**
     * Binds one supporter row the same way Adapter1 binds family rows, storing the row layout in
     * layoutMap2 for saveSupport and saveData.
     */
    protected BaseQuickAdapter Adapter2() {
        return new BaseQuickAdapter<SubsistenceDetailBean.DataBean.SubsistenceSupportsBean, BaseViewHolder>(R.layout.item_sub_dependant, mJobList2) {
            @Override
            protected void convert(BaseViewHolder helper, SubsistenceDetailBean.DataBean.SubsistenceSupportsBean item) {
           /*
            控件填充值
             */

                helper.setText(R.id.item_title, "非共同生活的赡(抚、扶) 养人  " + (helper.getPosition() + 1));
                helper.setText(R.id.item_title, "非共同生活的赡(抚、扶) 养人  " + (helper.getPosition() + 1));
                // The same hidden delete flag as in family rows; the text "1" marks a supporter
                // loaded from the record.
                helper.setText(R.id.item_delete_id, item.getDelete() + "");
                helper.setText(R.id.sub_dependant_text1, item.getResidentName());

                // Resident id 0 is shown as empty text, which the harvest skips instead of
                // parsing.
                if (item.getResidentId() != 0) {
                    helper.setText(R.id.sub_dependant_text1_id, "" + item.getResidentId());
                } else {
                    helper.setText(R.id.sub_dependant_text1_id, "");
                }

                if (item.getSex() != null) {
                    helper.setText(R.id.sub_dependant_text2, "0".equals(item.getSex()) ? "男" : "女");
                    helper.setTag(R.id.sub_dependant_text2, item.getSex());
                }
                helper.setText(R.id.sub_dependant_text3, item.getMonthIncome());
                helper.setText(R.id.sub_dependant_text4, item.getSupportPeopleName());
                // The relation label is shown and its dictionary value stored as the tag; with no
                // matching entry, both stay unset here.
                for (RelationshipBean.DataBean relationshipBean : relationshipDicts) {
                    if (item.getSupportPeopleRelation() != null && item.getSupportPeopleRelation().equals(relationshipBean.getDictValue())) {
                        helper.setText(R.id.sub_dependant_text5, relationshipBean.getDictLabel());
                        helper.setTag(R.id.sub_dependant_text5, relationshipBean.getDictValue());
                    }
                }
                helper.setText(R.id.sub_dependant_text6, item.getSupportMonth());
            /*
            点击事件
             */
                LinearLayout layout = helper.getView(R.id.itemLayout);

                layoutMap2.put(helper.getPosition(), layout);

                TextView delete = helper.getView(R.id.item_delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same order as the family delete: capture typed values, remove the
                        // row at the click-time position, clear the map, rebind, and send a server
                        // delete only for rows loaded from the record.
                        saveSupport();
                        mJobList2.remove(helper.getPosition());
                        layoutMap2.clear();
                        baseQuickAdapter2.notifyDataSetChanged();
                        if (item.getDelete() == 1) {
                            mPresenter.deleteSupport(item.getId());
                        }
                    }
                });


                EditText dependant = helper.getView(R.id.sub_dependant_text1);// 姓名
                TextView sex = helper.getView(R.id.sub_dependant_text2);// 性别
                TextView id = helper.getView(R.id.sub_dependant_text1_id);// 编号
                EditText income = helper.getView(R.id.sub_dependant_text3);// 月收入
                EditText dependantName = helper.getView(R.id.sub_dependant_text4);// 被赡养人姓名
                EditText type = helper.getView(R.id.sub_dependant_text5);// 与赡养人关系
                EditText cost = helper.getView(R.id.sub_dependant_text6);//  赡养费用


                // As in family rows, flag 1 makes every field read-only.
                boolean isWrite = item.getDelete()==1?false:true;
                Drawable bottomLine = getDrawable(R.drawable.dark_2_shape_corner);
                Drawable dark = getDrawable(R.drawable.bottom_line);
                Drawable rightPic = getDrawable(R.mipmap.icon_picture_right);

                dependant.setEnabled(isWrite);
                dependant.setHint(isWrite?"请输入姓名":"");
                dependant.setBackground(isWrite? dark:null);
                dependant.setCompoundDrawables(null, null, isWrite?rightPic:null, null);


                sex.setBackground(isWrite ? bottomLine : null);


                income.setEnabled(isWrite);
                income.setHint(isWrite?"请输入月收入(元)":"");
                income.setBackground(isWrite ? dark : null);


                dependantName.setEnabled(isWrite);
                dependantName.setHint(isWrite?"请输入被赡(抚、扶)养人姓名":"");
                dependantName.setBackground(isWrite ? dark : null);


                type.setEnabled(isWrite);
                type.setHint(isWrite?"请选择赡(抚、扶)养人关系":"");
                type.setBackground(isWrite ? dark : null);
                // The relation field shows no right arrow in either mode.
                type.setCompoundDrawables(null, null, null,null);

                cost.setEnabled(isWrite);
                cost.setHint(isWrite?"请输入赡(抚、扶)养费支出(元/月)":"");
                cost.setBackground(isWrite ? dark : null);



                // Enter in the supporter name searches residents, and getResident3 receives this
                // row's name, sex and id views to fill.
                dependant.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                            mPresenter.getResident3(dependant.getText().toString(), gridIds, dependant, sex, id);
                            return false;
                        }
                        return false;
                    }

                });
                // The relation is chosen from the same relationship options as in family rows.
                type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDilog2(type, relationshipList, 6);
                    }
                });


            }
        };
    }

    /**
     * Rebuilds mJobList2 from the supporter rows' views in position order and keeps the old bean
     * for rows marked 1, as saveFamily does. It depends on the item_sub_dependant layout: the
     * header is child 0, with the delete-flag text at index 2, and the field rows are children 1
     * to 6, with values at index 1.
     */
    private void saveSupport() {
        List<SubsistenceDetailBean.DataBean.SubsistenceSupportsBean> oldList2 = new ArrayList<>(mJobList2);
        mJobList2.clear();
        // 使用TreeMap按key升序排序，默认的HashMap是无序的。
        TreeMap treeMap = new TreeMap<>(layoutMap2);

        for (Object key : treeMap.keySet()) {

            LinearLayout layouts = (LinearLayout) treeMap.get(key);
            RelativeLayout layout = (RelativeLayout) layouts.getChildAt(0);
            TextView item_delete_id = (TextView) layout.getChildAt(2);
            if (!item_delete_id.getText().toString().equals("1")) {
                SubsistenceDetailBean.DataBean.SubsistenceSupportsBean subsistenceSupportsBean = new SubsistenceDetailBean.DataBean.SubsistenceSupportsBean();
                LinearLayout linearLayout1 = (LinearLayout) layouts.getChildAt(1);
                EditText name = (EditText) linearLayout1.getChildAt(1);
                TextView id = (TextView) linearLayout1.getChildAt(2);
                subsistenceSupportsBean.setResidentName(name.getText().toString());

                if (!id.getText().toString().equals("")) {
                    subsistenceSupportsBean.setResidentId(Integer.parseInt(id.getText().toString()));
                }

                LinearLayout linearLayout2 = (LinearLayout) layouts.getChildAt(2);
                TextView sex = (TextView) linearLayout2.getChildAt(1);
                if (!sex.getText().toString().equals("")) {
                    subsistenceSupportsBean.setSex(sex.getTag().toString());
                }
                LinearLayout linearLayout3 = (LinearLayout) layouts.getChildAt(3);
                EditText monthIncome = (EditText) linearLayout3.getChildAt(1);
                // Income, supporter name and monthly cost are copied as typed text, including
                // empty text.
                subsistenceSupportsBean.setMonthIncome(monthIncome.getText().toString());

                LinearLayout linearLayout4 = (LinearLayout) layouts.getChildAt(4);
                EditText supportPeopleName = (EditText) linearLayout4.getChildAt(1);
                subsistenceSupportsBean.setSupportPeopleName(supportPeopleName.getText().toString());

                LinearLayout linearLayout5 = (LinearLayout) layouts.getChildAt(5);
                TextView supportPeopleRelation = (TextView) linearLayout5.getChildAt(1);


                if (!supportPeopleRelation.getText().toString().equals("")) {
                    subsistenceSupportsBean.setSupportPeopleRelation(supportPeopleRelation.getTag().toString());
                }

                LinearLayout linearLayout6 = (LinearLayout) layouts.getChildAt(6);
                EditText supportMonth = (EditText) linearLayout6.getChildAt(1);

                subsistenceSupportsBean.setSupportMonth(supportMonth.getText().toString());

                mJobList2.add(subsistenceSupportsBean);

            } else {
                // The position key indexes into the copy taken before clearing, which still holds
                // the bean for that row.
                mJobList2.add(oldList2.get((Integer) key));
            }
        }


    }

    @Override
    protected AddSubsistenceContract.AddSubsistencePresenter createPresenter() {
        return new AddSubsistenceContract.AddSubsistencePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A null extra means add mode; otherwise the record drives edit mode in initView and in
        // the dictionary callbacks.
        subDetailDataBean = (SubsistenceDetailBean.DataBean) getIntent().getSerializableExtra("bean");
        addSubsistenceBean = new AddSubsistenceBean();
        // Starts the dictionary requests, whose results arrive through getSupportType,
        // getHealthyType and the other dictionary callbacks below.
        mPresenter.getType();
        /*
        数据初始化
         */
        mJobList1 = new ArrayList<>();
        mJobList2 = new ArrayList<>();

        String baseJson = MMKVUtils.getString("baseBean");
        // The cached "baseBean" JSON is parsed and its grid list is read without null checks, so
        // that cache has to hold data before this screen opens.
        baseBean = gson.fromJson(baseJson, BaseBean.class);
        List<BaseBean.DataBean.InfoBean.GridListBean> bean1 = baseBean.getData().getInfo().getGridList();
        // With no grids, gridId stays 0.
        if (bean1.size() > 0) {
            gridId = bean1.get(0).getGridId();
        }
        String cascadeBeanStr = MMKVUtils.getString("cascadeBean");
        // Cascade data is optional; without it, gridIds stays the empty list it was created as.
        if (StringUtils.isNotEmpty(cascadeBeanStr)) {
            CascadeBean cascadeBean = gson.fromJson(cascadeBeanStr, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();

        }
        residentList = new ArrayList<>();

    }


    /*
      数据回调
       */
    @Override
    public void getResult(BaseResponse baseResponse) {
        // Both save and update answer here. Only code 200 is acted on: the message depends on the
        // mode, an update event is posted on EventBus for any subscriber, and the screen closes.
        // Any other code leaves the form open and shows nothing.
        if (baseResponse.getCode() == 200) {
            if (subDetailDataBean != null) {
                showMsg("更新成功");
            } else {
                showMsg("添加成功");
            }
            EventBus.getDefault().post(new EventUtil("update", CommonConstant.EVENT_UPDATE_INFO));
            finish();
        }
    }

    @Override
    public void getResult1(BaseResponse baseResponse) {
        // Result of a row delete request; on failure, the server's message is shown.
        if (baseResponse.getCode() == 200) {
            showMsg("删除成功");
        } else {
            showMsg(baseResponse.getMsg());
        }
    }

    @Override
    public void getSupportType(SupportTypeBean supportTypeBean) {
        // Fills the support-type picker. In edit mode, the entry matching the record's value is
        // shown and stored. The else branch runs for every other entry in both add and edit mode
        // and shows and stores the entry labelled 城市低保, so whichever of the two comes later in
        // list order decides. Dictionary values must be numeric text; for example, "3" becomes 3.
        supportTypeList.clear();
        for (SupportTypeBean.DataBean bean : supportTypeBean.getData()) {

            if (subDetailDataBean != null && subDetailDataBean.getSupportType().equals(bean.getDictValue())) {
                subItem5.setText(bean.getDictLabel());
                addSubsistenceBean.setSupportType(Integer.parseInt(bean.getDictValue()));
            } else {
                if (bean.getDictLabel().equals("城市低保")) {
                    subItem5.setText(bean.getDictLabel());
                    addSubsistenceBean.setSupportType(Integer.parseInt(bean.getDictValue()));
                }

            }
            supportTypeList.add(new SelectBean(bean.getDictLabel(), Integer.parseInt(bean.getDictValue())));

        }
    }

    @Override
    public void getHealthyType(HealthyTypeBean healthyTypeBean) {

        // healthyStatusList keeps the raw entries used to label stored codes while binding rows,
        // while healthyTypeList holds the picker options for the applicant field and the member
        // health picker.
        healthyStatusList.clear();
        healthyStatusList.addAll(healthyTypeBean.getData());

        healthyTypeList.clear();
        for (HealthyTypeBean.DataBean bean : healthyTypeBean.getData()) {
            // In edit mode, the record's health code selects the applicant's health label; this
            // field has no add-mode default.
            if (subDetailDataBean != null && subDetailDataBean.getHealthyStatus().equals(bean.getDictValue())) {
                subItem6.setText(bean.getDictLabel());
                addSubsistenceBean.setHealthyStatus(Integer.parseInt(bean.getDictValue()));
            }
            healthyTypeList.add(new SelectBean(bean.getDictLabel(), Integer.parseInt(bean.getDictValue())));

        }
//        共同生活家庭成员列表
        if (healthyStatusList.size() > 0 && relationshipDicts.size() > 0 && subDetailDataBean!=null) {
            // Row binding turns stored relationship and health codes into labels through
            // relationshipDicts and healthyStatusList, so the family rows are loaded only once both
            // lists are filled. This block and its twin in getRelationship ensure that whichever
            // of the two callbacks runs last does the loading. The position map is cleared with
            // the list because its entries point at the views of the old rows.
            mJobList1.clear();
            layoutMap1.clear();
            mJobList1.addAll(subDetailDataBean.getSubsistenceFamilyList());


            baseQuickAdapter1.notifyDataSetChanged();
        }

    }

    @Override
    public void getDifficultyReason(DifficultyReasonBean difficultyReasonBean) {
        // The same pattern as the support type, with 因病 as the entry that the else branch shows
        // and stores.
        difficultyReasonList.clear();
        for (DifficultyReasonBean.DataBean bean : difficultyReasonBean.getData()) {
            if (subDetailDataBean != null && subDetailDataBean.getDifficultyReason().equals(bean.getDictValue())) {
                subItem8.setText(bean.getDictLabel());
                addSubsistenceBean.setDifficultyReason(Integer.parseInt(bean.getDictValue()));
            } else {
                if (bean.getDictLabel().equals("因病")) {
                    subItem8.setText(bean.getDictLabel());
                    addSubsistenceBean.setDifficultyReason(Integer.parseInt(bean.getDictValue()));
                }

            }
            difficultyReasonList.add(new SelectBean(bean.getDictLabel(), Integer.parseInt(bean.getDictValue())));

        }
    }

    @Override
    public void getDifficultyDegree(DifficultyDegreeBean difficultyDegreeBean) {
        // The same pattern, with 常补 as the default label.
        difficultyDegreeList.clear();
        for (DifficultyDegreeBean.DataBean bean : difficultyDegreeBean.getData()) {
            if (subDetailDataBean != null && subDetailDataBean.getDifficultyDegree().equals(bean.getDictValue())) {
                subItem10.setText(bean.getDictLabel());
                addSubsistenceBean.setDifficultyDegree(Integer.parseInt(bean.getDictValue()));
            } else {
                if (bean.getDictLabel().equals("常补")) {
                    subItem10.setText(bean.getDictLabel());
                    addSubsistenceBean.setDifficultyDegree(Integer.parseInt(bean.getDictValue()));
                }

            }
            difficultyDegreeList.add(new SelectBean(bean.getDictLabel(), Integer.parseInt(bean.getDictValue())));

        }
    }

    @Override
    public void getInvestigationResult(InvestigationResultBean investigationResultBean) {
        investigationResultList.clear();
        for (InvestigationResultBean.DataBean bean : investigationResultBean.getData()) {
            // The same pattern, except that a null investigation result in the record is tolerated
            // and falls to the 符合条件 default.
            if (subDetailDataBean != null && subDetailDataBean.getInvestigationResult()!=null && subDetailDataBean.getInvestigationResult().equals(bean.getDictValue())) {
                subItem17.setText(bean.getDictLabel());
                addSubsistenceBean.setInvestigationResult(Integer.parseInt(bean.getDictValue()));
            } else {
                if (bean.getDictLabel().equals("符合条件")) {
                    subItem17.setText(bean.getDictLabel());
                    addSubsistenceBean.setInvestigationResult(Integer.parseInt(bean.getDictValue()));
                }

            }
            investigationResultList.add(new SelectBean(bean.getDictLabel(), Integer.parseInt(bean.getDictValue())));

        }
    }

    @Override
    public void getRelationship(RelationshipBean relationshipBean) {
        // relationshipDicts feeds row binding, and relationshipList feeds the relation pickers in
        // both row types.
        relationshipDicts.clear();
        relationshipDicts.addAll(relationshipBean.getData());
        relationshipList.clear();
        for (RelationshipBean.DataBean bean : relationshipBean.getData()) {

            relationshipList.add(new SelectBean(bean.getDictLabel(), Integer.parseInt(bean.getDictValue())));

        }
//      赡(抚、扶)养人列表
        if (relationshipDicts.size()>0 && subDetailDataBean !=null) {
            // Supporter rows need only the relationship dictionary for their labels, so they are
            // loaded from the record as soon as that dictionary arrives.
            mJobList2.clear();
            layoutMap2.clear();
            mJobList2.addAll(subDetailDataBean.getSubsistenceSupports());
            baseQuickAdapter2.notifyDataSetChanged();

        }

        if (relationshipDicts.size() > 0 && healthyStatusList.size() > 0 && subDetailDataBean!=null) {
            mJobList1.clear();
            layoutMap1.clear();
            mJobList1.addAll(subDetailDataBean.getSubsistenceFamilyList());


            baseQuickAdapter1.notifyDataSetChanged();
        }
    }

    @Override
    public void getEmploymentStatus(EmploymentStatusBean employmentStatusBean) {
        // Employment options feed only the member work picker and the label matching at bind time;
        // the applicant has no employment field to preselect.
        employmentStatusList.clear();
        for (EmploymentStatusBean.DataBean bean : employmentStatusBean.getData()) {


            employmentStatusList.add(new SelectBean(bean.getDictLabel(), Integer.parseInt(bean.getDictValue())));

        }
    }

    @Override
    public void getEducation(EducationBean educationBean) {
        // Rows bound before this arrives show an empty education label until they are bound again.
        educationTypeList = educationBean.getData();
    }

    /**
     * Returns the dictionary label for an education code, or an empty string when the code is
     * empty or matches no entry. A null code passed as text becomes "null", which matches nothing
     * and so also gives an empty label.
     */
    private String getEducationTypeLabel(String value) {
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        for (EducationBean.DataBean bean : educationTypeList) {
            if (bean.getDictValue().equals(value)) {
                return bean.getDictLabel();
            }

        }
        return "";
    }


    @Override
    public void getResident(ResidentBean residentBean) {
        // Turns the lookup rows into name and resident-id options. It keeps the full response so
        // that the dialog can fetch the picked resident's id number and phone.
        residentList.clear();
        this.residentBean = residentBean;
        for (ResidentBean.DataBean.RowsBean bean : residentBean.getData().getRows()) {
            SelectBean selectBean = new SelectBean(bean.getName(), bean.getResidentId());

            residentList.add(selectBean);
        }
        // An earlier applicant dialog still on screen is dismissed so that only the newest results
        // are offered.
        if (slideDialog != null && slideDialog.isShowing()) {
            slideDialog.dismiss();
        }
        subItem1.requestFocus();
        showResidentDilog(residentList);
    }

    @Override
    public void getResident2(ResidentBean residentBean, EditText editText, TextView editText1, TextView sex1, TextView age1, TextView education1) {
        // The same as getResident, except that the dialog gets the calling row's views so the pick
        // fills that row.
        residentList.clear();
        this.residentBean = residentBean;
        for (ResidentBean.DataBean.RowsBean bean : residentBean.getData().getRows()) {
            SelectBean selectBean = new SelectBean(bean.getName(), bean.getResidentId());

            residentList.add(selectBean);
        }
        if (slideDialog2 != null && slideDialog2.isShowing()) {
            slideDialog2.dismiss();
        }
        editText.requestFocus();
        showResidentDilog2(residentList, editText, editText1, sex1, age1, education1);
    }

    @Override
    public void getResident3(ResidentBean residentBean, EditText editText, TextView sex1, TextView idNumber) {
        // Supporter lookup. The views are passed on to showResidentDilog3, which takes the id view
        // before the name view.
        residentList.clear();
        this.residentBean = residentBean;
        for (ResidentBean.DataBean.RowsBean bean : residentBean.getData().getRows()) {
            SelectBean selectBean = new SelectBean(bean.getName(), bean.getResidentId());

            residentList.add(selectBean);
        }
        if (slideDialog3 != null && slideDialog3.isShowing()) {
            slideDialog3.dismiss();
        }
        editText.requestFocus();
        showResidentDilog3(residentList, idNumber, editText, sex1);
    }

    /*
        点击事件
         */
    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id; the search icon repeats the Enter-key lookup with the
        // current name text.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.more_resident) {
            mPresenter.getResident(subItem1.getText().toString(), gridIds);
        } else if (id == R.id.sub_item_5) {
            // The last argument selects which addSubsistenceBean field the pick is stored in; see
            // showDilog.
            showDilog(subItem5, supportTypeList, 1);
        } else if (id == R.id.sub_item6) {
            showDilog(subItem6, healthyTypeList, 2);
        } else if (id == R.id.sub_item8) {
            showDilog(subItem8, difficultyReasonList, 3);
        } else if (id == R.id.sub_item10) {
            showDilog(subItem10, difficultyDegreeList, 4);
        } else if (id == R.id.sub_item17) {
            showDilog(subItem17, investigationResultList, 5);
        } else if (id == R.id.sub_item18) {
            getTimePicker(subItem18);
        } else if (id == R.id.sub_item19) {
            getTimePicker(subItem19);
        } else if (id == R.id.add_family) {
            // A new row starts from a fresh bean added at the end, and only the inserted position
            // is notified.
            mJobList1.add(new SubsistenceDetailBean.DataBean.SubsistenceFamilyListBean());
            baseQuickAdapter1.notifyItemInserted(mJobList1.size() - 1);
        } else if (id == R.id.add_dependant) {
            mJobList2.add(new SubsistenceDetailBean.DataBean.SubsistenceSupportsBean());
            baseQuickAdapter2.notifyItemInserted(mJobList2.size() - 1);
        } else if (id == R.id.sub_add) {
            // Required: a name, an ID number of exactly 18 characters and a phone number of
            // exactly 11. For example, a 10-digit phone number is rejected with the second phone
            // message. The checks cover only emptiness and length.
            if (StringUtils.isEmpty(subItem1.getText().toString())) {
                showMsg("请输入姓名！");
                return;
            }
            if (StringUtils.isEmpty(subItem2.getText().toString())) {
                showMsg("请输入身份证号！");
                return;
            }
            if (subItem2.getText().toString().length() != 18) {
                showMsg("请输入正确的身份证号！");
                return;
            }
            if (StringUtils.isEmpty(subItem3.getText().toString())) {
                showMsg("请输入联系电话!");
                return;
            }
            if (subItem3.getText().toString().length() != 11) {
                showMsg("请输入正确的联系电话!");
                return;
            }
            // saveData must run first, because it copies the rows and text fields into
            // addSubsistenceBean.
            saveData();

            mPresenter.saveData(addSubsistenceBean);
        } else if (id == R.id.btn_save) {
            // The same checks as for the add button.
            if (StringUtils.isEmpty(subItem1.getText().toString())) {
                showMsg("请输入姓名！");
                return;
            }
            if (StringUtils.isEmpty(subItem2.getText().toString())) {
                showMsg("请输入身份证号！");
                return;
            }
            if (subItem2.getText().toString().length() != 18) {
                showMsg("请输入正确的身份证号！");
                return;
            }
            if (StringUtils.isEmpty(subItem3.getText().toString())) {
                showMsg("请输入联系电话!");
                return;
            }
            if (subItem3.getText().toString().length() != 11) {
                showMsg("请输入正确的联系电话!");
                return;
            }
            saveData();
            // The record id tells the update which record to change.
            if (subDetailDataBean != null) {
                addSubsistenceBean.setId(subDetailDataBean.getId());
            }
            mPresenter.updateData(addSubsistenceBean);
        }
    }

    private void saveData() {
        // Builds the request from the screen: first the new rows, read from the views, then the
        // top-level text fields. Rows marked 1, which were loaded from the record, are not sent
        // again, so only rows added on this screen go into the lists.
        subsistenceFamilyListBeans.clear();
        subsistenceSupportsBeans.clear();

        // 使用TreeMap按key升序排序，默认的HashMap是无序的。
        TreeMap treeMap = new TreeMap<>(layoutMap1);

        for (Object key : treeMap.keySet()) {

            LinearLayout layouts = (LinearLayout) treeMap.get(key);
            RelativeLayout layout = (RelativeLayout) layouts.getChildAt(0);
            TextView item_delete_id = (TextView) layout.getChildAt(2);


            if (!item_delete_id.getText().toString().equals("1")) {
                AddSubsistenceBean.SubsistenceFamilyListBean subsistenceFamilyListBean = new AddSubsistenceBean.SubsistenceFamilyListBean();


                LinearLayout linearLayout1 = (LinearLayout) layouts.getChildAt(1);

                EditText name = (EditText) linearLayout1.getChildAt(1);
                TextView id = (TextView) linearLayout1.getChildAt(2);
                subsistenceFamilyListBean.setResidentName(name.getText().toString());

                if (!id.getText().toString().equals("")) {
                    subsistenceFamilyListBean.setResidentId(Integer.parseInt(id.getText().toString()));
                }
                Log.d("ymrr", "saveData: " + id.getText().toString());

                LinearLayout linearLayout2 = (LinearLayout) layouts.getChildAt(2);
                TextView sex = (TextView) linearLayout2.getChildAt(1);
                if (!sex.getText().toString().equals("")) {
                    subsistenceFamilyListBean.setSex(sex.getTag().toString());
                }

                LinearLayout linearLayout3 = (LinearLayout) layouts.getChildAt(3);
                TextView age = (TextView) linearLayout3.getChildAt(1);
                subsistenceFamilyListBean.setAge(age.getText().toString());

                LinearLayout linearLayout4 = (LinearLayout) layouts.getChildAt(4);
                TextView education = (TextView) linearLayout4.getChildAt(1);
                if (!education.getText().toString().equals("")) {
                    subsistenceFamilyListBean.setEducation(education.getTag().toString());
                }

                LinearLayout linearLayout5 = (LinearLayout) layouts.getChildAt(5);
                EditText relationship = (EditText) linearLayout5.getChildAt(1);
                if (!relationship.getText().toString().equals("")) {
                    // Unlike saveFamily, this method parses the coded member fields to int, so
                    // their tags must be numeric text; the relation label is sent as well.
                    subsistenceFamilyListBean.setRelationship(Integer.parseInt(relationship.getTag().toString()));
                    subsistenceFamilyListBean.setTextRelationship(relationship.getText().toString());
                }

                LinearLayout linearLayout6 = (LinearLayout) layouts.getChildAt(6);
                TextView healthy = (TextView) linearLayout6.getChildAt(1);
                if (!healthy.getText().toString().equals("")) {
                    subsistenceFamilyListBean.setHealthyStatus(Integer.parseInt(healthy.getTag().toString()));
                }

                LinearLayout linearLayout7 = (LinearLayout) layouts.getChildAt(7);
                TextView work = (TextView) linearLayout7.getChildAt(1);
                if (!work.getText().toString().equals("")) {
                    subsistenceFamilyListBean.setWorkStatus(Integer.parseInt(work.getTag().toString()));
                }
                subsistenceFamilyListBeans.add(subsistenceFamilyListBean);

            }
        }

        // Supporter rows are read with the same layout indices as in saveSupport.
        TreeMap treeMap2 = new TreeMap<>(layoutMap2);
        for (Object key : treeMap2.keySet()) {

            LinearLayout layouts = (LinearLayout) treeMap2.get(key);
            RelativeLayout layout = (RelativeLayout) layouts.getChildAt(0);
            TextView item_delete_id = (TextView) layout.getChildAt(2);
            if (!item_delete_id.getText().toString().equals("1")) {
                AddSubsistenceBean.SubsistenceSupportsBean subsistenceSupportsBean = new AddSubsistenceBean.SubsistenceSupportsBean();

                LinearLayout linearLayout1 = (LinearLayout) layouts.getChildAt(1);
                EditText name = (EditText) linearLayout1.getChildAt(1);
                TextView id = (TextView) linearLayout1.getChildAt(2);
                subsistenceSupportsBean.setResidentName(name.getText().toString());

                if (!id.getText().toString().equals("")) {
                    subsistenceSupportsBean.setResidentId(Integer.parseInt(id.getText().toString()));
                }

                LinearLayout linearLayout2 = (LinearLayout) layouts.getChildAt(2);
                TextView sex = (TextView) linearLayout2.getChildAt(1);
                if (!sex.getText().toString().equals("")) {
                    subsistenceSupportsBean.setSex(sex.getTag().toString());
                }
                LinearLayout linearLayout3 = (LinearLayout) layouts.getChildAt(3);
                EditText monthIncome = (EditText) linearLayout3.getChildAt(1);
                subsistenceSupportsBean.setMonthIncome(monthIncome.getText().toString());

                LinearLayout linearLayout4 = (LinearLayout) layouts.getChildAt(4);
                EditText supportPeopleName = (EditText) linearLayout4.getChildAt(1);
                subsistenceSupportsBean.setSupportPeopleName(supportPeopleName.getText().toString());

                LinearLayout linearLayout5 = (LinearLayout) layouts.getChildAt(5);
                TextView supportPeopleRelation = (TextView) linearLayout5.getChildAt(1);


                if (!supportPeopleRelation.getText().toString().equals("")) {
                    // The relation tag is parsed to int; an empty label means no relation is sent.
                    subsistenceSupportsBean.setSupportPeopleRelation(Integer.parseInt(supportPeopleRelation.getTag().toString()));
                }

                LinearLayout linearLayout6 = (LinearLayout) layouts.getChildAt(6);
                EditText supportMonth = (EditText) linearLayout6.getChildAt(1);

                subsistenceSupportsBean.setSupportMonth(supportMonth.getText().toString());

                subsistenceSupportsBeans.add(subsistenceSupportsBean);

            }
        }


        // Top-level text fields are copied as typed, so empty fields are sent as empty strings.
        addSubsistenceBean.setResidentName(subItem1.getText().toString());
        addSubsistenceBean.setIdNumber(subItem2.getText().toString());//id
        addSubsistenceBean.setPhone(subItem3.getText().toString());

        addSubsistenceBean.setEletricityNumber(subItem7.getText().toString());//codeNumber
        addSubsistenceBean.setDifficultyOtherReason(subItem9.getText().toString());//otherReason
        addSubsistenceBean.setDetail(subItem11.getText().toString());//processingOpinion
        addSubsistenceBean.setSupportPeopleName(subItem13.getText().toString());
        // An empty supporter count leaves the bean's count as it was; any other text is parsed as
        // an int.
        if (!subItem14.getText().toString().equals("")) {
            addSubsistenceBean.setSupportPeopleCount(Integer.parseInt(subItem14.getText().toString()));
        }

        addSubsistenceBean.setFamilyMoney(subItem15.getText().toString());//familyTotalIncome
        addSubsistenceBean.setPeoplePerMoney(subItem16.getText().toString());
        addSubsistenceBean.setPublicTime(subItem18.getText().toString());
        addSubsistenceBean.setJoinTime(subItem19.getText().toString());
        addSubsistenceBean.setSubsistenceFamilyList(subsistenceFamilyListBeans);
        addSubsistenceBean.setSubsistenceSupports(subsistenceSupportsBeans);
        // Grid of the first cached grid, set in initData.
        addSubsistenceBean.setGridId(gridId);

        // 0 means no applicant was picked from a lookup, so the resident id is sent as null.
        if (residentId == 0) {
            addSubsistenceBean.setResidentId(null);
        } else {
            addSubsistenceBean.setResidentId(residentId);
        }

    }

    /*
     * 选择列表dialog
     * */
    public void showDilog(EditText view, List<SelectBean> list, int position) {
        // Picker for a top-level field: the label goes into the field and the option id into
        // addSubsistenceBean. Codes 1 to 5 select support type, health status, difficulty reason,
        // difficulty degree and investigation result in that order; any other code sets only the
        // text.
        SlideDialogs slideDialog = new SlideDialogs(AddSubsistenceActivity.this, list, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                view.setText(selectBean.getName());
                switch (position) {

                    case 1:
                        addSubsistenceBean.setSupportType(selectBean.getId());
                        break;
                    case 2:
                        addSubsistenceBean.setHealthyStatus(selectBean.getId());
                        break;
                    case 3:
                        addSubsistenceBean.setDifficultyReason(selectBean.getId());

                        break;
                    case 4:
                        addSubsistenceBean.setDifficultyDegree(selectBean.getId());
                        break;
                    case 5:
                        addSubsistenceBean.setInvestigationResult(selectBean.getId());
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog.show();
    }

    public void showDilog2(EditText view, List<SelectBean> list, int position) {
        // Picker for row fields: the label becomes the text, and the option id, as a string,
        // becomes the tag that saveFamily, saveSupport and saveData read.
        SlideDialogs slideDialog = new SlideDialogs(AddSubsistenceActivity.this, list, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                view.setText(selectBean.getName());
                view.setTag(selectBean.getId()+"");
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog.show();
    }

    /*
    打开户主筛选列表
     */
    public void showResidentDilog(List<SelectBean> list) {
        // Stored in the field so that getResident can dismiss it when a newer result arrives.
        slideDialog = new SlideDialogs(AddSubsistenceActivity.this, list, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                // The picked id becomes the applicant's resident id, which saveData later sends.
                residentId = selectBean.getId();
                name = selectBean.getName();

                subItem1.setText(selectBean.getName());

                // The picked resident's id number and phone are copied from the kept response by
                // matching the resident id.
                for (ResidentBean.DataBean.RowsBean bean : residentBean.getData().getRows()) {
                    if (bean.getResidentId() == selectBean.getId()) {
                        subItem2.setText(bean.getIdNumber());
                        subItem3.setText(bean.getPhone());

                    }
                }

                Toast.makeText(getApplication(), selectBean.getName(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog.show();
    }

    /*
    打开家属筛选列表
     */
    public void showResidentDilog2(List<SelectBean> list, EditText editText, TextView editText2, TextView sex1, TextView age1, TextView education1) {
        // Fills a family row from the picked resident: name, hidden resident id, sex, age and
        // education.
        slideDialog2 = new SlideDialogs(AddSubsistenceActivity.this, list, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                editText.setText(selectBean.getName());
                familyName = selectBean.getName();
                // The hidden id text is what the harvest parses into the member's resident id.
                editText2.setText(selectBean.getId() + "");

                for (ResidentBean.DataBean.RowsBean bean : residentBean.getData().getRows()) {
                    if (bean.getResidentId() == selectBean.getId()) {
                        sex1.setText("0".equals(bean.getSex()) ? "男" : "女");
                        sex1.setTag(bean.getSex());
                        // Age is computed from the resident's ID number rather than taken from the
                        // response.
                        age1.setText("" + IdCardNumberMethod.getAgeForIdcard(bean.getIdNumber()));
                        // A null education code leaves an empty tag. It also gives an empty label,
                        // because the code becomes the text "null" for the lookup.
                        education1.setTag(bean.getEducation() == null?"": bean.getEducation()+"");
                        education1.setText(getEducationTypeLabel(bean.getEducation()+""));
                    }
                }

            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog2.show();
    }

    /*
    打开赡(抚、扶)养人筛选列表
     */
    public void showResidentDilog3(List<SelectBean> list, TextView id, EditText name, TextView sex1) {
        // Fills a supporter row with the picked name, resident id and sex; no age or education is
        // filled for supporters.
        slideDialog3 = new SlideDialogs(AddSubsistenceActivity.this, list, false, false);
        slideDialog3.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                dependantName = selectBean.getName();
                name.setText(selectBean.getName());
                id.setText(selectBean.getId() + "");

                for (ResidentBean.DataBean.RowsBean bean : residentBean.getData().getRows()) {
                    if (bean.getResidentId() == selectBean.getId()) {
                        sex1.setText("0".equals(bean.getSex()) ? "男" : "女");
                        sex1.setTag(bean.getSex());

                    }
                }

            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog3.show();
    }

    /*

    时间选择器
     */
    public void getTimePicker(EditText editText) {

        // Date picker that shows only year, month and day. The chosen date is written as
        // yyyy-MM-dd into the given field, which saveData later sends as text.
        TimePickerView pvTime = new TimePickerBuilder(AddSubsistenceActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
//选中事件回调
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String time = format.format(date);
                editText.setText(time);
            }

        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.GRAY)
                .setTitleBgColor(Color.WHITE)
                .build();
        pvTime.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int id = group.getId();
        if (id == R.id.sub_radio_1) {
            addSubsistenceBean.setIsRecord("Y");
        } else if (id == R.id.sub_radio_2) {
            addSubsistenceBean.setIsRecord("N");
        } else if (id == R.id.sub_radio_3) {
            addSubsistenceBean.setIsSupportTarget("Y");
        } else if (id == R.id.sub_radio_4) {
            addSubsistenceBean.setIsSupportTarget("N");
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
