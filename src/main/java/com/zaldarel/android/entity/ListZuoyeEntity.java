package com.zaldarel.android.entity;

import java.io.Serializable;
import java.util.List;

public class ListZuoyeEntity implements Serializable {
    private ListZuoyeEntity.DataBean data;

    public ListZuoyeEntity.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListZuoyeEntity.DataBean.ListBean> list;

        public List<ListZuoyeEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int examId;
            private long gmtEnd;
            private long gmtStart;
            private boolean hasAttachment;
            private String state;
            private String teacherNickName;
            private String teacherRealName;
            private String title;

            public int getExamId() {
                return examId;
            }

            public void setExamId(int examId) {
                this.examId = examId;
            }

            public long getGmtEnd() {
                return gmtEnd;
            }

            public long getGmtStart() {
                return gmtStart;
            }

            public boolean isHasAttachment() {
                return hasAttachment;
            }

            public String getState() {
                return state;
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

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
