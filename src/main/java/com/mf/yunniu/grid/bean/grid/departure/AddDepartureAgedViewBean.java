/*
 * Holds a departure record made of text fields plus a list of DepartureVicesBean entries; each
 * entry has its own start and end time, post, address, witness and remark. The outer String fields
 * start as empty strings, while id, the list and every field of the nested entries start as null.
 * Accessors only read or write their own field and perform no checks.
 */
package com.mf.yunniu.grid.bean.grid.departure;

import java.util.List;

public class AddDepartureAgedViewBean {

    /**
     * id has no initializer, so it reads null on a fresh instance even though the String fields
     * beside it read as empty strings.
     */
    private Integer id;
    private String beforeDeparturePost="";
    /**
     * monthMoney and totalPostTime are held as text; nothing here parses them, so any string or
     * null is accepted.
     */
    private String monthMoney="";
    private String subsideLevel="";
    private String postAddress="";
    private String postSituation="";
    private String remark="";
    private String totalPostTime="";
    /**
     * No initializer: getDepartureVices returns null until a list is set, so iterating it on a
     * fresh instance throws NullPointerException.
     */
    private List<DepartureVicesBean> departureVices;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBeforeDeparturePost() {
        return beforeDeparturePost;
    }

    public void setBeforeDeparturePost(String beforeDeparturePost) {
        this.beforeDeparturePost = beforeDeparturePost;
    }

    public String getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    public String getSubsideLevel() {
        return subsideLevel;
    }

    public void setSubsideLevel(String subsideLevel) {
        this.subsideLevel = subsideLevel;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    public String getPostSituation() {
        return postSituation;
    }

    public void setPostSituation(String postSituation) {
        this.postSituation = postSituation;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTotalPostTime() {
        return totalPostTime;
    }

    public void setTotalPostTime(String totalPostTime) {
        this.totalPostTime = totalPostTime;
    }

    public List<DepartureVicesBean> getDepartureVices() {
        return departureVices;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getDepartureVices.
     */
    public void setDepartureVices(List<DepartureVicesBean> departureVices) {
        this.departureVices = departureVices;
    }

    /**
     * Static nested class, so entries are built without an outer instance; its fields have no
     * defaults and read null until set.
     */
    public static class DepartureVicesBean {

        private Integer id;
        /**
         * startTime and endTime are plain Strings; no date format is checked, and the two times
         * are never compared.
         */
        private String endTime;
        private String post;
        private String postAddress;
        private String remark;
        private String startTime;
        private String witness;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getPostAddress() {
            return postAddress;
        }

        public void setPostAddress(String postAddress) {
            this.postAddress = postAddress;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getWitness() {
            return witness;
        }

        public void setWitness(String witness) {
            this.witness = witness;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
