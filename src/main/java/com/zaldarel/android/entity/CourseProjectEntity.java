package com.zaldarel.android.entity;

import java.util.List;

public class CourseProjectEntity {
    private List<CourseProjectEntity.DataBean> data;

    public List<CourseProjectEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int courseId;
        private String courseName;
        private String courseType;
        private int courseWareCount;
        private String cover;
        private String detail;
        private String introduce;

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseType() {
            return courseType;
        }

        public int getCourseWareCount() {
            return courseWareCount;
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
    }
}
