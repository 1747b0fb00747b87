/*
 * Serializable holder pairing a StudyWarnBean with two ints, a gap count and an index. All three
 * are set by the constructor and can be changed through setters.
 */
package com.zaldarel.android.entity;

import java.io.Serializable;

public class StudyWarnBean2 implements Serializable {
    @Override
    public String toString() {
        return "StudyWarnBean2{" +
                "studyWarnBean=" + studyWarnBean +
                ", GapTimes=" + GapTimes +
                '}';
    }

    /**
     * Serializing needs this to be null or itself Serializable.
     */
    private StudyWarnBean studyWarnBean;
    private int GapTimes;

    public StudyWarnBean2(StudyWarnBean data, int gapTimes, int index) {
        this.studyWarnBean=data;
        this.GapTimes=gapTimes;
        this.Index=index;
    }

    public StudyWarnBean getStudyWarnBean() {
        return studyWarnBean;
    }

    public void setStudyWarnBean(StudyWarnBean studyWarnBean) {
        this.studyWarnBean = studyWarnBean;
    }

    public int getGapTimes() {
        return GapTimes;
    }

    public void setGapTimes(int gapTimes) {
        GapTimes = gapTimes;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    /**
     * Declared after the accessors but set in the constructor like the others; toString leaves it
     * out.
     */
    private int Index;

}
