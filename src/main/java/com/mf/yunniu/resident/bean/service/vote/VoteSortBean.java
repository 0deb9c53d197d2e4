/*
 * Maps a reply whose data is itself the list of vote options, with no rows or total wrapper.
 */
package com.mf.yunniu.resident.bean.service.vote;

import com.mf.yunniu.common.network.BaseResponse;

import java.util.List;

public class VoteSortBean extends BaseResponse {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private int id;
        private String imgUrl;
        private String name;
        private String serialNumber;
        /**
         * votedCount and serialNumber come as text.
         */
        private String votedCount;
        /**
         * checked is the only field with a setter, so it can be changed after parsing; it starts
         * false unless the reply sets it.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getVotedCount() {
            return votedCount;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
