package com.zaldarel.android.entity;

import java.util.List;

public class IM_TopGroupListEntity {
    private IM_TopGroupListEntity.DataBean data;

    public IM_TopGroupListEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Integer> groupTop;
        private List<String> userTop;

        public List<Integer> getGroupTop() {
            return groupTop;
        }

        public List<String> getUserTop() {
            return userTop;
        }
    }
}
