package com.zaldarel.android.cyberlink4.engine;

import org.cybergarage.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * 投屏设备容器：DLNAService 搜到的渲染设备、当前选中的设备，以及设备变化的通知
 */
public class DLNAContainer {

    private static final DLNAContainer mDLNAContainer = new DLNAContainer();
    private final List<Device> mDevices = new ArrayList<>();
    private Device mSelectedDevice;
    private DeviceChangeListener mDeviceChangeListener;

    private DLNAContainer() {
    }

    public static DLNAContainer getInstance() {
        return mDLNAContainer;
    }

    public synchronized void addDevice(Device d) {
        if (d == null) return;
        for (Device device : mDevices) {
            if (device.getUDN() != null && device.getUDN().equals(d.getUDN())) {
                return;
            }
        }
        mDevices.add(d);
        if (mDeviceChangeListener != null) {
            mDeviceChangeListener.onDeviceChange(d);
        }
    }

    public synchronized void removeDevice(Device d) {
        if (d == null) return;
        for (int i = 0; i < mDevices.size(); i++) {
            if (mDevices.get(i).getUDN() != null && mDevices.get(i).getUDN().equals(d.getUDN())) {
                mDevices.remove(i);
                if (mSelectedDevice != null && d.getUDN().equals(mSelectedDevice.getUDN())) {
                    mSelectedDevice = null;
                }
                if (mDeviceChangeListener != null) {
                    mDeviceChangeListener.onDeviceChange(d);
                }
                return;
            }
        }
    }

    public synchronized void clear() {
        mDevices.clear();
        mSelectedDevice = null;
    }

    /**
     * 返回当前设备列表的副本，调用方可以放心遍历
     */
    public synchronized List<Device> getDevices() {
        return new ArrayList<>(mDevices);
    }

    public Device getSelectedDevice() {
        return mSelectedDevice;
    }

    public void setSelectedDevice(Device selectedDevice) {
        mSelectedDevice = selectedDevice;
    }

    public void setDeviceChangeListener(DeviceChangeListener deviceChangeListener) {
        mDeviceChangeListener = deviceChangeListener;
    }

    public interface DeviceChangeListener {
        void onDeviceChange(Device device);
    }
}
