package com.zaldarel.android.entity;

public class CWHoneworkCountEntity {
    private CWHoneworkCountEntity.DataBean data;

    public CWHoneworkCountEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int homeworkCount;

        public int getHomeworkCount() {
            return homeworkCount;
        }
    }
}
