// Stand-in for CyberLink's UPnP Device: a device found by the control point (the stand-in control
// point finds none) with its identity and services.
package org.cybergarage.upnp;

import java.util.ArrayList;
import java.util.List;

public class Device {

    private final String udn;
    private final String deviceType;
    private final String friendlyName;
    private final List<Service> services = new ArrayList<>();

    Device(String udn, String deviceType, String friendlyName) {
        this.udn = udn;
        this.deviceType = deviceType;
        this.friendlyName = friendlyName;
    }

    public String getUDN() {
        return udn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public Service getService(String serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
