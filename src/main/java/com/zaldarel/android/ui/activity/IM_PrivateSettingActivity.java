/*
 * Shows the do-not-disturb switch for the one-to-one chat partner named by the "UserName" extra
 * and applies each change through UserInfo.setNoDisturb. initview starts an asynchronous user
 * lookup that sets personuserinfo and moves the switch to match the stored no-disturb value. The
 * change listener then calls setNoDisturb with 1 for on and 0 for off, and only logs the outcome.
 */
package com.zaldarel.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.example.com.statusbarutil.StatusBarUtil;
import com.suke.widget.SwitchButton;
import com.zaldarel.android.R;
import com.zaldarel.android.utils.IMCacheActivityListUtil;

//单聊设置(免打扰)
public class IM_PrivateSettingActivity extends AppCompatActivity {
    ImageView iv_back;
    SwitchButton btn_nodisturb;
    /**
     * Null until the lookup succeeds. The switch listener checks it so that nothing is sent before
     * then or after a failed lookup.
     */
    private UserInfo personuserinfo;
    private String getUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_privatesetting);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);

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
        getUserName = getIntent().getStringExtra("UserName");
    }

    private void initview() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_nodisturb  = (SwitchButton)findViewById(R.id.btn_nodisturb);

        JMessageClient.getUserInfo(getUserName, "", new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                if (i==0){
                    personuserinfo = userInfo;
                    // Only a no-disturb value of 1 shows the switch on; any other value shows it
                    // off.
                    if (personuserinfo.getNoDisturb()==1){
                        btn_nodisturb.setChecked(true);
                    }else {
                        btn_nodisturb.setChecked(false);
                    }
                }

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_nodisturb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // A toggle made before the lookup answers, or after it failed, only moves the
                // switch and changes no setting.
                if (personuserinfo==null){
                    return;
                }
                if (isChecked){
                    personuserinfo.setNoDisturb(1, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            // The result code and message are only logged under the tag Tester,
                            // and a non-zero code does not move the switch back.
                            Log.i("Tester", "设置免打扰i: "+i+" s:"+s);
                        }
                    });

                }else {
                    personuserinfo.setNoDisturb(0, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {
                            Log.i("Tester", "取消免打扰i: "+i+" s:"+s);
                        }
                    });
                }
            }
        });
    }
}
