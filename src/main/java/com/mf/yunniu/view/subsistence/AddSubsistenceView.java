/*
 * Builds and edits one subsistence check record as a form: radio pairs, dictionary pickers, date
 * pickers, free-text fields and two growable lists of people (household members and supporters not
 * living with the household), each shown in its own RecyclerView. The presenter loads the
 * dictionaries. Each reply rebuilds the picker options, turns the record's stored codes into
 * labels, and rebinds the person rows once the dictionaries those rows need are present. Each
 * bound row registers its root layout. saveFamily and saveSupports read the rows back from those
 * layouts by child position into fresh beans. saveData first sends delete requests for removed
 * stored rows, then copies every field into the record it returns. The host is told of close and
 * submit through the inherited listener.
 */
package com.mf.yunniu.view.subsistence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.subsistence.AddSubsistenceViewBean;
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
import com.mf.yunniu.view.focus.AddFocusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 低保核查
 */
public class AddSubsistenceView extends AddFocusView implements AddSubsistenceContract.IAddSubsistenceView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    SlideDialogs slideDialog;
    /**
     * Holds the most recent resident picker opened from a household row, so that a new search
     * reply can dismiss it if it is still showing before opening the next one.
     */
    SlideDialogs slideDialog2;
    /**
     * Same as slideDialog2, but for the resident picker opened from a supporter row.
     */
    SlideDialogs slideDialog3;
    /**
     * Picker options built from dictionary replies. Each SelectBean pairs a dictionary label with
     * its value parsed to int, and a picked option's id is written back as a string code.
     */
    List<SelectBean> supportTypeList = new ArrayList<>();
    List<SelectBean> healthyTypeList = new ArrayList<>();
    List<SelectBean> difficultyReasonList = new ArrayList<>();
    List<SelectBean> difficultyDegreeList = new ArrayList<>();
    List<SelectBean> investigationResultList = new ArrayList<>();
    List<SelectBean> relationshipList = new ArrayList<>();
    List<SelectBean> employmentStatusList = new ArrayList<>();
    /**
     * Education dictionary entries are kept whole so getEducationTypeLabel can map a stored code
     * to its label. The list is replaced, not refilled, when the reply arrives.
     */
    List<EducationBean.DataBean> educationTypeList = new ArrayList<>();
    /**
     * Grid ids that limit resident searches. The list is empty until onAttachedToWindow finds a
     * cached cascade config, and the same list is passed to both row search calls.
     */
    List<Integer> gridIds = new ArrayList<>();//查询范围

    /**
     * Name of the last resident chosen in a household row's picker; it is only written in this
     * class.
     */
    String familyName = "";
    /**
     * Name and id of the last resident chosen in a supporter row's picker; both are only written
     * in this class.
     */
    String dependantName = "";
    String dependantId = "";
    /**
     * Last resident search reply. Both resident pickers look up the chosen id in this object's
     * rows when an option is picked, so they read whichever reply was stored most recently.
     */
    ResidentBean residentBean = new ResidentBean();
    List<SelectBean> residentList = new ArrayList<>();
    /**
     * Backing list of the household-member adapter. It is rebuilt from the on-screen rows by
     * saveFamily and refilled from the record by setData and the dictionary replies.
     */
    private List<AddSubsistenceViewBean.SubsistenceFamilyListBean> mJobList1 = new ArrayList<>();
    /**
     * Backing list of the supporter adapter, kept in step with the on-screen rows by saveSupports.
     */
    private List<AddSubsistenceViewBean.SubsistenceSupportsBean> mJobList2 = new ArrayList<>();
    /**
     * Root layouts of the bound household rows, in the order they were first bound, added by
     * convert; saveFamily reads values only from the layouts in this list. It is cleared every
     * time the backing list is reset, so the following rebind registers the current rows afresh.
     */
    List<LinearLayout> relativeLayouts1 = new ArrayList<>();
    /**
     * Same registry for supporter rows, read by saveSupports.
     */
    List<LinearLayout> relativeLayouts2 = new ArrayList<>();
    /**
     * The record being edited. Radio listeners and showDilog write codes into it straight away,
     * setData replaces it, and saveData copies the text fields and row lists into it.
     */
    AddSubsistenceViewBean addSubsistenceBean = new AddSubsistenceViewBean();
    /**
     * Scratch lists that saveFamily and saveSupports rebuild from the row layouts. saveData
     * attaches them to the record.
     */
    List<AddSubsistenceViewBean.SubsistenceFamilyListBean> subsistenceFamilyListBeans = new ArrayList<>();
    List<AddSubsistenceViewBean.SubsistenceSupportsBean> subsistenceSupportsBeans = new ArrayList<>();
    /**
     * Relationship dictionary entries used by both adapters to turn a stored code into a label and
     * a tag. The household list waits for both this list and healthyStatusList before rebinding.
     */
    List<RelationshipBean.DataBean> relationshipDicts = new ArrayList<>();//家庭关系
    List<HealthyTypeBean.DataBean> healthyStatusList = new ArrayList<>();
    /**
     * Ids of stored rows removed on screen. saveData sends a delete request for each one and then
     * empties the list, so a second save does not resend them.
     */
    List<Integer> delFamily = new ArrayList<>();
    List<Integer> delSupports = new ArrayList<>();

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
    //核查情况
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
    private TextView addFamily;//共同生活家庭成员
    private RecyclerView recyclerview2;
    private TextView addDependant;//非共同生活的赡(抚、扶)养人
    private Button subAdd;
    private ImageView ivClose;

    AddSubsistenceContract.AddSubsistencePresenter mPresenter;

    public AddSubsistenceView(Context context) {
        super(context);
        // The presenter is attached before anything else, because the getType call below sends its
        // replies back to this view.
        mPresenter = new AddSubsistenceContract.AddSubsistencePresenter();
        mPresenter.attachView(this);
        View rootView = LayoutInflater.from(context).inflate(
                R.layout.view_add_subsistence, this);
        radios1 = rootView.findViewById(R.id.radios_1);
        subRadio1 = rootView.findViewById(R.id.sub_radio_1);
        subRadio2 = rootView.findViewById(R.id.sub_radio_2);

        subItem5 = rootView.findViewById(R.id.sub_item_5);
        subItem6 = rootView.findViewById(R.id.sub_item6);
        subItem7 = rootView.findViewById(R.id.sub_item7);
        subItem8 = rootView.findViewById(R.id.sub_item8);
        subItem9 = rootView.findViewById(R.id.sub_item9);
        subItem10 = rootView.findViewById(R.id.sub_item10);
        subItem11 = rootView.findViewById(R.id.sub_item11);

        radios2 = rootView.findViewById(R.id.radios_2);
        subRadio3 = rootView.findViewById(R.id.sub_radio_3);
        subRadio4 = rootView.findViewById(R.id.sub_radio_4);

        subItem13 = rootView.findViewById(R.id.sub_item13);//姓名
        subItem14 = rootView.findViewById(R.id.sub_item14);//人数
        subItem15 = rootView.findViewById(R.id.sub_item15);//家庭
        subItem16 = rootView.findViewById(R.id.sub_item16);//人均
        subItem17 = rootView.findViewById(R.id.sub_item17);//核查结果
        subItem18 = rootView.findViewById(R.id.sub_item18);//公示
        subItem19 = rootView.findViewById(R.id.sub_item19);//纳入时间

        recyclerview1 = rootView.findViewById(R.id.recyclerview1);
        addFamily = rootView.findViewById(R.id.add_family);

        recyclerview2 = rootView.findViewById(R.id.recyclerview2);
        addDependant = rootView.findViewById(R.id.add_dependant);

        subAdd = rootView.findViewById(R.id.sub_add);
        ivClose = rootView.findViewById(R.id.btn_close);
        subAdd.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        subItem5.setOnClickListener(this);
        subItem6.setOnClickListener(this);
        subItem8.setOnClickListener(this);
        subItem10.setOnClickListener(this);
        subItem17.setOnClickListener(this);
        subItem18.setOnClickListener(this);
        subItem19.setOnClickListener(this);
        addFamily.setOnClickListener(this);
        addDependant.setOnClickListener(this);

        // The adapters must exist before getType runs, since the dictionary replies call
        // notifyDataSetChanged on them.
        baseQuickAdapter1 = Adapter1();
        recyclerview1.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview1.setAdapter(baseQuickAdapter1);

        baseQuickAdapter2 = Adapter2();
        recyclerview2.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview2.setAdapter(baseQuickAdapter2);

        // Requests every dictionary. Each reply arrives in one of the get... callbacks below, and
        // the replies may come in any order.
        mPresenter.getType();

        // Reads the checked button's text: "是" stores isRecord "Y", and any other text stores "N".
        radios1.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = findViewById(group.getCheckedRadioButtonId());
            CharSequence text = rb.getText();
            if (text.equals("是")) {
                addSubsistenceBean.setIsRecord("Y");
            } else {
                addSubsistenceBean.setIsRecord("N");
            }
        });
        // Checking the first button fires the listener above, so a new form starts with isRecord
        // "Y". No button in radios2 is checked here, so isSupportTarget stays as the bean holds it
        // until the user picks one or setData runs.
        subRadio1.setChecked(true);

        radios2.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = findViewById(group.getCheckedRadioButtonId());
            CharSequence text = rb.getText();
            if (text.equals("是")) {
                addSubsistenceBean.setIsSupportTarget("Y");
            } else {
                addSubsistenceBean.setIsSupportTarget("N");
            }
        });
    }

    /**
     * Created by Adapter1 and Adapter2 in the constructor. setData, the dictionary replies and the
     * row delete buttons refresh them.
     */
    BaseQuickAdapter baseQuickAdapter1;
    BaseQuickAdapter baseQuickAdapter2;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reads the cached cascade config JSON stored under "cascadeBean". When it is present, its
        // grid ids replace the search scope; when it is empty, the earlier list stays.
        String configCacheJson = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(configCacheJson)) {
            CascadeBean cascadeBean = new Gson().fromJson(configCacheJson, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
    }

    @Override
    public Object getData() {
        return addSubsistenceBean;
    }

    @Override
    public void dispatch() {
        // Detaches the presenter so later replies are not delivered to this view.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void setJsonData(String json) {
        Gson gson = new Gson();
        AddSubsistenceViewBean detail = gson.fromJson(json, AddSubsistenceViewBean.class);
        setData(detail);
    }

    BaseBean baseBean;

    @Override
    public void setData(Object data) {
        if (!(data instanceof AddSubsistenceViewBean)) {
            return;
        }
        addSubsistenceBean = (AddSubsistenceViewBean) data;
        if (addSubsistenceBean.getIsRecord() != null && addSubsistenceBean.getIsRecord().equals("Y")) {
            subRadio1.setChecked(true);
            subRadio2.setChecked(false);
        } else {
            subRadio2.setChecked(true);
            subRadio1.setChecked(false);
        }
        subItem7.setText(addSubsistenceBean.getEletricityNumber());
        subItem9.setText(addSubsistenceBean.getDifficultyOtherReason());
        subItem11.setText(addSubsistenceBean.getDetail());

        if (addSubsistenceBean.getIsSupportTarget() != null && addSubsistenceBean.getIsSupportTarget().equals("Y")) {
            subRadio3.setChecked(true);
            subRadio4.setChecked(false);
        } else {
            subRadio4.setChecked(true);
            subRadio3.setChecked(false);
        }
        subItem13.setText(addSubsistenceBean.getSupportPeopleName());
        // The count is joined with an empty string to turn it into text for the field.
        subItem14.setText(addSubsistenceBean.getSupportPeopleCount() + "");
        subItem15.setText(addSubsistenceBean.getFamilyMoney());
        subItem16.setText(addSubsistenceBean.getPeoplePerMoney());
        subItem18.setText(addSubsistenceBean.getPublicTime());
        subItem19.setText(addSubsistenceBean.getJoinTime());

        mJobList1.clear();
        mJobList1.addAll(addSubsistenceBean.getSubsistenceFamilyList());
        mJobList2.clear();
        mJobList2.addAll(addSubsistenceBean.getSubsistenceSupports());
        // The layout registries are emptied so that the rebind below registers the rows for the
        // new lists, instead of keeping layouts bound to the old ones.
        relativeLayouts1.clear();
        relativeLayouts2.clear();
        baseQuickAdapter1.notifyDataSetChanged();
        baseQuickAdapter2.notifyDataSetChanged();
        // Asked again so the picker labels follow this bean's codes when the first replies came
        // before setData.
        mPresenter.getType();
    }

    /**
     * Binds household-member rows. Each row shows stored data read-only when it has a server id,
     * and is editable when it was added in this form.
     */
    protected BaseQuickAdapter Adapter1() {
        return new BaseQuickAdapter<AddSubsistenceViewBean.SubsistenceFamilyListBean, BaseViewHolder>(R.layout.item_sub_family, mJobList1) {
            @Override
            public int getItemViewType(int position) {
                // Giving every position its own view type means a holder is never recycled into a
                // different position. Each layout in relativeLayouts1 therefore stays tied to one
                // row.
                return position;
            }

            @SuppressLint({"NewApi", "SetTextI18n"})
            @Override
            protected void convert(@NonNull BaseViewHolder helper, final AddSubsistenceViewBean.SubsistenceFamilyListBean item) {
                // The holder position numbers the title from one: position 0 shows member 1.
                final int itemViewType = helper.getPosition();
                helper.setText(R.id.item_title, "共同生活家庭成员 " + (itemViewType + 1));
                helper.setText(R.id.item_title, "共同生活家庭成员 " + (itemViewType + 1));
                helper.setText(R.id.sub_family_text1, item.getResidentName());
                if (item.getResidentId() != null) {
                    helper.setText(R.id.sub_family_text1_id, item.getResidentId() + "");
                } else {
                    helper.setText(R.id.sub_family_text1_id, "");
                }
                // Hidden field carrying the stored row id. saveFamily parses it back so a saved
                // row keeps its id, and it is empty for rows added here.
                helper.setText(R.id.item_delete_id, item.getId() == null ? "" : item.getId().toString());
                // Sex code "0" shows 男 and "1" shows 女. Any other code clears the field.
                if (item.getSex() != null && item.getSex().equals("0")) {
                    helper.setText(R.id.sub_family_text2, "男");
                    helper.setTag(R.id.sub_family_text2, item.getSex());
                } else if (item.getSex() != null && item.getSex().equals("1")) {
                    helper.setText(R.id.sub_family_text2, "女");
                    helper.setTag(R.id.sub_family_text2, item.getSex());
                } else {
                    helper.setText(R.id.sub_family_text2, "");
                    helper.setTag(R.id.sub_family_text2, null);
                }
                // An age of zero or less leaves the field blank, and saveFamily then leaves the
                // age unset.
                if (item.getAge() > 0) {
                    helper.setText(R.id.sub_family_text3, item.getAge() + "");
                } else {
                    helper.setText(R.id.sub_family_text3, "");
                }
                // Relationship codes are compared as strings, for example code 3 matches
                // dictionary value "3". The tag keeps the code for saveFamily, and with no match
                // the field is left unchanged.
                for (RelationshipBean.DataBean bean : relationshipDicts) {
                    if (bean.getDictValue().equals(item.getRelationship() + "")) {
                        helper.setText(R.id.sub_family_text4, bean.getDictLabel());
                        helper.setTag(R.id.sub_family_text4, bean.getDictValue());
                    }
                }
                // Same string match against the health dictionary, setting the label as text and
                // the code as tag.
                for (HealthyTypeBean.DataBean bean : healthyStatusList) {
                    if (bean.getDictValue().equals(item.getHealthyStatus() + "")) {
                        helper.setText(R.id.sub_family_text5, bean.getDictLabel());
                        helper.setTag(R.id.sub_family_text5, bean.getDictValue());
                    }
                }
                // Shows the label for the stored education code and keeps the raw code as the tag
                // that saveFamily writes back.
                helper.setText(R.id.sub_family_text6, getEducationTypeLabel(item.getEducation()));
                helper.setTag(R.id.sub_family_text6, item.getEducation());
                // Matches the work status against each option id as text, for example id 2 against
                // "2". Until the employment reply has filled the list, nothing is shown.
                for (SelectBean bean : employmentStatusList) {
                    if (item.getWorkStatus() != null && item.getWorkStatus().equals(bean.getId() + "")) {
                        helper.setTag(R.id.sub_family_text7, item.getWorkStatus());
                        helper.setText(R.id.sub_family_text7, bean.getName());
                    }
                }
                //设置是否可以编辑
                EditText sub_family_text1 = helper.getView(R.id.sub_family_text1);
                TextView sub_family_text1_id = helper.getView(R.id.sub_family_text1_id);
                TextView sub_family_text2 = helper.getView(R.id.sub_family_text2);
                TextView sub_family_text3 = helper.getView(R.id.sub_family_text3);
                TextView sub_family_text6 = helper.getView(R.id.sub_family_text6);
                EditText sub_family_text4 = helper.getView(R.id.sub_family_text4);
                EditText sub_family_text5 = helper.getView(R.id.sub_family_text5);
                EditText sub_family_text7 = helper.getView(R.id.sub_family_text7);
                // Rows with a server id are locked: the name and picker fields are disabled, and
                // hints, underline backgrounds and arrow icons are removed. Rows with no id keep
                // all of them.
                boolean editable = item.getId() == null;
                Drawable drawable = getContext().getDrawable(R.drawable.dark_2_shape_corner);
                Drawable drawable1 = getContext().getDrawable(R.drawable.bottom_line);
                Drawable drawable2 = getContext().getDrawable(R.mipmap.icon_picture_right);
                sub_family_text1.setEnabled(editable);
                sub_family_text1.setHint(editable ? "请输入姓名" : "");
                sub_family_text1.setBackground(editable ? drawable1 : null);
                sub_family_text1.setCompoundDrawables(null, null, editable ? drawable2 : null, null);
                sub_family_text2.setBackground(editable ? drawable : null);
                sub_family_text3.setBackground(editable ? drawable : null);
                sub_family_text6.setBackground(editable ? drawable : null);
                sub_family_text4.setHint(editable ? "请选择与申请人关系" : "");
                sub_family_text4.setEnabled(editable);
                sub_family_text4.setBackground(editable ? drawable1 : null);
                sub_family_text4.setCompoundDrawables(null, null, editable ? drawable2 : null, null);
                sub_family_text5.setHint(editable ? "请选择健康状况" : "");
                sub_family_text5.setEnabled(editable);
                sub_family_text5.setBackground(editable ? drawable1 : null);
                sub_family_text5.setCompoundDrawables(null, null, editable ? drawable2 : null, null);
                sub_family_text7.setHint(editable ? "请选择就业情况" : "");
                sub_family_text7.setEnabled(editable);
                sub_family_text7.setBackground(!editable ? null : drawable1);
                sub_family_text7.setCompoundDrawables(null, null, !editable ? null : drawable2, null);
                // Registers this row's root layout once. The contains check stops a rebind of the
                // same holder from adding it twice.
                LinearLayout layout = helper.getView(R.id.itemLayout);
                if (!relativeLayouts1.contains(layout)) {
                    relativeLayouts1.add(layout);
                }
                // Before removing the row, saveFamily copies every registered row's on-screen
                // values into mJobList1, so unsaved edits in the other rows survive the full
                // rebind. A stored row's id is queued in delFamily for saveData to delete.
                helper.getView(R.id.item_delete).setOnClickListener(view -> {
                    saveFamily();
                    mJobList1.remove(helper.getPosition());
                    relativeLayouts1.clear();
                    baseQuickAdapter1.notifyDataSetChanged();
                    if (item.getId() != null) {
                        delFamily.add(item.getId());
                    }
                });
                // Enter released in the name field starts a resident search by the typed name
                // within gridIds. The row's views travel with the request so the reply fills this
                // row. Returning false lets the key event continue to the field.
                sub_family_text1.setOnKeyListener((view, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        mPresenter.getResident2(sub_family_text1.getText().toString(), gridIds, sub_family_text1, sub_family_text1_id, sub_family_text2, sub_family_text3, sub_family_text6);
                    }
                    return false;
                });
                // These pickers put the chosen label in the field and the option id as its tag.
                // saveFamily reads the tag as the code.
                sub_family_text4.setOnClickListener(v -> {
                    showDilog2(sub_family_text4, relationshipList);
                });
                sub_family_text5.setOnClickListener(v -> {
                    showDilog2(sub_family_text5, healthyTypeList);
                });
                sub_family_text7.setOnClickListener(v -> {
                    showDilog2(sub_family_text7, employmentStatusList);
                });
            }
        };
    }

    /**
     * Binds supporter rows. It follows the same locking, registering and delete rules as Adapter1,
     * with fewer picker fields.
     */
    protected BaseQuickAdapter Adapter2() {
        return new BaseQuickAdapter<AddSubsistenceViewBean.SubsistenceSupportsBean, BaseViewHolder>(R.layout.item_sub_dependant, mJobList2) {
            @Override
            public int getItemViewType(int position) {
                // One view type per position, as in Adapter1, keeps each registered layout tied to
                // a single row.
                return position;
            }

            @SuppressLint({"NewApi", "SetTextI18n"})
            @Override
            protected void convert(@NonNull BaseViewHolder helper, final AddSubsistenceViewBean.SubsistenceSupportsBean item) {
                final int itemViewType = helper.getPosition();
                helper.setText(R.id.item_title, "非共同生活的赡(抚、扶) 养人  " + (itemViewType + 1));
                helper.setText(R.id.item_title, "非共同生活的赡(抚、扶) 养人  " + (itemViewType + 1));
                helper.setText(R.id.item_delete_id, item.getId() == null ? "" : item.getId().toString());
                helper.setText(R.id.sub_dependant_text1, item.getResidentName());
                if (item.getResidentId() != null) {
                    helper.setText(R.id.sub_dependant_text1_id, item.getResidentId() + "");
                } else {
                    helper.setText(R.id.sub_dependant_text1_id, "");
                }
                // Any sex code other than "0", including an empty one, shows 女 here. Only a null
                // code clears the field.
                if (item.getSex() != null) {
                    helper.setText(R.id.sub_dependant_text2, "0".equals(item.getSex()) ? "男" : "女");
                    helper.setTag(R.id.sub_dependant_text2, item.getSex());
                } else {
                    helper.setText(R.id.sub_dependant_text2, "");
                    helper.setTag(R.id.sub_dependant_text2, null);
                }
                // Monthly income, the supported person's name and the monthly support are shown as
                // the stored strings.
                helper.setText(R.id.sub_dependant_text3, item.getMonthIncome());
                helper.setText(R.id.sub_dependant_text4, item.getSupportPeopleName());//被赡养人姓名
                for (RelationshipBean.DataBean bean : relationshipDicts) {
                    if (bean.getDictValue().equals(item.getSupportPeopleRelation() + "")) {
                        helper.setText(R.id.sub_dependant_text5, bean.getDictLabel());
                        helper.setTag(R.id.sub_dependant_text5, bean.getDictValue());
                    }
                }
                helper.setText(R.id.sub_dependant_text6, item.getSupportMonth());

                LinearLayout layout = helper.getView(R.id.itemLayout);
                if (!relativeLayouts2.contains(layout)) {
                    relativeLayouts2.add(layout);
                }
                // Same delete sequence as for household rows: copy the on-screen values, remove
                // the row, clear the registry, rebind, and queue a stored id in delSupports.
                helper.getView(R.id.item_delete).setOnClickListener(view -> {
                    saveSupports();
                    mJobList2.remove(helper.getPosition());
                    relativeLayouts2.clear();
                    baseQuickAdapter2.notifyDataSetChanged();
                    if (item.getId() != null) {
                        delSupports.add(item.getId());
                    }
                });
                EditText sub_family_text1 = helper.getView(R.id.sub_dependant_text1);
                TextView tv_1 = helper.getView(R.id.sub_dependant_text2);
                TextView sub_family_text1_id = helper.getView(R.id.sub_dependant_text1_id);
                EditText sub_family_text3 = helper.getView(R.id.sub_dependant_text3);
                EditText sub_family_text4 = helper.getView(R.id.sub_dependant_text4);
                EditText sub_family_text5 = helper.getView(R.id.sub_dependant_text5);
                EditText sub_family_text6 = helper.getView(R.id.sub_dependant_text6);
                boolean editable = item.getId() == null;
                Drawable drawable = getContext().getDrawable(R.drawable.dark_2_shape_corner);
                Drawable drawable1 = getContext().getDrawable(R.drawable.bottom_line);
                Drawable drawable2 = getContext().getDrawable(R.mipmap.icon_picture_right);
                sub_family_text1.setEnabled(editable);
                sub_family_text1.setHint(editable ? "请输入姓名" : "");
                sub_family_text1.setBackground(editable ? drawable1 : null);
                sub_family_text1.setCompoundDrawables(null, null, !editable ? null : drawable2, null);
                tv_1.setBackground(!editable ? null : drawable);
                sub_family_text3.setEnabled(editable);
                sub_family_text3.setHint(editable ? "请输入月收入(元)" : "");
                sub_family_text3.setBackground(editable ? drawable1 : null);
                sub_family_text4.setEnabled(editable);
                sub_family_text4.setHint(editable ? "请输入被赡(抚、扶)养人姓名" : "");
                sub_family_text4.setBackground(editable ? drawable1 : null);
                sub_family_text5.setEnabled(editable);
                sub_family_text5.setHint(editable ? "请选择赡(抚、扶)养人关系" : "");
                sub_family_text5.setBackground(editable ? drawable1 : null);
                // The relation field shows no arrow icon in any state, but while enabled a click
                // still opens the relationship picker below.
                sub_family_text5.setCompoundDrawables(null, null, null, null);
                sub_family_text6.setEnabled(editable);
                sub_family_text6.setHint(editable ? "请输入赡(抚、扶)养费支出(元/月)" : "");
                sub_family_text6.setBackground(!editable ? null : drawable1);
                // Enter released in the name field searches residents. The reply fills the name,
                // the hidden id and the sex of this row.
                sub_family_text1.setOnKeyListener((view, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        mPresenter.getResident3(sub_family_text1.getText().toString(), gridIds, sub_family_text1, tv_1, sub_family_text1_id);
                    }
                    return false;
                });
                sub_family_text5.setOnClickListener(view -> {
                    showDilog2(sub_family_text5, relationshipList);
                });
            }
        };
    }

    @Override
    public void getWallPaperFailed(Throwable e) {
    }

    @Override
    public void getResult(BaseResponse user) {
        user.getCode();
    }

    @Override
    public void getResult1(BaseResponse user) {
        user.getCode();
    }

    @Override
    public void getSupportType(SupportTypeBean bean) {
        supportTypeList.clear();
        for (SupportTypeBean.DataBean dataBean : bean.getData()) {
            if (dataBean.getDictValue().equals(addSubsistenceBean.getSupportType() + "")) {
                subItem5.setText(dataBean.getDictLabel());
                addSubsistenceBean.setSupportType(dataBean.getDictValue());
            }
            supportTypeList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getHealthyType(HealthyTypeBean bean) {
        // The raw entries are kept for the row label lookups, and the options and subItem6 label
        // are filled like the support type.
        healthyStatusList.clear();
        healthyStatusList.addAll(bean.getData());
        healthyTypeList.clear();
        for (HealthyTypeBean.DataBean dataBean : bean.getData()) {
            if (dataBean.getDictValue().equals(addSubsistenceBean.getHealthyStatus() + "")) {
                subItem6.setText(dataBean.getDictLabel());
                addSubsistenceBean.setHealthyStatus(dataBean.getDictValue());
            }
            healthyTypeList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
        // Household rows need both the health and the relationship dictionaries for their labels.
        // Whichever of the two replies arrives second reloads the rows from the record, with the
        // layout registry cleared first.
        if (healthyStatusList.size() > 0 && relationshipDicts.size() > 0) {
            //显示共同生活家庭成员
            if (addSubsistenceBean != null && addSubsistenceBean.getSubsistenceFamilyList() != null) {
                mJobList1.clear();
                relativeLayouts1.clear();
                mJobList1.addAll(addSubsistenceBean.getSubsistenceFamilyList());
                baseQuickAdapter1.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the label of the health entry whose value equals the code. It returns "" for an
     * empty code or when no entry matches.
     */
    private String getHealthyTypeLabel(String code) {
        if (StringUtils.isEmpty(code)) {
            return "";
        }
        for (HealthyTypeBean.DataBean bean : healthyStatusList) {
            if (bean.getDictValue().equals(code)) {
                return bean.getDictLabel();
            }
        }
        return "";
    }

    @Override
    public void getDifficultyReason(DifficultyReasonBean bean) {
        difficultyReasonList.clear();
        for (DifficultyReasonBean.DataBean dataBean : bean.getData()) {
            if (dataBean.getDictValue().equals(addSubsistenceBean.getDifficultyReason() + "")) {
                subItem8.setText(dataBean.getDictLabel());
                addSubsistenceBean.setDifficultyReason(dataBean.getDictValue());
            } else {
                // The entry labelled 因病 is shown and stored as the default when no value is
                // stored yet.
                if (StringUtils.isEmpty(addSubsistenceBean.getDifficultyReason()) && (dataBean.getDictLabel()).equals("因病")) {
                    subItem8.setText(dataBean.getDictLabel());
                    addSubsistenceBean.setDifficultyReason(dataBean.getDictValue());
                }
            }
            difficultyReasonList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getDifficultyDegree(DifficultyDegreeBean bean) {
        difficultyDegreeList.clear();
        for (DifficultyDegreeBean.DataBean dataBean : bean.getData()) {
            if (dataBean.getDictValue().equals(addSubsistenceBean.getDifficultyDegree() + "")) {
                subItem10.setText(dataBean.getDictLabel());
                addSubsistenceBean.setDifficultyDegree(dataBean.getDictValue());
            } else {
                // The entry labelled 常补 is applied as the default when no value is stored yet.
                if (StringUtils.isEmpty(addSubsistenceBean.getDifficultyDegree()) && (dataBean.getDictLabel()).equals("常补")) {
                    subItem10.setText(dataBean.getDictLabel());
                    addSubsistenceBean.setDifficultyDegree(dataBean.getDictValue());
                }
            }
            difficultyDegreeList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getInvestigationResult(InvestigationResultBean bean) {
        investigationResultList.clear();
        for (InvestigationResultBean.DataBean dataBean : bean.getData()) {
            if (dataBean.getDictValue().equals(addSubsistenceBean.getInvestigationResult() + "")) {
                subItem17.setText(dataBean.getDictLabel());
                addSubsistenceBean.setInvestigationResult(dataBean.getDictValue());
            } else {
                // The entry labelled 符合条件 is applied as the default when no value is stored
                // yet.
                if (StringUtils.isEmpty(addSubsistenceBean.getInvestigationResult()) && (dataBean.getDictLabel()).equals("符合条件")) {
                    subItem17.setText(dataBean.getDictLabel());
                    addSubsistenceBean.setInvestigationResult(dataBean.getDictValue());
                }
            }
            investigationResultList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getRelationship(RelationshipBean relationshipBean) {
        relationshipDicts.clear();
        relationshipDicts.addAll(relationshipBean.getData());
        relationshipList.clear();
        for (RelationshipBean.DataBean dataBean : relationshipBean.getData()) {
            relationshipList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
        if (relationshipDicts.size() > 0) {
            //显示抚养
            if (addSubsistenceBean != null && addSubsistenceBean.getSubsistenceSupports() != null) {
                mJobList2.clear();
                relativeLayouts2.clear();
                mJobList2.addAll(addSubsistenceBean.getSubsistenceSupports());
                baseQuickAdapter2.notifyDataSetChanged();
            }
        }
        if (relationshipDicts.size() > 0 && healthyStatusList.size() > 0) {
            //显示共同生活家庭成员
            if (addSubsistenceBean != null && addSubsistenceBean.getSubsistenceFamilyList() != null) {
                mJobList1.clear();
                relativeLayouts1.clear();
                mJobList1.addAll(addSubsistenceBean.getSubsistenceFamilyList());
                baseQuickAdapter1.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getEmploymentStatus(EmploymentStatusBean bean) {
        employmentStatusList.clear();
        for (EmploymentStatusBean.DataBean dataBean : bean.getData()) {
            employmentStatusList.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getEducation(EducationBean bean) {
        educationTypeList = bean.getData();
    }

    /**
     * Looks up a label by education code: code "3" gives the label of the entry whose value is
     * "3". An empty or unmatched code gives "".
     */
    private String getEducationTypeLabel(String code) {
        if (StringUtils.isEmpty(code)) {
            return "";
        }
        for (EducationBean.DataBean bean : educationTypeList) {
            if (bean.getDictValue().equals(code)) {
                return bean.getDictLabel();
            }
        }
        return "";
    }

    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getResident2(ResidentBean residentBean, EditText sub_family_text1, TextView id, TextView sub_family_text2, TextView sub_family_text3, TextView sub_family_text6) {
        residentList.clear();
        this.residentBean = residentBean;
        for (ResidentBean.DataBean.RowsBean dataBean : residentBean.getData().getRows()) {
            residentList.add(new SelectBean(dataBean.getName(), dataBean.getResidentId().intValue()));
        }
        if (slideDialog2 != null && slideDialog2.isShowing()) {
            slideDialog2.dismiss();
        }
        sub_family_text1.requestFocus();
        showResidentDilog2(residentList, sub_family_text1, id, sub_family_text2, sub_family_text3, sub_family_text6);
    }

    @Override
    public void getResident3(ResidentBean residentBean, EditText sub_dependant_text1, TextView sub_dependant_text2, TextView id) {
        residentList.clear();
        this.residentBean = residentBean;
        for (ResidentBean.DataBean.RowsBean dataBean : residentBean.getData().getRows()) {
            residentList.add(new SelectBean(dataBean.getName(), dataBean.getResidentId().intValue()));
        }
        if (slideDialog3 != null && slideDialog3.isShowing()) {
            slideDialog3.dismiss();
        }
        sub_dependant_text1.requestFocus();
        showResidentDilog3(residentList, id, sub_dependant_text1, sub_dependant_text2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sub_item_5) {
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
            mJobList1.add(new AddSubsistenceViewBean.SubsistenceFamilyListBean());
            baseQuickAdapter1.notifyItemInserted(mJobList1.size() - 1);
        } else if (id == R.id.add_dependant) {
            mJobList2.add(new AddSubsistenceViewBean.SubsistenceSupportsBean());
            baseQuickAdapter2.notifyItemInserted(mJobList2.size() - 1);
        } else if (id == R.id.btn_close) {
            if (null != mListener) {
                mListener.onCancel(AddSubsistenceView.this);
            }
        } else if (id == R.id.sub_add) {
            if (null != mListener) {
                mListener.onAgree(AddSubsistenceView.this);
            }
        }
    }

    @Override
    public Object saveData() {
        for (Integer delId : delFamily) {
            mPresenter.deleteFamily(delId);
        }
        delFamily.clear();
        for (Integer delId : delSupports) {
            mPresenter.deleteSupport(delId);
        }
        delSupports.clear();
        saveFamily();
        saveSupports();

        //低保电表号
        addSubsistenceBean.setEletricityNumber(subItem7.getText().toString());
        addSubsistenceBean.setDifficultyOtherReason(subItem9.getText().toString());
        addSubsistenceBean.setDetail(subItem11.getText().toString());

        addSubsistenceBean.setSupportPeopleName(subItem13.getText().toString());
        if (!subItem14.getText().toString().equals("")) {
            addSubsistenceBean.setSupportPeopleCount(Integer.parseInt(subItem14.getText().toString()));
        }
        addSubsistenceBean.setFamilyMoney(subItem15.getText().toString());
        addSubsistenceBean.setPeoplePerMoney(subItem16.getText().toString());
        addSubsistenceBean.setPublicTime(subItem18.getText().toString());
        addSubsistenceBean.setJoinTime(subItem19.getText().toString());
        addSubsistenceBean.setSubsistenceFamilyList(subsistenceFamilyListBeans);
        addSubsistenceBean.setSubsistenceSupports(subsistenceSupportsBeans);
        addSubsistenceBean.setId(null);
        return addSubsistenceBean;
    }

    /**
     * Reads each registered supporter layout by fixed child index. Child 0 is a RelativeLayout
     * whose third child holds the row id. Children 1 to 6 are LinearLayouts whose second child is
     * the field, and row 1 also has the hidden resident id as its third child. Reordering
     * item_sub_dependant makes these casts and indexes read the wrong views.
     */
    private void saveSupports() {
        subsistenceSupportsBeans.clear();
        for (LinearLayout layout : relativeLayouts2) {
            AddSubsistenceViewBean.SubsistenceSupportsBean bean = new AddSubsistenceViewBean.SubsistenceSupportsBean();
            TextView id = (TextView) ((RelativeLayout) layout.getChildAt(0)).getChildAt(2);
            if (id.getText().length() > 0) {
                bean.setId(Integer.parseInt(id.getText().toString()));
            }
            LinearLayout layout1 = (LinearLayout) layout.getChildAt(1);
            //姓名
            EditText sub_dependant_text1 = (EditText) layout1.getChildAt(1);
            TextView sub_dependant_text1_id = (TextView) layout1.getChildAt(2);
            bean.setResidentName(sub_dependant_text1.getText().toString());
            if (!sub_dependant_text1_id.getText().toString().equals("")) {
                bean.setResidentId(Integer.parseInt(sub_dependant_text1_id.getText().toString()));
            }
            LinearLayout layout2 = (LinearLayout) layout.getChildAt(2);
            //性别
            TextView sub_dependant_text2 = (TextView) layout2.getChildAt(1);
            // Sex and relation are stored from the view tag, which the pickers and the binding set
            // together with the text. The text only decides whether the field is filled.
            if (!sub_dependant_text2.getText().toString().equals("")) {
                bean.setSex(sub_dependant_text2.getTag().toString());
                bean.setText_sex(sub_dependant_text2.getText().toString());
            }
            LinearLayout layout3 = (LinearLayout) layout.getChildAt(3);
            //月收入
            EditText sub_dependant_text3 = (EditText) layout3.getChildAt(1);
            bean.setMonthIncome(sub_dependant_text3.getText().toString());
            LinearLayout layout4 = (LinearLayout) layout.getChildAt(4);
            //被赡(抚、扶)养人姓名
            EditText sub_dependant_text4 = (EditText) layout4.getChildAt(1);
            bean.setSupportPeopleName(sub_dependant_text4.getText().toString());
            LinearLayout layout5 = (LinearLayout) layout.getChildAt(5);
            //赡(抚、扶)养人关系
            TextView sub_dependant_text5 = (TextView) layout5.getChildAt(1);
            if (!sub_dependant_text5.getText().toString().equals("")) {
                bean.setSupportPeopleRelation(sub_dependant_text5.getTag().toString());
                bean.setText_supportPeopleRelation(sub_dependant_text5.getText().toString());
            }
            LinearLayout layout6 = (LinearLayout) layout.getChildAt(6);
            //赡(抚、扶)养费支出
            EditText sub_dependant_text6 = (EditText) layout6.getChildAt(1);
            bean.setSupportMonth(sub_dependant_text6.getText().toString());
            subsistenceSupportsBeans.add(bean);
        }
        // Replaces the adapter's items with the rebuilt beans, so a rebind that follows shows what
        // was on screen.
        mJobList2.clear();
        mJobList2.addAll(subsistenceSupportsBeans);
    }

    /**
     * Household counterpart of saveSupports. Here the children after the name are sex, age,
     * education, relationship, health and employment, in that order, so the view id numbers do not
     * follow the child order.
     */
    private void saveFamily() {
        subsistenceFamilyListBeans.clear();
        for (LinearLayout layout : relativeLayouts1) {
            RelativeLayout relativeLayout = (RelativeLayout) layout.getChildAt(0);
            AddSubsistenceViewBean.SubsistenceFamilyListBean bean = new AddSubsistenceViewBean.SubsistenceFamilyListBean();
            //id
            TextView delId = (TextView) relativeLayout.getChildAt(2);
            if (delId.getText().length() > 0) {
                bean.setId(Integer.parseInt(delId.getText().toString()));
            }

            LinearLayout layout1 = (LinearLayout) layout.getChildAt(1);
            //姓名
            EditText sub_family_text1 = (EditText) layout1.getChildAt(1);
            TextView sub_family_text1_id = (TextView) layout1.getChildAt(2);
            bean.setResidentName(sub_family_text1.getText().toString());
            if (!sub_family_text1_id.getText().toString().equals("")) {
                bean.setResidentId(Integer.parseInt(sub_family_text1_id.getText().toString()));
            }
            Log.d("ymrr", "saveData: " + sub_family_text1_id.getText().toString());
            LinearLayout layout2 = (LinearLayout) layout.getChildAt(2);
            //性别
            TextView sub_family_text2 = (TextView) layout2.getChildAt(1);
            if (!sub_family_text2.getText().toString().equals("")) {
                bean.setSex(sub_family_text2.getTag().toString());
                bean.setText_sex(sub_family_text2.getText().toString());
            }
            LinearLayout layout3 = (LinearLayout) layout.getChildAt(3);
            //年龄
            TextView sub_family_text3 = (TextView) layout3.getChildAt(1);
            // Age is parsed only when the field has text, so an empty field leaves the bean's age
            // unset.
            if (StringUtils.isNotEmpty(sub_family_text3.getText().toString())) {
                bean.setAge(Integer.parseInt(sub_family_text3.getText().toString()));
            }
            LinearLayout layout4 = (LinearLayout) layout.getChildAt(4);
            //文化程度
            TextView sub_family_text6 = (TextView) layout4.getChildAt(1);
            if (!sub_family_text6.getText().toString().equals("")) {
                bean.setEducation(sub_family_text6.getTag().toString());
                bean.setText_education(sub_family_text6.getText().toString());
            }
            LinearLayout layout5 = (LinearLayout) layout.getChildAt(5);
            //与申请人关系
            EditText sub_family_text4 = (EditText) layout5.getChildAt(1);
            if (!sub_family_text4.getText().toString().equals("")) {
                bean.setRelationship(sub_family_text4.getTag().toString());
                bean.setText_relationship(sub_family_text4.getText().toString());
            }
            LinearLayout layout6 = (LinearLayout) layout.getChildAt(6);
            //健康状况
            TextView sub_family_text5 = (TextView) layout6.getChildAt(1);
            if (!sub_family_text5.getText().toString().equals("")) {
                bean.setHealthyStatus(sub_family_text5.getTag().toString());
                bean.setText_healthyStatus(sub_family_text5.getText().toString());
            }
            LinearLayout layout7 = (LinearLayout) layout.getChildAt(7);
            //就业情况
            TextView sub_family_text7 = (TextView) layout7.getChildAt(1);
            if (!sub_family_text7.getText().toString().equals("")) {
                bean.setWorkStatus(sub_family_text7.getTag().toString());
                bean.setText_workStatus(sub_family_text7.getText().toString());
            }
            subsistenceFamilyListBeans.add(bean);
        }
        mJobList1.clear();
        mJobList1.addAll(subsistenceFamilyListBeans);
    }

    /**
     * Opens a new picker on every call. A choice puts its label into the field and stores the
     * option id as a string code, plus the label, into the record field chosen by type. A type
     * outside 1 to 5 changes only the field text.
     */
    public void showDilog(final EditText sub_text, final List<SelectBean> typeBeanList, final int type) {
        SlideDialogs slideDialog = new SlideDialogs(getContext(), typeBeanList, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onAgree(SelectBean typeBean) {
                sub_text.setText(typeBean.getName());
                switch (type) {
                    case 1:
                        addSubsistenceBean.setSupportType(typeBean.getId() + "");
                        addSubsistenceBean.setText_supportType(typeBean.getName());
                        break;
                    case 2:
                        addSubsistenceBean.setHealthyStatus(typeBean.getId() + "");
                        addSubsistenceBean.setText_healthyStatus(typeBean.getName());
                        break;
                    case 3:
                        addSubsistenceBean.setDifficultyReason(typeBean.getId() + "");
                        addSubsistenceBean.setText_difficultyReason(typeBean.getName());
                        break;
                    case 4:
                        addSubsistenceBean.setDifficultyDegree(typeBean.getId() + "");
                        addSubsistenceBean.setText_difficultyDegree(typeBean.getName());
                        break;
                    case 5:
                        addSubsistenceBean.setInvestigationResult(typeBean.getId() + "");
                        addSubsistenceBean.setText_investigationResult(typeBean.getName());
                }
            }
        });
        slideDialog.show();
    }

    /**
     * Used by the row pickers: the label becomes the text and the id becomes the tag. The row
     * beans change only when saveFamily or saveSupports reads that tag.
     */
    public void showDilog2(final EditText sub_text, final List<SelectBean> typeBeanList) {
        SlideDialogs slideDialog = new SlideDialogs(getContext(), typeBeanList, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onAgree(SelectBean typeBean) {
                sub_text.setText(typeBean.getName());
                sub_text.setTag(typeBean.getId() + "");
            }
        });
        slideDialog.show();
    }

    /**
     * The dialog is kept in slideDialog2 so that the next search reply can close it. Picking fills
     * the name and the hidden resident id first, then looks up the matching row in the stored
     * search reply.
     */
    public void showResidentDilog2(List<SelectBean> typeBeanList, final EditText sub_family_text1, final TextView sub_family_text1_id, final TextView sub_family_text2, final TextView sub_family_text3, final TextView sub_family_text6) {
        slideDialog2 = new SlideDialogs(getContext(), typeBeanList, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onAgree(SelectBean typeBean) {
                sub_family_text1.setText(typeBean.getName());
                familyName = typeBean.getName();
                sub_family_text1_id.setText(typeBean.getId() + "");

                // This fills the chosen resident's details: the sex code as tag, shown as 男 for
                // "0", blank when empty and 女 otherwise; age derived from the ID number; and the education code as
                // tag with its label. A null education gives an empty tag and, through the lookup
                // of "null", normally an empty label.
                for (ResidentBean.DataBean.RowsBean rowsBean : residentBean.getData().getRows()) {
                    if (rowsBean.getResidentId().intValue() == typeBean.getId()) {
                        sub_family_text2.setText(StringUtils.isEmpty(rowsBean.getSex()) ? "" : "0".equals(rowsBean.getSex()) ? "男" : "女");
                        sub_family_text2.setTag(rowsBean.getSex());
                        sub_family_text3.setText(IdCardNumberMethod.getAgeForIdcard(rowsBean.getIdNumber()) + "");
                        sub_family_text6.setTag(rowsBean.getEducation() == null ? "" : rowsBean.getEducation().toString());
                        sub_family_text6.setText(getEducationTypeLabel(rowsBean.getEducation() + ""));
                    }
                }
            }
        });
        slideDialog2.show();
    }

    /**
     * Kept in slideDialog3 for the same reason. Picking records the chosen id and name and fills
     * the row's name and hidden id fields before setting the sex from the matching reply row.
     */
    public void showResidentDilog3(List<SelectBean> typeBeanList, final TextView sub_dependant_text1_id, final EditText sub_dependant_text1, final TextView sub_dependant_text2) {
        slideDialog3 = new SlideDialogs(getContext(), typeBeanList, false, false);
        slideDialog3.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onAgree(SelectBean typeBean) {
                dependantId = typeBean.getId() + "";
                dependantName = typeBean.getName();
                sub_dependant_text1.setText(typeBean.getName());
                sub_dependant_text1_id.setText(typeBean.getId() + "");
                // Only sex is filled for a supporter. "0" shows 男, an empty code shows nothing and
                // any other code shows 女.
                for (ResidentBean.DataBean.RowsBean rowsBean : residentBean.getData().getRows()) {
                    if (rowsBean.getResidentId().intValue() == typeBean.getId()) {
                        sub_dependant_text2.setText(StringUtils.isEmpty(rowsBean.getSex()) ? "" : "0".equals(rowsBean.getSex()) ? "男" : "女");
                        sub_dependant_text2.setTag(rowsBean.getSex());
                    }
                }
            }
        });
        slideDialog3.show();
    }

    /**
     * Shows a picker with only year, month and day columns, as a dialog placed at the bottom of
     * the screen. The chosen day is written to the field as a four-digit year, month and day
     * joined by hyphens.
     */
    public void getTimePicker(EditText sub_cjsj) {
        TimePickerView pvCustomTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf;
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                sub_cjsj.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .isDialog(true)
                .build();

        pvCustomTime.getDialog().getWindow().setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
        pvCustomTime.show();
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
}
