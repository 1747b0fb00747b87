package com.zaldarel.android.entity;

import java.util.List;

public class StudyRankEntity {
    private StudyRankEntity.DataBean data;

    public StudyRankEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<com.zaldarel.android.entity.StudyRankListBean> list;
        private StudyRankEntity.DataBean.UserInfoBean userInfo;

        public List<com.zaldarel.android.entity.StudyRankListBean> getList() {
            return list;
        }

        public StudyRankEntity.DataBean.UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            private String headPortrait;
            private String nickName;
            private int rank;
            private String realName;
            private long studyTimeLength;

            public String getHeadPortrait() {
                return headPortrait;
            }

            public String getNickName() {
                return nickName;
            }

            public int getRank() {
                return rank;
            }

            public String getRealName() {
                return realName;
            }

            public long getStudyTimeLength() {
                return studyTimeLength;
            }
        }
    }
}
