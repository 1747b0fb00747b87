package com.zaldarel.android.entity;

import java.util.List;

public class ScheduleCalendarClassEntity {
    private ScheduleCalendarClassEntity.DataBean data;

    public ScheduleCalendarClassEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ScheduleCalendarClassEntity.DataBean.ListBean> list;

        public List<ScheduleCalendarClassEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String allowBackView;
            private int courseWareId;
            private String courseWareName;
            private String courseWareType;
            private String cover;
            private long endTimeStamp;
            private int livePercentAvg;
            private int percentAvg;
            private int playLength;
            private String realName;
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

            public String getCover() {
                return cover;
            }

            public long getEndTimeStamp() {
                return endTimeStamp;
            }

            public int getLivePercentAvg() {
                return livePercentAvg;
            }

            public int getPercentAvg() {
                return percentAvg;
            }

            public int getPlayLength() {
                return playLength;
            }

            public String getRealName() {
                return realName;
            }

            public long getStartTimeStamp() {
                return startTimeStamp;
            }
        }
    }
}
