/*
 * Maps the reply for one vote: its name, time window, colours and background image for the page,
 * and its counts. Getters only, so every value is as the reply gave it.
 */
package com.mf.yunniu.resident.bean.service.vote;

import com.mf.yunniu.common.network.BaseResponse;

public class VoteDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String endTime;
        private String beginTime;
        private String backgroundImg;
        private String name;
        /**
         * voteLimit is the one numeric limit here; an absent value reads 0, which callers cannot
         * tell from a real zero.
         */
        private int voteLimit;
        /**
         * The counts (voteCount, joinVoteCount, totalVotedCount, totalAccessCount) are kept as
         * text, so any arithmetic on them needs a parse first, and a missing one reads null.
         */
        private String voteCount;
        private int id;
        /**
         * The colour fields are plain strings; nothing here checks their form.
         */
        private String backgroundColor;
        private String fixedTextColor;
        private String activityTextColor;
        private String buttonColor;
        private String joinVoteCount;
        private String totalVotedCount;
        private String totalAccessCount;

        public String getEndTime() {
            return endTime;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public String getName() {
            return name;
        }

        public int getVoteLimit() {
            return voteLimit;
        }

        public String getVoteCount() {
            return voteCount;
        }

        public int getId() {
            return id;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getFixedTextColor() {
            return fixedTextColor;
        }

        public String getActivityTextColor() {
            return activityTextColor;
        }

        public String getButtonColor() {
            return buttonColor;
        }

        public String getJoinVoteCount() {
            return joinVoteCount;
        }

        public String getTotalVotedCount() {
            return totalVotedCount;
        }

        public String getTotalAccessCount() {
            return totalAccessCount;
        }
    }
}
