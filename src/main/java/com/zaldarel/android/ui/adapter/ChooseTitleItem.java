package com.zaldarel.android.ui.adapter;

/**
 * 分类网格里的标题项：分类名和分类 id
 */
public class ChooseTitleItem {
    private String classifyName;
    private int courseClassifyId;

    public ChooseTitleItem(String classifyName, int courseClassifyId) {
        this.classifyName = classifyName;
        this.courseClassifyId = courseClassifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getCourseClassifyId() {
        return courseClassifyId;
    }
}
