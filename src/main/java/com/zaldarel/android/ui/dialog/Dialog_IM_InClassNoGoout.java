/*
 * Builds a one-button notice dialog from a fixed layout. create() makes the themed dialog,
 * attaches the layout and keeps the button so the caller can attach its listener. The button
 * getter returns null until create() has run.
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
 * 上课中不能退课课的提醒弹窗
 */
public class Dialog_IM_InClassNoGoout extends Dialog {


    public Dialog_IM_InClassNoGoout(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private TextView dialog_ensure;//上课中不允许退讨论组

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getDialog_ensure() {
            return dialog_ensure;
        }

        /**
         * Replacing this reference does not change the button inside a dialog that has already
         * been created.
         */
        public void setDialog_ensure(TextView dialog_ensure) {
            this.dialog_ensure = dialog_ensure;
        }


        public Dialog_IM_InClassNoGoout create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog_IM_InClassNoGoout dialog = new Dialog_IM_InClassNoGoout(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_im_inclassnogoout, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            //初始化控件
            dialog_ensure = (TextView) layout.findViewById(R.id.dialog_ensure);

            return dialog;
        }

    }

}
