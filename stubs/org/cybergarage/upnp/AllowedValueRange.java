// Stand-in for CyberLink's UPnP AllowedValueRange: the minimum and maximum of a state variable.
package org.cybergarage.upnp;

public class AllowedValueRange {

    private String minimum;
    private String maximum;

    public String getMinimum() {
        return minimum;
    }

    public String getMaximum() {
        return maximum;
    }
}
