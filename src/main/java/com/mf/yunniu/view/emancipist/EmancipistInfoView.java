/*
 * Shows a released prisoner's record read-only in twelve titled rows and forwards edit and delete
 * clicks to the inherited listener. setData, or setJsonData after Gson parsing, stores the bean.
 * It fills the previous-name row unconditionally, fills each other row only when its value is
 * non-empty, and shows each of the two flags as 是 or 否. It then blanks the bean's id, and getData
 * returns that same bean.
 */
package com.mf.yunniu.view.emancipist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.grid.bean.grid.sentenceRelease.AddSentenceReleaseBean;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.ResidentItemView;
import com.mf.yunniu.view.focus.FocusInfoView;

public class EmancipistInfoView extends FocusInfoView {

    /**
     * Starts as an empty bean, so getData before any setData returns a bean with no values.
     */
    AddSentenceReleaseBean dataDTO = new AddSentenceReleaseBean();
    int id2;

    /**
     * Rows 7 to 18 each show one field; their titles are set once in the constructor, and setData
     * fills their content.
     */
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

    public EmancipistInfoView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_sentence_detail,this);

        btnEdit = view.findViewById(R.id.btn_edit);
        btnDelete = view.findViewById(R.id.btn_delete);
        residentItem7 = view.findViewById(R.id.resident_item7);
        residentItem8 = view.findViewById(R.id.resident_item8);
        residentItem9 = view.findViewById(R.id.resident_item9);
        residentItem10 = view.findViewById(R.id.resident_item10);
        residentItem11 = view.findViewById(R.id.resident_item11);
        residentItem12 = view.findViewById(R.id.resident_item12);
        residentItem13 = view.findViewById(R.id.resident_item13);
        residentItem14 = view.findViewById(R.id.resident_item14);
        residentItem15 = view.findViewById(R.id.resident_item15);
        residentItem16 = view.findViewById(R.id.resident_item16);
        residentItem17 = (ResidentItemView) view. findViewById(R.id.resident_item17);
        residentItem18 = view.findViewById(R.id.resident_item18);

        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("原工作单位");
        residentItem9.setTextViewTitle("原罪名");
        residentItem10.setTextViewTitle("原判刑期");
        residentItem11.setTextViewTitle("服刑（劳教）场所");
        residentItem12.setTextViewTitle("出监所时间");
        residentItem13.setTextViewTitle("是否累犯");
        residentItem14.setTextViewTitle("衔接情况");
        residentItem15.setTextViewTitle("衔接日期");
        residentItem16.setTextViewTitle("是否重新犯罪");
        residentItem17.setTextViewTitle("未安置原因");
        residentItem18.setTextViewTitle("帮教情况");

        // Both lambdas call mListener without a null check, so the listener must be set before
        // either button can be clicked.
        btnEdit.setOnClickListener((view1) -> mListener.onEdit());
        btnDelete.setOnClickListener((view1) -> mListener.onDelete());
    }

    @Override
    public Object getData() {
        return dataDTO;
    }

    @Override
    public void setJsonData(String json) {
        // A null parse result fails the instanceof check in setData, so the rows keep their
        // current content.
        AddSentenceReleaseBean bean = new Gson().fromJson(json,AddSentenceReleaseBean.class);
        setData(bean);
    }

    @Override
    public void setData(Object data) {

        if(!(data instanceof AddSentenceReleaseBean)){
            return;
        }

        // The caller's object is stored itself rather than copied, so the id change at the end of
        // this method is visible to the caller.
        this.dataDTO = (AddSentenceReleaseBean) data;
        // The previous name comes from the bean. Whatever it holds is shown, including an empty
        // value.
        String name = dataDTO.getPreviousName();
        residentItem7.setTextViewContent(name);
        // Each row below is updated only when its value is non-empty; otherwise the row keeps what
        // it showed before, so reusing the view with a sparser bean can leave earlier text in
        // place.
        if(StringUtils.isNotEmpty(dataDTO.getOriginalWork())){
            residentItem8.setTextViewContent(dataDTO.getOriginalWork());
        }

        if(StringUtils.isNotEmpty(dataDTO.getOriginalCharge())){
            residentItem9.setTextViewContent(dataDTO.getOriginalCharge());
        }

        if(StringUtils.isNotEmpty(dataDTO.getOriginalSentencePeriod())){
            residentItem10.setTextViewContent(dataDTO.getOriginalSentencePeriod());
        }


        if(StringUtils.isNotEmpty(dataDTO.getOriginalImprisonmentPlace())){
            residentItem11.setTextViewContent(dataDTO.getOriginalImprisonmentPlace());
        }


        if(StringUtils.isNotEmpty(dataDTO.getOriginalOutPrisonTime())){
            residentItem12.setTextViewContent(dataDTO.getOriginalOutPrisonTime());
        }


        if(StringUtils.isNotEmpty(dataDTO.getIsRecidivism())){
            // The values "1" and "Y" show 是, and any other non-empty value shows 否.
            if(dataDTO.getIsRecidivism().equals("1") || dataDTO.getIsRecidivism().equals("Y")){
                residentItem13.setTextViewContent("是");
            }else{
                residentItem13.setTextViewContent("否");
            }
        }

        if(StringUtils.isNotEmpty(dataDTO.getConvergenceSituation())){
            residentItem14.setTextViewContent(dataDTO.getConvergenceSituation());
        }


        if(StringUtils.isNotEmpty(dataDTO.getConvergenceTime())){
            residentItem15.setTextViewContent(dataDTO.getConvergenceTime());
        }


        // Same mapping as the recidivism flag: "1" or "Y" shows 是, and any other non-empty value
        // shows 否.
        if(StringUtils.isNotEmpty(dataDTO.getIsCrimeAgain())){
            if(dataDTO.getIsCrimeAgain().equals("1") || dataDTO.getIsCrimeAgain().equals("Y")){
                residentItem16.setTextViewContent("是");
            }else{
                residentItem16.setTextViewContent("否");
            }
        }

        if(StringUtils.isNotEmpty(dataDTO.getNoPlacementReason())){
            residentItem17.setTextViewContent(dataDTO.getNoPlacementReason());
        }


        if(StringUtils.isNotEmpty(dataDTO.getHelpSituation())){
            residentItem18.setTextViewContent(dataDTO.getHelpSituation());
        }

        // After display, the stored bean's id is set to an empty string, so getData returns the
        // bean without the id it arrived with.
        dataDTO.setId("");
    }


}
