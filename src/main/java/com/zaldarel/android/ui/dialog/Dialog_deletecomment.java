package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 删除评论确认：btn_one 取消，btn_two 确定，监听由调用方设置
 */
public class Dialog_deletecomment extends Dialog {

    public Dialog_deletecomment(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private TextView btn_one;//取消
        private TextView btn_two;//确定删除

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getBtn_one() {
            return btn_one;
        }

        public TextView getBtn_two() {
            return btn_two;
        }

        public Dialog_deletecomment create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog_deletecomment dialog = new Dialog_deletecomment(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_deletecomment, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            btn_one = (TextView) layout.findViewById(R.id.btn_one);
            btn_two = (TextView) layout.findViewById(R.id.btn_two);
            return dialog;
        }
    }
}
