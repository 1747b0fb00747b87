// Stand-in for CyberLink's UPnP AllowedValueRange: the minimum and maximum of a state variable.
package org.cybergarage.upnp;

public class AllowedValueRange {

    private final String minimum;
    private final String maximum;

    AllowedValueRange(String minimum, String maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public String getMinimum() {
        return minimum;
    }

    public String getMaximum() {
        return maximum;
    }
}
