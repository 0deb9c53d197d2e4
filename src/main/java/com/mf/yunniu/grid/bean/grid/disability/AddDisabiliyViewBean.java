/*
 * Holds the details entered for a disability record as mutable properties, each with a plain
 * getter and setter. The subsidy type is carried in three separate forms: subsidyType,
 * arr_subsidyType and text_subsidyType. disabilityType is carried as both an Integer and
 * text_disabilityType. No method keeps these forms in step with each other.
 */
package com.mf.yunniu.grid.bean.grid.disability;

public class AddDisabiliyViewBean {

    private Integer id;

    /**
     * 残疾证编号
     */
    private String disabilityNumber = "";

    /**
     * 享受残疾补贴类型
     */
    private String subsidyType = "";

    /**
     * 残疾等级
     */
    private String disabilityLevel = "";

    /**
     * 残疾类型
     */
    private Integer disabilityType;

    /**
     * Unlike the String fields, this array has no initializer and starts as null.
     */
    private String[] arr_subsidyType;
    
    private String text_subsidyType = "";
    
    private String text_disabilityType = "";

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDisabilityNumber() {
        return disabilityNumber;
    }

    public void setDisabilityNumber(String disabilityNumber) {
        this.disabilityNumber = disabilityNumber;
    }

    public String getSubsidyType() {
        return subsidyType;
    }

    public void setSubsidyType(String subsidyType) {
        this.subsidyType = subsidyType;
    }

    public String getDisabilityLevel() {
        return disabilityLevel;
    }

    public void setDisabilityLevel(String disabilityLevel) {
        this.disabilityLevel = disabilityLevel;
    }

    public Integer getDisabilityType() {
        return disabilityType;
    }

    public void setDisabilityType(Integer disabilityType) {
        this.disabilityType = disabilityType;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into its elements also changes this
     * object's contents.
     */
    public String[] getArr_subsidyType() {
        return arr_subsidyType;
    }

    public void setArr_subsidyType(String[] arr_subsidyType) {
        this.arr_subsidyType = arr_subsidyType;
    }

	public String getText_subsidyType() {
		return text_subsidyType;
	}

	public void setText_subsidyType(String text_subsidyType) {
		this.text_subsidyType = text_subsidyType;
	}

	public String getText_disabilityType() {
		return text_disabilityType;
	}

	public void setText_disabilityType(String text_disabilityType) {
		this.text_disabilityType = text_disabilityType;
	}

}
