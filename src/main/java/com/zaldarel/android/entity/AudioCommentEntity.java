package com.zaldarel.android.entity;

import java.util.List;

public class AudioCommentEntity {
    private AudioCommentEntity.DataBean data;

    public AudioCommentEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<com.zaldarel.android.entity.AudioCommentBean> list;
        private int total;

        public List<com.zaldarel.android.entity.AudioCommentBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
