/*
 * Shows an upgrade prompt filled from Beta.getUpgradeInfo() and starts AppUpdateService when the
 * activity is created. The start button goes through requestExternalStorage, which asks for the
 * storage permissions through PermissionFunctionDialogUtil and calls Beta.startDownload once they
 * are held. The cancel button stops the download and closes the activity. The upgradeType field is
 * read in onCreate and checked again in dispatchKeyEvent: when it is 2, the cancel button is
 * hidden, touches outside the window don't close the activity, and Back is swallowed.
 */
package com.zaldarel.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bugly.beta.Beta;
import com.zaldarel.android.service.AppUpdateService;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * 版本更新
 */

public class BetaUpdateActivity extends Activity{
    /**
     * Built in onCreate around this activity; its rxPermissions object performs the runtime
     * permission request in onGoLoad.
     */
    private LiveHelper liveHelper;
    /**
     * Stays 0 if reading the upgrade info throws before the assignment, so cancel and Back then
     * keep working.
     */
    private int upgradeType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //没有标题
        setContentView(R.layout.activity_beta_update2);
        liveHelper = new LiveHelper(this);
        try {
            //启动更新service
            Intent serviceIntent = new Intent(this,
                    AppUpdateService.class);
            // From API 26 an app in the background may only start this service with
            // startForegroundService. A failure here is only printed, so the prompt still shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                this.startService(serviceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView title=getView(R.id.title);
        TextView version=getView(R.id.version);
        TextView content=getView(R.id.content);
        ImageView cancel=getView(R.id.cancel);
        ImageView start=getView(R.id.start);
        try {
            // The new text is appended to the text the layout already holds, so the layout text
            // acts as a label before the version name and the title.
            version.setText(version.getText().toString() + Beta.getUpgradeInfo().versionName);
            title.setText(title.getText().toString() + Beta.getUpgradeInfo().title);
            Log.i("UpdateInfo", "更新内容: "+(TextUtils.isEmpty(Beta.getUpgradeInfo().newFeature)?"":Beta.getUpgradeInfo().newFeature));
            // When newFeature is null or empty, the content view is set to "", which replaces any
            // text from the layout.
            content.setText(!TextUtils.isEmpty(Beta.getUpgradeInfo().newFeature)?Beta.getUpgradeInfo().newFeature:"");
            upgradeType = Beta.getUpgradeInfo().upgradeType;
            // 强制更新：不可取消
            if(upgradeType == 2){
                cancel.setVisibility(View.GONE);
                this.setFinishOnTouchOutside(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestExternalStorage();
            }
        });

        // The download is cancelled before finish(), so closing the prompt also stops a download
        // that is in progress.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Beta.cancelDownload();
                finish();
            }
        });
    }

    /**
     * Both granted paths call Beta.startDownload(): onHavePermission when the permissions are
     * already held, and onGoLoad after the runtime request. The activity finishes only when the
     * returned status equals 2; otherwise the prompt stays open. onCancel does nothing, so the
     * prompt also stays open.
     */
    public void requestExternalStorage() {

        PermissionFunctionDialogUtil.with(this).loadContentstr(2).loadPermission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        LLog.w("++++++++++++++++++++++++++++++++");
                        if(Beta.startDownload().getStatus()== 2){
                            finish();
                        }

                    }

                    @Override
                    public void onGoLoad(String[] permissions) {
                        // RxPermissions emits one combined Boolean, which is true only when every
                        // requested permission is granted.
                        liveHelper.rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    LLog.w("++++++++++++++++++++++++++++++++");
                                    if(Beta.startDownload().getStatus()== 2){
                                        finish();
                                    }
                                } else {
                                    // On denial only a toast is shown and the activity stays open,
                                    // so the user can press start again.
                                    ToastUtils.makeText(BetaUpdateActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onCancel() {

                    }
                }).launch();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        LLog.w("onDestroy");
        super.onDestroy();
    }
    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException at
     * the caller's assignment, not here.
     */
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            // Returning true consumes both the down and the up event for Back, so in this mode the
            // activity can't be dismissed with the key.
            if(upgradeType == 2){
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
