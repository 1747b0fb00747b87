/*
 * Scans codes through a ZXingView and routes each result by its content. The camera starts only
 * after requestCameraStorage gets the camera permission, which runs on every onStart, and it is
 * stopped in onStop and as soon as a result arrives. A result containing the download page path
 * and "?key=" saves its key on the application singleton and closes. A result containing the
 * wechat qrcode path opens SignInActivity with a numeric activityId. Any other text that parses as
 * a URL goes to H5ScanActivity, and text that does not parse shows a dialog offering to copy it.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Registered as the ZXingView delegate in onCreate, so the scan, brightness and camera-error
 * callbacks below arrive here.
 */
public class ScanActivity extends BaseEyeActivity implements QRCodeView.Delegate {
    private static final String TAG = ScanActivity.class.getSimpleName();
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    private ZXingView mZXingView;

    private Pattern httpPattern;
    /**
     * Its rxPermissions field is what requestCameraStorage uses to ask for the camera permission.
     */
    private LiveHelper liveHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        liveHelper = new LiveHelper(this);
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

        mZXingView = findViewById(R.id.zxingview);
        mZXingView.setDelegate(this);
        mZXingView.changeToScanQRCodeStyle();
        // BarcodeType.ALL widens decoding beyond QR codes, although the scan box keeps the QR
        // style set on the line above.
        mZXingView.setType(BarcodeType.ALL, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requesting here rather than in onCreate means that returning from another screen starts
        // the camera again after onStop or a scan result stopped it.
        requestCameraStorage();
    }

    @Override
    public void onScanQRCodeSuccess(final String result) {
        Log.i("林", "result:" + result);
        setTitle("扫描结果为：" + result);
        // Stopped before routing, so scanning does not go on while a dialog is shown or the
        // activity is closing; it only starts again through onStart.
        mZXingView.stopCamera();
        try {
            // The two specific patterns are tested before the generic URL check, so a result that
            // matches either of them never reaches H5ScanActivity.
            if (result.contains("/pages/download.html") && result.contains("?key=")) {
                // The inner substring is exactly indexOf("?key="), and adding 5 skips "?key="
                // itself, so the key is everything after its first occurrence; for example
                // "host/pages/download.html?key=ab12" gives "ab12".
                String key = result.substring(result.substring(0, result.indexOf("?key=")).length() + 5, result.length());
                // The flag and key are only stored on the application singleton; this activity
                // then closes without starting another screen.
                UlimtApplication.getInstance().setShowTVlogin(true);
                UlimtApplication.getInstance().setTVkey(key);
                finish();
            } else if (result.contains("/api/common/wechat/qrcode")) {
                Intent intent = new Intent(this, SignInActivity.class);
                if (result.contains("activityId=")) {
                    // Takes the value after "activityId=" up to the next "&", so it must be only
                    // digits, for example "...&activityId=42" gives 42.
                    int activityId = Integer.parseInt(result.substring(result.indexOf("activityId=") + 11).split("&")[0]);
                    intent.putExtra("activityId", activityId);
                    startActivity(intent);
                } else
                    Toast.makeText(this, "获取活动详情失败", Toast.LENGTH_SHORT).show();
                // Runs whether or not an activity id was found, so a sign-in code without one
                // shows the toast and closes.
                finish();
            } else {
                // 校验是否为合法 URL，不合法时进入下方的 catch
                new URL(result);
                Bundle bundle = new Bundle();
                bundle.putString("scanUrl", result);
                AppTools.startForwardActivity(ScanActivity.this, H5ScanActivity.class, bundle, true);
            }

        } catch (MalformedURLException e) {
            Log.i("林", "二维码失败: " + e.getMessage());
            // Reached only when new URL(result) rejects the text; both dialog buttons close the
            // activity, and "复制" first puts the raw result on the clipboard.
            new MyAlertDialog(this).builder().setTitle("已扫描到以下内容").setMsg("" + result)
                    .setPositiveButton("复制", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //定义剪贴板
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            //创建 ClipData对象
                            ClipData clip = ClipData.newPlainText("Label", "" + result);
                            //添加ClipData对象到剪切板中
                            clipboard.setPrimaryClip(clip);
                            finish();
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The hint is appended at most once while the scene is dark and is removed once it
        // brightens, so the original tip text comes back.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts at the start of the hint, so with a tip of "A" the dark state shows "A"
                // plus the hint and the bright state restores "A".
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onStop() {
        // Pairs with the camera start in requestCameraStorage; it is stopped before super.onStop
        // so the camera is released while the activity is no longer visible.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 标题栏监听
     */
    private class TitleBarListener implements OnTitleBarListener {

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
    }

    /**
     * On denial only a toast is shown and the camera stays off; because onStart calls this again,
     * the request is repeated the next time the activity becomes visible.
     */
    public void requestCameraStorage() {
        liveHelper.rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            mZXingView.startCamera();
                            mZXingView.startSpotAndShowRect();
                        } else {
                            ToastUtils.makeText(ScanActivity.this, "权限申请失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

}
