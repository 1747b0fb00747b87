/*
 * Confirmation screen shown after the phone number is unbound. It lays out its view under a
 * transparent immersive status bar, and a tap on the Tv_right view finishes it, returning to
 * whatever activity lies below it in the task.
 */
package com.zaldarel.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;

public class UnbindPhoneFinishActivity extends AppCompatActivity {
    TextView Tv_right;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbindphonefinish);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        Tv_right = (TextView) findViewById(R.id.Tv_right);
        Tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
    }
}
