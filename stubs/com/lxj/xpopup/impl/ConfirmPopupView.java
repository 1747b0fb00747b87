// Replacement for the XPopup library's confirm popup: a title, a content text, a cancel button
// (unless hidden) and a confirm button; a button closes the popup and then runs its listener.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView {

    private final Dialog dialog;

    public ConfirmPopupView(Context context, String title, String content, final OnConfirmListener confirmListener,
                            final OnCancelListener cancelListener, boolean isHideCancel,
                            boolean dismissOnBackPressed, boolean dismissOnTouchOutside) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context);
        if (!isHideCancel) {
            buttons.addView(button(context, "取消", Color.GRAY, new Runnable() {
                @Override
                public void run() {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            }));
        }
        buttons.addView(button(context, "确定", Color.parseColor("#1890FF"), new Runnable() {
            @Override
            public void run() {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        }));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
    }

    private TextView button(Context context, String text, int color, final Runnable action) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                action.run();
            }
        });
        return button;
    }

    public ConfirmPopupView show() {
        dialog.show();
        return this;
    }
}
