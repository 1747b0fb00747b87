package com.zaldarel.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A circular image view (avatars). ROUND_DRAWABLE clips to the circle inside the drawn image,
 * ROUND_VIEW to the circle inside the whole view (for drawables without a size, such as colours).
 */
public class RoundImageView extends AppCompatImageView {

    public enum RoundMode {
        ROUND_VIEW, ROUND_DRAWABLE
    }

    private RoundMode roundMode = RoundMode.ROUND_DRAWABLE;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundMode(RoundMode roundMode) {
        this.roundMode = roundMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        Drawable drawable = getDrawable();
        if (roundMode == RoundMode.ROUND_DRAWABLE && drawable != null
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF drawn = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Matrix matrix = getImageMatrix();
            if (matrix != null) {
                matrix.mapRect(drawn);
            }
            drawn.offset(getPaddingLeft(), getPaddingTop());
            if (!rect.intersect(drawn)) {
                return;
            }
        }
        float radius = Math.min(rect.width(), rect.height()) / 2f;
        clipPath.reset();
        clipPath.addCircle(rect.centerX(), rect.centerY(), radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
