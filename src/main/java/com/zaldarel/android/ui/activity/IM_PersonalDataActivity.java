/*
 * Shows one IM user's profile, looked up by the user name in the "imusername" extra, and offers
 * adding that user as a friend or opening a private chat. onCreate reads the extras, binds the
 * views, then starts an asynchronous lookup. Its callback fills in the nickname, loads the large
 * avatar and shows the add-friend button only for users who are not friends. The send-message
 * button depends only on the "cansendmessage" extra and is fixed before the lookup answers.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.utils.IMCacheActivityListUtil;

//个人页
public class IM_PersonalDataActivity extends BaseEyeActivity implements View.OnClickListener {
    ImageView iv_back;
    TextView tv_schoolname,tv_name,tv_addfriend,
            tv_sendmessage;
    ImageView iv_avatar;

    String getIMusername;

    UserInfo personuserInfo;
    /**
     * Set from the "cansendmessage" extra and false when the extra is absent, so a caller must
     * pass true to show the send-message button.
     */
    boolean cansendmessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impersonaldata);
        // On API 19 and later the status bar is made translucent before the immersive status bar
        // settings below are applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        StatusBarUtil.setImmersiveStatusBar(this,true);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);

        if(!IMCacheActivityListUtil.activityList.contains(this)){
            IMCacheActivityListUtil.addActivity(this);
        }

        // getintentdata must run first, because initview reads cansendmessage and getuserinfo
        // reads getIMusername.
        getintentdata();
        initview();
        getuserinfo();
    }

    @Override
    protected void onDestroy() {
        IMCacheActivityListUtil.activityList.remove(this);
        super.onDestroy();
    }

    private void getintentdata() {
        getIMusername = getIntent().getStringExtra("imusername");
        cansendmessage = getIntent().getBooleanExtra("cansendmessage" ,false);
        Log.i("Tester", "个人页面: "+getIMusername);
    }

    private void initview() {
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_schoolname = (TextView) findViewById(R.id.tv_schoolname);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_addfriend = (TextView) findViewById(R.id.tv_addfriend);
        tv_sendmessage = (TextView) findViewById(R.id.tv_sendmessage);

        if (cansendmessage){
            tv_sendmessage.setVisibility(View.VISIBLE);
        }else {
            tv_sendmessage.setVisibility(View.GONE);
        }

        iv_back.setOnClickListener(this);
        tv_addfriend.setOnClickListener(this);
        tv_sendmessage.setOnClickListener(this);
    }

    private void getuserinfo() {
        // The lookup answers later through the callback. Until then tv_name keeps its layout text
        // and tv_addfriend keeps its layout visibility. A non-zero code i counts as failure and
        // only shows a toast, so the profile stays unfilled.
        JMessageClient.getUserInfo(getIMusername ,"" ,new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                Log.i("Tester", "个人页面i: "+i+" s: "+s);
                if (i==0){
                    personuserInfo = userInfo;
                    // Only on a zero code does Glide load the large avatar from getBigAvatarFile
                    // into iv_avatar. It skips the fade animation and shows default_portrait_icon
                    // if the load fails.
                    personuserInfo.getBigAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int i, String s, Bitmap bitmap) {
                            if (i==0){
                                Glide.with(IM_PersonalDataActivity.this).load(personuserInfo.getBigAvatarFile()).dontAnimate().error(R.drawable.default_portrait_icon).into(iv_avatar);
                            }
                        }
                    });

                    tv_name.setText(personuserInfo.getNickname());

                    if (!personuserInfo.isFriend()){
                        tv_addfriend.setVisibility(View.VISIBLE);
                    }else {
                        tv_addfriend.setVisibility(View.GONE);
                    }

                }else {
                    Toast.makeText(IM_PersonalDataActivity.this ,"获取好友信息失败" ,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_addfriend:
                // Both add-friend and send-message pass the shown user's name under "UserName",
                // also before the lookup has answered.
                startActivity(new Intent(this, IM_FriendVerifyActivity.class).putExtra("UserName" ,getIMusername));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendmessage:
                startActivity(new Intent(this, IM_PrivateConversationActivity.class).putExtra("UserName" ,getIMusername));
                break;
        }
    }
}
