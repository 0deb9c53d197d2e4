/*
 * Holds a reply that carries an access token and the account's profile: name, phone, department,
 * and a list of grids, each with its own micro grids. The nested static classes mirror the reply
 * level by level. Every field has only a getter, so nothing in the app changes a value once the
 * object is filled.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class BaseBean extends BaseResponse {
    /**
     * Null when the reply has no data object, so callers must check getData() before reaching info
     * or the token.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;
        private String access_token;

        public InfoBean getInfo() {
            return info;
        }

        public String getAccess_token() {
            return access_token;
        }

        public static class InfoBean {
            private String account;
            private String avatar;
            /**
             * ban, deptId and gridmanId are ints, so a value that was never set reads as 0, not
             * null.
             */
            private int ban;
            private DeptBean dept;
            private int deptId;
            /**
             * Null rather than empty when the reply has no grid list.
             */
            private List<GridListBean> gridList;
            private int gridmanId;
            private String name;
            private String phone;

            public String getAccount() {
                return account;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getBan() {
                return ban;
            }

            public DeptBean getDept() {
                return dept;
            }

            public int getDeptId() {
                return deptId;
            }

            public List<GridListBean> getGridList() {
                return gridList;
            }

            public int getGridmanId() {
                return gridmanId;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            /**
             * Carries its own deptId, kept apart from the info's deptId.
             */
            public static class GridListBean {
                private int deptId;
                private int gridId;
                private List<MicroGridListBean> microGridList;
                private String name;

                public int getDeptId() {
                    return deptId;
                }

                public int getGridId() {
                    return gridId;
                }

                public List<MicroGridListBean> getMicroGridList() {
                    return microGridList;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Leaf level of the grid tree: only an id and a name, with no further children.
                 */
                public static class MicroGridListBean {
                    private int gridId;
                    private String name;

                    public int getGridId() {
                        return gridId;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }

            /**
             * Of the department object, only its numeric type is kept.
             */
            public static class DeptBean {
                private int type;

                public int getType() {
                    return type;
                }
            }
        }
    }
}
