/*
 * Carries a projId and a level as boxed Integers, so either can be null when unset, unlike an int
 * field.
 */
package com.mf.yunniu.resident.bean.trifle;

public class EvaluateBean {
    /*
    * data: { projId: *, level: * }*/
    Integer projId;
    Integer level;

    public Integer getProjId() {
        return projId;
    }

    public void setProjId(Integer projId) {
        this.projId = projId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }
}
