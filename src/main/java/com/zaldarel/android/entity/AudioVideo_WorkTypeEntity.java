package com.zaldarel.android.entity;

import java.util.List;

public class AudioVideo_WorkTypeEntity {
    private List<AudioVideo_WorkTypeEntity.DataBean> data;

    public List<AudioVideo_WorkTypeEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<AudioVideo_WorkTypeEntity.DataBean.ChildrenBean> children;
        private String classifyName;
        private int commentsClassifyId;
        private boolean ispress;

        public List<AudioVideo_WorkTypeEntity.DataBean.ChildrenBean> getChildren() {
            return children;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public int getCommentsClassifyId() {
            return commentsClassifyId;
        }

        public boolean isIspress() {
            return ispress;
        }

        public void setIspress(boolean ispress) {
            this.ispress = ispress;
        }

        public static class ChildrenBean {
            private String classifyName;
            private int commentsClassifyId;
            private boolean ispress;

            public String getClassifyName() {
                return classifyName;
            }

            public int getCommentsClassifyId() {
                return commentsClassifyId;
            }

            public boolean isIspress() {
                return ispress;
            }

            public void setIspress(boolean ispress) {
                this.ispress = ispress;
            }
        }
    }
}
