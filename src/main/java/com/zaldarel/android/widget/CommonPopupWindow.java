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
        int[] offset = layoutGravity.getOffset(anchor, content.getMeasuredWidth());
        // showAsDropDown places the popup's top left at the anchor's bottom left
        showAsDropDown(anchor, offset[0] + xOff, offset[1] - anchor.getHeight() + yOff);
    }

    /**
     * Where the popup goes relative to its anchor, as or-ed flags: ALIGN_LEFT (0x1, left edges
     * lined up, the default), TO_LEFT (0x10, left of the anchor), TO_BOTTOM (0x80, below it).
     */
    public static class LayoutGravity {
        public static final int TO_LEFT = 0x10;
        public static final int TO_BOTTOM = 0x80;

        private final int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        /** The popup's top left relative to the anchor's top left. */
        int[] getOffset(View anchor, int width) {
            int x = (layoutGravity & TO_LEFT) != 0 ? -width : 0;
            int y = (layoutGravity & TO_BOTTOM) != 0 ? anchor.getHeight() : 0;
            return new int[]{x, y};
        }
    }
}
