/*
 * Displays one difficult-child record, read-only, inside a FocusInfoView. The constructor inflates
 * the layout into this view and caches its labels, sections and buttons. setJsonData parses a JSON
 * string with Gson into an AddDifficultyViewBean and passes it to setData. setData stores the
 * bean, copies its text fields into the views, then shows or hides sections from eight Y/N flags.
 * getData returns that same bean object, and the edit and delete buttons forward clicks to the
 * listener held by the superclass.
 */
package com.mf.yunniu.view.difficult_child;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.grid.difficulty.AddDifficultyViewBean;
import com.mf.yunniu.view.focus.FocusInfoView;

/**
 * Adds no fields of its own for buttons or listener; btnEdit, btnDelete and mListener come from
 * FocusInfoView, and only the record-specific views are declared here.
 */
public class DifficultChildInfoView extends FocusInfoView {
    /**
     * Last bean accepted by setData. It is null until the first accepted call and is replaced, not
     * merged, on each later one.
     */
    private AddDifficultyViewBean dataBean;

    /**
     * The fields form one group per yes/no question that setData drives together. For liftBase
     * these are the label difficultChildLiftBase and the layouts layoutDifficult3,
     * layoutDifficult4Measure and layoutDifficult4, declared beside the item6 time, measure and
     * reason text views. Layout numbers and item numbers are offset from each other, so match them
     * by the setData blocks, not by their digits.
     */
    private TextView difficultChildItem4;
    private TextView difficultChildItem5;
    private TextView difficultChildIsPoor;
    private TextView difficultChildLiftBase;
    private LinearLayout layoutDifficult3;
    private TextView redItem6Time;
    private TextView difficultChildItem6Time;
    private LinearLayout layoutDifficult4Measure;
    private TextView difficultChildItem6Measure;
    private LinearLayout layoutDifficult4;
    private TextView redItem6;
    private TextView difficultChildItem6;
    private TextView difficultChildImplSupervision;
    private LinearLayout layoutDifficult5;
    private TextView redItem7Time;
    private TextView difficultChildItem7Time;
    private LinearLayout layoutDifficult6Measure;
    private TextView difficultChildItem7Measure;
    private LinearLayout layoutDifficult6;
    private TextView redItem7;
    private TextView difficultChildItem7;
    private TextView difficultChildEducationFunding;
    private LinearLayout layoutDifficult7;
    private TextView redItem8Time;
    private TextView difficultChildItem8Time;
    private LinearLayout layoutDifficult8Measure;
    private TextView difficultChildItem8Measure;
    private LinearLayout layoutDifficult8;
    private TextView redItem8;
    private TextView difficultChildItem8;
    private TextView difficultChildEducationAssistance;
    private LinearLayout layoutDifficult9;
    private TextView redItem9Time;
    private TextView difficultChildItem9Time;
    private LinearLayout layoutDifficult10Measure;
    private TextView difficultChildItem9Measure;
    private LinearLayout layoutDifficult10;
    private TextView redItem9;
    private TextView difficultChildItem9;
    private TextView difficultChildCompulsoryEducation;
    private LinearLayout layoutDifficult11;
    private TextView redItem10Time;
    private TextView difficultChildItem10Time;
    private LinearLayout layoutDifficult12Measure;
    private TextView difficultChildItem10Measure;
    private LinearLayout layoutDifficult12;
    private TextView redItem10;
    private TextView difficultChildItem10;
    private TextView difficultChildResidenceManagement;
    private LinearLayout layoutDifficult13;
    private TextView redItem11Time;
    private TextView difficultChildItem11Time;
    private LinearLayout layoutDifficult14Measure;
    private TextView difficultChildItem11Measure;
    private LinearLayout layoutDifficult14;
    private TextView redItem11;
    private TextView difficultChildItem11;
    private TextView difficultChildCareForServer;
    private LinearLayout layoutDifficult15;
    private TextView redItem12Time;
    private TextView difficultChildItem12Time;
    private LinearLayout layoutDifficult16Measure;
    private TextView difficultChildItem12Measure;
    private LinearLayout layoutDifficult16;
    private TextView redItem12;
    private TextView difficultChildItem12;
    private TextView difficultChildPoorTarget;
    private LinearLayout layoutDifficult17;
    private TextView redItem13Time;
    private TextView difficultChildItem13Time;
    private LinearLayout layoutDifficult18Measure;
    private TextView difficultChildItem13Measure;
    private LinearLayout layoutDifficult18;
    private TextView redItem13;
    private TextView difficultChildItem13;

