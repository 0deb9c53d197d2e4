/*
 * Holds one aged-person record as plain mutable fields, each with a getter and setter that only
 * read or write that field, so values are kept exactly as the caller set them. Two numeric codes
 * have text companions: abilityLevel with textAbilityLevel, and personalSituation with
 * textPersonalSituation. Nothing here keeps a code and its text in step, so whoever fills the
 * object must set both. Fields declared as int read 0 until set, while the Integer and String
 * fields read null.
 */
package com.mf.yunniu.grid.bean.grid.aged;

public class AddAgedBean {
    private String address;
    /**
     * id and residentId are Integer, so a new instance reports null for them rather than 0,
     * letting a caller tell an unset id from a real one.
     */
    private Integer id;
    /**
     * abilityLevel and the other int fields (changeType, econnomyDifficultyLevel,
     * personalSituation, wardshipRelation, gridId) read 0 until set, so an unset code cannot be
     * told apart from a code of 0.
     */
    private int abilityLevel;
    private String careNeed;
    private int changeType;
    private String changeAddress;
    private int econnomyDifficultyLevel;
    /**
     * houseSituation and identityType are Strings here, while AddAgedViewBean declares the same
     * names as Integer, so copying values between the two classes needs a conversion.
     */
    private String houseSituation;
    private String identityType;
    private String idNumber;
    private String phone;
    private Integer residentId;
    private String residentName;
    private int personalSituation;
    private String textPersonalSituation;
    /**
     * textAbilityLevel and textPersonalSituation have no default, unlike the empty-string text_
     * fields of AddAgedViewBean, so they read null until set.
     */
    private String textAbilityLevel;
    private String wardshipName;
    private String wardshipPhone;
    /**
     * wardshipRelation is an int here but a String in AddAgedViewBean.
     */
    private int wardshipRelation;
    private int gridId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getResidentId() {
        return residentId;
    }

    /**
     * Accepts null; a caller that later unboxes getResidentId() into an int would get a
     * NullPointerException.
     */
    public void setResidentId(Integer residentId) {
        this.residentId = residentId;
    }

    public String getResidentName() {
        return residentName;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAbilityLevel() {
        return abilityLevel;
    }

    public void setAbilityLevel(int abilityLevel) {
        this.abilityLevel = abilityLevel;
    }

    public String getTextAbilityLevel() {
        return textAbilityLevel;
    }

    public void setTextAbilityLevel(String textAbilityLevel) {
        this.textAbilityLevel = textAbilityLevel;
    }

    public int getEconnomyDifficultyLevel() {
        return econnomyDifficultyLevel;
    }

    public void setEconnomyDifficultyLevel(int econnomyDifficultyLevel) {
        this.econnomyDifficultyLevel = econnomyDifficultyLevel;
    }

    public String getCareNeed() {
        return careNeed;
    }

    public void setCareNeed(String careNeed) {
        this.careNeed = careNeed;
    }

    public int getPersonalSituation() {
        return personalSituation;
    }

    public void setPersonalSituation(int personalSituation) {
        this.personalSituation = personalSituation;
    }

    public String getTextPersonalSituation() {
        return textPersonalSituation;
    }

    public void setTextPersonalSituation(String textPersonalSituation) {
        this.textPersonalSituation = textPersonalSituation;
    }

    public String getHouseSituation() {
        return houseSituation;
    }

    public void setHouseSituation(String houseSituation) {
        this.houseSituation = houseSituation;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getChangeAddress() {
        return changeAddress;
    }

    public void setChangeAddress(String changeAddress) {
        this.changeAddress = changeAddress;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public String getWardshipName() {
        return wardshipName;
    }

    public void setWardshipName(String wardshipName) {
        this.wardshipName = wardshipName;
    }

    public String getWardshipPhone() {
        return wardshipPhone;
    }

    public void setWardshipPhone(String wardshipPhone) {
        this.wardshipPhone = wardshipPhone;
    }

    public int getWardshipRelation() {
        return wardshipRelation;
    }

    public void setWardshipRelation(int wardshipRelation) {
        this.wardshipRelation = wardshipRelation;
    }

    public int getGridId() {
        return gridId;
    }

    /**
     * Takes a primitive int, so passing a null Integer fails with NullPointerException at the call
     * site, before this method runs.
     */
    public void setGridId(int gridId) {
        this.gridId = gridId;
    }
}
