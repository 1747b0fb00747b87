// Stand-in for CyberLink's UPnP ControlPoint: device search needs SSDP multicast on the local
// network, which this machine does not offer, so start/search/stop are only written to the log and
// no device is ever found.
package org.cybergarage.upnp;

import android.util.Log;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlPoint {

    private static final String TAG = "UPnPStandIn";

    private final List<DeviceChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean running;

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        listeners.add(listener);
    }

    public boolean start() {
        running = true;
        Log.i(TAG, "control point started; searching (" + listeners.size() + " listeners)");
        return true;
    }

    public boolean search() {
        Log.i(TAG, "search, running " + running);
        return running;
    }

    public boolean stop() {
        running = false;
        Log.i(TAG, "control point stopped");
        return true;
    }
}
