/*
 * Builds a themed dialog from the dialog_entercenter layout and hands two of its text views to the
 * caller. A caller creates a Builder with a Context, calls create(), and then reads
 * getDialog_ensure() and getTv_name() to fill in text or attach listeners before showing the
 * dialog. Both getters return null until create() has run.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

public class Dialog_enterCenter extends Dialog {

    public Dialog_enterCenter(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * create() fills these fields with views from the newest inflated layout. Each create()
         * call overwrites them, so they point at the last dialog built.
         */
        private TextView dialog_ensure;
        private TextView tv_name;

        public Builder(Context context) {

            this.context = context;
        }

        public TextView getDialog_ensure() {
            return dialog_ensure;
        }

        /**
         * This only replaces the stored reference; the dialog's layout is not touched.
         */
        public void setDialog_ensure(TextView dialog_ensure) {
            this.dialog_ensure = dialog_ensure;
        }

        public TextView getTv_name() {
            return tv_name;
        }


        public Dialog_enterCenter create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_enterCenter dialog = new Dialog_enterCenter(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_entercenter, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // setContentView replaces the window content with this same layout, so it becomes the
            // dialog's whole content.
            dialog.setContentView(layout);
            dialog_ensure = (TextView) layout.findViewById(R.id.dialog_ensure);
            tv_name = (TextView) layout.findViewById(R.id.tv_name);
            return dialog;
        }
    }

}
