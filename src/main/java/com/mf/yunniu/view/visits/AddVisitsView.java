/*
 * Shows a form for entering or editing a petition-visit record, fills it from an AddVisitsBean,
 * and writes the edits back into that same bean. When the presenter delivers dictionary lists,
 * three groups of check boxes are built, and each box adds or removes its value in a matching id
 * list; saveData joins those lists into comma-separated strings. A RecyclerView lists interested
 * parties, and the row layouts are collected as rows are bound so that saveVisitsItem can read the
 * typed text back into baseList. The close and submit buttons report to mListener, and submit does
 * so only after the phone checks pass. Boxes start checked only if the bean was set before the
 * dictionary callbacks ran.
 */
package com.mf.yunniu.view.visits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.visits.AddVisitsBean;
import com.mf.yunniu.grid.bean.grid.visits.VisitsDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.visits.AddVisitsContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.focus.AddFocusView;

import java.util.ArrayList;
import java.util.List;

/**
 * mListener and showMsg are not declared in this class, so they come from a supertype.
 */
public class AddVisitsView extends AddFocusView implements AddVisitsContract.IAddVisitsView, View.OnClickListener {
    /**
     * Created and attached in the constructor, and detached in dispatch.
     */
    AddVisitsContract.AddVisitsPresenter mPresenter;

