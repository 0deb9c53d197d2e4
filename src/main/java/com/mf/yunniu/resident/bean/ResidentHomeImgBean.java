/*
 * Models the home banner reply, where data holds a slide list and each slide carries only an image
 * String.
 */
package com.mf.yunniu.resident.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class ResidentHomeImgBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * slideList stays null until filled, so a caller building a banner from it must guard
         * against null.
         */
        private List<SlideListBean> slideList;

        public List<SlideListBean> getSlideList() {
            return slideList;
        }

        public static class SlideListBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
