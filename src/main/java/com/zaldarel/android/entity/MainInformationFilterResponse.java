package com.zaldarel.android.entity;

import java.util.List;

public class MainInformationFilterResponse {
    private List<MainInformationFilterResponse.DataBean> data;

    public List<MainInformationFilterResponse.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<MainInformationFilterResponse.DataBean.ChildrenBean> children;
        private int commonHomepageInfoTypeId;
        private String typeName;

        public List<MainInformationFilterResponse.DataBean.ChildrenBean> getChildren() {
            return children;
        }

        public int getCommonHomepageInfoTypeId() {
            return commonHomepageInfoTypeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public static class ChildrenBean {
            private int commonHomepageInfoTypeId;
            private String typeName;

            public int getCommonHomepageInfoTypeId() {
                return commonHomepageInfoTypeId;
            }

            public String getTypeName() {
                return typeName;
            }
        }
    }
}
