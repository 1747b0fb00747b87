// Stand-in for CyberLink's UPnP Action: a control request to a device. There is no network to carry
// it here, so posting it is written to the log and fails.
package org.cybergarage.upnp;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Action {

    private String name;
    private final Map<String, String> arguments = new LinkedHashMap<>();

    public void setArgumentValue(String argument, String value) {
        arguments.put(argument, value);
    }

    public void setArgumentValue(String argument, int value) {
        arguments.put(argument, String.valueOf(value));
    }

    public String getArgumentValue(String argument) {
        return arguments.get(argument);
    }

    public boolean postControlAction() {
        Log.i("UPnPStandIn", "action " + name + " " + arguments + " not delivered: no network");
        return false;
    }
}
