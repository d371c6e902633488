/*
 * Static helpers for the device and group detail pages: reading a bundled JSON configuration,
 * listing which detail-page feature keys can be served, choosing a menu type from the page's entry
 * Bundle and the device or group bean, and routing to a timer page. Feature availability is
 * decided at call time by looking up services by interface name in MicroServiceManager, so the
 * result depends on which services are registered when it is called. The class keeps no state. The
 * two getMenuType overloads share the same share-flag check and the menu constants below.
 */
package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONReader;
import com.calverex.device.base.info.api.AbsDevEditService;
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService;
import com.calverex.group_ui_api.GroupManagerService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.utils.ThingBleUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.control.plug.api.IPluginControlService;
import com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService;
import com.calverex.smart.device.info.api.AbsDeviceInfoService;
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService;
import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.infraredsubdev_storage_manager.InfraredSubDevDisplayManagerImpl;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.manage_accessories_api.IPluginManageAccessoriesService;
import com.calverex.smart.migration.api.AbsMigrationGWService;
import com.calverex.smart.netdiagnosis.api.NetDiagnosisService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareService;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sim.api.AbsZalriVexFlowService;
import com.calverex.smart.thingpackconfig.PackConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备页工具类
 */
public class DeviceDetailUtil {

    /**
     * Device menus come from getMenuType(Bundle, DeviceBean), which yields 1, 2, 4, 6 or 8. Group
     * menus come from the GroupBean overload, which yields 3, 5 or 7. Neither overload here
     * returns TYPE_MENU_SMART_GATEWAY.
     */
    public static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2; //设备详情页菜单-单设备-厂商组
    public static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1; //设备详情页菜单-单设备-厂商不支持群组
    public static final int TYPE_MENU_GROUP = 3; //设备详情页菜单-群组
    public static final int TYPE_MENU_SHARE = 4; //设备详情页菜单-分享
    public static final int TYPE_MENU_MESH_UNSUPPORT_GROUP = 8; //设备详情页菜单-Mesh设备不支持群组
    public static final int TYPE_MENU_MESH_SUPPORT_GROUP = 6; //设备详情页菜单-Mesh设备-普通组
    public static final int TYPE_MENU_MESH_GROUP = 7; //设备详情页菜单-Mesh群组
    public static final int TYPE_MENU_GROUP_SHARE = 5; //设备详情页菜单-群组分享
    public static final int TYPE_MENU_SMART_GATEWAY = 9;//智能网关

