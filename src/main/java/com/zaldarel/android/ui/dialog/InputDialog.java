/*
 * Builds a full-width input dialog from the dialog_input layout: an EditText, a record text view,
 * dismiss and enter text views, and a MyCountDownTimer tied to the record view. Only the
 * two-context constructor sets any of this up. The view fields are package-private, so code in the
 * same package reads them directly after construction.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.utils.MyCountDownTimer;

public class InputDialog extends Dialog {
    private View customView;
    private Context context;
    /**
     * These package-private view fields stay null unless the two-context constructor ran.
     */
    EditText input;
    TextView time;
    TextView dismiss;
    TextView enter;
    /**
     * Built in the constructor but not started there, and given the time view when it is created.
     */
    private MyCountDownTimer myCountDownTimer;

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor inflates the layout, sets it as the content and builds the timer; the
     * other two leave every field null. Inflation uses the first context, while the second is kept.
     */
    public InputDialog(Context context, Context con) {
        super(context, R.style.Dialog);
        this.context = con;
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        setContentView(customView);
        input = (EditText) customView.findViewById(R.id.et_yzm);
        time = (TextView) customView.findViewById(R.id.tv_record);
        dismiss = (TextView) customView.findViewById(R.id.tv_dismiss);
        enter = (TextView) customView.findViewById(R.id.tv_enter);
        // 60 * 1000L gives 60000 ms as the first argument and 1000 ms as the second; the L suffix
        // keeps the multiplication in long arithmetic.
        myCountDownTimer = new MyCountDownTimer(60 * 1000L, 1000L, time);
        // getWindow() is already usable here because a Dialog creates its window in its
        // constructor.
        Window win = getWindow();
        win.setWindowAnimations(R.style.AnimBottom);
        // Zeroing the decor padding and setting width to MATCH_PARENT lets the content span the
        // full screen width. The changed attributes only take effect once they are written back
        // with setAttributes.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

    }
}
