/*
 * Builds the Bundle of launch options a device panel starts with, and adds home context to an
 * activity's extras. generateLaunchOption takes device data from a group when the group id is not
 * -1, from a single real or virtual device when only a device id is given, or from the bundle's UI
 * info when neither is given. It then adds fields common to every path, such as time zone,
 * timestamp, network type and app identifiers. getFamilyAndUser finishes the bundle with home and
 * room ids and, when a home record is found, the admin flag and role.
 */
package com.calverex.panel.launchoption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.util.TimeStampManager;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.panel.reactnative.utils.TypesUtil;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.global.model.ThingSmartTasteDevice;

import app.matter.tlv.TlvUtils;

@ThingService("com.calverex.smart.panelapi.AbsPanelLaunchOptionService")
public class PanelLaunchOptionService extends AbsPanelLaunchOptionService {
    /**
     * True only for groups of type 3 that are not standard; besides type 1, this is the other way
     * a group with a mesh id reaches the by-device-id lookup in generateLaunchOption.
     */
    private static boolean isSigMeshLegacyGroup(GroupBean groupBean) {
        return groupBean.getGroupType() == 3 && !groupBean.isStandard();
    }

    /**
     * Uses the "devId" intent extra; the bundle gets homeId and roomId only when that device maps
     * to a non-zero home id, otherwise it is left unchanged.
     */
    @Override
    public void addLaunchExtra(Activity activity, Bundle bundle) {
        // 获取用户所在的homeID
        Intent intent = activity.getIntent();
        String devID = intent.getStringExtra("devId");

        Pair<Long, Long> homeIdAndRoomId = FamilyManager.getInstance().getHomeIdAndRoomId(devID);
        if (!homeIdAndRoomId.first.equals(0L)) {
            // Ids are stored as doubles, so readers of this bundle must use getDouble for homeId
            // and roomId.
            bundle.putDouble("homeId", homeIdAndRoomId.first);
            bundle.putDouble("roomId", homeIdAndRoomId.second);
            IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
            HomeBean homeBean = null;

            // If the home plugin service is absent or has no record for this home, isAdmin and
            // role are omitted while the ids stay in the bundle.
            if (null != homePlugin) {
                homeBean = homePlugin.getDataInstance().getHomeBean(homeIdAndRoomId.first);
            }
            if (null != homeBean) {
                bundle.putBoolean("isAdmin", homeBean.isAdmin());
                bundle.putInt("role", homeBean.getRole());
            }
        }
    }

