package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaldarel.android.R;

/**
 * 加载中的转圈提示框
 */
public class CustomProgressDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
        TextView tv_loading_msg = (TextView) view.findViewById(R.id.tv_loading_msg);
        tv_loading_msg.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.Dialog);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        return loadingDialog;
    }
}
