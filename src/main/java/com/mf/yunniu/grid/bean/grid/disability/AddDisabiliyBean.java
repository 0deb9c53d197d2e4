/*
 * Request object filled only through setters: a caller sets the resident, grid and disability
 * fields one by one. With no getters, the values can be read back only by reflection, such as a
 * serializer that walks the private fields.
 */
package com.mf.yunniu.grid.bean.grid.disability;

public class AddDisabiliyBean {
    private String disabilityLevel;
    private String disabilityNumber;
    private String disabilityType;
    /**
     * gridId, id and residentId are primitive ints, so one that is never set still holds 0 rather
     * than null and is indistinguishable from an explicit 0.
     */
    private int gridId;
    private int id;
    private String idNumber;
    private String phone;
    private int residentId;
    private String residentName;
    /**
     * Every String field left unset stays null; nothing here checks for empty or missing values
     * before the object is used.
     */
    private String subsidyType;

    public void setDisabilityLevel(String disabilityLevel) {
        this.disabilityLevel = disabilityLevel;
    }

    public void setDisabilityNumber(String disabilityNumber) {
        this.disabilityNumber = disabilityNumber;
    }

    public void setDisabilityType(String disabilityType) {
        this.disabilityType = disabilityType;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setResidentId(int residentId) {
        this.residentId = residentId;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public void setSubsidyType(String subsidyType) {
        this.subsidyType = subsidyType;
    }
}
