/*
 * Shows a read-only detail card for one community-correction record. The constructor inflates the
 * layout, titles sixteen rows and routes the edit and delete buttons to the inherited mListener.
 * It then asks the presenter for type dictionaries. setData stores the bean in dataDTO and fills
 * the rows that hold plain text or yes/no flags; setJsonData parses JSON first and then calls
 * setData. The four dictionary callbacks turn codes stored in dataDTO into display labels, so they
 * read whatever bean setData last stored.
 */
package com.mf.yunniu.view.correction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.grid.communityCorrection.AddCorrectionBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.communityCorrection.AddCorrectionContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.ResidentItemView;
import com.mf.yunniu.view.focus.FocusInfoView;

public class CorrectionInfoView extends FocusInfoView implements AddCorrectionContract.IAddCorrectionView {
    private TextView titleName;
    AddCorrectionContract.AddCorrectionPresenter mPresenter;
    /**
     * Each row matches the layout id resident_itemN with the same number. Its title is set once in
     * the constructor, and its content comes from setData or from one of the dictionary callbacks.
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
    private ResidentItemView residentItem19;
    private ResidentItemView residentItem20;
    private ResidentItemView residentItem21;
    private ResidentItemView residentItem22;

    public CorrectionInfoView(Context context) {
        super(context);
        // The presenter is attached before getType is called, so replies to that request can reach
        // this view's callbacks.
        mPresenter = new AddCorrectionContract.AddCorrectionPresenter();
        mPresenter.attachView(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_correction_detail, this);
        titleName = view.findViewById(R.id.title_name);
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
        residentItem17 = view.findViewById(R.id.resident_item17);
        residentItem18 = view.findViewById(R.id.resident_item18);
        residentItem19 = view.findViewById(R.id.resident_item19);
        residentItem20 = view.findViewById(R.id.resident_item20);
        residentItem21 = view.findViewById(R.id.resident_item21);
        residentItem22 = view.findViewById(R.id.resident_item22);
        // Titles are fixed per row. Only the content side changes with each record.
        residentItem7.setTextViewTitle("曾用名");
        residentItem8.setTextViewTitle("矫正人员编号");
        residentItem9.setTextViewTitle("接收方式");
        residentItem10.setTextViewTitle("关注程度");
        residentItem11.setTextViewTitle("犯罪类型");
        residentItem12.setTextViewTitle("\"四史\"情况");
        residentItem13.setTextViewTitle("\"三涉\"情况");
        residentItem14.setTextViewTitle("是否累惯犯");
        residentItem15.setTextViewTitle("矫正解除（终止类型）");
        residentItem16.setTextViewTitle("矫正类别");
        residentItem17.setTextViewTitle("原判刑期");
        residentItem18.setTextViewTitle("原判刑期开始日期");
        residentItem19.setTextViewTitle("原判刑期结束日期");
        residentItem20.setTextViewTitle("矫正开始日期");
        residentItem21.setTextViewTitle("矫正结束日期");
        residentItem22.setTextViewTitle("是否建立矫正小组");
        // Both buttons forward to the inherited listener with no argument, so the listener must
        // already know which record this card shows.
        btnEdit.setOnClickListener(view1 -> {
            mListener.onEdit();
        });
        btnDelete.setOnClickListener(view1 -> {
            mListener.onDelete();
        });
        // This request is sent once per card. Its answers arrive later through the dictionary
        // callbacks below, which read dataDTO.
        mPresenter.getType();
    }

    /**
     * Holds the bean last accepted by setData and is null before that. The dictionary callbacks
     * read it and getData returns it.
     */
    AddCorrectionBean dataDTO;

