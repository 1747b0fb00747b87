/*
 * Entry screen for face capture or face verification, with the mode chosen by the "isRegisted"
 * extra. On each resume it sets the title, button and tip text for that mode and fetches user
 * info, storing which account bindings exist in shared preferences. Tapping the start button
 * requests camera and storage permissions; a grant opens FaceRecognitionActivity in the same mode,
 * and a refusal shows a toast. Both the back key and the title bar's left button go to
 * LoginActivity. The mode flag is static, set in onCreate and cleared in onDestroy.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.UserInfoEntity;
import com.zaldarel.android.ui.dialog.BaiduFaceImgDialog;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

/**
 * 百度人脸识别入口
 */
public class BaiduFaceActivity extends BaseEyeActivity {

    String baiduUrl = "https://aip.baidubce.com/rest/2.0/face/v3/detect";
    String token = "";

    private LiveHelper liveHelper;

    BaiduFaceImgDialog mFaceImgDialog;

    private String mPath;
    private Dialog_waiting.Builder dialog_waitingbuilder;
    private Dialog_waiting dialog_waiting;
    @BindView(R.id.Tv_tips)
    TextView mTvTips;

    //是否已经录入过人脸
    public static boolean mIsRegisted = false;
    @BindView(R.id.tb_title_bar)
    TitleBar mTbTitleBar;
    @BindView(R.id.Tv_start)
    TextView mTvStart;

    /**
     * The flag travels as the "isRegisted" extra and is read back in onCreate.
     */
    public static void startToActivity(Context context,boolean isRegisted) {
        Intent intent = new Intent(context, BaiduFaceActivity.class);
        intent.putExtra("isRegisted",isRegisted);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_face);
        // Must run before the title bar listener is set below, because ButterKnife fills
        // mTbTitleBar and the other bound fields.
        ButterKnife.bind(this);
        liveHelper = new LiveHelper(this);

        ActivityManager.addDestoryActivity(this, BaiduFaceActivity.class.getSimpleName());
        // A missing extra means false, so the screen opens in capture mode.
        mIsRegisted = getIntent().getBooleanExtra("isRegisted",false);
        dialoginit();

        mTbTitleBar.setOnTitleBarListener(new OnTitleBarListener() {

            @Override
            public void onLeftClick(View v) {
                // The left title button does the same as the back key.
                AppTools.startForwardActivity(BaiduFaceActivity.this, LoginActivity.class, true);
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the default finish does not run and
        // LoginActivity is opened instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppTools.startForwardActivity(BaiduFaceActivity.this, LoginActivity.class, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getUserInfo() {
        Log.i("陈", "onSuccess我的接口: ");
        // The token header comes from shared preferences and is "" when none is stored; the
        // callbacks below run once the request completes.
        EasyHttp.get("/api/user/getUserInfo").headers("token", (String) SharePreUtil.getData(this, AppConstant.TOKEN, "")).execute(new SimpleCallBack<UserInfoEntity>() {
            @Override
            public void onError(ApiException e) {
                // On error only a log is written, so the stored flags keep their earlier values.
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                LLog.w("###############　userInfoEntity " + userInfoEntity);

                // Each flag is true only when the matching field is non-empty; the phone number
                // itself is then stored as returned.
                SharePreUtil.saveBooleanData("ISQQ", !TextUtils.isEmpty(userInfoEntity.getData().getQq()));
                SharePreUtil.saveBooleanData("ISWX", !TextUtils.isEmpty(userInfoEntity.getData().getWechat()));
                SharePreUtil.saveBooleanData("ISWB", !TextUtils.isEmpty(userInfoEntity.getData().getWeibo()));
                SharePreUtil.saveBooleanData("ISPHONE", !TextUtils.isEmpty(userInfoEntity.getData().getMobilePhone()));
                SharePreUtil.saveStringData("USERPHONE", userInfoEntity.getData().getMobilePhone());

            }
        });

    }


    @OnClick(R.id.Tv_start)
    public void onViewClicked() {
        requestPhonePermisstion();
    }

    /**
     * Built once per activity and not dismissable by touching outside it.
     */
    private void dialoginit() {
        dialog_waitingbuilder = new Dialog_waiting.Builder(this);
        dialog_waiting = dialog_waitingbuilder.create();
        dialog_waiting.setCanceledOnTouchOutside(false);
    }

    @SuppressLint("CheckResult")
    public void requestPhonePermisstion() {
        // The single Boolean delivered to the Consumer decides the outcome: true opens face
        // recognition in the current mode, false shows a toast.
        liveHelper.rxPermissions.request(Manifest.permission.CAMERA
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    LLog.w("++++++++++++++++++++++++++++++++");
                    FaceRecognitionActivity.startToActivity(BaiduFaceActivity.this,mIsRegisted);
                } else {
                    ToastUtils.makeText(BaiduFaceActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {

        // The texts are chosen here rather than in onCreate, so they are reapplied each time the
        // screen returns to the front, together with a fresh user-info request.
        if(mIsRegisted){
            mTbTitleBar.setTitle("人脸验证");
            mTvStart.setText("开 始 验 证");
            mTvTips.setText("人脸验证通过后才能进入网校");
        }else {
            mTbTitleBar.setTitle("人脸采集");
            mTvStart.setText("开 始 采 集");
            mTvTips.setText("第一次进入网校需录入人脸信息");
        }
        getUserInfo();
        super.onResume();

    }

    @Override
    protected void onDestroy() {

        // Being static, the flag outlives this instance, so it is reset to false here.
        mIsRegisted = false;
        super.onDestroy();
    }
}
