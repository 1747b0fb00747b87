/*
 * Builds a dialog from the dialog_scoredetail layout and exposes five text views: four srore_
 * views and dialog_close. The caller creates a Builder with a Context, and create() inflates the
 * layout, installs it as content with the Dialog style and binds the five fields. The caller then
 * fills in the texts and wires dialog_close before calling show(); the getters return null if
 * create() has not run.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

public class Dialog_scoredetail extends Dialog {

    public Dialog_scoredetail(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Each of these references the view in the dialog most recently made by create(). Calling
         * create() again rebinds them to the new dialog.
         */
        private TextView srore_time;
        private TextView srore_type;
        private TextView srore_num;
        private TextView srore_detail;
        private TextView dialog_close;

        public Builder(Context context) {

            this.context = context;
        }

        public TextView getSrore_time() {
            return srore_time;
        }

        /**
         * Setters change only the Builder's reference, never the layout, so later getter calls
         * return whatever was set here.
         */
        public void setSrore_time(TextView srore_time) {
            this.srore_time = srore_time;
        }

        public TextView getSrore_type() {
            return srore_type;
        }

        public void setSrore_type(TextView srore_type) {
            this.srore_type = srore_type;
        }

        public TextView getSrore_num() {
            return srore_num;
        }

        public void setSrore_num(TextView srore_num) {
            this.srore_num = srore_num;
        }

        public TextView getSrore_detail() {
            return srore_detail;
        }

        public void setSrore_detail(TextView srore_detail) {
            this.srore_detail = srore_detail;
        }

        public TextView getDialog_close() {
            return dialog_close;
        }

        public void setDialog_close(TextView dialog_close) {
            this.dialog_close = dialog_close;
        }

        public Dialog_scoredetail create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final Dialog_scoredetail dialog = new Dialog_scoredetail(context, R.style.Dialog);
            // Inflated without a parent; the view gets its parent when it is added to the dialog
            // below.
            View layout = inflater.inflate(R.layout.dialog_scoredetail, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            // Bound after setContentView, so the lookups run on the view the dialog actually
            // shows. An id absent from the layout leaves its field null.
            srore_time = (TextView) layout.findViewById(R.id.srore_time);
            srore_type = (TextView) layout.findViewById(R.id.srore_type);
            srore_num = (TextView) layout.findViewById(R.id.srore_num);
            srore_detail = (TextView) layout.findViewById(R.id.srore_detail);
            dialog_close = (TextView) layout.findViewById(R.id.dialog_close);

            return dialog;
        }
    }

}
