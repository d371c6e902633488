package com.calverex.smart.rnplugin.trctbleextdevicemanager.util;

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

import com.calverex.device.base.info.viewmodel.LogUtils;

import java.util.List;

import app.matter.tlv.TlvUtils;

/**
 * Static pass-through to SDK plugins and caches, so the React Native modules can reach device,
 * group, mesh, BLE and MQTT objects without holding the plugins themselves. Each call looks the
 * service up again and stores nothing.
 */
public class InnerDeviceCoreProxy {

    /**
     * Obtain the device activator instance
     */
    public static IThingDeviceActivator getActivatorInstance() {
        // Assumes the activator plugin is registered, because the looked-up service is used
        // without a null check.
        IThingDeviceActivatorPlugin plugin = PluginManager.service(IThingDeviceActivatorPlugin.class);
        return plugin.getActivatorInstance();
    }

    /**
     * Obtain the Bluetooth manager
     */
    public static IThingBleManager getBleManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin.getThingBleManager();
    }

    /**
     * Obtain the DeviceBean for the given device id
     * @param devId
     */
    public static DeviceBean getDeviceBean(String devId) {
        // The device id is passed through unchanged. Nothing is checked here, so a blank or
        // unknown id is left to the callee.
        return TlvUtils.getDeviceBean3(devId);
    }

    /**
     * Obtain the devices in the home
     * @param gid
     */
    public static List<DeviceBean> getDeviceListByGid(long gid) {
        // Comes from the gid-keyed relation cache, so it only reflects what that cache holds for
        // this home.
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(gid);
    }

    /**
     * Obtain the local cache of the device
     * @param id devId
     */
    public static DeviceRespBean getDeviceRespBean(String id) {
        // Reads the local device list cache only. Nothing here triggers a network fetch.
        DeviceRespBean bean = PluginManager.service(IThingDevicePlugin.class)
                .getDevListCacheManager().getDevRespBean(id);
        return bean;
    }

    /**
     * Obtain the GroupBean instance according to the groupId.
     * @param gid
     */
    public static GroupBean getGroupBean(long gid) {
        return  LogUtils.loadGroupBean(gid);
    }

    /**
     * Obtain the list of devices under the grouping
     * @param groupId
     */
    public static   List<DeviceBean> getGroupDeviceList(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(groupId);
    }

    /**
     * Get IMeshCommonControl based on id
     * @param id
     */
    public static IMeshCommonControl getMeshControl(String id) {
        // Unlike most methods here, this one tolerates a missing mesh plugin and returns null, so
        // callers must handle null.
        IThingBlueMeshPlugin service = PluginManager.service(IThingBlueMeshPlugin.class);
        if (service == null) {
            return null;
        }
        return service.getMeshControl(id);
    }

    /**
     * Get the IThingMqttChannel instance
     */
    public static IThingMqttChannel getMqttChannelInstance() {
        return PluginManager.service(IThingDevicePlugin.class)
                .getMqttChannelInstance();
    }

    /**
     * Reads the product from the device core cache. The productId is forwarded as given.
     */
    public static ProductBean getProductBean(String productId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(productId);
    }

    /**
     * Obtain the list of shared devices by gid
     * @param groupId
     */
    public static List<DeviceBean> getShareDeviceListByGid(long groupId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getShareDeviceList(groupId);
    }

    /**
     * Obtain the list of sub-devices cached locally
     * 获取本地缓存的子设备列表
     * @param gatewayId
     */
    public static List<DeviceBean> getSubDeviceBean(String gatewayId) {
        // Reads sub-devices from the local cache, keyed by the gateway id passed in.
        return PluginManager.service(IThingDevicePlugin.class)
                .getDevListCacheManager().getSubDevList(gatewayId);
    }

    /**
     *  Obtain the sub device object according to nodeId
     * @param gwID
     * @param nodeId
     */
    public static DeviceBean getSubDeviceBeanByNodeId(String gwID, String nodeId) {
        return PluginManager.service(IThingDevicePlugin.class).getThingSmartDeviceInstance().
                getSubDeviceBeanByNodeId(gwID, nodeId);
    }
    /**
     * Looks the device's sub-space up within home gid through the relation cache.
     */
    public static SubSpaceBean getSubSpaceByDevice(long gid, String devId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByDevice(gid, devId);
    }
    /**
     * Get space based on grouping
     * @param gid
     * @param groupId
     */

    public static SubSpaceBean getSubSpaceByGroup(long gid, long groupId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByGroup(gid, groupId);
    }

    /**
     * Only reports whether the relation cache knows a space for this gid. It loads nothing.
     */
    public static boolean hasHomeBean(long gid) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().hasSpaceByGid(gid);
    }

    /**
     * Create a new interface support for blue mesh device
     *
     * @param devId
     */
    public static IThingBlueMeshDevice newBlueMeshDeviceInstance(String devId) {
        // Assumes the mesh plugin is registered. Compare newMeshGroupInstance, which checks for a
        // null plugin.
        return PluginManager.service(IThingBlueMeshPlugin.class).newBlueMeshDeviceInstance(devId);
    }

    /**
     * Obtain the IThingDevice instance for the given device id
     * @param devId
     */
    public static IThingDevice newDeviceInstance(String devId) {
        // Despite the "new" prefix, the instance comes from the device core cache rather than
        // being constructed here.
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId);
    }

    /**
     * Create a new Gateway interface
     * @param deviceId
     */
    public static IThingGateway newGatewayInstance(String deviceId) {
        return PluginManager.service(IThingDevicePlugin.class).newGatewayInstance(deviceId);
    }

    /**
     * Create a new group instance
     * @param groupId
     */
    public static IThingGroup newGroupInstance(long groupId) {
        // Like newDeviceInstance, the group object comes from the device core cache.
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getThingGroup(groupId);
    }

    /**
     * Create a new mesh group interface, SIG mesh when isSig is true
     * @param groupId
     * @param isSig
     */
    public static IThingBlueMeshGroup newMeshGroupInstance(long groupId, boolean isSig) {
        // A null plugin yields a null group, so callers must check the result.
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin == null) {
            return null;
        }
        // isSig picks the SIG mesh group implementation. Otherwise the other blue mesh group
        // implementation is returned.
        if (isSig)
            return plugin.newSigMeshGroupInstance(groupId);
        else
            return plugin.newBlueMeshGroupInstance(groupId);
    }

    /**
     * Get TRCTPanelManagerInject api instance
     * @return the TRCTPanelManagerInject Implementation object
     */
    @Nullable
    public static ITRCTPanelManagerInject proxy() {
        // May be null when no panel manager implementation has been injected, matching the
        // @Nullable contract.
        TRCTPanelManagerInjectManager injectManager =
                TRCTPanelManagerInjectManager.getInstance();
        return injectManager.managerInject();
    }

}
