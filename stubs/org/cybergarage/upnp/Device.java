// Stand-in for CyberLink's UPnP Device: a device found by the control point (the stand-in control
// point finds none) with its identity and services.
package org.cybergarage.upnp;

import java.util.ArrayList;
import java.util.List;

public class Device {

    private String udn;
    private String deviceType;
    private String friendlyName;
    private final List<Service> services = new ArrayList<>();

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
