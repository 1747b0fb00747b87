package com.zaldarel.android.entity;

public class LoginEntity {
    private LoginEntity.DataBean data;

    public LoginEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
