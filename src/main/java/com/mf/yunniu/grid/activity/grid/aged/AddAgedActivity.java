/*
 * Shows a form for adding or updating an elder subsidy record and sends it through the presenter.
 * initData reads cached login and cascade data from MMKV and asks the presenter for the type
 * dictionaries. Each dictionary callback fills one option list and, when an existing record was
 * passed in, shows that record's label. Picker dialogs store the chosen codes in int fields, and a
 * resident search fills the name, ID number and phone. On submit the form is checked and copied
 * into an AddAgedBean, then saveData or updateData is called. getResult closes the screen on code
 * 200.
 */
package com.mf.yunniu.grid.activity.grid.aged;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf.yunniu.R;
import com.mf.yunniu.common.CommonConstant;
import com.mf.yunniu.common.mvp.MvpActivity;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.BaseBean;
import com.mf.yunniu.grid.bean.EventUtil;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.CascadeBean;
import com.mf.yunniu.grid.bean.grid.aged.AbilityLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.AddAgedBean;
import com.mf.yunniu.grid.bean.grid.aged.EcoDiffLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.SubsideListBean;
import com.mf.yunniu.grid.bean.type.ChangeTypeBean;
import com.mf.yunniu.grid.bean.type.HouseSituationBean;
import com.mf.yunniu.grid.bean.type.IdentityTypeBean;
import com.mf.yunniu.grid.bean.type.OrphanCustodyTypeBean;
import com.mf.yunniu.grid.bean.type.PersonalSituationBean;
import com.mf.yunniu.grid.contract.grid.aged.AddAgedContract;
import com.mf.yunniu.utils.MMKVUtils;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddAgedActivity extends MvpActivity<AddAgedContract.AddAgedPresenter> implements AddAgedContract.IAddAgedView, View.OnClickListener {
    private View vStatusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Option lists for the seven pickers, filled by the dictionary callbacks: 1 ability level, 2
     * economic difficulty, 3 personal situation, 4 house situation, 5 identity type, 6 change
     * type, 7 guardian relation. The same numbers are the type argument passed to showDilog.
     */
    List<SelectBean> selectBeanList1=new ArrayList<>();
    List<SelectBean> selectBeanList2=new ArrayList<>();
    List<SelectBean> selectBeanList3=new ArrayList<>();
    List<SelectBean> selectBeanList4=new ArrayList<>();
    List<SelectBean> selectBeanList5=new ArrayList<>();
    List<SelectBean> selectBeanList6=new ArrayList<>();
    List<SelectBean> selectBeanList7=new ArrayList<>();
    /**
     * 姓名
     */
    private EditText agedName;
    /**
     * 身份证号
     */
    private EditText agedIdnumber;
    /**
     * 选择居民
     */
    private ImageView moreResident;
    /**
     * 联系电话
     */
    private EditText agedPhone;
    /**
     * 能力等级
     */
    private EditText agedCapabilityLevel;
    /**
     * Selected dictionary code for the ability level. 0 means nothing chosen, and on submit a 0
     * code is not copied into the request bean. The same holds for EcoDiffLevel,
     * PersonalSituation, HouseSituation, IdentityType, ChangeType and OrphanCustodyType.
     */
    int AbilityLevel=0;
    /**
     * 经济困难户类型
     */
    private EditText agedDifficultyType;
    int EcoDiffLevel=0;
    /**
     * 照料需求
     */
    private EditText agedCareNeed;
    /**
     * 个人情况
     */
    private EditText agedPerStatus;
    int PersonalSituation =0;
    /**
     * 住房情况
     */
    private EditText agedHouseType;
    int HouseSituation=0;
    /**
     * 身份情况
     */
    private EditText agedStatusType;
    int IdentityType=0;
    /**
     * 改造类型
     */
    private EditText agedTransformType;
    /**
     * 监护人姓名
     */
    private EditText agedGuardianName;
    /**
     * 监护人电话
     */
    private EditText agedGuardianPhone;
    /**
     * 监护人关系
     */
    private EditText agedGuardianRelation;
    /**
     * 改造地址
     */
    private EditText agedTransformAddress;
    /**
     * 确定
     */
    private Button carInfoEdit;
    int ChangeType=0;
    int OrphanCustodyType=0;
    /**
     * Resident chosen from the search, or the resident of the record being edited. 0 means none,
     * and then no resident id is set on the bean. gridId comes from the first grid of the cached
     * login data and stays 0 when that list is empty.
     */
    int residentId;
    int gridId;
    SubsideListBean.DataBean.RowsBean subRowsBean;
    ResidentBean residentBean=new ResidentBean();
    /**
     * Names and ids from the latest resident search, shown by showDilog2. residentBean keeps the
     * full rows so a pick can be looked up by id.
     */
    List<SelectBean> residentList;
    /**
     * Only the resident picker is kept in this field, so a new search can dismiss one that is
     * still open. showDilog uses its own local dialog instead.
     */
    SlideDialogs slideDialog;
    List<Integer> gridIds=new ArrayList<>();
    /**
     * One bean is reused for every submit. In edit mode initView stores the record id in it, so
     * updateData sends that id along.
     */
    AddAgedBean addAgedBean = new AddAgedBean();
    BaseBean baseBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_aged;
    }

    @Override
    public void initView() {
        vStatusBar = findViewById(R.id.v_status_bar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);

        agedName = findViewById(R.id.aged_name);
        agedIdnumber = findViewById(R.id.aged_idnumber);
        agedPhone = findViewById(R.id.aged_phone);
        agedCapabilityLevel = findViewById(R.id.aged_capability_level);
        agedDifficultyType = findViewById(R.id.aged_difficulty_type);
        agedCareNeed = findViewById(R.id.aged_care_need);
        agedPerStatus = findViewById(R.id.aged_per_status);
        agedHouseType = findViewById(R.id.aged_house_type);
        agedStatusType = findViewById(R.id.aged_status_type);
        agedTransformAddress = findViewById(R.id.aged_transform_address);
        agedTransformType = findViewById(R.id.aged_transform_type);
        agedGuardianName = findViewById(R.id.aged_guardian_name);
        agedGuardianPhone = findViewById(R.id.aged_guardian_phone);
        agedGuardianRelation = findViewById(R.id.aged_guardian_relation);
        carInfoEdit = findViewById(R.id.car_info_edit);
        moreResident = findViewById(R.id.more_resident);
        moreResident.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);


        ivBack.setOnClickListener(this);
        agedCapabilityLevel.setOnClickListener(this);
        agedDifficultyType.setOnClickListener(this);
        agedPerStatus.setOnClickListener(this);
        agedHouseType.setOnClickListener(this);
        agedStatusType.setOnClickListener(this);
        agedTransformType.setOnClickListener(this);
        agedGuardianRelation.setOnClickListener(this);
        tvTitle.setText("老人补贴");
        // Pressing Enter in the name field hides the keyboard and searches residents by the typed
        // name within gridIds. Only the ACTION_UP of KEYCODE_ENTER triggers it, so one key press
        // searches once. Returning false lets the event still go on to the view's normal key
        // handling.
        agedName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i==KeyEvent.KEYCODE_ENTER&&keyEvent.getAction()== KeyEvent.ACTION_UP){
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    mPresenter.getResident(agedName.getText().toString(),gridIds);
                }
                return false;
            }
        });

        // Edit mode: the free-text fields are filled straight from the passed record, and the
        // button is relabeled. Coded fields are not set here; each is shown when its dictionary
        // arrives and the label for the stored code is found.
        if (subRowsBean!=null){
            agedName.setText(subRowsBean.getResidentName());
            agedIdnumber.setText(subRowsBean.getIdNumber());
            agedPhone.setText(subRowsBean.getPhone());
            agedCareNeed.setText(subRowsBean.getCareNeed());

            agedGuardianName.setText(subRowsBean.getWardshipName());
            agedGuardianPhone.setText(subRowsBean.getWardshipPhone());


            agedTransformAddress.setText(subRowsBean.getChangeAddress());
            residentId = subRowsBean.getResidentId();
            carInfoEdit.setText("更新");

            addAgedBean.setId(subRowsBean.getId());



        }
    }

    @Override
    protected AddAgedContract.AddAgedPresenter createPresenter() {
        return new AddAgedContract.AddAgedPresenter() ;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Dictionaries are requested first. Their entries are handled by the get... callbacks
        // below, which build the option lists.
        mPresenter.getType();
        getIntent().getIntExtra("num", -1);
        String baseBeanStr = MMKVUtils.getString("baseBean");
        // Cached login data. getData().getInfo().getGridList() must be present, because its first
        // entry gives gridId.
        baseBean = gson.fromJson(baseBeanStr, BaseBean.class);
        subRowsBean = (SubsideListBean.DataBean.RowsBean) getIntent().getSerializableExtra("bean");
        residentList=new ArrayList<>();
        if (baseBean.getData().getInfo().getGridList().size()>0){
            gridId = baseBean.getData().getInfo().getGridList().get(0).getGridId();
        }
        // The cascade cache is optional. Without it gridIds stays the empty list made at field
        // init, and resident searches go out with no grid ids.
        String cascadeStr = MMKVUtils.getString("cascadeBean");
        if (StringUtils.isNotEmpty(cascadeStr)){
            CascadeBean cascadeBean = gson.fromJson(cascadeStr, CascadeBean.class);
            gridIds = cascadeBean.getGridIds();
        }
    }

    @Override
    public void getWallPaperFailed(Throwable e) {

    }

    @Override
    public void getResult(BaseResponse result) {
        // Only code 200 counts as success. It shows a toast for add or for update, posts an
        // EventUtil carrying CommonConstant.EVENT_UPDATE_INFO to EventBus subscribers, and closes
        // the screen. Any other code leaves the form open, and no message is shown here.
        if (result.getCode()==200){
            if (subRowsBean!=null){
                showMsg("更新成功");
            }else {
                showMsg("添加成功");
            }
            EventBus.getDefault().post(new EventUtil("update",CommonConstant.EVENT_UPDATE_INFO));
            finish();
        }
    }

    @Override
    public void getOrphanCustodyType(OrphanCustodyTypeBean orphanCustodyTypeBean) {
        // Each dictionary callback clears its list first, so a second delivery replaces the
        // options instead of duplicating them. dictValue must be numeric text, because
        // Integer.parseInt throws otherwise. The record's code is matched as a string: a stored
        // code 2 becomes "2" and matches the entry whose dictValue is "2", whose label then fills
        // the field.
        selectBeanList7.clear();
        for (OrphanCustodyTypeBean.DataBean data : orphanCustodyTypeBean.getData()) {
            if (subRowsBean!=null){
                if (data.getDictValue().equals(String.valueOf(subRowsBean.getWardshipRelation()))){
                    agedGuardianRelation.setText(data.getDictLabel());
                    OrphanCustodyType = Integer.parseInt(data.getDictValue());
                }
            }
            selectBeanList7.add(new SelectBean(data.getDictLabel(), Integer.parseInt(data.getDictValue())));

        }
    }

    @Override
    public void getChangeType(ChangeTypeBean changeTypeBean) {
        selectBeanList6.clear();

        for (ChangeTypeBean.DataBean data : changeTypeBean.getData()) {
            if (subRowsBean!=null){
                if (data.getDictValue().equals(String.valueOf(subRowsBean.getChangeType()))){
                    agedTransformType.setText(data.getDictLabel());
                    ChangeType = Integer.parseInt(data.getDictValue());
                }
            }
            selectBeanList6.add(new SelectBean(data.getDictLabel(), Integer.parseInt(data.getDictValue())));

        }
    }

    @Override
    public void getHouseSituation(HouseSituationBean houseSituationBean) {
        selectBeanList4.clear();
        for (HouseSituationBean.DataBean data : houseSituationBean.getData()) {
            if (subRowsBean!=null){
                if (data.getDictValue().equals(String.valueOf(subRowsBean.getHouseSituation()))){
                    agedHouseType.setText(data.getDictLabel());
                    HouseSituation = Integer.parseInt(data.getDictValue());
                }
            }
            selectBeanList4.add(new SelectBean(data.getDictLabel(), Integer.parseInt(data.getDictValue())));
        }
    }

    @Override
    public void getAbilityLevel(AbilityLevelBean abilityLevelBean) {
        selectBeanList1.clear();

        for (AbilityLevelBean.DataBean data : abilityLevelBean.getData()) {
            // Besides matching the edited record, a new record defaults to the entry labeled 自理.
            // That way AbilityLevel is non-zero and gets submitted even if the user never opens
            // this picker.
            if (subRowsBean!=null&&data.getDictValue().equals(String.valueOf(subRowsBean.getAbilityLevel()))){
                agedCapabilityLevel.setText(data.getDictLabel());
                AbilityLevel = Integer.parseInt(data.getDictValue());
            }else if (subRowsBean==null&&data.getDictLabel().equals("自理")){
                agedCapabilityLevel.setText(data.getDictLabel());
                AbilityLevel=Integer.parseInt(data.getDictValue());
            }

            selectBeanList1.add(new SelectBean(data.getDictLabel(),Integer.parseInt( data.getDictValue())));
        }
    }

    @Override
    public void getEconnomyDifficulty(EcoDiffLevelBean ecoDiffLevelBean) {
        selectBeanList2.clear();
        for (EcoDiffLevelBean.DataBean data : ecoDiffLevelBean.getData()) {
            if (subRowsBean!=null){
                if (data.getDictValue().equals(String.valueOf(subRowsBean.getEconnomyDifficultyLevel()))){
                    agedDifficultyType.setText(data.getDictLabel());
                    EcoDiffLevel = Integer.parseInt(data.getDictValue());
                }
            }
            selectBeanList2.add(new SelectBean(data.getDictLabel(), Integer.parseInt(data.getDictValue())));

        }
    }

    @Override
    public void getPersonalSituation(PersonalSituationBean personalSituationBean) {
        selectBeanList3.clear();
        for (PersonalSituationBean.DataBean data : personalSituationBean.getData()) {
            if (subRowsBean!=null&&data.getDictValue().equals(String.valueOf(subRowsBean.getPersonalSituation()))){
                agedPerStatus.setText(data.getDictLabel());
                PersonalSituation =Integer.parseInt(data.getDictValue());
            }else if (subRowsBean==null&&data.getDictLabel().equals("其他")){
                agedPerStatus.setText(data.getDictLabel());
                PersonalSituation=Integer.parseInt(data.getDictValue());
            }
            selectBeanList3.add(new SelectBean(data.getDictLabel(), Integer.parseInt(data.getDictValue())));

        }
    }

    @Override
    public void getIdentityType(IdentityTypeBean identityTypeBean) {
        selectBeanList5.clear();
        for (IdentityTypeBean.DataBean data : identityTypeBean.getData()) {
            if (subRowsBean!=null){
                if (data.getDictValue().equals(String.valueOf(subRowsBean.getIdentityType()))){
                    agedStatusType.setText(data.getDictLabel());
                    IdentityType=Integer.parseInt(data.getDictValue());
                }
            }
            selectBeanList5.add(new SelectBean(data.getDictLabel(), Integer.parseInt(data.getDictValue())));

        }
    }

    @Override
    public void getResident(ResidentBean residentBean) {
        // Rebuilds the pick list from the search rows and keeps the whole response for the lookup
        // in showDilog2. Any resident picker still open is dismissed before a fresh one is shown,
        // so at most one is visible.
        residentList.clear();
        this.residentBean=residentBean;
        for (ResidentBean.DataBean.RowsBean data : residentBean.getData().getRows()) {
           residentList.add(new SelectBean(data.getName(),data.getResidentId().intValue()));

        }
        if (slideDialog!=null&&slideDialog.isShowing()){
            slideDialog.dismiss();
        }
        agedName.requestFocus();
        showDilog2(residentList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.more_resident) {
            // The search icon runs the same resident search as Enter in the name field, using
            // whatever name text is typed so far.
            mPresenter.getResident(agedName.getText().toString(),gridIds);
        } else if (id == R.id.aged_capability_level) {
            // Each picker field passes its option list and the type number that showDilog uses to
            // decide which code field receives the pick.
            showDilog(agedCapabilityLevel,selectBeanList1,1);
        } else if (id == R.id.aged_difficulty_type) {
            showDilog(agedDifficultyType,selectBeanList2,2);
        } else if (id == R.id.aged_per_status) {
            showDilog(agedPerStatus,selectBeanList3,3);
        } else if (id == R.id.aged_house_type) {
            showDilog(agedHouseType,selectBeanList4,4);
        } else if (id == R.id.aged_status_type) {
            showDilog(agedStatusType,selectBeanList5,5);
        } else if (id == R.id.aged_transform_type) {
            showDilog(agedTransformType,selectBeanList6,6);
        } else if (id == R.id.aged_guardian_relation) {
            showDilog(agedGuardianRelation,selectBeanList7,7);
        } else if (id == R.id.car_info_edit) {
            // Checks run in order and stop at the first failure, showing a message: name required,
            // ID number exactly 18 characters, phone required and exactly 11 characters. For
            // example, a 10-digit phone passes the empty check but fails the length check.
            // Guardian fields, address and care need are not checked.
            if (StringUtils.isEmpty(agedName.getText().toString())){
                showMsg("请输入姓名");
                return;
            }
            if (StringUtils.isEmpty(agedIdnumber.getText().toString())){
                showMsg("请输入身份证号");
                return;
            }
            if (agedIdnumber.getText().toString().length()!=18){
                showMsg("请输入正确的身份证号");
                return;
            }
            if (StringUtils.isEmpty(agedPhone.getText().toString())){
                showMsg("请输入联系电话!");
                return;
            }
            if (StringUtils.isNotEmpty(agedPhone.getText().toString())&&agedPhone.getText().toString().length()!=11){
                showMsg("请输入正确的联系电话!");
                return;
            }
            // The form is copied into the shared bean. HouseSituation and IdentityType are sent as
            // text, so code 3 becomes "3". Ability level and personal situation also send their
            // shown label next to the code.
            addAgedBean.setResidentName(agedName.getText().toString());
            if (residentId!=0){
                addAgedBean.setResidentId(residentId);
            }
            addAgedBean.setIdNumber(agedIdnumber.getText().toString());
            if (AbilityLevel!=0){
                addAgedBean.setAbilityLevel(AbilityLevel);
                addAgedBean.setTextAbilityLevel(agedCapabilityLevel.getText().toString());
            }
            if (EcoDiffLevel!=0){
                addAgedBean.setEconnomyDifficultyLevel(EcoDiffLevel);
            }
            if (PersonalSituation !=0){
                addAgedBean.setPersonalSituation(PersonalSituation);
                addAgedBean.setTextPersonalSituation(agedPerStatus.getText().toString());
            }

            if (HouseSituation!=0){
                addAgedBean.setHouseSituation(""+HouseSituation);
            }
            if (IdentityType!=0){
                addAgedBean.setIdentityType(""+IdentityType);
            }
            if (ChangeType!=0){
                addAgedBean.setChangeType(ChangeType);
            }
            if (OrphanCustodyType!=0){
                addAgedBean.setWardshipRelation(OrphanCustodyType);
            }
            addAgedBean.setPhone(agedPhone.getText().toString());
            addAgedBean.setCareNeed(agedCareNeed.getText().toString());
            addAgedBean.setChangeAddress(agedTransformAddress.getText().toString());
            addAgedBean.setWardshipName(agedGuardianName.getText().toString());
            addAgedBean.setWardshipPhone(agedGuardianPhone.getText().toString());
            addAgedBean.setGridId(gridId);

            // A passed-in record means update; otherwise a new record is saved.
            if (subRowsBean!=null){
                mPresenter.updateData(addAgedBean);
            }else {
                mPresenter.saveData(addAgedBean);
            }
        }
    }
