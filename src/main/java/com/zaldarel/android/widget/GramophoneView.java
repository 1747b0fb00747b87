package com.zaldarel.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The record shown while an audio course plays: a black disc with grooves and a label.
 */
public class GramophoneView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GramophoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GramophoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#1A1A1A"));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#3A3A3A"));
        for (float g = r * 0.45f; g < r * 0.95f; g += r * 0.06f) {
            canvas.drawCircle(cx, cy, g, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#1890FF"));
        canvas.drawCircle(cx, cy, r * 0.35f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r * 0.05f, paint);
        canvas.drawCircle(cx + r * 0.2f, cy, r * 0.04f, paint);
    }
}
