/*
 * Models the detail reply for one visit record: the common response plus a data object holding the
 * resident's particulars, petition facts, three contact persons (lawyer, leader, responsible) and
 * a list of further interest entries. Nothing in DataDTO is set from Java code here, only read
 * through getters, so its fields hold whatever was filled in when the object was built. A field
 * never filled stays null, or 0 for residentId.
 */
package com.mf.yunniu.grid.bean.grid.visits;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class VisitsDetailBean extends BaseResponse {
    /**
     * Null until filled in; getData() returns the field as is, so callers must check it before
     * reading any DataDTO value.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Implements Serializable so a whole record can be written out with Java serialization. Every
     * object it reaches must be serializable as well: VisitsInterestListDTO implements it, and the
     * list instance held must support it too.
     */
    public static class DataDTO implements Serializable {
        private String birthday;
        private String currentSituation;
        private String extremeBehavior;
        private String id;
        private String idNumber;
        private String lawyerName;
        private String lawyerPhone;
        private String lawyerPosition;
        private String leaderName;
        private String leaderPhone;
        private String leaderPosition;
        private String liveAddress;
        private String mainRequirements;
        /**
         * Kept as a String and returned as received, so any counting or comparison needs parsing
         * first and must cope with null.
         */
        private String petitionCount;
        private String petitionQuestions;
        private String petitionType;
        private String phone;
        private String previousName;
        private String remark;
        /**
         * The only primitive here: an absent value reads as 0, not null, so a real 0 cannot be
         * told apart from a missing one.
         */
        private int residentId;
        private String residentName;
        private String responsibleName;
        private String responsiblePhone;
        private String responsiblePosition;
        private String sex;
        private List<VisitsInterestListDTO> visitsInterestList;

        public String getBirthday() {
            return birthday;
        }

        public String getCurrentSituation() {
            return currentSituation;
        }

        public String getExtremeBehavior() {
            return extremeBehavior;
        }

        public String getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public String getLawyerPhone() {
            return lawyerPhone;
        }

        public String getLawyerPosition() {
            return lawyerPosition;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public String getLeaderPhone() {
            return leaderPhone;
        }

        public String getLeaderPosition() {
            return leaderPosition;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public String getMainRequirements() {
            return mainRequirements;
        }

        public String getPetitionCount() {
            return petitionCount;
        }

        public String getPetitionQuestions() {
            return petitionQuestions;
        }

        public String getPetitionType() {
            return petitionType;
        }

        public String getPhone() {
            return phone;
        }

        public String getPreviousName() {
            return previousName;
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

        public String getResponsibleName() {
            return responsibleName;
        }

        public String getResponsiblePhone() {
            return responsiblePhone;
        }

        public String getResponsiblePosition() {
            return responsiblePosition;
        }

        public String getSex() {
            return sex;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * object; null when the reply had no list.
         */
        public List<VisitsInterestListDTO> getVisitsInterestList() {
            return visitsInterestList;
        }

        /**
         * Unlike DataDTO, entries have setters, so code can change an entry in place after reading
         * it.
         */
        public static class VisitsInterestListDTO implements Serializable {
            private String address;
            private String id;
            private String name;
            private String phone;
            private String position;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }
        }
    }
}
