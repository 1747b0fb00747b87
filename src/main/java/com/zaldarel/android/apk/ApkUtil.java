/*
 * Checks a remote update page for a newer app version and, if the user agrees, downloads the APK
 * and launches the system installer. checkUpdate cancels any running download and asks for storage
 * permissions; once they are granted, update.html is fetched and its JSON is compared with the
 * installed version code. Confirming the dialog fetches the applink page and pulls the real
 * download URL out of it, and download then saves app.apk into the public Downloads directory. The
 * finished file is installed only when its package name and signatures match the running app.
 * Network callbacks run off the main thread, so dialogs and downloads are posted through the
 * Activity's runOnUiThread.
 */
package com.zaldarel.android.apk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新
 */
public class ApkUtil {
    /**
     * Lazily created shared instance; the field is also public, so callers can reach or replace it
     * directly.
     */
    public static ApkUtil mApkUtil;
    public static ApkUtil getInstance(){
        if (mApkUtil == null) {
            mApkUtil = new ApkUtil();
        }
        return mApkUtil;
    }
    /**
     * Used both as the first path segment of the update page URL and as the base of the saved file
     * name, giving app.apk.
     */
    private String apkName="app";
    /** The update host (host:port) comes from the system property "zaldarel.update"; unset, the vendor's. */
    public static final String UPDATE_PROPERTY = "zaldarel.update";
    /**
     * Handle of the current EasyHttp download, set in download; checkUpdate disposes it so that a
     * new check stops an unfinished download.
     */
    Disposable mDisposable;
    //检测是否有新版本
    public void checkUpdate(final Context context){
        // Silent check: no toast is shown when the app is already up to date.
        checkUpdate(context,false);
    }
    public void checkUpdate(final Context context,boolean isToast){
        // Only a live download is cancelled; a null or already disposed handle is left alone.
        if (mDisposable!=null && !mDisposable.isDisposed())
            mDisposable.dispose();
        applyPermission(context,isToast);
    }

