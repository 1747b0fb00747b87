package com.zaldarel.android.entity;

public class HomeWorkEntity {
    private HomeWorkEntity.DataBean data;

    public HomeWorkEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String checksum;
        private String commonSourceId;
        private String resolution;
        private String sourceName;
        private String sourcePath;
        private String state;

        public String getChecksum() {
            return checksum;
        }

        public String getCommonSourceId() {
            return commonSourceId;
        }

        public String getResolution() {
            return resolution;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getSourcePath() {
            return sourcePath;
        }

        public String getState() {
            return state;
        }
    }
}