//姓名自动填充弹窗
    public void showDilog2(List<SelectBean> selectBeanList) {
        // Picking a resident stores its id and name, then scans the stored search rows for that
        // id. The matching row's ID number and phone fill the form, and its live address goes into
        // the request bean only, without being shown. If several rows share the id, the last one
        // wins.
        slideDialog =new SlideDialogs(this,selectBeanList,false,false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                residentId = selectBean.getId();
                agedName.setText(selectBean.getName());
                for (ResidentBean.DataBean.RowsBean data : residentBean.getData().getRows()) {
                    if (data.getResidentId().intValue()==selectBean.getId()){
                        agedIdnumber.setText(data.getIdNumber());
                        agedPhone.setText(data.getPhone());
                        addAgedBean.setAddress(data.getLiveAddress());
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        slideDialog.show();
    }

    /**
     * Opens a single-choice picker for one coded field. The chosen SelectBean id is the parsed
     * dictValue. type 1 to 7 picks which code field receives it, matching the option list
     * numbering, and the chosen label is written into editText. A type outside 1 to 7 only changes
     * the text.
     */
    public void showDilog(EditText editText, List<SelectBean> selectBeanList, int type) {
        SlideDialogs slideDialog=new SlideDialogs(this,selectBeanList,false,false);
        slideDialog.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {
            @Override
            public void onAgree(SelectBean selectBean) {
                switch (type){
                    case 1:
                        AbilityLevel = selectBean.getId();
                        break;
                    case 2:
                        EcoDiffLevel = selectBean.getId();
                        break;
                    case 3:
                        PersonalSituation = selectBean.getId();
                        break;
                    case 4:
                        HouseSituation = selectBean.getId();
                        break;
                    case 5:
                        IdentityType = selectBean.getId();
                        break;
                    case 6:
                        ChangeType = selectBean.getId();
                        break;
                    case 7:
                        OrphanCustodyType = selectBean.getId();
                        break;
                }
                editText.setText(selectBean.getName());
            }

            @Override
            public void onCancel() {
            }
        });
        slideDialog.show();
    }
}
