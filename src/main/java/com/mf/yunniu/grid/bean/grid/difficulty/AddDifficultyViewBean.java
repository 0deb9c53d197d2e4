/*
 * Holds one record of assistance details as plain mutable properties: an Integer id plus a long
 * run of String fields, each read and written only through its own getter and setter pair. No
 * method checks, converts or links values, so callers may set fields in any order and nothing ties
 * one field to another. Most String fields come in themed groups that pair a status with a start
 * time, a concrete measure and a reason for not being covered. difficultyReason and remark stand
 * outside these groups.
 */
package com.mf.yunniu.grid.bean.grid.difficulty;

/**
 * Every String property is initialised to the empty string, so a fresh instance returns "" rather
 * than null from any String getter until a setter stores null. Only id starts out null.
 */
public class AddDifficultyViewBean {

    /**
     * Boxed Integer with no initializer, so an unset id is null rather than 0. Code that unboxes
     * it must check for null first or it will throw a NullPointerException.
     */
    private Integer id;

    /**
     * 身心状况，残疾类型
     */
    private String difficultyReason = "";

    /**
     * 不符合难残优抚对象基本条件原因
     */
    private String remark = "";

    /**
     * 是否享受低保
     */
    private String isPoor = "";

    /**
     * 低保等级
     */
    private String liftBase = "";

    /**
     * 纳保时间
     */
    private String joinTime = "";

    /**
     * 未实现低保具体措施
     */
    private String baseConcreteMeasure = "";

    /**
     * 未纳入低保/低保边缘户原因
     */
    private String notJoinReason = "";

    /**
     * 是否开展社会救助监护干预
     */
    private String implSupervision = "";

    /**
     * 开始监护时间
     */
    private String supervisionTime = "";

    /**
     * 未实现监护干预具体措施
     */
    private String supervisionConcreteMeasure = "";

    /**
     * 未纳入监护干预原因
     */
    private String notSupervisionReason = "";

    /**
     * 是否落实教育经费未纳入
     */
    private String educationFunding = "";

    /**
     * 开始落实经费时间
     */
    private String fundingTime = "";

    /**
     * 未落实教育经费原因
     */
    private String notFundingReason = "";

    /**
     * 未实现教育经费具体措施
     */
    private String fundingConcreteMeasure = "";

    /**
     * 是否享受教育救助
     */
    private String educationAssistance = "";

    /**
     * 享受时间
     */
    private String assistanceTime = "";

    /**
     * 未享受教育救助原因
     */
    private String notAssistanceReason = "";

    /**
     * 未实现教育救助具体措施
     */
    private String assistanceConcreteMeasure = "";

    /**
     * 是否同意义务教育
     */
    private String compulsoryEducation = "";

    /**
     * 同意义务教育时间
     */
    private String compulsoryTime = "";

    /**
     * 未完成义务教育或失学辍学原因
     */
    private String notCompulsoryReason = "";

    /**
     * 未完成义务教育或失学辍学具体措施
     */
    private String compulsoryConcreteMeasure = "";
    
    /**
     * 是否组织居住地托管
     */
    private String residenceManagement = "";
    
    /**
     * 组织居住地托管时间
     */
    private String managementTime = "";
    
    /**
     * 未托管原因
     */
    private String notManagementReason = "";
    
    /**
     * 未托管具体措施
     */
    private String managementConcreteMeasure = "";
    
    /**
     * 是否照料支持件
     */
    private String careForServer = "";
    
    /**
     * 照料支持时间
     */
    private String serverTime = "";
    
    /**
     * 未照料支持件原因
     */
    private String notServerReason = "";
    
    /**
     * 未照料支持件具体措施
     */
    private String serverConcreteMeasure = "";
    
    /**
     * 纳入脱贫攻坚对象
     */
    private String poorTarget = "";
    
    /**
     * 纳入时间
     */
    private String poorTime = "";
    
