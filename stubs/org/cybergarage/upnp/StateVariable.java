// Stand-in for CyberLink's UPnP StateVariable: a state variable of a service and its allowed range.
package org.cybergarage.upnp;

public class StateVariable {

    private AllowedValueRange allowedValueRange;

    public AllowedValueRange getAllowedValueRange() {
        return allowedValueRange;
    }
}
