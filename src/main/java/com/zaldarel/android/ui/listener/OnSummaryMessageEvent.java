package com.zaldarel.android.ui.listener;

import com.zaldarel.android.entity.CourseWareInfoEntity;

/**
 * Holds a single CourseWareInfoEntity reference without copying it; the constructor sets it, and
 * the getter and setter read or swap that same object.
 */
public class OnSummaryMessageEvent {
    private CourseWareInfoEntity courseWareInfoEntity;

    public OnSummaryMessageEvent(CourseWareInfoEntity courseWareInfoEntity) {
        this.courseWareInfoEntity = courseWareInfoEntity;
    }

    public CourseWareInfoEntity getCourseWareInfoEntity() {
        return courseWareInfoEntity;
    }

    public void setCourseWareInfoEntity(CourseWareInfoEntity courseWareInfoEntity) {
        this.courseWareInfoEntity = courseWareInfoEntity;
    }
}