    /**
     * 脱贫措施
     */
    private String poorMeasure = "";
    
    /**
     * 未脱贫原因
     */
    private String notPoorReason = "";

    public Integer getId() {
        return id;
    }

    /**
     * Accepts null, which puts the record back into the unset state a new instance starts in.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getDifficultyReason() {
        return difficultyReason;
    }

    /**
     * Stores the argument as given. Passing null replaces the "" default, after which the matching
     * getter returns null, so the empty-string guarantee holds only until some caller writes null.
     * The same applies to every String setter below.
     */
    public void setDifficultyReason(String difficultyReason) {
        this.difficultyReason = difficultyReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The status is kept as a String, not a boolean, and no set of allowed values is enforced.
     * Whatever text the setter received, including "" or null, comes back unchanged.
     */
    public String getIsPoor() {
        return isPoor;
    }

    public void setIsPoor(String isPoor) {
        this.isPoor = isPoor;
    }

    public String getLiftBase() {
        return liftBase;
    }

    public void setLiftBase(String liftBase) {
        this.liftBase = liftBase;
    }

    /**
     * Time values are raw text with no parsing or format check. An empty, partial or malformed
     * date passes through unchanged, so any date handling has to happen outside this class.
     */
    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getBaseConcreteMeasure() {
        return baseConcreteMeasure;
    }

    public void setBaseConcreteMeasure(String baseConcreteMeasure) {
        this.baseConcreteMeasure = baseConcreteMeasure;
    }

    public String getNotJoinReason() {
        return notJoinReason;
    }

    public void setNotJoinReason(String notJoinReason) {
        this.notJoinReason = notJoinReason;
    }

    public String getImplSupervision() {
        return implSupervision;
    }

    /**
     * Changing the status leaves the group's time, reason and measure fields as they were. For
     * example, switching a status away from a covered value does not clear supervisionTime; each
     * field has to be reset with its own setter.
     */
    public void setImplSupervision(String implSupervision) {
        this.implSupervision = implSupervision;
    }

    public String getSupervisionTime() {
        return supervisionTime;
    }

    public void setSupervisionTime(String supervisionTime) {
        this.supervisionTime = supervisionTime;
    }

    /**
     * Within this group and the funding group the accessors are declared in a different order from
     * the fields. The order has no effect on what they store or return.
     */
    public String getNotSupervisionReason() {
        return notSupervisionReason;
    }

    public void setNotSupervisionReason(String notSupervisionReason) {
        this.notSupervisionReason = notSupervisionReason;
    }

    public String getSupervisionConcreteMeasure() {
        return supervisionConcreteMeasure;
    }

    public void setSupervisionConcreteMeasure(String supervisionConcreteMeasure) {
        this.supervisionConcreteMeasure = supervisionConcreteMeasure;
    }

    public String getEducationFunding() {
        return educationFunding;
    }

    public void setEducationFunding(String educationFunding) {
        this.educationFunding = educationFunding;
    }

    public String getFundingTime() {
        return fundingTime;
    }

    public void setFundingTime(String fundingTime) {
        this.fundingTime = fundingTime;
    }

    public String getFundingConcreteMeasure() {
        return fundingConcreteMeasure;
    }

    public void setFundingConcreteMeasure(String fundingConcreteMeasure) {
        this.fundingConcreteMeasure = fundingConcreteMeasure;
    }

    public String getNotFundingReason() {
        return notFundingReason;
    }

    public void setNotFundingReason(String notFundingReason) {
        this.notFundingReason = notFundingReason;
    }

    public String getEducationAssistance() {
        return educationAssistance;
    }

    public void setEducationAssistance(String educationAssistance) {
        this.educationAssistance = educationAssistance;
    }

    public String getAssistanceTime() {
        return assistanceTime;
    }

    public void setAssistanceTime(String assistanceTime) {
        this.assistanceTime = assistanceTime;
    }

    public String getNotAssistanceReason() {
        return notAssistanceReason;
    }

    public void setNotAssistanceReason(String notAssistanceReason) {
        this.notAssistanceReason = notAssistanceReason;
    }

    public String getAssistanceConcreteMeasure() {
        return assistanceConcreteMeasure;
    }

    public void setAssistanceConcreteMeasure(String assistanceConcreteMeasure) {
        this.assistanceConcreteMeasure = assistanceConcreteMeasure;
    }

    public String getCompulsoryEducation() {
        return compulsoryEducation;
    }

    public void setCompulsoryEducation(String compulsoryEducation) {
        this.compulsoryEducation = compulsoryEducation;
    }

    public String getCompulsoryTime() {
        return compulsoryTime;
    }

    public void setCompulsoryTime(String compulsoryTime) {
        this.compulsoryTime = compulsoryTime;
    }

    public String getNotCompulsoryReason() {
        return notCompulsoryReason;
    }

    public void setNotCompulsoryReason(String notCompulsoryReason) {
        this.notCompulsoryReason = notCompulsoryReason;
    }

    public String getCompulsoryConcreteMeasure() {
        return compulsoryConcreteMeasure;
    }

    public void setCompulsoryConcreteMeasure(String compulsoryConcreteMeasure) {
        this.compulsoryConcreteMeasure = compulsoryConcreteMeasure;
    }

	/**
	 * Same status, time, reason and measure pattern as the groups above, with the same "" defaults
	 * and the same lack of checks between the four values.
	 */
	public String getResidenceManagement() {
		return residenceManagement;
	}

	public void setResidenceManagement(String residenceManagement) {
		this.residenceManagement = residenceManagement;
	}

	public String getManagementTime() {
		return managementTime;
	}

	public void setManagementTime(String managementTime) {
		this.managementTime = managementTime;
	}

	public String getNotManagementReason() {
		return notManagementReason;
	}

	public void setNotManagementReason(String notManagementReason) {
		this.notManagementReason = notManagementReason;
	}

	public String getManagementConcreteMeasure() {
		return managementConcreteMeasure;
	}

	public void setManagementConcreteMeasure(String managementConcreteMeasure) {
		this.managementConcreteMeasure = managementConcreteMeasure;
	}

	/**
	 * Care-support group. As with the others, the getters hand back exactly the String reference
	 * the setter last stored.
	 */
	public String getCareForServer() {
		return careForServer;
	}

	public void setCareForServer(String careForServer) {
		this.careForServer = careForServer;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getNotServerReason() {
		return notServerReason;
	}

	public void setNotServerReason(String notServerReason) {
		this.notServerReason = notServerReason;
	}

	public String getServerConcreteMeasure() {
		return serverConcreteMeasure;
	}

	public void setServerConcreteMeasure(String serverConcreteMeasure) {
		this.serverConcreteMeasure = serverConcreteMeasure;
	}

	/**
	 * This group has a status, time, measure and reason but no separate level field, unlike the
	 * low-income group, which also carries liftBase.
	 */
	public String getPoorTarget() {
		return poorTarget;
	}

	public void setPoorTarget(String poorTarget) {
		this.poorTarget = poorTarget;
	}

	public String getPoorTime() {
		return poorTime;
	}

	public void setPoorTime(String poorTime) {
		this.poorTime = poorTime;
	}

	public String getPoorMeasure() {
		return poorMeasure;
	}

	public void setPoorMeasure(String poorMeasure) {
		this.poorMeasure = poorMeasure;
	}

	public String getNotPoorReason() {
		return notPoorReason;
	}

	/**
	 * Last property pair of the record. A new field needs its own "" initializer and accessor pair
	 * written by hand, so that it keeps the empty-string default shared by the other String
	 * properties.
	 */
	public void setNotPoorReason(String notPoorReason) {
		this.notPoorReason = notPoorReason;
	}
	
	

}
