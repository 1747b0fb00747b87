package com.zaldarel.android.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import com.zaldarel.android.utils.DataCleanManager;
import com.zaldarel.android.websocket.entity.TalkInitEntity;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.WebSocket;

/**
 * The app's ready-made confirm dialogs: roll call (check-in), closing one's own camera during an
 * interaction, missing view right, and clearing the cache.
 */
public class AlertDialogManager {

    /**
     * A notice with one button that closes it.
     */
    public static ConfirmAlertDialog showCheckFailDiaglog(Activity activity, String buttonText, String msg,
                                                          WebSocket webSocket, boolean sendCheckin) {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(activity).builder()
                .setMsg(msg)
                .setPositiveButton(buttonText, null);
        dialog.show();
        return dialog;
    }

    /**
     * The teacher started the roll call: the button checks the user in.
     */
    public static void showCheckDiaglog(Activity activity, final TalkInitEntity talkInitEntity, final WebSocket webSocket,
                                        String buttonText, String title) {
        new ConfirmAlertDialog(activity).builder()
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(buttonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        send(webSocket, "checkin", talkInitEntity.getUserinfo().getUid());
                    }
                }).show();
    }

    /**
     * During an interaction: confirming closes the user's own camera.
     */
    public static void showCloseCameraIOSDiaglog(Activity activity, final TalkInitEntity talkInitEntity,
                                                 final WebSocket webSocket) {
        new ConfirmAlertDialog(activity).builder()
                .setMsg("确定要关闭摄像头，结束互动吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        send(webSocket, "close_camera", talkInitEntity.getUserinfo().getUid());
                    }
                }).show();
    }

    /**
     * The user may not view this course: the button leaves the screen.
     */
    public static void showCheckUserViewRightIOSDiaglog(final Activity activity) {
        new ConfirmAlertDialog(activity).builder()
                .setMsg("您没有观看该课程的权限")
                .setCancelable(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                }).show();
    }

    /**
     * Confirming clears the app's cache and shows the new cache size in sizeView.
     */
    public static void showClearCacheIOSDiaglog(final TextView sizeView, final Context context) {
        new ConfirmAlertDialog(context).builder()
                .setMsg("确定要清除缓存吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteContents(context.getCacheDir());
                        deleteContents(context.getExternalCacheDir());
                        try {
                            sizeView.setText(DataCleanManager.getTotalCacheSize(context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

    /** Deletes what is inside dir (the cache folders DataCleanManager measures). */
    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }

    private static void send(WebSocket webSocket, String type, int uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("uid", uid);
            webSocket.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
