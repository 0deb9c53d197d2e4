/*
 * A form view that edits an aged resident's record. It keeps a numeric code in an int beside the
 * visible label for each of seven coded fields. setData or setJsonData loads an AddAgedViewBean
 * into the text fields and codes. The option-list callbacks, started by mPresenter.getType(),
 * rebuild the seven selection lists; when a stored code matches an entry, they rewrite that
 * field's label from the list. Tapping a coded field opens a SlideDialogs picker that updates both
 * the code and the label. saveData copies the codes, labels and free text back into the same bean;
 * close and confirm are passed to mListener, and dispatch detaches the presenter.
 */
package com.mf.yunniu.view.aged;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.mf.yunniu.R;
import com.mf.yunniu.common.network.BaseResponse;
import com.mf.yunniu.grid.bean.ResidentBean;
import com.mf.yunniu.grid.bean.SelectBean;
import com.mf.yunniu.grid.bean.grid.aged.AbilityLevelBean;
import com.mf.yunniu.grid.bean.grid.aged.AddAgedViewBean;
import com.mf.yunniu.grid.bean.grid.aged.EcoDiffLevelBean;
import com.mf.yunniu.grid.bean.type.ChangeTypeBean;
import com.mf.yunniu.grid.bean.type.HouseSituationBean;
import com.mf.yunniu.grid.bean.type.IdentityTypeBean;
import com.mf.yunniu.grid.bean.type.OrphanCustodyTypeBean;
import com.mf.yunniu.grid.bean.type.PersonalSituationBean;
import com.mf.yunniu.grid.contract.grid.aged.AddAgedContract;
import com.mf.yunniu.utils.StringUtils;
import com.mf.yunniu.view.SlideDialogs;
import com.mf.yunniu.view.focus.AddFocusView;

import java.util.ArrayList;
import java.util.List;

public class AddAgedView extends AddFocusView implements AddAgedContract.IAddAgedView, View.OnClickListener {
    private EditText agedCapabilityLevel;
    private EditText agedDifficultyType;
    private EditText agedCareNeed;
    private EditText agedPerStatus;
    private EditText agedHouseType;
    private EditText agedStatusType;
    private EditText agedTransformAddress;
    private EditText agedTransformType;
    private EditText agedGuardianName;
    private EditText agedGuardianPhone;
    private EditText agedGuardianRelation;
    private Button carInfoEdit;
    private ImageView ivClose;
    /**
     * The option lists are numbered by the type that onClick passes to showDilog: 1 ability level,
     * 2 economic difficulty, 3 personal situation, 4 house situation, 5 identity type, 6 change
     * type, 7 guardian relation. Each is cleared and refilled by its matching get... callback.
     */
    List<SelectBean> selectBeanList1 = new ArrayList<>();
    List<SelectBean> selectBeanList2 = new ArrayList<>();
    List<SelectBean> selectBeanList3 = new ArrayList<>();
    List<SelectBean> selectBeanList4 = new ArrayList<>();
    List<SelectBean> selectBeanList5 = new ArrayList<>();
    List<SelectBean> selectBeanList6 = new ArrayList<>();
    List<SelectBean> selectBeanList7 = new ArrayList<>();
    AddAgedContract.AddAgedPresenter mPresenter;

    /**
     * Current codes for the seven coded fields, where 0 means nothing has been chosen or loaded.
     * saveData writes a code and its label into the bean only when the code is non-zero, so a 0
     * leaves the bean's stored value untouched.
     */
    int AbilityLevel = 0;
    int EcoDiffLevel = 0;
    int PersonalSituation = 0;
    int HouseSituation = 0;
    int IdentityType = 0;
    int ChangeType = 0;
    int OrphanCustodyType = 0;

    /**
     * Starts as an empty bean so that getData, saveData and the option callbacks have an object
     * before setData runs. setData replaces it with the caller's object, and saveData writes into
     * that same object.
     */
    AddAgedViewBean addAgedBean = new AddAgedViewBean();

