/*
 * Builds a dialog with the shared Dialog style from the dialog_feedback layout and passes back its
 * one confirm text view through the Builder. Call create() first: getDialog_ensure() is null
 * before that, and afterwards it refers to the view in the most recently created dialog.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

public class Dialog_feedback extends Dialog {

    public Dialog_feedback(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;


        private TextView dialog_ensure;

        public Builder(Context context) {

            this.context = context;
        }

        public TextView getDialog_ensure() {
            return dialog_ensure;
        }

        /**
         * Swapping this reference changes what the getter returns, but not which view sits in the
         * dialog.
         */
        public void setDialog_ensure(TextView dialog_ensure) {
            this.dialog_ensure = dialog_ensure;
        }

        public Dialog_feedback create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_feedback dialog = new Dialog_feedback(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_feedback, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Makes the inflated layout the dialog's entire content, replacing what addContentView
            // put there.
            dialog.setContentView(layout);

            dialog_ensure = (TextView) layout.findViewById(R.id.dialog_ensure);
            return dialog;
        }
    }

}
