/*
 * Holds a four-level district tree, each level a list named districts. The top level has no name,
 * the two middle levels have a name and children, and the leaf has only a name. The class names
 * lose one X per level, from DistrictsBeanXXX down to DistrictsBean.
 */
package com.mf.yunniu.grid.bean;

import java.util.List;

public class MProvinceBean {
    private List<DistrictsBeanXXX> districts;

    public List<DistrictsBeanXXX> getDistricts() {
        return districts;
    }

    /**
     * The top level carries no name, only the next level's list.
     */
    public static class DistrictsBeanXXX {
        private List<DistrictsBeanXX> districts;

        public List<DistrictsBeanXX> getDistricts() {
            return districts;
        }

        public static class DistrictsBeanXX {
            private List<DistrictsBeanX> districts;
            private String name;

            public List<DistrictsBeanX> getDistricts() {
                return districts;
            }

            public String getName() {
                return name;
            }

            /**
             * Third level: a name plus the leaf list.
             */
            public static class DistrictsBeanX {
                private String name;
                private List<DistrictsBean> districts;

                public String getName() {
                    return name;
                }

                public List<DistrictsBean> getDistricts() {
                    return districts;
                }

                /**
                 * Leaf level: only a name, with no further districts.
                 */
                public static class DistrictsBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
