/*
 * A dialog with no window animation, placed above an anchor view and shifted from that view's
 * horizontal center. The constructor does all the work: it sets the content, reads the anchor's
 * on-screen rectangle and writes the window's x and y.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaldarel.android.R;
import com.zaldarel.android.utils.PUtil;

public class CopyFileDialog extends Dialog {
    public CopyFileDialog(Context context, View contentView, View view, boolean isImageReceive) {
        super(context, R.style.ConversationDialog);
        setContentView(contentView);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.NoAnimationConversationDialog);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // With TOP and LEFT gravity, wlp.x and wlp.y act as pixel offsets from the top-left
        // corner, so the values below are absolute positions.
        wlp.gravity = Gravity.TOP | Gravity.LEFT;
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        Log.i("Dev", "r.left: " + r.left);
        Log.i("Dev", "r.right: " + r.right);
        // Anchor center minus a fixed 33dp; left 100 and right 300 give a center of 200, and if
        // dip2px(context, 33) returns 66 the window's left edge ends up at 134.
        wlp.x = r.left + (r.right- r.left)/2 - PUtil.dip2px(context, 33);
        // The window's top sits 102dp above the anchor's top, whatever the anchor's height.
        wlp.y = r.top - PUtil.dip2px(context, 102);
        window.setAttributes(wlp);
    }
}
