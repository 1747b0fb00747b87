/*
 * Holds a data object with a courseware id, a remind time and a state, the last two kept as
 * strings, through plain getters and setters.
 */
package com.zaldarel.android.entity;

public class UserStudyRemindStateEntity {
    /**
     * The printed prefix is getUserStudyRemindStateEntity, which is the text to search for in
     * logs.
     */
    @Override
    public String toString() {
        return "getUserStudyRemindStateEntity{" +
                "data=" + data +
                '}';
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "courseWareId=" + courseWareId +
                    ", remindTime='" + remindTime + '\'' +
                    ", state='" + state + '\'' +
                    '}';
        }

        private int courseWareId;
        /**
         * Kept as raw text; nothing here parses or checks its format.
         */
        private String remindTime;
        /**
         * A string, unlike the int state in UploadEntity and SubmitResultEntity.
         */
        private String state;

        public int getCourseWareId() {
            return courseWareId;
        }

        public void setCourseWareId(int courseWareId) {
            this.courseWareId = courseWareId;
        }

        public String getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(String remindTime) {
            this.remindTime = remindTime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
