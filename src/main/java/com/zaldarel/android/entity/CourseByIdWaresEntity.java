package com.zaldarel.android.entity;

import java.util.List;

public class CourseByIdWaresEntity {
    private CourseByIdWaresEntity.DataBean data;

    public CourseByIdWaresEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CourseByIdWaresEntity.DataBean.ListBean> list;
        private CourseByIdWaresEntity.DataBean.ResultBean result;

        public List<CourseByIdWaresEntity.DataBean.ListBean> getList() {
            return list;
        }

        public CourseByIdWaresEntity.DataBean.ResultBean getResult() {
            return result;
        }

        public static class ListBean {
            private int courseDirectoryId;
            private int courseWareCount;
            private List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> courseWares;
            private String directoryName;

            public int getCourseDirectoryId() {
                return courseDirectoryId;
            }

            public int getCourseWareCount() {
                return courseWareCount;
            }

            public List<CourseByIdWaresEntity.DataBean.ListBean.CourseWaresBean> getCourseWares() {
                return courseWares;
            }

            public String getDirectoryName() {
                return directoryName;
            }

            public static class CourseWaresBean {
                private String allowBackView;
                private int courseId;
                private int courseWareId;
                private String courseWareName;
                private String courseWareType;
                private String cover;
                private long gmtCourseEnd;
                private long gmtCourseEndTimeStamp;
                private long gmtCourseStartTimeStamp;
                private String headPortrait;
                private String introduce;
                private long liveLength;
                private int livePercentAvg;
                private int liveState;
                private int percentAvg;
                private long playLength;
                private int popularityCount;
                private String price;
                private String realName;
                private String sourceSuffix;
                private long timeStamp;
                private String videoAuditionSet;

                public String getAllowBackView() {
                    return allowBackView;
                }

                public int getCourseId() {
                    return courseId;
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

                public long getLiveLength() {
                    return liveLength;
                }

                public int getLivePercentAvg() {
                    return livePercentAvg;
                }

                public int getLiveState() {
                    return liveState;
                }

                public int getPercentAvg() {
                    return percentAvg;
                }

                public long getPlayLength() {
                    return playLength;
                }

                public int getPopularityCount() {
                    return popularityCount;
                }

                public String getPrice() {
                    return price;
                }

                public String getRealName() {
                    return realName;
                }

                public String getSourceSuffix() {
                    return sourceSuffix;
                }

                public long getTimeStamp() {
                    return timeStamp;
                }

                public String getVideoAuditionSet() {
                    return videoAuditionSet;
                }
            }
        }

        public static class ResultBean {
            private boolean isOrderStudy;

            public boolean isIsOrderStudy() {
                return isOrderStudy;
            }
        }
    }
}
