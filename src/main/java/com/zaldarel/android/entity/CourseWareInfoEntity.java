package com.zaldarel.android.entity;

import java.io.Serializable;
import java.util.List;

public class CourseWareInfoEntity implements Serializable {
    private CourseWareInfoEntity.DataBean data;

    public CourseWareInfoEntity.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String allowBackView;
        private int answerTeacherId;
        private String answerTeacherName;
        private int attachmentCount;
        private String camPlay;
        private String cameraSourceUrl;
        private String campub;
        private int commonSourceId;
        private int courseId;
        private int courseWareId;
        private String courseWareName;
        private String courseWareType;
        private String cover;
        private String detail;
        private String docPlay;
        private String docpub;
        private String downloadUrl;
        private boolean favorite;
        private String fileName;
        private long gmtCourseEnd;
        private long gmtCourseEndTimeStamp;
        private long gmtCourseStart;
        private long gmtCourseStartTimeStamp;
        private String httpDocPlay;
        private String introduce;
        private int isComment;
        private int isLiveShop;
        private int isOpenAnswer;
        private int isOpenBarrage;
        private int isOpenStudent;
        private int isTranscoding;
        private int liveLength;
        private String liveType;
        private String notice;
        private boolean pay;
        private String picSourceUrl;
        private int playLength;
        private String pptPreviewUrl;
        private boolean praise;
        private int praiseCount;
        private String realName;
        private String remark;
        private String remindState;
        private String rtcPlay;
        private String rtcPub;
        private String rtcType;
        private List<CourseWareInfoEntity.DataBean.SourceListBean> sourceList;
        private String sourceSuffix;
        private String sourceUrl;
        private String studyWarn;
        private long timeStamp;
        private int userId;

        public String getAllowBackView() {
            return allowBackView;
        }

        public int getAnswerTeacherId() {
            return answerTeacherId;
        }

        public String getAnswerTeacherName() {
            return answerTeacherName;
        }

        public int getAttachmentCount() {
            return attachmentCount;
        }

        public String getCamPlay() {
            return camPlay;
        }

        public String getCameraSourceUrl() {
            return cameraSourceUrl;
        }

        public String getCampub() {
            return campub;
        }

        public int getCommonSourceId() {
            return commonSourceId;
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

        public String getDetail() {
            return detail;
        }

        public String getDocPlay() {
            return docPlay;
        }

        public String getDocpub() {
            return docpub;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public String getFileName() {
            return fileName;
        }

        public long getGmtCourseEnd() {
            return gmtCourseEnd;
        }

        public long getGmtCourseEndTimeStamp() {
            return gmtCourseEndTimeStamp;
        }

        public long getGmtCourseStart() {
            return gmtCourseStart;
        }

        public long getGmtCourseStartTimeStamp() {
            return gmtCourseStartTimeStamp;
        }

        public String getHttpDocPlay() {
            return httpDocPlay;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getIsComment() {
            return isComment;
        }

        public int getIsLiveShop() {
            return isLiveShop;
        }

        public int getIsOpenAnswer() {
            return isOpenAnswer;
        }

        public int getIsOpenBarrage() {
            return isOpenBarrage;
        }

        public int getIsOpenStudent() {
            return isOpenStudent;
        }

        public int getIsTranscoding() {
            return isTranscoding;
        }

        public int getLiveLength() {
            return liveLength;
        }

        public String getLiveType() {
            return liveType;
        }

        public String getNotice() {
            return notice;
        }

        public boolean isPay() {
            return pay;
        }

        public String getPicSourceUrl() {
            return picSourceUrl;
        }

        public int getPlayLength() {
            return playLength;
        }

        public String getPptPreviewUrl() {
            return pptPreviewUrl;
        }

        public boolean isPraise() {
            return praise;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getRealName() {
            return realName;
        }

        public String getRemark() {
            return remark;
        }

        public String getRemindState() {
            return remindState;
        }

        public String getRtcPlay() {
            return rtcPlay;
        }

        public String getRtcPub() {
            return rtcPub;
        }

        public String getRtcType() {
            return rtcType;
        }

        public List<CourseWareInfoEntity.DataBean.SourceListBean> getSourceList() {
            return sourceList;
        }

        public String getSourceSuffix() {
            return sourceSuffix;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getStudyWarn() {
            return studyWarn;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public int getUserId() {
            return userId;
        }

        public static class SourceListBean implements Serializable {
            private int commonSourceId;
            private String previewUrl;

            public int getCommonSourceId() {
                return commonSourceId;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }
        }
    }
}
