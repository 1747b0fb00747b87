/*
 * Pairs a course id with a course-ware id in a mutable holder that implements Serializable, so the
 * two ints travel together and can be written out by Java serialization.
 */
package com.zaldarel.android.ui.listener;

import java.io.Serializable;

public class AnswerParamsEvent implements Serializable {
    private int courseId;
    private int courseWareId;

    public AnswerParamsEvent(int courseId, int courseWareId) {
        this.courseId = courseId;
        this.courseWareId = courseWareId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(int courseWareId) {
        this.courseWareId = courseWareId;
    }
}
