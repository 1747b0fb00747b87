package com.zaldarel.android.entity;

import java.util.List;

public class AllCourseSelectionListEntity {
    private AllCourseSelectionListEntity.DataBean data;

    public AllCourseSelectionListEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AllCourseSelectionListEntity.DataBean.ListBean> list;

        public List<AllCourseSelectionListEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String classifyName;
            private List<AllCourseSelectionListEntity.DataBean.ListBean.CourseListBean> courseList;

            public String getClassifyName() {
                return classifyName;
            }

            public List<AllCourseSelectionListEntity.DataBean.ListBean.CourseListBean> getCourseList() {
                return courseList;
            }

            public static class CourseListBean {
                private int courseId;
                private String courseName;
                private String courseType;
                private String cover;
                private String introduce;
                private int price;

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

                public String getIntroduce() {
                    return introduce;
                }

                public int getPrice() {
                    return price;
                }
            }
        }
    }
}
