package com.zaldarel.android.widget.enlarge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Shows an image full screen, growing it out of the thumbnail's place on the screen
 * (transformIn) and shrinking it back there (transformOut). The listener hears when a
 * transform ends, with STATE_TRANSFORM_IN or STATE_TRANSFORM_OUT.
 */
public class EnlargeImageView extends AppCompatImageView {
    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;
    private static final long DURATION = 300;

    public interface TransformListener {
        void onTransformComplete(int mode);
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF originalRect = new RectF();
    private final RectF drawRect = new RectF();
    private TransformListener transformListener;
    private boolean transforming;
    private float fraction = 1f;

    public EnlargeImageView(Context context) {
        this(context, null);
    }

    public EnlargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnlargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Where the thumbnail sits on the screen. */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalRect.set(locationX, locationY, locationX + width, locationY + height);
    }

    public void setOnTransformListener(TransformListener transformListener) {
        this.transformListener = transformListener;
    }

    public void transformIn() {
        animateTo(0f, 1f, STATE_TRANSFORM_IN);
    }

    public void transformOut() {
        animateTo(1f, 0f, STATE_TRANSFORM_OUT);
    }

    private void animateTo(float from, float to, final int mode) {
        if (!(getDrawable() instanceof BitmapDrawable) || originalRect.isEmpty() || getWidth() == 0) {
            fraction = 1f;
            invalidate();
            if (transformListener != null) {
                transformListener.onTransformComplete(mode);
            }
            return;
        }
        transforming = true;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                transforming = false;
                invalidate();
                if (transformListener != null) {
                    transformListener.onTransformComplete(mode);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (!transforming || !(drawable instanceof BitmapDrawable)) {
            canvas.drawColor(Color.BLACK);
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        int[] onScreen = new int[2];
        getLocationOnScreen(onScreen);
        float oLeft = originalRect.left - onScreen[0];
        float oTop = originalRect.top - onScreen[1];
        drawRect.set(oLeft + (left - oLeft) * fraction,
                oTop + (top - oTop) * fraction,
                oLeft + originalRect.width() + (left + w - oLeft - originalRect.width()) * fraction,
                oTop + originalRect.height() + (top + h - oTop - originalRect.height()) * fraction);
        canvas.drawColor(Color.argb((int) (255 * fraction), 0, 0, 0));
        canvas.drawBitmap(bitmap, null, drawRect, paint);
    }
}