    private ImageView btnClose;
    private EditText userOldName;
    private EditText leaderName;
    private EditText leaderPosition;
    private EditText leaderPhone;
    private EditText responsibleName;
    private EditText responsiblePosition;
    private EditText responsiblePhone;
    private EditText lawyerName;
    private EditText lawyerPosition;
    private EditText lawyerPhone;
    private RecyclerView recyclerview;
    private TextView addVisitsInterest;
    private FlexboxLayout nowConditionLayout;
    private FlexboxLayout petitionTypeLayout;
    private FlexboxLayout petitionQuestionLayout;
    private EditText petitionNumber;
    private EditText extremeBehavior;
    private EditText mainRequirements;
    private EditText remark;
    private Button subAdd;
    /**
     * Party rows shown by the adapter. saveVisitsItem clears and refills this list in place from
     * the row views, so it holds the typed text only right after a refill.
     */
    List<VisitsDetailBean.DataDTO.VisitsInterestListDTO> baseList = new ArrayList<>();
    /**
     * Each bound row's itemLayout, in bind order. It is cleared before every notifyDataSetChanged
     * so that convert rebuilds it without stale or repeated entries.
     */
    List<LinearLayout> linearLayouts = new ArrayList<>();
    BaseQuickAdapter baseQuickAdapter;
    /**
     * The record shared by setData, getData and saveData, and the source that the check-box
     * callbacks use to preselect boxes.
     */
    AddVisitsBean addVisitsBean = new AddVisitsBean();
    /**
     * Replaced from cached cascade data in onAttachedToWindow, and empty until then.
     */
    List<Integer> gridIds=new ArrayList<>();
    List<SelectBean> selectBeans2=new ArrayList<>();
    /**
     * Values of checked petition-type boxes, in the order they were checked; saveData joins them.
     */
    List<String> typeIdList=new ArrayList<>();
    List<String> questionIdList=new ArrayList<>();
    List<String> currentIdList=new ArrayList<>();
    public AddVisitsView(Context context) {
        super(context);
        // The presenter is attached before anything else so that it has a view for the request
        // made at the end of the constructor.
        mPresenter = new AddVisitsContract.AddVisitsPresenter();
        mPresenter.attachView(this);

        View view= LayoutInflater.from(context).inflate(R.layout.view_add_visits,this);

        btnClose = view.findViewById(R.id.btn_close);
        userOldName = view.findViewById(R.id.user_old_name);
        leaderName = view.findViewById(R.id.leader_name);
        leaderPosition = view.findViewById(R.id.leader_position);
        leaderPhone = view.findViewById(R.id.leader_phone);
        responsibleName = view.findViewById(R.id.responsible_name);
        responsiblePosition = view.findViewById(R.id.responsible_position);
        responsiblePhone = view.findViewById(R.id.responsible_phone);
        lawyerName = view.findViewById(R.id.lawyer_name);
        lawyerPosition = view.findViewById(R.id.lawyer_position);
        lawyerPhone = view.findViewById(R.id.lawyer_phone);
        recyclerview = view.findViewById(R.id.recyclerview);
        addVisitsInterest = view.findViewById(R.id.add_visits_interest);
        nowConditionLayout =  view.findViewById(R.id.now_condition_layout);
        petitionTypeLayout = view.findViewById(R.id.petition_type_layout);
        petitionQuestionLayout = view.findViewById(R.id.petition_question_layout);
        petitionNumber = view.findViewById(R.id.petition_number);
        extremeBehavior = view.findViewById(R.id.extreme_behavior);
        mainRequirements = view.findViewById(R.id.main_requirements);
        remark = view.findViewById(R.id.remark);
        subAdd = view.findViewById(R.id.sub_add);

        btnClose.setOnClickListener(this);
        subAdd.setOnClickListener(this);
        addVisitsInterest.setOnClickListener(this);

        recyclerview.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView自身纵向滚动
                return false;
            }
        });

        // The field is assigned as the adapter is set, because onClick and the row delete listener
        // call notifyDataSetChanged through it.
        recyclerview.setAdapter(baseQuickAdapter=Adapter());

        //加载类型数据
        mPresenter.getType();
    }

    @Override
    public void getType(TypeBean typeBean) {

    }

    @Override
    public void onClick(View plus) {
        // Each case matches one of the ids whose listener is set to this in the constructor.
        switch (plus.getId()) {
            case R.id.btn_close:{
                if (mListener != null) {
                    mListener.onCancel(this);
                }
            }break;
            // A phone field is checked only when non-empty, and then only by length. For example,
            // "1234567890" (10 characters) stops the submit with a message, an 11-character entry
            // passes, and an empty field passes.
            case R.id.sub_add:{
                //校验手机号码为11位
                if(StringUtils.isNotEmpty(leaderPhone.getText().toString())){
                    if(leaderPhone.getText().toString().length()!=11){
                        showMsg("请输入县处级包案化解领导干部正确的联系电话");
                        return;
                    }
                }
                if(StringUtils.isNotEmpty(responsiblePhone.getText().toString())){
                    if(responsiblePhone.getText().toString().length()!=11){
                        showMsg("请输入稳控单位负责人正确的联系电话");
                        return;
                    }
                }
                if(StringUtils.isNotEmpty(lawyerPhone.getText().toString())){
                    if(lawyerPhone.getText().toString().length()!=11){
                        showMsg("请输入律师或法律工作者正确的联系电话");
                        return;
                    }
                }

                // Reached only when all three phone checks pass. The form is not copied into the
                // bean here; saveData does that.
                if (mListener != null) {
                    mListener.onAgree(this);
                }
            }break;
            case R.id.add_visits_interest:{
                // Appends a blank party. Clearing linearLayouts before the refresh lets the
                // rebinding collect each row layout once.
                baseList.add(new VisitsDetailBean.DataDTO.VisitsInterestListDTO());
                linearLayouts.clear();
                baseQuickAdapter.notifyDataSetChanged();
            }break;
            case R.id.work_name:{

            }break;
        }

    }

    @Override
    public void getResult(BaseResponse baseResponse) {

    }

    @Override
    public void getVisitsPetitionType(TypeBean typeBean) {
        // Boxes are built only for a response code of 200. Each dictionary entry gets one
        // CheckBox, with its dict value stored under key_my_tag so that clicks can add or remove
        // it.
        if (typeBean.getCode() == 200) {
            List<TypeBean.DataBean> list = typeBean.getData();
            for (TypeBean.DataBean bean : list) {

                CheckBox iTextView = new CheckBox(getContext());
                iTextView.setText(bean.getDictLabel());
                iTextView.setTag(R.id.key_my_tag,bean.getDictValue());
                iTextView.setTag(R.id.key_my_tag_type,false);
                if(bean!=null){
                    // Boxes whose value appears in the saved comma-separated string start checked,
                    // and their values go into typeIdList as a click would put them.
                    if(StringUtils.isNotEmpty(addVisitsBean.getPetitionType())){
                        String[] strArray=addVisitsBean.getPetitionType().split(",");
                        for(String st:strArray){
                            if(st.equals(bean.getDictValue())){
                                iTextView.setChecked(true);
                                typeIdList.add(st);
                            }
                        }
                    }
                }
                iTextView.setTextColor(getResources().getColor(R.color.colorblack));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the spacing is 10 px on each side at any screen
                // density.
                lp.setMargins(10, 10, 10, 10);
                petitionTypeLayout.addView(iTextView, lp);

                // CheckBox flips its checked state before the click listener runs, so isChecked()
                // is the new state. Checking adds the value, and unchecking removes one occurrence
                // through List.remove(Object).
                iTextView.setOnClickListener(view -> {
                    if(iTextView.isChecked()){
                        iTextView.setChecked(true);
                        typeIdList.add((String) iTextView.getTag(R.id.key_my_tag));
                    }else{
                        typeIdList.remove(iTextView.getTag(R.id.key_my_tag));
                        iTextView.setChecked(false);
                    }
                });

            }

        }

    }

    @Override
    public void getVisitsPetitionQuestions(TypeBean typeBean) {
        // Works like the petition-type callback, but matches against petitionQuestions and fills
        // questionIdList and petitionQuestionLayout.
        if (typeBean.getCode() == 200) {
            List<TypeBean.DataBean> list = typeBean.getData();
            for (TypeBean.DataBean bean : list) {

                CheckBox iTextView = new CheckBox(getContext());
                iTextView.setText(bean.getDictLabel());
                iTextView.setTag(R.id.key_my_tag,bean.getDictValue());
                iTextView.setTag(R.id.key_my_tag_type,false);
                if(bean!=null){
                    if(StringUtils.isNotEmpty(addVisitsBean.getPetitionQuestions())){
                        // Values are matched exactly after the split. For example, a saved "3,7"
                        // checks the boxes whose value is "3" or "7", and a box valued "13" stays
                        // unchecked.
                        String[] strArray=addVisitsBean.getPetitionQuestions().split(",");
                        for(String st:strArray){
                            if(st.equals(bean.getDictValue())){
                                iTextView.setChecked(true);
                                questionIdList.add(st);
                            }
                        }
                    }
                }
                iTextView.setTextColor(getResources().getColor(R.color.colorblack));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 10, 10, 10);
                petitionQuestionLayout.addView(iTextView, lp);

                iTextView.setOnClickListener(view -> {
                    if(iTextView.isChecked()){
                        iTextView.setChecked(true);
                        questionIdList.add((String) iTextView.getTag(R.id.key_my_tag));
                    }else{
                        iTextView.setChecked(false);
                        questionIdList.remove(iTextView.getTag(R.id.key_my_tag));
                    }
                });

            }

        }

    }

    @Override
    public void getCurrentSituation(TypeBean typeBean) {
        // Works like the petition-type callback, but matches against currentSituation and fills
        // currentIdList and nowConditionLayout.
        if (typeBean.getCode() == 200) {
            List<TypeBean.DataBean> list = typeBean.getData();
            for (TypeBean.DataBean bean : list) {

                CheckBox iTextView = new CheckBox(getContext());
                iTextView.setText(bean.getDictLabel());
                iTextView.setTag(R.id.key_my_tag,bean.getDictValue());
                iTextView.setTag(R.id.key_my_tag_type,false);

                if(bean!=null){
                    if(StringUtils.isNotEmpty(addVisitsBean.getCurrentSituation())){
                        String[] strArray=addVisitsBean.getCurrentSituation().split(",");
                        for(String st:strArray){
                            if(st.equals(bean.getDictValue())){
                                iTextView.setChecked(true);
                                currentIdList.add(st);
                            }
                        }
                    }
                }
                iTextView.setTextColor(getResources().getColor(R.color.colorblack));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 10, 10, 10);
                nowConditionLayout.addView(iTextView, lp);

                iTextView.setOnClickListener(view -> {
                    if(iTextView.isChecked()){
                        iTextView.setChecked(true);
                        currentIdList.add((String) iTextView.getTag(R.id.key_my_tag));
                    }else{
                        currentIdList.remove(iTextView.getTag(R.id.key_my_tag));
                        iTextView.setChecked(false);
                    }
                });

            }

        }

    }

    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void setJsonData(String data) {
        // Parses with Gson and hands the result to setData, so JSON input fills the form the same
        // way a bean does.
        AddVisitsBean visitsDetailBean = new Gson().fromJson(data, AddVisitsBean.class);
        setData(visitsDetailBean);
    }

    @Override
    public void setData(Object data) {
        // Input that is not an AddVisitsBean is ignored. Otherwise it replaces the bean; an empty
        // value leaves that field's current text unchanged, except the previous name, which is
        // always set.
        if (data instanceof AddVisitsBean) {
            addVisitsBean = (AddVisitsBean) data;
            userOldName.setText(addVisitsBean.getPreviousName());
            if(StringUtils.isNotEmpty(addVisitsBean.getLeaderName())){
                leaderName.setText(addVisitsBean.getLeaderName());
            }

            if(StringUtils.isNotEmpty(addVisitsBean.getLeaderPhone())){
                leaderPhone.setText(addVisitsBean.getLeaderPhone());
            }
            if(StringUtils.isNotEmpty(addVisitsBean.getLeaderPosition())){
                leaderPosition.setText(addVisitsBean.getLeaderPosition());
            }
            if(StringUtils.isNotEmpty(addVisitsBean.getLawyerName())){
                lawyerName.setText(addVisitsBean.getLawyerName());
            }
            if(StringUtils.isNotEmpty(addVisitsBean.getLawyerPhone())){
                lawyerPhone.setText(addVisitsBean.getLawyerPhone());
            }
            if(StringUtils.isNotEmpty(addVisitsBean.getLawyerPosition())){
                lawyerPosition.setText(addVisitsBean.getLawyerPosition());
            }
            if(StringUtils.isNotEmpty(addVisitsBean.getResponsibleName())){
                responsibleName.setText(addVisitsBean.getResponsibleName());
            }
            if(StringUtils.isNotEmpty(addVisitsBean.getResponsiblePhone())){
                responsiblePhone.setText(addVisitsBean.getResponsiblePhone());
            }
            if(StringUtils.isNotEmpty(addVisitsBean.getResponsiblePosition())){
                responsiblePosition.setText(addVisitsBean.getResponsiblePosition());
            }

            if(StringUtils.isNotEmpty(addVisitsBean.getExtremeBehavior())){
                extremeBehavior.setText(addVisitsBean.getExtremeBehavior());
            }
            if(StringUtils.isNotEmpty(addVisitsBean.getMainRequirements())){
                mainRequirements.setText(addVisitsBean.getMainRequirements());
            }
            if(StringUtils.isNotEmpty(addVisitsBean.getRemark())){
                remark.setText(addVisitsBean.getRemark());
            }

            //信访次数
            petitionNumber.setText(addVisitsBean.getPetitionCount()+"");
        }

    }

    @Override
    public Object getData() {
        // Returns the bean as last set or saved, without reading the form; saveData is what copies
        // the form in.
        return addVisitsBean;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获取网格信息
        String mapData = MMKVUtils.getString("cascadeBean");
        if(StringUtils.isNotEmpty(mapData)){
            CascadeBean cascadeBean = new Gson().fromJson(mapData, CascadeBean.class);
            gridIds=cascadeBean.getGridIds();
        }
    }

    @Override
    public void dispatch() {
        // The null check makes repeated calls harmless.
        if (null != mPresenter) {
            mPresenter.detachView();
        }
    }

    @Override
    public Object saveData() {
        // Every text field is written back, so a cleared field overwrites the bean's value with
        // "".
        addVisitsBean.setPreviousName(userOldName.getText().toString());
        addVisitsBean.setLeaderName(leaderName.getText().toString());
        addVisitsBean.setLeaderPosition(leaderPosition.getText().toString());
        addVisitsBean.setLeaderPhone(leaderPhone.getText().toString());

        addVisitsBean.setLawyerName(lawyerName.getText().toString());
        addVisitsBean.setLawyerPosition(lawyerPosition.getText().toString());
        addVisitsBean.setLawyerPhone(lawyerPhone.getText().toString());


        addVisitsBean.setResponsibleName(responsibleName.getText().toString());
        addVisitsBean.setResponsiblePhone(responsiblePhone.getText().toString());
        addVisitsBean.setResponsiblePosition(responsiblePosition.getText().toString());

        addVisitsBean.setExtremeBehavior(extremeBehavior.getText().toString());
        addVisitsBean.setMainRequirements(mainRequirements.getText().toString());
        addVisitsBean.setRemark(remark.getText().toString());
        // An empty count keeps the bean's earlier count. Non-digit text makes Integer.parseInt
        // throw NumberFormatException.
        if(StringUtils.isNotEmpty(petitionNumber.getText().toString())){
            addVisitsBean.setPetitionCount(Integer.parseInt(petitionNumber.getText().toString()));
        }


        // Joins the ids in the order they entered the list with commas, for example ["2","5"]
        // gives "2,5". An empty list gives "".
        String strCurrent="";
        if(currentIdList.size()>0) {
            for (String item : currentIdList) {
                if (StringUtils.isEmpty(strCurrent)) {
                    strCurrent=strCurrent+item;
                } else {
                    strCurrent= strCurrent+","+item;
                }
            }
        }
        addVisitsBean.setCurrentSituation(strCurrent);

        // Joined the same way as the current-situation ids, for example ["4"] gives "4".
        String strQuestion="";
        if(questionIdList.size()>0) {
            for (String item : questionIdList) {
                if (StringUtils.isEmpty(strQuestion)) {
                    strQuestion=strQuestion+item;
                } else {
                    strQuestion= strQuestion+","+item;
                }
            }
        }
        addVisitsBean.setPetitionQuestions(strQuestion);

        // Joined the same way, from the petition-type boxes' values.
        String strType="";
        if(typeIdList.size()>0) {
            for (String item : typeIdList) {
                if (StringUtils.isEmpty(strType)) {
                    strType=strType+item;
                } else {
                    strType= strType+","+item;
                }
            }
        }
        addVisitsBean.setPetitionType(strType);

        // The grid ids loaded in onAttachedToWindow.
        addVisitsBean.setGridIds(gridIds);
        // Must run before the list is stored, so that baseList holds what was typed into the rows.
        saveVisitsItem();
        // With no rows, the bean keeps whatever list it already had.
        if(baseList.size()>0){
            addVisitsBean.setVisitsInterestList(baseList);
        }
        // The id is cleared on every save, so the returned bean carries no id.
        addVisitsBean.setId(null);
        return addVisitsBean;
    }

    private BaseQuickAdapter Adapter() {
        // Binds baseList to item_visits_person_relation rows and records each bound row's layout
        // for saveVisitsItem.
        return new BaseQuickAdapter<VisitsDetailBean.DataDTO.VisitsInterestListDTO, BaseViewHolder>(R.layout.item_visits_person_relation, baseList) {
            @Override
            protected void convert(BaseViewHolder helper, VisitsDetailBean.DataDTO.VisitsInterestListDTO item) {
                // Titles are numbered from 1: position 0 shows "利害人关系1".
                helper.setText(R.id.item_title, "利害人关系" + (helper.getPosition() + 1));

                LinearLayout itemLayout = helper.getView(R.id.itemLayout);
                // The tag on the name field carries the party's id for saveVisitsItem to read
                // back. A party without an id gets a null tag and so keeps a null id.
                if(StringUtils.isNotEmpty(item.getId())) {
                    helper.setTag(R.id.text_name, item.getId());
                } else {
                    helper.getView(R.id.text_name).setTag(null);
                }
                if (StringUtils.isNotEmpty(item.getName())) {
                    helper.setText(R.id.text_name, item.getName());
                } else {
                    // Empty text is written for a missing value so that a reused row view doesn't
                    // keep an earlier party's text.
                    helper.setText(R.id.text_name, "");
                }
                if (StringUtils.isNotEmpty(item.getAddress())) {
                    helper.setText(R.id.text_address, item.getAddress());
                } else {
                    helper.setText(R.id.text_address, "");
                }
                if (StringUtils.isNotEmpty(item.getPhone())) {
                    helper.setText(R.id.text_phone, item.getPhone());
                } else {
                    helper.setText(R.id.text_phone, "");
                }
                if (StringUtils.isNotEmpty(item.getPosition())) {
                    helper.setText(R.id.text_position, item.getPosition());
                } else {
                    helper.setText(R.id.text_position, "");
                }
                // Adds one entry per bind, so linearLayouts must be cleared before each refresh to
                // avoid duplicates.
                linearLayouts.add(itemLayout);
                View view = helper.getView(R.id.item_delete);
                // Saves every row's text first so the remaining rows keep their edits, then
                // removes the party at the row's position at the time of the click.
                view.setOnClickListener(view1 -> {
                    saveVisitsItem();
                    baseList.remove(helper.getPosition());
                    linearLayouts.clear();// 清空布局列表，刷新后重新收集
                    baseQuickAdapter.notifyDataSetChanged();
                });
            }
        };
    }

    /**
     * Rebuilds baseList from the recorded row layouts, one party per layout, in the same order. It
     * expects children 1 to 4 of itemLayout to be LinearLayouts whose child 1 is the TextView for
     * name, position, phone and address. Reordering the row layout swaps fields or fails the
     * casts. An empty linearLayouts leaves baseList empty.
     */
    private void saveVisitsItem() {
        baseList.clear();
        for (LinearLayout layout : linearLayouts) {
            VisitsDetailBean.DataDTO.VisitsInterestListDTO visitsInterestListDTO = new VisitsDetailBean.DataDTO.VisitsInterestListDTO();
            //利害关系人名称
            TextView textView = (TextView) ((LinearLayout) layout.getChildAt(1)).getChildAt(1);
            // A missing tag gives a null id, which marks a party added in this form.
            visitsInterestListDTO.setId(textView.getTag()==null?null:textView.getTag().toString());
            visitsInterestListDTO.setName(textView.getText().toString());
            //职务
            textView = (TextView) ((LinearLayout) layout.getChildAt(2)).getChildAt(1);
            visitsInterestListDTO.setPosition(textView.getText().toString());
            //电话
            textView = (TextView) ((LinearLayout) layout.getChildAt(3)).getChildAt(1);
            visitsInterestListDTO.setPhone(textView.getText().toString());
            //地址
            textView = (TextView) ((LinearLayout) layout.getChildAt(4)).getChildAt(1);
            visitsInterestListDTO.setAddress(textView.getText().toString());

            baseList.add(visitsInterestListDTO);
        }


    }

}
