/*
 * Keeps, for each gateway device id, the set of Matter sub devices learned to be online behind it
 * from MQTT connect-status messages. When a gateway goes offline or is removed, it queues a
 * low-quality connection resolve task for each of those sub devices and then starts the tasks. The
 * MQTT listener is registered once in the instance initializer and sends online messages to
 * addToMonitor and offline ones to dealWithSubDeviceConnection. removeGateway and clear work on
 * the same shared map.
 */
package com.calverex.sdk.matter.presenter.connect;

import android.text.TextUtils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.business.ModuleBusiness;
import com.calverex.sdk.matterlib.MatterBridgeHelper;
import com.calverex.sdk.matterlib.ChipControllerManager;
import com.calverex.sdk.matterlib.MatterDeviceManager;
import com.calverex.sdk.matterlib.LowQualityConnectionManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.interior.device.confusebean.MQ_1_ConnectStatusChangeBean;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public enum GatewayOnlineStatusMonitor {
    INSTANCE;
    private static final String TAG = "thing_matter GatewayOfflineStatusMonitor";

    /**
     * Maps a gateway device id to its sub device ids. The inner sets are copy-on-write, so the
     * loop in dealWithSubDeviceConnection walks a snapshot while adds continue.
     */
    private final Map<String, Set<String>> gatewaySubDevicesMap = new ConcurrentHashMap<>();

    {
        // Runs once, when the enum constant is created. If the device plugin service is absent, no
        // listener is registered and the map is filled only by direct addToMonitor calls.
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        if (plugin != null) {
            plugin.getThingSmartDeviceInstance().registerDeviceMqttListener(MQ_1_ConnectStatusChangeBean.class, new IDeviceMqttProtocolListener<MQ_1_ConnectStatusChangeBean>() {
                @Override
                public void onResult(MQ_1_ConnectStatusChangeBean bean) {
                    if (bean == null || TextUtils.isEmpty(bean.getDevId()))
                        return;
                    String devId = bean.getDevId();
                    String meshId = bean.getMeshId();
                    // Status 0 with no mesh id means devId is treated as an offline gateway.
                    // Status 1 with a mesh id that differs from devId means sub device devId is
                    // treated as online behind gateway meshId.
                    int cStatus = bean.getConnectStatus();

                    // offline
                    if (cStatus == 0 && TextUtils.isEmpty(meshId)) {
                        dealWithSubDeviceConnection(devId);
                    }

                    // online
                    if (cStatus == 1 && !TextUtils.isEmpty(meshId) && !TextUtils.equals(meshId, devId)) {
                        ThingMatterDeviceBean gatewayDeviceBean = MatterDeviceManager.getInstance().getMatterDeviceBean(meshId);
                        ThingMatterDeviceBean thingMatterDeviceBean = MatterDeviceManager.getInstance().getMatterDeviceBean(devId);
                        if (gatewayDeviceBean == null || thingMatterDeviceBean == null) {
                            return;
                        }
                        // Only devices where isControl is true and isThingMatter is false are
                        // flagged cloud-online and tracked; other devices are ignored.
                        if (thingMatterDeviceBean.isControl() && !thingMatterDeviceBean.isThingMatter()) {
                            thingMatterDeviceBean.setCloudOnline(true);
                            LogUtils.appendDebug(new StringBuilder().append("sub matter device MQTT online, meshId: ")
                                    .append(meshId).append("  devId: "), devId, TAG);
                            addToMonitor(meshId, devId);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sub devices stay in the set, so a later offline message for the same gateway queues them
     * again.
     */
    private void dealWithSubDeviceConnection(String gatewayDeviceId) {
        Set<String> subDeviceSet = gatewaySubDevicesMap.get(gatewayDeviceId);
        if (subDeviceSet == null || subDeviceSet.isEmpty()) {
            return;
        }
        L.d(TAG, "gateway offline, subDeviceSet: " + subDeviceSet);
        for (String subDeviceId : subDeviceSet) {
            DeviceRespBean deviceRespBean = ModuleBusiness.INSTANCE.getDeviceRespBean(subDeviceId);
            ThingMatterDeviceBean thingDevice = MatterDeviceManager.getInstance().getMatterDeviceBean(subDeviceId);
            if (deviceRespBean == null || thingDevice == null) {
                continue;
            }

            long fabricId = thingDevice.getFabricId();
            long devicePointer = ChipControllerManager.getInstance().getDevicePointer(fabricId);
            // A sub device whose fabric yields pointer 0 gets no resolve task.
            if (devicePointer == 0) {
                continue;
            }
            String resolveTaskId = MatterBridgeHelper.buildResolveKey(devicePointer, thingDevice.getNodeId());
            LowQualityConnectionManager.getInstance().addResolveTask(resolveTaskId);
            L.d(TAG, "gateway offline, subDeviceId: " + subDeviceId + "  addResolveTask: " + resolveTaskId);
        }
        // Tasks are started once after the loop, even if every sub device was skipped.
        LowQualityConnectionManager.getInstance().startResolveTasks();
    }

    public void addToMonitor(String gatewayDeviceId, String gatewaySubDeviceId) {
        if (TextUtils.isEmpty(gatewayDeviceId))
            return;
        if (TextUtils.isEmpty(gatewaySubDeviceId))
            return;
        // computeIfAbsent creates the set atomically, so concurrent first adds for one gateway
        // share one set. Adding a sub device that is already tracked changes nothing.
        Set<String> subDeviceSet = gatewaySubDevicesMap.computeIfAbsent(gatewayDeviceId, k -> new CopyOnWriteArraySet<>());
        LogUtils.logInfoQuad("addToMonitor, gatewayDeviceId: ", gatewayDeviceId, "  subDeviceId: ", gatewaySubDeviceId, TAG);
        subDeviceSet.add(gatewaySubDeviceId);
    }

    /**
     * Drops all mappings without queueing any resolve tasks, unlike removeGateway.
     */
    public void clear() {
        gatewaySubDevicesMap.clear();
    }

    public void removeGateway(String gatewayDeviceId) {
        if (TextUtils.isEmpty(gatewayDeviceId))
            return;
        // Resolve tasks must be queued before the mapping is removed, because
        // dealWithSubDeviceConnection reads the sub device set from the map.
        dealWithSubDeviceConnection(gatewayDeviceId);
        gatewaySubDevicesMap.remove(gatewayDeviceId);
    }
}
