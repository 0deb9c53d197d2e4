/*
 * Holds the full set of values for one resident record, together with a nested census object and a
 * nested label object that maps numeric JSON keys through Gson annotations. Most fields are plain
 * values with one getter and one setter that store or return them unchanged. Several ids are
 * paired with text_ fields carrying their display text, and nothing in the class keeps a pair in
 * step. The class has no constructor logic and no validation. The only computed output is
 * toString, which prints every field.
 */
package com.mf.yunniu.grid.bean.grid.resident;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AddResidentBean {

    /**
     * String fields default to null until set and are stored exactly as given, with no trimming or
     * format checks; birthday, joinPartyDate, outTime and createTime are all plain Strings, so any
     * date format passes through untouched.
     */
    private String name;
    /**
     * A primitive int paired with text_sex further down; both must be set by the caller, since
     * setSex(1) leaves text_sex as it was.
     */
    private int sex;
    private String birthday;
    private String idNumber;
    /**
     * deptId and text_deptId form a raw/display pair; like the other int ids, an unset deptId
     * reads as 0, not null.
     */
    private int deptId;
    private String text_deptId;
    /**
     * gridId, microGridId, communityId and houseId are ints paired with text_gridId,
     * text_microGridId, text_communityId and text_houseId; none of the setters updates the
     * matching text_ field.
     */
    private int gridId;
    private int microGridId;
    private int communityId;
    private int houseId;
    /**
     * These flat census strings (city, relation, number, hometown) sit alongside the nested census
     * object below, which has its own city, relation, number and hometown. No code copies between
     * them, so setting censusCity does not change census.getCity() or the other way round.
     */
    private String censusCity;
    private String censusRelation;
    private String focusPerson;
    private String censusNumber;
    private String renhuSymbol;
    private String censusHometown;
    /**
     * label_39 together with label_30, label_41 and label_51 use the same numbers as the keys of
     * SelectLabelDataBean and are separate ints; updating selectLabelData does not change them.
     */
    private int label_39;
    private String phone;
    /**
     * education and national are ints with text_education and text_national as their display
     * partners, set independently.
     */
    private int education;
    private String marryStatus;
    private int national;
    private String avatar;
    private String partyMember;
    private String text_sex;
    private String liveType;
    private String workUnit;
    private String econnomicsStatus;
    /**
     * Held as a String even though it names a count, so arithmetic needs Integer.parseInt, and a
     * null or empty value makes that throw NumberFormatException.
     */
    private String housePeopleCount;
    private String workPosition;
    private String unitAddress;
    private String workPhone;
    private String joinPartyDate;
    private String houseNumber;
    private String nowAddress;
    private String nowDoor;
    private String noPlaceReason;
    private String previousName;
    private String serviceOffice;
    private String healthCondition;
    private String diseaseName;
    private String religious;
    private String outReason;
    private String outTime;
    private String outWhere;
    private String outAddress;
    /**
     * Stored as given; no code here derives it from birthday or idNumber, so the two can disagree
     * unless the caller computes age before calling setAge.
     */
    private int age;
    private int label_30;
    private int label_41;
    private String censDoor;
    private String careerCategory;
    private String remark;
    private int label_51;
    /**
     * Null until setCensus is called, so getCensus().getCity() throws NullPointerException on a
     * bean whose census was never set.
     */
    private CensusBean census;

    private String text_gridId;
    private String text_microGridId;
    private String text_communityId;
    private String text_houseId;
    private String text_focusPerson;
    private String text_education;
    private String text_national;
    /**
     * createTime is a plain String with no parsing, and tableId is an int that defaults to 0.
     */
    private String createTime;
    private int tableId;
    /**
     * Keys are Strings and values are Integers, so a lookup like get("30") returns null for a
     * missing key, and assigning that result to an int throws NullPointerException on unboxing.
     */
    private Map<String, Integer> selectLabelData;

    /**
     * Builds the text by plain string concatenation, so a null String field prints as the quoted
     * word null, for example name='null'. Ints print unquoted, for example sex=1. A new field does
     * not appear in the output until it is added here by hand.
     */
    @Override
    public String toString() {
        // The order follows declarations except that census, text_sex and age come after label_51.
        // census prints through Object.toString because CensusBean does not override it, giving
        // its class name and a hash code, or null. selectLabelData prints in the map's own format,
        // such as {30=1}, with key order set by the map implementation.
        return "AddResidentBean{" + "name='" + name + '\'' + ", sex=" + sex + ", birthday='" + birthday + '\''
                + ", idNumber='" + idNumber + '\'' + ", deptId=" + deptId + ", text_deptId='" + text_deptId + '\''
                + ", gridId=" + gridId + ", microGridId=" + microGridId + ", communityId=" + communityId + ", houseId="
                + houseId + ", censusCity='" + censusCity + '\'' + ", censusRelation='" + censusRelation + '\''
                + ", focusPerson='" + focusPerson + '\'' + ", censusNumber='" + censusNumber + '\'' + ", renhuSymbol='"
                + renhuSymbol + '\'' + ", censusHometown='" + censusHometown + '\'' + ", label_39=" + label_39
                + ", phone='" + phone + '\'' + ", education=" + education + ", marryStatus='" + marryStatus + '\''
                + ", national=" + national + ", avatar='" + avatar + '\'' + ", partyMember='" + partyMember + '\''
                + ", liveType='" + liveType + '\'' + ", workUnit='" + workUnit + '\'' + ", econnomicsStatus='"
                + econnomicsStatus + '\'' + ", housePeopleCount='" + housePeopleCount + '\'' + ", workPosition='"
                + workPosition + '\'' + ", unitAddress='" + unitAddress + '\'' + ", workPhone='" + workPhone + '\''
                + ", joinPartyDate='" + joinPartyDate + '\'' + ", houseNumber='" + houseNumber + '\'' + ", nowAddress='"
                + nowAddress + '\'' + ", nowDoor='" + nowDoor + '\'' + ", noPlaceReason='" + noPlaceReason + '\''
                + ", previousName='" + previousName + '\'' + ", serviceOffice='" + serviceOffice + '\''
                + ", healthCondition='" + healthCondition + '\'' + ", diseaseName='" + diseaseName + '\''
                + ", religious='" + religious + '\'' + ", outReason='" + outReason + '\'' + ", outTime='" + outTime
                + '\'' + ", outWhere='" + outWhere + '\'' + ", outAddress='" + outAddress + '\'' + ", label_30="
                + label_30 + ", label_41=" + label_41 + ", censDoor='" + censDoor + '\'' + ", careerCategory='"
                + careerCategory + '\'' + ", remark='" + remark + '\'' + ", label_51=" + label_51 + ", census=" + census
                + ", text_sex='" + text_sex + '\'' + ", age=" + age + ", text_gridId='" + text_gridId + '\''
                + ", text_microGridId='" + text_microGridId + '\'' + ", text_communityId='" + text_communityId + '\''
                + ", text_houseId='" + text_houseId + '\'' + ", text_focusPerson='" + text_focusPerson + '\''
                + ", text_education='" + text_education + '\'' + ", text_national='" + text_national + '\''
                + ", createTime='" + createTime + '\'' + ", tableId=" + tableId + ", selectLabelData="
                + selectLabelData + '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getText_deptId() {
        return text_deptId;
    }

    public void setText_deptId(String text_deptId) {
        this.text_deptId = text_deptId;
    }

    public int getGridId() {
        return gridId;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public int getMicroGridId() {
        return microGridId;
    }

    public void setMicroGridId(int microGridId) {
        this.microGridId = microGridId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getCensusCity() {
        return censusCity;
    }

    public void setCensusCity(String censusCity) {
        this.censusCity = censusCity;
    }

    public String getCensusRelation() {
        return censusRelation;
    }

    public void setCensusRelation(String censusRelation) {
        this.censusRelation = censusRelation;
    }

    public String getFocusPerson() {
        return focusPerson;
    }

    public void setFocusPerson(String focusPerson) {
        this.focusPerson = focusPerson;
    }

    public String getCensusNumber() {
        return censusNumber;
    }

    public void setCensusNumber(String censusNumber) {
        this.censusNumber = censusNumber;
    }

    public String getRenhuSymbol() {
        return renhuSymbol;
    }

    public void setRenhuSymbol(String renhuSymbol) {
        this.renhuSymbol = renhuSymbol;
    }

    public String getCensusHometown() {
        return censusHometown;
    }

    public void setCensusHometown(String censusHometown) {
        this.censusHometown = censusHometown;
    }

    public int getLabel_39() {
        return label_39;
    }

    public void setLabel_39(int label_39) {
        this.label_39 = label_39;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public String getMarryStatus() {
        return marryStatus;
    }

    public void setMarryStatus(String marryStatus) {
        this.marryStatus = marryStatus;
    }

    public int getNational() {
        return national;
    }

    public void setNational(int national) {
        this.national = national;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPartyMember() {
        return partyMember;
    }

    public void setPartyMember(String partyMember) {
        this.partyMember = partyMember;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getEconnomicsStatus() {
        return econnomicsStatus;
    }

    public void setEconnomicsStatus(String econnomicsStatus) {
        this.econnomicsStatus = econnomicsStatus;
    }

    public String getHousePeopleCount() {
        return housePeopleCount;
    }

    public void setHousePeopleCount(String housePeopleCount) {
        this.housePeopleCount = housePeopleCount;
    }

    public String getWorkPosition() {
        return workPosition;
    }

    public void setWorkPosition(String workPosition) {
        this.workPosition = workPosition;
    }

    public String getUnitAddress() {
        return unitAddress;
    }

    public void setUnitAddress(String unitAddress) {
        this.unitAddress = unitAddress;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getJoinPartyDate() {
        return joinPartyDate;
    }

    public void setJoinPartyDate(String joinPartyDate) {
        this.joinPartyDate = joinPartyDate;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getNowAddress() {
        return nowAddress;
    }

    public void setNowAddress(String nowAddress) {
        this.nowAddress = nowAddress;
    }

    public String getNowDoor() {
        return nowDoor;
    }

    public void setNowDoor(String nowDoor) {
        this.nowDoor = nowDoor;
    }

    public String getNoPlaceReason() {
        return noPlaceReason;
    }

    public void setNoPlaceReason(String noPlaceReason) {
        this.noPlaceReason = noPlaceReason;
    }

    public String getPreviousName() {
        return previousName;
    }

    public void setPreviousName(String previousName) {
        this.previousName = previousName;
    }

    public String getServiceOffice() {
        return serviceOffice;
    }

    public void setServiceOffice(String serviceOffice) {
        this.serviceOffice = serviceOffice;
    }

    public String getHealthCondition() {
        return healthCondition;
    }

    public void setHealthCondition(String healthCondition) {
        this.healthCondition = healthCondition;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getReligious() {
        return religious;
    }

    public void setReligious(String religious) {
        this.religious = religious;
    }

    public String getOutReason() {
        return outReason;
    }

    public void setOutReason(String outReason) {
        this.outReason = outReason;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getOutWhere() {
        return outWhere;
    }

    public void setOutWhere(String outWhere) {
        this.outWhere = outWhere;
    }

    public String getOutAddress() {
        return outAddress;
    }

    public void setOutAddress(String outAddress) {
        this.outAddress = outAddress;
    }

    public int getLabel_30() {
        return label_30;
    }

    public void setLabel_30(int label_30) {
        this.label_30 = label_30;
    }

    public int getLabel_41() {
        return label_41;
    }

    public void setLabel_41(int label_41) {
        this.label_41 = label_41;
    }

    public String getCensDoor() {
        return censDoor;
    }

    public void setCensDoor(String censDoor) {
        this.censDoor = censDoor;
    }

    public String getCareerCategory() {
        return careerCategory;
    }

    public void setCareerCategory(String careerCategory) {
        this.careerCategory = careerCategory;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getLabel_51() {
        return label_51;
    }

    public void setLabel_51(int label_51) {
        this.label_51 = label_51;
    }

    public CensusBean getCensus() {
        return census;
    }

    public void setCensus(CensusBean census) {
        this.census = census;
    }

    public String getText_sex() {
        return text_sex;
    }

    public void setText_sex(String text_sex) {
        this.text_sex = text_sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getText_gridId() {
        return text_gridId;
    }

    public void setText_gridId(String text_gridId) {
        this.text_gridId = text_gridId;
    }

    public String getText_microGridId() {
        return text_microGridId;
    }

    public void setText_microGridId(String text_microGridId) {
        this.text_microGridId = text_microGridId;
    }

    public String getText_communityId() {
        return text_communityId;
    }

    public void setText_communityId(String text_communityId) {
        this.text_communityId = text_communityId;
    }

    public String getText_houseId() {
        return text_houseId;
    }

    public void setText_houseId(String text_houseId) {
        this.text_houseId = text_houseId;
    }

    public String getText_focusPerson() {
        return text_focusPerson;
    }

    public void setText_focusPerson(String text_focusPerson) {
        this.text_focusPerson = text_focusPerson;
    }

    public String getText_education() {
        return text_education;
    }

    public void setText_education(String text_education) {
        this.text_education = text_education;
    }

    public String getText_national() {
        return text_national;
    }

    public void setText_national(String text_national) {
        this.text_national = text_national;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    /**
     * Returns the stored map reference itself, so a put through the returned map changes this
     * bean's data directly.
     */
    public Map<String, Integer> getSelectLabelData() {
        return selectLabelData;
    }

    /**
     * Keeps the passed reference rather than a copy, so later changes the caller makes to that map
     * show up in this bean; null is accepted and stored as is.
     */
    public void setSelectLabelData(Map<String, Integer> selectLabelData) {
        this.selectLabelData = selectLabelData;
    }

    /**
     * A nested value type for census details, with six String fields and plain accessors; it has
     * no toString, equals or hashCode, so two instances with equal fields are still unequal under
     * equals.
     */
    public static class CensusBean {

        private String province;
        private String city;
        private String area;
        private String relation;
        private String number;
        private String hometown;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getHometown() {
            return hometown;
        }

        public void setHometown(String hometown) {
            this.hometown = hometown;
        }
    }

    public static class SelectLabelDataBean {

        /**
         * Gson reads and writes the field directly under the name "30", so renaming the Java field
         * does not change the JSON key, but editing this annotation does.
         */
        @SerializedName("30")
        private int label30;
        @SerializedName("39")
        private int label39;
        @SerializedName("41")
        private int label41;
        @SerializedName("51")
        private int label51;

        /**
         * The accessor names use the Java field names (label30), not the JSON keys, and Gson does
         * not go through them when mapping.
         */
        public int getLabel30() {
            return label30;
        }

        public void setLabel30(int label30) {
            this.label30 = label30;
        }

        public int getLabel39() {
            return label39;
        }

        public void setLabel39(int label39) {
            this.label39 = label39;
        }

        public int getLabel41() {
            return label41;
        }

        public void setLabel41(int label41) {
            this.label41 = label41;
        }

        public int getLabel51() {
            return label51;
        }

        public void setLabel51(int label51) {
            this.label51 = label51;
        }
    }
}
