/*
 * Inflates the account layout and lets ButterKnife fill the three fields and wire row clicks to
 * onViewClicked. That method reads the clicked view's id without acting on it, and onDestroy only
 * calls its superclass.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;

public class AccountSafesActivity extends BaseEyeActivity {

    /**
     * Assigned by AccountSafesActivity_ViewBinding during ButterKnife.bind.
     */
    TextView tv_safe_cellPhone;
    TextView tv_safe_emil;
    RelativeLayout rl_safe_passWord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safes);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        view.getId();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
