package com.zaldarel.android.entity;

import java.util.List;

public class MyCourseWaresEntity {
    private MyCourseWaresEntity.DataBean data;

    public MyCourseWaresEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyCourseWaresEntity.DataBean.ListBean> list;
        private int total;

        public List<MyCourseWaresEntity.DataBean.ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {
            private int courseWareId;
            private String courseWareName;
            private String cover;

            public int getCourseWareId() {
                return courseWareId;
            }

            public String getCourseWareName() {
                return courseWareName;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
