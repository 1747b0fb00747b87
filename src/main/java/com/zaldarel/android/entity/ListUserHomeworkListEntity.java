package com.zaldarel.android.entity;

import java.util.List;

public class ListUserHomeworkListEntity {
    private ListUserHomeworkListEntity.DataBean data;

    public ListUserHomeworkListEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<com.zaldarel.android.entity.HomeworkDetailBean> list;
        private int total;

        public List<com.zaldarel.android.entity.HomeworkDetailBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {
            private long gmtClose;
            private long gmtOpen;
            private int homeworkId;
            private String homeworkName;
            private String state;
            private int userId;

            public long getGmtClose() {
                return gmtClose;
            }

            public long getGmtOpen() {
                return gmtOpen;
            }

            public int getHomeworkId() {
                return homeworkId;
            }

            public String getHomeworkName() {
                return homeworkName;
            }

            public String getState() {
                return state;
            }

            public int getUserId() {
                return userId;
            }
        }
    }
}
