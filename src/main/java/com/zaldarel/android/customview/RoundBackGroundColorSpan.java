/*
 * Span that replaces its text with a rounded coloured pill. getSize reserves the text width plus
 * 60 pixels, and draw paints a rounded rectangle of radius 40 behind the text, then draws the text
 * in its own colour.
 */
package com.zaldarel.android.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackGroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;

    public RoundBackGroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) paint.measureText(text, start, end) + 60;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        final int paintColor = paint.getColor();
        //画一矩形区域
        paint.setColor(bgColor);
        // For text 100 px wide, the pill spans x to x+140 and ends 2 px below bottom, which leaves
        // 20 px of the 160 reserved as a gap after it.
        RectF rectF = new RectF(x, (float)top, x + (int) paint.measureText(text, start, end) + 40, bottom + 2);
        canvas.drawRoundRect(rectF, 40, 40, paint);
        //在特定区域画字符串
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 30 - 10, y, paint);
        // Puts back the shared paint's colour so text drawn after this span is unaffected.
        paint.setColor(paintColor);
    }

}
