/*
 * Builds a dialog with a title and one confirm button from a fixed layout, leaving the text and
 * the listener to the caller. The two views are reachable only through getters, which return null
 * until create() has inflated the layout and looked them up. Calling create() again makes a new
 * dialog and points the getters at it.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

public class Dialog_TVLoginFail extends Dialog {

    public Dialog_TVLoginFail(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private TextView mytitle;
        private TextView dialog_ensure;

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getMytitle() {
            return mytitle;
        }

        public TextView getDialog_ensure() {
            return dialog_ensure;
        }

        public Dialog_TVLoginFail create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog_TVLoginFail dialog = new Dialog_TVLoginFail(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_tvloginfail, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            //初始化控件
            mytitle = (TextView) layout.findViewById(R.id.mytitle);
            dialog_ensure = (TextView) layout.findViewById(R.id.dialog_ensure);

            // Returned unshown; the caller sets the title and the button listener and then shows
            // the dialog.
            return dialog;
        }

    }

}
