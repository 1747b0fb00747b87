/*
 * Shows one activity's sign-in screen. onCreate reads the activity id from the launching Intent,
 * binds the views, builds one reusable notice dialog, and then requests the activity detail. The
 * detail response fills in the title and remark and sets the sign-in button's look and enabled
 * state. It is also kept in msigninActivityDetailEntity so the button's click handler can check
 * the activity state. Signing in posts the id: success swaps the sign-in panel for the success
 * panel with a tick animation, while errors reuse the notice dialog or show a toast.
 */
package com.zaldarel.android.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.customview.TickView;
import com.zaldarel.android.entity.SignInEntity;
import com.zaldarel.android.entity.SigninActivityDetailEntity;
import com.zaldarel.android.ui.dialog.Dialog_Sign_NoJoin;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class SignInActivity extends AppCompatActivity {

    RelativeLayout rl_codefail;
    LinearLayout ll_sign_succeed;
    TickView tickview;
    LinearLayout ll_signin;
    ImageView iv_close;
    TextView tv_title;
    TextView tv_content;
    TextView tv_signin;

    /**
     * The dialog is built once in dialoginit and reused for every notice. Callers set
     * dialog_tv_title's text before each show(), so the last message set is the one displayed.
     */
    private Dialog_Sign_NoJoin.Builder dialog_sign_noJoinbuilder;
    private Dialog_Sign_NoJoin dialog_sign_noJoin;
    private TextView dialog_tv_title;
    private TextView dialog_ensure;

    /**
     * Stays null when the detail request fails, because its onError only logs.
     */
    private SigninActivityDetailEntity msigninActivityDetailEntity;

    /**
     * Defaults to 0 when the Intent carries no "activityId" extra. It is sent as a string
     * parameter to the detail request and as a JSON number to the sign-in request.
     */
    int getactivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        // The order matters. The id must be read before the request uses it, and the views and the
        // dialog must exist before the request's callback or any click touches them.
        getintentdata();
        initview();
        dialoginit();
        getactivitydetail();
    }

    private void getintentdata() {
        getactivityId =getIntent().getIntExtra("activityId",0);
    }

    private void initview() {
        iv_close=findViewById(R.id.iv_close);
        rl_codefail=findViewById(R.id.rl_codefail);
        ll_sign_succeed=findViewById(R.id.ll_sign_succeed);
        tickview=findViewById(R.id.tickview);
        ll_signin=findViewById(R.id.ll_signin);
        tv_title=findViewById(R.id.tv_title);
        tv_content=findViewById(R.id.tv_content);
        tv_signin=findViewById(R.id.tv_signin);


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects msigninActivityDetailEntity to have been set by getactivitydetail's
                // success callback. State "1" shows the not-started message and "3" the ended
                // message. Any other state goes on to postSignin. Clicks before the detail has
                // loaded are ignored.
                if(msigninActivityDetailEntity == null){
                    return;
                }
                if(msigninActivityDetailEntity.getData().getState().equals("1")){
                    dialog_tv_title.setText("活动未开始");
                    dialog_sign_noJoin.show();
                    return;
                }else if(msigninActivityDetailEntity.getData().getState().equals("3")){
                    dialog_tv_title.setText("活动已结束");
                    dialog_sign_noJoin.show();
                    return;
                }

                postSignin();

            }
        });
    }

    private void dialoginit() {
        dialog_sign_noJoinbuilder = new Dialog_Sign_NoJoin.Builder(this);
        dialog_sign_noJoin = dialog_sign_noJoinbuilder.create();
        dialog_tv_title = dialog_sign_noJoinbuilder.getTv_title();
        dialog_ensure = dialog_sign_noJoinbuilder.getDialog_ensure();

        dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_sign_noJoin.dismiss();

            }
        });

    }

    /**
     * Asks for the detail with commonActivityId set to the id. onSuccess calls getData() with no
     * null check, so it expects every successful response to carry data.
     */
    private void getactivitydetail() {
        EasyHttp.get("/api/common/findActivityDetail")
                .params("commonActivityId",""+getactivityId)
                .execute(new SimpleCallBack<SigninActivityDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(SigninActivityDetailEntity newsDetailEntityBaseResponse) {

                        msigninActivityDetailEntity=newsDetailEntityBaseResponse;

                        tv_title.setText(newsDetailEntityBaseResponse.getData().getTitle());

                        tv_content.setText(newsDetailEntityBaseResponse.getData().getRemark());

                        // An already-signed-in user gets a grey, disabled button, so its click
                        // handler cannot run. Otherwise the button is green and enabled again.
                        if(newsDetailEntityBaseResponse.getData().isSignIn()){
                            tv_signin.setBackgroundResource(R.drawable.bg_siginin_gray);
                            tv_signin.setTextColor(getResources().getColor(R.color.signin_gray));
                            tv_signin.setText("已 签 到");
                            tv_signin.setEnabled(false);
                        }else {
                            tv_signin.setBackgroundResource(R.drawable.bg_signin_green);
                            tv_signin.setTextColor(getResources().getColor(R.color.signin_green));
                            tv_signin.setText("签 到");
                            tv_signin.setEnabled(true);
                        }

                    }
                });
    }


    /**
     * Reached only from the button's click handler, once the detail has loaded and its state is
     * neither "1" nor "3".
     */
    private void postSignin() {

        EasyHttp.post("/api/common/signInActivity")
                .json("activityId",getactivityId)
                .execute(new ProgressDialogCallBack<SignInEntity>(null,
                        false, false) {
                    @Override
                    public void onError(ApiException e) {
                        // The base class's onError runs first; then the exception message is shown
                        // in the shared notice dialog.
                        super.onError(e);
                        dialog_tv_title.setText(e.getMessage());
                        dialog_sign_noJoin.show();
                    }

                    @Override
                    public void onSuccess(SignInEntity newsDetailEntityBaseResponse) {
                        // A response whose isSuccess is false still arrives here. The server's
                        // message goes to a toast and the sign-in panel stays visible for another
                        // try.
                        if(newsDetailEntityBaseResponse.isSuccess()){
                            ll_signin.setVisibility(View.GONE);
                            ll_sign_succeed.setVisibility(View.VISIBLE);
                            tickview.startAnimation();
                        }else {
                            Toast.makeText(SignInActivity.this,newsDetailEntityBaseResponse.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

}
