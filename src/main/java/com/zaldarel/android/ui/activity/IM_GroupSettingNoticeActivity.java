/*
 * Lets the user edit a group notice and sends the edited text back to the calling activity.
 * onCreate reads the starting text from the "GroupNotice" extra before initview puts it into
 * et_notice, so that order matters. Saving returns result code 99 with the text under the same
 * key, while the back arrow finishes without setting any result.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.utils.IMCacheActivityListUtil;

public class IM_GroupSettingNoticeActivity extends AppCompatActivity {
    ImageView iv_back;
    TextView tv_save;
    EditText et_notice;
    /**
     * Starting text from the caller. It is null when the extra is absent, and setText shows null
     * as an empty field.
     */
    String getGroupNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_groupsettingnotice);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);

        // The contains check keeps this activity from being added twice to the shared list, and
        // onDestroy removes it again.
        if(!IMCacheActivityListUtil.activityList.contains(this)){
            IMCacheActivityListUtil.addActivity(this);
        }

        getintentdata();
        initview();
    }

    @Override
    protected void onDestroy() {
        IMCacheActivityListUtil.activityList.remove(this);
        super.onDestroy();
    }

    private void getintentdata() {
        getGroupNotice = getIntent().getStringExtra("GroupNotice");
    }

    private void initview() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_notice = (EditText) findViewById(R.id.et_notice);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_notice.setText(getGroupNotice);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts as an empty string, so the returned extra is never null even if getText
                // gives nothing.
                String surenotice = "";
                if (et_notice.getText()!=null){
                    surenotice = et_notice.getText().toString();
                }
                // The caller receives code 99 and this extra in onActivityResult. The class named
                // in the Intent does not route the result, which goes back to whichever activity
                // started this one for a result.
                setResult(99,new Intent(IM_GroupSettingNoticeActivity.this, IM_GroupSettingActivity.class).putExtra("GroupNotice" ,surenotice));
                finish();

            }
        });
    }
}
