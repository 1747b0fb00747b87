package com.zaldarel.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseWareAttachListEntity implements Serializable {
    private ArrayList<CourseWareAttachListEntity.DataBean> data;

    public ArrayList<CourseWareAttachListEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String originalSuffix;
        private String sourceName;
        private String sourcePath;

        public String getOriginalSuffix() {
            return originalSuffix;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getSourcePath() {
            return sourcePath;
        }
    }
}
