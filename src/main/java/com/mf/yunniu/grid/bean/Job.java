/*
 * Holds two strings, jobs_name and company_name. Being Serializable with no declared
 * serialVersionUID, it gets one computed from the class.
 */
package com.mf.yunniu.grid.bean;

import java.io.Serializable;

public class Job implements Serializable {
    private String jobs_name;

    private String company_name;

    public String getJobs_name() {
        return jobs_name;
    }

    public void setJobs_name(String jobs_name) {
        this.jobs_name = jobs_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
