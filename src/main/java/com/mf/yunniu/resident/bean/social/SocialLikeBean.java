/*
 * Holds an id and a residentId, set through setters; neither has a getter.
 */
package com.mf.yunniu.resident.bean.social;

public class SocialLikeBean {
    private int id;
    private int residentId;

    public void setId(int id) {
        this.id = id;
    }

    public void setResidentId(int residentId) {
        this.residentId = residentId;
    }
}
