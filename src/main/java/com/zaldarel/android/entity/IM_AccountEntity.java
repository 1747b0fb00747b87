package com.zaldarel.android.entity;

/**
 * The IM account the platform gives for the logged-in user.
 */
public class IM_AccountEntity {
    private IM_AccountEntity.DataBean data;

    public IM_AccountEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userName;
        private String password;

        public String getUserName() {
            return userName;
        }

        public String getPassword() {
            return password;
        }
    }
}
