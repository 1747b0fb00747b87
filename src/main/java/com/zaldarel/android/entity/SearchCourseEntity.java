package com.zaldarel.android.entity;

import java.util.List;

public class SearchCourseEntity {
    private SearchCourseEntity.DataBean data;

    public SearchCourseEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SearchCourseEntity.DataBean.ListBean> list;

        public List<SearchCourseEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private List<com.zaldarel.android.entity.CourseListBean> courseList;

            public List<com.zaldarel.android.entity.CourseListBean> getCourseList() {
                return courseList;
            }
        }
    }
}
