package com.zaldarel.android.entity;

public class ZuoYeFileAndImageBean {
    public String fileSize;
    public String fileUrl;
    public String imageId;
    public String imageUrl;
    public String sourceName;

    public String getImageUrl() {
        return imageUrl;
    }
}
