package com.zaldarel.android.entity;

import java.util.List;

public class DirectoryListEntity {
    private List<DirectoryListEntity.DataBean> data;

    public List<DirectoryListEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int courseDirectoryId;
        private String directoryName;

        public int getCourseDirectoryId() {
            return courseDirectoryId;
        }

        public String getDirectoryName() {
            return directoryName;
        }
    }
}
