package com.zaldarel.android.entity;

import java.util.List;

public class AudioVideoWorksEntity {
    private AudioVideoWorksEntity.DataBean data;

    public AudioVideoWorksEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AudioVideoWorksEntity.DataBean.ListBean> list;

        public List<AudioVideoWorksEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int commentsId;
            private String commentsSource;
            private String courseWareId;
            private String detail;
            private boolean isopen;
            private String title;

            public int getCommentsId() {
                return commentsId;
            }

            public String getCommentsSource() {
                return commentsSource;
            }

            public String getCourseWareId() {
                return courseWareId;
            }

            public String getDetail() {
                return detail;
            }

            public boolean isIsopen() {
                return isopen;
            }

            public void setIsopen(boolean isopen) {
                this.isopen = isopen;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
