package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 投屏中退出课堂的确认：btn_delete 留在课堂，btn_cancel 退出，监听由调用方设置
 */
public class MappingExitDialog extends Dialog {

    public MappingExitDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private TextView btn_delete;
        private TextView btn_cancel;

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getBtn_delete() {
            return btn_delete;
        }

        public TextView getBtn_cancel() {
            return btn_cancel;
        }

        public MappingExitDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MappingExitDialog dialog = new MappingExitDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_mapping_exit, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            btn_delete = (TextView) layout.findViewById(R.id.btn_delete);
            btn_cancel = (TextView) layout.findViewById(R.id.btn_cancel);
            return dialog;
        }
    }
}
