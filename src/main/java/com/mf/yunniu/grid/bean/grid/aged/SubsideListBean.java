/*
 * Carries a paged response of resident entries: data holds a DataBean with the current rows and an
 * int total. Each RowsBean bundles a resident's address, levels, situation fields and guardian
 * contact as Strings. The class exposes getters only, so entries are read-only once filled.
 */
package com.mf.yunniu.grid.bean.grid.aged;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SubsideListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * rows is null when absent and total is 0; the class does not keep total equal to
         * rows.size().
         */
        private List<RowsBean> rows;
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Static and Serializable, and every field is a String, Integer or int, so the whole row
         * serializes without the enclosing DataBean.
         */
        public static class RowsBean implements Serializable {
            /**
             * abilityLevel and econnomyDifficultyLevel are plain Strings; no link to the
             * dictionary entries of AbilityLevelBean or EcoDiffLevelBean is made here.
             */
            private String abilityLevel;
            private String address;
            private String careNeed;
            private String changeAddress;
            private String changeType;
            private String econnomyDifficultyLevel;
            private String houseSituation;
            /**
             * id is an Integer, so an entry without one reads as null and unboxing it into an int
             * throws NullPointerException; residentId below is an int and reads as 0 instead.
             */
            private Integer id;
            private String idNumber;
            private String identityType;
            private String personalSituation;
            private String phone;
            private int residentId;
            private String residentName;
            private String wardshipName;
            private String wardshipPhone;
            private String wardshipRelation;

            public String getAbilityLevel() {
                return abilityLevel;
            }

            public String getAddress() {
                return address;
            }

            public String getCareNeed() {
                return careNeed;
            }

            public String getChangeAddress() {
                return changeAddress;
            }

            public String getChangeType() {
                return changeType;
            }

            public String getEconnomyDifficultyLevel() {
                return econnomyDifficultyLevel;
            }

            public String getHouseSituation() {
                return houseSituation;
            }

            public Integer getId() {
                return id;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public String getIdentityType() {
                return identityType;
            }

            public String getPersonalSituation() {
                return personalSituation;
            }

            public String getPhone() {
                return phone;
            }

            public int getResidentId() {
                return residentId;
            }

            public String getResidentName() {
                return residentName;
            }

            public String getWardshipName() {
                return wardshipName;
            }

            public String getWardshipPhone() {
                return wardshipPhone;
            }

            public String getWardshipRelation() {
                return wardshipRelation;
            }
        }
    }
}
