/*
 * Maps a page of the social list: data holds total and rows, each row an entry with author name
 * and avatar, text, media URL, publish time, like count and the accounts that liked it.
 */
package com.mf.yunniu.resident.bean.social;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class SocialListBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String accountName;
            private String avatar;
            private String content;
            private int id;
            /**
             * likeNumber comes as text, not a number, and is separate from the size of
             * socialCircleLikeList.
             */
            private String likeNumber;
            private String mediumUrl;
            private String publishTime;
            /**
             * Inside RowsBean the simple name SocialCircleLikeBean resolves to the nested class
             * below, the one with accountName, not to DataBean's empty class of the same name.
             */
            private List<SocialCircleLikeBean> socialCircleLikeList;

            public String getAccountName() {
                return accountName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public String getLikeNumber() {
                return likeNumber;
            }

            public String getMediumUrl() {
                return mediumUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public List<SocialCircleLikeBean> getSocialCircleLikeList() {
                return socialCircleLikeList;
            }

            /**
             * Each like carries only the liker's accountName.
             */
            public static class SocialCircleLikeBean {
                private String accountName;

                public String getAccountName() {
                    return accountName;
                }
            }
        }

        public static class SocialCircleLikeBean {
        }
    }
}
