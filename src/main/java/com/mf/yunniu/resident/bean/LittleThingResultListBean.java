/*
 * Models a paged list response in which the top level carries a DataBean, and that DataBean holds
 * a total count and one page of RowsBean records. Each @JSONField ties a Java field to its JSON
 * key by name, so the binding survives renaming the Java field as long as the annotation's name
 * stays the same. Data flows one way: fastjson builds the nested objects from the response, and
 * callers read them back through the getters. No method computes or checks anything, and boxed
 * Integer fields stay null when their key is absent.
 */
package com.mf.yunniu.resident.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class LittleThingResultListBean extends BaseResponse {

    /**
     * Null when the response has no data object, so a chain such as getData().getRows() needs a
     * null check at each step.
     */
    @JSONField(name = "data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one page of results. Total and rows come from separate keys and nothing here ties them
     * together, so rows.size() need not equal total; for example, total 23 with 10 rows passes
     * through unchanged.
     */
    public static class DataBean {
        /**
         * Integer rather than int, so an absent total is null, and unboxing it into an int without
         * a check throws NullPointerException.
         */
        @JSONField(name = "total")
        private Integer total;
        /**
         * May be null or empty, and the two cases differ, so a loop over getRows() must guard
         * against null.
         */
        @JSONField(name = "rows")
        private List<RowsBean> rows;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself rather than a copy, so callers that sort or filter it
         * change what this bean holds.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One record in the page. Fastjson leaves any field whose key is absent at null, so every
         * field here is effectively optional.
         */
        public static class RowsBean {
            /**
             * Boxed, so comparing two ids with == compares references. Use equals() instead,
             * because Integer caching makes == happen to work only for values from -128 to 127.
             */
            @JSONField(name = "projId")
            private Integer projId;
            @JSONField(name = "littleId")
            private Integer littleId;
            @JSONField(name = "name")
            private String name;
            @JSONField(name = "content")
            private String content;
            @JSONField(name = "position")
            private String position;
            @JSONField(name = "agency")
            private String agency;
            /**
             * Boxed like the other amounts, so arithmetic such as budget - projSpending unboxes
             * both values and throws if either is null.
             */
            @JSONField(name = "budget")
            private Integer budget;
            @JSONField(name = "effect")
            private String effect;
            /**
             * Stored as one string; nothing here splits or parses it, and the same holds for
             * closingImages, publicityImages and evalImages. Any structure inside is for callers
             * to decode.
             */
            @JSONField(name = "confirmImages")
            private String confirmImages;
            /**
             * Status values are kept as raw Integers with no constants or enum attached, so
             * callers compare against numbers themselves. The same applies to closingStatus and
             * streetAuditStatus, and a null must be handled before unboxing.
             */
            @JSONField(name = "publicityStatus")
            private Integer publicityStatus;
            /**
             * Kept as text rather than a number or date, so no unit or format is enforced.
             */
            @JSONField(name = "constructionLimit")
            private String constructionLimit;
            @JSONField(name = "constructionAgency")
            private String constructionAgency;
            @JSONField(name = "closingStatus")
            private Integer closingStatus;
            @JSONField(name = "projScale")
            private String projScale;
            /**
             * Another boxed amount, read independently of budget; nothing checks one against the
             * other.
             */
            @JSONField(name = "projSpending")
            private Integer projSpending;
            @JSONField(name = "benefitFamily")
            private Integer benefitFamily;
            @JSONField(name = "closingImages")
            private String closingImages;
            @JSONField(name = "streetAuditStatus")
            private Integer streetAuditStatus;
            /**
             * Object-typed, so fastjson stores whatever the JSON holds: a String for text, a
             * JSONObject for an object or a JSONArray for an array. Callers must test with
             * instanceof before casting.
             */
            @JSONField(name = "streetReason")
            private Object streetReason;
            /**
             * goodNum, normalNum and badNum are separate counts, and any total or share is left to
             * callers. For example, 6, 3 and 1 sum to 10 and give 60% good, and each count may be
             * null.
             */
            @JSONField(name = "goodNum")
            private Integer goodNum;
            @JSONField(name = "normalNum")
            private Integer normalNum;
            @JSONField(name = "badNum")
            private Integer badNum;
            /**
             * evalStart and evalEnd are plain strings, and no ordering between them is checked, so
             * an end earlier than the start passes through.
             */
            @JSONField(name = "evalStart")
            private String evalStart;
            @JSONField(name = "evalEnd")
            private String evalEnd;
            /**
             * Untyped like streetReason, even though the name suggests a count, so it cannot be
             * used in arithmetic without a type check and conversion.
             */
            @JSONField(name = "evalNum")
            private Object evalNum;
            @JSONField(name = "remark")
            private String remark;
            /**
             * Raw string, neither parsed nor converted to any time zone.
             */
            @JSONField(name = "createTime")
            private String createTime;
            @JSONField(name = "deptId")
            private Integer deptId;
            @JSONField(name = "publicityImages")
            private String publicityImages;
            @JSONField(name = "evalImages")
            private String evalImages;
            /**
             * Nothing here sorts rows by this value; rows keep the order in which they were read.
             */
            @JSONField(name = "sort")
            private Integer sort;
            @JSONField(name = "evalStatus")
            private Object evalStatus;
            /**
             * dept, thing and deptIds are untyped like streetReason, so a nested object arrives as
             * a generic JSONObject map rather than a typed bean, and reading it needs key lookups
             * by hand.
             */
            @JSONField(name = "dept")
            private Object dept;
            @JSONField(name = "thing")
            private Object thing;
            @JSONField(name = "deptIds")
            private Object deptIds;

            public Integer getProjId() {
                return projId;
            }

            public void setProjId(Integer projId) {
                this.projId = projId;
            }

            public Integer getLittleId() {
                return littleId;
            }

            public void setLittleId(Integer littleId) {
                this.littleId = littleId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getAgency() {
                return agency;
            }

            public void setAgency(String agency) {
                this.agency = agency;
            }

            public Integer getBudget() {
                return budget;
            }

            public void setBudget(Integer budget) {
                this.budget = budget;
            }

            public String getEffect() {
                return effect;
            }

            public void setEffect(String effect) {
                this.effect = effect;
            }

            public String getConfirmImages() {
                return confirmImages;
            }

            public void setConfirmImages(String confirmImages) {
                this.confirmImages = confirmImages;
            }

            public Integer getPublicityStatus() {
                return publicityStatus;
            }

            public void setPublicityStatus(Integer publicityStatus) {
                this.publicityStatus = publicityStatus;
            }

            public String getConstructionLimit() {
                return constructionLimit;
            }

            public void setConstructionLimit(String constructionLimit) {
                this.constructionLimit = constructionLimit;
            }

            public String getConstructionAgency() {
                return constructionAgency;
            }

            public void setConstructionAgency(String constructionAgency) {
                this.constructionAgency = constructionAgency;
            }

            public Integer getClosingStatus() {
                return closingStatus;
            }

            public void setClosingStatus(Integer closingStatus) {
                this.closingStatus = closingStatus;
            }

            public String getProjScale() {
                return projScale;
            }

            public void setProjScale(String projScale) {
                this.projScale = projScale;
            }

            public Integer getProjSpending() {
                return projSpending;
            }

            public void setProjSpending(Integer projSpending) {
                this.projSpending = projSpending;
            }

            public Integer getBenefitFamily() {
                return benefitFamily;
            }

            public void setBenefitFamily(Integer benefitFamily) {
                this.benefitFamily = benefitFamily;
            }

            public String getClosingImages() {
                return closingImages;
            }

            public void setClosingImages(String closingImages) {
                this.closingImages = closingImages;
            }

            public Integer getStreetAuditStatus() {
                return streetAuditStatus;
            }

            public void setStreetAuditStatus(Integer streetAuditStatus) {
                this.streetAuditStatus = streetAuditStatus;
            }

            public Object getStreetReason() {
                return streetReason;
            }

            public void setStreetReason(Object streetReason) {
                this.streetReason = streetReason;
            }

            public Integer getGoodNum() {
                return goodNum;
            }

            public void setGoodNum(Integer goodNum) {
                this.goodNum = goodNum;
            }

            public Integer getNormalNum() {
                return normalNum;
            }

            public void setNormalNum(Integer normalNum) {
                this.normalNum = normalNum;
            }

            public Integer getBadNum() {
                return badNum;
            }

            public void setBadNum(Integer badNum) {
                this.badNum = badNum;
            }

            public String getEvalStart() {
                return evalStart;
            }

            public void setEvalStart(String evalStart) {
                this.evalStart = evalStart;
            }

            public String getEvalEnd() {
                return evalEnd;
            }

            public void setEvalEnd(String evalEnd) {
                this.evalEnd = evalEnd;
            }

            public Object getEvalNum() {
                return evalNum;
            }

            public void setEvalNum(Object evalNum) {
                this.evalNum = evalNum;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Integer getDeptId() {
                return deptId;
            }

            public void setDeptId(Integer deptId) {
                this.deptId = deptId;
            }

            public String getPublicityImages() {
                return publicityImages;
            }

            public void setPublicityImages(String publicityImages) {
                this.publicityImages = publicityImages;
            }

            public String getEvalImages() {
                return evalImages;
            }

            public void setEvalImages(String evalImages) {
                this.evalImages = evalImages;
            }

            public Integer getSort() {
                return sort;
            }

            public void setSort(Integer sort) {
                this.sort = sort;
            }

            public Object getEvalStatus() {
                return evalStatus;
            }

            public void setEvalStatus(Object evalStatus) {
                this.evalStatus = evalStatus;
            }

            public Object getDept() {
                return dept;
            }

            public void setDept(Object dept) {
                this.dept = dept;
            }

            public Object getThing() {
                return thing;
            }

            public void setThing(Object thing) {
                this.thing = thing;
            }

            public Object getDeptIds() {
                return deptIds;
            }

            public void setDeptIds(Object deptIds) {
                this.deptIds = deptIds;
            }
        }
    }
}
