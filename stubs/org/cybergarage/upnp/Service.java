// Stand-in for CyberLink's UPnP Service: a service of a device, with its actions and state variables.
package org.cybergarage.upnp;

import java.util.HashMap;
import java.util.Map;

public class Service {

    private String serviceType;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, StateVariable> stateVariables = new HashMap<>();

    public String getServiceType() {
        return serviceType;
    }

    public Action getAction(String name) {
        return actions.get(name);
    }

    public StateVariable getStateVariable(String name) {
        return stateVariables.get(name);
    }
}
