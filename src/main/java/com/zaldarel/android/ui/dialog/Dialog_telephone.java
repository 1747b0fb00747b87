/*
 * Builds a dialog from the dialog_telephone layout with a dialog_tele text view and two action
 * views, btn_cancel and btn_call. The Builder inflates and installs the layout in create(), looks
 * up the three views and returns the dialog. The caller then reads the views through the getters
 * to set text and click handling; before create() they are null.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

public class Dialog_telephone extends Dialog {

    public Dialog_telephone(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Reset by every create(), so a Builder that builds several dialogs keeps handles only to
         * the last one.
         */
        private TextView dialog_tele;
        private TextView btn_cancel;
        private TextView btn_call;

        public Builder(Context context) {

            this.context = context;
        }

        public TextView getDialog_tele() {
            return dialog_tele;
        }

        /**
         * This only replaces the Builder's reference; a dialog built earlier keeps its own view.
         */
        public void setDialog_tele(TextView dialog_tele) {
            this.dialog_tele = dialog_tele;
        }

        public TextView getBtn_cancel() {
            return btn_cancel;
        }

        public void setBtn_cancel(TextView btn_cancel) {
            this.btn_cancel = btn_cancel;
        }

        public TextView getBtn_call() {
            return btn_call;
        }

        public void setBtn_call(TextView btn_call) {
            this.btn_call = btn_call;
        }

        /**
         * Each call builds a new dialog. Between calls, the Builder carries over the context and
         * the view references from the previous create().
         */
        public Dialog_telephone create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_telephone dialog = new Dialog_telephone(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_telephone, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            // These ids must exist in dialog_telephone. findViewById returns null for an absent
            // id, and the field then stays null.
            dialog_tele = (TextView) layout.findViewById(R.id.dialog_tele);
            btn_cancel = (TextView) layout.findViewById(R.id.btn_cancel);
            btn_call = (TextView) layout.findViewById(R.id.btn_call);
            return dialog;
        }
    }

}
