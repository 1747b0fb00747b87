package com.zaldarel.android.entity;

public class UserInfoEntity {
    private UserInfoEntity.DataBean data;

    public UserInfoEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double creditAccount;
        private boolean faceRegister;
        private String headPortrait;
        private String loginName;
        private String mobilePhone;
        private String nickname;
        private String qq;
        private String realName;
        private String schoolName;
        private double scoreAccount;
        private String sex;
        private UserInfoEntity.DataBean.UserDetailBean userDetail;
        private String wechat;
        private String weibo;

        public double getCreditAccount() {
            return creditAccount;
        }

        public boolean isFaceRegister() {
            return faceRegister;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getQq() {
            return qq;
        }

        public String getRealName() {
            return realName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public double getScoreAccount() {
            return scoreAccount;
        }

        public String getSex() {
            return sex;
        }

        public UserInfoEntity.DataBean.UserDetailBean getUserDetail() {
            return userDetail;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWeibo() {
            return weibo;
        }

        public static class UserDetailBean {
            private String sign;

            public String getSign() {
                return sign;
            }
        }
    }
}
