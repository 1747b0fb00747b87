package com.zaldarel.android.entity;

import java.util.List;

public class CourseSelectionListEntity {
    private CourseSelectionListEntity.DataBean data;

    public CourseSelectionListEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CourseSelectionListEntity.DataBean.ListBean> list;
        private int total;

        public List<CourseSelectionListEntity.DataBean.ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {
            private int courseId;
            private String courseName;
            private String courseType;
            private String cover;
            private String mainTeacher;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseType() {
                return courseType;
            }

            public String getCover() {
                return cover;
            }

            public String getMainTeacher() {
                return mainTeacher;
            }
        }
    }
}
