/*
 * Carries one record's person, guardian, treatment and risk details, together with keyWord,
 * searchValue, params, export, gridIds and houseId, as mutable properties with plain getters and
 * setters. No field has an initializer. Reference-typed properties therefore start as null, and
 * the two int properties start at 0. No method validates, converts or cross-checks any value, so
 * every rule about allowed contents lies with the callers that fill and read the object.
 */
package com.mf.yunniu.grid.bean.grid.mentalDisorders;

import java.util.List;
import java.util.Map;

public class AddMentalDisordersBean {

	private String birthday;
	
	private String diagnosticType;
	
	/**
	 * Boxed Boolean, so it has three states: null when never set, true and false. Unboxing it
	 * without a null check throws.
	 */
	private Boolean export;
	
	private String familyEconomicSituation;
	
	private String firstDiseaseTime;
	
	/**
	 * Primitive int, so an unset grid reads as 0 and cannot be told apart from an explicit 0. The
	 * related gridIds list is separate and starts as null.
	 */
	private int gridId;
	
	private List<Integer> gridIds;
	
	private String guardian;
	
	private String guardianIdNumber;
	
	private String guardianPhone;
	
	private String helpSituation;
	
	private String hospitalizationReason;
	
	/**
	 * Long, while residentId is an Integer and id is a String. Each keeps its own type, and none
	 * of them is converted to another here.
	 */
	private Long houseId;
	
	private String id;
	
	private String idNumber;
	
	private String involvedManagement;
	
	private String isAllowance;
	
	private String keyWord;
	
	private String lastTroubleTime;
	
	private String liveAddress;
	
	/**
	 * Starts as null. The getter returns this same map instance, so entries added through it land
	 * in this object.
	 */
	private Map<String, Object> params;
	
	private String phone;
	
	private String previousName;
	
	private String rehabilitationInstitutionName;
	
	private String remark;
	
	private Integer residentId;
	
	private String residentName;
	
	private String riskAssessmentLevel;
	
	private String searchValue;
	
	private String sex;
	
	private String treatmentCondition;
	
	private String treatmentHospitalName;
	
	/**
	 * Primitive int defaulting to 0. Negative values are accepted as given, since the setter
	 * applies no range check.
	 */
	private int troubleCount;
	
	private String troubleHistory;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getDiagnosticType() {
		return diagnosticType;
	}

	public void setDiagnosticType(String diagnosticType) {
		this.diagnosticType = diagnosticType;
	}

	public Boolean getExport() {
		return export;
	}

	public void setExport(Boolean export) {
		this.export = export;
	}

	public String getFamilyEconomicSituation() {
		return familyEconomicSituation;
	}

	public void setFamilyEconomicSituation(String familyEconomicSituation) {
		this.familyEconomicSituation = familyEconomicSituation;
	}

	public String getFirstDiseaseTime() {
		return firstDiseaseTime;
	}

	public void setFirstDiseaseTime(String firstDiseaseTime) {
		this.firstDiseaseTime = firstDiseaseTime;
	}

	public int getGridId() {
		return gridId;
	}

	public void setGridId(int gridId) {
		this.gridId = gridId;
	}

	/**
	 * Returns the stored list reference, not a copy. Null is returned if setGridIds was never
	 * called or was given null.
	 */
	public List<Integer> getGridIds() {
		return gridIds;
	}

	public void setGridIds(List<Integer> gridIds) {
		this.gridIds = gridIds;
	}

	public String getGuardian() {
		return guardian;
	}

	public void setGuardian(String guardian) {
		this.guardian = guardian;
	}

	public String getGuardianIdNumber() {
		return guardianIdNumber;
	}

	public void setGuardianIdNumber(String guardianIdNumber) {
		this.guardianIdNumber = guardianIdNumber;
	}

	public String getGuardianPhone() {
		return guardianPhone;
	}

	public void setGuardianPhone(String guardianPhone) {
		this.guardianPhone = guardianPhone;
	}

	public String getHelpSituation() {
		return helpSituation;
	}

	public void setHelpSituation(String helpSituation) {
		this.helpSituation = helpSituation;
	}

	public String getHospitalizationReason() {
		return hospitalizationReason;
	}

	public void setHospitalizationReason(String hospitalizationReason) {
		this.hospitalizationReason = hospitalizationReason;
	}

	public Long getHouseId() {
		return houseId;
	}

	public void setHouseId(Long houseId) {
		this.houseId = houseId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getInvolvedManagement() {
		return involvedManagement;
	}

	public void setInvolvedManagement(String involvedManagement) {
		this.involvedManagement = involvedManagement;
	}

	public String getIsAllowance() {
		return isAllowance;
	}

	public void setIsAllowance(String isAllowance) {
		this.isAllowance = isAllowance;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getLastTroubleTime() {
		return lastTroubleTime;
	}

	public void setLastTroubleTime(String lastTroubleTime) {
		this.lastTroubleTime = lastTroubleTime;
	}

	public String getLiveAddress() {
		return liveAddress;
	}

	public void setLiveAddress(String liveAddress) {
		this.liveAddress = liveAddress;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPreviousName() {
		return previousName;
	}

	public void setPreviousName(String previousName) {
		this.previousName = previousName;
	}

	public String getRehabilitationInstitutionName() {
		return rehabilitationInstitutionName;
	}

	public void setRehabilitationInstitutionName(String rehabilitationInstitutionName) {
		this.rehabilitationInstitutionName = rehabilitationInstitutionName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Boxed Integer that stays null until set. This differs from gridId, which is a primitive and
	 * reads as 0 when unset.
	 */
	public Integer getResidentId() {
		return residentId;
	}

	public void setResidentId(Integer residentId) {
		this.residentId = residentId;
	}

	public String getResidentName() {
		return residentName;
	}

	public void setResidentName(String residentName) {
		this.residentName = residentName;
	}

	public String getRiskAssessmentLevel() {
		return riskAssessmentLevel;
	}

	public void setRiskAssessmentLevel(String riskAssessmentLevel) {
		this.riskAssessmentLevel = riskAssessmentLevel;
	}

	public String getSearchValue() {
		return searchValue;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTreatmentCondition() {
		return treatmentCondition;
	}

	public void setTreatmentCondition(String treatmentCondition) {
		this.treatmentCondition = treatmentCondition;
	}

	public String getTreatmentHospitalName() {
		return treatmentHospitalName;
	}

	public void setTreatmentHospitalName(String treatmentHospitalName) {
		this.treatmentHospitalName = treatmentHospitalName;
	}

	/**
	 * Returns 0 for a record whose count was never set, because the field is a primitive with no
	 * initializer.
	 */
	public int getTroubleCount() {
		return troubleCount;
	}

	public void setTroubleCount(int troubleCount) {
		this.troubleCount = troubleCount;
	}

	public String getTroubleHistory() {
		return troubleHistory;
	}

	/**
	 * Last accessor of the class. Like every setter here, it stores the reference as given, and
	 * null is allowed.
	 */
	public void setTroubleHistory(String troubleHistory) {
		this.troubleHistory = troubleHistory;
	}
	
}
