// Stand-in for the scene SDK's extension service: the devices and groups scenes work with.
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.device.StandardSceneInfo;
import com.calverex.smart.scene.model.edit.SceneStyle;
import com.calverex.smart.scene.model.ext.BannerList;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public interface IExtService {
    DeviceBean getDevice(String devId);

    GroupBean getGroupDevice(long groupId);

    List<DeviceBean> getGroupDevices(long groupId);

    /** Whether the action's entity is a group holding the device. */
    boolean groupHasDevice(SceneAction action, String deviceId);

    /** Tells the devices' gateways of a local scene's group and scene ids. */
    void addGidSid(List<String> cids, StandardSceneInfo sidGid);

    void clearGidSid(List<String> cids, StandardSceneInfo sidGid);

    /** Sends an action's data points to its device. */
    void executeDeviceDp(SceneAction action);

    String getDeviceCommunication(String devId);

    String getDeviceNodeId(String devId);

    void getGuideBannerAll(IResultCallback<BannerList> callback);

    /** The icons and colours a scene can be given. */
    void getSceneStyle(IResultCallback<SceneStyle> callback);

    boolean isDeviceDpOk(String devId, Map<String, Object> executorProperty);

    boolean isModeWR(String devId, Map<String, Object> executorProperty);

    void registerDeviceListener(String devId, Function2<String, String, Unit> listener);

    void unRegisterDevListener(String devId);

    void registerGwMqttListener(Function4<Integer, String, List<String>, List<Integer>, Unit> listener);

    void unRegisterGwMqttListener();

    /** Removes the geofences registered with the phone; this stand-in registers none. */
    default void removeAllGeofence() {
    }

    /** Registers the home's geofences with the phone again; this stand-in registers none. */
    default void resetGeofence() {
    }
}
