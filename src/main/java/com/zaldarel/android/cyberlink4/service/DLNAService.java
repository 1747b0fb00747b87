package com.zaldarel.android.cyberlink4.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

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
    private ControlPoint mControlPoint;
    private Thread mSearchThread;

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
        startSearch();
        return START_NOT_STICKY;
    }

    /**
     * 第一次启动控制点，之后每次 startService 重新发一次搜索
     */
    private synchronized void startSearch() {
        if (mSearchThread != null && mSearchThread.isAlive()) {
            return;
        }
        final boolean started = mSearchThread != null;
        mSearchThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    mControlPoint.search();
                } else if (!mControlPoint.start()) {
                    LLog.e("DLNA control point start failed");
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
