package com.zaldarel.android.entity;

import java.util.List;

public class HotSearchEntity {
    private List<HotSearchEntity.DataBean> data;

    public List<HotSearchEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String detail;

        public String getDetail() {
            return detail;
        }
    }
}
