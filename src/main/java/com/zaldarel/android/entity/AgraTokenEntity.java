package com.zaldarel.android.entity;

public class AgraTokenEntity {
    private AgraTokenEntity.DataBean data;

    public AgraTokenEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
