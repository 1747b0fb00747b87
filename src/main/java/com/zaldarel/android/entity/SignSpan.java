package com.zaldarel.android.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Marks a calendar day: draws the given icon centred under the day's number.
 */
public class SignSpan implements LineBackgroundSpan {
    private final Bitmap bitmap;

    public SignSpan(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lineNumber) {
        if (bitmap == null) {
            return;
        }
        float x = (left + right - bitmap.getWidth()) / 2f;
        canvas.drawBitmap(bitmap, x, bottom, paint);
    }
}
