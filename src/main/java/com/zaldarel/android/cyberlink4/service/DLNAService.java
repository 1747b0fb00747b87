package com.zaldarel.android.cyberlink4.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.zaldarel.android.R;
import com.zaldarel.android.cyberlink4.engine.DLNAContainer;
import com.zaldarel.android.utils.LLog;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;

/**
 * 在后台线程里运行 UPnP 控制点，搜索局域网内的媒体渲染设备并放进 DLNAContainer
 */
public class DLNAService extends Service {

    private static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String CHANNEL_ID = "channel_dlna";
    private static final int NOTIFICATION_ID = 2;
    private ControlPoint mControlPoint;
    private Thread mSearchThread;
    private volatile boolean mControlPointStarted;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mControlPoint = new ControlPoint();
        mControlPoint.addDeviceChangeListener(new DeviceChangeListener() {
            @Override
            public void deviceAdded(Device device) {
                if (MEDIA_RENDERER.equals(device.getDeviceType())) {
                    LLog.d("DLNA device added: " + device.getFriendlyName());
                    DLNAContainer.getInstance().addDevice(device);
                }
            }

            @Override
            public void deviceRemoved(Device device) {
                DLNAContainer.getInstance().removeDevice(device);
            }
        });
        DLNAContainer.getInstance().clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // started with startForegroundService from Android O: each start must make it a foreground service
        startForeground(NOTIFICATION_ID, notification());
        startSearch();
        return START_NOT_STICKY;
    }

    private Notification notification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "投屏", NotificationManager.IMPORTANCE_MIN));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在搜索投屏设备")
                .build();
    }

    /**
     * 第一次启动控制点，之后每次 startService 重新发一次搜索
     */
    private synchronized void startSearch() {
        if (mSearchThread != null && mSearchThread.isAlive()) {
            return;
        }
        final boolean started = mControlPointStarted;
        mSearchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    mControlPoint.search();
                } else if (!mControlPoint.start()) {
                    LLog.e("DLNA control point start failed");
                } else {
                    mControlPointStarted = true;
                }
            }
        }, "DLNASearchThread");
        mSearchThread.start();
    }

    @Override
    public void onDestroy() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mControlPoint.stop();
            }
        }).start();
        super.onDestroy();
    }
}
