// Stand-in for the scene SDK's extension service: the devices and groups scenes work with.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

public interface IExtService {
    DeviceBean getDevice(String devId);

    GroupBean getGroupDevice(long groupId);

    List<DeviceBean> getGroupDevices(long groupId);

    /** Whether the action's entity is a group holding the device. */
    boolean groupHasDevice(SceneAction action, String deviceId);

    /** Removes the geofences registered with the phone; this stand-in registers none. */
    default void removeAllGeofence() {
    }

    /** Registers the home's geofences with the phone again; this stand-in registers none. */
    default void resetGeofence() {
    }
}
