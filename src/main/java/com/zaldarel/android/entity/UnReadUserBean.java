package com.zaldarel.android.entity;

public class UnReadUserBean {
    private String headPortrait;
    private String realName;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getRealName() {
        return realName;
    }
}
