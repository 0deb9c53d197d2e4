/*
 * Payload for a departure record together with its list of entries; every field, including those
 * of the nested DepartureVicesBean, has a setter and no getter, so values set here are readable
 * only by reflection. The outer fields match DepartureAgedInfoBean.DataBean plus gridId. The
 * nested DepartureVicesBean mirrors the class of that name inside DepartureAgedInfoBean.DataBean,
 * but the two are distinct types, so loaded entries must be copied into new objects of this class
 * rather than reused.
 */
package com.mf.yunniu.grid.bean.grid.departure;

import java.util.List;

public class AddDepartureAgedBean {
    private String beforeDeparturePost;
    /**
     * Stored by reference as passed; its elements must be this file's DepartureVicesBean, not
     * DepartureAgedInfoBean.DataBean.DepartureVicesBean.
     */
    private List<DepartureVicesBean> departureVices;
    private int gridId;
    private String id;
    private String idNumber;
    /**
     * monthMoney and totalPostTime are Strings, so no numeric parsing or range check happens here.
     */
    private String monthMoney;
    private String phone;
    private String postAddress;
    private String postSituation;
    private String remark;
    /**
     * Boxed Integer, so it can be left null, while gridId is a primitive that stays 0 when unset.
     */
    private Integer residentId;
    private String residentName;
    private String subsideLevel;
    private String totalPostTime;

    public void setBeforeDeparturePost(String beforeDeparturePost) {
        this.beforeDeparturePost = beforeDeparturePost;
    }

    public void setDepartureVices(List<DepartureVicesBean> departureVices) {
        this.departureVices = departureVices;
    }

    public void setGridId(int gridId) {
        this.gridId = gridId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setMonthMoney(String monthMoney) {
        this.monthMoney = monthMoney;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    public void setPostSituation(String postSituation) {
        this.postSituation = postSituation;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResidentId(Integer residentId) {
        this.residentId = residentId;
    }

    public void setResidentName(String residentName) {
        this.residentName = residentName;
    }

    public void setSubsideLevel(String subsideLevel) {
        this.subsideLevel = subsideLevel;
    }

    public void setTotalPostTime(String totalPostTime) {
        this.totalPostTime = totalPostTime;
    }

    /**
     * One entry of the departureVices list; all seven fields are write-only through setters.
     */
    public static class DepartureVicesBean {
        private String endTime;
        /**
         * Boxed Integer, so an entry built without an id keeps null here rather than 0.
         */
        private Integer id;
        private String post;
        private String postAddress;
        private String remark;
        /**
         * startTime and endTime are unchecked Strings, so nothing enforces a format or that start
         * precedes end.
         */
        private String startTime;
        private String witness;

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setPostAddress(String postAddress) {
            this.postAddress = postAddress;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setWitness(String witness) {
            this.witness = witness;
        }
    }
}
