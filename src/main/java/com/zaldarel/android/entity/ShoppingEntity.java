package com.zaldarel.android.entity;

public class ShoppingEntity {
    private ShoppingEntity.DataBean data;

    public ShoppingEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shoppingCart;

        public String getShoppingCart() {
            return shoppingCart;
        }
    }
}
