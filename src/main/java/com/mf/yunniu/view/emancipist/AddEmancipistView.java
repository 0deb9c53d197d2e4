/*
 * Shows an editable form for a released prisoner's record and turns it into an
 * AddSentenceReleaseBean. The constructor wires the inputs, sets both yes/no flags to 否 and "0",
 * and asks the presenter for type data. Yes/no choices are written into the bean as soon as they
 * are picked. Dates and typed text are copied into the bean only by saveData. Grid ids come from a
 * cascade cached in MMKV when the view is attached. The submit button checks four required fields,
 * caches the previous name, and then hands the view to the inherited listener's onAgree.
 */
package com.mf.yunniu.view.emancipist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.sentenceRelease.AddSentenceReleaseBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.sentenceRelease.AddSentenceReleaseContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.focus.AddFocusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddEmancipistView extends AddFocusView implements AddSentenceReleaseContract.IAddSentenceReleaseView , View.OnClickListener{
    private ImageView btnClose;
    /**
     * Holds the most recent yes/no dialog; each showDilog call replaces it with a new one.
     */
    SlideDialogs slideDialog2;
    /**
     * Stays empty until onAttachedToWindow finds a cached cascade; saveData copies whatever list
     * is here into the bean, so saving before attachment or without a cache sends an empty list.
     */
    List<Integer> gridIds = new ArrayList<>();
    /**
     * The options shared by both yes/no pickers; their ids 1 and 0 are stored as "1" and "0",
     * which setData maps back to 是 and 否.
     */
    List<SelectBean> yesOrNo = new ArrayList<>();
    private EditText userOldName;
    private EditText originalWork;
    private EditText originalCharge;
    private EditText originalSentencePeriod;
    private EditText originalImprisonmentPlace;
    private TextView originalOutPrisonTime;
    private TextView isRecidivism;
    private EditText convergenceSituation;
    private TextView convergenceTime;
    private TextView isCrimeAgain;
    private EditText noPlacementReason;
    private EditText helpSituation;
    private Button subAdd;

    /**
     * The working bean: pickers write the two flags straight into it, saveData copies the inputs
     * into it, and setData replaces it with the caller's object.
     */
    AddSentenceReleaseBean addSentenceReleaseBean = new AddSentenceReleaseBean();

    AddSentenceReleaseContract.AddSentenceReleasePresenter mPresenter ;

    public AddEmancipistView(Context context) {
        super(context);
        // The presenter is attached before the getType request below, and dispatch detaches it.
        mPresenter = new AddSentenceReleaseContract.AddSentenceReleasePresenter();
        mPresenter.attachView(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_sentence,this);
        btnClose = view.findViewById(R.id.btn_close);
        userOldName = view.findViewById(R.id.user_old_name);
        originalWork = view.findViewById(R.id.originalWork);
        originalCharge = view.findViewById(R.id.originalCharge);
        originalSentencePeriod = view.findViewById(R.id.originalSentencePeriod);
        originalImprisonmentPlace = view.findViewById(R.id.originalImprisonmentPlace);
        originalOutPrisonTime = view.findViewById(R.id.originalOutPrisonTime);
        isRecidivism = view.findViewById(R.id.isRecidivism);
        convergenceSituation = view.findViewById(R.id.convergenceSituation);
        convergenceTime = view.findViewById(R.id.convergenceTime);
        isCrimeAgain = view.findViewById(R.id.isCrimeAgain);
        noPlacementReason = view.findViewById(R.id.noPlacementReason);
        helpSituation = (EditText) view. findViewById(R.id.helpSituation);
        subAdd = view.findViewById(R.id.sub_add);
        subAdd = view.findViewById(R.id.sub_add);
        subAdd.setOnClickListener(this);
        originalOutPrisonTime.setOnClickListener(this);
        isRecidivism.setOnClickListener(this);
        convergenceTime.setOnClickListener(this);
        isCrimeAgain.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        // Text and bean both start at 否 and "0", so a form whose flags are never touched submits
        // "0" for both.
        yesOrNo.add(new SelectBean("是",1));
        yesOrNo.add(new SelectBean("否",0));
        isRecidivism.setText("否");
        isCrimeAgain.setText("否");
        addSentenceReleaseBean.setIsRecidivism("0");
        addSentenceReleaseBean.setIsCrimeAgain("0");
        mPresenter.getType();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cache is read again on every attach; if the entry is missing or empty, gridIds keeps
        // its earlier list.
        String val2 = MMKVUtils.getString("cascadeBean");
        if(StringUtils.isNotEmpty(val2)){
            CascadeBean cascadeBean = new Gson().fromJson(val2, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
    }

    @Override
    public void getType(TypeBean typeBean) {

    }

    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public Object getData() {
        // Returns the live bean without reading the inputs, so text typed since the last saveData
        // is not included.
        return addSentenceReleaseBean;
    }

    @Override
    public void dispatch() {
        if(mPresenter != null){
            mPresenter.detachView();
        }
    }

    @Override
    public void setData(Object data) {
        if(!(data instanceof AddSentenceReleaseBean)){
            return;
        }
        // The caller's bean becomes the working bean, so later picker choices and saveData write
        // into that same object.
        this.addSentenceReleaseBean = (AddSentenceReleaseBean) data;
        userOldName.setText(addSentenceReleaseBean.getPreviousName());
        originalWork.setText(addSentenceReleaseBean.getOriginalWork());
        originalCharge.setText(addSentenceReleaseBean.getOriginalCharge());
        originalSentencePeriod.setText(addSentenceReleaseBean.getOriginalSentencePeriod());
        originalImprisonmentPlace.setText(addSentenceReleaseBean.getOriginalImprisonmentPlace());
        originalOutPrisonTime.setText(addSentenceReleaseBean.getOriginalOutPrisonTime());
        // The values "1" and "Y" show 是, and any other non-empty value shows 否. A null or empty
        // value leaves the current text, which is the 否 set in the constructor.
        if(StringUtils.isNotEmpty(addSentenceReleaseBean.getIsRecidivism())){
            if(addSentenceReleaseBean.getIsRecidivism().equals("1") || addSentenceReleaseBean.getIsRecidivism().equals("Y")){
                isRecidivism.setText("是");
            }else{
                isRecidivism.setText("否");
            }
        }

        if(StringUtils.isNotEmpty(addSentenceReleaseBean.getIsCrimeAgain())){
            if(addSentenceReleaseBean.getIsCrimeAgain().equals("1") || addSentenceReleaseBean.getIsCrimeAgain().equals("Y")){
                isCrimeAgain.setText("是");
            }else{
                isCrimeAgain.setText("否");
            }
        }
        convergenceSituation.setText(addSentenceReleaseBean.getConvergenceSituation());
        convergenceTime.setText(addSentenceReleaseBean.getConvergenceTime());
        noPlacementReason.setText(addSentenceReleaseBean.getNoPlacementReason());
        helpSituation.setText(addSentenceReleaseBean.getHelpSituation());

    }

    @Override
    public void setJsonData(String json) {
        // Parsing only delegates to setData; a null parse result fails the instanceof check there
        // and leaves the form unchanged.
        AddSentenceReleaseBean addSentenceReleaseBean = new Gson().fromJson(json, AddSentenceReleaseBean.class);
        setData(addSentenceReleaseBean);
    }

    @Override
    public void getResult(BaseResponse result) {
        result.getCode();
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void onClick(View v) {
        if(R.id.btn_close == v.getId()){
            if(mListener != null){
                mListener.onCancel(this);
            }
        }else if(v.getId() == R.id.sub_add){
            // The required fields are checked in this order and only the first empty one is
            // reported; for example, with both charge and sentence period empty, only the charge
            // prompt shows. Previous name, original work, the convergence fields, placement reason
            // and help situation are not checked.
            if (StringUtils.isEmpty(originalCharge.getText().toString()) ){
                showMsg("请输入原罪名！");
                return;
            } if (StringUtils.isEmpty(originalSentencePeriod.getText().toString()) ){
                showMsg("请输入原判刑期！");
                return;
            } if (StringUtils.isEmpty(originalOutPrisonTime.getText().toString()) ){
                showMsg("请选择出监所时间");
                return;
            } if (StringUtils.isEmpty(originalImprisonmentPlace.getText().toString()) ){
                showMsg("请输入服刑（劳教）场所");
                return;
            }
            // The previous name is also cached under "previousName" before onAgree.
            MMKVUtils.putString("previousName",userOldName.getText().toString());
            if(mListener != null){
                mListener.onAgree(this);
            }
        }else if(v.getId() == R.id.originalOutPrisonTime){
            // Both date fields use a picker showing only year, month and day; the chosen date goes
            // into the TextView text only, and saveData copies it into the bean later.
            getTimePicker(originalOutPrisonTime,getContext(),"yyyy-MM-dd", new boolean[]{true, true, true, false, false, false} );
        }else if(v.getId() == R.id.isRecidivism){
            // The type argument selects the bean field that is updated: 2 for recidivism, 3 for
            // crime again.
            showDilog(isRecidivism,yesOrNo,2);
        }else if(v.getId() == R.id.convergenceTime){
            getTimePicker(convergenceTime,getContext(),"yyyy-MM-dd", new boolean[]{true, true, true, false, false, false} );
        }else if(v.getId() == R.id.isCrimeAgain){
            showDilog(isCrimeAgain,yesOrNo,3);
        }
    }

    @Override
    public Object saveData() {
        // Only the ten text inputs are copied here; the two flags are not, because the pickers
        // already stored them on the bean.
        addSentenceReleaseBean.setPreviousName(userOldName.getText().toString());
        addSentenceReleaseBean.setOriginalWork(originalWork.getText().toString());
        addSentenceReleaseBean.setOriginalCharge(originalCharge.getText().toString());
        addSentenceReleaseBean.setOriginalSentencePeriod(originalSentencePeriod.getText().toString());
        addSentenceReleaseBean.setOriginalImprisonmentPlace(originalImprisonmentPlace.getText().toString());
        addSentenceReleaseBean.setOriginalOutPrisonTime(originalOutPrisonTime.getText().toString());
        addSentenceReleaseBean.setConvergenceSituation(convergenceSituation.getText().toString());
        addSentenceReleaseBean.setConvergenceTime(convergenceTime.getText().toString());
        addSentenceReleaseBean.setNoPlacementReason(noPlacementReason.getText().toString());
        addSentenceReleaseBean.setHelpSituation(helpSituation.getText().toString());
        addSentenceReleaseBean.setGridIds(gridIds);
        // The id is set to null on every save, so the returned bean never carries an id.
        addSentenceReleaseBean.setId(null);
        return addSentenceReleaseBean;
    }


    /**
     * Builds a new dialog on each call. On selection it writes the option name into the TextView
     * and stores the option id as a string in the field chosen by type: 1 for sex, 2 for
     * recidivism, 3 for crime again. For example, picking 是 (id 1) with type 2 shows 是 and stores
     * "1". Any other type changes only the text.
     */
    public void showDilog(TextView editText, List<SelectBean> data, int type){
        slideDialog2 = new SlideDialogs(editText.getContext(), data, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean positionBean) {
                editText.setText(positionBean.getName());
                if(type == 1){
                    addSentenceReleaseBean.setSex(String.valueOf(positionBean.getId()));
                }else if(type == 2){
                    addSentenceReleaseBean.setIsRecidivism(String.valueOf(positionBean.getId()));
                }else if(type == 3){
                    addSentenceReleaseBean.setIsCrimeAgain(String.valueOf(positionBean.getId()));
                }
            }
            @Override
            public void onCancel() {

            }
        });
        slideDialog2.show();
    }

    /**
     * Holds the most recently built picker; each getTimePicker call replaces it.
     */
    TimePickerView pvTime;
    /**
     * A new dialog picker is built on each call. The boolean array turns the year through second
     * columns on or off in order, and format is applied only when a date is chosen.
     */
    public void getTimePicker(TextView textView, Context context, String format, boolean[] type ){


        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The formatter is built per selection; with "yyyy-MM-dd" it writes a four-digit
                // year, then month and day, each two digits, joined by hyphens.
                SimpleDateFormat sdf =new SimpleDateFormat(format);

                String time = sdf.format(date);
                textView.setText(time);
            }
        }).setType(type).setCancelColor(Color.DKGRAY)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setLabel("", "", "", "", "", "")
                .isDialog(true)
                .build();

        pvTime.show();
    }

}
