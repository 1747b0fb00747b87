package com.zaldarel.android.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds floating windows (camera and hand-up panels) that the user can drag, and optionally
 * resize from their lower right corner down to mMinWidth x mMinHeight.
 */
public class DragView extends FrameLayout {
    public int mMinWidth;
    public int mMinHeight;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds child with its top left corner at (left, top); while dragged its right and bottom edges
     * stay within right and bottom.
     */
    public void addDragView(View child, int left, int top, int right, int bottom, boolean canDrag, boolean canScale) {
        ViewGroup.LayoutParams old = child.getLayoutParams();
        LayoutParams params = new LayoutParams(old != null ? old.width : LayoutParams.WRAP_CONTENT,
                old != null ? old.height : LayoutParams.WRAP_CONTENT);
        params.leftMargin = left;
        params.topMargin = top;
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        addView(child, params);
        if (canDrag || canScale) {
            child.setOnTouchListener(new DragTouchListener(right, bottom, canDrag, canScale));
        }
    }

    private class DragTouchListener implements OnTouchListener {
        private final int maxRight;
        private final int maxBottom;
        private final boolean canDrag;
        private final boolean canScale;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean scaling;
        private boolean moved;

        DragTouchListener(int maxRight, int maxBottom, boolean canDrag, boolean canScale) {
            this.maxRight = maxRight;
            this.maxBottom = maxBottom;
            this.canDrag = canDrag;
            this.canScale = canScale;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    moved = false;
                    int corner = Math.min(v.getWidth(), v.getHeight()) / 4;
                    scaling = canScale && event.getX() > v.getWidth() - corner && event.getY() > v.getHeight() - corner;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - lastX);
                    int dy = (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    moved = moved || Math.abs(lastX - downX) > slop || Math.abs(lastY - downY) > slop;
                    if (scaling) {
                        lp.width = Math.max(mMinWidth, Math.min(v.getWidth() + dx, maxRight - lp.leftMargin));
                        lp.height = Math.max(mMinHeight, Math.min(v.getHeight() + dy, maxBottom - lp.topMargin));
                    } else if (canDrag) {
                        lp.leftMargin = Math.max(0, Math.min(lp.leftMargin + dx, maxRight - v.getWidth()));
                        lp.topMargin = Math.max(0, Math.min(lp.topMargin + dy, maxBottom - v.getHeight()));
                    }
                    v.setLayoutParams(lp);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        v.performClick();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
