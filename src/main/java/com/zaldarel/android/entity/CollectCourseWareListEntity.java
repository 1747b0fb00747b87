package com.zaldarel.android.entity;

import java.util.List;

public class CollectCourseWareListEntity {
    private List<CollectCourseWareListEntity.DataBean> data;

    public List<CollectCourseWareListEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int courseWareId;
        private String courseWareName;
        private String cover;
        private String detail;
        private String introduce;
        private String teacherName;

        public int getCourseWareId() {
            return courseWareId;
        }

        public String getCourseWareName() {
            return courseWareName;
        }

        public String getCover() {
            return cover;
        }

        public String getDetail() {
            return detail;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }
}
