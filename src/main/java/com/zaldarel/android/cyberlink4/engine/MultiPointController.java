package com.zaldarel.android.cyberlink4.engine;

import com.zaldarel.android.cyberlink4.inter.IController;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.AllowedValueRange;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.StateVariable;

/**
 * 通过 UPnP AVTransport / RenderingControl 动作控制投屏设备
 */
public class MultiPointController implements IController {

    private static final String AVTransport1 = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RenderingControl = "urn:schemas-upnp-org:service:RenderingControl:1";
    private static final String SetAVTransportURI = "SetAVTransportURI";
    private static final String Play = "Play";
    private static final String Pause = "Pause";
    private static final String Stop = "Stop";
    private static final String Seek = "Seek";

    private Action getAction(Device device, String serviceType, String actionName) {
        if (device == null) return null;
        Service service = device.getService(serviceType);
        if (service == null) return null;
        return service.getAction(actionName);
    }

    @Override
    public boolean play(Device device, String path) {
        Action action = getAction(device, AVTransport1, SetAVTransportURI);
        if (action == null) return false;
        action.setArgumentValue("InstanceID", 0);
        action.setArgumentValue("CurrentURI", path);
        action.setArgumentValue("CurrentURIMetaData", "");
        if (!action.postControlAction()) return false;
        return playAction(device);
    }

    private boolean playAction(Device device) {
        Action action = getAction(device, AVTransport1, Play);
        if (action == null) return false;
        action.setArgumentValue("InstanceID", 0);
        action.setArgumentValue("Speed", "1");
        return action.postControlAction();
    }

    @Override
    public boolean goon(Device device, String pausePosition) {
        Action seekAction = getAction(device, AVTransport1, Seek);
        if (seekAction == null) return false;
        seekAction.setArgumentValue("InstanceID", 0);
        seekAction.setArgumentValue("Unit", "REL_TIME");
        seekAction.setArgumentValue("Target", pausePosition);
        seekAction.postControlAction();
        return playAction(device);
    }

    @Override
    public String getTransportState(Device device) {
        Action action = getAction(device, AVTransport1, "GetTransportInfo");
        if (action == null) return null;
        action.setArgumentValue("InstanceID", 0);
        if (action.postControlAction()) {
            return action.getArgumentValue("CurrentTransportState");
        }
        return null;
    }

    @Override
    public int getMinVolumeValue(Device device) {
        String value = getVolumeRange(device, false);
        return value == null ? 0 : parseInt(value, 0);
    }

    @Override
    public int getMaxVolumeValue(Device device) {
        String value = getVolumeRange(device, true);
        return value == null ? 100 : parseInt(value, 100);
    }

    private String getVolumeRange(Device device, boolean max) {
        if (device == null) return null;
        Service service = device.getService(RenderingControl);
        if (service == null) return null;
        StateVariable stateVariable = service.getStateVariable("Volume");
        if (stateVariable == null) return null;
        AllowedValueRange range = stateVariable.getAllowedValueRange();
        if (range == null) return null;
        return max ? range.getMaximum() : range.getMinimum();
    }

    @Override
    public boolean seek(Device device, String targetPosition) {
        Action action = getAction(device, AVTransport1, Seek);
        if (action == null) return false;
        action.setArgumentValue("InstanceID", 0);
        action.setArgumentValue("Unit", "REL_TIME");
        action.setArgumentValue("Target", targetPosition);
        return action.postControlAction();
    }

    @Override
    public String getPositionInfo(Device device) {
        Action action = getAction(device, AVTransport1, "GetPositionInfo");
        if (action == null) return null;
        action.setArgumentValue("InstanceID", 0);
        if (action.postControlAction()) {
            return action.getArgumentValue("RelTime");
        }
        return null;
    }

    @Override
    public String getMediaDuration(Device device) {
        Action action = getAction(device, AVTransport1, "GetMediaInfo");
        if (action == null) return null;
        action.setArgumentValue("InstanceID", 0);
        if (action.postControlAction()) {
            return action.getArgumentValue("MediaDuration");
        }
        return null;
    }

    @Override
    public boolean setMute(Device mediaRenderDevice, String targetValue) {
        Action action = getAction(mediaRenderDevice, RenderingControl, "SetMute");
        if (action == null) return false;
        action.setArgumentValue("InstanceID", 0);
        action.setArgumentValue("Channel", "Master");
        action.setArgumentValue("DesiredMute", targetValue);
        return action.postControlAction();
    }

    @Override
    public String getMute(Device device) {
        Action action = getAction(device, RenderingControl, "GetMute");
        if (action == null) return null;
        action.setArgumentValue("InstanceID", 0);
        action.setArgumentValue("Channel", "Master");
        if (action.postControlAction()) {
            return action.getArgumentValue("CurrentMute");
        }
        return null;
    }

    @Override
    public boolean setVoice(Device device, int value) {
        Action action = getAction(device, RenderingControl, "SetVolume");
        if (action == null) return false;
        action.setArgumentValue("InstanceID", 0);
        action.setArgumentValue("Channel", "Master");
        action.setArgumentValue("DesiredVolume", value);
        return action.postControlAction();
    }

    @Override
    public int getVoice(Device device) {
        Action action = getAction(device, RenderingControl, "GetVolume");
        if (action == null) return -1;
        action.setArgumentValue("InstanceID", 0);
        action.setArgumentValue("Channel", "Master");
        if (action.postControlAction()) {
            return parseInt(action.getArgumentValue("CurrentVolume"), -1);
        }
        return -1;
    }

    @Override
    public boolean stop(Device device) {
        Action action = getAction(device, AVTransport1, Stop);
        if (action == null) return false;
        action.setArgumentValue("InstanceID", 0);
        return action.postControlAction();
    }

    @Override
    public boolean pause(Device mediaRenderDevice) {
        Action action = getAction(mediaRenderDevice, AVTransport1, Pause);
        if (action == null) return false;
        action.setArgumentValue("InstanceID", 0);
        return action.postControlAction();
    }

    private int parseInt(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return def;
        }
    }
}
