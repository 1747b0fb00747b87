/*
 * Builds a two-button dialog from the dialog_gosettingpeep layout and exposes its cancel and
 * confirm text views through the Builder. create() inflates the layout, makes it the dialog's
 * content under the Dialog style and binds both fields. After that, the caller reads the fields
 * with the getters to attach actions.
 */
package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

public class GoSettingPeepDialog extends Dialog {

    public GoSettingPeepDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * The field names differ from the layout ids: btn_peepsetting_cancel holds R.id.btn_cancel
         * and btn_peepsetting_ensure holds R.id.btn_ensure.
         */
        private TextView btn_peepsetting_cancel;
        private TextView btn_peepsetting_ensure;

        public Builder(Context context) {

            this.context = context;
        }

        public TextView getBtn_peepsetting_cancel() {
            return btn_peepsetting_cancel;
        }

        /**
         * Reassigns the reference only; the views inside a dialog that was already created are
         * unaffected.
         */
        public void setBtn_peepsetting_cancel(TextView btn_peepsetting_cancel) {
            this.btn_peepsetting_cancel = btn_peepsetting_cancel;
        }

        public TextView getBtn_peepsetting_ensure() {
            return btn_peepsetting_ensure;
        }

        public void setBtn_peepsetting_ensure(TextView btn_peepsetting_ensure) {
            this.btn_peepsetting_ensure = btn_peepsetting_ensure;
        }

        public GoSettingPeepDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final GoSettingPeepDialog dialog = new GoSettingPeepDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_gosettingpeep, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // Replaces what addContentView added with the same layout, leaving it as the window's
            // only content.
            dialog.setContentView(layout);
            // The ids are looked up only inside this inflated layout, so the same ids used in
            // other layouts do not clash here.
            btn_peepsetting_cancel = (TextView) layout.findViewById(R.id.btn_cancel);
            btn_peepsetting_ensure = (TextView) layout.findViewById(R.id.btn_ensure);
            return dialog;
        }
    }

}