    public AddAgedView(Context context) {
        super(context);
        mPresenter = new AddAgedContract.AddAgedPresenter();
        mPresenter.attachView(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_add_aged, this);
        agedCapabilityLevel = view.findViewById(R.id.aged_capability_level);
        agedDifficultyType = view.findViewById(R.id.aged_difficulty_type);
        agedCareNeed = view.findViewById(R.id.aged_care_need);
        agedPerStatus = view.findViewById(R.id.aged_per_status);
        agedHouseType = view.findViewById(R.id.aged_house_type);
        agedStatusType = view.findViewById(R.id.aged_status_type);
        agedTransformAddress = view.findViewById(R.id.aged_transform_address);
        agedTransformType = view.findViewById(R.id.aged_transform_type);
        agedGuardianName = view.findViewById(R.id.aged_guardian_name);
        agedGuardianPhone = view.findViewById(R.id.aged_guardian_phone);
        agedGuardianRelation = view.findViewById(R.id.aged_guardian_relation);
        carInfoEdit = view.findViewById(R.id.car_info_edit);
        ivClose=view.findViewById(R.id.btn_close);

        // Only the two buttons and the seven coded fields get click handling. Care need, change
        // address, guardian name and guardian phone are typed into directly.
        ivClose.setOnClickListener(this);
        carInfoEdit.setOnClickListener(this);
        agedCapabilityLevel.setOnClickListener(this);
        agedDifficultyType.setOnClickListener(this);
        agedPerStatus.setOnClickListener(this);
        agedHouseType.setOnClickListener(this);
        agedStatusType.setOnClickListener(this);
        agedTransformType.setOnClickListener(this);
        agedGuardianRelation.setOnClickListener(this);
        // Called after every field is bound, because the option callbacks set text on these
        // fields.
        mPresenter.getType();
    }

    @Override
    public void setData(Object object) {
        // Any other type, including null, is ignored, and the current bean, labels and codes stay
        // as they were.
        if (!(object instanceof AddAgedViewBean)) {
            return;
        }
        this.addAgedBean = (AddAgedViewBean) object;
        // 照料需求
        agedCareNeed.setText(addAgedBean.getCareNeed());
        // 监护人姓名
        agedGuardianName.setText(addAgedBean.getWardshipName());
        // 监护人联系方式
        agedGuardianPhone.setText(addAgedBean.getWardshipPhone());
        // 变动地址
        agedTransformAddress.setText(addAgedBean.getChangeAddress());
        // 监护人关系
        agedGuardianRelation.setText(addAgedBean.getText_wardshipRelation());
        // The guardian relation is stored as a String and parsed into the int code. A non-numeric
        // value throws NumberFormatException.
        if (StringUtils.isNotEmpty(addAgedBean.getWardshipRelation())) {
            OrphanCustodyType = Integer.parseInt(addAgedBean.getWardshipRelation());
        }
        // 变动类型
        agedTransformType.setText(addAgedBean.getText_changeType());
        // A code is overwritten only when the bean holds one, so a null keeps whatever code is
        // already set, for example a default picked by an earlier option callback.
        if (addAgedBean.getChangeType() != null) {
            ChangeType = addAgedBean.getChangeType();
        }
        // 房屋情况
        agedHouseType.setText(addAgedBean.getText_houseSituation());
        if (addAgedBean.getHouseSituation() != null) {
            HouseSituation = addAgedBean.getHouseSituation();
        }
        // 能力等级
        if (StringUtils.isNotEmpty(addAgedBean.getText_abilityLevel()))
            agedCapabilityLevel.setText(addAgedBean.getText_abilityLevel());
        if (addAgedBean.getAbilityLevel() != null) {
            AbilityLevel = addAgedBean.getAbilityLevel();
        }
        // 经济困难等级
        if (StringUtils.isNotEmpty(addAgedBean.getText_econnomyDifficultyLevel())) {
            agedDifficultyType.setText(addAgedBean.getText_econnomyDifficultyLevel());
        }
        if (addAgedBean.getEconnomyDifficultyLevel() != null) {
            EcoDiffLevel = addAgedBean.getEconnomyDifficultyLevel();
        }
        // 个人情况
        if (StringUtils.isNotEmpty(addAgedBean.getText_personalSituation())) {
            agedPerStatus.setText(addAgedBean.getText_personalSituation());
        }
        if (addAgedBean.getPersonalSituation() != null) {
            PersonalSituation = addAgedBean.getPersonalSituation();
        }
        // 身份类型
        if (StringUtils.isNotEmpty(addAgedBean.getText_identityType())) {
            agedStatusType.setText(addAgedBean.getText_identityType());
        }
        if (addAgedBean.getIdentityType() != null) {
            IdentityType = addAgedBean.getIdentityType();
        }
    }

    @Override
    public void setJsonData(String result) {
        // Gson returns null for a null string, which setData then ignores.
        AddAgedViewBean addAgedViewBean = new Gson().fromJson(result, AddAgedViewBean.class);
        setData(addAgedViewBean);
    }

    /**
     * Returns the bean as last loaded or saved. Edits typed since then are not in it until
     * saveData runs.
     */
    @Override
    public Object getData() {
        return addAgedBean;
    }

    @Override
    public void getResult(BaseResponse result) {
    }

    @Override
    public void getWallPaperFailed(Throwable t) {
    }

