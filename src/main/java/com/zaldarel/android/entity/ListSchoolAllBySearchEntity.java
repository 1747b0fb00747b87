package com.zaldarel.android.entity;

import java.util.List;

public class ListSchoolAllBySearchEntity {
    private ListSchoolAllBySearchEntity.DataBean data;

    public ListSchoolAllBySearchEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<com.zaldarel.android.entity.SchoolDetailBean> list;
        private int total;

        public List<com.zaldarel.android.entity.SchoolDetailBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
