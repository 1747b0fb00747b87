package com.zaldarel.android.entity;

import java.util.List;

public class HomeClassifyEntity {
    private List<HomeClassifyEntity.DataBean> data;

    public List<HomeClassifyEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String classifyName;
        private int homeworkClassifyId;

        public String getClassifyName() {
            return classifyName;
        }

        public int getHomeworkClassifyId() {
            return homeworkClassifyId;
        }
    }
}