    @Override
    public void dispatch() {
        // Detaching ends the presenter's link to this view. The null check makes a repeated call
        // harmless.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aged_capability_level) {
            showDilog(agedCapabilityLevel, selectBeanList1, 1);
        } else if (id == R.id.aged_difficulty_type) {
            showDilog(agedDifficultyType, selectBeanList2, 2);
        } else if (id == R.id.aged_per_status) {
            showDilog(agedPerStatus, selectBeanList3, 3);
        } else if (id == R.id.aged_house_type) {
            showDilog(agedHouseType, selectBeanList4, 4);
        } else if (id == R.id.aged_status_type) {
            showDilog(agedStatusType, selectBeanList5, 5);
        } else if (id == R.id.aged_transform_type) {
            showDilog(agedTransformType, selectBeanList6, 6);
        } else if (id == R.id.aged_guardian_relation) {
            showDilog(agedGuardianRelation, selectBeanList7, 7);
        } else if (id == R.id.btn_close) {
            if (mListener != null) {
                mListener.onCancel(this);
            }
        } else if (id == R.id.car_info_edit) {
            // An empty phone passes. A non-empty one must be exactly 11 characters long; only the
            // length is checked, not the characters. For example, "1380013800" (10 characters)
            // shows the message and stops before onAgree.
            if (StringUtils.isNotEmpty(agedGuardianPhone.getText().toString()) && agedGuardianPhone.getText().toString().length() != 11) {
                showMsg("请输入正确的监护人联系方式");
                return;
            }
            // Confirming does not call saveData itself. The listener must call it to collect the
            // entered values.
            if (mListener != null) {
                mListener.onAgree(AddAgedView.this);
            }
        }
    }

    /**
     * Example: if the user picked ability code 2, then AbilityLevel is 2, and the bean gets 2
     * together with the field's current label. A code of 0 skips the pair, so the stored value and
     * label survive.
     */
    @Override
    public Object saveData() {
        if (AbilityLevel != 0) {
            addAgedBean.setAbilityLevel(AbilityLevel);
            addAgedBean.setText_abilityLevel(agedCapabilityLevel.getText().toString());
        }
        if (EcoDiffLevel != 0) {
            addAgedBean.setEconnomyDifficultyLevel(EcoDiffLevel);
            addAgedBean.setText_econnomyDifficultyLevel(agedDifficultyType.getText().toString());
        }
        if (PersonalSituation != 0) {
            addAgedBean.setPersonalSituation(PersonalSituation);
            addAgedBean.setText_personalSituation(agedPerStatus.getText().toString());
        }
        if (HouseSituation != 0) {
            addAgedBean.setHouseSituation(HouseSituation);
            addAgedBean.setText_houseSituation(agedHouseType.getText().toString());
        }
        if (IdentityType != 0) {
            addAgedBean.setIdentityType(IdentityType);
            addAgedBean.setText_identityType(agedStatusType.getText().toString());
        }
        if (ChangeType != 0) {
            addAgedBean.setChangeType(ChangeType);
            addAgedBean.setText_changeType(agedTransformType.getText().toString());
        }
        // The guardian relation goes back into the bean as a String, so code 3 is stored as "3".
        if (OrphanCustodyType != 0) {
            addAgedBean.setWardshipRelation(OrphanCustodyType + "");
            addAgedBean.setText_wardshipRelation(agedGuardianRelation.getText().toString());
        }
        // Free-text values are always copied, so a cleared field overwrites the stored value with
        // an empty string.
        addAgedBean.setCareNeed(agedCareNeed.getText().toString());
        addAgedBean.setChangeAddress(agedTransformAddress.getText().toString());
        addAgedBean.setWardshipName(agedGuardianName.getText().toString());
        addAgedBean.setWardshipPhone(agedGuardianPhone.getText().toString());
        // The id is cleared on every save, before the bean is handed back.
        addAgedBean.setId(null);
        return addAgedBean;
    }


    /**
     * The EditText parameter is the field to update for any type, despite its name. The list is
     * passed as it is at the time of the tap, so a list the callbacks have not yet filled opens
     * empty.
     */
    public void showDilog(EditText agedCapabilityLevel, List<SelectBean> selectBeanList, int type) {
        SlideDialogs slideDialogs = new SlideDialogs(getContext(), selectBeanList, false, false);
        slideDialogs.setOnSelectClickListener(new SlideDialogs.OnSelectListener() {

            @Override
            public void onAgree(SelectBean selectBean) {
                // type picks which code to update, using the same numbering as the option lists.
                // Any other type leaves every code unchanged, but the field still takes the chosen
                // label.
                switch (type) {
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
                agedCapabilityLevel.setText(selectBean.getName());
            }

            @Override
            public void onCancel() {

            }
        });
        slideDialogs.show();
    }

    @Override
    public void getResident(ResidentBean residentBean) {

    }

    @Override
    public void getOrphanCustodyType(OrphanCustodyTypeBean orphanCustodyTypeBean) {
        selectBeanList7.clear();

        // The stored relation is a String and is compared directly to each dictValue. When no
        // relation is stored, nothing matches, and only the list is rebuilt.
        for (OrphanCustodyTypeBean.DataBean dataBean : orphanCustodyTypeBean.getData()) {
            if (dataBean.getDictValue().equals(addAgedBean.getWardshipRelation())) {
                agedGuardianRelation.setText(dataBean.getDictLabel());
                OrphanCustodyType = Integer.parseInt(dataBean.getDictValue());
            }
            // Every entry is added, including a matched one. A non-numeric dictValue throws
            // NumberFormatException here or when matched above.
            selectBeanList7.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getChangeType(ChangeTypeBean changeTypeBean) {
        selectBeanList6.clear();
        for (ChangeTypeBean.DataBean dataBean : changeTypeBean.getData()) {
            // The stored code is turned into text with + "", so code 2 becomes "2" and matches the
            // entry whose dictValue is "2". A null code becomes "null" and matches no entry.
            if (dataBean.getDictValue().equals(addAgedBean.getChangeType() + "")) {
                agedTransformType.setText(dataBean.getDictLabel());
                ChangeType = Integer.parseInt(dataBean.getDictValue());
            }
            selectBeanList6.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getHouseSituation(HouseSituationBean houseSituationBean) {
        selectBeanList4.clear();
        for (HouseSituationBean.DataBean dataBean : houseSituationBean.getData()) {
            if (dataBean.getDictValue().equals(addAgedBean.getHouseSituation() + "")) {
                agedHouseType.setText(dataBean.getDictLabel());
                HouseSituation = Integer.parseInt(dataBean.getDictValue());
            }
            selectBeanList4.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getAbilityLevel(AbilityLevelBean abilityLevelBean) {
        selectBeanList1.clear();
        for (AbilityLevelBean.DataBean dataBean : abilityLevelBean.getData()) {
            // Entries are checked in list order. The entry labelled 自理 sets the field and code
            // only when no level is stored.
            if (dataBean.getDictValue().equals(addAgedBean.getAbilityLevel() + "")) {
                agedCapabilityLevel.setText(dataBean.getDictLabel());
                AbilityLevel = Integer.parseInt(dataBean.getDictValue());
            } else if (addAgedBean.getAbilityLevel() == null && dataBean.getDictLabel().equals("自理")) {
                agedCapabilityLevel.setText(dataBean.getDictLabel());
                AbilityLevel = Integer.parseInt(dataBean.getDictValue());
            }
            selectBeanList1.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }

    }

    @Override
    public void getEconnomyDifficulty(EcoDiffLevelBean ecoDiffLevelBean) {
        selectBeanList2.clear();
        for (EcoDiffLevelBean.DataBean dataBean : ecoDiffLevelBean.getData()) {
            if (dataBean.getDictValue().equals(addAgedBean.getEconnomyDifficultyLevel() + "")) {
                agedDifficultyType.setText(dataBean.getDictLabel());
                EcoDiffLevel = Integer.parseInt(dataBean.getDictValue());
            }
            selectBeanList2.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getPersonalSituation(PersonalSituationBean personalSituationBean) {
        selectBeanList3.clear();
        for (PersonalSituationBean.DataBean dataBean : personalSituationBean.getData()) {
            // As with ability level, the entry labelled 其他 sets the field and code only when no
            // situation is stored.
            if (dataBean.getDictValue().equals(addAgedBean.getPersonalSituation() + "")) {
                agedPerStatus.setText(dataBean.getDictLabel());
                PersonalSituation = Integer.parseInt(dataBean.getDictValue());
            } else if (addAgedBean.getPersonalSituation() == null && dataBean.getDictLabel().equals("其他")) {
                agedPerStatus.setText(dataBean.getDictLabel());
                PersonalSituation = Integer.parseInt(dataBean.getDictValue());
            }
            // The list keeps the order of the delivered data, and that order is what the picker
            // shows.
            selectBeanList3.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }

    @Override
    public void getIdentityType(IdentityTypeBean identityTypeBean) {
        selectBeanList5.clear();
        // Matching works as in the change-type callback. With no stored identity, no entry matches
        // and no default is applied.
        for (IdentityTypeBean.DataBean dataBean : identityTypeBean.getData()) {
            if (dataBean.getDictValue().equals(addAgedBean.getIdentityType() + "")) {
                agedStatusType.setText(dataBean.getDictLabel());
                IdentityType = Integer.parseInt(dataBean.getDictValue());
            }
            selectBeanList5.add(new SelectBean(dataBean.getDictLabel(), Integer.parseInt(dataBean.getDictValue())));
        }
    }
}
