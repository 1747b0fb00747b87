package com.zaldarel.android.ui.listener;

import com.zaldarel.android.entity.CourseWareInfoEntity;

/**
 * Carries one CourseWareInfoEntity reference, stored as given by the constructor and replaceable
 * through the setter, so the receiver sees the same object the sender passed in.
 */
public class OnGetAnswerMessageEvent {
    private CourseWareInfoEntity courseWareInfoEntity;

    public OnGetAnswerMessageEvent(CourseWareInfoEntity courseWareInfoEntity) {
        this.courseWareInfoEntity = courseWareInfoEntity;
    }

    public CourseWareInfoEntity getCourseWareInfoEntity() {
        return courseWareInfoEntity;
    }

    public void setCourseWareInfoEntity(CourseWareInfoEntity courseWareInfoEntity) {
        this.courseWareInfoEntity = courseWareInfoEntity;
    }
}
