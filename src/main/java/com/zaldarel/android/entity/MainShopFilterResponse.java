package com.zaldarel.android.entity;

import java.util.List;

public class MainShopFilterResponse {
    private List<MainShopFilterResponse.DataBean> data;

    public List<MainShopFilterResponse.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<MainShopFilterResponse.DataBean.ChildrenBean> children;
        private String classifyName;
        private int shopClassifyId;

        public List<MainShopFilterResponse.DataBean.ChildrenBean> getChildren() {
            return children;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public int getShopClassifyId() {
            return shopClassifyId;
        }

        public static class ChildrenBean {
            private String classifyName;
            private int parentClassifyId;

            public String getClassifyName() {
                return classifyName;
            }

            public int getParentClassifyId() {
                return parentClassifyId;
            }
        }
    }
}
