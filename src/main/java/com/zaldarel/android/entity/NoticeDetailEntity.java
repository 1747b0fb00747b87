package com.zaldarel.android.entity;

public class NoticeDetailEntity {
    private NoticeDetailEntity.DataBean data;

    public NoticeDetailEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int businessId;
        private String businessType;
        private int isAnswered;

        public int getBusinessId() {
            return businessId;
        }

        public String getBusinessType() {
            return businessType;
        }

        public int getIsAnswered() {
            return isAnswered;
        }
    }
}