    public DifficultChildInfoView(Context context) {
        super(context);
        // With this view as root and no attach flag, inflate attaches the layout's views to this
        // view and returns the root. So parent is this view, and each findViewById below searches
        // the freshly inflated tree; findViewById returns null for an id the layout lacks.
        View parent = LayoutInflater.from(context).inflate(
                R.layout.view_difficult_child_info, this);
        difficultChildItem4 = parent.findViewById(R.id.difficult_child_item4);
        difficultChildItem5 = parent.findViewById(R.id.difficult_child_item5);
        difficultChildIsPoor = parent.findViewById(R.id.difficult_child_isPoor);
        difficultChildLiftBase = parent.findViewById(R.id.difficult_child_liftBase);
        layoutDifficult3 = parent.findViewById(R.id.layout_difficult_3);
        redItem6Time = parent.findViewById(R.id.red_item6_time);
        difficultChildItem6Time = parent.findViewById(R.id.difficult_child_item6_time);
        layoutDifficult4Measure = parent.findViewById(R.id.layout_difficult_4_measure);
        difficultChildItem6Measure = parent.findViewById(R.id.difficult_child_item6_measure);
        layoutDifficult4 = parent.findViewById(R.id.layout_difficult_4);
        redItem6 = parent.findViewById(R.id.red_item6);
        difficultChildItem6 = parent.findViewById(R.id.difficult_child_item6);
        difficultChildImplSupervision = parent.findViewById(R.id.difficult_child_implSupervision);
        layoutDifficult5 = parent.findViewById(R.id.layout_difficult_5);
        redItem7Time = parent.findViewById(R.id.red_item7_time);
        difficultChildItem7Time = parent.findViewById(R.id.difficult_child_item7_time);
        layoutDifficult6Measure = parent.findViewById(R.id.layout_difficult_6_measure);
        difficultChildItem7Measure = parent.findViewById(R.id.difficult_child_item7_measure);
        layoutDifficult6 = parent.findViewById(R.id.layout_difficult_6);
        redItem7 = parent.findViewById(R.id.red_item7);
        difficultChildItem7 = parent.findViewById(R.id.difficult_child_item7);
        difficultChildEducationFunding = parent.findViewById(R.id.difficult_child_educationFunding);
        layoutDifficult7 = parent.findViewById(R.id.layout_difficult_7);
        redItem8Time = parent.findViewById(R.id.red_item8_time);
        difficultChildItem8Time = parent.findViewById(R.id.difficult_child_item8_time);
        layoutDifficult8Measure = parent.findViewById(R.id.layout_difficult_8_measure);
        difficultChildItem8Measure = parent.findViewById(R.id.difficult_child_item8_measure);
        layoutDifficult8 = parent.findViewById(R.id.layout_difficult_8);
        redItem8 = parent.findViewById(R.id.red_item8);
        difficultChildItem8 = parent.findViewById(R.id.difficult_child_item8);
        difficultChildEducationAssistance = parent.findViewById(R.id.difficult_child_educationAssistance);
        layoutDifficult9 = parent.findViewById(R.id.layout_difficult_9);
        redItem9Time = parent.findViewById(R.id.red_item9_time);
        difficultChildItem9Time = parent.findViewById(R.id.difficult_child_item9_time);
        layoutDifficult10Measure = parent.findViewById(R.id.layout_difficult_10_measure);
        difficultChildItem9Measure = parent.findViewById(R.id.difficult_child_item9_measure);
        layoutDifficult10 = parent.findViewById(R.id.layout_difficult_10);
        redItem9 = parent.findViewById(R.id.red_item9);
        difficultChildItem9 = parent.findViewById(R.id.difficult_child_item9);
        difficultChildCompulsoryEducation = parent.findViewById(R.id.difficult_child_compulsoryEducation);
        layoutDifficult11 = parent.findViewById(R.id.layout_difficult_11);
        redItem10Time = parent.findViewById(R.id.red_item10_time);
        difficultChildItem10Time = parent.findViewById(R.id.difficult_child_item10_time);
        layoutDifficult12Measure = parent.findViewById(R.id.layout_difficult_12_measure);
        difficultChildItem10Measure = parent.findViewById(R.id.difficult_child_item10_measure);
        layoutDifficult12 = parent.findViewById(R.id.layout_difficult_12);
        redItem10 = parent.findViewById(R.id.red_item10);
        difficultChildItem10 = parent.findViewById(R.id.difficult_child_item10);
        difficultChildResidenceManagement = parent.findViewById(R.id.difficult_child_residenceManagement);
        layoutDifficult13 = parent.findViewById(R.id.layout_difficult_13);
        redItem11Time = parent.findViewById(R.id.red_item11_time);
        difficultChildItem11Time = parent.findViewById(R.id.difficult_child_item11_time);
        layoutDifficult14Measure = parent.findViewById(R.id.layout_difficult_14_measure);
        difficultChildItem11Measure = parent.findViewById(R.id.difficult_child_item11_measure);
        layoutDifficult14 = parent.findViewById(R.id.layout_difficult_14);
        redItem11 = parent.findViewById(R.id.red_item11);
        difficultChildItem11 = parent.findViewById(R.id.difficult_child_item11);
        difficultChildCareForServer = parent.findViewById(R.id.difficult_child_careForServer);
        layoutDifficult15 = parent.findViewById(R.id.layout_difficult_15);
        redItem12Time = parent.findViewById(R.id.red_item12_time);
        difficultChildItem12Time = parent.findViewById(R.id.difficult_child_item12_time);
        layoutDifficult16Measure = parent.findViewById(R.id.layout_difficult_16_measure);
        difficultChildItem12Measure = parent.findViewById(R.id.difficult_child_item12_measure);
        layoutDifficult16 = parent.findViewById(R.id.layout_difficult_16);
        redItem12 = parent.findViewById(R.id.red_item12);
        difficultChildItem12 = parent.findViewById(R.id.difficult_child_item12);
        difficultChildPoorTarget = parent.findViewById(R.id.difficult_child_poorTarget);
        layoutDifficult17 = parent.findViewById(R.id.layout_difficult_17);
        redItem13Time = parent.findViewById(R.id.red_item13_time);
        difficultChildItem13Time = parent.findViewById(R.id.difficult_child_item13_time);
        layoutDifficult18Measure = parent.findViewById(R.id.layout_difficult_18_measure);
        difficultChildItem13Measure = parent.findViewById(R.id.difficult_child_item13_measure);
        layoutDifficult18 = parent.findViewById(R.id.layout_difficult_18);
        redItem13 = parent.findViewById(R.id.red_item13);
        difficultChildItem13 = parent.findViewById(R.id.difficult_child_item13);
        // Binds the inherited button fields to this layout's buttons, so the superclass's button
        // references point at views in this tree.
        btnEdit = parent.findViewById(R.id.btn_edit);
        // The lambdas read mListener when clicked, not when created. The listener therefore only
        // has to be set before the first click, not before the constructor runs.
        btnEdit.setOnClickListener(v -> mListener.onEdit());
        btnDelete = parent.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(v -> mListener.onDelete());
    }

