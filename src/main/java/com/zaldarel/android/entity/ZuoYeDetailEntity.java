package com.zaldarel.android.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class ZuoYeDetailEntity implements Parcelable {
    private ZuoYeDetailEntity.DataBean data;

    public ZuoYeDetailEntity.DataBean getData() {
        return data;
    }

    public static final Creator<ZuoYeDetailEntity> CREATOR = new Creator<ZuoYeDetailEntity>() {
        @Override
        public ZuoYeDetailEntity createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ZuoYeDetailEntity.class);
        }
    
        @Override
        public ZuoYeDetailEntity[] newArray(int size) {
            return new ZuoYeDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static class DataBean {
        private ZuoYeDetailEntity.DataBean.ExamInfoBean examInfo;
        private ZuoYeDetailEntity.DataBean.ExamUserBean examUser;

        public ZuoYeDetailEntity.DataBean.ExamInfoBean getExamInfo() {
            return examInfo;
        }

        public ZuoYeDetailEntity.DataBean.ExamUserBean getExamUser() {
            return examUser;
        }

        public static class ExamInfoBean {
            private String detail;
            private int examId;
            private List<com.zaldarel.android.entity.HomeworkFilesEntity> fileList;
            private long gmtStart;
            private List<com.zaldarel.android.entity.HomeworkImgEntity> imageList;
            private String teacherNickName;
            private String teacherRealName;
            private String title;

            public String getDetail() {
                return detail;
            }

            public int getExamId() {
                return examId;
            }

            public List<com.zaldarel.android.entity.HomeworkFilesEntity> getFileList() {
                return fileList;
            }

            public long getGmtStart() {
                return gmtStart;
            }

            public List<com.zaldarel.android.entity.HomeworkImgEntity> getImageList() {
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
        }

        public static class ExamUserBean {
            private String checkRemark;
            private String detail;
            private List<ZuoYeDetailEntity.DataBean.ExamUserBean.FileListBeanX> fileList;
            private List<ZuoYeDetailEntity.DataBean.ExamUserBean.ImageListBean> imageList;

            public String getCheckRemark() {
                return checkRemark;
            }

            public String getDetail() {
                return detail;
            }

            public List<ZuoYeDetailEntity.DataBean.ExamUserBean.FileListBeanX> getFileList() {
                return fileList;
            }

            public List<ZuoYeDetailEntity.DataBean.ExamUserBean.ImageListBean> getImageList() {
                return imageList;
            }

            public static class FileListBeanX {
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
    }
}
