/*
 * Holds the details of one claim: the claiming user's name, id and phone, the claiming agency, an
 * int called publicName and the record id. Values are only stored and returned; nothing is checked
 * or converted.
 */
package com.mf.yunniu.resident.bean.service;

public class ClaimDetailBean {

    private String claimUserName;
    /**
     * The int fields stay 0 until set, while the string fields start as null, so an unset id reads
     * as 0.
     */
    private int claimUserId;
    private String claimUserPhone;
    private String claimAgency;
    private int publicName;
    private int id;

    public String getClaimUserName() {
        return claimUserName;
    }

    public void setClaimUserName(String claimUserName) {
        this.claimUserName = claimUserName;
    }

    public int getClaimUserId() {
        return claimUserId;
    }

    public void setClaimUserId(int claimUserId) {
        this.claimUserId = claimUserId;
    }

    public String getClaimUserPhone() {
        return claimUserPhone;
    }

    public void setClaimUserPhone(String claimUserPhone) {
        this.claimUserPhone = claimUserPhone;
    }

    public String getClaimAgency() {
        return claimAgency;
    }

    public void setClaimAgency(String claimAgency) {
        this.claimAgency = claimAgency;
    }

    public int getPublicName() {
        return publicName;
    }

    public void setPublicName(int publicName) {
        this.publicName = publicName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
