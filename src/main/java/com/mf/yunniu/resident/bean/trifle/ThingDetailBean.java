/*
 * Maps the detail reply for one project item: its name, content, place, agencies, scale, budget
 * and spending, the families it benefits, its effect, an evaluation window with tallies, and image
 * fields for publicity, confirmation and evaluation. Getters only, values as the reply gave them.
 */
package com.mf.yunniu.resident.bean.trifle;

import com.mf.yunniu.common.network.BaseResponse;

public class ThingDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String agency;
        /**
         * badNum, goodNum and normalNum are ints, so a missing tally reads 0 and cannot be told
         * from a real zero.
         */
        private int badNum;
        private String benefitFamily;
        /**
         * budget and projSpending are text; sums or comparisons need a parse first.
         */
        private String budget;
        /**
         * Each image field is one string; this class does not split it into several addresses.
         */
        private String confirmImages;
        private String constructionAgency;
        private String constructionLimit;
        private String content;
        private String effect;
        private String evalEnd;
        private String evalImages;
        /**
         * evalNum is text, unlike the three int tallies, and nothing here checks it against their
         * sum.
         */
        private String evalNum;
        /**
         * evalStart and evalEnd stay raw text with no date format applied.
         */
        private String evalStart;
        private int goodNum;
        private String name;
        private int normalNum;
        private String position;
        private String projScale;
        private String projSpending;
        private String publicityImages;
        private String remark;

        public String getAgency() {
            return agency;
        }

        public int getBadNum() {
            return badNum;
        }

        public String getBenefitFamily() {
            return benefitFamily;
        }

        public String getBudget() {
            return budget;
        }

        public String getConfirmImages() {
            return confirmImages;
        }

        public String getConstructionAgency() {
            return constructionAgency;
        }

        public String getConstructionLimit() {
            return constructionLimit;
        }

        public String getContent() {
            return content;
        }

        public String getEffect() {
            return effect;
        }

        public String getEvalEnd() {
            return evalEnd;
        }

        public String getEvalImages() {
            return evalImages;
        }

        public String getEvalNum() {
            return evalNum;
        }

        public String getEvalStart() {
            return evalStart;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public String getName() {
            return name;
        }

        public int getNormalNum() {
            return normalNum;
        }

        public String getPosition() {
            return position;
        }

        public String getProjScale() {
            return projScale;
        }

        public String getProjSpending() {
            return projSpending;
        }

        public String getPublicityImages() {
            return publicityImages;
        }

        public String getRemark() {
            return remark;
        }
    }
}
