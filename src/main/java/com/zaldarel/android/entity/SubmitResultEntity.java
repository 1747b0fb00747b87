/*
 * Holds a submit response: a success flag, a message, and a data object describing one stored
 * source item. That item has a checksum, id, resolution, length, name, path and state. Plain
 * getters and setters carry each value, with no checks or conversion in either class.
 */
package com.zaldarel.android.entity;

public class SubmitResultEntity {
    /**
     * Prints only data, so success and message never appear in this text.
     */
    @Override
    public String toString() {
        return "SubmitResultEntity{" +
                "data=" + data +
                '}';
    }

    private DataBean data;
    /**
     * False until setSuccess is called, like message and data, which stay null until set.
     */
    private boolean success;
    private String message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Holds the same fields as UploadEntity's DataBean, plus resolution and sourceLength.
     */
    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "checksum='" + checksum + '\'' +
                    ", commonSourceId=" + commonSourceId +
                    ", resolution='" + resolution + '\'' +
                    ", sourceLength=" + sourceLength +
                    ", sourceName='" + sourceName + '\'' +
                    ", sourcePath='" + sourcePath + '\'' +
                    ", state=" + state +
                    '}';
        }

        private String checksum;
        private int commonSourceId;
        /**
         * Kept as raw text, with no format check.
         */
        private String resolution;
        /**
         * An int, so a length above 2147483647 cannot be held.
         */
        private int sourceLength;
        private String sourceName;
        private String sourcePath;
        /**
         * A raw int, with no meaning attached in this class.
         */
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

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public int getSourceLength() {
            return sourceLength;
        }

        public void setSourceLength(int sourceLength) {
            this.sourceLength = sourceLength;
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
