/*
 * Shows a discover screen of shortcuts: opening an external app, a browser, a scan screen behind
 * the camera permission, the app's store page and sharing an invite link. initview wires the title
 * bar to close the screen and decides whether the scan and browser entries appear. onViewClicked
 * dispatches each tap by view id to the matching action. Actions that start another app catch the
 * failure and either fall back or show a toast.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;

import io.reactivex.functions.Consumer;

public class DiscoverActivity extends BaseEyeActivity {
    TitleBar tb_title_bar;
    LinearLayout ll_discover_broswer;
    LinearLayout ll_discover_scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        initview();

    }

    private void initview() {
        tb_title_bar = findViewById(R.id.tb_title_bar);
        // Only the left button acts, closing the screen; title and right clicks do nothing.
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

        // Both entries are hidden when the application flag is set, or when the HTTP base URL
        // contains either of two fixed hosts; they show only otherwise.
        if (UlimtApplication.isChuangShuSchool) {
            ll_discover_scan.setVisibility(View.GONE);
            ll_discover_broswer.setVisibility(View.GONE);
        } else {
            // isEmpty keeps contains from being called on a null base URL.
            if (!TextUtils.isEmpty(EasyHttp.getBaseUrl()) && (EasyHttp.getBaseUrl().contains("school-a.example") || EasyHttp.getBaseUrl().contains("school-b.example"))) {
                ll_discover_scan.setVisibility(View.GONE);
                ll_discover_broswer.setVisibility(View.GONE);
            } else {
                ll_discover_scan.setVisibility(View.VISIBLE);
                ll_discover_broswer.setVisibility(View.VISIBLE);
            }
        }

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_discover_wx://公众号
               getWechatApi();
                break;
            case R.id.ll_discover_broswer://浏览器
                try {
                    // When the package is not installed, getLaunchIntentForPackage returns null
                    // and starting it throws; the broad catch then opens the in-app H5 browser
                    // instead.
                    startActivity(this.getPackageManager().getLaunchIntentForPackage("cn.xx.browser"));
                } catch (Exception e) {
                    AppTools.startForwardActivity(this, H5BrowserCourseActivity.class, false);

                    e.printStackTrace();
                }
                break;

            case R.id.ll_discover_scan://扫一扫
                // The scan screen opens only through the permission flow in requestCameraStorage.
                requestCameraStorage();
                break;

            case R.id.ll_discover_comment://去评论
                // The market URI opens this app's page in a store app; with none installed,
                // startActivity throws ActivityNotFoundException, which is caught below.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.makeText(this, "Couldn't launch the market !", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_discover_invate://邀请好友
                // The saved school host gets an https scheme before it is shared.
                String schoolhttp = "https://" + SharePreUtil.getData(this, AppConstant.schoolHttp, "");

                LLog.w("showShare  url:  " + schoolhttp);
                showShare(schoolhttp);
                break;


        }
    }

    /**
     * 打开微信
     * */
    private void getWechatApi(){
        try {
            Intent backIntt = new Intent(Intent.ACTION_MAIN);
            // Launches a fixed external app by its explicit launcher component; NEW_TASK starts it
            // in its own task, and ActivityNotFoundException means it is not installed.
            ComponentName cn = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            backIntt.addCategory(Intent.CATEGORY_LAUNCHER);
            backIntt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            backIntt.setComponent(cn);
            startActivity(backIntt);

        }catch (android.content.ActivityNotFoundException anfe){
            ToastUtils.makeText(this,"检查到您手机没有安装微信，请安装后使用该功能",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 分享文字
     */
    private void showShare(String schoolhttp) {
        // Wraps a plain-text send in a chooser titled with the site name from ResourcesManager, so
        // the user picks which app shares the link.
        ResourcesManager instace = ResourcesManager.getInstace(this);
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT,schoolhttp);
        startActivity(Intent.createChooser(i, instace.getSite()));
    }

    public void requestCameraStorage() {
        // When the camera permission is already held, onHavePermission opens ScanActivity at once;
        // otherwise onGoLoad requests it and opens the scan screen only on a true result, else
        // shows a toast. Cancelling the dialog does nothing.
        PermissionFunctionDialogUtil.with(this)
                .loadContentstr(11)
                .loadPermission(Manifest.permission.CAMERA)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        LLog.w("++++++++++++++++++++++++++++++++");
                        Intent in = new Intent(DiscoverActivity.this, ScanActivity.class);
                        startActivity(in);
                    }

                    @Override
                    public void onGoLoad(String[] permission) {
                        new LiveHelper(DiscoverActivity.this).rxPermissions.request(permission)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            LLog.w("++++++++++++++++++++++++++++++++");
                                            Intent in = new Intent(DiscoverActivity.this, ScanActivity.class);
                                            startActivity(in);

                                        } else {
                                            ToastUtils.makeText(DiscoverActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).launch();
    }
}
