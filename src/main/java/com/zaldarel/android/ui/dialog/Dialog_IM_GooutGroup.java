/*
 * Builds a dialog with a title and two buttons from a fixed layout, leaving the text and click
 * handling to the caller. create() makes a new themed dialog, inflates and attaches the layout,
 * and stores the title and button views in the builder. The getters expose those views and return
 * null before create() has run.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

public class Dialog_IM_GooutGroup extends Dialog {


    public Dialog_IM_GooutGroup(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private TextView btn_one;
        private TextView btn_two;
        /**
         * Points into the most recently created dialog, so an earlier dialog's views can no longer
         * be reached through the builder.
         */
        private TextView dialog_title;

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getBtn_one() {
            return btn_one;
        }

        /**
         * Has no effect on any dialog already created, and create() replaces the value.
         */
        public void setBtn_one(TextView btn_one) {
            this.btn_one = btn_one;
        }

        public TextView getBtn_two() {
            return btn_two;
        }

        public void setBtn_two(TextView btn_two) {
            this.btn_two = btn_two;
        }

        public TextView getDialog_title() {
            return dialog_title;
        }

        public void setDialog_title(TextView dialog_title) {
            this.dialog_title = dialog_title;
        }

        public Dialog_IM_GooutGroup create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog_IM_GooutGroup dialog = new Dialog_IM_GooutGroup(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_im_gooutgroup, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            //初始化控件
            btn_one = (TextView) layout.findViewById(R.id.btn_one);
            btn_two = (TextView) layout.findViewById(R.id.btn_two);
            dialog_title = (TextView) layout.findViewById(R.id.dialog_title);

            // Returned without being shown; callers set the texts and listeners through the
            // getters and then call show().
            return dialog;
        }

    }

}
