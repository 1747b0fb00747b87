/*
 * Holds three int counts, file size, slide count and page count, each with a getter and setter.
 * The capitalised field names are kept as written.
 */
package com.zaldarel.android.entity;

public class Wordtes {

    private int FileSize;
    private int SlideCount;
    private int PageCount;

    public int getFileSize() {
        return FileSize;
    }

    public void setFileSize(int FileSize) {
        this.FileSize = FileSize;
    }

    public int getSlideCount() {
        return SlideCount;
    }

    public void setSlideCount(int SlideCount) {
        this.SlideCount = SlideCount;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }
}
