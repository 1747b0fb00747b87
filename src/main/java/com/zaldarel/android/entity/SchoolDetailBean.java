package com.zaldarel.android.entity;

import java.io.Serializable;

public class SchoolDetailBean implements Serializable {
    private String cover;
    private long createTimeStamp;
    private String enterpriseIntroduce;
    private long gmtCreate;
    private String headPortrait;
    private boolean https;
    private String introduce;
    private String logo;
    private int schoolId;
    private String schoolName;
    private String secondLevelDomain;
    private String tempAuth;
    private String topLevelDomain;

    public String getCover() {
        return cover;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public String getEnterpriseIntroduce() {
        return enterpriseIntroduce;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public boolean isHttps() {
        return https;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLogo() {
        return logo;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSecondLevelDomain() {
        return secondLevelDomain;
    }

    public String getTempAuth() {
        return tempAuth;
    }

    public String getTopLevelDomain() {
        return topLevelDomain;
    }
}