    private void applyPermission(final Context context, final boolean isToast) {
        // The host comes from UPDATE_PROPERTY or the built-in default, and apkName forms the first
        // path segment.
        final String httpUrl = String.format("https://%s/%s/download/update.html",
                System.getProperty(UPDATE_PROPERTY, "update.appvendor.example"), apkName);
        // The cast requires an Activity context; any other Context type throws ClassCastException
        // here.
        XXPermissions.with((Activity) context)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Nothing is fetched unless both storage permissions are granted; a
                        // partial grant or a denial ends the check silently.
                        if (isAll){
                            OkHttpClient client = new OkHttpClient();
                            Request request = new Request.Builder()
                                    .url(httpUrl)
                                    .get().build();
                            Call call = client.newCall(request);
                            call.enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {

                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // A failed response is closed and then skipped by the next
                                    // check, so its body is never read.
                                    if (!response.isSuccessful()) response.close();
                                    if (response.isSuccessful() ){
                                        // string() reads the whole body once. The JSON must hold
                                        // version, info, applink and update, and a missing or
                                        // mistyped key lands in the JSONException handler below.
                                        String vdata = response.body().string();
                                        Log.i(TAG, "onResponse: "+vdata);
                                        try {
                                            JSONObject jsonObject=new JSONObject(vdata);
                                            int version = jsonObject.getInt("version");
                                            final String info = jsonObject.getString("info");
                                            final String applink = jsonObject.getString("applink");
                                            final int update = jsonObject.getInt("update");
                                            // The server version is compared with the installed
                                            // version code, and only a larger one offers an update.
                                            int versionCode = 102;
                                            // 102 remains only if the installed package cannot be
                                            // looked up.
                                            try {
                                                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            // Example: server version 105 against installed 104
                                            // offers the update; 104 against 104 falls to the else
                                            // branch.
                                            if (version>versionCode){

                                                // The OkHttp callback runs on a background thread,
                                                // so the dialog is posted to the UI thread; a
                                                // non-Activity context shows nothing.
                                                if (context instanceof Activity){
                                                    ((Activity) context).runOnUiThread(new Runnable() {
                                                        // update==1 lets the dialog close by back press or
                                                        // by a touch outside it, and the same flag is passed
                                                        // as the last asConfirm argument.
                                                        @Override
                                                        public void run() {
                                                            //有新版本
                                                            new XPopup.Builder(context)
                                                                    .dismissOnBackPressed(update==1)
                                                                    .dismissOnTouchOutside(update==1)
                                                                    .asConfirm("检测到有新版本是否更新？", info, new OnConfirmListener() {
                                                                        @Override
                                                                        public void onConfirm() {
                                                                            // Confirming starts the second request, which
                                                                            // resolves applink into the real download URL.
                                                                            getDownloadUrl(context,applink);
                                                                        }
                                                                    }, null, update==1)
                                                                    .show();
                                                        }
                                                    });
                                                }
                                            }else {
                                                // The up-to-date toast appears only on an explicit
                                                // check, with isToast true.
                                                if (isToast){
                                                    if (context instanceof Activity){
                                                        ((Activity) context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                //一样 是最新版本
                                                                Toast.makeText(context,"已是最新版!",Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            // Malformed JSON only logs a stack trace; the user
                                            // sees nothing.
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
    }

    /**
     * Fetches the applink page on a background thread and hands the URL extracted from it to
     * download on the UI thread.
     */
    private void getDownloadUrl(final Context context, String applink) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(applink)
                .get().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) response.close();
                if (response.isSuccessful() ){
                    String vdata = response.body().string();
                    // Takes the text after the first "window.location.href=" marker, up to any
                    // second one. It then drops one leading and eleven trailing characters. A page
                    // without the marker is ignored.
                    String[] parts = vdata.split("window.location.href=");
                    if (parts.length < 2) return;
                    String value = parts[1];
                    // Example: a part of 40 characters keeps indices 1 to 28, a 28-character URL.
                    value = value.substring(1,value.length()-11);
                    final String s = value;
                    // As with the dialog, the download only starts when context is an Activity.
                    if (context instanceof Activity){
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                download(context,s);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Shared between download and its callbacks; each new download replaces it with a fresh popup.
     */
    LoadingPopupView loadingPopupView;
    private void download(final Context context, String downloadUrl) {
         loadingPopupView = new XPopup.Builder(context).asLoading("下载中0%");
        // The file goes to the public Downloads directory, which is why storage write permission
        // is requested first.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String name = apkName+".apk";
        // EasyHttp calls onStart, then update for progress, then onComplete or onError; the popup
        // is shown in onStart and dismissed in the last two.
        mDisposable = EasyHttp.downLoad(downloadUrl)
                .savePath(path)
                .saveName(name)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // The percent is computed in long arithmetic, and an unknown or zero
                        // length shows 0. Example: 512 of 2048 bytes gives 51200 / 2048 = 25.
                        long progress = contentLength > 0 ? bytesRead * 100 / contentLength : 0;
                        Log.i(TAG, "update: "+progress);
                        Log.i(TAG, "update: "+bytesRead+"   "+contentLength+"progress="+progress);
                       //下载中
                        loadingPopupView.setTitle("下载中"+progress+"%");
                    }

                    @Override
                    public void onComplete(String path) {
                        Log.i(TAG, "onComplete: "+path);
                        //下载完成
                        Toast.makeText(context,"下载完成",Toast.LENGTH_SHORT).show();
                        File apkFile = new File(path);
                        // An APK whose package or signatures differ from the running app is
                        // deleted instead of installed.
                        if (isSignedAsInstalledApp(context, apkFile)) {
                            apkInstall(context,apkFile);
                        } else {
                            apkFile.delete();
                            Toast.makeText(context,"安装包签名与当前应用不一致",Toast.LENGTH_SHORT).show();
                        }
                        loadingPopupView.dismiss();
                    }

                    @Override
                    public void onStart() {
                        //下载开始
                        loadingPopupView.show();
                    }

                    @Override
                    public void onError(ApiException e) {
                        Toast.makeText(context,""+e.getMessage(),Toast.LENGTH_SHORT).show();
                        loadingPopupView.dismiss();
                    }
                });
    }
    /**
     * Compares the downloaded archive with the installed app. The archive must parse, carry
     * signatures and share the package name, and its signature array must equal the installed one
     * element by element, in order; any failed step returns false.
     */
    private boolean isSignedAsInstalledApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Opens the package installer for the file; from Android N on, a FileProvider content URI with
     * a read grant is used instead of a plain file URI.
     */
    private void apkInstall(Context context, File fileUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // setFlags replaces any existing flags with the read grant alone.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//权限
            //参数2 ：清单文件中provider节点里面的authorities ; 参数3 ：共享的文件  fileUri
            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName()+".UploadFileProvider", fileUri);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Before N, a file URI is passed to the installer directly.
            Uri uri = Uri.fromFile(fileUri);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
    /**
     * Log tag used by the network and download callbacks.
     */
    private static final String TAG = "ApkUtil";
}
