package com.zaldarel.android.entity;

import java.util.List;

public class WorkSettingEntity {
    private WorkSettingEntity.DataBean data;

    public WorkSettingEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Integer> courseIds;
        private int opusIsNeedClassify;
        private int opusIsNeedDetail;
        private int opusIsOpenStudent;

        public List<Integer> getCourseIds() {
            return courseIds;
        }

        public int getOpusIsNeedClassify() {
            return opusIsNeedClassify;
        }

        public int getOpusIsNeedDetail() {
            return opusIsNeedDetail;
        }

        public int getOpusIsOpenStudent() {
            return opusIsOpenStudent;
        }
    }
}
