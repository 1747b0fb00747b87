package com.zaldarel.android.entity;

public class CourseWareByIdEntity {
    private CourseWareByIdEntity.DataBean data;

    public CourseWareByIdEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String allowBackView;
        private String answerTeacherId;
        private String assistantTeacher;
        private String commonSourceId;
        private int courseDirectoryId;
        private String courseSource;
        private String courseWareName;
        private String courseWareType;
        private String cover;
        private String detail;
        private String fileSize;
        private long gmtCourseEnd;
        private long gmtCourseEndTimeStamp;
        private long gmtCourseStartTimeStamp;
        private long gmtCreateTimeStamp;
        private String introduce;
        private String liveId;
        private String playLength;
        private String price;
        private String viewRight;

        public String getAllowBackView() {
            return allowBackView;
        }

        public String getAnswerTeacherId() {
            return answerTeacherId;
        }

        public String getAssistantTeacher() {
            return assistantTeacher;
        }

        public String getCommonSourceId() {
            return commonSourceId;
        }

        public int getCourseDirectoryId() {
            return courseDirectoryId;
        }

        public String getCourseSource() {
            return courseSource;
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

        public String getDetail() {
            return detail;
        }

        public String getFileSize() {
            return fileSize;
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

        public long getGmtCreateTimeStamp() {
            return gmtCreateTimeStamp;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getPlayLength() {
            return playLength;
        }

        public String getPrice() {
            return price;
        }

        public String getViewRight() {
            return viewRight;
        }
    }
}
