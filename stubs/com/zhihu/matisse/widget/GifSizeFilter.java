// Stand-in for the Matisse picker: GIFs must be at least minWidth x minHeight and at most maxSize
// bytes.
package com.zhihu.matisse.widget;

import com.zhihu.matisse.filter.Filter;

public class GifSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public String toString() {
        return "GifSizeFilter{min " + minWidth + "x" + minHeight + ", max " + maxSize + " bytes}";
    }
}
