package com.zaldarel.android.entity;

public class LiveGoodsBean {
    private String cover;
    private int deadline;
    private float firstLevelScale;
    private String operationType;
    private int price;
    private int shopId;
    private String shopInfoType;
    private String shopName;
    private String shopType;
    private String standardsPrice;

    public String getCover() {
        return cover;
    }

    public int getDeadline() {
        return deadline;
    }

    public float getFirstLevelScale() {
        return firstLevelScale;
    }

    public String getOperationType() {
        return operationType;
    }

    public int getPrice() {
        return price;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopInfoType() {
        return shopInfoType;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopType() {
        return shopType;
    }

    public String getStandardsPrice() {
        return standardsPrice;
    }
}
