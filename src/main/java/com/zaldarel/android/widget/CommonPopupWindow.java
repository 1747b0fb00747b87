package com.zaldarel.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup built from a layout: subclasses wire the content in initView() and initEvent(). It can
 * be placed beside its anchor with showBashOfAnchor and a {@link LayoutGravity}.
 */
public abstract class CommonPopupWindow extends PopupWindow {

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        super(LayoutInflater.from(context).inflate(layoutRes, null), width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        initView();
        initEvent();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    /**
     * Shows the popup next to anchor as layoutGravity says, moved by xOff and yOff.
     */
    public void showBashOfAnchor(View anchor, LayoutGravity layoutGravity, int xOff, int yOff) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] offset = layoutGravity.getOffset(anchor, content.getMeasuredWidth(), content.getMeasuredHeight());
        // showAsDropDown places the popup's top left at the anchor's bottom left
        showAsDropDown(anchor, offset[0] + xOff, offset[1] - anchor.getHeight() + yOff);
    }

    /**
     * Where the popup goes relative to its anchor: one horizontal and one vertical flag, or-ed.
     */
    public static class LayoutGravity {
        public static final int ALIGN_LEFT = 0x1;
        public static final int ALIGN_ABOVE = 0x2;
        public static final int ALIGN_RIGHT = 0x4;
        public static final int ALIGN_BOTTOM = 0x8;
        public static final int TO_LEFT = 0x10;
        public static final int TO_ABOVE = 0x20;
        public static final int TO_RIGHT = 0x40;
        public static final int TO_BOTTOM = 0x80;
        public static final int CENTER_HORI = 0x100;
        public static final int CENTER_VERT = 0x200;

        private final int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        /** The popup's top left relative to the anchor's top left. */
        int[] getOffset(View anchor, int width, int height) {
            int x = 0;
            int y = 0;
            if ((layoutGravity & ALIGN_RIGHT) != 0) {
                x = anchor.getWidth() - width;
            } else if ((layoutGravity & TO_LEFT) != 0) {
                x = -width;
            } else if ((layoutGravity & TO_RIGHT) != 0) {
                x = anchor.getWidth();
            } else if ((layoutGravity & CENTER_HORI) != 0) {
                x = (anchor.getWidth() - width) / 2;
            }
            if ((layoutGravity & ALIGN_BOTTOM) != 0) {
                y = anchor.getHeight() - height;
            } else if ((layoutGravity & TO_ABOVE) != 0) {
                y = -height;
            } else if ((layoutGravity & TO_BOTTOM) != 0) {
                y = anchor.getHeight();
            } else if ((layoutGravity & CENTER_VERT) != 0) {
                y = (anchor.getHeight() - height) / 2;
            }
            return new int[]{x, y};
        }
    }
}
