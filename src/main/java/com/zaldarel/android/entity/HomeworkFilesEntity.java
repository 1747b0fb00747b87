package com.zaldarel.android.entity;

public class HomeworkFilesEntity {
    private String fileUrl;
    private String sourceName;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getSourceName() {
        return sourceName;
    }
}
