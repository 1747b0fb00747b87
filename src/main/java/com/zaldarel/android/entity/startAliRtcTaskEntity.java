/*
 * Holds a data object with a string request id and an int task id, through plain getters and
 * setters. toString labels the outer object startAliRtcTask.
 */
package com.zaldarel.android.entity;

public class startAliRtcTaskEntity {
    @Override
    public String toString() {
        return "startAliRtcTask{" +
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
                    "requestID='" + requestID + '\'' +
                    ", taskId=" + taskId +
                    '}';
        }

        /**
         * Kept as text, whereas taskId is an int that stays zero until set.
         */
        private String requestID;
        private int taskId;

        public String getRequestID() {
            return requestID;
        }

        public void setRequestID(String requestID) {
            this.requestID = requestID;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }
    }
}
