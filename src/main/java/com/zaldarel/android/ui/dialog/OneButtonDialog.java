package com.zaldarel.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarel.android.R;

/**
 * 只有一个按钮的提示框，按钮关闭提示
 */
public class OneButtonDialog extends Dialog {

    @BindView(R.id.dialog_title)
    TextView mDialogTitle;
    @BindView(R.id.btn_one)
    TextView mBtnOne;

    private View customView;

    public OneButtonDialog(Context context) {
        super(context, R.style.MyDialog);
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_one_button, null);
        ButterKnife.bind(this, customView);
        mBtnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
    }
}
