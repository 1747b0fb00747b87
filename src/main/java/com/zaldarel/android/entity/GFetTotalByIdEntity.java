package com.zaldarel.android.entity;

public class GFetTotalByIdEntity {
    private GFetTotalByIdEntity.DataBean data;

    public GFetTotalByIdEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int balance;

        public int getBalance() {
            return balance;
        }
    }
}
