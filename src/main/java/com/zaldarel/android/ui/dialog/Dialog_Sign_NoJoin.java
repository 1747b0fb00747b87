/*
 * Builds a dialog with a title and a single confirm button from a fixed layout. create() makes the
 * themed dialog, attaches the layout and stores both views. The builder has getters but no
 * setters, so the caller can use only the views create() found, and both are null before it runs.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

public class Dialog_Sign_NoJoin extends Dialog {

    public Dialog_Sign_NoJoin(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private TextView tv_title;
        private TextView dialog_ensure;

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getDialog_ensure() {
            return dialog_ensure;
        }

        public TextView getTv_title() {
            return tv_title;
        }

        public Dialog_Sign_NoJoin create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog_Sign_NoJoin dialog = new Dialog_Sign_NoJoin(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_sign_nojoin, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            //初始化控件
            tv_title = (TextView) layout.findViewById(R.id.tv_title);
            // A missing id leaves this field null, and the getter then returns that null.
            dialog_ensure = (TextView) layout.findViewById(R.id.dialog_ensure);

            // Each call builds a new dialog and points both getters at it.
            return dialog;
        }

    }

}
