/*
 * Holds a response shaped as a BaseResponse plus a res object whose vertical list carries one
 * VerticalBean per image entry; Lombok's @Data generates the accessors, equals, hashCode and
 * toString for all three classes.
 */
package com.mf.yunniu.grid.bean;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WallPaperResponse extends BaseResponse {


    private ResBean res;

    @Data
    public static class ResBean {
        private List<VerticalBean> vertical;

        @Data
        public static class VerticalBean {
            private String preview;
            private String thumb;
            private String img;
            private int views;
            private String rule;
            private int ncos;
            private int rank;
            private String source_type;
            private String wp;
            private boolean xr;
            private boolean cr;
            private int favs;
            private double atime;
            private String id;
            private String store;
            private String desc;
            private List<String> cid;
            private List<?> tag;
            private List<?> url;

            // Written out so that builds without Lombok's processor still have the getter the
            // adapter reads; Lombok leaves an existing method as it is.
            public String getImg() {
                return img;
            }
        }
    }
}
