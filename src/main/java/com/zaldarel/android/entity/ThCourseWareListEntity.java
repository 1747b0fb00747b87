package com.zaldarel.android.entity;

import java.util.List;

public class ThCourseWareListEntity {
    private ThCourseWareListEntity.DataBean data;

    public ThCourseWareListEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ThCourseWareListEntity.DataBean.ListBean> list;

        public List<ThCourseWareListEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int courseWareCount;
            private List<ThCourseWareListEntity.DataBean.ListBean.CourseWaresBean> courseWares;
            private String directoryName;

            public int getCourseWareCount() {
                return courseWareCount;
            }

            public List<ThCourseWareListEntity.DataBean.ListBean.CourseWaresBean> getCourseWares() {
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
                private boolean isAssistantTeacher;
                private String realName;
                private String sourceSuffix;
                private long timeStamp;
                private int userId;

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

                public boolean isIsAssistantTeacher() {
                    return isAssistantTeacher;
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

                public int getUserId() {
                    return userId;
                }
            }
        }
    }
}
