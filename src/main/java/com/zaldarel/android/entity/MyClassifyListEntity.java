package com.zaldarel.android.entity;

import java.util.List;

public class MyClassifyListEntity {
    private List<MyClassifyListEntity.DataBean> data;

    public List<MyClassifyListEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String classifyName;
        private int courseClassifyId;
        private List<MyClassifyListEntity.DataBean.CourseSubListBean> courseSubList;

        public String getClassifyName() {
            return classifyName;
        }

        public int getCourseClassifyId() {
            return courseClassifyId;
        }

        public List<MyClassifyListEntity.DataBean.CourseSubListBean> getCourseSubList() {
            return courseSubList;
        }

        public static class CourseSubListBean {
            private int courseId;
            private String courseName;
            private int courseWareCount;
            private String cover;
            private String introduce;
            private List<MyClassifyListEntity.DataBean.CourseSubListBean.TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getCourseWareCount() {
                return courseWareCount;
            }

            public String getCover() {
                return cover;
            }

            public String getIntroduce() {
                return introduce;
            }

            public List<MyClassifyListEntity.DataBean.CourseSubListBean.TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean {

            }
        }
    }
}
