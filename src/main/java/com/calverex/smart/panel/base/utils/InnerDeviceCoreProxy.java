/*
 * Static pass-through layer that gives panel code device, group, product, home-relation, mesh,
 * BLE, MQTT and activation objects from the underlying services. Each method makes one forwarding
 * call: some reach a plugin interface through PluginManager.service, some go through
 * BusinessInjectManager's device-core or relation caches, and a few go through TlvUtils or
 * LogUtils. No state is held here, so whether a result is cached, fresh or null depends on those
 * services. Only the two mesh methods check that their plugin is present before using it.
 */
package com.calverex.smart.panel.base.utils;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.trctpanelmanager.inject.api.ITRCTPanelManagerInject;
import com.calverex.smart.trctpanelmanager.inject.api.TRCTPanelManagerInjectManager;

import java.util.List;

import app.matter.tlv.TlvUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;

public class InnerDeviceCoreProxy {

    /**
     * Returns the panel-manager injection held by TRCTPanelManagerInjectManager. It is annotated
     * nullable, so callers must handle an absent injection.
     */
    @Nullable
    public static ITRCTPanelManagerInject proxy() {
        return TRCTPanelManagerInjectManager.getInstance().managerInject();
    }

    /**
     * Product lookup by product id is served by BusinessInjectManager's device-core cache, not by
     * the device plugin.
     */
    public static ProductBean getProductBean(String productId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(productId);
    }

    /**
     * Reads the sub-devices of the parent devId from the device plugin's device-list cache
     * manager.
     */
    public static List<DeviceBean> getSubDeviceBean(String devId) {
        return PluginManager.service(IThingDevicePlugin.class).getDevListCacheManager().getSubDevList(devId);
    }

    public static DeviceBean getDeviceBean(String devId) {
        return TlvUtils.getDeviceBean3(devId);
    }

    /**
     * Returns the response bean for devId from the same cache manager that serves the sub-device
     * lists.
     */
    public static DeviceRespBean getDeviceRespBean(String devId) {
        return PluginManager.service(IThingDevicePlugin.class).getDevListCacheManager().getDevRespBean(devId);
    }

    /**
     * Resolves a sub-device of devId by its nodeId through the plugin's device instance rather
     * than through the list cache.
     */
    public static DeviceBean getSubDeviceBeanByNodeId(String devId, String nodeId) {
        return PluginManager.service(IThingDevicePlugin.class).getThingSmartDeviceInstance().getSubDeviceBeanByNodeId(devId, nodeId);
    }

    /**
     * Despite the new prefix, the device object comes from the device-core cache getter
     * getThingDevice, so whether calls share one instance is up to that cache.
     */
    public static IThingDevice newDeviceInstance(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId);
    }

    /**
     * Gateway objects come from the device plugin's factory, while plain devices come from the
     * device-core cache above.
     */
    public static IThingGateway newGatewayInstance(String devId) {
        return PluginManager.service(IThingDevicePlugin.class).newGatewayInstance(devId);
    }

    public static IThingBlueMeshDevice newBlueMeshDeviceInstance(String devId) {
        return PluginManager.service(IThingBlueMeshPlugin.class).newBlueMeshDeviceInstance(devId);
    }

    public static IThingMqttChannel getMqttChannelInstance() {
        return PluginManager.service(IThingDevicePlugin.class).getMqttChannelInstance();
    }

    public static IThingDeviceActivator getActivatorInstance() {
        return PluginManager.service(IThingDeviceActivatorPlugin.class).getActivatorInstance();
    }

    public static GroupBean getGroupBean(long groupId) {
        return LogUtils.loadGroupBean(groupId);
    }

    public static List<DeviceBean> getGroupDeviceList(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(groupId);
    }

    /**
     * Sub-space lookups by group or by device both use BusinessInjectManager's
     * getRelationCacheByGid, keyed by homeId plus the group or device id.
     */
    public static SubSpaceBean getSubSpaceByGroup(long homeId, long groupId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByGroup(homeId, groupId);
    }

    public static SubSpaceBean getSubSpaceByDevice(long homeId, String devId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByDevice(homeId, devId);
    }

    public static IThingGroup newGroupInstance(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getThingGroup(groupId);
    }

    /**
     * A home counts as present when hasSpaceByGid reports a space for this id; homeId is passed
     * unchanged as the gid.
     */
    public static boolean hasHomeBean(long homeId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().hasSpaceByGid(homeId);
    }

    public static List<DeviceBean> getDeviceListByGid(long gId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(gId);
    }

    /**
     * Shared devices come from a separate relation-cache list, so getDeviceListByGid and this
     * method must be queried separately for one gid.
     */
    public static List<DeviceBean> getShareDeviceListByGid(long gId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getShareDeviceList(gId);
    }

    /**
     * Returns null when no IThingBlueMeshPlugin is registered with PluginManager. Callers must
     * therefore handle that case as well as whatever the plugin returns for id.
     */
    public static IMeshCommonControl getMeshControl(String id) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getMeshControl(id);
    }

    public static IThingBleManager getBleManager() {
        return PluginManager.service(IThingBlePlugin.class).getThingBleManager();
    }

    /**
     * The sig flag picks the factory: true uses newSigMeshGroupInstance and false uses
     * newBlueMeshGroupInstance, both with the same meshId. For example, (42, true) yields the SIG
     * group for mesh 42. A missing plugin yields null before the flag is read.
     */
    public static IThingBlueMeshGroup newMeshGroupInstance(long meshId, boolean sig) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin == null) {
            return null;
        }
        if (sig) {
            return plugin.newSigMeshGroupInstance(meshId);
        } else {
            return plugin.newBlueMeshGroupInstance(meshId);
        }
    }

}
