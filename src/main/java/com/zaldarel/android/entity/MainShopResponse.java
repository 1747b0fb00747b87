package com.zaldarel.android.entity;

import java.util.List;

public class MainShopResponse {
    private MainShopResponse.DataBean data;

    public MainShopResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MainShopResponse.DataBean.ListBean> list;

        public List<MainShopResponse.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String address;
            private String coverList;
            private float price;
            private String shopId;
            private String shopName;

            public String getAddress() {
                return address;
            }

            public String getCoverList() {
                return coverList;
            }

            public float getPrice() {
                return price;
            }

            public String getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }
        }
    }

    public static class coverList {
        private String sourcePath;

        public String getSourcePath() {
            return sourcePath;
        }
    }
}
