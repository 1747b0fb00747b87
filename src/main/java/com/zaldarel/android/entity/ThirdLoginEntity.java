package com.zaldarel.android.entity;

public class ThirdLoginEntity {
    private String code;
    private int loginType;

    public void setCode(String code) {
        this.code = code;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
