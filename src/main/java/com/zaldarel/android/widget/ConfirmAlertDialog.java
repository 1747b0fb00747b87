package com.zaldarel.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirm dialog in iOS style: optional title and message, and one or two buttons along the
 * bottom. Built with builder(), the setters, then show(). A button runs its listener and closes
 * the dialog.
 */
public class ConfirmAlertDialog {
    private static final int BLUE = Color.parseColor("#1890FF");
    private static final int RED = Color.parseColor("#F5222D");

    private final Context context;
    private Dialog dialog;
    public TextView txt_title;
    public TextView txt_msg;
    public Button btn_neg;
    public Button btn_pos;
    private View line;
    /** False hides the title and message, leaving only the buttons. */
    public boolean isShowTop = true;
    private boolean showTitle;
    private boolean showMsg;
    private boolean showPos;
    private boolean showNeg;

    public ConfirmAlertDialog(Context context) {
        this.context = context;
    }

    public ConfirmAlertDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        txt_title = new TextView(context);
        txt_title.setGravity(Gravity.CENTER);
        txt_title.setTextColor(Color.parseColor("#333333"));
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txt_title.setPadding(pad, pad, pad, 0);
        txt_title.setVisibility(View.GONE);
        root.addView(txt_title);

        txt_msg = new TextView(context);
        txt_msg.setGravity(Gravity.CENTER);
        txt_msg.setTextColor(Color.parseColor("#666666"));
        txt_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        txt_msg.setPadding(pad, pad, pad, pad);
        txt_msg.setVisibility(View.GONE);
        root.addView(txt_msg);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btn_neg = createButton(Color.parseColor("#333333"));
        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        btn_pos = createButton(BLUE);
        buttons.addView(btn_neg, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(btn_pos, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);
        dialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    private Button createButton(int color) {
        Button button = new Button(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setVisibility(View.GONE);
        return button;
    }

    public ConfirmAlertDialog setTitle(String title) {
        showTitle = true;
        txt_title.setText(title);
        return this;
    }

    public ConfirmAlertDialog setMsg(String msg) {
        showMsg = true;
        txt_msg.setText(msg);
        return this;
    }

    public ConfirmAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ConfirmAlertDialog setPositiveTextRedColor() {
        btn_pos.setTextColor(RED);
        return this;
    }

    public ConfirmAlertDialog setPositiveTextColor() {
        btn_pos.setTextColor(BLUE);
        return this;
    }

    public ConfirmAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        showPos = true;
        setButton(btn_pos, text, listener);
        return this;
    }

    public ConfirmAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        showNeg = true;
        setButton(btn_neg, text, listener);
        return this;
    }

    /**
     * 按钮点击先回调 listener，再关闭对话框
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public Button getBtn_pos() {
        return btn_pos;
    }

    public void show() {
        txt_title.setVisibility(isShowTop && showTitle ? View.VISIBLE : View.GONE);
        txt_msg.setVisibility(isShowTop && showMsg ? View.VISIBLE : View.GONE);
        btn_pos.setVisibility(showPos ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNeg ? View.VISIBLE : View.GONE);
        line.setVisibility(showPos && showNeg ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
