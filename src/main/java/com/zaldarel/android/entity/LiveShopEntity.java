package com.zaldarel.android.entity;

import java.util.List;

public class LiveShopEntity {
    private List<com.zaldarel.android.entity.LiveGoodsBean> data;
    private boolean success;

    public List<com.zaldarel.android.entity.LiveGoodsBean> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
