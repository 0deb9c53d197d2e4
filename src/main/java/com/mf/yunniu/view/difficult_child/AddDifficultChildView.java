/*
 * Shows and edits one difficulty-child record as a form with two free-text fields and nine yes/no
 * radio groups. Eight of the groups each switch between a date-and-measure section and a
 * not-included-reason section. Data comes in through setData or setJsonData, which fill the text
 * fields and check radios. Every check fires onCheckedChanged, which updates the matching "Y"/"N"
 * string flag and toggles section and marker visibility. The close and save buttons only notify
 * mListener. saveData checks that each section has its required date or reason, copies every
 * widget into the shared AddDifficultyViewBean and returns it, or shows a message and returns
 * null.
 */
package com.mf.yunniu.view.difficult_child;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.difficulty.AddDifficultyViewBean;
import com.mf.yunniu.grid.contract.grid.difficult_child.AddDifficultChildContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.focus.AddFocusView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The class is its own RadioGroup listener and its own click listener, so all nine groups and
 * every clickable widget route into onCheckedChanged and onClick. Those methods tell sources apart
 * only by view id, so the ids used here must stay distinct within the inflated layout.
 */
public class AddDifficultChildView extends AddFocusView implements AddDifficultChildContract.IAddDifficultChildView, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Created and attached in the constructor and detached in dispatch; no other method here calls
     * into it.
     */
    AddDifficultChildContract.AddDifficultChildPresenter mPresenter;
    /**
     * Nine answer flags, one per radio group in order radios_1 to radios_9. Each holds "Y", "N",
     * or the empty string until a button in its group has been checked. onCheckedChanged writes
     * all of them, setData writes all but isPoor directly, and saveData branches on them and
     * copies them into the bean.
     */
    String isPoor = "";
    String liftBase = "";
    String implSupervision = "";
    String educationFunding = "";
    String educationAssistance = "";
    String compulsoryEducation = "";
    String residenceManagement = "";
    String careForServer = "";
    String poorTarget = "";
    /**
     * Free-text fields for the difficulty reason and the remark; saveData copies them but never
     * requires them.
     */
    private EditText difficultChildItem4;
    private EditText difficultChildItem5;
    /**
     * radios1 gets no default check in the constructor, so isPoor stays empty until the user picks
     * a button or setData loads "Y" or "N".
     */
    private RadioGroup radios1;
    private RadioButton radioDifficult1;
    private RadioButton radioDifficult2;
    /**
     * Groups radios2 to radios9 share one naming pattern. For the group with index k,
     * radioDifficult(2k-1) is yes and radioDifficult(2k) is no. layoutDifficult(2k-1) and
     * layoutDifficult(2k)Measure are shown only on yes, and layoutDifficult(2k) only on no. Item
     * number k+4 names the time, measure and reason EditTexts and the two red markers. For
     * radios2, k=2 gives buttons 3 and 4, layouts 3, 4Measure and 4, and the item6 fields; for
     * radios9, k=9 gives buttons 17 and 18 and the item13 fields.
     */
    private RadioGroup radios2;
    private RadioButton radioDifficult3;
    private RadioButton radioDifficult4;
    private LinearLayout layoutDifficult3;
    /**
     * Shown on yes while redItem6 is shown on no, so the marked field matches the one saveData
     * requires for the current answer.
     */
    private TextView redItem6Time;
    /**
     * Clicking this field opens getTimePicker, which writes a yyyy-MM-dd string into it; setData
     * may also put any stored text here.
     */
    private EditText difficultChildItem6Time;
    private LinearLayout layoutDifficult4Measure;
    private EditText difficultChildItem6Measure;
    private LinearLayout layoutDifficult4;
    private TextView redItem6;
    private EditText difficultChildItem6;
    private RadioGroup radios3;
    private RadioButton radioDifficult5;
    private RadioButton radioDifficult6;
    private LinearLayout layoutDifficult5;
    private TextView redItem7Time;
    private EditText difficultChildItem7Time;
    private LinearLayout layoutDifficult6Measure;
    private EditText difficultChildItem7Measure;
    private LinearLayout layoutDifficult6;
    private TextView redItem7;
    private EditText difficultChildItem7;
    private RadioGroup radios4;
    private RadioButton radioDifficult7;
    private RadioButton radioDifficult8;
    private LinearLayout layoutDifficult7;
    private TextView redItem8Time;
    private EditText difficultChildItem8Time;
    private LinearLayout layoutDifficult8Measure;
    private EditText difficultChildItem8Measure;
    private LinearLayout layoutDifficult8;
    private TextView redItem8;
    private EditText difficultChildItem8;
    private RadioGroup radios5;
    private RadioButton radioDifficult9;
    private RadioButton radioDifficult10;
    private LinearLayout layoutDifficult9;
    private TextView redItem9Time;
    private EditText difficultChildItem9Time;
    private LinearLayout layoutDifficult10Measure;
    private EditText difficultChildItem9Measure;
    private LinearLayout layoutDifficult10;
    private TextView redItem9;
    private EditText difficultChildItem9;
    private RadioGroup radios6;
    private RadioButton radioDifficult11;
    private RadioButton radioDifficult12;
    private LinearLayout layoutDifficult11;
    private TextView redItem10Time;
    private EditText difficultChildItem10Time;
    private LinearLayout layoutDifficult12Measure;
    private EditText difficultChildItem10Measure;
    private LinearLayout layoutDifficult12;
    private TextView redItem10;
    private EditText difficultChildItem10;
    private RadioGroup radios7;
    private RadioButton radioDifficult13;
    private RadioButton radioDifficult14;
    private LinearLayout layoutDifficult13;
    private TextView redItem11Time;
    private EditText difficultChildItem11Time;
    private LinearLayout layoutDifficult14Measure;
    private EditText difficultChildItem11Measure;
    private LinearLayout layoutDifficult14;
    private TextView redItem11;
    private EditText difficultChildItem11;
    private RadioGroup radios8;
    private RadioButton radioDifficult15;
    private RadioButton radioDifficult16;
    private LinearLayout layoutDifficult15;
    private TextView redItem12Time;
    private EditText difficultChildItem12Time;
    private LinearLayout layoutDifficult16Measure;
    private EditText difficultChildItem12Measure;
    private LinearLayout layoutDifficult16;
    private TextView redItem12;
    private EditText difficultChildItem12;
    private RadioGroup radios9;
    private RadioButton radioDifficult17;
    private RadioButton radioDifficult18;
    private LinearLayout layoutDifficult17;
    private TextView redItem13Time;
    private EditText difficultChildItem13Time;
    private LinearLayout layoutDifficult18Measure;
    private EditText difficultChildItem13Measure;
    private LinearLayout layoutDifficult18;
    private TextView redItem13;
    private EditText difficultChildItem13;
    /**
     * Save and close buttons; onClick forwards them to mListener's onAgree and onCancel without
     * validating anything itself.
     */
    private Button difficultChildInfoSave;
    private ImageView ivClose;


    /**
     * Working bean returned by getData and filled by saveData. setData swaps in the caller's
     * object, so later saveData calls write into that same instance.
     */
    AddDifficultyViewBean addDifficultyBean = new AddDifficultyViewBean();

    /**
     * Builds the form in a fixed order: presenter, layout inflation, view lookup, click and group
     * listener registration, and finally the default radio checks that depend on those listeners.
     */
    public AddDifficultChildView(Context context) {
        super(context);
        mPresenter = new AddDifficultChildContract.AddDifficultChildPresenter();
        mPresenter.attachView(this);

        // Inflating with this view as root attaches the layout to this view and returns it, so
        // every lookup below searches only this form's widgets.
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_difficult_child, this);
        difficultChildItem4 = view.findViewById(R.id.difficult_child_item4);

        difficultChildItem5 = view.findViewById(R.id.difficult_child_item5);
        radios1 = view.findViewById(R.id.radios_1);
        radioDifficult1 = view.findViewById(R.id.radio_difficult_1);
        radioDifficult2 = view.findViewById(R.id.radio_difficult_2);
        radios2 = view.findViewById(R.id.radios_2);
        radioDifficult3 = view.findViewById(R.id.radio_difficult_3);
        radioDifficult4 = view.findViewById(R.id.radio_difficult_4);
        layoutDifficult3 = view.findViewById(R.id.layout_difficult_3);
        redItem6Time = view.findViewById(R.id.red_item6_time);
        difficultChildItem6Time = view.findViewById(R.id.difficult_child_item6_time);
        layoutDifficult4Measure = view.findViewById(R.id.layout_difficult_4_measure);
        difficultChildItem6Measure = view.findViewById(R.id.difficult_child_item6_measure);
        layoutDifficult4 = view.findViewById(R.id.layout_difficult_4);
        redItem6 = view.findViewById(R.id.red_item6);
        difficultChildItem6 = view.findViewById(R.id.difficult_child_item6);
        radios3 = view.findViewById(R.id.radios_3);
        radioDifficult5 = view.findViewById(R.id.radio_difficult_5);
        radioDifficult6 = view.findViewById(R.id.radio_difficult_6);
        layoutDifficult5 = view.findViewById(R.id.layout_difficult_5);
        redItem7Time = view.findViewById(R.id.red_item7_time);
        difficultChildItem7Time = view.findViewById(R.id.difficult_child_item7_time);
        layoutDifficult6Measure = view.findViewById(R.id.layout_difficult_6_measure);
        difficultChildItem7Measure = view.findViewById(R.id.difficult_child_item7_measure);
        layoutDifficult6 = view.findViewById(R.id.layout_difficult_6);
        redItem7 = view.findViewById(R.id.red_item7);
        difficultChildItem7 = view.findViewById(R.id.difficult_child_item7);
        radios4 = view.findViewById(R.id.radios_4);
        radioDifficult7 = view.findViewById(R.id.radio_difficult_7);
        radioDifficult8 = view.findViewById(R.id.radio_difficult_8);
        layoutDifficult7 = view.findViewById(R.id.layout_difficult_7);
        redItem8Time = view.findViewById(R.id.red_item8_time);
        difficultChildItem8Time = view.findViewById(R.id.difficult_child_item8_time);
        layoutDifficult8Measure = view.findViewById(R.id.layout_difficult_8_measure);
        difficultChildItem8Measure = view.findViewById(R.id.difficult_child_item8_measure);
        layoutDifficult8 = view.findViewById(R.id.layout_difficult_8);
        redItem8 = view.findViewById(R.id.red_item8);
        difficultChildItem8 = view.findViewById(R.id.difficult_child_item8);
        radios5 = view.findViewById(R.id.radios_5);
        radioDifficult9 = view.findViewById(R.id.radio_difficult_9);
        radioDifficult10 = view.findViewById(R.id.radio_difficult_10);
        layoutDifficult9 = view.findViewById(R.id.layout_difficult_9);
        redItem9Time = view.findViewById(R.id.red_item9_time);
        difficultChildItem9Time = view.findViewById(R.id.difficult_child_item9_time);
        layoutDifficult10Measure = view.findViewById(R.id.layout_difficult_10_measure);
        difficultChildItem9Measure = view.findViewById(R.id.difficult_child_item9_measure);
        layoutDifficult10 = view.findViewById(R.id.layout_difficult_10);
        redItem9 = view.findViewById(R.id.red_item9);
        difficultChildItem9 = view.findViewById(R.id.difficult_child_item9);
        radios6 = view.findViewById(R.id.radios_6);
        radioDifficult11 = view.findViewById(R.id.radio_difficult_11);
        radioDifficult12 = view.findViewById(R.id.radio_difficult_12);
        layoutDifficult11 = view.findViewById(R.id.layout_difficult_11);
        redItem10Time = view.findViewById(R.id.red_item10_time);
        difficultChildItem10Time = view.findViewById(R.id.difficult_child_item10_time);
        layoutDifficult12Measure = view.findViewById(R.id.layout_difficult_12_measure);
        difficultChildItem10Measure = view.findViewById(R.id.difficult_child_item10_measure);
        layoutDifficult12 = view.findViewById(R.id.layout_difficult_12);
        redItem10 = view.findViewById(R.id.red_item10);
        difficultChildItem10 = view.findViewById(R.id.difficult_child_item10);
        radios7 = view.findViewById(R.id.radios_7);
        radioDifficult13 = view.findViewById(R.id.radio_difficult_13);
        radioDifficult14 = view.findViewById(R.id.radio_difficult_14);
        layoutDifficult13 = view.findViewById(R.id.layout_difficult_13);
        redItem11Time = view.findViewById(R.id.red_item11_time);
        difficultChildItem11Time = view.findViewById(R.id.difficult_child_item11_time);
        layoutDifficult14Measure = view.findViewById(R.id.layout_difficult_14_measure);
        difficultChildItem11Measure = view.findViewById(R.id.difficult_child_item11_measure);
        layoutDifficult14 = view.findViewById(R.id.layout_difficult_14);
        redItem11 = view.findViewById(R.id.red_item11);
        difficultChildItem11 = view.findViewById(R.id.difficult_child_item11);
        radios8 = view.findViewById(R.id.radios_8);
        radioDifficult15 = view.findViewById(R.id.radio_difficult_15);
        radioDifficult16 = view.findViewById(R.id.radio_difficult_16);
        layoutDifficult15 = view.findViewById(R.id.layout_difficult_15);
        redItem12Time = view.findViewById(R.id.red_item12_time);
        difficultChildItem12Time = view.findViewById(R.id.difficult_child_item12_time);
        layoutDifficult16Measure = view.findViewById(R.id.layout_difficult_16_measure);
        difficultChildItem12Measure = view.findViewById(R.id.difficult_child_item12_measure);
        layoutDifficult16 = view.findViewById(R.id.layout_difficult_16);
        redItem12 = view.findViewById(R.id.red_item12);
        difficultChildItem12 = view.findViewById(R.id.difficult_child_item12);
        radios9 = view.findViewById(R.id.radios_9);
        radioDifficult17 = view.findViewById(R.id.radio_difficult_17);
        radioDifficult18 = view.findViewById(R.id.radio_difficult_18);
        layoutDifficult17 = view.findViewById(R.id.layout_difficult_17);
        redItem13Time = view.findViewById(R.id.red_item13_time);
        difficultChildItem13Time = view.findViewById(R.id.difficult_child_item13_time);
        layoutDifficult18Measure = view.findViewById(R.id.layout_difficult_18_measure);
        difficultChildItem13Measure = view.findViewById(R.id.difficult_child_item13_measure);
        layoutDifficult18 = view.findViewById(R.id.layout_difficult_18);
        redItem13 = view.findViewById(R.id.red_item13);
        difficultChildItem13 = view.findViewById(R.id.difficult_child_item13);
        difficultChildInfoSave = view.findViewById(R.id.difficult_child_info_save);
        ivClose = view.findViewById(R.id.btn_close);
        // Only the eight date fields, the two buttons and the eighteen radio buttons get click
        // handling; the free-text, measure and reason fields have none.
        difficultChildItem6Time.setOnClickListener(this);
        difficultChildItem7Time.setOnClickListener(this);
        difficultChildItem8Time.setOnClickListener(this);
        difficultChildItem9Time.setOnClickListener(this);
        difficultChildItem10Time.setOnClickListener(this);
        difficultChildItem11Time.setOnClickListener(this);
        difficultChildItem12Time.setOnClickListener(this);
        difficultChildItem13Time.setOnClickListener(this);
        difficultChildInfoSave.setOnClickListener(this);
        ivClose.setOnClickListener(this);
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
        // Group listeners must be registered before the default checks below, because those checks
        // drive onCheckedChanged to set the flags and the initial visibility.
        radios1.setOnCheckedChangeListener(this);
        radios2.setOnCheckedChangeListener(this);
        radios3.setOnCheckedChangeListener(this);
        radios4.setOnCheckedChangeListener(this);
        radios5.setOnCheckedChangeListener(this);
        radios6.setOnCheckedChangeListener(this);
        radios7.setOnCheckedChangeListener(this);
        radios8.setOnCheckedChangeListener(this);
        radios9.setOnCheckedChangeListener(this);
        // Defaults every group except radios1 to its no button. Each call fires onCheckedChanged,
        // whose no branch sets the flag to "N" and shows the reason section. For example, checking
        // radioDifficult4 sets liftBase to "N", hides layoutDifficult3 and layoutDifficult4Measure
        // and shows layoutDifficult4. saveData treats any flag other than "Y" as no, so it asks
        // for reasons until a yes is chosen.
        radioDifficult4.setChecked(true);
        radioDifficult6.setChecked(true);
        radioDifficult8.setChecked(true);
        radioDifficult10.setChecked(true);
        radioDifficult12.setChecked(true);
        radioDifficult14.setChecked(true);
        radioDifficult16.setChecked(true);
        radioDifficult18.setChecked(true);
    }

    /**
     * Returns the working bean without reading the widgets or validating. It reflects only the
     * last setData or successful saveData, or the freshly constructed bean if neither ran.
     */
    @Override
    public Object getData() {
        return addDifficultyBean;
    }

    /**
     * Releases the presenter's hold on this view. Nothing here re-attaches it, so the presenter is
     * unusable from this view afterwards.
     */
    @Override
    public void dispatch() {

        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * Loads an existing record into the form. Anything that is not an AddDifficultyViewBean,
     * including null, is ignored and leaves the form unchanged. Text fields are filled first; then
     * each Y/N getter is compared with equals, so those getters must return non-null strings. A
     * value other than "Y" or "N" leaves that group's radios, flag and visibility as they were,
     * which after construction means the default no.
     */
    @Override
    public void setData(Object data) {
        if (!(data instanceof AddDifficultyViewBean)) {
            return;
        }
        // The caller's object becomes the working bean, so a later successful saveData mutates it
        // in place, including clearing its id.
        addDifficultyBean = (AddDifficultyViewBean) data;
        difficultChildItem4.setText(addDifficultyBean.getDifficultyReason());
        difficultChildItem5.setText(addDifficultyBean.getRemark());
        // isPoor is not assigned here directly; checking either button fires onCheckedChanged for
        // radios_1, which sets it.
        if (addDifficultyBean.getIsPoor().equals("Y")) {
            radioDifficult1.setChecked(true);
            radioDifficult2.setChecked(false);
        } else if (addDifficultyBean.getIsPoor().equals("N")) {
            radioDifficult1.setChecked(false);
            radioDifficult2.setChecked(true);
        }
        // Every time, measure and reason field is filled whatever the answer, so a hidden section
        // keeps its text, and saveData will copy that text back into the bean.
        difficultChildItem6Time.setText(addDifficultyBean.getJoinTime());
        difficultChildItem6Measure.setText(addDifficultyBean.getBaseConcreteMeasure());
        difficultChildItem6.setText(addDifficultyBean.getNotJoinReason());
        difficultChildItem7.setText(addDifficultyBean.getNotSupervisionReason());
        difficultChildItem7Time.setText(addDifficultyBean.getSupervisionTime());
        difficultChildItem7Measure.setText(addDifficultyBean.getSupervisionConcreteMeasure());
        difficultChildItem8.setText(addDifficultyBean.getNotFundingReason());
        difficultChildItem8Time.setText(addDifficultyBean.getFundingTime());
        difficultChildItem8Measure.setText(addDifficultyBean.getFundingConcreteMeasure());
        difficultChildItem9.setText(addDifficultyBean.getNotAssistanceReason());
        difficultChildItem9Time.setText(addDifficultyBean.getAssistanceTime());
        difficultChildItem9Measure.setText(addDifficultyBean.getAssistanceConcreteMeasure());
        difficultChildItem10.setText(addDifficultyBean.getNotCompulsoryReason());
        difficultChildItem10Time.setText(addDifficultyBean.getCompulsoryTime());
        difficultChildItem10Measure.setText(addDifficultyBean.getCompulsoryConcreteMeasure());
        difficultChildItem11.setText(addDifficultyBean.getNotManagementReason());
        difficultChildItem11Time.setText(addDifficultyBean.getManagementTime());
        difficultChildItem11Measure.setText(addDifficultyBean.getManagementConcreteMeasure());
        difficultChildItem12.setText(addDifficultyBean.getNotServerReason());
        difficultChildItem12Time.setText(addDifficultyBean.getServerTime());
        difficultChildItem12Measure.setText(addDifficultyBean.getServerConcreteMeasure());
        difficultChildItem13.setText(addDifficultyBean.getNotPoorReason());
        difficultChildItem13Time.setText(addDifficultyBean.getPoorTime());
        difficultChildItem13Measure.setText(addDifficultyBean.getPoorMeasure());
        // Each yes/no block sets the flag and visibility directly and also checks the matching
        // radio. The check fires onCheckedChanged, which applies the same flag and visibility, so
        // both places must be changed together if a section's widgets change.
        if (addDifficultyBean.getLiftBase().equals("Y")) {
            radioDifficult4.setChecked(false);
            radioDifficult3.setChecked(true);
            layoutDifficult3.setVisibility(View.VISIBLE);
            layoutDifficult4.setVisibility(View.GONE);
            redItem6Time.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the marker's space in the layout, while GONE on the section layouts
            // removes them from the layout entirely.
            redItem6.setVisibility(View.INVISIBLE);
            layoutDifficult4Measure.setVisibility(View.VISIBLE);
            liftBase = "Y";
        } else if (addDifficultyBean.getLiftBase().equals("N")) {
            liftBase = "N";
            redItem6Time.setVisibility(View.INVISIBLE);
            redItem6.setVisibility(View.VISIBLE);
            layoutDifficult3.setVisibility(View.GONE);
            layoutDifficult4.setVisibility(View.VISIBLE);
            layoutDifficult4Measure.setVisibility(View.GONE);
            radioDifficult4.setChecked(true);
            radioDifficult3.setChecked(false);
        }

        // Same pattern for radios3 with implSupervision: item7 fields, buttons 5 and 6, layouts 5,
        // 6Measure and 6.
        if (addDifficultyBean.getImplSupervision().equals("Y")) {
            radioDifficult6.setChecked(false);
            radioDifficult5.setChecked(true);
            redItem7Time.setVisibility(View.VISIBLE);
            redItem7.setVisibility(View.INVISIBLE);

            layoutDifficult5.setVisibility(View.VISIBLE);
            layoutDifficult6.setVisibility(View.GONE);
            layoutDifficult6Measure.setVisibility(View.VISIBLE);
            implSupervision = "Y";
        } else if (addDifficultyBean.getImplSupervision().equals("N")) {
            implSupervision = "N";
            redItem7Time.setVisibility(View.INVISIBLE);
            redItem7.setVisibility(View.VISIBLE);
            layoutDifficult5.setVisibility(View.GONE);
            layoutDifficult6.setVisibility(View.VISIBLE);
            layoutDifficult6Measure.setVisibility(View.GONE);
            radioDifficult6.setChecked(true);
            radioDifficult5.setChecked(false);
        }

        // radios4 with educationFunding: item8 fields, buttons 7 and 8, layouts 7, 8Measure and 8.
        if (addDifficultyBean.getEducationFunding().equals("Y")) {
            radioDifficult8.setChecked(false);
            radioDifficult7.setChecked(true);
            redItem8Time.setVisibility(View.VISIBLE);
            redItem8.setVisibility(View.INVISIBLE);
            layoutDifficult7.setVisibility(View.VISIBLE);
            layoutDifficult8Measure.setVisibility(View.VISIBLE);

            layoutDifficult8.setVisibility(View.GONE);
            educationFunding = "Y";
        } else if (addDifficultyBean.getEducationFunding().equals("N")) {
            educationFunding = "N";
            redItem8Time.setVisibility(View.INVISIBLE);
            redItem8.setVisibility(View.VISIBLE);
            layoutDifficult7.setVisibility(View.GONE);
            layoutDifficult8Measure.setVisibility(View.GONE);
            layoutDifficult8.setVisibility(View.VISIBLE);
            radioDifficult8.setChecked(true);
            radioDifficult7.setChecked(false);
        }

        // radios5 with educationAssistance: item9 fields, buttons 9 and 10, layouts 9, 10Measure
        // and 10.
        if (addDifficultyBean.getEducationAssistance().equals("Y")) {
            radioDifficult10.setChecked(false);
            radioDifficult9.setChecked(true);
            redItem9Time.setVisibility(View.VISIBLE);
            redItem9.setVisibility(View.INVISIBLE);
            layoutDifficult9.setVisibility(View.VISIBLE);
            educationAssistance = "Y";
            layoutDifficult10Measure.setVisibility(View.VISIBLE);
            layoutDifficult10.setVisibility(View.GONE);
        } else if (addDifficultyBean.getEducationAssistance().equals("N")) {
            redItem9Time.setVisibility(View.INVISIBLE);
            redItem9.setVisibility(View.VISIBLE);
            layoutDifficult9.setVisibility(View.GONE);
            educationAssistance = "N";
            layoutDifficult10Measure.setVisibility(View.GONE);
            layoutDifficult10.setVisibility(View.VISIBLE);
            radioDifficult10.setChecked(true);
            radioDifficult9.setChecked(false);
        }

        // radios6 with compulsoryEducation: item10 fields, buttons 11 and 12, layouts 11,
        // 12Measure and 12.
        if (addDifficultyBean.getCompulsoryEducation().equals("Y")) {
            radioDifficult12.setChecked(false);
            radioDifficult11.setChecked(true);
            redItem10Time.setVisibility(View.VISIBLE);
            redItem10.setVisibility(View.INVISIBLE);
            layoutDifficult11.setVisibility(View.VISIBLE);
            compulsoryEducation = "Y";
            layoutDifficult12Measure.setVisibility(View.VISIBLE);
            layoutDifficult12.setVisibility(View.GONE);
        } else if (addDifficultyBean.getCompulsoryEducation().equals("N")) {
            compulsoryEducation = "N";
            redItem10Time.setVisibility(View.INVISIBLE);
            redItem10.setVisibility(View.VISIBLE);
            layoutDifficult11.setVisibility(View.GONE);
            layoutDifficult12Measure.setVisibility(View.GONE);
            layoutDifficult12.setVisibility(View.VISIBLE);
            radioDifficult12.setChecked(true);
            radioDifficult11.setChecked(false);
        }

        // radios7 with residenceManagement: item11 fields, buttons 13 and 14, layouts 13,
        // 14Measure and 14.
        if (addDifficultyBean.getResidenceManagement().equals("Y")) {
            radioDifficult14.setChecked(false);
            radioDifficult13.setChecked(true);
            redItem11Time.setVisibility(View.VISIBLE);
            redItem11.setVisibility(View.INVISIBLE);
            layoutDifficult13.setVisibility(View.VISIBLE);
            residenceManagement = "Y";
            layoutDifficult14Measure.setVisibility(View.VISIBLE);
            layoutDifficult14.setVisibility(View.GONE);
        } else if (addDifficultyBean.getResidenceManagement().equals("N")) {
            residenceManagement = "N";
            redItem11Time.setVisibility(View.INVISIBLE);
            redItem11.setVisibility(View.VISIBLE);
            layoutDifficult13.setVisibility(View.GONE);
            layoutDifficult14Measure.setVisibility(View.GONE);
            layoutDifficult14.setVisibility(View.VISIBLE);
            radioDifficult14.setChecked(true);
            radioDifficult13.setChecked(false);
        }

        // radios8 with careForServer: item12 fields, buttons 15 and 16. The order of radio checks
        // and direct assignments differs between blocks, but both set the same values, so the
        // final state does not depend on it.
        if (addDifficultyBean.getCareForServer().equals("Y")) {
            radioDifficult16.setChecked(false);
            radioDifficult15.setChecked(true);
            redItem12Time.setVisibility(View.VISIBLE);
            redItem12.setVisibility(View.INVISIBLE);
            layoutDifficult15.setVisibility(View.VISIBLE);
            careForServer = "Y";
            layoutDifficult16.setVisibility(View.GONE);
            layoutDifficult16Measure.setVisibility(View.VISIBLE);
        } else if (addDifficultyBean.getCareForServer().equals("N")) {
            radioDifficult16.setChecked(true);
            radioDifficult15.setChecked(false);
            redItem12Time.setVisibility(View.INVISIBLE);
            redItem12.setVisibility(View.VISIBLE);
            layoutDifficult15.setVisibility(View.GONE);
            careForServer = "N";
            layoutDifficult16.setVisibility(View.VISIBLE);
            layoutDifficult16Measure.setVisibility(View.GONE);
        }

        // radios9 with poorTarget: item13 fields, buttons 17 and 18, layouts 17, 18Measure and 18.
        if (addDifficultyBean.getPoorTarget().equals("Y")) {
            radioDifficult18.setChecked(false);
            radioDifficult17.setChecked(true);
            redItem13Time.setVisibility(View.VISIBLE);
            redItem13.setVisibility(View.INVISIBLE);
            layoutDifficult17.setVisibility(View.VISIBLE);
            poorTarget = "Y";
            layoutDifficult18.setVisibility(View.GONE);
            layoutDifficult18Measure.setVisibility(View.VISIBLE);
        } else if (addDifficultyBean.getPoorTarget().equals("N")) {
            radioDifficult18.setChecked(true);
            radioDifficult17.setChecked(false);
            redItem13Time.setVisibility(View.INVISIBLE);
            redItem13.setVisibility(View.VISIBLE);
            layoutDifficult17.setVisibility(View.GONE);
            poorTarget = "N";
            layoutDifficult18.setVisibility(View.VISIBLE);
            layoutDifficult18Measure.setVisibility(View.GONE);
        }
    }

    /**
     * Parses a JSON object into AddDifficultyViewBean with Gson and passes it to setData. A null
     * or empty string makes Gson return null, which setData ignores. Malformed JSON throws Gson's
     * JsonSyntaxException to the caller.
     */
    @Override
    public void setJsonData(String data) {
        Gson gson = new Gson();
        AddDifficultyViewBean badge = gson.fromJson(data, AddDifficultyViewBean.class);
        setData(badge);
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getResult(BaseResponse baseResponse) {

    }


    /**
     * Dispatches on the group's id and reads the yes button's isChecked rather than the passed
     * checked id, so the flag is "Y" when yes is checked and "N" otherwise. It runs for user taps
     * and for every setChecked call in the constructor and setData. For example, checking
     * radioDifficult9 in radios_5 sets educationAssistance to "Y", shows layoutDifficult9 and
     * layoutDifficult10Measure, hides layoutDifficult10, and shows redItem9Time while hiding
     * redItem9.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int id = radioGroup.getId();
        if (id == R.id.radios_1) {
            // radios_1 has no dependent section, so only isPoor changes.
            if (radioDifficult1.isChecked()) {
                isPoor = "Y";
            } else {
                isPoor = "N";
            }
        } else if (id == R.id.radios_2) {
            // A yes answer shows the date and measure rows and moves the marker to the date. A no
            // answer shows the reason row and moves the marker to the reason.
            if (radioDifficult3.isChecked()) {
                layoutDifficult3.setVisibility(View.VISIBLE);
                layoutDifficult4.setVisibility(View.GONE);
                redItem6Time.setVisibility(View.VISIBLE);
                redItem6.setVisibility(View.INVISIBLE);
                layoutDifficult4Measure.setVisibility(View.VISIBLE);
                liftBase = "Y";
            } else {
                // Any state where the yes button is unchecked counts as no.
                liftBase = "N";
                redItem6Time.setVisibility(View.INVISIBLE);
                redItem6.setVisibility(View.VISIBLE);
                layoutDifficult3.setVisibility(View.GONE);
                layoutDifficult4.setVisibility(View.VISIBLE);
                layoutDifficult4Measure.setVisibility(View.GONE);
            }
        } else if (id == R.id.radios_3) {
            // From here on each group follows the radios_2 pattern with its own flag and the
            // k-based widget numbering described at radios2.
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

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Each date field opens its own new picker that writes back only into that field.
        if (i == R.id.difficult_child_item6_time) {
            getTimePicker(difficultChildItem6Time);
        } else if (i == R.id.difficult_child_item7_time) {
            getTimePicker(difficultChildItem7Time);
        } else if (i == R.id.difficult_child_item8_time) {
            getTimePicker(difficultChildItem8Time);
        } else if (i == R.id.difficult_child_item9_time) {
            getTimePicker(difficultChildItem9Time);
        } else if (i == R.id.difficult_child_item10_time) {
            getTimePicker(difficultChildItem10Time);
        } else if (i == R.id.difficult_child_item11_time) {
            getTimePicker(difficultChildItem11Time);
        } else if (i == R.id.difficult_child_item12_time) {
            getTimePicker(difficultChildItem12Time);
        } else if (i == R.id.difficult_child_item13_time) {
            getTimePicker(difficultChildItem13Time);
        } else if (i == R.id.radio_difficult_1) {
        } else if (i == R.id.radio_difficult_2) {
        } else if (i == R.id.radio_difficult_3) {
        } else if (i == R.id.radio_difficult_4) {
        } else if (i == R.id.radio_difficult_5) {
        } else if (i == R.id.radio_difficult_6) {
        } else if (i == R.id.radio_difficult_7) {
        } else if (i == R.id.radio_difficult_8) {
        } else if (i == R.id.radio_difficult_9) {
        } else if (i == R.id.radio_difficult_10) {
        } else if (i == R.id.radio_difficult_11) {
        } else if (i == R.id.radio_difficult_12) {
        } else if (i == R.id.radio_difficult_13) {
        } else if (i == R.id.radio_difficult_14) {
        } else if (i == R.id.radio_difficult_15) {
        } else if (i == R.id.radio_difficult_16) {
        } else if (i == R.id.radio_difficult_17) {
        } else if (i == R.id.radio_difficult_18) {
        } else if (i == R.id.btn_close) {
            // With no listener set, close and save clicks have no effect. The listener receives
            // this view so it can call back into getData or saveData.
            if (mListener != null) {
                mListener.onCancel(AddDifficultChildView.this);
            }
        } else if (i == R.id.difficult_child_info_save) {
            if (mListener != null) {
                mListener.onAgree(AddDifficultChildView.this);
            }
        }
    }

    /**
     * Validates the form, then copies it into the working bean and returns the bean, or shows a
     * message at the first failing section and returns null. For each of the eight yes/no
     * sections, a "Y" flag requires the date field, and any other value, including an empty flag,
     * requires the reason field. Measure fields, difficultChildItem4, difficultChildItem5 and
     * isPoor are never checked. Sections are checked in order from item6 to item13, so only the
     * first problem is reported.
     */
    @Override
    public Object saveData() {

        // Example: with liftBase "Y" and an empty item6 date, as judged by StringUtils.isEmpty,
        // showMsg prompts for the date and null is returned before anything is written. With
        // liftBase "N", the date may be empty but the item6 reason must not be.
        if (liftBase.equals("Y")) {
            if (StringUtils.isEmpty(difficultChildItem6Time.getText().toString())) {
                showMsg("请选择基本生活保障纳入时间");
                return null;
            }
        } else {
            if (StringUtils.isEmpty(difficultChildItem6.getText().toString())) {
                showMsg("请输入基本生活保障暂未纳入原因");
                return null;
            }
        }

        // Supervision section: yes needs the item7 date, otherwise the item7 reason.
        if (implSupervision.equals("Y")) {
            if (StringUtils.isEmpty(difficultChildItem7Time.getText().toString())) {
                showMsg("请选择落实监护时间");
                return null;
            }
        } else {
            if (StringUtils.isEmpty(difficultChildItem7.getText().toString())) {
                showMsg("请输入落实监护暂未纳入原因");
                return null;
            }
        }

        // Education funding section: yes needs the item8 date, otherwise the item8 reason.
        if (educationFunding.equals("Y")) {
            if (StringUtils.isEmpty(difficultChildItem8Time.getText().toString())) {
                showMsg("请选择纳入教育资助政策体系时间");
                return null;
            }
        } else {
            if (StringUtils.isEmpty(difficultChildItem8.getText().toString())) {
                showMsg("请输入暂未纳入教育资助政策体系原因");
                return null;
            }
        }

        // Education assistance section: yes needs the item9 date, otherwise the item9 reason.
        if (educationAssistance.equals("Y")) {
            if (StringUtils.isEmpty(difficultChildItem9Time.getText().toString())) {
                showMsg("请选择纳入教育帮扶体系时间");
                return null;
            }
        } else {
            if (StringUtils.isEmpty(difficultChildItem9.getText().toString())) {
                showMsg("请输入暂未纳入教育帮扶体系原因");
                return null;
            }
        }

        // Compulsory education section: yes needs the item10 date, otherwise the item10 reason.
        if (compulsoryEducation.equals("Y")) {
            if (StringUtils.isEmpty(difficultChildItem10Time.getText().toString())) {
                showMsg("请选择纳入义务教育控辍保学长效机制时间");
                return null;
            }
        } else {
            if (StringUtils.isEmpty(difficultChildItem10.getText().toString())) {
                showMsg("请输入暂未纳入义务教育控辍保学长效机制原因");
                return null;
            }
        }

        // Residence management section: yes needs the item11 date, otherwise the item11 reason.
        if (residenceManagement.equals("Y")) {
            if (StringUtils.isEmpty(difficultChildItem11Time.getText().toString())) {
                showMsg("请选择纳入户籍管理时间");
                return null;
            }
        } else {
            if (StringUtils.isEmpty(difficultChildItem11.getText().toString())) {
                showMsg("请输入暂未纳入户籍管理原因");
                return null;
            }
        }

        // Care service section: yes needs the item12 date, otherwise the item12 reason.
        if (careForServer.equals("Y")) {
            if (StringUtils.isEmpty(difficultChildItem12Time.getText().toString())) {
                showMsg("请选择纳入关爱服务时间");
                return null;
            }
        } else {
            if (StringUtils.isEmpty(difficultChildItem12.getText().toString())) {
                showMsg("请输入暂未纳入关爱服务原因");
                return null;
            }
        }

        // Last section: yes needs the item13 date, otherwise the item13 reason.
        if (poorTarget.equals("Y")) {
            if (StringUtils.isEmpty(difficultChildItem13Time.getText().toString())) {
                showMsg("请选择纳入脱贫户和防止返贫监测对象时间");
                return null;
            }
        } else {
            if (StringUtils.isEmpty(difficultChildItem13.getText().toString())) {
                showMsg("请输入纳入脱贫户和防止返贫监测对象原因");
                return null;
            }
        }

        // Nothing is written until all eight checks pass, so a null return leaves the bean exactly
        // as it was.
        addDifficultyBean.setDifficultyReason(difficultChildItem4.getText().toString());
        addDifficultyBean.setRemark(difficultChildItem5.getText().toString());

        // isPoor is stored as is, so it may be empty if radios1 was never answered.
        addDifficultyBean.setIsPoor(isPoor);
        addDifficultyBean.setLiftBase(liftBase);
        // The date, measure and reason of every section are copied whatever the answer. A section
        // answered yes can therefore still carry reason text entered or loaded earlier, and a
        // section answered no can still carry a date.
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



        // The id is cleared on every successful save, including for a bean that came in through
        // setData with an id set, so the returned bean never carries an id.
        addDifficultyBean.setId(null);

        return addDifficultyBean;
    }

    /**
     * Opens a date picker for the given field and, in onTimeSelect, writes the chosen day into it.
     * The type array enables the year, month and day columns and hides hour, minute and second. A
     * new picker is built on each call and no reference to it is kept, so repeated clicks create
     * independent pickers.
     */
    public void getTimePicker(EditText view) {
        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // SimpleDateFormat with pattern yyyy-MM-dd uses the default locale and time zone.
                // It yields a four-digit year and two-digit month and day joined by hyphens, the
                // same text setData expects to place back in these fields.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String date1 = simpleDateFormat.format(date);
                view.setText(date1);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .isDialog(true).build();

        // isDialog(true) makes the picker show as a dialog, and its window is moved to the bottom
        // edge before show is called.
        pvTime.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        pvTime.show();
    }
}
