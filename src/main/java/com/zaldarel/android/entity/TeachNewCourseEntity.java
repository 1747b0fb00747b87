package com.zaldarel.android.entity;

import java.util.List;

public class TeachNewCourseEntity {
    private TeachNewCourseEntity.DataBean data;

    public TeachNewCourseEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TeachNewCourseEntity.DataBean.ListBean> list;

        public List<TeachNewCourseEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int courseWareId;
            private String courseWareName;
            private String courseWareType;
            private String realName;
            private int startState;
            private long startTimeStamp;
            private int userId;

            public int getCourseWareId() {
                return courseWareId;
            }

            public String getCourseWareName() {
                return courseWareName;
            }

            public String getCourseWareType() {
                return courseWareType;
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

            public int getUserId() {
                return userId;
            }
        }
    }
}
