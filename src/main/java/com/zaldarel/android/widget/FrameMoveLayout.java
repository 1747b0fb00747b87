package com.zaldarel.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A frame (the small camera window) that takes a drag away from its children once the finger
 * moves, so the window can be moved even when a video view covers it.
 */
public class FrameMoveLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;

    public FrameMoveLayout(Context context) {
        this(context, null);
    }

    public FrameMoveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameMoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
