/*
 * A dialog with no window animation, placed above an anchor view; its height offset follows the
 * anchor's size. The constructor sets the content, reads the anchor's on-screen rectangle and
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

public class CopyNoticeDialog extends Dialog {

    public CopyNoticeDialog(Context context, View contentView, View view, boolean isImageReceive) {
        super(context, R.style.ConversationDialog);
        setContentView(contentView);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.NoAnimationConversationDialog);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.LEFT;
        Rect r = new Rect();
        // Only the visible part is measured, so for an anchor partly scrolled out of view the
        // center and top are those of the visible portion.
        view.getGlobalVisibleRect(r);
        Log.i("Dev", "r.left: " + r.left);
        Log.i("Dev", "r.right: " + r.right);
        wlp.x = r.left + (r.right- r.left)/2 - PUtil.dip2px(context, 33);
        // Goes up half the anchor's height plus 78dp from its top; a top of 500 and a bottom of
        // 600 give 500 - 50 - dip2px(context, 78).
        wlp.y = r.top - (r.bottom - r.top)/2 - PUtil.dip2px(context, 78);
        window.setAttributes(wlp);
    }
}
