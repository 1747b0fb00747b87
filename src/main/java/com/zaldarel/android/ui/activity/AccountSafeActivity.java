/*
 * The account security screen. It looks up its rows in initview, then on every resume issues two
 * requests: one for the user profile and one for face-validation state. Their callbacks fill
 * muserInfoEntity, mRegistered and mNeedValidate and update labels and visibility, and the row
 * click handlers read those fields to pick the next screen. Until a response arrives, the handlers
 * see null or the false defaults.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.BaiduFaceVilidate;
import com.zaldarel.android.entity.UserInfoEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class AccountSafeActivity extends AppCompatActivity {
    TitleBar tb_title_bar;
    LinearLayout ll_changepassword;
    LinearLayout ll_bindtelephone;
    LinearLayout ll_pravicyagreement;
    LinearLayout ll_cancelaccount;
    TextView tv_telephone;
    TextView tv_faceopen;
    View  view_line;
    /**
     * Null until the first getUserInfo success, then replaced by each later response.
     */
    UserInfoEntity muserInfoEntity;


    /**
     * Both flags come only from a successful needFaceValidate response. They choose the face row's
     * label and target and are passed on to BindPhoneActivity.
     */
    private boolean mRegistered=false;
    private boolean mNeedValidate=false;//false 不需要人脸识别


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountsafe);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        StatusBarUtil.setStatusBarColor(this,Color.WHITE);
        initview();

    }


    private void initview() {

        tb_title_bar  = (TitleBar)findViewById(R.id.tb_title_bar);
        ll_changepassword   = (LinearLayout)findViewById(R.id.ll_changepassword);
        ll_bindtelephone = (LinearLayout)findViewById(R.id.ll_bindtelephone);
        tv_telephone    = (TextView)findViewById(R.id.tv_telephone);
        view_line  =  findViewById(R.id.view_line);
        ll_pravicyagreement   = (LinearLayout)findViewById(R.id.ll_pravicyagreement);
        tv_faceopen  = (TextView)findViewById(R.id.tv_faceopen);
        ll_cancelaccount    = (LinearLayout)findViewById(R.id.ll_cancelaccount);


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


        ll_changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // If the profile has not loaded yet, empty strings are passed and the password
                // screen still opens.
                bundle.putString("mobilephone",muserInfoEntity!=null?muserInfoEntity.getData().getMobilePhone():"");
                bundle.putString("wechat",muserInfoEntity!=null?muserInfoEntity.getData().getWechat():"");
                AppTools.startForwardActivity(AccountSafeActivity.this, ModifyPasswordActivity.class,bundle ,false);

            }
        });

        ll_bindtelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user info not loaded yet
                if(muserInfoEntity==null)
                    return;

                // With a phone number on record, the unbind screen opens with that number.
                // Otherwise the bind flow starts with the current face flags and the extra true
                // argument of its four-argument form.
                if(!TextUtils.isEmpty(muserInfoEntity.getData().getMobilePhone()))
                    startActivity(new Intent(AccountSafeActivity.this, UnbindPhoneActivity.class).putExtra("mobilephone",muserInfoEntity.getData().getMobilePhone()));
                else
                    BindPhoneActivity.startToActivity(AccountSafeActivity.this, mRegistered, mNeedValidate, true);
            }
        });

        ll_pravicyagreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              //跳到人脸识别
                if(mRegistered)

                    BaiduFaceStateActivity.startToActivity(AccountSafeActivity.this);

                else {
                   if (!SharePreUtil.getBooleanData("ISPHONE")) {//没有绑定手机
                       BindPhoneActivity.startToActivity(AccountSafeActivity.this, mRegistered, mNeedValidate);

                    }

                }
            }
        });

        ll_cancelaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountSafeActivity.this, CancellationFirActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so changes made on screens opened from here show
        // on return. Their responses may arrive in either order, and they write different fields.
        getUserInfo();

       BaiduFace();


    }

    private void getUserInfo() {

        EasyHttp.get("/api/user/getUserInfo")
                .execute(new ExSimpleCallBack<UserInfoEntity>(AccountSafeActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                       super.onError(e);
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        
                    }

                    @Override
                    public void onSuccess(UserInfoEntity response) {
                      
                        LLog.w("###############　userInfoEntity " + response);
                        muserInfoEntity = response;

                        // The number itself is shown when present; otherwise the fixed prompt text
                        // is shown.
                        if(!TextUtils.isEmpty(muserInfoEntity.getData().getMobilePhone())){
                            tv_telephone.setText(muserInfoEntity.getData().getMobilePhone());

                        }else{
                            tv_telephone.setText("去绑定");
                        }

                    }
                });

    }


    //判断百度人脸
    public void BaiduFace() {
        EasyHttp.get("/api/user/needFaceValidate")
                .headers("token", (String) SharePreUtil.getData(AccountSafeActivity.this, AppConstant.TOKEN, ""))
                .execute(new SimpleCallBack<BaiduFaceVilidate>() {
                    @Override
                    public void onError(ApiException e) {
                        Toast.makeText(AccountSafeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(BaiduFaceVilidate response) {

                        // When isSuccess is false, the flags, label and visibility keep their
                        // previous values.
                        if(response.isSuccess()){

                            mRegistered=  response.getData().isRegistered();
                            mNeedValidate=  response.getData().isNeedValidate();
                             tv_faceopen.setText(mRegistered?"已启用":"未启用");
                            // The face row and its divider appear only when validation is needed,
                            // while the label reflects registration alone.
                            if (response.getData().isNeedValidate()) {
                                view_line.setVisibility(View.VISIBLE);
                                ll_pravicyagreement.setVisibility(View.VISIBLE);


                            } else {
                                view_line.setVisibility(View.GONE);
                                ll_pravicyagreement.setVisibility(View.GONE);
                             }



                        }

                    }
                });

    }




}
