package com.zaldarel.android.entity;

public class MyRecordChatEntity {
    private MyRecordChatEntity.DataBean data;

    public MyRecordChatEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sourceLength;
        private String sourcePath;

        public String getSourceLength() {
            return sourceLength;
        }

        public String getSourcePath() {
            return sourcePath;
        }
    }
}
