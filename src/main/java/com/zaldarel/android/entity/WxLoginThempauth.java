/*
 * Holds one string, tempAuth, through a getter and setter; it is null until set.
 */
package com.zaldarel.android.entity;

public class WxLoginThempauth {

    private String tempAuth;

    public String getTempAuth() {
        return tempAuth;
    }

    public void setTempAuth(String tempAuth) {
        this.tempAuth = tempAuth;
    }
}
