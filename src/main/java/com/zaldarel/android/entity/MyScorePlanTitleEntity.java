package com.zaldarel.android.entity;

public class MyScorePlanTitleEntity {
    private MyScorePlanTitleEntity.DataBean data;

    public MyScorePlanTitleEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String scoreName;

        public String getScoreName() {
            return scoreName;
        }
    }
}
