package com.zaldarel.android.entity;

import java.util.List;

public class StudyRecordEntity {
    private List<StudyRecordEntity.DataBean> data;

    public List<StudyRecordEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String date;
        private List<StudyRecordEntity.DataBean.ListBean> list;

        public String getDate() {
            return date;
        }

        public List<StudyRecordEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String allowBackView;
            private int courseId;
            private long coursePlayLength;
            private int coursePlayRate;
            private int courseWareId;
            private String courseWareName;
            private String courseWareType;
            private long liveLength;
            private int livePlayRate;
            private String studyCount;

            public String getAllowBackView() {
                return allowBackView;
            }

            public int getCourseId() {
                return courseId;
            }

            public long getCoursePlayLength() {
                return coursePlayLength;
            }

            public int getCoursePlayRate() {
                return coursePlayRate;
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

            public long getLiveLength() {
                return liveLength;
            }

            public int getLivePlayRate() {
                return livePlayRate;
            }

            public String getStudyCount() {
                return studyCount;
            }
        }
    }
}
