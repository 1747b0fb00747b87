package com.zaldarel.android.entity;

import java.util.List;

public class CenterWaresEntity {
    private CenterWaresEntity.DataBean data;

    public CenterWaresEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CenterWaresEntity.DataBean.ListBean> list;

        public List<CenterWaresEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int courseWareCount;
            private List<CenterWaresEntity.DataBean.ListBean.CourseWaresBean> courseWares;
            private String directoryName;

            public int getCourseWareCount() {
                return courseWareCount;
            }

            public List<CenterWaresEntity.DataBean.ListBean.CourseWaresBean> getCourseWares() {
                return courseWares;
            }

            public String getDirectoryName() {
                return directoryName;
            }

            public static class CourseWaresBean {
                private String allowBackView;
                private int courseWareId;
                private String courseWareName;
                private String courseWareType;
                private String cover;
                private long gmtCourseEnd;
                private long gmtCourseEndTimeStamp;
                private long gmtCourseStartTimeStamp;
                private String headPortrait;
                private String introduce;
                private int livePlayRate;
                private int popularityCount;
                private String realName;
                private String sourceSuffix;
                private int studyRate;
                private long timeStamp;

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

                public long getGmtCourseEnd() {
                    return gmtCourseEnd;
                }

                public long getGmtCourseEndTimeStamp() {
                    return gmtCourseEndTimeStamp;
                }

                public long getGmtCourseStartTimeStamp() {
                    return gmtCourseStartTimeStamp;
                }

                public String getHeadPortrait() {
                    return headPortrait;
                }

                public String getIntroduce() {
                    return introduce;
                }

                public int getLivePlayRate() {
                    return livePlayRate;
                }

                public int getPopularityCount() {
                    return popularityCount;
                }

                public String getRealName() {
                    return realName;
                }

                public String getSourceSuffix() {
                    return sourceSuffix;
                }

                public int getStudyRate() {
                    return studyRate;
                }

                public long getTimeStamp() {
                    return timeStamp;
                }
            }
        }
    }
}
