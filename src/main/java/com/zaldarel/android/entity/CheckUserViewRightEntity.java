package com.zaldarel.android.entity;

public class CheckUserViewRightEntity {
    private CheckUserViewRightEntity.DataBean data;

    public CheckUserViewRightEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean checkViewRight;
        private int userType;

        public boolean isCheckViewRight() {
            return checkViewRight;
        }

        public int getUserType() {
            return userType;
        }
    }
}
