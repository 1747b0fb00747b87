/*
 * Holds an upload response's data object: the checksum, source id, name, path and state of one
 * stored item, read and written through plain getters and setters.
 */
package com.zaldarel.android.entity;

public class UploadEntity {
    /**
     * Relies on DataBean's toString; a null data prints as data=null.
     */
    @Override
    public String toString() {
        return "UploadEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * Unlike SubmitResultEntity, there is no success flag or message here, and the inner object
     * has no resolution or length.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * String fields are printed in quotes and int fields bare.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "checksum='" + checksum + '\'' +
                    ", commonSourceId=" + commonSourceId +
                    ", sourceName='" + sourceName + '\'' +
                    ", sourcePath='" + sourcePath + '\'' +
                    ", state=" + state +
                    '}';
        }

        private String checksum;
        /**
         * Zero until set, as is state; the string fields stay null.
         */
        private int commonSourceId;
        private String sourceName;
        private String sourcePath;
        private int state;

        public String getChecksum() {
            return checksum;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public int getCommonSourceId() {
            return commonSourceId;
        }

        public void setCommonSourceId(int commonSourceId) {
            this.commonSourceId = commonSourceId;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
