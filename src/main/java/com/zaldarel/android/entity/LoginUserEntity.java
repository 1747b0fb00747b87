package com.zaldarel.android.entity;

public class LoginUserEntity {
    private LoginUserEntity.DataBean data;

    public LoginUserEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private int userType;

        public int getUserId() {
            return userId;
        }

        public int getUserType() {
            return userType;
        }
    }
}
