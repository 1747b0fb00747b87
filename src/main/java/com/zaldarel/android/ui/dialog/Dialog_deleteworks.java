/*
 * Builds a confirmation dialog with a delete button and a cancel button from a fixed layout.
 * create() makes a themed dialog, attaches the inflated layout and keeps both buttons in the
 * builder. No listener is set on either button here, so the caller must attach both, including one
 * that dismisses the dialog on cancel.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 删除作品
 */
public class Dialog_deleteworks extends Dialog {

    public Dialog_deleteworks(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private TextView btn_delete;//删除作品
        private TextView btn_cancel;//弹窗取消按钮

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getBtn_delete() {
            return btn_delete;
        }

        public void setBtn_delete(TextView btn_delete) {
            this.btn_delete = btn_delete;
        }

        public TextView getBtn_cancel() {
            return btn_cancel;
        }

        public void setBtn_cancel(TextView btn_cancel) {
            // Only the builder's reference changes; create() replaces it with the view found in
            // the new layout.
            this.btn_cancel = btn_cancel;
        }

        public Dialog_deleteworks create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog_deleteworks dialog = new Dialog_deleteworks(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_deleteworks, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            //初始化控件
            btn_delete = (TextView) layout.findViewById(R.id.btn_delete);
            // The cast throws if the view with this id is not a TextView.
            btn_cancel = (TextView) layout.findViewById(R.id.btn_cancel);

            // Returned without being shown; the getters now point at this dialog's buttons.
            return dialog;
        }

    }

}
