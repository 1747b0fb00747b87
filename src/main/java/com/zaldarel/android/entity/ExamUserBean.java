package com.zaldarel.android.entity;

import java.io.Serializable;
import java.util.List;

public class ExamUserBean implements Serializable {
    private List<ExamUserBean.CheckFileListBean> checkFileList;
    private List<ExamUserBean.CheckImageListBean> checkImageList;
    private String comment;
    private String detail;
    private int examId;
    private List<ExamUserBean.FileListBean> fileList;
    private List<ExamUserBean.ImageListBean> imageList;

    public List<ExamUserBean.CheckFileListBean> getCheckFileList() {
        return checkFileList;
    }

    public List<ExamUserBean.CheckImageListBean> getCheckImageList() {
        return checkImageList;
    }

    public String getComment() {
        return comment;
    }

    public String getDetail() {
        return detail;
    }

    public int getExamId() {
        return examId;
    }

    public List<ExamUserBean.FileListBean> getFileList() {
        return fileList;
    }

    public List<ExamUserBean.ImageListBean> getImageList() {
        return imageList;
    }

    public static class CheckFileListBean implements Serializable {
        private String fileUrl;
        private String sourceName;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getSourceName() {
            return sourceName;
        }
    }

    public static class CheckImageListBean implements Serializable {
        private String fileSize;
        private String imageId;
        private String imageUrl;
        private String sourceName;

        public String getFileSize() {
            return fileSize;
        }

        public String getImageId() {
            return imageId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSourceName() {
            return sourceName;
        }
    }

    public static class FileListBean implements Serializable {
        private String fileUrl;
        private String sourceName;

        public String getFileUrl() {
            return fileUrl;
        }

        public String getSourceName() {
            return sourceName;
        }
    }

    public static class FileListBeanX implements Serializable {

    }

    public static class ImageListBean implements Serializable {
        private String fileSize;
        private String imageId;
        private String imageUrl;
        private String sourceName;

        public String getFileSize() {
            return fileSize;
        }

        public String getImageId() {
            return imageId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSourceName() {
            return sourceName;
        }
    }
}
