/*
 * Builds a dialog from the dialog_imitem layout that holds a title and two action text views,
 * tv_remove and tv_gotop, and returns them to the caller through Builder getters. The caller
 * constructs a Builder and calls create() to inflate and attach the layout and look up the three
 * views. The caller then sets texts or listeners on them and shows the returned dialog.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

public class Dialog_imitem extends Dialog {

    public Dialog_imitem(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * All three view fields are null until create() runs, and they are replaced each time it
         * does.
         */
        private TextView tv_dialogtitle;
        private TextView tv_remove;
        private TextView tv_gotop;

        public Builder(Context context) {

            this.context = context;
        }

        public TextView getTv_dialogtitle() {
            return tv_dialogtitle;
        }

        /**
         * Storing a different view here does not place it in any dialog; it only changes what
         * getTv_dialogtitle() returns.
         */
        public void setTv_dialogtitle(TextView tv_dialogtitle) {
            this.tv_dialogtitle = tv_dialogtitle;
        }

        public TextView getTv_remove() {
            return tv_remove;
        }

        public void setTv_remove(TextView tv_remove) {
            this.tv_remove = tv_remove;
        }

        public TextView getTv_gotop() {
            return tv_gotop;
        }

        public void setTv_gotop(TextView tv_gotop) {
            this.tv_gotop = tv_gotop;
        }

        public Dialog_imitem create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_imitem dialog = new Dialog_imitem(context,
                    R.style.Dialog);
            // Inflated with a null parent, so the view has no parent until it is added to the
            // dialog below.
            View layout = inflater.inflate(R.layout.dialog_imitem, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            // Looked up after the layout becomes the dialog content. Each id is expected to exist
            // in dialog_imitem; if one does not, its field is left null.
            tv_dialogtitle = (TextView) layout
                    .findViewById(R.id.tv_dialogtitle);
            tv_remove = (TextView) layout
                    .findViewById(R.id.tv_remove);
            tv_gotop = (TextView) layout
                    .findViewById(R.id.tv_gotop);
            return dialog;
        }
    }

}
