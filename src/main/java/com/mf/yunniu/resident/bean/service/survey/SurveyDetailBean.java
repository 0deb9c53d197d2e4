/*
 * Holds one survey: its name, description, int status and a list of components. Each component has
 * a component name, custom hint, default value, description, int id, more-params String, and
 * readonly and required ints. Everything is read through getters only.
 */
package com.mf.yunniu.resident.bean.service.survey;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class SurveyDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * getComponentList returns this list directly, so its order is whatever was stored.
         */
        private List<ComponentListDTO> componentList;
        private String desc;
        private String name;
        private int status;

        public List<ComponentListDTO> getComponentList() {
            return componentList;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public static class ComponentListDTO {
            private String componentName;
            private String customHint;
            /**
             * defaultValue and moreParams are plain Strings, so any structure inside them must be
             * parsed by the caller.
             */
            private String defaultValue;
            private String describes;
            private int id;
            private String moreParams;
            /**
             * readonly and required are ints, not booleans, so a caller tests them by value; if
             * never filled both read 0.
             */
            private int readonly;
            private int required;
            private String title;

            public String getComponentName() {
                return componentName;
            }

            public String getCustomHint() {
                return customHint;
            }

            public String getDefaultValue() {
                return defaultValue;
            }

            public String getDescribes() {
                return describes;
            }

            public int getId() {
                return id;
            }

            public String getMoreParams() {
                return moreParams;
            }

            public int getReadonly() {
                return readonly;
            }

            public int getRequired() {
                return required;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