    @Override
    public Object getData() {
        return dataBean;
    }

    @Override
    public void setJsonData(String json){
        // Gson builds the bean from the JSON text. Malformed JSON makes fromJson throw before
        // setData runs, while a null string yields null, which setData then ignores.
        AddDifficultyViewBean bean = new Gson().fromJson(json, AddDifficultyViewBean.class);
        setData(bean);
    }

    @Override
    public void setData(Object data){
        // Anything that is not an AddDifficultyViewBean, null included, returns early without
        // touching the views or dataBean, so the previously shown record stays on screen.
        if(!(data instanceof AddDifficultyViewBean)){
            return;
        }else{

            // Keeps the caller's own object, not a copy, so later changes here, such as the id
            // change, are visible to whoever passed it in.
            dataBean = (AddDifficultyViewBean) data;
            // Text fields are copied with no checks before any flag is read, so each text view
            // holds the bean's string even when its section ends up hidden.
            difficultChildItem4.setText(dataBean.getDifficultyReason());
            difficultChildItem5.setText(dataBean.getRemark());
            // isPoor only sets a label and toggles no layout. A value other than Y or N matches
            // neither branch and leaves the label at its previous text, either the layout default
            // or the last record's 是/否.
            if(dataBean.getIsPoor().equals("Y")){
                difficultChildIsPoor.setText("是");
            } else if(dataBean.getIsPoor().equals("N")){
                difficultChildIsPoor.setText("否");
            }
            // Every question's time, concrete-measure and not-reason texts are set regardless of
            // its flag. The flag blocks further down decide which of them the user actually sees.
            difficultChildItem6Time.setText(dataBean.getJoinTime());
            difficultChildItem6Measure.setText(dataBean.getBaseConcreteMeasure());
            difficultChildItem6.setText(dataBean.getNotJoinReason());
            difficultChildItem7.setText(dataBean.getNotSupervisionReason());
            difficultChildItem7Time.setText(dataBean.getSupervisionTime());
            difficultChildItem7Measure.setText(dataBean.getSupervisionConcreteMeasure());
            difficultChildItem8.setText(dataBean.getNotFundingReason());
            difficultChildItem8Time.setText(dataBean.getFundingTime());
            difficultChildItem8Measure.setText(dataBean.getFundingConcreteMeasure());
            difficultChildItem9.setText(dataBean.getNotAssistanceReason());
            difficultChildItem9Time.setText(dataBean.getAssistanceTime());
            difficultChildItem9Measure.setText(dataBean.getAssistanceConcreteMeasure());
            difficultChildItem10.setText(dataBean.getNotCompulsoryReason());
            difficultChildItem10Time.setText(dataBean.getCompulsoryTime());
            difficultChildItem10Measure.setText(dataBean.getCompulsoryConcreteMeasure());
            difficultChildItem11.setText(dataBean.getNotManagementReason());
            difficultChildItem11Time.setText(dataBean.getManagementTime());
            difficultChildItem11Measure.setText(dataBean.getManagementConcreteMeasure());
            difficultChildItem12.setText(dataBean.getNotServerReason());
            difficultChildItem12Time.setText(dataBean.getServerTime());
            difficultChildItem12Measure.setText(dataBean.getServerConcreteMeasure());
            difficultChildItem13.setText(dataBean.getNotPoorReason());
            difficultChildItem13Time.setText(dataBean.getPoorTime());
            difficultChildItem13Measure.setText(dataBean.getPoorMeasure());
            // Called on the stored bean after its fields are shown. The same object is returned by
            // getData and is also the caller's bean, so both see whatever setId(null) changes.
            dataBean.setId(null);

            // Each flag block below follows one rule. Y sets the label to 是, makes the first
            // layout and its measure layout VISIBLE and the alternate layout GONE; N does the
            // reverse. For example, liftBase "Y" gives layoutDifficult3 and
            // layoutDifficult4Measure VISIBLE and layoutDifficult4 GONE. GONE also frees the space
            // the view took.
            if(dataBean.getLiftBase().equals("Y")){
                difficultChildLiftBase.setText("是");
                layoutDifficult3.setVisibility(View.VISIBLE);
                layoutDifficult4.setVisibility(View.GONE);
                layoutDifficult4Measure.setVisibility(View.VISIBLE);
            } else if(dataBean.getLiftBase().equals("N")) {
                difficultChildLiftBase.setText("否");
                layoutDifficult3.setVisibility(View.GONE);
                layoutDifficult4.setVisibility(View.VISIBLE);
                layoutDifficult4Measure.setVisibility(View.GONE);
            }

            // Same switch for implSupervision, driving layoutDifficult5, layoutDifficult6Measure
            // and layoutDifficult6.
            if(dataBean.getImplSupervision().equals("Y")){
                difficultChildImplSupervision.setText("是");
                layoutDifficult5.setVisibility(View.VISIBLE);
                layoutDifficult6.setVisibility(View.GONE);
                layoutDifficult6Measure.setVisibility(View.VISIBLE);
            } else if(dataBean.getImplSupervision().equals("N")) {
                difficultChildImplSupervision.setText("否");
                layoutDifficult5.setVisibility(View.GONE);
                layoutDifficult6.setVisibility(View.VISIBLE);
                layoutDifficult6Measure.setVisibility(View.GONE);
            }

            // Same switch for educationFunding over layouts 7, 8Measure and 8. Here the measure
            // layout is set before the alternate one, but each setVisibility call is independent,
            // so the order does not change the result.
            if(dataBean.getEducationFunding().equals("Y")){
                difficultChildEducationFunding.setText("是");
                layoutDifficult7.setVisibility(View.VISIBLE);
                layoutDifficult8Measure.setVisibility(View.VISIBLE);
                layoutDifficult8.setVisibility(View.GONE);
            } else if(dataBean.getEducationFunding().equals("N")) {
                difficultChildEducationFunding.setText("否");
                layoutDifficult7.setVisibility(View.GONE);
                layoutDifficult8Measure.setVisibility(View.GONE);
                layoutDifficult8.setVisibility(View.VISIBLE);
            }

            // Same switch for educationAssistance over layouts 9, 10Measure and 10, with the item9
            // texts already filled above.
            if(dataBean.getEducationAssistance().equals("Y")){
                difficultChildEducationAssistance.setText("是");
                layoutDifficult9.setVisibility(View.VISIBLE);
                layoutDifficult10Measure.setVisibility(View.VISIBLE);
                layoutDifficult10.setVisibility(View.GONE);
            } else if(dataBean.getEducationAssistance().equals("N")) {
                difficultChildEducationAssistance.setText("否");
                layoutDifficult9.setVisibility(View.GONE);
                layoutDifficult10Measure.setVisibility(View.GONE);
                layoutDifficult10.setVisibility(View.VISIBLE);
            }

            // Same switch for compulsoryEducation over layouts 11, 12Measure and 12, with the
            // item10 texts already filled above.
            if(dataBean.getCompulsoryEducation().equals("Y")){
                difficultChildCompulsoryEducation.setText("是");
                layoutDifficult11.setVisibility(View.VISIBLE);
                layoutDifficult12Measure.setVisibility(View.VISIBLE);
                layoutDifficult12.setVisibility(View.GONE);
            } else if(dataBean.getCompulsoryEducation().equals("N")) {
                difficultChildCompulsoryEducation.setText("否");
                layoutDifficult11.setVisibility(View.GONE);
                layoutDifficult12Measure.setVisibility(View.GONE);
                layoutDifficult12.setVisibility(View.VISIBLE);
            }

            // Same switch for residenceManagement over layouts 13, 14Measure and 14, with the
            // item11 texts already filled above.
            if(dataBean.getResidenceManagement().equals("Y")){
                difficultChildResidenceManagement.setText("是");
                layoutDifficult13.setVisibility(View.VISIBLE);
                layoutDifficult14Measure.setVisibility(View.VISIBLE);
                layoutDifficult14.setVisibility(View.GONE);
            } else if(dataBean.getResidenceManagement().equals("N")) {
                difficultChildResidenceManagement.setText("否");
                layoutDifficult13.setVisibility(View.GONE);
                layoutDifficult14Measure.setVisibility(View.GONE);
                layoutDifficult14.setVisibility(View.VISIBLE);
            }

            // Same switch for careForServer over layouts 15, 16 and 16Measure, with the item12
            // texts already filled above.
            if(dataBean.getCareForServer().equals("Y")){
                difficultChildCareForServer.setText("是");
                layoutDifficult15.setVisibility(View.VISIBLE);
                layoutDifficult16.setVisibility(View.GONE);
                layoutDifficult16Measure.setVisibility(View.VISIBLE);
            } else if(dataBean.getCareForServer().equals("N")) {
                difficultChildCareForServer.setText("否");
                layoutDifficult15.setVisibility(View.GONE);
                layoutDifficult16.setVisibility(View.VISIBLE);
                layoutDifficult16Measure.setVisibility(View.GONE);
            }

            // Last switch, for poorTarget over layouts 17, 18 and 18Measure. The item13 measure
            // text comes from getPoorMeasure, not a ConcreteMeasure getter like the other
            // questions.
            if(dataBean.getPoorTarget().equals("Y")){
                difficultChildPoorTarget.setText("是");
                layoutDifficult17.setVisibility(View.VISIBLE);
                layoutDifficult18.setVisibility(View.GONE);
                layoutDifficult18Measure.setVisibility(View.VISIBLE);
            } else if(dataBean.getPoorTarget().equals("N")) {
                difficultChildPoorTarget.setText("否");
                layoutDifficult17.setVisibility(View.GONE);
                layoutDifficult18.setVisibility(View.VISIBLE);
                layoutDifficult18Measure.setVisibility(View.GONE);
            }
        }
    }
}
