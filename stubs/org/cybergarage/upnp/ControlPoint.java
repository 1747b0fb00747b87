// Stand-in for CyberLink's UPnP ControlPoint: device search needs SSDP multicast on the local
// network, which this machine does not offer, so start and search fail, each request is written to
// the log and no device is ever found.
package org.cybergarage.upnp;

import android.util.Log;

import org.cybergarage.upnp.device.DeviceChangeListener;

public class ControlPoint {

    private static final String TAG = "UPnPStandIn";

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        Log.i(TAG, "addDeviceChangeListener " + listener);
    }

    public boolean start() {
        Log.i(TAG, "start: no multicast network here");
        return false;
    }

    public boolean search() {
        Log.i(TAG, "search: no multicast network here");
        return false;
    }

    public boolean stop() {
        Log.i(TAG, "stop");
        return true;
    }
}
