/*
 * A dialog with no window animation, placed above an anchor view, with its horizontal shift chosen
 * by isImageReceive. The constructor sets the content, reads the anchor's on-screen rectangle and
 * writes absolute x and y offsets measured from the top-left corner.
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

public class CopyPicDialog extends Dialog {
    public CopyPicDialog(Context context, View contentView, View view, boolean isImageReceive) {
        super(context, R.style.ConversationDialog);
        setContentView(contentView);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.NoAnimationConversationDialog);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.LEFT;
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        Log.i("Dev", "r.left: " + r.left);
        Log.i("Dev", "r.right: " + r.right);
        int xoff = 0;
        // True selects a 66dp shift instead of 33dp, moving the window further left; with a center
        // of 200 and dip2px(context, 66) returning 132, x becomes 68.
        if (isImageReceive) {
            xoff = PUtil.dip2px(context, 66);
        } else {
            xoff = PUtil.dip2px(context, 33);
        }
        wlp.x = r.left + (r.right- r.left)/2 - xoff;
        // The window's top sits a fixed 102dp above the anchor's top.
        wlp.y = r.top - PUtil.dip2px(context, 102);
        window.setAttributes(wlp);
    }
}
