package com.zaldarel.android.entity;

public class GenerateUserTokenEntity {
    private GenerateUserTokenEntity.DataBean data;

    public GenerateUserTokenEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