    /**
     * Reads customDeviceDetailConfig.json from the app assets and parses it as a list of generic
     * JSON values. With no asset manager it returns an empty list. A missing file or a read or
     * parse error is caught and printed, and the empty list is returned, so these cases do not
     * throw to the caller.
     */
    public static List<Object> getCustomDeviceDetailConfig() {
        List<Object> dynamicList = new ArrayList<>();
        AssetManager assetManager = MicroContext.getApplication().getAssets();
        if (assetManager == null) {
            return dynamicList;
        }

        // try-with-resources closes the reader and the stream even when parsing fails. The asset
        // is decoded as UTF-8.
        try (InputStream inputStream = assetManager.open("customDeviceDetailConfig.json");
             JSONReader reader = new JSONReader(new InputStreamReader(inputStream, "utf-8"))) {
            String data = reader.readString();
            // dynamicList is reassigned only after parsing succeeds, so an exception here leaves
            // the empty list that is returned below.
            dynamicList = JSON.parseArray(data, Object.class);
            return dynamicList;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dynamicList;
    }

    /**
     * The default is false when the key is absent, so sharing stays enabled unless the pack config
     * sets the flag.
     */
    private static boolean getDisableDeviceShare() {
        return PackConfig.getBoolean("disable_device_share", false);
    }

    /**
     * Builds the feature keys the detail page may show. The first eight keys are always added.
     * Every later key is added only when its backing service is registered, looked up by interface
     * class name, or by a literal interface name for net_setting. Keys appear in the order of the
     * checks.
     */
    public static List<String> getHasImplFunctionList() {
        List<String> list = new ArrayList<>();

        //通用功能：始终有
        list.add("scene_and_automation");
        list.add("help_and_feedback");
        list.add("device_from");
        list.add("recommend_products");
        list.add("third_party_control");
        // 设备离线提醒
        list.add("off_line_warn");
        list.add("product_instruction");
        list.add("remote_reboot");
        // One registered service can unlock several keys. This lookup adds both
        // add_icon_to_home_screen and connect_cloud_activation.
        if (MicroServiceManager.getInstance().
                findServiceByInterface(AbsDevTinyBusinessService.class.getName()) != null) {
            list.add("add_icon_to_home_screen");
            list.add("connect_cloud_activation");
        }

        // 没有实现的基础不放
        if (MicroServiceManager.getInstance().
                findServiceByInterface(AbsDevEditService.class.getName()) != null) {
            list.add("device_edit");
        }

        if (MicroServiceManager.getInstance().
                findServiceByInterface(AbsDeviceInfoService.class.getName()) != null) {
            list.add("device_info");
        }
        // Sharing needs the share service to be registered and disable_device_share to be false.
        // With the flag true, neither panel_share_device nor panel_share_group is added.
        if (MicroServiceManager.getInstance().
                findServiceByInterface(AbsDeviceShareService.class.getName()) != null
                && !getDisableDeviceShare()) {
            list.add("panel_share_device");
            list.add("panel_share_group");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(GroupManagerService.class.getName()) != null) {
            list.add("group_edit_devices");
            list.add("group_create");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(NetDiagnosisService.class.getName()) != null) {
            list.add("check_device_network");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsOtaCallerService.class.getName()) != null) {
            list.add("check_firmware_update");
        }
        // 联网配置
        if (MicroServiceManager.getInstance()
                .findServiceByInterface("com.calverex.smart.device.net.AbsNetSettingService") != null) {
            list.add("net_setting");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceRemoveService.class.getName()) != null) {
            list.add("device_remove");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsZalriVexFlowService.class.getName()) != null) {
            list.add("iot_card_recharge");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceEvaluationService.class.getName()) != null) {
            list.add("device_evaluation");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(IPluginControlService.class.getName()) != null) {
            list.add("bind_multi_control_link");
            list.add("sync_control");
            list.add("link_device");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsMatterDeviceShareService.class.getName()) != null) {
            list.add("matter_bridge_service");
        }
        // matter_service checks the same share service but not the disable flag, so it stays
        // listed even when disable_device_share is true.
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceShareService.class.getName()) != null) {
            list.add("matter_service");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(IPluginLocationManagerService.class.getName()) != null) {
            list.add("location_manage");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(IPluginManageAccessoriesService.class.getName()) != null) {
            list.add("accessory_manage");
        }
        if (MicroServiceManager.getInstance().findServiceByInterface(AbsMigrationGWService.class.getName()) != null) {
            list.add("sub_device_migrate");
        }
        // Unlike the other checks, this tests the infrared sub-device manager singleton directly
        // rather than the service registry.
        if (InfraredSubDevDisplayManagerImpl.getInstance() != null) {
            list.add("show_infrared_gateway_sub_device");
        }
        return list;
    }

    /**
     * 获取设备详情页入口对应的菜单类型
     */
    public static int getMenuType(@NonNull Bundle bundle, @NonNull DeviceBean deviceBean) {
        // The share flag wins over everything else, so a shared mesh device still gets
        // TYPE_MENU_SHARE (4).
        if (isShare(bundle)) {
            return TYPE_MENU_SHARE;
        }

        // A device counts as mesh only when isBleMesh is true and both meshId and nodeId are
        // non-empty. For example, a BLE mesh device with an empty nodeId falls through to the
        // plain-device branch and gets 1 or 2.
        if (deviceBean.isBleMesh() && !TextUtils.isEmpty(deviceBean.getMeshId()) && !TextUtils.isEmpty(deviceBean.getNodeId())) {
            if (deviceBean.isSupportGroup()) {
                return TYPE_MENU_MESH_SUPPORT_GROUP;
            } else {
                return TYPE_MENU_MESH_UNSUPPORT_GROUP;
            }

        } else {
            if (deviceBean.isSupportGroup()) {
                return TYPE_MENU_DEV_SUPPORT_GROUP;
            } else {
                return TYPE_MENU_DEV_UNSUPPORT_GROUP;
            }
        }
    }

    /**
     * Picks a timer page name, packs the timer arguments into a Bundle and opens the page through
     * UrlRouter. A non-empty titleBackgroundColor is parsed by Color.parseColor, so "#FF0000"
     * gives 0xFFFF0000, while null or empty leaves 0. A malformed string makes parseColor throw
     * IllegalArgumentException, which is not caught here.
     */
    public static void gotoTimer(Context context, String gwId, Long groupId, String dpId, String taskName, int repeatMode, String titleBackgroundColor) {
        int backgroundColor = 0;
        if (!TextUtils.isEmpty(titleBackgroundColor)) {
            backgroundColor = Color.parseColor(titleBackgroundColor);
        }
        int timerType = TimerType.getTimerType(groupId, gwId);
        String pageName;
        // BLE timer support is checked first, so a device with that capability opens bleAlarm even
        // when getTimerType returned 1 or 2. Otherwise types 1 and 2 map to meshAlarm and every
        // other type maps to newAlarm.
        if (isSupportBleTimer(gwId)) {
            pageName = "bleAlarm";
        } else if (2 == timerType || 1 == timerType) {
            pageName = "meshAlarm";
        } else {
            pageName = "newAlarm";
        }
        // gwId is passed for both extra_gwid and extra_devid, so the timer page receives the same
        // id for both keys.
        Bundle bundle = com.amazon.identity.auth.device.authorization.a_2.createTwoStringBundle("extra_gwid", gwId, "extra_devid", gwId);
        bundle.putString("extra_dp", dpId);
        bundle.putString("extra_task_name", taskName);
        bundle.putInt("extra_repeat_mode", repeatMode);
        bundle.putLong("extra_group_id", groupId);
        bundle.putInt("extra_title_background_color", backgroundColor);

        UrlRouter.execute(UrlRouter.makeBuilder(context, pageName, bundle));
    }

    private static boolean isShare(Bundle bundle) {
        // A Bundle without the "share" key reads as not shared.
        return bundle.getBoolean("share", false);
    }

    /**
     * 判断是否为旧sigmesh群组
     */
    private static boolean isSigMeshLegacyGroup(GroupBean groupBean) {
        // Only a group of type 3 that is not standard qualifies. A standard type-3 group returns
        // false.
        return groupBean.getGroupType() == 3 && !groupBean.isStandard();
    }

    /**
     * Resolves the device from the device plugin's list cache and returns
     * ThingBleUtil.parseBleDeviceCapability's result for capability position 5 of its bluetooth
     * capability value. A missing plugin, device or biz-prop bean gives false.
     */
    private static boolean isSupportBleTimer(String devId) {
        IThingDevicePlugin iDevPlugin = PluginManager.service(IThingDevicePlugin.class);
        if (iDevPlugin != null) {
            DeviceBean deviceBean = iDevPlugin.getDevListCacheManager().getDev(devId);
            if (deviceBean != null) {
                DeviceBizPropBean devExt = deviceBean.getDeviceBizPropBean();
                if (devExt != null) {
                    return ThingBleUtil.parseBleDeviceCapability(devExt.getBluetoothCapability(), 5);
                }
            }
        }
        return false;
    }

    /**
     * 获取群组详情页入口对应的菜单类型
     */
    public static int getMenuType(@NonNull Bundle bundle, @NonNull GroupBean groupBean) {
        // As with devices, the share flag takes priority and yields TYPE_MENU_GROUP_SHARE (5).
        if (isShare(bundle)) {
            return TYPE_MENU_GROUP_SHARE;
        }

        // The mesh group menu needs a non-empty meshId plus either group type 1 or a legacy sig
        // mesh group. For example, a standard type-3 group with a meshId still gets
        // TYPE_MENU_GROUP (3). A null groupBean also ends at TYPE_MENU_GROUP.
        if (null != groupBean && !TextUtils.isEmpty(groupBean.getMeshId())) {
            if (groupBean.getGroupType() == 1 || isSigMeshLegacyGroup(groupBean)) {
                return TYPE_MENU_MESH_GROUP;
            }
        }

        return TYPE_MENU_GROUP;
    }
}
