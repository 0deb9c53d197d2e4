/*
 * Holds a response whose data object carries four counts under the keys result, thing, execute and
 * publicProject, each bound by fastjson through its @JSONField name. No value is summed or checked
 * here, and each is a boxed Integer that stays null when its key is absent.
 */
package com.mf.yunniu.resident.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mf.yunniu.common.network.BaseResponse;

public class LittleThingStatisticBean extends BaseResponse {

    @JSONField(name = "data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The getters follow a different order from the fields. This has no effect, because binding
     * matches by name.
     */
    public static class DataBean {
        /**
         * Unbox with care: int n = getResult() throws NullPointerException when the result key was
         * absent.
         */
        @JSONField(name = "result")
        private Integer result;
        @JSONField(name = "thing")
        private Integer thing;
        @JSONField(name = "execute")
        private Integer execute;
        @JSONField(name = "publicProject")
        private Integer publicProject;

        public Integer getResult() {
            return result;
        }

        public void setResult(Integer result) {
            this.result = result;
        }

        public Integer getPublicProject() {
            return publicProject;
        }

        public void setPublicProject(Integer publicProject) {
            this.publicProject = publicProject;
        }

        public Integer getThing() {
            return thing;
        }

        public void setThing(Integer thing) {
            this.thing = thing;
        }

        public Integer getExecute() {
            return execute;
        }

        public void setExecute(Integer execute) {
            this.execute = execute;
        }
    }
}
