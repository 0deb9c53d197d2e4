/*
 * Holds an aged-person record in which most coded values have a text_ companion field, for example
 * abilityLevel with text_abilityLevel and changeType with text_changeType. Nothing here links a
 * code to its text, so whoever fills the object must set both. Every String field starts as an
 * empty string and every Integer field starts as null. Setters store whatever they are given, null
 * included, so those starting values hold only until a setter overwrites them.
 */
package com.mf.yunniu.grid.bean.grid.aged;

public class AddAgedViewBean {

    private Integer id;
    /**
     * Coded fields are Integer here, not int as in AddAgedBean, so they read null when unset;
     * unboxing getAbilityLevel() into an int on a fresh instance throws NullPointerException.
     */
    private Integer abilityLevel;
    /**
     * Because this starts as an empty string, a fresh instance can be concatenated or compared
     * with equals without a null check; setText_abilityLevel(null) undoes that.
     */
    private String text_abilityLevel="";
    private Integer econnomyDifficultyLevel;
    private String careNeed="";
    private Integer personalSituation;
    private String text_personalSituation="";
    /**
     * houseSituation and identityType are Integer here but String in AddAgedBean.
     */
    private Integer houseSituation;
    private Integer identityType;
    private String changeAddress="";
    private Integer changeType;
    private String wardshipName="";
    private String wardshipPhone="";
    /**
     * wardshipRelation is a String here, unlike the Integer codes above, yet it still has a
     * text_wardshipRelation companion; AddAgedBean holds it as an int.
     */
    private String wardshipRelation="";
    private String text_wardshipRelation="";
    private String text_econnomyDifficultyLevel="";
    private String text_houseSituation="";
    private String text_identityType="";
    private String text_changeType="";

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAbilityLevel() {
        return abilityLevel;
    }

    public void setAbilityLevel(Integer abilityLevel) {
        this.abilityLevel = abilityLevel;
    }

    /**
     * Accessor names keep the field's underscore (getText_abilityLevel), unlike AddAgedBean's
     * getTextAbilityLevel, so these properties do not match by name between the two classes.
     */
    public String getText_abilityLevel() {
        return text_abilityLevel;
    }

    public void setText_abilityLevel(String text_abilityLevel) {
        this.text_abilityLevel = text_abilityLevel;
    }

    public Integer getEconnomyDifficultyLevel() {
        return econnomyDifficultyLevel;
    }

    public void setEconnomyDifficultyLevel(Integer econnomyDifficultyLevel) {
        this.econnomyDifficultyLevel = econnomyDifficultyLevel;
    }

    public String getCareNeed() {
        return careNeed;
    }

    public void setCareNeed(String careNeed) {
        this.careNeed = careNeed;
    }

    public Integer getPersonalSituation() {
        return personalSituation;
    }

    public void setPersonalSituation(Integer personalSituation) {
        this.personalSituation = personalSituation;
    }

    public String getText_personalSituation() {
        return text_personalSituation;
    }

    public void setText_personalSituation(String text_personalSituation) {
        this.text_personalSituation = text_personalSituation;
    }

    public Integer getHouseSituation() {
        return houseSituation;
    }

    public void setHouseSituation(Integer houseSituation) {
        this.houseSituation = houseSituation;
    }

    public Integer getIdentityType() {
        return identityType;
    }

    public void setIdentityType(Integer identityType) {
        this.identityType = identityType;
    }

    public String getChangeAddress() {
        return changeAddress;
    }

    public void setChangeAddress(String changeAddress) {
        this.changeAddress = changeAddress;
    }

    public Integer getChangeType() {
        return changeType;
    }

    public void setChangeType(Integer changeType) {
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

    public String getWardshipRelation() {
        return wardshipRelation;
    }

    public void setWardshipRelation(String wardshipRelation) {
        this.wardshipRelation = wardshipRelation;
    }

    public String getText_wardshipRelation() {
        return text_wardshipRelation;
    }

    public void setText_wardshipRelation(String text_wardshipRelation) {
        this.text_wardshipRelation = text_wardshipRelation;
    }

    public String getText_econnomyDifficultyLevel() {
        return text_econnomyDifficultyLevel;
    }

    /**
     * text_econnomyDifficultyLevel and the text_ fields after it have no counterpart in
     * AddAgedBean, which holds text only for ability level and personal situation.
     */
    public void setText_econnomyDifficultyLevel(String text_econnomyDifficultyLevel) {
        this.text_econnomyDifficultyLevel = text_econnomyDifficultyLevel;
    }

    public String getText_houseSituation() {
        return text_houseSituation;
    }

    public void setText_houseSituation(String text_houseSituation) {
        this.text_houseSituation = text_houseSituation;
    }

    public String getText_identityType() {
        return text_identityType;
    }

    public void setText_identityType(String text_identityType) {
        this.text_identityType = text_identityType;
    }

    public String getText_changeType() {
        return text_changeType;
    }

    /**
     * As with every setter here, passing null replaces the empty-string default, so
     * getText_changeType can return null afterwards.
     */
    public void setText_changeType(String text_changeType) {
        this.text_changeType = text_changeType;
    }
}