    /**
     * Scans every dictionary entry and shows the label of the entry whose dictValue equals the
     * record's correction type in row 16. For example, with correctionType "2" and entries ("1",
     * "A") and ("2", "B"), the row shows "B". If several entries match, the last one wins. A code
     * other than 200, a null type or no match leaves the row as it was.
     */
    @Override
    public void getCorrectionType(TypeBean typeBean) {
        if(typeBean.getCode()==200){
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                if(dataDTO.getCorrectionType()!=null&&dataDTO.getCorrectionType().equals(dataBean.getDictValue())){
                    residentItem16.setTextViewContent(dataBean.getDictLabel());
                }
            }
        }
    }

    /**
     * Uses the same matching as getCorrectionType, but for the concern degree shown in row 10.
     */
    @Override
    public void getConcernDegree(TypeBean typeBean) {
        if(typeBean.getCode()==200){
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                if(dataDTO.getConcernDegree()!=null&&dataDTO.getConcernDegree().equals(dataBean.getDictValue())){
                    residentItem10.setTextViewContent(dataBean.getDictLabel());
                }
            }
        }
    }

    /**
     * Uses the same matching, but resolves the crime type code into row 11.
     */
    @Override
    public void getCrimeType(TypeBean typeBean) {
        if(typeBean.getCode()==200){
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                if(dataDTO.getCrimeType()!=null&&dataDTO.getCrimeType().equals(dataBean.getDictValue())){
                    residentItem11.setTextViewContent(dataBean.getDictLabel());
                }
            }
        }
    }

    /**
     * Uses the same matching, but resolves the termination type code into row 15.
     */
    @Override
    public void getTerminationType(TypeBean typeBean) {
        if(typeBean.getCode()==200){
            for (TypeBean.DataBean dataBean : typeBean.getData()) {
                if(dataDTO.getTerminationType()!=null&&dataDTO.getTerminationType().equals(dataBean.getDictValue())){
                    residentItem15.setTextViewContent(dataBean.getDictLabel());
                }
            }
        }
    }

    /**
     * Input of any other type, including null (instanceof is false for null), is ignored, and
     * every row keeps its previous content. Rows 7 to 9 are always overwritten. The rows below are
     * written only when their field is non-empty, so an empty field keeps the old text.
     */
    @Override
    public void setData(Object data) {
        if (!(data instanceof AddCorrectionBean)) {
            return;
        }
        dataDTO = (AddCorrectionBean) data;
        residentItem7.setTextViewContent(dataDTO.getPreviousName());
        residentItem8.setTextViewContent(dataDTO.getPersonnelNumber());
        residentItem9.setTextViewContent(dataDTO.getReceivingMode());
        // "Y" shows 是 (yes). Any other non-empty value, such as "N", shows 否 (no).
        if(StringUtils.isNotEmpty(dataDTO.getFourHistories())){
            if(dataDTO.getFourHistories().equals("Y")){
                residentItem12.setTextViewContent("是");
            }else {
                residentItem12.setTextViewContent("否");
            }
        }
        if(StringUtils.isNotEmpty(dataDTO.getThreeInvolve())){
            if(dataDTO.getThreeInvolve().equals("Y")){
                residentItem13.setTextViewContent("是");
            }else {
                residentItem13.setTextViewContent("否");
            }
        }
        if(StringUtils.isNotEmpty(dataDTO.getIsRecidivism())){
            if(dataDTO.getIsRecidivism().equals("Y")){
                residentItem14.setTextViewContent("是");
            }else {
                residentItem14.setTextViewContent("否");
            }
        }
        // Sentence length and dates are shown exactly as stored, with no reformatting.
        if(StringUtils.isNotEmpty(dataDTO.getOriginalSentence())){
            residentItem17.setTextViewContent(dataDTO.getOriginalSentence());
        }
        if(StringUtils.isNotEmpty(dataDTO.getOriginalSentenceStartTime())){
            residentItem18.setTextViewContent(dataDTO.getOriginalSentenceStartTime());
        }
        if(StringUtils.isNotEmpty(dataDTO.getOriginalSentenceEndTime())){
            residentItem19.setTextViewContent(dataDTO.getOriginalSentenceEndTime());
        }
        if(StringUtils.isNotEmpty(dataDTO.getCorrectionStartTime())){
            residentItem20.setTextViewContent(dataDTO.getCorrectionStartTime());
        }
        if(StringUtils.isNotEmpty(dataDTO.getCorrectionEndTime())){
            residentItem21.setTextViewContent(dataDTO.getCorrectionEndTime());
        }
        if(StringUtils.isNotEmpty(dataDTO.getIsSetupCorrectionTeam())){
            if(dataDTO.getIsSetupCorrectionTeam().equals("Y")){
                residentItem22.setTextViewContent("是");
            }else {
                residentItem22.setTextViewContent("否");
            }
        }
        // After display, the id on the stored bean, which is the caller's own object, is set to an
        // empty string. getData then returns a bean whose id is "".
        dataDTO.setId("");
    }

    @Override
    public Object getData() {
        return dataDTO;
    }

    @Override
    public void setJsonData(String path) {
        // Gson builds a new bean from the text. If it yields null, setData ignores it.
        AddCorrectionBean bean = new Gson().fromJson(path, AddCorrectionBean.class);
        setData(bean);
    }

    /**
     * These contract callbacks have empty bodies, so anything the presenter routes to them is
     * dropped.
     */
    @Override
    public void getResident(ResidentBean data) {

    }

    @Override
    public void getType(TypeBean typeBean) {

    }

    @Override
    public void getResult(BaseResponse data) {

    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }
}
