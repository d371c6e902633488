/*
 * Static pass-through accessors that let the detail-page code reach device, group, product,
 * gateway, BLE and mesh objects through one class. Each method resolves its provider at call time,
 * either a plugin service from PluginManager.service or a cache from the BusinessInjectManager
 * singleton, and returns that provider's result unchanged. The class holds no state, so its
 * methods can be called in any order.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import app.matter.tlv.TlvUtils;

import java.util.List;

/** 内部设备核心代理 */
public class InnerDeviceCoreProxy {

  /**
   * Fetches the BLE plugin service on every call and returns its BLE manager.
   */
  public static IThingBleManager getBleManager() {
    IThingBlePlugin iThingBlePlugin = PluginManager.service(IThingBlePlugin.class);
    return iThingBlePlugin.getThingBleManager();
  }

  public static DeviceBean getDeviceBean(String devId) {
    return TlvUtils.getDeviceBean3(devId);
  }

  /**
   * Reads the device list for the given id from the relation cache. getShareDeviceListByGid reads
   * the shared devices from the same cache.
   */
  public static List<DeviceBean> getDeviceListByGid(long gid) {
    return BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(gid);
  }

  /**
   * Returns the response bean held in the device plugin's list cache, which is a different type
   * from the DeviceBean returned by getDeviceBean.
   */
  public static DeviceRespBean getDeviceRespBean(String devId) {
    IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
    return iThingDevicePlugin.getDevListCacheManager().getDevRespBean(devId);
  }

  public static GroupBean getGroupBean(long groupId) {
    return LogUtils.loadGroupBean(groupId);
  }

  public static List<DeviceBean> getGroupDeviceList(long groupId) {
    return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(groupId);
  }

  /**
   * Returns null when the mesh plugin service is not available, so callers must handle a null
   * control.
   */
  public static IMeshCommonControl getMeshControl(String nodeId) {
    IThingBlueMeshPlugin blueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
    if (blueMeshPlugin == null) {
      return null;
    } else {
      return blueMeshPlugin.getMeshControl(nodeId);
    }
  }

  public static ProductBean getProductBean(String pid) {
    return BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(pid);
  }

  public static List<DeviceBean> getShareDeviceListByGid(long gid) {
    return BusinessInjectManager.getInstance().getRelationCacheByGid().getShareDeviceList(gid);
  }

  public static List<DeviceBean> getSubDeviceBean(String devId) {
    IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
    return iThingDevicePlugin.getDevListCacheManager().getSubDevList(devId);
  }

  /**
   * Finds the sub-device by gateway id and node id through the device plugin's smart device
   * instance.
   */
  public static DeviceBean getSubDeviceBeanByNodeId(String gwId, String subDevId) {
    IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
    return iThingDevicePlugin
        .getThingSmartDeviceInstance()
        .getSubDeviceBeanByNodeId(gwId, subDevId);
  }

  /**
   * The sub-space lookup needs both the home id and the device id. getSubSpaceByGroup does the
   * same for a group.
   */
  public static SubSpaceBean getSubSpaceByDevice(long homeId, String devId) {
    return BusinessInjectManager.getInstance()
        .getRelationCacheByGid()
        .getSubSpaceByDevice(homeId, devId);
  }

  public static SubSpaceBean getSubSpaceByGroup(long homeId, long groupId) {
    return BusinessInjectManager.getInstance()
        .getRelationCacheByGid()
        .getSubSpaceByGroup(homeId, groupId);
  }

  /**
   * True when the relation cache holds a space for this id.
   */
  public static boolean hasHomeBean(long gid) {
    return BusinessInjectManager.getInstance().getRelationCacheByGid().hasSpaceByGid(gid);
  }

  /**
   * @param devId 蓝牙单品 devId
   * @return bluetooth Single Product Object
   */
  public static IThingBlueMeshDevice newBlueMeshDeviceInstance(String devId) {
    IThingBlueMeshPlugin blueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
    return blueMeshPlugin.newBlueMeshDeviceInstance(devId);
  }

  /**
   * Returns whatever the device core cache gives for this id. newGroupInstance does the same for
   * groups, while newGatewayInstance and newBlueMeshDeviceInstance go to plugin services.
   */
  public static IThingDevice newDeviceInstance(String devId) {
    return BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId);
  }

  public static IThingGateway newGatewayInstance(String gwId) {
    IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
    return iThingDevicePlugin.newGatewayInstance(gwId);
  }

  public static IThingGroup newGroupInstance(long groupId) {
    return BusinessInjectManager.getInstance().getDeviceCoreCache().getThingGroup(groupId);
  }

  /**
   * Returns null when the mesh plugin service is unavailable. Otherwise isSigMesh chooses between
   * a sig mesh group instance and a blue mesh group instance for the same groupId.
   */
  public static IThingBlueMeshGroup newMeshGroupInstance(long groupId, boolean isSigMesh) {
    IThingBlueMeshPlugin blueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
    if (blueMeshPlugin == null) {
      return null;
    } else {
      if (isSigMesh) {
        return blueMeshPlugin.newSigMeshGroupInstance(groupId);
      } else {
        return blueMeshPlugin.newBlueMeshGroupInstance(groupId);
      }
    }
  }
}
