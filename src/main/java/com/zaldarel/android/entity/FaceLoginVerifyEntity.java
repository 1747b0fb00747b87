package com.zaldarel.android.entity;

import java.util.List;

public class FaceLoginVerifyEntity {
    private FaceLoginVerifyEntity.DataBean data;

    public FaceLoginVerifyEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FaceLoginVerifyEntity.DataBean.SchoolListBean> schoolList;

        public List<FaceLoginVerifyEntity.DataBean.SchoolListBean> getSchoolList() {
            return schoolList;
        }

        public static class SchoolListBean {
            private String cover;
            private long createTimeStamp;
            private String headPortrait;
            private String introduce;
            private String logo;
            private String schoolName;
            private String secondLevelDomain;

            public String getCover() {
                return cover;
            }

            public long getCreateTimeStamp() {
                return createTimeStamp;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getLogo() {
                return logo;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public String getSecondLevelDomain() {
                return secondLevelDomain;
            }
        }
    }
}
