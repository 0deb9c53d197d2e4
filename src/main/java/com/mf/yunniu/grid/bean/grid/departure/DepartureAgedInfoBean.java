/*
 * Response for one departure record: data is a Serializable DataBean read through getters, and its
 * departureVices list holds nested DepartureVicesBean entries that, unlike the outer fields, also
 * have setters. The nested class implements Serializable too, so the whole DataBean can go through
 * Java serialization provided the concrete List instance can. The outer fields match
 * AddDepartureAgedBean apart from gridId, so an edit payload can be built by copying each field
 * and rebuilding every entry as an AddDepartureAgedBean.DepartureVicesBean.
 */
package com.mf.yunniu.grid.bean.grid.departure;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class DepartureAgedInfoBean extends BaseResponse {
    /**
     * Stays null when the payload has no data object, so check getData() before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String beforeDeparturePost;
        /**
         * May be null when the payload omits it, so iterate only after a null check.
         */
        private List<DepartureVicesBean> departureVices;
        private String id;
        private String idNumber;
        private String monthMoney;
        private String phone;
        private String postAddress;
        private String postSituation;
        private String remark;
        /**
         * Primitive int, so an absent value reads as 0; passing it to
         * AddDepartureAgedBean.setResidentId boxes it, giving 0 there rather than null.
         */
        private int residentId;
        private String residentName;
        private String subsideLevel;
        private String totalPostTime;

        public String getBeforeDeparturePost() {
            return beforeDeparturePost;
        }

        /**
         * Returns the field's own list, so changes made through the entries' setters or to the
         * list itself alter this DataBean.
         */
        public List<DepartureVicesBean> getDepartureVices() {
            return departureVices;
        }

        public String getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getMonthMoney() {
            return monthMoney;
        }

        public String getPhone() {
            return phone;
        }

        public String getPostAddress() {
            return postAddress;
        }

        public String getPostSituation() {
            return postSituation;
        }

        public String getRemark() {
            return remark;
        }

        public int getResidentId() {
            return residentId;
        }

        public String getResidentName() {
            return residentName;
        }

        public String getSubsideLevel() {
            return subsideLevel;
        }

        public String getTotalPostTime() {
            return totalPostTime;
        }

        /**
         * Entry type of departureVices; its setters let callers edit loaded entries in place,
         * which changes the objects held in the DataBean's list.
         */
        public static class DepartureVicesBean implements Serializable {
            private String endTime;
            /**
             * Boxed Integer, so an entry without an id reads as null and must not be unboxed
             * unchecked.
             */
            private Integer id;
            private String post;
            private String postAddress;
            private String remark;
            private String startTime;
            private String witness;

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getPost() {
                return post;
            }

            public void setPost(String post) {
                this.post = post;
            }

            public String getPostAddress() {
                return postAddress;
            }

            public void setPostAddress(String postAddress) {
                this.postAddress = postAddress;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getWitness() {
                return witness;
            }

            public void setWitness(String witness) {
                this.witness = witness;
            }
        }
    }
}
