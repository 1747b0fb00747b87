package com.zaldarel.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions politely: when some are missing, a dialog first says what they are for
 * (chosen by loadContentstr), and only "去授权" hands the missing ones to the screen to request.
 * <pre>
 * PermissionFunctionDialogUtil.with(activity).loadContentstr(2)
 *         .loadPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
 *         .setOnPermissionListener(listener).launch();
 * </pre>
 */
public class PermissionFunctionDialogUtil {

    private final Activity activity;
    private int contentType;
    private String[] permissions;
    private OnPermissionListener listener;

    private PermissionFunctionDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionFunctionDialogUtil with(Activity activity) {
        return new PermissionFunctionDialogUtil(activity);
    }

    /** Which explanation the dialog shows. */
    public PermissionFunctionDialogUtil loadContentstr(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public PermissionFunctionDialogUtil loadPermission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionFunctionDialogUtil setOnPermissionListener(OnPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onHavePermission when every permission is held; otherwise the dialog, then onGoLoad with the
     * missing permissions or onCancel.
     */
    public void launch() {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onHavePermission();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(getContent(contentType))
                .setCancelable(false)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onGoLoad(missing.toArray(new String[0]));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onCancel();
                    }
                })
                .show();
    }

    private static String getContent(int contentType) {
        switch (contentType) {
            case 2:
            case 5:
                return "需要访问您的存储空间，用于选择、保存图片和文件。";
            case 4:
                return "上台互动需要使用麦克风、摄像头和读取手机状态。";
            case 6:
                return "录制语音需要使用麦克风。";
            case 7:
                return "视频互动和拍照需要使用摄像头。";
            case 8:
            case 10:
                return "直播互动需要使用摄像头。";
            case 9:
                return "拍照上传答案需要使用摄像头和存储空间。";
            case 11:
                return "扫描二维码需要使用摄像头。";
            default:
                return "该功能需要您授予相应的权限。";
        }
    }

    public interface OnPermissionListener {
        /** Every permission is held already. */
        void onHavePermission();

        /** The user agreed to be asked: request these permissions now. */
        void onGoLoad(String[] permissions);

        /** The user declined. */
        void onCancel();
    }
}