    @Override
    public Bundle generateLaunchOption(Bundle bundle) {
        String devId = PanelActivityParameterUtil.getPanelDeviceID(bundle);
        long groupId = PanelActivityParameterUtil.getGroupId(bundle);
        boolean isVDevice = bundle.getBoolean("isVDevice", false);
        Bundle deviceBundle = null;
        boolean isBLE = false;
        // -1 means no group id was supplied; any other value takes the group path even when devId
        // is also set.
        if (groupId != -1) {
            GroupBean groupBean = LogUtils.loadGroupBean(groupId);
            // Example: a group with mesh id "m1", type 1 and standard set gives isBLEMesh true and
            // isMatterPinpoint false, so the device is read by devId; a non-standard type 3 group
            // with a mesh id and a product id makes both flags true.
            boolean isBLEMesh = groupBean != null
                    && !TextUtils.isEmpty(groupBean.getMeshId())
                    && (groupBean.getGroupType() == 1 || isSigMeshLegacyGroup(groupBean));
            boolean isMatterPinpoint = groupBean != null
                    && !groupBean.isStandard()
                    && !TextUtils.isEmpty(groupBean.getProductId());
            DeviceBean deviceBean = null;
            // When both flags are true the product-id branch below wins, so the by-devId lookup
            // runs only for mesh groups that fail that test.
            if (isBLEMesh && !isMatterPinpoint) {
                deviceBean = TlvUtils.getDeviceBean3(devId);
            } else if (isMatterPinpoint){
                // The bean is filled from the group on top of an anonymous DeviceBean whose
                // isOnline always returns true.
                deviceBean = PanelUtils.populateDeviceBeanInstance(groupBean, new DeviceBean(){
                    @Override
                    public boolean isOnline() {
                        return true;
                    }
                });
            } else {
                deviceBean = PanelUtils.getDeviceBeanInstance(groupBean);
            }

            if (deviceBean != null) {
                deviceBundle = DeviceInfoWrapUtils.warpRNDeviceBeanToBundle(deviceBean, isVDevice, groupId, isBLEMesh);
            }
            // The group path can end with no bundle, for instance when no device bean was found;
            // an empty bundle keeps the later puts from hitting null.
            if (deviceBundle == null) {
                deviceBundle = new Bundle();
            }
            deviceBundle.putBoolean("panel_device_is_null", false);
        } else {
            if (!TextUtils.isEmpty(devId)) {
                DeviceBean deviceBean;
                // Virtual devices come from the ThingSmartTasteDevice store; real ones come from
                // the same by-id lookup used for mesh groups.
                if (isVDevice) {
                    deviceBean = ThingSmartTasteDevice.getInstance().getDev(devId);
                } else {
                    deviceBean = TlvUtils.getDeviceBean3(devId);
                }
                if (deviceBean != null) {
                    deviceBundle = DeviceInfoWrapUtils.warpRNDeviceBeanToBundle(deviceBean, isVDevice, 0, deviceBean.isBleMesh());
                    // Only this path sets isBLE, so a group launch never reports networkType as
                    // BLE.
                    isBLE = deviceBean.isBluetooth();
                    deviceBundle.putBoolean("panel_device_is_null", false);
                } else {
                    deviceBundle = com.amazon.identity.auth.device.authorization.a_2.createBooleanBundle("panel_device_is_null", true);
                }
            } else {
                UiInfo uiInfo = PanelActivityParameterUtil.getUiInfo(bundle);
                deviceBundle = new Bundle();
                if (uiInfo != null && !TextUtils.isEmpty(uiInfo.getUi())) {
                    deviceBundle.putString("ui", uiInfo.getUi());
                    deviceBundle.putBundle("uiConfig", TypesUtil.mapToBundle(uiInfo.getUiConfig()));
                    // uiId is the UI string up to its first underscore, e.g. "abc_1.2" gives
                    // "abc"; a string with no underscore is used whole.
                    deviceBundle.putString("uiId", uiInfo.getUi().split("_")[0]);
                    deviceBundle.putString("uiPhase", uiInfo.getPhase());
                }
                deviceBundle.putBoolean("isTab", bundle.getBoolean("isTab"));
                deviceBundle.putString("productId", PanelActivityParameterUtil.getProductId(bundle));
                deviceBundle.putBoolean("panel_device_is_null", false);
            }
        }
        // These fields are written after the device-specific data on every path, so they replace
        // any same-named keys written above.
        deviceBundle.putString("timezoneId", ThingCommonUtil.getTimeZoneId());
        deviceBundle.putDouble("t", TimeStampManager.instance().getCurrentTimeStamp());
        deviceBundle.putString("networkType", isBLE ? "BLE" : PanelUtils.getNetworkType());
        deviceBundle.putString("appKey", ThingSmartNetWork.mAppId);
        deviceBundle.putString("bundleId", LauncherApplicationAgent.getInstance().getPackageName());
        // The preference key appends devId to the prefix, so each device keeps its own
        // universal-panel flag, defaulting to false.
        deviceBundle.putBoolean("isUniversalPanel", PreferencesUtil.getBoolean("thingrct_universal_panel" + devId, false));
        deviceBundle.putString("panelCommonConfig", ThingSecurityPreferenceGlobalUtil.getString("panel_common_config"));
        Bundle launchOptions = getFamilyAndUser(deviceBundle, devId);
        // isTab is copied only when the caller supplied it, and it replaces the value written on
        // the UI-only path.
        if (bundle.containsKey("isTab")) {
            launchOptions.putBoolean("isTab", bundle.getBoolean("isTab"));
        }
        return launchOptions;
    }
    /**
     * 获取面板扩展参数
     *
     * @param bundle    参数
     * @param devID     设备id
     * @return          额外参数
     */
    public Bundle getFamilyAndUser(Bundle bundle, String devID) {
        // Unlike addLaunchExtra, this writes homeId and roomId even when the home id is 0; only
        // isAdmin and role need a non-zero home id and a found home record. The same bundle is
        // filled and returned.
        Pair<Long, Long> homeIdAndRoomId = FamilyManager.getInstance().getHomeIdAndRoomId(devID);
        bundle.putDouble("homeId", homeIdAndRoomId.first);
        bundle.putDouble("roomId", homeIdAndRoomId.second);
        if (!homeIdAndRoomId.first.equals(0L)) {
            IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
            HomeBean homeBean = null;
            if (null != homePlugin) {
                homeBean = homePlugin.getDataInstance().getHomeBean(homeIdAndRoomId.first);
            }
            if (null != homeBean) {
                bundle.putBoolean("isAdmin", homeBean.isAdmin());
                bundle.putInt("role", homeBean.getRole());
            }
        }
        return bundle;
    }
}
