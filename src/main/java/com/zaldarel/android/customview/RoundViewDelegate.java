package com.zaldarel.android.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Clips the view it belongs to to a rounded rectangle. canvasSetLayer saves the canvas and clips
 * it; the view restores the canvas after drawing itself.
 */
public class RoundViewDelegate {
    private final View view;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundViewDelegate(View view, Context context) {
        this.view = view;
    }

    public void setRectAdius(float radius) {
        this.radius = radius;
        roundRectSet(view.getWidth(), view.getHeight());
    }

    public void roundRectSet(int width, int height) {
        rect.set(0, 0, width, height);
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    public void canvasSetLayer(Canvas canvas) {
        canvas.save();
        if (!rect.isEmpty()) {
            canvas.clipPath(path);
        }
    }
}
