/*
 * Collects and submits a record of a child in difficulty: name, ID number, phone, difficulty
 * reason, remark, a Y/N poverty flag and eight Y/N policy items. Each item is answered with a date
 * and a measure when yes, or with a reason when no. initData loads the cached grid data and the
 * optional existing record, and initView reads that record, so the edit-mode prefill happens only
 * if initData has already run. Nine RadioGroups drive nine string flags through onCheckedChanged,
 * which also swaps the visible input rows; onClick validates against the same flags, saveData
 * copies every field into one shared AddDifficultyBean, and the presenter's saveData or updateData
 * sends it. The presenter answers through getResult, which closes the screen and posts an update
 * event, and through getResident, which feeds a selection dialog that fills name, ID number and
 * phone.
 */
package com.mf.yunniu.grid.activity.grid.difficult_child;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.difficulty.AddDifficultyBean;
import com.mf.yunniu.grid.bean.grid.difficulty.DifficultChildInfoBean;
import com.mf.yunniu.grid.contract.grid.difficult_child.AddDifficultChildContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen is the view for its presenter and its own listener for group changes and clicks, so
 * every radio group and clickable view reports back into onCheckedChanged or onClick here.
 */
public class AddDifficultChildActivity extends MvpActivity<AddDifficultChildContract.AddDifficultChildPresenter> implements AddDifficultChildContract.IAddDifficultChildView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private View vStatusBar;
    /**
     * In saveData order, text inputs 1 to 5 hold the resident name, ID number, phone, difficulty
     * reason and remark. The name field also starts a resident search when Enter is released in
     * it.
     */
    private EditText difficultChildItem1;
    private EditText difficultChildItem2;
    private EditText difficultChildItem3;
    private EditText difficultChildItem4;
    private EditText difficultChildItem5;
    /**
     * Poverty group: when radioDifficult1 is checked isPoor becomes "Y", otherwise "N"; it has no
     * rows of its own to show or hide.
     */
    private RadioGroup radios1;
    private RadioButton radioDifficult1;
    private RadioButton radioDifficult2;
    private RadioButton radioDifficult3;
    private RadioButton radioDifficult4;
    /**
     * For each policy item N from 6 to 13 the same pattern repeats. The odd radio means yes and
     * shows layoutDifficult(2N-9) and layoutDifficult(2N-8)Measure; the even radio means no and
     * shows layoutDifficult(2N-8). For item 6 that gives layoutDifficult3, layoutDifficult4Measure
     * and layoutDifficult4.
     */
    private LinearLayout layoutDifficult3;
    private EditText difficultChildItem6Time;
    private LinearLayout layoutDifficult4;
    private EditText difficultChildItem6;
    private RadioButton radioDifficult5;
    private RadioButton radioDifficult6;
    private LinearLayout layoutDifficult5;
    private EditText difficultChildItem7Time;
    private LinearLayout layoutDifficult6;
    private EditText difficultChildItem7;
    private RadioButton radioDifficult7;
    private RadioButton radioDifficult8;
    private LinearLayout layoutDifficult7;
    private EditText difficultChildItem8Time;
    private LinearLayout layoutDifficult8;
    private EditText difficultChildItem8;
    private RadioButton radioDifficult9;
    private RadioButton radioDifficult10;
    private LinearLayout layoutDifficult9;
    private EditText difficultChildItem9Time;
    private LinearLayout layoutDifficult10;
    private EditText difficultChildItem9;
    private RadioButton radioDifficult11;
    private RadioButton radioDifficult12;
    private LinearLayout layoutDifficult11;
    private EditText difficultChildItem10Time;
    private LinearLayout layoutDifficult12;
    private EditText difficultChildItem10;
    private RadioButton radioDifficult13;
    private RadioButton radioDifficult14;
    private LinearLayout layoutDifficult13;
    private EditText difficultChildItem11Time;
    private LinearLayout layoutDifficult14;
    private EditText difficultChildItem11;
    private RadioButton radioDifficult15;
    private RadioButton radioDifficult16;
    private LinearLayout layoutDifficult15;
    private EditText difficultChildItem12Time;
    private LinearLayout layoutDifficult16;
    private EditText difficultChildItem12;
    private RadioButton radioDifficult17;
    private RadioButton radioDifficult18;
    private LinearLayout layoutDifficult17;
    private EditText difficultChildItem13Time;
    private LinearLayout layoutDifficult18;
    private EditText difficultChildItem13;
    /**
     * Submit button for add mode. In edit mode initView hides it and shows btnSave and btnClose
     * instead, so only one submit path is reachable at a time.
     */
    private Button difficultChildInfoSave;
    /**
     * RadioGroups 2 to 9 belong to items 6 to 13 in order, while radios1 is the poverty group;
     * onCheckedChanged tells them apart by view id.
     */
    private RadioGroup radios2;
    private RadioGroup radios3;
    private RadioGroup radios4;
    private RadioGroup radios5;
    private RadioGroup radios6;
    private RadioGroup radios7;
    private RadioGroup radios8;
    private RadioGroup radios9;
    /**
     * The measure inputs are copied by saveData on every submit, but validation never checks them,
     * whatever the item's flag.
     */
    private EditText difficultChildItem10Measure;
    private EditText difficultChildItem11Measure;
    private EditText difficultChildItem12Measure;
    private EditText difficultChildItem13Measure;
    private EditText difficultChildItem9Measure;
    private EditText difficultChildItem8Measure;
    private EditText difficultChildItem7Measure;
    private EditText difficultChildItem6Measure;
    /**
     * Icon that runs the same resident search as releasing Enter in the name field, using the
     * current name text as the query.
     */
    private ImageView moreResident;
    /**
     * Measure rows are shown together with the time row when an item is yes and hidden with GONE
     * when it is no.
     */
    private LinearLayout layoutDifficult4Measure;
    private LinearLayout layoutDifficult6Measure;
    private LinearLayout layoutDifficult8Measure;
    private LinearLayout layoutDifficult10Measure;
    private LinearLayout layoutDifficult12Measure;
    private LinearLayout layoutDifficult14Measure;
    private LinearLayout layoutDifficult16Measure;
    private LinearLayout layoutDifficult18Measure;
    /**
     * Each item has two red markers. The Time marker is visible when the item is yes and the plain
     * one when it is no, matching the input that validation then requires. The hidden marker uses
     * INVISIBLE, so it keeps its space in the layout.
     */
    private TextView redItem6Time;
    private TextView redItem6;
    private TextView redItem7Time;
    private TextView redItem7;
    private TextView redItem8Time;
    private TextView redItem8;
    private TextView redItem9Time;
    private TextView redItem9;
    private TextView redItem10Time;
    private TextView redItem10;
    private TextView redItem11Time;
    private TextView redItem11;
    private TextView redItem12Time;
    private TextView redItem12;
    private TextView redItem13Time;
    private TextView redItem13;
    /**
     * btnSave submits an update and btnClose just finishes; both are made visible only in edit
     * mode.
     */
    private Button btnSave;
    private Button btnClose;
    /**
     * Cached login data parsed in initData. The first entry of its grid list supplies gridId.
     */
    BaseBean baseBean;
    /**
     * Stays 0 when the cached grid list is empty. saveData sends it as the record's grid in both
     * add and edit mode.
     */
    int gridId;
    /**
     * Grid scope for resident searches. It stays the empty list created here unless a non-empty
     * cascadeBean string is cached.
     */
    List<Integer> gridIds = new ArrayList<>();
    String name = "";
    /**
     * 0 means no resident has been chosen or loaded; saveData turns 0 into null before the bean is
     * sent.
     */
    int residentId = 0;
    /**
     * Last resident dialog. It is kept so that a new search result can dismiss it before showDilog
     * replaces it.
     */
    SlideDialogs slideDialog;
    /**
     * Latest search response. The dialog's onAgree scans its rows to find the ID number and phone
     * of the chosen resident.
     */
    ResidentBean residentBean = new ResidentBean();
    /**
     * Each flag holds "Y" or "N" and drives both validation and saveData. The eight item flags
     * start as "N", matching the "no" radios that initView checks.
     */
    String isPoor = "N";
    String liftBase = "N";
    String implSupervision = "N";
    String educationFunding = "N";
    String educationAssistance = "N";
    String compulsoryEducation = "N";
    String residenceManagement = "N";
    String careForServer = "N";
    String poorTarget = "N";
    /**
     * Existing record passed in the Intent under "bean". Null means add mode; non-null means edit
     * mode with a prefilled form and an id for the update.
     */
    DifficultChildInfoBean.DataBean diffDataBean;
    /**
     * Name and id pairs from the latest search, cleared and rebuilt on each response.
     */
    List<SelectBean> residentList;
    /**
     * One instance reused for every submit. saveData overwrites its fields before each send, so
     * the same object goes to both saveData and updateData.
     */
    AddDifficultyBean addDifficultyBean = new AddDifficultyBean();

    /**
     * Supplies the layout in which every findViewById call in initView looks up its view ids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_difficult_child;
    }

    /**
     * Binds views, wires listeners, checks the "no" answer of each policy item and, in edit mode,
     * prefills the form. Only after that does it attach the RadioGroup listeners, so the
     * programmatic checks made here never reach onCheckedChanged.
     */
    @Override
    public void initView() {
        // Views are bound group by group: the basic inputs, the poverty radios, then for each item
        // its radios, time row and marker, measure row and reason row with its marker.
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        difficultChildItem1 = findViewById(R.id.difficult_child_item1);
        difficultChildItem2 = findViewById(R.id.difficult_child_item2);
        difficultChildItem3 = findViewById(R.id.difficult_child_item3);
        difficultChildItem4 = findViewById(R.id.difficult_child_item4);
        difficultChildItem5 = findViewById(R.id.difficult_child_item5);
        radios1 = findViewById(R.id.radios_1);
        radioDifficult1 = findViewById(R.id.radio_difficult_1);
        radioDifficult2 = findViewById(R.id.radio_difficult_2);
        radios2 = findViewById(R.id.radios_2);
        radioDifficult3 = findViewById(R.id.radio_difficult_3);
        radioDifficult4 = findViewById(R.id.radio_difficult_4);
        layoutDifficult3 = findViewById(R.id.layout_difficult_3);
        redItem6Time = findViewById(R.id.red_item6_time);
        difficultChildItem6Time = findViewById(R.id.difficult_child_item6_time);
        layoutDifficult4Measure = findViewById(R.id.layout_difficult_4_measure);
        difficultChildItem6Measure = findViewById(R.id.difficult_child_item6_measure);
        layoutDifficult4 = findViewById(R.id.layout_difficult_4);
        redItem6 = findViewById(R.id.red_item6);
        difficultChildItem6 = findViewById(R.id.difficult_child_item6);
        radios3 = findViewById(R.id.radios_3);
        radioDifficult5 = findViewById(R.id.radio_difficult_5);
        radioDifficult6 = findViewById(R.id.radio_difficult_6);
        layoutDifficult5 = findViewById(R.id.layout_difficult_5);
        redItem7Time = findViewById(R.id.red_item7_time);
        difficultChildItem7Time = findViewById(R.id.difficult_child_item7_time);
        layoutDifficult6Measure = findViewById(R.id.layout_difficult_6_measure);
        difficultChildItem7Measure = findViewById(R.id.difficult_child_item7_measure);
        layoutDifficult6 = findViewById(R.id.layout_difficult_6);
        redItem7 = findViewById(R.id.red_item7);
        difficultChildItem7 = findViewById(R.id.difficult_child_item7);
        radios4 = findViewById(R.id.radios_4);
        radioDifficult7 = findViewById(R.id.radio_difficult_7);
        radioDifficult8 = findViewById(R.id.radio_difficult_8);
        layoutDifficult7 = findViewById(R.id.layout_difficult_7);
        redItem8Time = findViewById(R.id.red_item8_time);
        difficultChildItem8Time = findViewById(R.id.difficult_child_item8_time);
        layoutDifficult8Measure = findViewById(R.id.layout_difficult_8_measure);
        difficultChildItem8Measure = findViewById(R.id.difficult_child_item8_measure);
        layoutDifficult8 = findViewById(R.id.layout_difficult_8);
        redItem8 = findViewById(R.id.red_item8);
        difficultChildItem8 = findViewById(R.id.difficult_child_item8);
        radios5 = findViewById(R.id.radios_5);
        radioDifficult9 = findViewById(R.id.radio_difficult_9);
        radioDifficult10 = findViewById(R.id.radio_difficult_10);
        layoutDifficult9 = findViewById(R.id.layout_difficult_9);
        redItem9Time = findViewById(R.id.red_item9_time);
        difficultChildItem9Time = findViewById(R.id.difficult_child_item9_time);
        layoutDifficult10Measure = findViewById(R.id.layout_difficult_10_measure);
        difficultChildItem9Measure = findViewById(R.id.difficult_child_item9_measure);
        layoutDifficult10 = findViewById(R.id.layout_difficult_10);
        redItem9 = findViewById(R.id.red_item9);
        difficultChildItem9 = findViewById(R.id.difficult_child_item9);
        radios6 = findViewById(R.id.radios_6);
        radioDifficult11 = findViewById(R.id.radio_difficult_11);
        radioDifficult12 = findViewById(R.id.radio_difficult_12);
        layoutDifficult11 = findViewById(R.id.layout_difficult_11);
        redItem10Time = findViewById(R.id.red_item10_time);
        difficultChildItem10Time = findViewById(R.id.difficult_child_item10_time);
        layoutDifficult12Measure = findViewById(R.id.layout_difficult_12_measure);
        difficultChildItem10Measure = findViewById(R.id.difficult_child_item10_measure);
        layoutDifficult12 = findViewById(R.id.layout_difficult_12);
        redItem10 = findViewById(R.id.red_item10);
        difficultChildItem10 = findViewById(R.id.difficult_child_item10);
        radios7 = findViewById(R.id.radios_7);
        radioDifficult13 = findViewById(R.id.radio_difficult_13);
        radioDifficult14 = findViewById(R.id.radio_difficult_14);
        layoutDifficult13 = findViewById(R.id.layout_difficult_13);
        redItem11Time = findViewById(R.id.red_item11_time);
        difficultChildItem11Time = findViewById(R.id.difficult_child_item11_time);
        layoutDifficult14Measure = findViewById(R.id.layout_difficult_14_measure);
        difficultChildItem11Measure = findViewById(R.id.difficult_child_item11_measure);
        layoutDifficult14 = findViewById(R.id.layout_difficult_14);
        redItem11 = findViewById(R.id.red_item11);
        difficultChildItem11 = findViewById(R.id.difficult_child_item11);
        radios8 = findViewById(R.id.radios_8);
        radioDifficult15 = findViewById(R.id.radio_difficult_15);
        radioDifficult16 = findViewById(R.id.radio_difficult_16);
        layoutDifficult15 = findViewById(R.id.layout_difficult_15);
        redItem12Time = findViewById(R.id.red_item12_time);
        difficultChildItem12Time = findViewById(R.id.difficult_child_item12_time);
        layoutDifficult16Measure = findViewById(R.id.layout_difficult_16_measure);
        difficultChildItem12Measure = findViewById(R.id.difficult_child_item12_measure);
        layoutDifficult16 = findViewById(R.id.layout_difficult_16);
        redItem12 = findViewById(R.id.red_item12);
        difficultChildItem12 = findViewById(R.id.difficult_child_item12);
        radios9 = findViewById(R.id.radios_9);
        radioDifficult17 = findViewById(R.id.radio_difficult_17);
        radioDifficult18 = findViewById(R.id.radio_difficult_18);
        layoutDifficult17 = findViewById(R.id.layout_difficult_17);
        redItem13Time = findViewById(R.id.red_item13_time);
        difficultChildItem13Time = findViewById(R.id.difficult_child_item13_time);
        layoutDifficult18Measure = findViewById(R.id.layout_difficult_18_measure);
        difficultChildItem13Measure = findViewById(R.id.difficult_child_item13_measure);
        layoutDifficult18 = findViewById(R.id.layout_difficult_18);
        redItem13 = findViewById(R.id.red_item13);
        difficultChildItem13 = findViewById(R.id.difficult_child_item13);
        difficultChildInfoSave = findViewById(R.id.difficult_child_info_save);
        btnSave = findViewById(R.id.btn_save);
        btnClose = findViewById(R.id.btn_close);
        moreResident = findViewById(R.id.more_resident);
        // Every click, including the time fields and all eighteen radio buttons, goes to the
        // single onClick dispatcher, which tells them apart by view id.
        moreResident.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Clicking a time field opens the date picker, whose selection replaces that field's text.
        difficultChildItem6Time.setOnClickListener(this);
        difficultChildItem7Time.setOnClickListener(this);
        difficultChildItem8Time.setOnClickListener(this);
        difficultChildItem9Time.setOnClickListener(this);
        difficultChildItem10Time.setOnClickListener(this);
        difficultChildItem11Time.setOnClickListener(this);
        difficultChildItem12Time.setOnClickListener(this);
        difficultChildItem13Time.setOnClickListener(this);
        difficultChildInfoSave.setOnClickListener(this);
        // Radio clicks also reach onClick, but the flags and the row visibility change in
        // onCheckedChanged, not through these click listeners.
        radioDifficult1.setOnClickListener(this);
        radioDifficult2.setOnClickListener(this);
        radioDifficult3.setOnClickListener(this);
        radioDifficult4.setOnClickListener(this);
        radioDifficult5.setOnClickListener(this);
        radioDifficult6.setOnClickListener(this);
        radioDifficult7.setOnClickListener(this);
        radioDifficult8.setOnClickListener(this);
        radioDifficult9.setOnClickListener(this);
        radioDifficult10.setOnClickListener(this);
        radioDifficult11.setOnClickListener(this);
        radioDifficult12.setOnClickListener(this);
        radioDifficult13.setOnClickListener(this);
        radioDifficult14.setOnClickListener(this);
        radioDifficult15.setOnClickListener(this);
        radioDifficult16.setOnClickListener(this);
        radioDifficult17.setOnClickListener(this);
        radioDifficult18.setOnClickListener(this);

        tvTitle.setText("困难儿童");
        // Checks the "no" radio of all eight item groups. Because the group listeners are attached
        // only later, this does not run onCheckedChanged, so in add mode row visibility stays as
        // the layout declares it until the user changes a group.
        radioDifficult4.setChecked(true);
        radioDifficult6.setChecked(true);
        radioDifficult8.setChecked(true);
        radioDifficult10.setChecked(true);
        radioDifficult12.setChecked(true);
        radioDifficult14.setChecked(true);
        radioDifficult16.setChecked(true);
        radioDifficult18.setChecked(true);
        // Edit mode: swap the add button for btnSave and btnClose, then copy the record into the
        // form and the flags.
        if (diffDataBean != null) {
            btnSave.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.VISIBLE);
            difficultChildInfoSave.setVisibility(View.GONE);
            // Keeps the existing resident link, so an update sent without a new search still
            // carries the stored resident id.
            residentId = diffDataBean.getResidentId();
            difficultChildItem1.setText(diffDataBean.getResidentName());
            difficultChildItem2.setText(diffDataBean.getIdNumber());
            difficultChildItem3.setText(diffDataBean.getPhone());
            difficultChildItem4.setText(diffDataBean.getDifficultyReason());
            difficultChildItem5.setText(diffDataBean.getRemark());
            // Any value other than "Y" counts as no, so "N" or an unexpected string checks the
            // second radio and sets isPoor to "N".
            if (diffDataBean.getIsPoor().equals("Y")) {
                radioDifficult1.setChecked(true);
                radioDifficult2.setChecked(false);
                isPoor = "Y";
            } else {
                radioDifficult1.setChecked(false);
                radioDifficult2.setChecked(true);
                isPoor = "N";
            }
            // Every time, measure and reason field is filled whatever the flags say, so hidden
            // rows still hold the stored values and saveData sends them back unchanged.
            difficultChildItem6Time.setText(diffDataBean.getJoinTime());
            difficultChildItem6Measure.setText(diffDataBean.getBaseConcreteMeasure());
            difficultChildItem6.setText(diffDataBean.getNotJoinReason());
            difficultChildItem7.setText(diffDataBean.getNotSupervisionReason());
            difficultChildItem7Time.setText(diffDataBean.getSupervisionTime());
            difficultChildItem7Measure.setText(diffDataBean.getSupervisionConcreteMeasure());
            difficultChildItem8.setText(diffDataBean.getNotFundingReason());
            difficultChildItem8Time.setText(diffDataBean.getFundingTime());
            difficultChildItem8Measure.setText(diffDataBean.getFundingConcreteMeasure());
            difficultChildItem9.setText(diffDataBean.getNotAssistanceReason());
            difficultChildItem9Time.setText(diffDataBean.getAssistanceTime());
            difficultChildItem9Measure.setText(diffDataBean.getAssistanceConcreteMeasure());
            difficultChildItem10.setText(diffDataBean.getNotCompulsoryReason());
            difficultChildItem10Time.setText(diffDataBean.getCompulsoryTime());
            difficultChildItem10Measure.setText(diffDataBean.getCompulsoryConcreteMeasure());
            difficultChildItem11.setText(diffDataBean.getNotManagementReason());
            difficultChildItem11Time.setText(diffDataBean.getManagementTime());
            difficultChildItem11Measure.setText(diffDataBean.getManagementConcreteMeasure());
            difficultChildItem12.setText(diffDataBean.getNotServerReason());
            difficultChildItem12Time.setText(diffDataBean.getServerTime());
            difficultChildItem12Measure.setText(diffDataBean.getServerConcreteMeasure());
            difficultChildItem13.setText(diffDataBean.getNotPoorReason());
            difficultChildItem13Time.setText(diffDataBean.getPoorTime());
            difficultChildItem13Measure.setText(diffDataBean.getPoorMeasure());

            // Each item block repeats the visibility logic of onCheckedChanged by hand, because
            // the listeners are not attached yet. It also checks the radios and sets the flag, so
            // validation sees the stored answer. Example: a stored liftBase of "Y" checks
            // radioDifficult3, shows layoutDifficult3, layoutDifficult4Measure and redItem6Time,
            // hides layoutDifficult4 and sets liftBase to "Y".
            if (diffDataBean.getLiftBase().equals("Y")) {
                radioDifficult4.setChecked(false);
                radioDifficult3.setChecked(true);
                layoutDifficult3.setVisibility(View.VISIBLE);
                layoutDifficult4.setVisibility(View.GONE);
                redItem6Time.setVisibility(View.VISIBLE);
                redItem6.setVisibility(View.INVISIBLE);
                layoutDifficult4Measure.setVisibility(View.VISIBLE);
                liftBase = "Y";
            } else {
                liftBase = "N";
                redItem6Time.setVisibility(View.INVISIBLE);
                redItem6.setVisibility(View.VISIBLE);
                layoutDifficult3.setVisibility(View.GONE);
                layoutDifficult4.setVisibility(View.VISIBLE);
                layoutDifficult4Measure.setVisibility(View.GONE);
                radioDifficult4.setChecked(true);
                radioDifficult3.setChecked(false);
            }
            // Item 7, implSupervision: radioDifficult5 and 6, with rows layoutDifficult5,
            // layoutDifficult6 and layoutDifficult6Measure.
            if (diffDataBean.getImplSupervision().equals("Y")) {
                radioDifficult6.setChecked(false);
                radioDifficult5.setChecked(true);
                redItem7Time.setVisibility(View.VISIBLE);
                redItem7.setVisibility(View.INVISIBLE);
                layoutDifficult5.setVisibility(View.VISIBLE);
                layoutDifficult6.setVisibility(View.GONE);
                layoutDifficult6Measure.setVisibility(View.VISIBLE);
                implSupervision = "Y";
            } else {
                implSupervision = "N";
                redItem7Time.setVisibility(View.INVISIBLE);
                redItem7.setVisibility(View.VISIBLE);
                layoutDifficult5.setVisibility(View.GONE);
                layoutDifficult6.setVisibility(View.VISIBLE);
                layoutDifficult6Measure.setVisibility(View.GONE);
                radioDifficult6.setChecked(true);
                radioDifficult5.setChecked(false);
            }
            // Item 8, educationFunding: radioDifficult7 and 8, with rows layoutDifficult7,
            // layoutDifficult8 and layoutDifficult8Measure.
            if (diffDataBean.getEducationFunding().equals("Y")) {
                radioDifficult8.setChecked(false);
                radioDifficult7.setChecked(true);
                redItem8Time.setVisibility(View.VISIBLE);
                redItem8.setVisibility(View.INVISIBLE);
                layoutDifficult7.setVisibility(View.VISIBLE);
                layoutDifficult8Measure.setVisibility(View.VISIBLE);
                layoutDifficult8.setVisibility(View.GONE);
                educationFunding = "Y";
            } else {
                educationFunding = "N";
                redItem8Time.setVisibility(View.INVISIBLE);
                redItem8.setVisibility(View.VISIBLE);
                layoutDifficult7.setVisibility(View.GONE);
                layoutDifficult8Measure.setVisibility(View.GONE);
                layoutDifficult8.setVisibility(View.VISIBLE);
                radioDifficult8.setChecked(true);
                radioDifficult7.setChecked(false);
            }
            // Item 9, educationAssistance: radioDifficult9 and 10, with rows layoutDifficult9,
            // layoutDifficult10 and layoutDifficult10Measure.
            if (diffDataBean.getEducationAssistance().equals("Y")) {
                radioDifficult10.setChecked(false);
                radioDifficult9.setChecked(true);
                redItem9Time.setVisibility(View.VISIBLE);
                redItem9.setVisibility(View.INVISIBLE);
                layoutDifficult9.setVisibility(View.VISIBLE);
                educationAssistance = "Y";
                layoutDifficult10Measure.setVisibility(View.VISIBLE);
                layoutDifficult10.setVisibility(View.GONE);
            } else {
                redItem9Time.setVisibility(View.INVISIBLE);
                redItem9.setVisibility(View.VISIBLE);
                layoutDifficult9.setVisibility(View.GONE);
                educationAssistance = "N";
                layoutDifficult10Measure.setVisibility(View.GONE);
                layoutDifficult10.setVisibility(View.VISIBLE);
                radioDifficult10.setChecked(true);
                radioDifficult9.setChecked(false);
            }
            // Item 10, compulsoryEducation: radioDifficult11 and 12, with rows layoutDifficult11,
            // layoutDifficult12 and layoutDifficult12Measure.
            if (diffDataBean.getCompulsoryEducation().equals("Y")) {
                radioDifficult12.setChecked(false);
                radioDifficult11.setChecked(true);
                redItem10Time.setVisibility(View.VISIBLE);
                redItem10.setVisibility(View.INVISIBLE);
                layoutDifficult11.setVisibility(View.VISIBLE);
                compulsoryEducation = "Y";
                layoutDifficult12Measure.setVisibility(View.VISIBLE);
                layoutDifficult12.setVisibility(View.GONE);
            } else {
                compulsoryEducation = "N";
                redItem10Time.setVisibility(View.INVISIBLE);
                redItem10.setVisibility(View.VISIBLE);
                layoutDifficult11.setVisibility(View.GONE);
                layoutDifficult12Measure.setVisibility(View.GONE);
                layoutDifficult12.setVisibility(View.VISIBLE);
                radioDifficult12.setChecked(true);
                radioDifficult11.setChecked(false);
            }
            // Item 11, residenceManagement: radioDifficult13 and 14, with rows layoutDifficult13,
            // layoutDifficult14 and layoutDifficult14Measure.
            if (diffDataBean.getResidenceManagement().equals("Y")) {
                radioDifficult14.setChecked(false);
                radioDifficult13.setChecked(true);
                redItem11Time.setVisibility(View.VISIBLE);
                redItem11.setVisibility(View.INVISIBLE);
                layoutDifficult13.setVisibility(View.VISIBLE);
                residenceManagement = "Y";
                layoutDifficult14Measure.setVisibility(View.VISIBLE);
                layoutDifficult14.setVisibility(View.GONE);
            } else {
                residenceManagement = "N";
                redItem11Time.setVisibility(View.INVISIBLE);
                redItem11.setVisibility(View.VISIBLE);
                layoutDifficult13.setVisibility(View.GONE);
                layoutDifficult14Measure.setVisibility(View.GONE);
                layoutDifficult14.setVisibility(View.VISIBLE);
                radioDifficult14.setChecked(true);
                radioDifficult13.setChecked(false);
            }
            // Item 12, careForServer: radioDifficult15 and 16, with rows layoutDifficult15,
            // layoutDifficult16 and layoutDifficult16Measure.
            if (diffDataBean.getCareForServer().equals("Y")) {
                radioDifficult16.setChecked(false);
                radioDifficult15.setChecked(true);
                redItem12Time.setVisibility(View.VISIBLE);
                redItem12.setVisibility(View.INVISIBLE);
                layoutDifficult15.setVisibility(View.VISIBLE);
                careForServer = "Y";
                layoutDifficult16.setVisibility(View.GONE);
                layoutDifficult16Measure.setVisibility(View.VISIBLE);
            } else {
                radioDifficult16.setChecked(true);
                radioDifficult15.setChecked(false);
                redItem12Time.setVisibility(View.INVISIBLE);
                redItem12.setVisibility(View.VISIBLE);
                layoutDifficult15.setVisibility(View.GONE);
                careForServer = "N";
                layoutDifficult16.setVisibility(View.VISIBLE);
                layoutDifficult16Measure.setVisibility(View.GONE);
            }
            // Item 13, poorTarget: radioDifficult17 and 18, with rows layoutDifficult17,
            // layoutDifficult18 and layoutDifficult18Measure.
            if (diffDataBean.getPoorTarget().equals("Y")) {
                radioDifficult18.setChecked(false);
                radioDifficult17.setChecked(true);
                redItem13Time.setVisibility(View.VISIBLE);
                redItem13.setVisibility(View.INVISIBLE);
                layoutDifficult17.setVisibility(View.VISIBLE);
                poorTarget = "Y";
                layoutDifficult18.setVisibility(View.GONE);
                layoutDifficult18Measure.setVisibility(View.VISIBLE);
            } else {
                radioDifficult18.setChecked(true);
                radioDifficult17.setChecked(false);
                redItem13Time.setVisibility(View.INVISIBLE);
                redItem13.setVisibility(View.VISIBLE);
                layoutDifficult17.setVisibility(View.GONE);
                poorTarget = "N";
                layoutDifficult18.setVisibility(View.VISIBLE);
                layoutDifficult18Measure.setVisibility(View.GONE);
            }
            difficultChildInfoSave.setText("更新");
        }
        // Attached after the prefill, so none of the setChecked calls above reach
        // onCheckedChanged. From here on, user changes keep the flags and the row visibility in
        // step.
        radios1.setOnCheckedChangeListener(this);
        radios2.setOnCheckedChangeListener(this);
        radios3.setOnCheckedChangeListener(this);
        radios4.setOnCheckedChangeListener(this);
        radios5.setOnCheckedChangeListener(this);
        radios6.setOnCheckedChangeListener(this);
        radios7.setOnCheckedChangeListener(this);
        radios8.setOnCheckedChangeListener(this);
        radios9.setOnCheckedChangeListener(this);
       // Releasing Enter in the name field searches residents by the typed text within gridIds;
       // the result comes back through getResident.
       difficultChildItem1.setOnKeyListener(new View.OnKeyListener() {
           @Override
           public boolean onKey(View view, int i, KeyEvent keyEvent) {
               // Only the ACTION_UP of Enter is handled, so one key press starts one search and
               // not a second one on key down.
               if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP){
                   //隐藏输入法
                   InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                   // Hides the soft keyboard of the window that holds the current focus.
                   systemService.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                           InputMethodManager.HIDE_NOT_ALWAYS);
                   mPresenter.getResident(difficultChildItem1.getText().toString(), gridIds);

               }
               // Returning false leaves the key event to the EditText's own default handling as
               // well.
               return false;
           }
       });
    }

    /**
     * Creates the presenter that runs this screen's resident search, add and update requests.
     */
    @Override
    protected AddDifficultChildContract.AddDifficultChildPresenter createPresenter() {
        return new AddDifficultChildContract.AddDifficultChildPresenter();
    }

    /**
     * Reads the cached grid data and the Intent record. initView depends on diffDataBean being set
     * here to choose between add and edit mode.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Parses the cached login JSON from MMKV with the inherited gson instance.
        String json = MMKVUtils.getString("baseBean");
        baseBean = gson.fromJson(json, BaseBean.class);
        // Uses only the first grid. With an empty list, gridId stays 0.
        if (baseBean.getData().getInfo().getGridList().size()>0){
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        String s = MMKVUtils.getString("cascadeBean");
        // Without a cached cascadeBean string, gridIds stays the empty list from its declaration,
        // so resident searches get an empty grid list.
        if (StringUtils.isNotEmpty(s)) {
            CascadeBean cascadeBean = gson.fromJson(s, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
        // Null when the screen is started for a new record, which puts the whole screen in add
        // mode.
        diffDataBean = (DifficultChildInfoBean.DataBean) getIntent().getSerializableExtra("bean");
        // Starts empty, so the first dialog only opens after a search response arrives.
        residentList = new ArrayList<>();
    }

    /**
     * Called by the presenter after an add or an update. Only code 200 is acted on: it shows an
     * add or update message depending on the mode, closes the screen and posts an EventUtil on the
     * default EventBus. Any other code does nothing here.
     */
    @Override
    public void getResult(BaseResponse response) {
        if (response.getCode() == 200) {
            // The same non-null diffDataBean that chose edit mode in initView picks the update
            // message here.
            if (diffDataBean != null) {
                showMsg("更新成功");
            } else {
                showMsg("添加成功");
            }
            // finish() only schedules the close, so the event posted next is still sent.
            finish();
            // Posts key "update" with CommonConstant.EVENT_UPDATE_INFO so that subscribers
            // elsewhere can react to the change.
            EventBus.getDefault().post(new EventUtil("update",CommonConstant.EVENT_UPDATE_INFO));
        }
    }

    /**
     * Handles a search response. It keeps the full response for onAgree, rebuilds residentList
     * from its rows, closes any open dialog and opens a new one with the results.
     */
    @Override
    public void getResident(ResidentBean bean) {
        // Cleared first so that results of earlier searches do not mix into the new list.
        residentList.clear();
        residentBean = bean;
        // Each row becomes a SelectBean of name and residentId. An empty result still opens a
        // dialog, with no entries in it.
        for (ResidentBean.DataBean.RowsBean rowsBean : bean.getData().getRows()) {
            residentList.add(new SelectBean(rowsBean.getName(), rowsBean.getResidentId()));
        }
        // Dismisses the previous dialog before showDilog overwrites slideDialog, so repeated
        // searches do not leave dialogs open behind each other.
        if (slideDialog != null) {
            if (slideDialog.isShowing()) {
                slideDialog.dismiss();
            }
        }
        // Moves focus back to the name field before the dialog opens.
        difficultChildItem1.requestFocus();
        showDilog(residentList);
    }

    /**
     * Creates a fresh SlideDialogs over the given list each time and stores it in slideDialog.
     * Cancel does nothing, so the form keeps its current values.
     */
    public void showDilog(List<SelectBean> array) {
        // 滚轮选择弹窗
        slideDialog = new SlideDialogs(this, array, false, false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAgree(SelectBean selectBean) {
                // Selecting a resident sets residentId and the name field, then scans the latest
                // response for the same id to fill the ID number and phone. If no row matches,
                // those two fields keep their previous text; if several match, the last one wins.
                residentId = selectBean.getId();
                name = selectBean.getName();
                difficultChildItem1.setText(selectBean.getName());
                for (ResidentBean.DataBean.RowsBean rowsBean : residentBean.getData().getRows()) {
                    if (rowsBean.getResidentId() == selectBean.getId()) {
                        difficultChildItem2.setText(rowsBean.getIdNumber());
                        difficultChildItem3.setText(rowsBean.getPhone());
                    }
                }
                // Shows the chosen name briefly as confirmation.
                Toast.makeText(getApplication(), selectBean.getName(), Toast.LENGTH_SHORT).show();

            }
        });
        slideDialog.show();

    }

    /**
     * Dispatches on the group's view id and reads the group's "yes" radio rather than the
     * checkedId argument. Each branch sets one flag to "Y" or "N" and swaps the rows. Example:
     * tapping radioDifficult9 in radios_5 sets educationAssistance to "Y", shows layoutDifficult9,
     * layoutDifficult10Measure and redItem9Time, hides layoutDifficult10 and makes redItem9
     * invisible.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int id = radioGroup.getId();
        // The poverty group only sets isPoor; nothing is shown or hidden for it.
        if (id == R.id.radios_1) {
            if (radioDifficult1.isChecked()) {
                isPoor = "Y";
            } else {
                isPoor = "N";
            }
        } else if (id == R.id.radios_2) {
            // Item 6: yes shows the time and measure rows and the time marker; no shows the reason
            // row and its marker. Rows use GONE and collapse, while markers use INVISIBLE and keep
            // their space.
            if (radioDifficult3.isChecked()) {
                layoutDifficult3.setVisibility(View.VISIBLE);
                layoutDifficult4.setVisibility(View.GONE);
                redItem6Time.setVisibility(View.VISIBLE);
                redItem6.setVisibility(View.INVISIBLE);
                layoutDifficult4Measure.setVisibility(View.VISIBLE);
                liftBase = "Y";
            } else {
                liftBase = "N";
                redItem6Time.setVisibility(View.INVISIBLE);
                redItem6.setVisibility(View.VISIBLE);
                layoutDifficult3.setVisibility(View.GONE);
                layoutDifficult4.setVisibility(View.VISIBLE);
                layoutDifficult4Measure.setVisibility(View.GONE);
            }
        } else if (id == R.id.radios_3) {
            // Item 7 follows the same pattern for implSupervision with rows 5, 6 and 6Measure.
            if (radioDifficult5.isChecked()) {
                redItem7Time.setVisibility(View.VISIBLE);
                redItem7.setVisibility(View.INVISIBLE);
                layoutDifficult5.setVisibility(View.VISIBLE);
                layoutDifficult6.setVisibility(View.GONE);
                layoutDifficult6Measure.setVisibility(View.VISIBLE);
                implSupervision = "Y";
            } else {
                implSupervision = "N";
                redItem7Time.setVisibility(View.INVISIBLE);
                redItem7.setVisibility(View.VISIBLE);
                layoutDifficult5.setVisibility(View.GONE);
                layoutDifficult6.setVisibility(View.VISIBLE);
                layoutDifficult6Measure.setVisibility(View.GONE);
            }
        } else if (id == R.id.radios_4) {
            // Item 8 follows the same pattern for educationFunding with rows 7, 8 and 8Measure.
            if (radioDifficult7.isChecked()) {
                redItem8Time.setVisibility(View.VISIBLE);
                redItem8.setVisibility(View.INVISIBLE);
                layoutDifficult7.setVisibility(View.VISIBLE);
                layoutDifficult8Measure.setVisibility(View.VISIBLE);
                layoutDifficult8.setVisibility(View.GONE);
                educationFunding = "Y";
            } else {
                educationFunding = "N";
                redItem8Time.setVisibility(View.INVISIBLE);
                redItem8.setVisibility(View.VISIBLE);
                layoutDifficult7.setVisibility(View.GONE);
                layoutDifficult8Measure.setVisibility(View.GONE);
                layoutDifficult8.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.radios_5) {
            // Item 9 follows the same pattern for educationAssistance with rows 9, 10 and
            // 10Measure.
            if (radioDifficult9.isChecked()) {
                redItem9Time.setVisibility(View.VISIBLE);
                redItem9.setVisibility(View.INVISIBLE);
                layoutDifficult9.setVisibility(View.VISIBLE);
                educationAssistance = "Y";
                layoutDifficult10Measure.setVisibility(View.VISIBLE);
                layoutDifficult10.setVisibility(View.GONE);
            } else {
                redItem9Time.setVisibility(View.INVISIBLE);
                redItem9.setVisibility(View.VISIBLE);
                layoutDifficult9.setVisibility(View.GONE);
                educationAssistance = "N";
                layoutDifficult10Measure.setVisibility(View.GONE);
                layoutDifficult10.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.radios_6) {
            // Item 10 follows the same pattern for compulsoryEducation with rows 11, 12 and
            // 12Measure.
            if (radioDifficult11.isChecked()) {
                redItem10Time.setVisibility(View.VISIBLE);
                redItem10.setVisibility(View.INVISIBLE);
                layoutDifficult11.setVisibility(View.VISIBLE);
                compulsoryEducation = "Y";
                layoutDifficult12Measure.setVisibility(View.VISIBLE);
                layoutDifficult12.setVisibility(View.GONE);
            } else {
                compulsoryEducation = "N";
                redItem10Time.setVisibility(View.INVISIBLE);
                redItem10.setVisibility(View.VISIBLE);
                layoutDifficult11.setVisibility(View.GONE);
                layoutDifficult12Measure.setVisibility(View.GONE);
                layoutDifficult12.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.radios_7) {
            // Item 11 follows the same pattern for residenceManagement with rows 13, 14 and
            // 14Measure.
            if (radioDifficult13.isChecked()) {
                redItem11Time.setVisibility(View.VISIBLE);
                redItem11.setVisibility(View.INVISIBLE);
                layoutDifficult13.setVisibility(View.VISIBLE);
                residenceManagement = "Y";
                layoutDifficult14Measure.setVisibility(View.VISIBLE);
                layoutDifficult14.setVisibility(View.GONE);
            } else {
                residenceManagement = "N";
                redItem11Time.setVisibility(View.INVISIBLE);
                redItem11.setVisibility(View.VISIBLE);
                layoutDifficult13.setVisibility(View.GONE);
                layoutDifficult14Measure.setVisibility(View.GONE);
                layoutDifficult14.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.radios_8) {
            // Item 12 follows the same pattern for careForServer with rows 15, 16 and 16Measure.
            if (radioDifficult15.isChecked()) {
                redItem12Time.setVisibility(View.VISIBLE);
                redItem12.setVisibility(View.INVISIBLE);
                layoutDifficult15.setVisibility(View.VISIBLE);
                careForServer = "Y";
                layoutDifficult16.setVisibility(View.GONE);
                layoutDifficult16Measure.setVisibility(View.VISIBLE);
            } else {
                redItem12Time.setVisibility(View.INVISIBLE);
                redItem12.setVisibility(View.VISIBLE);
                layoutDifficult15.setVisibility(View.GONE);
                careForServer = "N";
                layoutDifficult16.setVisibility(View.VISIBLE);
                layoutDifficult16Measure.setVisibility(View.GONE);
            }
        } else if (id == R.id.radios_9) {
            // Item 13 follows the same pattern for poorTarget with rows 17, 18 and 18Measure.
            if (radioDifficult17.isChecked()) {
                redItem13Time.setVisibility(View.VISIBLE);
                redItem13.setVisibility(View.INVISIBLE);
                layoutDifficult17.setVisibility(View.VISIBLE);
                poorTarget = "Y";
                layoutDifficult18.setVisibility(View.GONE);
                layoutDifficult18Measure.setVisibility(View.VISIBLE);
            } else {
                redItem13Time.setVisibility(View.INVISIBLE);
                redItem13.setVisibility(View.VISIBLE);
                layoutDifficult17.setVisibility(View.GONE);
                poorTarget = "N";
                layoutDifficult18.setVisibility(View.VISIBLE);
                layoutDifficult18Measure.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Single click dispatcher for back and close, the resident search, the eight date fields and
     * the two submit buttons.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back icon and the close button both just finish, dropping any unsaved input.
        if (id == R.id.btn_close || id == R.id.iv_back) {
            finish();
        } else if (id == R.id.more_resident) {
            // Searches with the current name text, which may be empty; the response arrives in
            // getResident.
            mPresenter.getResident(difficultChildItem1.getText().toString(), gridIds);
        } else if (id == R.id.difficult_child_item6_time) {
            // Each time field opens its own picker, which writes the chosen date back into that
            // same field.
            getTimePicker(difficultChildItem6Time);
        } else if (id == R.id.difficult_child_item7_time) {
            getTimePicker(difficultChildItem7Time);
        } else if (id == R.id.difficult_child_item8_time) {
            getTimePicker(difficultChildItem8Time);
        } else if (id == R.id.difficult_child_item9_time) {
            getTimePicker(difficultChildItem9Time);
        } else if (id == R.id.difficult_child_item10_time) {
            getTimePicker(difficultChildItem10Time);
        } else if (id == R.id.difficult_child_item11_time) {
            getTimePicker(difficultChildItem11Time);
        } else if (id == R.id.difficult_child_item12_time) {
            getTimePicker(difficultChildItem12Time);
        } else if (id == R.id.difficult_child_item13_time) {
            getTimePicker(difficultChildItem13Time);
        } else if (id == R.id.difficult_child_info_save) {
            // Add-mode submit. Checks run in a fixed order and the first failure shows its message
            // and stops, so the user sees one problem at a time.
            if (StringUtils.isEmpty(difficultChildItem1.getText().toString())) {
                showMsg("请输入姓名！");
                return;
            }
            if (StringUtils.isEmpty(difficultChildItem2.getText().toString())) {
                showMsg("请输入身份证号！");
                return;
            }
            // Only the length is checked: the ID number must be exactly 18 characters, with no
            // digit or checksum test, so 17 or 19 characters fail.
            if (difficultChildItem2.getText().toString().length() != 18) {
                showMsg("请输入正确的身份证号！");
                return;
            }
            if (StringUtils.isEmpty(difficultChildItem3.getText().toString())) {
                showMsg("请输入联系电话!");
                return;
            }
            // The phone must be exactly 11 characters. For example, 10 characters fail, while any
            // 11 characters pass, digits or not.
            if (difficultChildItem3.getText().toString().length() != 11) {
                showMsg("请输入正确的联系电话!");
                return;
            }
            // For each item, yes requires a chosen date and no requires reason text; the measure
            // and the row for the other answer are not checked. Example: liftBase "N" with an
            // empty item 6 reason stops here even if a date is filled in.
            if (liftBase.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem6Time.getText().toString())) {
                    showMsg("请选择基本生活保障纳入时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem6.getText().toString())) {
                    showMsg("请输入基本生活保障暂未纳入原因");
                    return;
                }
            }
            // Supervision check: yes needs the item 7 date, no needs the item 7 reason.
            if (implSupervision.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem7Time.getText().toString())) {
                    showMsg("请选择落实监护时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem7.getText().toString())) {
                    showMsg("请输入落实监护暂未纳入原因");
                    return;
                }
            }
            // Education funding check: yes needs the item 8 date, no needs the item 8 reason.
            if (educationFunding.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem8Time.getText().toString())) {
                    showMsg("请选择纳入教育资助政策体系时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem8.getText().toString())) {
                    showMsg("请输入暂未纳入教育资助政策体系原因");
                    return;
                }
            }
            // Education assistance check: yes needs the item 9 date, no needs the item 9 reason.
            if (educationAssistance.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem9Time.getText().toString())) {
                    showMsg("请选择纳入教育帮扶体系时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem9.getText().toString())) {
                    showMsg("请输入暂未纳入教育帮扶体系原因");
                    return;
                }
            }
            // Compulsory education check: yes needs the item 10 date, no needs the item 10 reason.
            if (compulsoryEducation.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem10Time.getText().toString())) {
                    showMsg("请选择纳入义务教育控辍保学长效机制时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem10.getText().toString())) {
                    showMsg("请输入暂未纳入义务教育控辍保学长效机制原因");
                    return;
                }
            }
            // Residence management check: yes needs the item 11 date, no needs the item 11 reason.
            if (residenceManagement.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem11Time.getText().toString())) {
                    showMsg("请选择纳入户籍管理时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem11.getText().toString())) {
                    showMsg("请输入暂未纳入户籍管理原因");
                    return;
                }
            }
            // Care service check: yes needs the item 12 date, no needs the item 12 reason.
            if (careForServer.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem12Time.getText().toString())) {
                    showMsg("请选择纳入关爱服务时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem12.getText().toString())) {
                    showMsg("请输入暂未纳入关爱服务原因");
                    return;
                }
            }
            // The last item checks poorTarget the same way: a date for yes, reason text for no.
            if (poorTarget.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem13Time.getText().toString())) {
                    showMsg("请选择纳入脱贫户和防止返贫监测对象时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem13.getText().toString())) {
                    showMsg("请输入纳入脱贫户和防止返贫监测对象原因");
                    return;
                }
            }
            // saveData must run first because it fills the shared addDifficultyBean that the
            // presenter then sends as a new record.
            saveData();
            mPresenter.saveData(addDifficultyBean);
        } else if (id == R.id.btn_save) {
            // Edit-mode submit. It repeats the add-mode checks exactly in the same order, so a
            // change to the rules has to be made in both branches.
            if (StringUtils.isEmpty(difficultChildItem1.getText().toString())) {
                showMsg("请输入姓名！");
                return;
            }
            if (StringUtils.isEmpty(difficultChildItem2.getText().toString())) {
                showMsg("请输入身份证号！");
                return;
            }
            if (difficultChildItem2.getText().toString().length() != 18) {
                showMsg("请输入正确的身份证号！");
                return;
            }
            if (StringUtils.isEmpty(difficultChildItem3.getText().toString())) {
                showMsg("请输入联系电话!");
                return;
            }
            if (difficultChildItem3.getText().toString().length() != 11) {
                showMsg("请输入正确的联系电话!");
                return;
            }
            if (liftBase.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem6Time.getText().toString())) {
                    showMsg("请选择基本生活保障纳入时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem6.getText().toString())) {
                    showMsg("请输入基本生活保障暂未纳入原因");
                    return;
                }
            }
            if (implSupervision.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem7Time.getText().toString())) {
                    showMsg("请选择落实监护时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem7.getText().toString())) {
                    showMsg("请输入落实监护暂未纳入原因");
                    return;
                }
            }
            if (educationFunding.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem8Time.getText().toString())) {
                    showMsg("请选择纳入教育资助政策体系时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem8.getText().toString())) {
                    showMsg("请输入暂未纳入教育资助政策体系原因");
                    return;
                }
            }
            if (educationAssistance.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem9Time.getText().toString())) {
                    showMsg("请选择纳入教育帮扶体系时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem9.getText().toString())) {
                    showMsg("请输入暂未纳入教育帮扶体系原因");
                    return;
                }
            }
            if (compulsoryEducation.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem10Time.getText().toString())) {
                    showMsg("请选择纳入义务教育控辍保学长效机制时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem10.getText().toString())) {
                    showMsg("请输入暂未纳入义务教育控辍保学长效机制原因");
                    return;
                }
            }
            if (residenceManagement.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem11Time.getText().toString())) {
                    showMsg("请选择纳入户籍管理时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem11.getText().toString())) {
                    showMsg("请输入暂未纳入户籍管理原因");
                    return;
                }
            }
            if (careForServer.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem12Time.getText().toString())) {
                    showMsg("请选择纳入关爱服务时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem12.getText().toString())) {
                    showMsg("请输入暂未纳入关爱服务原因");
                    return;
                }
            }
            if (poorTarget.equals("Y")) {
                if (StringUtils.isEmpty(difficultChildItem13Time.getText().toString())) {
                    showMsg("请选择纳入脱贫户和防止返贫监测对象时间");
                    return;
                }
            } else {
                if (StringUtils.isEmpty(difficultChildItem13.getText().toString())) {
                    showMsg("请输入纳入脱贫户和防止返贫监测对象原因");
                    return;
                }
            }
            // Here saveData also copies the id from diffDataBean, since this button is visible
            // only in edit mode; updateData then sends the filled bean.
            saveData();
            mPresenter.updateData(addDifficultyBean);
        } else if (id == R.id.radio_difficult_1 ||
                id == R.id.radio_difficult_2 ||
                id == R.id.radio_difficult_3 ||
                id == R.id.radio_difficult_4 ||
                id == R.id.radio_difficult_5 ||
                id == R.id.radio_difficult_6 ||
                id == R.id.radio_difficult_7 ||
                id == R.id.radio_difficult_8 ||
                id == R.id.radio_difficult_9 ||
                id == R.id.radio_difficult_10 ||
                id == R.id.radio_difficult_11 ||
                id == R.id.radio_difficult_12 ||
                id == R.id.radio_difficult_13 ||
                id == R.id.radio_difficult_14 ||
                id == R.id.radio_difficult_15 ||
                id == R.id.radio_difficult_16 ||
                id == R.id.radio_difficult_17 ||
                id == R.id.radio_difficult_18) {

        }
    }

    /**
     * Copies every input into addDifficultyBean, including rows hidden by the current answers, so
     * both the time and the reason of an item are sent whatever its flag.
     */
    public void saveData() {

        addDifficultyBean.setResidentName(difficultChildItem1.getText().toString());
        // Set from residentId here; the last step may replace 0 with null.
        addDifficultyBean.setResidentId(residentId);
        addDifficultyBean.setIdNumber(difficultChildItem2.getText().toString());
        addDifficultyBean.setPhone(difficultChildItem3.getText().toString());
        addDifficultyBean.setDifficultyReason(difficultChildItem4.getText().toString());
        addDifficultyBean.setRemark(difficultChildItem5.getText().toString());
        // Flags are sent as the "Y" and "N" strings kept by onCheckedChanged and the prefill, not
        // read again from the radios.
        addDifficultyBean.setIsPoor(isPoor);
        addDifficultyBean.setLiftBase(liftBase);
        // Time fields are sent as the yyyy-MM-dd text written by the picker or the prefill, or
        // empty if never set.
        addDifficultyBean.setJoinTime(difficultChildItem6Time.getText().toString());
        addDifficultyBean.setBaseConcreteMeasure(difficultChildItem6Measure.getText().toString());
        addDifficultyBean.setNotJoinReason(difficultChildItem6.getText().toString());
        addDifficultyBean.setImplSupervision(implSupervision);
        addDifficultyBean.setSupervisionTime(difficultChildItem7Time.getText().toString());
        addDifficultyBean.setNotSupervisionReason(difficultChildItem7.getText().toString());
        addDifficultyBean.setSupervisionConcreteMeasure(difficultChildItem7Measure.getText().toString());
        addDifficultyBean.setEducationFunding(educationFunding);
        addDifficultyBean.setFundingTime(difficultChildItem8Time.getText().toString());
        addDifficultyBean.setFundingConcreteMeasure(difficultChildItem8Measure.getText().toString());
        addDifficultyBean.setNotFundingReason(difficultChildItem8.getText().toString());
        addDifficultyBean.setEducationAssistance(educationAssistance);
        addDifficultyBean.setAssistanceTime(difficultChildItem9Time.getText().toString());
        addDifficultyBean.setNotAssistanceReason(difficultChildItem9.getText().toString());
        addDifficultyBean.setAssistanceConcreteMeasure(difficultChildItem9Measure.getText().toString());
        addDifficultyBean.setCompulsoryEducation(compulsoryEducation);
        addDifficultyBean.setCompulsoryTime(difficultChildItem10Time.getText().toString());
        addDifficultyBean.setNotCompulsoryReason(difficultChildItem10.getText().toString());
        addDifficultyBean.setCompulsoryConcreteMeasure(difficultChildItem10Measure.getText().toString());
        addDifficultyBean.setResidenceManagement(residenceManagement);
        addDifficultyBean.setManagementTime(difficultChildItem11Time.getText().toString());
        addDifficultyBean.setNotManagementReason(difficultChildItem11.getText().toString());
        addDifficultyBean.setManagementConcreteMeasure(difficultChildItem11Measure.getText().toString());
        addDifficultyBean.setCareForServer(careForServer);
        addDifficultyBean.setServerTime(difficultChildItem12Time.getText().toString());
        addDifficultyBean.setNotServerReason(difficultChildItem12.getText().toString());
        addDifficultyBean.setServerConcreteMeasure(difficultChildItem12Measure.getText().toString());
        addDifficultyBean.setPoorTarget(poorTarget);
        addDifficultyBean.setPoorTime(difficultChildItem13Time.getText().toString());
        addDifficultyBean.setPoorMeasure(difficultChildItem13Measure.getText().toString());
        addDifficultyBean.setNotPoorReason(difficultChildItem13.getText().toString());
        // gridId is the first cached grid, or 0 if there is none, and it is sent in edit mode too.
        addDifficultyBean.setGridId(gridId);
        // Only edit mode sets an id; in add mode the bean's id is left as it was.
        if (diffDataBean != null) {
            addDifficultyBean.setId(diffDataBean.getId());
        }
        // 0 means no resident was chosen or loaded, so it is replaced by null and the request
        // carries no resident id. Example: in add mode, typing a name without picking from the
        // dialog sends a null residentId.
        if (addDifficultyBean.getResidentId() == 0) {
            addDifficultyBean.setResidentId(null);
        }
    }

    /**
     * Shows a picker with only year, month and day columns. A chosen date is written into the
     * given field as yyyy-MM-dd text, with month and day padded to two digits, for example month
     * 3, day 5 ends in -03-05. The field changes only in onTimeSelect.
     */
    public void getTimePicker(EditText view) {
        // The setType array lists year, month, day, hour, minute and second in that order; only
        // the first three are true, so no time-of-day columns appear.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A new SimpleDateFormat is made for each selection, using the default locale and
                // time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                view.setText(format.format(date));
            }
        })//年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .build();
        // A new picker is built and shown on every click; nothing is kept between calls.
        pvTime.show();
    }

    /**
     * Failure callback required by the view interface. Errors reported here produce no message on
     * this screen.
     */
    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }
}
