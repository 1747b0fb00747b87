package com.zaldarel.android.entity;

public class SigninActivityDetailEntity {
    private SigninActivityDetailEntity.DataBean data;

    public SigninActivityDetailEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String remark;
        private boolean signIn;
        private String state;
        private String title;

        public String getRemark() {
            return remark;
        }

        public boolean isSignIn() {
            return signIn;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }
    }
}
