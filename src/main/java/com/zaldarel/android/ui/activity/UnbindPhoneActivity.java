/*
 * Shows the phone number passed in the "mobilephone" extra and passes it on under the same key to
 * UnbindPhoneAuthcodeActivity when the unbind text is tapped. The title bar's left button closes
 * the screen. In onCreate the activity registers with the app's ActivityManager under its simple
 * class name before any views are set up.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.utils.ActivityManager;

public class UnbindPhoneActivity extends AppCompatActivity {

    TitleBar tb_title_bar;
    TextView tv_telephone;
    TextView tv_unbindphone;
    String getmobilephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbindphone);
        ActivityManager.addDestoryActivity(this, UnbindPhoneActivity.class.getSimpleName());
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        // Must come before initview, which shows getmobilephone; if the extra is absent the field
        // is null and that null is forwarded unchanged.
        getintentdata();
        initview();

    }

    private void getintentdata() {
        getmobilephone = getIntent().getStringExtra("mobilephone");
    }

    private void initview() {
        // These views are looked up by hand here rather than bound through ButterKnife.
        tb_title_bar = findViewById(R.id.tb_title_bar);
        tv_telephone = findViewById(R.id.tv_telephone);
        tv_unbindphone = findViewById(R.id.tv_unbindphone);

        tv_telephone.setText(getmobilephone);

        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {


            }

            @Override
            public void onRightClick(View v) {

            }
        });

        tv_unbindphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UnbindPhoneActivity.this, UnbindPhoneAuthcodeActivity.class).putExtra("mobilephone", getmobilephone));

            }
        });
    }
}
