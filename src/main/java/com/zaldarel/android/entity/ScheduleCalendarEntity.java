package com.zaldarel.android.entity;

import java.util.List;

public class ScheduleCalendarEntity {
    private List<ScheduleCalendarEntity.DataBean> data;

    public List<ScheduleCalendarEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int SDay;
        private int SMonth;
        private int SYear;
        private int classCount;
        private long dateTs;

        public int getSDay() {
            return SDay;
        }

        public int getSMonth() {
            return SMonth;
        }

        public int getSYear() {
            return SYear;
        }

        public int getClassCount() {
            return classCount;
        }

        public long getDateTs() {
            return dateTs;
        }
    }
}
