package com.zaldarel.android.entity;

import java.util.List;

public class ClassifyListEntity {
    private List<ClassifyListEntity.DataBean> data;

    public List<ClassifyListEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ClassifyListEntity.DataBean.ChildrenBean> children;
        private String classifyName;
        private int courseClassifyId;

        public List<ClassifyListEntity.DataBean.ChildrenBean> getChildren() {
            return children;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public int getCourseClassifyId() {
            return courseClassifyId;
        }

        public static class ChildrenBean {
            private String classifyName;
            private int courseClassifyId;

            public String getClassifyName() {
                return classifyName;
            }

            public int getCourseClassifyId() {
                return courseClassifyId;
            }
        }
    }
}
