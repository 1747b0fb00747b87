/*
 * Builds a notice dialog with a message view and a confirm button from a fixed layout. create()
 * makes the themed dialog, attaches the layout and stores both views in the builder, so the caller
 * can set the message and the button's listener. Both views are null until create() runs, and each
 * later call replaces them.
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
 * 移动网络音频播放提示
 */
public class Dialog_audionotice extends Dialog {


    public Dialog_audionotice(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private TextView tv_notice;
        private TextView btn_ensure;

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getTv_notice() {
            return tv_notice;
        }

        /**
         * This only swaps the builder's reference; the dialog keeps the view that came from its
         * layout.
         */
        public void setTv_notice(TextView tv_notice) {
            this.tv_notice = tv_notice;
        }

        public TextView getBtn_ensure() {
            return btn_ensure;
        }

        public void setBtn_ensure(TextView btn_ensure) {
            this.btn_ensure = btn_ensure;
        }

        /**
         * The theme and layout are fixed; the context given to the builder supplies both the
         * inflater and the dialog's context.
         */
        public Dialog_audionotice create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog_audionotice dialog = new Dialog_audionotice(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_audionotice, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            //初始化控件
            tv_notice = (TextView) layout.findViewById(R.id.tv_notice);
            btn_ensure = (TextView) layout.findViewById(R.id.btn_ensure);

            // Returned unshown, so the caller must call show() after setting the message.
            return dialog;
        }

    }

}
