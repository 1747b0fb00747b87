package com.zaldarel.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherByRelationEntity implements Serializable {
    private ArrayList<TeacherByRelationEntity.DataBean> data;

    public ArrayList<TeacherByRelationEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String headPortrait;
        private String realName;
        private int userId;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getRealName() {
            return realName;
        }

        public int getUserId() {
            return userId;
        }
    }
}
