package com.zaldarel.android.entity;

public class ListHomeworkClassifytEntity {
    public static class DataBean {
        private String classifyName;

        public String getClassifyName() {
            return classifyName;
        }
    }
}
