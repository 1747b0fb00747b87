/*
 * A dialog with no window animation, placed above an anchor view around its center. The
 * constructor sets the content, reads the anchor's on-screen rectangle and writes absolute x and y
 * offsets measured from the top-left corner.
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

public class CopyVoiceDialog extends Dialog {
    public CopyVoiceDialog(Context context, View contentView, View view, boolean isImageReceive) {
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
        // Anchor center minus 33dp; left 100 and right 300 give 200 - dip2px(context, 33).
        wlp.x = r.left + (r.right- r.left)/2 - PUtil.dip2px(context, 33);
        // Goes up half the anchor's height plus 78dp, so a taller anchor pushes the window higher.
        wlp.y = r.top - (r.bottom - r.top)/2 - PUtil.dip2px(context, 78);
        window.setAttributes(wlp);
    }
}
