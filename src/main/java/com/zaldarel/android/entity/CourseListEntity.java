package com.zaldarel.android.entity;

import java.util.List;

public class CourseListEntity {
    private CourseListEntity.DataBean data;

    public CourseListEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CourseListEntity.DataBean.ListBean> list;
        private int total;

        public List<CourseListEntity.DataBean.ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {
            private int courseId;
            private String courseName;
            private String courseType;
            private int coursewareCount;
            private String cover;
            private String introduce;
            private int popularityCount;
            private int price;
            private List<CourseListEntity.DataBean.ListBean.TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCourseType() {
                return courseType;
            }

            public int getCoursewareCount() {
                return coursewareCount;
            }

            public String getCover() {
                return cover;
            }

            public String getIntroduce() {
                return introduce;
            }

            public int getPopularityCount() {
                return popularityCount;
            }

            public int getPrice() {
                return price;
            }

            public List<CourseListEntity.DataBean.ListBean.TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean {
                private String headPortrait;

                public String getHeadPortrait() {
                    return headPortrait;
                }
            }
        }
    }
}
