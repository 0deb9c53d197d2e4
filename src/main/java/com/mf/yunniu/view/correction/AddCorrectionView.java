/*
 * Builds a form for a community-correction record on top of AddFocusView, keeps the form's values
 * in one AddCorrectionBean, and gives it back through getData and saveData. The constructor
 * attaches the presenter and asks for dictionary data, and the get… callbacks fill the option
 * lists that the selection dialogs use. Typed fields are read from the widgets only in saveData,
 * while picker choices are written to the bean as soon as they are made. setData or setJsonData
 * can fill the form from an existing bean, and dispatch detaches the presenter when the view is
 * finished with.
 */
package com.mf.yunniu.view.correction;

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
import com.mf.yunniu.grid.bean.grid.communityCorrection.AddCorrectionBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.communityCorrection.AddCorrectionContract;
import com.mf.yunniu.utils.DateUtil;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.focus.AddFocusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddCorrectionView extends AddFocusView implements AddCorrectionContract.IAddCorrectionView, View.OnClickListener {

    /**
     * Created and attached in the constructor, and detached again in dispatch.
     */
    AddCorrectionContract.AddCorrectionPresenter mPresenter;
    private ImageView btnClose;
    /**
     * Starts empty and is replaced by the grid ids cached under "cascadeBean" when the view is
     * attached to a window; saveData copies whatever it holds into the bean.
     */
    List<Integer> gridIds = new ArrayList<>();

    private EditText userOldName;//曾用名
    private EditText personnelNumber;
    private EditText receivingMode;//接收方式
    private TextView concernDegree;
    private TextView crimeType;
    private TextView fourHistories;//四史
    private TextView threeInvolve;//三涉
    private TextView isRecidivism;//是否重新犯罪
    private TextView terminationType;//解矫方式
    private TextView correctionType; //矫正类型
    private EditText originalSentence;
    private TextView originalSentenceStartTime;
    private TextView originalSentenceEndTime;
    private TextView correctionStartTime;
    private TextView correctionEndTime;
    private TextView isSetupCorrectionTeam;
    private Button subAdd;
    /**
     * The one bean that the dialogs, setData and saveData all read and write; setData swaps in a
     * new instance rather than copying fields into this one.
     */
    AddCorrectionBean dataDTO = new AddCorrectionBean();
    /**
     * The suffix matches the type code that showDilog gets for that list: 2 concern degree, 3
     * crime type, 7 termination type, 8 correction type. These lists stay empty until the matching
     * dictionary callback fills them.
     */
    List<SelectBean> selectBeans2 = new ArrayList<>();
    List<SelectBean> selectBeans3 = new ArrayList<>();
    List<SelectBean> selectBeans7 = new ArrayList<>();
    List<SelectBean> selectBeans8 = new ArrayList<>();
    /**
     * Shared by all four yes/no fields; showDilog turns id 1 into "Y" and any other id into "N".
     */
    List<SelectBean> yesOrNo = new ArrayList<>();


    public AddCorrectionView(Context context) {
        super(context);
        mPresenter = new AddCorrectionContract.AddCorrectionPresenter();
        mPresenter.attachView(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_correction, this);
        btnClose = view.findViewById(R.id.btn_close);
        userOldName = view.findViewById(R.id.user_old_name);
        personnelNumber = view.findViewById(R.id.personnelNumber);
        receivingMode = view.findViewById(R.id.receivingMode);
        concernDegree = view.findViewById(R.id.concernDegree);
        crimeType = view.findViewById(R.id.crimeType);
        fourHistories = view.findViewById(R.id.fourHistories);
        threeInvolve = view.findViewById(R.id.threeInvolve);
        isRecidivism = view.findViewById(R.id.isRecidivism);
        terminationType = view.findViewById(R.id.terminationType);
        correctionType = view.findViewById(R.id.correctionType);
        originalSentence = view.findViewById(R.id.originalSentence);
        originalSentenceStartTime = view.findViewById(R.id.originalSentenceStartTime);
        originalSentenceEndTime = view.findViewById(R.id.originalSentenceEndTime);
        correctionStartTime = view.findViewById(R.id.correctionStartTime);
        correctionEndTime = view.findViewById(R.id.correctionEndTime);
        isSetupCorrectionTeam = view.findViewById(R.id.isSetupCorrectionTeam);
        subAdd = view.findViewById(R.id.sub_add);
        btnClose.setOnClickListener(this);
        subAdd.setOnClickListener(this);
        concernDegree.setOnClickListener(this);
        crimeType.setOnClickListener(this);
        fourHistories.setOnClickListener(this);
        threeInvolve.setOnClickListener(this);
        isRecidivism.setOnClickListener(this);
        terminationType.setOnClickListener(this);
        correctionType.setOnClickListener(this);
        originalSentenceStartTime.setOnClickListener(this);
        originalSentenceEndTime.setOnClickListener(this);
        correctionStartTime.setOnClickListener(this);
        correctionEndTime.setOnClickListener(this);
        isSetupCorrectionTeam.setOnClickListener(this);
        // The ids matter here: 1 is the only id that the yes/no branches of showDilog treat as a
        // yes.
        yesOrNo.add(new SelectBean("是", 1));
        yesOrNo.add(new SelectBean("否", 0));
        //默认否
        fourHistories.setText("否");
        threeInvolve.setText("否");
        isRecidivism.setText("否");
        isSetupCorrectionTeam.setText("否");
        // These defaults keep the bean in step with the "否" shown above, so a form that is
        // submitted untouched still carries a value for each yes/no field.
        dataDTO.setFourHistories("0");
        dataDTO.setThreeInvolve("0");
        dataDTO.setIsRecidivism("0");
        dataDTO.setIsSetupCorrectionTeam("0");
        // Asks for the dictionary data. The select lists are only filled by the typed callbacks
        // further down, so a dialog opened before they run shows no options.
        mPresenter.getType();
    }


    /**
     * Contract callback that this view ignores.
     */
    @Override
    public void getResident(ResidentBean data) {

    }

    /**
     * Contract callback that this view ignores; the dictionary data arrives through the more
     * specific callbacks.
     */
    @Override
    public void getType(TypeBean bean) {

    }


    @Override
    public void getWallPaperFailed(Throwable t) {

    }



    @Override
    public void getResult(BaseResponse bean) {

    }

    @Override
    public void onClick(View v) {
        // Close and submit both hand control to the listener, and each is skipped when no listener
        // is set.
        if (v.getId() == R.id.btn_close) {
            if (mListener != null)
                mListener.onCancel(this);
        } else if (v.getId() == R.id.sub_add) {
            //添加
            if (StringUtils.isEmpty(personnelNumber.getText().toString())) {
                showMsg("请输入矫正人员编号!");
                return;
            }
            if (StringUtils.isEmpty(receivingMode.getText().toString())) {
                showMsg("请输入接收方式!");
                return;
            }

            if (StringUtils.isEmpty(concernDegree.getText().toString())) {
                showMsg("请选择关注程度!");
                return;
            }

            if (StringUtils.isEmpty(crimeType.getText().toString())) {
                showMsg("请选择犯罪类型!");
                return;
            }
            if (mListener != null)
                mListener.onAgree(this);
        } else if (v.getId() == R.id.concernDegree) {
            // Each selector passes its label view, its option list and the type code that tells
            // showDilog which bean field to write.
            showDilog(concernDegree, selectBeans2, 2);
        } else if (v.getId() == R.id.crimeType) {
            showDilog(crimeType, selectBeans3, 3);
        } else if (v.getId() == R.id.fourHistories) {
            showDilog(fourHistories, yesOrNo, 4);
        } else if (v.getId() == R.id.threeInvolve) {
            showDilog(threeInvolve, yesOrNo, 5);
        } else if (v.getId() == R.id.isRecidivism) {
            showDilog(isRecidivism, yesOrNo, 6);
        } else if (v.getId() == R.id.terminationType) {
            showDilog(terminationType, selectBeans7, 7);
        } else if (v.getId() == R.id.correctionType) {
            showDilog(correctionType, selectBeans8, 8);
        } else if (v.getId() == R.id.originalSentenceStartTime) {
            // Codes 1 and 3 are start dates and 2 and 4 are end dates, and getTimePicker checks
            // each one against the date in its paired field.
            getTimePicker(originalSentenceStartTime, getContext(), 1);
        } else if (v.getId() == R.id.originalSentenceEndTime) {
            getTimePicker(originalSentenceEndTime, getContext(), 2);
        } else if (v.getId() == R.id.correctionStartTime) {
            getTimePicker(correctionStartTime, getContext(), 3);
        } else if (v.getId() == R.id.correctionEndTime) {
            getTimePicker(correctionEndTime, getContext(), 4);
        } else if (v.getId() == R.id.isSetupCorrectionTeam) {
            showDilog(isSetupCorrectionTeam, yesOrNo, 9);
        }
    }

    @Override
    public void setJsonData(String json) {
        // A fresh Gson parse into AddCorrectionBean; the form is then filled through the same path
        // as a bean passed directly.
        Gson gson = new Gson();
        AddCorrectionBean data = gson.fromJson(json, AddCorrectionBean.class);
        setData(data);
    }

    @Override
    public void getCorrectionType(TypeBean bean) {
        // Only a 200 code replaces the list; on any other code the previous options stay. Each
        // dictValue is parsed as an int so that it can serve as the option id, and showDilog later
        // turns it back into a string.
        if (bean.getCode() == 200) {
            selectBeans8.clear();
            for (TypeBean.DataBean data : bean.getData()) {
                // This match shows the label when the bean was set before the dictionary arrived.
                // When the dictionary arrives first, setData covers that case through showLabel.
                if (dataDTO.getCorrectionType() != null && dataDTO.getCorrectionType().equals(data.getDictValue())) {
                    correctionType.setText(data.getDictLabel());
                }
                selectBeans8.add(new SelectBean(data.getDictLabel(), Integer.parseInt(data.getDictValue())));
            }
        }
    }

    @Override
    public void getConcernDegree(TypeBean bean) {
        if (bean.getCode() == 200) {
            selectBeans2.clear();
            for (TypeBean.DataBean data : bean.getData()) {
                if (dataDTO.getConcernDegree() != null && dataDTO.getConcernDegree().equals(data.getDictValue())) {
                    concernDegree.setText(data.getDictLabel());
                }
                selectBeans2.add(new SelectBean(data.getDictLabel(), Integer.parseInt(data.getDictValue())));
            }
        }
    }

    @Override
    public void getCrimeType(TypeBean bean) {
        if (bean.getCode() == 200) {
            selectBeans3.clear();
            for (TypeBean.DataBean data : bean.getData()) {
                if (dataDTO.getCrimeType() != null && dataDTO.getCrimeType().equals(data.getDictValue())) {
                    crimeType.setText(data.getDictLabel());
                }
                selectBeans3.add(new SelectBean(data.getDictLabel(), Integer.parseInt(data.getDictValue())));
            }
        }
    }

    @Override
    public void getTerminationType(TypeBean bean) {
        if (bean.getCode() == 200) {
            selectBeans7.clear();
            for (TypeBean.DataBean data : bean.getData()) {
                if (dataDTO.getTerminationType() != null && dataDTO.getTerminationType().equals(data.getDictValue())) {
                    terminationType.setText(data.getDictLabel());
                }
                selectBeans7.add(new SelectBean(data.getDictLabel(), Integer.parseInt(data.getDictValue())));
            }
        }
    }


    /**
     * Replaced each time showDilog opens a dialog, so it only ever refers to the most recent one.
     */
    SlideDialogs slideDialog2;


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The grid ids come from the cached cascade JSON. When nothing is cached the previous list
        // stays, which is an empty list on the first attach.
        String json = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(json)) {
            Gson gson = new Gson();
            CascadeBean resultBean = gson.fromJson(json, CascadeBean.class);
            gridIds = resultBean.getGridIds();
        }
    }

    @Override
    public void dispatch() {
        // Stops presenter results from reaching this view after it is finished with.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void setData(Object data) {
        // Any argument that is not an AddCorrectionBean, including null, leaves the form and the
        // bean unchanged.
        if (!(data instanceof AddCorrectionBean))
            return;
        dataDTO = (AddCorrectionBean) data;
        //曾用名
        userOldName.setText(dataDTO.getPreviousName());
        //矫正人员编号
        personnelNumber.setText(dataDTO.getPersonnelNumber());
        //接收方式
        receivingMode.setText(dataDTO.getReceivingMode());
        //四史
        if (StringUtils.isNotEmpty(dataDTO.getFourHistories()) && dataDTO.getFourHistories().equals("Y")) {
            fourHistories.setText("是");
        }
        //三涉
        if (StringUtils.isNotEmpty(dataDTO.getThreeInvolve()) && dataDTO.getThreeInvolve().equals("Y")) {
            threeInvolve.setText("是");
        }
        //是否重新犯罪
        if (StringUtils.isNotEmpty(dataDTO.getIsRecidivism()) && dataDTO.getIsRecidivism().equals("Y")) {
            isRecidivism.setText("是");
        }
        //是否有矫正小组
        if (StringUtils.isNotEmpty(dataDTO.getIsSetupCorrectionTeam()) && dataDTO.getIsSetupCorrectionTeam().equals("Y")) {
            isSetupCorrectionTeam.setText("是");
        }
        // Empty dates are skipped so that an existing label isn't cleared.
        if (StringUtils.isNotEmpty(dataDTO.getOriginalSentenceStartTime()))
            originalSentenceStartTime.setText(dataDTO.getOriginalSentenceStartTime());
        if (StringUtils.isNotEmpty(dataDTO.getOriginalSentenceEndTime()))
            originalSentenceEndTime.setText(dataDTO.getOriginalSentenceEndTime());
        if (StringUtils.isNotEmpty(dataDTO.getCorrectionStartTime()))
            correctionStartTime.setText(dataDTO.getCorrectionStartTime());
        if (StringUtils.isNotEmpty(dataDTO.getCorrectionEndTime()))
            correctionEndTime.setText(dataDTO.getCorrectionEndTime());
        if (StringUtils.isNotEmpty(dataDTO.getOriginalSentence()))
            originalSentence.setText(dataDTO.getOriginalSentence());
        // These four fields hold dictionary values, so their labels are looked up in the option
        // lists, which may still be empty at this point.
        showLabel(concernDegree, selectBeans2, dataDTO.getConcernDegree());
        showLabel(crimeType, selectBeans3, dataDTO.getCrimeType());
        showLabel(terminationType, selectBeans7, dataDTO.getTerminationType());
        showLabel(correctionType, selectBeans8, dataDTO.getCorrectionType());


    }

    @Override
    public Object getData() {
        return dataDTO;
    }

    @Override
    public Object saveData() {
        // Only the free-text and date fields are copied from the widgets here; the dialog-driven
        // fields were already written to the bean when each choice was made.
        dataDTO.setPreviousName(userOldName.getText().toString());
        dataDTO.setPersonnelNumber(personnelNumber.getText().toString());
        dataDTO.setReceivingMode(receivingMode.getText().toString());
        dataDTO.setOriginalSentence(originalSentence.getText().toString());
        dataDTO.setOriginalSentenceStartTime(originalSentenceStartTime.getText().toString());
        dataDTO.setOriginalSentenceEndTime(originalSentenceEndTime.getText().toString());
        dataDTO.setCorrectionStartTime(correctionStartTime.getText().toString());
        dataDTO.setCorrectionEndTime(correctionEndTime.getText().toString());
        dataDTO.setGridIds(gridIds);
        // The id is cleared, so the returned bean never carries an id, even after setData loaded
        // one.
        dataDTO.setId(null);
        return dataDTO;
    }

    //选择项弹窗，选中后写入对应字段
    public void showDilog(TextView editText, List<SelectBean> data, int type) {
        // A new dialog is built on each call, using whatever options the list holds at that
        // moment.
        slideDialog2 = new SlideDialogs(getContext(), data, false, false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean bean) {
                // The label is updated before the bean for every type code; a code that matches no
                // case changes only the label.
                editText.setText(bean.getName());
                switch (type) {
                    // Dictionary fields store the option id as a string. For example, picking an
                    // option with id 3 in the crime-type dialog stores "3".
                    case 2:
                        dataDTO.setConcernDegree(String.valueOf(bean.getId()));
                        break;
                    case 3:
                        dataDTO.setCrimeType(String.valueOf(bean.getId()));
                        break;
                    // For example, picking "是" (id 1) stores "Y" and picking "否" (id 0) stores
                    // "N", which is the form that setData looks for.
                    case 4:
                        if (bean.getId() == 1) {
                            dataDTO.setFourHistories("Y");
                        } else {
                            dataDTO.setFourHistories("N");
                        }
                        break;
                    case 5:
                        if (bean.getId() == 1) {
                            dataDTO.setThreeInvolve("Y");
                        } else {
                            dataDTO.setThreeInvolve("N");
                        }
                        break;
                    case 6:
                        if (bean.getId() == 1) {
                            dataDTO.setIsRecidivism("Y");
                        } else {
                            dataDTO.setIsRecidivism("N");
                        }
                        break;
                    case 7:
                        dataDTO.setTerminationType(String.valueOf(bean.getId()));

                        break;
                    case 8:
                        dataDTO.setCorrectionType(String.valueOf(bean.getId()));

                        break;
                    case 9:
                        if (bean.getId() == 1) {
                            dataDTO.setIsSetupCorrectionTeam("Y");
                        } else {
                            dataDTO.setIsSetupCorrectionTeam("N");
                        }
                        break;
                }
            }


            @Override
            public void onCancel() {


            }
        });

        slideDialog2.show();

    }

    public void getTimePicker(TextView textView, Context context, int type) {
        // Each call builds and shows a new picker, and the selected date is formatted as
        // yyyy-MM-dd before it is checked against the paired field.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = sdf.format(date);
                // Codes 1 and 3 check a start date. When the end field is empty the date is
                // accepted without a check; otherwise the end date is passed first to
                // compareTimeYYYYMMDD.
                if (type == 1) {

                    if (StringUtils.isEmpty(originalSentenceEndTime.getText().toString())) {
                        textView.setText(dateStr);

                    } else if (DateUtil.compareTimeYYYYMMDD(originalSentenceEndTime.getText().toString(), dateStr)) {
                        textView.setText(dateStr);

                    } else {
                        // On rejection the field keeps its old text, and a new picker opens for
                        // the same field and code so the user can choose again.
                        showMsg("请重新选择开始时间时间");
                        getTimePicker(originalSentenceStartTime, context, 1);
                    }
                } else if (type == 2) {
                    // Codes 2 and 4 mirror the start branches: the chosen end date is passed first
                    // and the existing start date second, so both branches keep the later date as
                    // the first argument.
                    if (StringUtils.isEmpty(originalSentenceStartTime.getText().toString())) {
                        textView.setText(dateStr);

                    } else if (DateUtil.compareTimeYYYYMMDD(dateStr, originalSentenceStartTime.getText().toString())) {
                        textView.setText(dateStr);

                    } else {
                        showMsg("请重新选择结束时间");
                        getTimePicker(originalSentenceEndTime, context, 2);
                    }
                } else if (type == 3) {
                    if (StringUtils.isEmpty(correctionEndTime.getText().toString())) {
                        textView.setText(dateStr);

                    } else if (DateUtil.compareTimeYYYYMMDD(correctionEndTime.getText().toString(), dateStr)) {
                        textView.setText(dateStr);

                    } else {
                        showMsg("请重新选择开始时间时间");
                        getTimePicker(correctionStartTime, context, 3);
                    }
                } else if (type == 4) {
                    if (StringUtils.isEmpty(correctionStartTime.getText().toString())) {
                        textView.setText(dateStr);

                    } else if (DateUtil.compareTimeYYYYMMDD(dateStr, correctionStartTime.getText().toString())) {
                        textView.setText(dateStr);

                    } else {
                        showMsg("请重新选择结束时间");
                        getTimePicker(correctionEndTime, context, 4);
                    }
                } else if (type == 5) {
                    textView.setText(dateStr);
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(Color.DKGRAY)
                .setTitleBgColor(Color.WHITE)
                .setLabel("", "", "", "", "", "")
                .isDialog(true)
                .build();
        // The picker runs as a dialog, and nothing happens until the user confirms a date.
        pvTime.show();
    }


}
