package com.zaldarel.android.entity;

import java.util.List;

public class ExamInfoBean {
    private String detail;
    private List<ExamInfoBean.FileListBean> fileList;
    private long gmtStart;
    private List<ExamInfoBean.ImageListBean> imageList;
    private String teacherNickName;
    private String teacherRealName;
    private String title;

    public String getDetail() {
        return detail;
    }

    public List<ExamInfoBean.FileListBean> getFileList() {
        return fileList;
    }

    public long getGmtStart() {
        return gmtStart;
    }

    public List<ExamInfoBean.ImageListBean> getImageList() {
        return imageList;
    }

    public String getTeacherNickName() {
        return teacherNickName;
    }

    public String getTeacherRealName() {
        return teacherRealName;
    }

    public String getTitle() {
        return title;
    }

    public static class FileListBean {
        private String fileUrl;
        private String sourceName;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getSourceName() {
            return sourceName;
        }
    }

    public static class ImageListBean {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
