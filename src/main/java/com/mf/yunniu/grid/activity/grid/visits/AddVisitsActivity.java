/*
 * Collects a resident's record (identity, three contact roles, dictionary-backed checkbox groups
 * and a list of interested parties) and sends it to the presenter as one AddVisitsBean. initData
 * reads the stored grid data and the optional record passed in the intent, and a record there
 * switches the screen into edit mode, whose fields initView fills. Presenter results come back
 * through the view callbacks, which build the sex options and the three checkbox groups and open a
 * resident picker. Interested-party rows are shown in a RecyclerView and are read back from their
 * views into baseList before every add, delete or submit. A successful save or update posts an
 * update event and closes the screen.
 */
package com.mf.yunniu.grid.activity.grid.visits;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.visits.AddVisitsBean;
import com.mf.yunniu.grid.bean.grid.visits.VisitsDetailBean;
import com.mf.yunniu.grid.bean.type.TypeBean;
import com.mf.yunniu.grid.contract.grid.visits.AddVisitsContract;
import com.mf.yunniu.utils.DialogUtils;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class AddVisitsActivity extends MvpActivity<AddVisitsContract.AddVisitsPresenter> implements AddVisitsContract.IAddVisitsView, View.OnClickListener {

    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private EditText userName;
    private EditText userId;
    private EditText liveAddress;

    private TextView userSex;
    private TextView userBirthdy;
    private EditText userPhone;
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
    private Button submitBtn;
    /**
     * Grid ids sent with resident searches and with the submitted record; this stays an empty list
     * unless initData finds a stored cascade entry.
     */
    List<Integer>gridIds=new ArrayList<>();
    BaseBean baseBean;
    int gridId;
    /**
     * Sex options built by getType from dictionary entries; the submit path and the sex picker map
     * a shown label to its numeric id through this list.
     */
    List<SelectBean> selectBeans=new ArrayList<>();
    SlideDialogs slideDialog;
    SlideDialogs slideDialog2;
    /**
     * Picker entries for the latest resident search, rebuilt on each getResident reply.
     */
    List<SelectBean>residentList=new ArrayList<>();
    /**
     * Latest resident search response, kept so that a picked entry can be matched back to its full
     * row in showResidentDilog.
     */
    ResidentBean residentBean=new ResidentBean();
    /**
     * One bean reused for the whole screen; its id and residentId may be set before submit, by
     * initView in edit mode or by the resident picker.
     */
    AddVisitsBean bean=new AddVisitsBean();
    String sex="";
    /**
     * Backing list for the interested-party adapter; between rebuilds the rows' views, not this
     * list, hold what the user typed.
     */
    List<VisitsDetailBean.DataDTO.VisitsInterestListDTO> baseList=new ArrayList<>();
    BaseQuickAdapter baseQuickAdapter;
    /**
     * Maps each bound row's 1-based position to its root layout so saveVisitsItem can read the
     * typed values back; cleared whenever rows are added or removed, because positions shift and
     * binding refills it.
     */
    Map<Integer,LinearLayout> layoutMap=new HashMap<>();
    /**
     * Record passed in the intent under "bean"; non-null means editing an existing record instead
     * of adding one.
     */
    VisitsDetailBean.DataDTO visitsData;
    private ImageView moreResident;
    /**
     * Selected dictionary values for the three checkbox groups, joined with commas on submit; in
     * edit mode they start from the record's comma-separated strings.
     */
    List<String> typeIdList = new ArrayList<>();
    List<String> questionIdList = new ArrayList<>();
    List<String> currentIdList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_visits;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        userName = findViewById(R.id.user_name);
        userId = findViewById(R.id.user_id);
        liveAddress = findViewById(R.id.live_address);
        userSex = findViewById(R.id.user_sex);
        userBirthdy = findViewById(R.id.user_birthdy);
        userPhone = findViewById(R.id.user_phone);
        userOldName = findViewById(R.id.user_old_name);
        leaderName = findViewById(R.id.leader_name);
        leaderPosition = findViewById(R.id.leader_position);
        leaderPhone = findViewById(R.id.leader_phone);
        responsibleName = findViewById(R.id.responsible_name);
        responsiblePosition = findViewById(R.id.responsible_position);
        responsiblePhone = findViewById(R.id.responsible_phone);
        lawyerName = findViewById(R.id.lawyer_name);
        lawyerPosition = findViewById(R.id.lawyer_position);
        lawyerPhone = findViewById(R.id.lawyer_phone);
        recyclerview = findViewById(R.id.recyclerview);
        addVisitsInterest = findViewById(R.id.add_visits_interest);
        nowConditionLayout = findViewById(R.id.now_condition_layout);
        petitionTypeLayout = findViewById(R.id.petition_type_layout);
        petitionQuestionLayout = findViewById(R.id.petition_question_layout);
        petitionNumber = findViewById(R.id.petition_number);
        extremeBehavior = findViewById(R.id.extreme_behavior);
        mainRequirements = findViewById(R.id.main_requirements);
        remark = findViewById(R.id.remark);
        submitBtn = findViewById(R.id.submit_btn);
        moreResident=findViewById(R.id.more_resident);
        moreResident.setOnClickListener(this);
        // Vertical scrolling is turned off on the layout manager, so the list itself does not
        // scroll.
        LinearLayoutManager manager=new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(manager);
        baseQuickAdapter=Adapter();
        recyclerview.setAdapter(baseQuickAdapter);
        tvTitle.setText("信访人员");
        ivBack.setOnClickListener(this);
        userSex.setOnClickListener(this);
        userBirthdy.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        addVisitsInterest.setOnClickListener(this);

        userId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Derives birthday and sex only when the ID number reaches exactly 18 characters;
                // at 17 nothing changes, and helper results that are empty leave the fields as
                // they were.
                if (StringUtils.isNotEmpty(s.toString())&&s.length()==18){
                    String birth=StringUtils.getBirthDate(userId.getText().toString());
                    if (StringUtils.isNotEmpty(birth)){
                        userBirthdy.setText(birth);
                    }
                    String gender=StringUtils.getGender(userId.getText().toString());
                    if (StringUtils.isNotEmpty(gender)){
                        userSex.setText(gender);
                    }
                }
            }
        });

        userName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On the Enter key's release, hides the keyboard and searches residents by the
                // typed name within gridIds; returning false lets the key event go on to its
                // default handling.
                if((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)){
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mPresenter.getResident(userName.getText().toString(),gridIds);
                }
                return false;
            }
        });

        // visitsData is only set in initData, so this block fills the form only when that has
        // already run with a record in the intent. The three optional contact groups are written
        // only when non-empty, leaving the layout's defaults otherwise.
        if (visitsData!=null){
            userName.setText(visitsData.getResidentName());
            userPhone.setText(visitsData.getPhone());
            userSex.setText(visitsData.getSex());
            userId.setText(visitsData.getIdNumber());
            userBirthdy.setText(visitsData.getBirthday());
            userOldName.setText(visitsData.getPreviousName());
            liveAddress.setText(visitsData.getLiveAddress());
            if (StringUtils.isNotEmpty(visitsData.getLeaderName())){
                leaderName.setText(visitsData.getLeaderName());
            }
            if (StringUtils.isNotEmpty(visitsData.getLeaderPhone())){
                leaderPhone.setText(visitsData.getLeaderPhone());
            }
            if (StringUtils.isNotEmpty(visitsData.getLeaderPosition())){
                leaderPosition.setText(visitsData.getLeaderPosition());
            }

            if (StringUtils.isNotEmpty(visitsData.getLawyerName())){
                lawyerName.setText(visitsData.getLawyerName());
            }
            if (StringUtils.isNotEmpty(visitsData.getLawyerPhone())){
                lawyerPhone.setText(visitsData.getLawyerPhone());
            }
            if (StringUtils.isNotEmpty(visitsData.getLawyerPosition())){
                lawyerPosition.setText(visitsData.getLawyerPosition());
            }

            if (StringUtils.isNotEmpty(visitsData.getResponsibleName())){
                responsibleName.setText(visitsData.getResponsibleName());
            }
            if (StringUtils.isNotEmpty(visitsData.getResponsiblePhone())){
                responsiblePhone.setText(visitsData.getResponsiblePhone());
            }
            if (StringUtils.isNotEmpty(visitsData.getResponsiblePosition())){
                responsiblePosition.setText(visitsData.getResponsiblePosition());
            }
            if (StringUtils.isNotEmpty(visitsData.getExtremeBehavior())){
                extremeBehavior.setText(visitsData.getExtremeBehavior());
            }
            if (StringUtils.isNotEmpty(visitsData.getMainRequirements())){
                mainRequirements.setText(visitsData.getMainRequirements());
            }
            if (StringUtils.isNotEmpty(visitsData.getRemark())){
                remark.setText(visitsData.getRemark());
            }
            // petitionCount is concatenated with an empty string, so it shows as text, for example
            // 3 becomes "3".
            petitionNumber.setText(visitsData.getPetitionCount()+"");
            if (StringUtils.isNotEmpty(visitsData.getPetitionType())){
                // Seeds the selection list from the stored string, for example "1,4" gives
                // ["1","4"], matching the checkboxes that getVisitsPetitionType later ticks from
                // the same string.
                String[] type=visitsData.getPetitionType().split(",");
                for (int i=0;i<type.length;i++){
                    typeIdList.add(type[i]);
                }
            }
            if (StringUtils.isNotEmpty(visitsData.getPetitionQuestions())){
                String[] type=visitsData.getPetitionQuestions().split(",");
                for (int i=0;i<type.length;i++){
                    questionIdList.add(type[i]);
                }
            }
            if (StringUtils.isNotEmpty(visitsData.getCurrentSituation())){
                String[] type=visitsData.getCurrentSituation().split(",");
                for (int i=0;i<type.length;i++){
                    currentIdList.add(type[i]);
                }
            }
            // A non-empty id here is what makes submit call updateData instead of saveData.
            bean.setId(visitsData.getId());
            bean.setResidentId(visitsData.getResidentId());
            baseList.clear();
            baseList.addAll(visitsData.getVisitsInterestList());
            baseQuickAdapter.notifyDataSetChanged();
            submitBtn.setText("更新");

        }
    }

    /**
     * Builds the adapter for interested-party rows; each bind writes the item into the row's views
     * and records the row layout in layoutMap, which saveVisitsItem reads from.
     */
    private BaseQuickAdapter Adapter(){
        return new BaseQuickAdapter<VisitsDetailBean.DataDTO.VisitsInterestListDTO, BaseViewHolder>(R.layout.item_visits_person_relation, baseList) {
            @Override
            protected void convert(BaseViewHolder holder, VisitsDetailBean.DataDTO.VisitsInterestListDTO info) {
                // Row title uses a 1-based number, so the first row is titled with 1, and the same
                // number is the layoutMap key.
                int position=holder.getPosition()+1;
                holder.setText(R.id.item_title,"利害人关系"+position);
                LinearLayout linearLayout=holder.getView(R.id.itemLayout);
                // The item's id rides on the name view's tag, so saveVisitsItem can carry it back;
                // a null tag marks a new row.
                if (StringUtils.isNotEmpty(info.getId())){
                    holder.setTag(R.id.text_name,info.getId());
                }else {
                    holder.getView(R.id.text_name).setTag(null);
                }
                if (StringUtils.isNotEmpty(info.getName())){
                    holder.setText(R.id.text_name,info.getName());
                }else {
                    // Each empty field is set to "" explicitly so a recycled row view does not
                    // keep text from another item.
                    holder.setText(R.id.text_name,"");
                }
                if (StringUtils.isNotEmpty(info.getAddress())){
                    holder.setText(R.id.text_address,info.getAddress());
                }else {
                    holder.setText(R.id.text_address,"");
                }
                if (StringUtils.isNotEmpty(info.getPhone())){
                    holder.setText(R.id.text_phone,info.getPhone());
                }else {
                    holder.setText(R.id.text_phone,"");
                }
                if (StringUtils.isNotEmpty(info.getPosition())){
                    holder.setText(R.id.text_position,info.getPosition());
                }else{
                    holder.setText(R.id.text_position,"");
                }
                layoutMap.put(position,linearLayout);
                // Delete first copies all typed values back into baseList, then removes this row,
                // so edits in the other rows survive the rebuild; the map is cleared because the
                // remaining rows shift up one position.
                holder.getView(R.id.item_delete).setOnClickListener(v -> {
                    saveVisitsItem();
                    baseList.remove(holder.getPosition());
                    layoutMap.clear();
                    baseQuickAdapter.notifyDataSetChanged();
                });
            }
        };

    }


    /**
     * Rebuilds baseList from the row views. The TreeMap orders rows by their 1-based key, so with
     * keys 2,1,3 the list comes out as rows 1,2,3. It expects each row layout to hold, at child
     * indexes 1 to 4, sub-layouts whose second child is the name, position, phone and address text
     * in that order; the name view's tag gives the id.
     */
    private void saveVisitsItem(){
        Map<Integer, LinearLayout> resultMap = new TreeMap<>(layoutMap);
        baseList.clear();
        for (Integer key : resultMap.keySet()) {
            LinearLayout layout=resultMap.get(key);
            VisitsDetailBean.DataDTO.VisitsInterestListDTO dto=new VisitsDetailBean.DataDTO.VisitsInterestListDTO();

            LinearLayout layoutName=(LinearLayout) layout.getChildAt(1);
            TextView tvName= (TextView) layoutName.getChildAt(1);
            dto.setId(tvName.getTag()==null?null:tvName.getTag().toString());
            dto.setName(tvName.getText().toString());
            LinearLayout layoutPosition=(LinearLayout) layout.getChildAt(2);
            TextView tvPosition=(TextView)layoutPosition.getChildAt(1);
            dto.setPosition(tvPosition.getText().toString());
            LinearLayout layoutPhone=(LinearLayout) layout.getChildAt(3);
            TextView tvPhone=(TextView)layoutPhone.getChildAt(1);
            dto.setPhone(tvPhone.getText().toString());
            LinearLayout layoutAddress=(LinearLayout) layout.getChildAt(4);
            TextView tvAddress=(TextView)layoutAddress.getChildAt(1);
            dto.setAddress(tvAddress.getText().toString());


            baseList.add(dto);
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView by view id.
        int viewId=v.getId();
        if (viewId==R.id.iv_back){
            finish();
        }else if (viewId==R.id.more_resident){
            // Same resident search as pressing Enter in the name field.
            mPresenter.getResident(userName.getText().toString(),gridIds);
        }else if (viewId==R.id.add_visits_interest){
            // Adding a row: typed values are saved first, an empty item is appended, and the map
            // is cleared so the next bind refills it, for example two rows become three with keys
            // 1 to 3.
            saveVisitsItem();
            baseList.add(new VisitsDetailBean.DataDTO.VisitsInterestListDTO());
            layoutMap.clear();
            baseQuickAdapter.notifyDataSetChanged();

        }else if (viewId==R.id.user_sex){
            showDilog(userSex,selectBeans);

        }else if (viewId==R.id.user_birthdy){
            // Date picker writes a year-month-day string into the birthday field; the flag array
            // enables only the year, month and day columns.
            DialogUtils.getTimePicker(userBirthdy, context,"yyyy-MM-dd",new boolean[]{true, true, true, false ,false ,false});
        }else  if (viewId==R.id.submit_btn){
            // Checks run in a fixed order (name, ID present, ID length 18, address, sex, birthday,
            // phone present, phone length 11); the first failure shows its message and stops the
            // submit.
            if (StringUtils.isEmpty(userName.getText().toString())){
                showMsg("请输入姓名!");
                return;
            }
            if (StringUtils.isEmpty(userId.getText().toString())){
                showMsg("请输入身份证号!");
                return;
            }
            if (userId.getText().toString().length()!=18){
                showMsg("身份证号输入有误，请重新输入!");
                return;
            }
            if (StringUtils.isEmpty(liveAddress.getText().toString())){
                showMsg("请输入居住地址!");
                return;
            }
            if (StringUtils.isEmpty(userSex.getText().toString())){
                showMsg("请选择性别!");
                return;
            }
            if (StringUtils.isEmpty(userBirthdy.getText().toString())){
                showMsg("请输入出生日期");
                return;
            }
            if (StringUtils.isEmpty(userPhone.getText().toString())){
                showMsg("请输入联系电话!");
                return;
            }
            if (userPhone.getText().toString().length()!=11){
                showMsg("请输入正确联系电话!");
                return;
            }
            bean.setResidentName(userName.getText().toString());
            bean.setPhone(userPhone.getText().toString());
            bean.setIdNumber(userId.getText().toString());
            bean.setBirthday(userBirthdy.getText().toString());
            bean.setPreviousName(userOldName.getText().toString());
            bean.setLiveAddress(liveAddress.getText().toString());

            bean.setLeaderName(leaderName.getText().toString());
            bean.setLeaderPosition(leaderPosition.getText().toString());
            bean.setLeaderPhone(leaderPhone.getText().toString());

            bean.setLawyerName(lawyerName.getText().toString());
            bean.setLawyerPosition(lawyerPosition.getText().toString());
            bean.setLawyerPhone(lawyerPhone.getText().toString());

            bean.setResponsibleName(responsibleName.getText().toString());
            bean.setResponsiblePhone(responsiblePhone.getText().toString());
            bean.setResponsiblePosition(responsiblePosition.getText().toString());

            bean.setExtremeBehavior(extremeBehavior.getText().toString());
            bean.setMainRequirements(mainRequirements.getText().toString());
            bean.setRemark(remark.getText().toString());

            // An empty count field leaves the bean's petitionCount untouched; otherwise the text
            // must be a decimal integer for parseInt.
            if (StringUtils.isNotEmpty(petitionNumber.getText().toString())){
                bean.setPetitionCount(Integer.parseInt(petitionNumber.getText().toString()));
            }
            String nowId="";
            // Joins the selected values with commas, for example ["3","5"] gives "3,5"; an empty
            // list gives "".
            if (currentIdList.size()>0){
                for (String id : currentIdList) {
                    if (StringUtils.isEmpty(nowId)){
                        nowId=nowId+id;
                    }else{
                        nowId=nowId+","+id;
                    }
                }
            }

            // Translates the shown sex label back into its dictionary id, for example the label of
            // an entry with id 1 stores "1"; no match leaves any id set earlier by the picker.
            for (SelectBean select:selectBeans){
                if (userSex.getText().equals(select.getName())){
                    bean.setSex(String.valueOf(select.getId()));
                }
            }
            bean.setCurrentSituation(nowId);
            String question="";
            if (questionIdList.size()>0){
                for (String id : questionIdList) {
                    if (StringUtils.isEmpty(question)){
                        question=question+id;
                    }else{
                        question=question+","+id;
                    }
                }
            }
            bean.setPetitionQuestions(question);
            String type="";
            if (typeIdList.size()>0){
                for (String id : typeIdList) {
                    if (StringUtils.isEmpty(type)){
                        type=type+id;
                    }else{
                        type=type+","+id;
                    }
                }
            }
            bean.setPetitionType(type);
            bean.setGridId(gridId);
            bean.setGridIds(gridIds);
            // Reads the rows back from their views before attaching them; with no rows the bean's
            // list is left as it was.
            saveVisitsItem();
            if (baseList.size()>0){
                bean.setVisitsInterestList(baseList);
            }
            // Chooses update or create by whether the bean carries an id, which only edit mode
            // sets.
            if (StringUtils.isNotEmpty(bean.getId())){
                mPresenter.updateData(bean);
            }else{
                mPresenter.saveData(bean);
            }


        }

    }

    @Override
    protected AddVisitsContract.AddVisitsPresenter createPresenter() {
        return new AddVisitsContract.AddVisitsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the stored login data; the first grid in its list, if any, supplies gridId,
        // otherwise gridId stays 0.
        String baseBeanStr= MMKVUtils.getString("baseBean");
        baseBean= gson.fromJson(baseBeanStr,BaseBean.class);
        if (baseBean.getData().getInfo().getGridList().size()>0){
            gridId=baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        String cascadeBeanStr= MMKVUtils.getString("cascadeBean");
        CascadeBean gridBean;

        // Grid ids come from the stored cascade data only when it exists.
        if (StringUtils.isNotEmpty(cascadeBeanStr)){
            gridBean=gson.fromJson(cascadeBeanStr,CascadeBean.class);
            gridIds=gridBean.getGridIds();
        }

        visitsData=(VisitsDetailBean.DataDTO)getIntent().getSerializableExtra("bean");
        // Asks the presenter for dictionary data; replies are handled by the view callbacks below.
        mPresenter.getType();
    }

    @Override
    public void getResult(BaseResponse response) {
        // On code 200 the success message depends on edit mode, an update event is posted for
        // other screens, and the screen closes; any other code shows the server's message and
        // stays open.
        if (response.getCode()==200){
            if (visitsData!=null){
                showMsg("更新成功！");
            }else{
                showMsg("添加成功");
            }
            EventBus.getDefault().post(new EventUtil("update",CommonConstant.EVENT_UPDATE_INFO));
            finish();
        }else{
            showMsg(response.getMsg());
        }
    }

    @Override
    public void getType(TypeBean typeBean) {
        // Rebuilds the sex options; in edit mode the field shows the label whose dictionary value
        // equals the record's sex. Each dictValue must be a decimal integer for parseInt.
        if (typeBean.getCode()==200){
            selectBeans.clear();
            for (TypeBean.DataBean type : typeBean.getData()) {
                if (visitsData!=null&&visitsData.getSex()!=null&&visitsData.getSex().equals(type.getDictValue())){
                    userSex.setText(type.getDictLabel());
                }
                selectBeans.add(new SelectBean(type.getDictLabel(),Integer.parseInt(type.getDictValue())));
            }
        }
    }

    @Override
    public void getWallPaperFailed(Throwable throwable) {

    }

    @Override
    public void getResident(ResidentBean response) {
        // Rebuilds the picker entries from the response rows, using each row's residentId as the
        // entry id.
        residentList.clear();
        residentBean=response;
        for (ResidentBean.DataBean.RowsBean rowsBean : response.getData().getRows()) {
            residentList.add(new SelectBean(rowsBean.getName(),rowsBean.getResidentId().intValue()));
        }
        // Closes a picker still open from an earlier search before showing the new one.
        if (slideDialog!=null){
            if (slideDialog.isShowing()){
                slideDialog.dismiss();
            }
        }
        userName.requestFocus();
        showResidentDilog(userName,residentList);
    }

    @Override
    public void getVisitsPetitionType(TypeBean typeBean) {
        // Adds one checkbox per dictionary entry to the type layout, ticking those whose value
        // appears in the edited record's comma-separated type string.
        if (typeBean.getCode() == 200) {
            for (TypeBean.DataBean petitionType : typeBean.getData()) {
                CheckBox cb = new CheckBox(context);
                cb.setText(petitionType.getDictLabel());
                // The dictionary value is kept under a keyed tag so the click handler can add or
                // remove it from typeIdList.
                cb.setTag(R.id.key_my_tag, petitionType.getDictValue());
                cb.setTag(R.id.key_my_tag_type, false);

                if (petitionType != null && visitsData != null && StringUtils.isNotEmpty(visitsData.getPetitionType())) {
                    String[] type = visitsData.getPetitionType().split(",");
                    for (String s : type) {
                        if (s.equals(petitionType.getDictValue())) {
                            cb.setChecked(true);
                        }
                    }
                }

                cb.setTextColor(getResources().getColor(R.color.colorblack));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 10, 10, 10);
                petitionTypeLayout.addView(cb, params);
                // On click the box has already toggled; checking appends its value and unchecking
                // removes the first equal value from typeIdList.
                cb.setOnClickListener(v -> {
                    if (cb.isChecked()) {
                        cb.setChecked(true);
                        typeIdList.add((String) cb.getTag(R.id.key_my_tag));
                    } else {
                        typeIdList.remove(cb.getTag(R.id.key_my_tag));
                        cb.setChecked(false);
                    }
                });


            }
        }
    }

    @Override
    public void getVisitsPetitionQuestions(TypeBean typeBean) {
        // Same pattern as the type group, for the questions group and questionIdList.
        if (typeBean.getCode() == 200) {
            for (TypeBean.DataBean question : typeBean.getData()) {
                CheckBox cb = new CheckBox(context);
                cb.setText(question.getDictLabel());
                cb.setTag(R.id.key_my_tag, question.getDictValue());
                cb.setTag(R.id.key_my_tag_type, false);

                if (question != null && visitsData != null && StringUtils.isNotEmpty(visitsData.getPetitionQuestions())) {
                    String[] type = visitsData.getPetitionQuestions().split(",");
                    for (String s : type) {
                        if (s.equals(question.getDictValue())) {
                            cb.setChecked(true);
                        }
                    }
                }

                cb.setTextColor(getResources().getColor(R.color.colorblack));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 10, 10, 10);
                petitionQuestionLayout.addView(cb, params);
                // Checking appends the value, unchecking removes the first equal entry from
                // questionIdList.
                cb.setOnClickListener(v -> {
                    if (cb.isChecked()) {
                        cb.setChecked(true);
                        questionIdList.add((String) cb.getTag(R.id.key_my_tag));
                    } else {
                        cb.setChecked(false);
                        questionIdList.remove(cb.getTag(R.id.key_my_tag));
                    }
                });

            }
        }
    }

    @Override
    public void getCurrentSituation(TypeBean typeBean) {
        // Same pattern as the type group, for the current-situation group and currentIdList.
        if (typeBean.getCode() == 200) {
            for (TypeBean.DataBean situation : typeBean.getData()) {
                CheckBox cb = new CheckBox(context);
                cb.setText(situation.getDictLabel());
                cb.setTag(R.id.key_my_tag, situation.getDictValue());
                cb.setTag(R.id.key_my_tag_type, false);

                if (situation != null && visitsData != null && StringUtils.isNotEmpty(visitsData.getCurrentSituation())) {
                    String[] type = visitsData.getCurrentSituation().split(",");
                    for (String s : type) {
                        if (s.equals(situation.getDictValue())) {
                            cb.setChecked(true);
                        }
                    }
                }

                cb.setTextColor(getResources().getColor(R.color.colorblack));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 10, 10, 10);
                nowConditionLayout.addView(cb, params);
                // Checking appends the value, unchecking removes the first equal entry from
                // currentIdList.
                cb.setOnClickListener(v -> {
                    if (cb.isChecked()) {
                        cb.setChecked(true);
                        currentIdList.add((String) cb.getTag(R.id.key_my_tag));
                    } else {
                        currentIdList.remove(cb.getTag(R.id.key_my_tag));
                        cb.setChecked(false);
                    }
                });


            }
        }
    }

    /**
     * Shows a picker over the latest search results; a fresh dialog is created on each call and
     * kept in slideDialog so getResident can dismiss it.
     */
    public void showResidentDilog(EditText tv, List<SelectBean> data){
        slideDialog=new SlideDialogs(AddVisitsActivity.this,data,false,false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel() {
            }
            @Override
            public void onAgree(SelectBean selectBean) {
                // Choosing a resident sets the name and residentId, then copies ID number, phone
                // and address from the row in residentBean whose residentId equals the picked id.
                tv.setText(selectBean.getName());
                bean.setResidentId(selectBean.getId());
                for (ResidentBean.DataBean.RowsBean rowsBean : residentBean.getData().getRows()) {
                    if (rowsBean.getResidentId().intValue()==selectBean.getId()){
                        userId.setText(rowsBean.getIdNumber());
                        userPhone.setText(rowsBean.getPhone());
                        liveAddress.setText(rowsBean.getLiveAddress());
                    }
                }

            }
        });
        slideDialog.show();
    }

    /**
     * Shows the sex picker; the chosen label is displayed and its id is stored in the bean as a
     * string.
     */
    public void showDilog(TextView tv, List<SelectBean> data){
        slideDialog2=new SlideDialogs(AddVisitsActivity.this,data,false,false);
        slideDialog2.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAgree(SelectBean selectBean) {
                tv.setText(selectBean.getName());
                bean.setSex(String.valueOf(selectBean.getId()));
            }
        });
        slideDialog2.show();
    }
}
