package com.zaldarel.android.entity;

import java.util.List;

public class newCourseWareEntity {
    private newCourseWareEntity.DataBean data;

    public newCourseWareEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<newCourseWareEntity.DataBean.ListBean> list;

        public List<newCourseWareEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String allowBackView;
            private int courseWareId;
            private String courseWareName;
            private String courseWareType;
            private long endTimeStamp;
            private String realName;
            private int startState;
            private long startTimeStamp;

            public String getAllowBackView() {
                return allowBackView;
            }

            public int getCourseWareId() {
                return courseWareId;
            }

            public String getCourseWareName() {
                return courseWareName;
            }

            public String getCourseWareType() {
                return courseWareType;
            }

            public long getEndTimeStamp() {
                return endTimeStamp;
            }

            public String getRealName() {
                return realName;
            }

            public int getStartState() {
                return startState;
            }

            public long getStartTimeStamp() {
                return startTimeStamp;
            }
        }
    }
}
