/*
 * Carries the resident lookup reply, where data holds an access token next to a list of info
 * entries. Each entry ties the resident to a grid, a community, a department and a house, along
 * with a name, phone and avatar. Because info is a list, one reply can hold several entries, and a
 * caller must choose which entry to use.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class ResidentDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InfoBean> info;
        /**
         * The token field keeps its underscore name as it stands, and like the other Strings it is
         * null until filled.
         */
        private String access_token;

        public List<InfoBean> getInfo() {
            return info;
        }

        public String getAccess_token() {
            return access_token;
        }

        public static class InfoBean {
            /**
             * gridId and residentId are primitive ints and read 0 when unset, while communityId
             * and deptId are Integers and read null.
             */
            private int gridId;
            private CommunityBean community;
            /**
             * house is typed Object, so its shape is not fixed here, and a caller must check its
             * runtime type before casting.
             */
            private Object house;
            private String avatar;
            private Integer communityId;
            private Integer deptId;
            private String name;
            private String phone;
            private int residentId;

            public int getGridId() {
                return gridId;
            }

            public CommunityBean getCommunity() {
                return community;
            }

            public Object getHouse() {
                return house;
            }

            public String getAvatar() {
                return avatar;
            }

            public Integer getCommunityId() {
                return communityId;
            }

            public Integer getDeptId() {
                return deptId;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public int getResidentId() {
                return residentId;
            }

            /**
             * The community is a nested object carrying only a name, separate from the numeric
             * communityId above.
             */
            public static class CommunityBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
