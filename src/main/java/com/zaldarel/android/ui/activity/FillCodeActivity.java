/*
 * Confirms a face registration with an SMS code. onCreate reads the phone number and base64 face
 * image passed by startToActivity, shows the number and asks the server to send a code at once,
 * and the get-code view can ask again. Submit stores the trimmed code in sCode, and
 * BaiduFaceRegister posts the image and code with the saved token. Every failure except a server
 * reply with isSuccess false goes back to FaceRecognitionActivity. Both requests share one waiting
 * dialog, so dialoginit must run before the first getCode, and the back key and title-bar back
 * button share the same exit rule.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.CrashHandler;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.BaseEntity;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.MyCountDownTimer;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class FillCodeActivity extends BaseEyeActivity {

    @BindView(R.id.tb_title_bar)
    TitleBar mTbTitleBar;
    @BindView(R.id.Tv_phone)
    TextView mTvPhone;
    @BindView(R.id.Et_code)
    EditText mEtCode;
    @BindView(R.id.Tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.Tv_submit)
    TextView mTvSubmit;

    /**
     * Both extras are read once in onCreate; a null phone or a null image closes the screen before
     * any request is made.
     */
    private String mPhone;
    private String mImgBase64;
    private Dialog_waiting.Builder dialog_waitingbuilder;
    private Dialog_waiting dialog_waiting;//提示框
    /**
     * Written only by the submit click, just before BaiduFaceRegister sends it, so it always holds
     * the latest non-empty entry.
     */
    private String sCode;
    /**
     * Built only when both extras are present, so it stays null on early exits; onDestroy checks
     * for that.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * The "phone" and "imgBase64" keys must match the getStringExtra calls in onCreate, or the
     * screen closes at once.
     */
    public static void startToActivity(Context context, String phone, String imgBase64) {
        Intent intent = new Intent(context, FillCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("imgBase64", imgBase64);
        context.startActivity(intent);
    }
    /**
     * Builds the dialog once; getCode and BaiduFaceRegister reuse it, showing it before each
     * request and dismissing it in every callback branch.
     */
    private void dialoginit() {
        dialog_waitingbuilder = new Dialog_waiting.Builder(this);
        dialog_waiting = dialog_waitingbuilder.create();
        dialog_waiting.setCanceledOnTouchOutside(false);
    }

    /**
     * Returns true for back so the default handling does not also finish the screen; it finishes
     * only if MainActivity is still alive, otherwise it opens the login screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ActivityManager.activityIsLive(MainActivity.class.getSimpleName())) {
                finish();
            } else {
                AppTools.startForwardActivity(FillCodeActivity.this, LoginActivity.class, true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_code);
        ButterKnife.bind(this);
        CrashHandler.getInstance().addActivity(FillCodeActivity.this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        dialoginit();
        mPhone = getIntent().getStringExtra("phone");
        mImgBase64=getIntent().getStringExtra("imgBase64");
        mTbTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                if (ActivityManager.activityIsLive(MainActivity.class.getSimpleName())) {
                    finish();
                } else {
                    AppTools.startForwardActivity(FillCodeActivity.this, LoginActivity.class, true);
                }
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // A missing phone number shows a toast and finishes; with a phone but no image the early
        // return also stops the timer being built and the code being requested.
        if (mPhone != null) {
            mTvPhone.setText(String.format("我们已给你的手机号码 %s 发送了一条验证短信", mPhone));
            if(mImgBase64==null){
                ToastUtils.makeText(this,"人脸识别图像为空",Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // The timer must exist before getCode, because getCode's success callback starts it.
            myCountDownTimer=new MyCountDownTimer(60000,1000,mTvGetCode);
            getCode();
        } else {
            ToastUtils.makeText(this, "手机号码为空", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Posts the image, the stored code and imageType "BASE64" with the saved token. A network or
     * API error and a reply whose data flag is false both return to FaceRecognitionActivity with
     * true and close this screen.
     */
    public void BaiduFaceRegister(){
        dialog_waiting.show();
        EasyHttp.post("/api/user/faceRegisterBD")
                .headers("token", (String) SharePreUtil.getData(this,AppConstant.TOKEN,""))
                .json("image",mImgBase64)
                .json("smsCode",sCode)
                .json("imageType","BASE64")
                .execute(new SimpleCallBack<BaseEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        dialog_waiting.dismiss();
                        ToastUtils.makeText(FillCodeActivity.this,"人脸绑定失败",Toast.LENGTH_SHORT).show();
                        FaceRecognitionActivity.startToActivity(FillCodeActivity.this,true);
                        finish();
                        Log.d("BaiduFaceRegisterError",e.getMessage()+" ");
                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        Log.d("BaiduFaceRegisterSucces",baseEntity.toString()+" ");
                        dialog_waiting.dismiss();
                        // If isSuccess is false, only a toast is shown and the screen stays open,
                        // so the user can correct the code and submit again.
                        if(baseEntity.isSuccess()){
                            if(baseEntity.isData()){
                                // Sets the static flag on BaiduFaceActivity before opening the
                                // result screen, so the registered state can be read there.
                                BaiduFaceActivity.mIsRegisted=true;
                                BaiduResultActivity.startToActivity(FillCodeActivity.this,false,false);
                                finish();
                            }else {
                                ToastUtils.makeText(FillCodeActivity.this,"人脸绑定失败",Toast.LENGTH_SHORT).show();
                                FaceRecognitionActivity.startToActivity(FillCodeActivity.this,true);
                                finish();
                            }
                        }else {
                            ToastUtils.makeText(FillCodeActivity.this,"人脸绑定失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Sends only the token header, with no body, to ask for a face-binding code; the countdown on
     * the get-code view starts only when the reply reports success.
     */
    public void getCode(){
        dialog_waiting.show();

        EasyHttp.post("/api/user/sendSmsCodeForBindFace")
                .headers("token",(String) SharePreUtil.getData(this,AppConstant.TOKEN,""))
                .execute(new SimpleCallBack<BaseEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        dialog_waiting.dismiss();
                        Log.d("发送验证码onError",e.getMessage()+" ");
                        // Prefixing "" makes a null message show as the text "null" instead of
                        // failing.
                        ToastUtils.makeText(FillCodeActivity.this,""+e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        dialog_waiting.dismiss();
                        if(baseEntity.isSuccess()){
                            myCountDownTimer.start();
                            ToastUtils.makeText(FillCodeActivity.this,"验证码发送成功",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Cancelling the timer stops its ticks from reaching the get-code view after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        CrashHandler.getInstance().removeActivity(FillCodeActivity.this);
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.Tv_getCode, R.id.Tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Tv_getCode:
                getCode();
                break;
            case R.id.Tv_submit:
                // Whitespace is trimmed first, so a code of only spaces counts as empty and
                // nothing is sent.
                sCode=mEtCode.getText().toString().trim();
                if(TextUtils.isEmpty(sCode)){
                    ToastUtils.makeText(this,"请输入收到的验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                BaiduFaceRegister();
                break;
        }
    }
}
