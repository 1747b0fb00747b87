package com.zaldarel.android.entity;

public class WXLoginEntity {
    private WXLoginEntity.DataBean data;

    public WXLoginEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String url;

        public String getToken() {
            return token;
        }

        public String getUrl() {
            return url;
        }
    }
}
