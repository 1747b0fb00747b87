/*
 * Creates a two-action dialog from the dialog_gobuycar layout. The Builder inflates the layout,
 * attaches it as content and keeps the text views btn_ensure and btn_go, so the caller can set
 * click listeners on them. Call Builder(context), then create(), then the getters, because both
 * fields stay null until create() looks the views up.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

public class Dialog_gobuycar extends Dialog {

    public Dialog_gobuycar(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Reassigned on every create() call, so after a second dialog is built these point at its
         * views, not the first one's.
         */
        private TextView btn_ensure;
        private TextView btn_go;

        public Builder(Context context) {

            this.context = context;
        }

        public TextView getBtn_ensure() {
            return btn_ensure;
        }

        public void setBtn_ensure(TextView btn_ensure) {
            this.btn_ensure = btn_ensure;
        }

        public TextView getBtn_go() {
            return btn_go;
        }

        public void setBtn_go(TextView btn_go) {
            this.btn_go = btn_go;
        }

        public Dialog_gobuycar create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_gobuycar dialog = new Dialog_gobuycar(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_gobuycar, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            // The lookups run on the inflated layout. A missing id makes findViewById return null,
            // which passes through the cast and is stored as null.
            btn_ensure = (TextView) layout.findViewById(R.id.btn_ensure);
            btn_go = (TextView) layout.findViewById(R.id.btn_go);
            return dialog;
        }
    }

}
