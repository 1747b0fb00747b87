/*
 * A dialog with no window animation, placed above an anchor view; isImageReceive picks how far
 * left of the anchor's center it starts. The constructor sets the content, reads the anchor's
 * on-screen rectangle and writes absolute x and y offsets measured from the top-left corner.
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

public class CopyTextDialog extends Dialog {

    public CopyTextDialog(Context context, View contentView, View view, boolean isImageReceive) {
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
        // True selects 99dp and false selects 66dp, so the window starts further left when
        // isImageReceive is set.
        if (isImageReceive) {
            xoff = PUtil.dip2px(context, 99);
        } else {
            xoff = PUtil.dip2px(context, 66);
        }
        wlp.x = r.left + (r.right- r.left)/2 - xoff;
        // Goes up half the anchor's height plus 78dp; a top of 500 and a bottom of 600 give 500 -
        // 50 - dip2px(context, 78).
        wlp.y = r.top - (r.bottom - r.top)/2 - PUtil.dip2px(context, 78);
        window.setAttributes(wlp);
    }
}
