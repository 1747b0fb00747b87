package com.zaldarel.android.entity;

import java.io.Serializable;
import java.util.List;

public class LoginForSchoolsEntity implements Serializable {
    private List<com.zaldarel.android.entity.SchoolDetailBean> data;
    private String tempAuth;

    public List<com.zaldarel.android.entity.SchoolDetailBean> getData() {
        return data;
    }

    public String getTempAuth() {
        return tempAuth;
    }
}
