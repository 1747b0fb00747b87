// Replacement for the PhotoView (bm.library) library: an ImageView that, once enabled, zooms with a
// pinch (1x to 4x), pans while zoomed, and returns to 1x on a double tap. Taps and long presses
// still reach the view's listeners.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean enabled;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                clampPan();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    setTranslationX(getTranslationX() - dx);
                    setTranslationY(getTranslationY() - dy);
                    clampPan();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                scale = 1f;
                setScaleX(1f);
                setScaleY(1f);
                setTranslationX(0);
                setTranslationY(0);
                return true;
            }
        });
    }

    /** Turns the zoom and pan gestures on. */
    public void enable() {
        enabled = true;
    }

    private void clampPan() {
        float maxX = getWidth() * (scale - 1) / 2;
        float maxY = getHeight() * (scale - 1) / 2;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX())));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            scaleDetector.onTouchEvent(event);
            boolean handled = gestureDetector.onTouchEvent(event);
            if (scaleDetector.isInProgress() || handled && scale > 1f) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
