/*
 * Shows an ongoing notification with the progress of an app update that Bugly's Beta module
 * downloads, and ends itself when the download ends. onCreate registers an UpdateListener and runs
 * the service in the foreground with the notification that initNotification builds. Each progress
 * callback updates that same notification ID. Completion or failure cancels it, unregisters the
 * listener, nulls the manager and stops the service. The manager, builder and notification fields
 * are shared between the service and its inner listener.
 */
package com.zaldarel.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.utils.LLog;

public class AppUpdateService extends Service {

    /**
     * Inner (non-static) class, so its callbacks read and replace the service's notification
     * fields directly.
     */
    public class UpdateListener implements DownloadListener {

        @Override
        public void onReceive(DownloadTask task) {
            // The manager is nulled after completion or failure, so a later progress callback
            // rebuilds it together with a newly configured builder.
            if (notificationManager == null) {
                initNotification();
            }

            // initNotification can still leave the manager null if the system service lookup
            // returns null, so the update is skipped.
            if (notificationManager == null)
                return;
            // 获取进度
            float p = task.getSavedLength() / (task.getTotalLength() == 0 ? 1f : task.getTotalLength());
            builder.setProgress(100, (int) (100 * p), false);
            builder.setContentText("下载进度:" + (int) (100 * p) + "%");
            notification = builder.build();
            // Reusing NOTIFYID_1 replaces the foreground notification in place rather than adding
            // a second one.
            notificationManager.notify(NOTIFYID_1, notification);
            LLog.w("task onReceive " + task.getSavedLength());
        }

        @Override
        public void onCompleted(DownloadTask task) {
            LLog.w("task onCompleted ");
            // The null check makes a second completion or failure callback, after teardown, do
            // nothing.
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFYID_1);
                Beta.unregisterDownloadListener();
                notificationManager = null;
                stopService(new Intent(getApplicationContext(), AppUpdateService.class));
            }
        }

        @Override
        public void onFailed(DownloadTask task, int code, String extMsg) {
            LLog.w("task onFailed extMsg: " + extMsg);
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFYID_1);
                Beta.unregisterDownloadListener();
                notificationManager = null;
                stopService(new Intent(getApplicationContext(), AppUpdateService.class));
            }
        }
    }


    private static final int NOTIFYID_1 = 1;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per service creation. The listener is unregistered when the download
        // ends or the service is destroyed.
        Beta.registerDownloadListener(new UpdateListener());
        try {
            initNotification();
            // Any exception here is only printed, so the service goes on without foreground status
            // and the listener stays registered.
            startForeground(NOTIFYID_1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化通知
     */
    private void initNotification() {
        notificationManager = (NotificationManager) UlimtApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(UlimtApplication.getInstance());
        builder.setContentTitle("正在下载...")
                .setSmallIcon(R.mipmap.ic_launcher_icon)
                .setLargeIcon(BitmapFactory.decodeResource(UlimtApplication.getInstance().getResources(), R.mipmap.ic_launcher_icon))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentText("下载进度:" + 0 + "%")
                .setProgress(100, 0, false);
        // Progress updates come often; this keeps each rebuilt notification from sounding or
        // flashing again.
        builder.setOnlyAlertOnce(true);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists has no effect, so calling this on every
            // rebuild is harmless. The minimum importance keeps the notification quiet.
            NotificationChannel notificationChannel = new NotificationChannel("channel_01", "channel_ulimt", NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("channel_01");
        }
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        notification = builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Beta.unregisterDownloadListener();
        LLog.w("onDestroy");
    }
}
