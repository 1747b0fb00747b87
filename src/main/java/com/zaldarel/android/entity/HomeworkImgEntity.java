package com.zaldarel.android.entity;

public class HomeworkImgEntity {
    private transient android.graphics.Bitmap bitmapEdit;
    private int imageId;
    private String imageUrl;
    private String path;
    private transient android.graphics.Bitmap resource;
    /** "1" = an image; the screens set "2" on a file or recording. */
    private String type = "1";

    public android.graphics.Bitmap getBitmapEdit() {
        return bitmapEdit;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public android.graphics.Bitmap getResource() {
        return resource;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
