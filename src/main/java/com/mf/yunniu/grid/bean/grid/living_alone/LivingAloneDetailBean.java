/*
 * Holds a single-record response with the same personal fields as AddLivingAloneBean, without
 * gridId and gridIds. The inner record is Serializable so it can be passed on alone, and every
 * field is read-only.
 */
package com.mf.yunniu.grid.bean.grid.living_alone;

import com.mf.yunniu.common.network.BaseResponse;
import java.io.Serializable;

public class LivingAloneDetailBean extends BaseResponse {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape, and any
     * field change alters it.
     */
    public static class DataDTO implements Serializable {
        private String birthday;
        private String id;
        private String idNumber;
        private String liveAddress;
        private String phone;
        private String previousName;
        /**
         * A primitive int, so a response without residentId gives 0 here.
         */
        private int residentId;
        private String residentName;
        private String sex;

        public String getBirthday() {
            return birthday;
        }

        public String getId() {
            return id;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public String getPhone() {
            return phone;
        }

        public String getPreviousName() {
            return previousName;
        }

        public int getResidentId() {
            return residentId;
        }

        public String getResidentName() {
            return residentName;
        }

        public String getSex() {
            return sex;
        }
    }
}
