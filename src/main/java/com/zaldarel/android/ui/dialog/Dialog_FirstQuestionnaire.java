/*
 * Builds a two-button dialog from a fixed layout and hands the buttons back to the caller, who
 * sets their text and listeners. create() makes a new dialog with the Dialog theme, inflates the
 * layout into it and stores the buttons it finds in the builder. The getters return null until
 * create() has run, and the caller still has to show the dialog.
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
 * 是否去填写问卷调查Dialog
 */
public class Dialog_FirstQuestionnaire extends Dialog {


    public Dialog_FirstQuestionnaire(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private TextView btn_cancel;//取消
        private TextView btn_ensure;//确定

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getBtn_cancel() {
            return btn_cancel;
        }

        /**
         * This only replaces the builder's reference; the next create() overwrites it, and the
         * views inside the dialog are unchanged.
         */
        public void setBtn_cancel(TextView btn_cancel) {
            this.btn_cancel = btn_cancel;
        }

        public TextView getBtn_ensure() {
            return btn_ensure;
        }

        public void setBtn_ensure(TextView btn_ensure) {
            this.btn_ensure = btn_ensure;
        }

        public Dialog_FirstQuestionnaire create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog_FirstQuestionnaire dialog = new Dialog_FirstQuestionnaire(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_firstquestionnaire, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            //初始化控件
            btn_cancel = (TextView) layout.findViewById(R.id.btn_cancel);
            btn_ensure = (TextView) layout.findViewById(R.id.btn_ensure);

            return dialog;
        }

    }

}
