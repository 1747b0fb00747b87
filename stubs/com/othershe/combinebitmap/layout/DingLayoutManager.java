// Replacement for the CombineBitmap library: the group-avatar layout of up to four images in a
// square: one fills it; two are side by side; three are a left half and two right quarters; four
// are a 2x2 grid. Each image is centre-cropped into its cell; cells are parted by the gap.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class DingLayoutManager {

    public Bitmap combineBitmap(int size, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor);
        int count = Math.min(bitmaps.length, 4);
        int half = (size - gap) / 2;
        int far = half + gap;
        Rect[] cells;
        switch (count) {
            case 1:
                cells = new Rect[]{new Rect(0, 0, size, size)};
                break;
            case 2:
                cells = new Rect[]{new Rect(0, 0, half, size), new Rect(far, 0, size, size)};
                break;
            case 3:
                cells = new Rect[]{new Rect(0, 0, half, size), new Rect(far, 0, size, half),
                        new Rect(far, far, size, size)};
                break;
            case 4:
                cells = new Rect[]{new Rect(0, 0, half, half), new Rect(far, 0, size, half),
                        new Rect(0, far, half, size), new Rect(far, far, size, size)};
                break;
            default:
                cells = new Rect[0];
                break;
        }
        for (int i = 0; i < cells.length; i++) {
            canvas.drawBitmap(bitmaps[i], centerCrop(bitmaps[i], cells[i]), cells[i], null);
        }
        return result;
    }

    private static Rect centerCrop(Bitmap bitmap, Rect cell) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // the largest part of the bitmap with the cell's aspect ratio
        if ((long) w * cell.height() > (long) h * cell.width()) {
            int cw = (int) ((long) h * cell.width() / cell.height());
            return new Rect((w - cw) / 2, 0, (w + cw) / 2, h);
        }
        int ch = (int) ((long) w * cell.height() / cell.width());
        return new Rect(0, (h - ch) / 2, w, (h + ch) / 2);
    }
}
