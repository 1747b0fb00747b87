/*
 * Builds a two-choice dialog from a fixed layout and exposes both buttons, so the caller decides
 * what each one does. create() makes a new instance with the Dialog theme, attaches the inflated
 * layout and looks up the buttons. The getters return null before that call, and the caller still
 * has to show the dialog.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 是否去听试听课
 */
public class Dialog_TestListen extends Dialog {

    public Dialog_TestListen(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private TextView btn_nobuy;//放弃购买
        private TextView btn_gobuy;//去购买

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getBtn_nobuy() {
            return btn_nobuy;
        }

        /**
         * Setting a view here does not put it into any dialog, and create() overwrites it.
         */
        public void setBtn_nobuy(TextView btn_nobuy) {
            this.btn_nobuy = btn_nobuy;
        }

        public TextView getBtn_gobuy() {
            return btn_gobuy;
        }

        public void setBtn_gobuy(TextView btn_gobuy) {
            this.btn_gobuy = btn_gobuy;
        }

        public Dialog_TestListen create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog_TestListen dialog = new Dialog_TestListen(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_testlisten, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            //初始化控件
            btn_nobuy = (TextView) layout.findViewById(R.id.btn_nobuy);
            // The cast throws if the view with this id in the layout is not a TextView.
            btn_gobuy = (TextView) layout.findViewById(R.id.btn_gobuy);

            // A fresh dialog is made on every call, and the getters now refer to this dialog's
            // buttons.
            return dialog;
        }

    }

}
