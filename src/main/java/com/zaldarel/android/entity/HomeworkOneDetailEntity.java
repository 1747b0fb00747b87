package com.zaldarel.android.entity;

public class HomeworkOneDetailEntity {
    private com.zaldarel.android.entity.HomeworkDetailBean data;

    public com.zaldarel.android.entity.HomeworkDetailBean getData() {
        return data;
    }
}
