package com.zaldarel.android.entity;

import java.util.List;

public class MainInformationResponse {
    private MainInformationResponse.DataBean data;

    public MainInformationResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MainInformationResponse.DataBean.ListBean> list;

        public List<MainInformationResponse.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String commonHomepageInfoId;
            private String computerPicPath;
            private long gmtCreate;
            private String title;

            public String getCommonHomepageInfoId() {
                return commonHomepageInfoId;
            }

            public String getComputerPicPath() {
                return computerPicPath;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    public static class PicPath {
        private String sourcePath;

        public String getSourcePath() {
            return sourcePath;
        }
    }
}
