/*
 * Builds a dialog that shows an avatar, a name, a message and two buttons, all taken from one
 * layout. The builder inflates the layout, attaches it to a new dialog with the Dialog theme and
 * keeps references to the five views. The caller fills in those views and attaches listeners after
 * create(), because nothing here populates or shows them. Each create() call produces a fresh
 * dialog and points every getter at that dialog's views.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;
import com.zaldarel.android.widget.RoundImageView;

public class Dialog_IM_FowordInfo extends Dialog {

    public Dialog_IM_FowordInfo(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        /**
         * Stays null until create() looks it up, as do the other view fields.
         */
        private RoundImageView riv_avatar;
        private TextView tv_name;
        private TextView content;
        private TextView btn_one;
        private TextView btn_two;

        public Builder(Context context) {
            this.context = context;
        }

        public RoundImageView getRiv_avatar() {
            return riv_avatar;
        }

        /**
         * Setters only swap the builder's reference; they do not place a view in the dialog, and
         * create() overwrites them.
         */
        public void setRiv_avatar(RoundImageView riv_avatar) {
            this.riv_avatar = riv_avatar;
        }

        public TextView getTv_name() {
            return tv_name;
        }

        public void setTv_name(TextView tv_name) {
            this.tv_name = tv_name;
        }

        public TextView getContent() {
            return content;
        }

        public void setContent(TextView content) {
            this.content = content;
        }

        public TextView getBtn_one() {
            return btn_one;
        }

        public void setBtn_one(TextView btn_one) {
            this.btn_one = btn_one;
        }

        public TextView getBtn_two() {
            return btn_two;
        }

        public void setBtn_two(TextView btn_two) {
            this.btn_two = btn_two;
        }

        public Dialog_IM_FowordInfo create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog_IM_FowordInfo dialog = new Dialog_IM_FowordInfo(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_im_fowordinfo, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            //初始化控件
            riv_avatar = (RoundImageView) layout.findViewById(R.id.riv_avatar);
            tv_name = (TextView) layout.findViewById(R.id.tv_name);
            content = (TextView) layout.findViewById(R.id.content);
            btn_one = (TextView) layout.findViewById(R.id.btn_one);
            btn_two = (TextView) layout.findViewById(R.id.btn_two);

            // The dialog is returned without being shown; the caller fills the views through the
            // getters and then calls show().
            return dialog;

        }

    }


}
