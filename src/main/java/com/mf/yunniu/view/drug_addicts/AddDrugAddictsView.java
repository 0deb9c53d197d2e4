/*
 * Edits a drug-addict record as a form. It has free-text fields, a first-discovery date from a
 * time picker, and three coded choices (concern degree, crime history, control situation) picked
 * from dictionary lists. The presenter is attached at construction, and its replies arrive in
 * getConcernDegree, getCrimeHistory and getControlName. Each callback fills its option list and
 * sets its label when a code matches addDrugAddictsBean. setData loads the text fields directly
 * and requests the dictionaries again so the coded labels follow. onClick validates before handing
 * the view to the listener, and saveData copies the field text and the grid ids read at attach
 * time into the same bean.
 */
package com.mf.yunniu.view.drug_addicts;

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
import com.mf.yunniu.grid.bean.grid.drug_addicts.AddDrugAddictsBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.drug_addicts.AddDrugAddictsContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.focus.AddFocusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddDrugAddictsView extends AddFocusView implements AddDrugAddictsContract.IAddDrugAddictsView, View.OnClickListener{
    private ImageView btnClose;
    private EditText userOldName;
    private TextView concernDegree;
    private TextView firstDiscoveryTime;
    private EditText addictsStatus;
    private EditText addictsReason;
    private TextView crimeHistory;
    private EditText crimeSituation;
    private EditText helperName;
    private EditText helperSituation;
    private EditText helperPhone;
    private TextView controlSituation;
    private EditText controlName;
    private EditText controlPhone;
    private Button subAdd;

    AddDrugAddictsContract.AddDrugAddictsPresenter mPresenter;
    SlideDialogs slideDialog2;
    /**
     * The single record shared by setData, showDilog, the dictionary callbacks, saveData and
     * getData. Coded fields get their values from the constructor default, a picker or a loaded
     * record. Text fields are copied in by saveData.
     */
    AddDrugAddictsBean addDrugAddictsBean=new AddDrugAddictsBean();

    /**
     * Stays an empty list unless a cached cascade selection exists when the view is attached;
     * saveData writes whatever it holds then.
     */
    List<Integer> gridIds=new ArrayList<>();

    /**
     * Options for the pickers opened with types 2, 3 and 4 in showDilog. Each list is empty until
     * its dictionary reply arrives, so an early tap opens an empty picker.
     */
    List<SelectBean> concernDegreeList=new ArrayList<>();
    List<SelectBean> crimeHistoryList=new ArrayList<>();
    List<SelectBean> controlSituationList =new ArrayList<>();

    public AddDrugAddictsView(Context context) {
        super(context);
        mPresenter=new AddDrugAddictsContract.AddDrugAddictsPresenter();
        mPresenter.attachView(this);
        View view= LayoutInflater.from(context).inflate(R.layout.view_add_drug_addicts,this);
        btnClose=view.findViewById(R.id.btn_close);
        userOldName=view.findViewById(R.id.user_old_name);
        concernDegree=view.findViewById(R.id.concernDegree);
        firstDiscoveryTime=view.findViewById(R.id.firstDiscoveryTime);
        addictsStatus=view.findViewById(R.id.addictsStatus);
        addictsReason=view.findViewById(R.id.addictsReason);
        crimeHistory=view.findViewById(R.id.crimeHistory);
        crimeSituation=view.findViewById(R.id.crimeSituation);
        helperName=view.findViewById(R.id.helperName);
        helperSituation=view.findViewById(R.id.helperSituation);
        helperPhone=view.findViewById(R.id.helperPhone);
        controlSituation=view.findViewById(R.id.controlSituation);
        controlName=view.findViewById(R.id.controlName);
        controlPhone=view.findViewById(R.id.controlPhone);
        subAdd=view.findViewById(R.id.sub_add);

        btnClose.setOnClickListener(this);
        subAdd.setOnClickListener(this);
        firstDiscoveryTime.setOnClickListener(this);
        concernDegree.setOnClickListener(this);
        crimeHistory.setOnClickListener(this);
        controlSituation.setOnClickListener(this);
        // The label and the code are set together, so an untouched crime-history field still has a
        // code on the bean. When getCrimeHistory runs, the label is replaced by the dictionary
        // label whose value equals the bean's code. After setData, the loaded record's code
        // applies, but this label stays until a matching entry rewrites it.
        crimeHistory.setText("无");
        addDrugAddictsBean.setCrimeHistory("2");
        // The results arrive in getConcernDegree, getCrimeHistory and getControlName, which fill
        // the three picker lists.
        mPresenter.getType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_close:
                if (mListener!=null){
                    mListener.onCancel(this);
                }
                break;
            case R.id.sub_add:
                // Only concern degree is required. The check reads its shown label, which stays
                // empty until a pick or a dictionary match sets it.
                if (StringUtils.isEmpty(concernDegree.getText().toString())) {
                    showMsg("请选择关注程度");
                    return;
                }
                // Phone numbers are optional, but a non-empty one must be exactly 11 characters; a
                // 10-digit entry is rejected. Only the length is checked. The control phone is
                // checked before the helper phone, so only the first error is shown.
                if (StringUtils.isNotEmpty(controlPhone.getText().toString())&&controlPhone.getText().toString().length()!=11){
                    showMsg("管控人联系电话不正确");
                    return;
                }
                if (StringUtils.isNotEmpty(helperPhone.getText().toString())&&helperPhone.getText().toString().length()!=11){
                    showMsg("帮扶人联系电话不正确");
                    return;
                }
                if (mListener!=null){
                    mListener.onAgree(this);
                }
                break;
            case R.id.concernDegree:
                showDilog( concernDegree, concernDegreeList,2);
                break;
            case R.id.crimeHistory:
                showDilog( crimeHistory, crimeHistoryList,3);
                break;
            case R.id.controlSituation:
                showDilog( controlSituation, controlSituationList,4);
                break;
            case R.id.firstDiscoveryTime:
                // Shows the year, month and day wheels and hides hour, minute and second. The pick
                // is written to the label with a four-digit year and zero-padded month and day.
                getTimePicker(firstDiscoveryTime,getContext(),"yyyy-MM-dd",new boolean[]{true, true, true, false, false, false});
                break;
        }
    }

    @Override
    public void getResult(BaseResponse bean) {

    }

    @Override
    public void getWallPaperFailed(Throwable msg) {

    }

    @Override
    public void getResident(ResidentBean bean) {

    }

    @Override
    public void getType(TypeBean bean) {

    }

    @Override
    public void getConcernDegree(TypeBean bean) {
        // A non-200 reply leaves the list and label as they were. The list is cleared first, so
        // the repeated replies that follow each setData replace the options rather than duplicate
        // them.
        if (bean.getCode()==200){
            concernDegreeList.clear();
            for (TypeBean.DataBean d :bean.getData()){
                // Codes compare as strings: a bean code of "1" selects the label of the entry
                // whose dictValue is "1". A null code skips the match and leaves the label
                // unchanged.
                if (addDrugAddictsBean.getConcernDegree()!=null&&addDrugAddictsBean.getConcernDegree().equals(d.getDictValue()))
                    concernDegree.setText(d.getDictLabel());
                // dictValue must parse as an int, or parseInt throws and the loop stops at that
                // entry. The id is later turned back into the string the bean stores.
                concernDegreeList.add(new SelectBean(d.getDictLabel(),Integer.parseInt(d.getDictValue())));
            }
        }
    }

    @Override
    public void getCrimeHistory(TypeBean bean) {
        if (bean.getCode()==200){
            crimeHistoryList.clear();
            for (TypeBean.DataBean d :bean.getData()){
                // Same match-then-collect steps as getConcernDegree, applied to crime history and
                // its default code.
                if (addDrugAddictsBean.getCrimeHistory()!=null&&addDrugAddictsBean.getCrimeHistory().equals(d.getDictValue()))
                    crimeHistory.setText(d.getDictLabel());
                crimeHistoryList.add(new SelectBean(d.getDictLabel(),Integer.parseInt(d.getDictValue())));
            }
        }
    }

    @Override
    public void getControlName(TypeBean bean) {
        if (bean.getCode()==200){
            controlSituationList.clear();
            for (TypeBean.DataBean d :bean.getData()){
                // This callback fills the control-situation picker and label; the controlName text
                // field is not touched here.
                if (addDrugAddictsBean.getControlSituation()!=null&&addDrugAddictsBean.getControlSituation().equals(d.getDictValue()))
                    controlSituation.setText(d.getDictLabel());
                controlSituationList.add(new SelectBean(d.getDictLabel(),Integer.parseInt(d.getDictValue())));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reads the cached cascade selection as JSON on each attach. An empty or absent string
        // keeps the current gridIds.
        String str= MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(str)){
            Gson gson=new Gson();
            CascadeBean cascadeBean=gson.fromJson(str,CascadeBean.class);
            gridIds=cascadeBean.getGridIds();
        }
    }

    @Override
    public void setJsonData(String value) {
        Gson gson=new Gson();
        AddDrugAddictsBean addDrugAddictsBean=gson.fromJson(value,AddDrugAddictsBean.class);
        setData(addDrugAddictsBean);
    }

    @Override
    public void setData(Object data) {
        // Anything that is not an AddDrugAddictsBean, null included, is ignored and the current
        // record stays.
        if (!(data instanceof AddDrugAddictsBean))
            return;
        addDrugAddictsBean= (AddDrugAddictsBean) data;
        String preName= addDrugAddictsBean.getPreviousName();
        // The former name is written without a check, so a null or blank value shows as empty. The
        // other text fields keep their current text when the record's value is blank.
        userOldName.setText(preName);
        if (StringUtils.isNotEmpty(addDrugAddictsBean.getFirstDiscoveryTime())){
            firstDiscoveryTime.setText(addDrugAddictsBean.getFirstDiscoveryTime());
        }
        if (StringUtils.isNotEmpty(addDrugAddictsBean.getAddictsStatus())){
            addictsStatus.setText(addDrugAddictsBean.getAddictsStatus());
        }
        if (StringUtils.isNotEmpty(addDrugAddictsBean.getAddictsReason())){
            addictsReason.setText(addDrugAddictsBean.getAddictsReason());
        }
        if (StringUtils.isNotEmpty(addDrugAddictsBean.getCrimeSituation())){
            crimeSituation.setText(addDrugAddictsBean.getCrimeSituation());
        }
        if (StringUtils.isNotEmpty(addDrugAddictsBean.getHelperName())){
            helperName.setText(addDrugAddictsBean.getHelperName());
        }
        if (StringUtils.isNotEmpty(addDrugAddictsBean.getHelperPhone())){
            helperPhone.setText(addDrugAddictsBean.getHelperPhone());
        }
        if (StringUtils.isNotEmpty(addDrugAddictsBean.getHelperSituation())){
            helperSituation.setText(addDrugAddictsBean.getHelperSituation());
        }
        if (StringUtils.isNotEmpty(addDrugAddictsBean.getControlName())){
            controlName.setText(addDrugAddictsBean.getControlName());
        }
        if (StringUtils.isNotEmpty(addDrugAddictsBean.getControlPhone())){
            controlPhone.setText(addDrugAddictsBean.getControlPhone());
        }

        // The coded fields are not written here. Requesting the dictionaries again lets the three
        // callbacks set their labels from the newly loaded codes.
        mPresenter.getType();
    }

    @Override
    public Object getData() {
        return addDrugAddictsBean;
    }

    @Override
    public void dispatch() {
        if (mPresenter!=null){
            mPresenter.detachView();
        }
    }

    @Override
    public Object saveData() {
        // Each text field is copied, blank ones as empty strings, so a loaded value the user
        // erased is saved as empty. The date is read from the label that the picker or setData
        // filled.
        addDrugAddictsBean.setPreviousName(userOldName.getText().toString());
        addDrugAddictsBean.setFirstDiscoveryTime(firstDiscoveryTime.getText().toString());
        addDrugAddictsBean.setAddictsStatus(addictsStatus.getText().toString());
        addDrugAddictsBean.setAddictsReason(addictsReason.getText().toString());
        addDrugAddictsBean.setCrimeSituation(crimeSituation.getText().toString());
        addDrugAddictsBean.setHelperName(helperName.getText().toString());
        addDrugAddictsBean.setHelperPhone(helperPhone.getText().toString());
        addDrugAddictsBean.setHelperSituation(helperSituation.getText().toString());
        addDrugAddictsBean.setControlName(controlName.getText().toString());
        addDrugAddictsBean.setControlPhone(controlPhone.getText().toString());
        addDrugAddictsBean.setGridIds(gridIds);
        // The id is cleared, so the returned record carries none from a loaded record.
        addDrugAddictsBean.setId(null);
        return addDrugAddictsBean;
    }

    /**
     * type chooses which bean field gets the chosen id; onClick passes 2 for concern degree, 3 for
     * crime history and 4 for control situation. A type outside 1 to 4 only changes the label.
     */
    public void showDilog(TextView textView, List<SelectBean> selectBeanList,int type) {
        slideDialog2=new SlideDialogs(getContext(),selectBeanList,false,false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                // The label and the stored code change together. The code is the id as a decimal
                // string, the same form the dictionary callbacks compare with dictValue.
                textView.setText(selectBean.getName());
                if (type==1)
                    addDrugAddictsBean.setSex(String.valueOf(selectBean.getId()));
                else if (type==2)
                    addDrugAddictsBean.setConcernDegree(String.valueOf(selectBean.getId()));
                else if (type==3)
                    addDrugAddictsBean.setCrimeHistory(String.valueOf(selectBean.getId()));
                else if (type==4)
                    addDrugAddictsBean.setControlSituation(String.valueOf(selectBean.getId()));
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialog2.show();
    }

    /**
     * The chosen date reaches only the text view; saveData later reads it from there into
     * firstDiscoveryTime.
     */
    public void getTimePicker(TextView textView, Context context, String format, boolean[] type) {
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats with the given pattern in the default locale and time zone, using a new
                // formatter for each selection.
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                String fileName = sdf.format(date);
                textView.setText(fileName);
            }
        })
                .setType(type)
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .isDialog(true)
                .build();
        pvTime.show();
    }
}
