/*
 * Describes a paged list of residents as a response. data holds a total count and rows, and each
 * row is one resident with personal, contact and flag strings plus a nested house of building,
 * unit and room. Every nested level implements Serializable, so a row, house included, can be
 * written with Java serialization. No level has setters, so values reach the fields only from
 * outside these classes.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ResidentBean extends BaseResponse implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * total is stored on its own and is not derived from rows; it reads 0 when absent.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean implements Serializable {
            private String avatar;
            private String createTime;
            private String education;
            private String focusPerson;
            /**
             * house is a nested object and may be null; code reading building, unit or room must
             * check it first.
             */
            private HouseBean house;
            private String idNumber;
            private String liveAddress;
            private String name;
            private String partyMember;
            private String phone;
            /**
             * residentId is a boxed Integer, so it can be null when absent; unboxing it into an
             * int then throws NullPointerException.
             */
            private Integer residentId;
            private String sex;

            public String getAvatar() {
                return avatar;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getEducation() {
                return education;
            }

            public String getFocusPerson() {
                return focusPerson;
            }

            public HouseBean getHouse() {
                return house;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public String getLiveAddress() {
                return liveAddress;
            }

            public String getName() {
                return name;
            }

            public String getPartyMember() {
                return partyMember;
            }

            public String getPhone() {
                return phone;
            }

            public Integer getResidentId() {
                return residentId;
            }

            public String getSex() {
                return sex;
            }

            /**
             * HouseBean must stay Serializable, because serializing a RowsBean also writes its
             * house field.
             */
            public static class HouseBean implements Serializable {
                private String buildingName;
                private String room;
                private String unit;

                public String getBuildingName() {
                    return buildingName;
                }

                public String getRoom() {
                    return room;
                }

                public String getUnit() {
                    return unit;
                }
            }
        }
    }
}
