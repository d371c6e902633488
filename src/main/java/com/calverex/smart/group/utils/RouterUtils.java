/*
 * Decides whether a device or group can be grouped, opens the matching create or edit page through
 * UrlRouter, and reports the outcome as a GroupState. jumpCreateGroup first filters the device
 * with isNotSupport, then picks a page by product and connection kind. jumpEditGroup picks a page
 * from the group's type and standard flag. Both return NONE when the id has no bean, and SUPPORT
 * after every route they execute.
 */
package com.calverex.smart.group.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.group_ui_api.GroupState;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.sdk.api.IDeviceExtCap;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;


/**
 * Route util class.
 *
 */
public class RouterUtils {

    private static final String TAG = "RouterUtils";

    /**
     * True when the device cannot join a group for any of these reasons: no group support, shared,
     * or virtual while a Zigbee sub-device, BLE-mesh-only or a beacon. It is also true for a
     * Zigbee sub-device whose gateway, found by its mesh id, is missing or has a cadv version
     * below 1.0.2.
     */
    static private boolean isNotSupport(DeviceBean deviceBean) {
        if (!deviceBean.isSupportGroup()) {
            return true;
        }
        if (deviceBean.isShare) {
            return true;
        }
        boolean bleOnly = deviceBean.isBleMesh() && !deviceBean.isBleMeshWifi();
        boolean noSupportByBeacon = deviceBean.isBeacon();

        if (deviceBean.isVirtual() && (deviceBean.isZigBeeSubDev() || bleOnly || noSupportByBeacon)) {
            return true;
        }

        // Past this point only Zigbee sub-devices remain, and their support depends on their
        // gateway.
        if (!deviceBean.isZigBeeSubDev()) {
            return false;
        }

        String meshId = deviceBean.getMeshId();
        if (meshId == null) {
            return true;
        }

        DeviceBean gateway = ThingGroupCoreKit.INSTANCE.getDeviceBean(meshId);
        if (gateway == null) {
            return true;
        }

        String cadv = gateway.getCadv();
        if (ThingUtil.compareVersion(cadv, "1.0.2") < 0) {
            return true;
        }

        return false;
    }

    /**
     * Checks run in order: an unknown id gives NONE and an unsupported device gives NOT_SUPPORT. A
     * product with standard group support then routes by BLE mesh, Zigbee sub-device or other,
     * ahead of the BLE group, mesh and general fallbacks.
     */
    public static GroupState jumpCreateGroup(Context context, String deviceId) {
        DeviceBean deviceBean = ThingGroupCoreKit.INSTANCE.getDeviceBean(deviceId);
        if (deviceBean == null) {
            return GroupState.NONE;
        }

        if (RouterUtils.isNotSupport(deviceBean)) {
            return GroupState.NOT_SUPPORT;
        }
        ProductBean productBean = deviceBean.getProductBean();
        // Falls back to the device's own product id when the product bean is missing; this value
        // feeds only the general-group routes.
        String productId = productBean != null ? productBean.getId() : deviceBean.getProductId();
        if (productBean != null && productBean.isSupportSGroup()) {
            if (deviceBean.isBleMesh()) {
                Bundle bundle = a_2.createStringBundle("devId", deviceId);
                bundle.putString("productId", deviceBean.getProductId());
                bundle.putString("meshId", deviceBean.getMeshId());
                bundle.putString("vendorId", deviceBean.getCategory());
                // Route SigMesh device group creation page.
                UrlRouter.execute(UrlRouter.makeBuilder(context, "add_sigmesh_standard").putExtras(bundle));
            } else if (deviceBean.isZigBeeSubDev()) {
                // Route general group creation page.
                UrlRouter.execute(UrlRouter.makeBuilder(context, "add_general_group").putExtras(a_2.createTwoStringBundle("extra_dev_id", deviceId, "extra_product_id", productId)));
            } else {
                // Route general WiFi group creation page.
                UrlRouter.execute(UrlRouter.makeBuilder(context, "add_wifi_standard_group").putExtras(a_2.createStringBundle("extra_dev_id", deviceId)));
            }
            return GroupState.SUPPORT;
        }

        IDeviceExtCap caps = ThingOSDevice.getDeviceExtCap();
        // A BLE group is offered only when the capability service exists, supports this device,
        // and the device is not cloud-online.
        if (caps != null && caps.supportBleGroup(deviceBean) && !deviceBean.isCloudOnline()) {
            L.i(TAG, "add ble group");
            Bundle bundle = new Bundle();
            bundle.putString("devId", deviceId);
            bundle.putString("productId", deviceBean.getProductId());
            UrlRouter.execute(UrlRouter.makeBuilder(context, "bleGroupAdd").putExtras(bundle));
            return GroupState.SUPPORT;
        }

        // Reached only for products without standard group support that did not take the BLE group
        // route.
        if (deviceBean.isBleMesh()) {
            Bundle bundle = a_2.createStringBundle("devId", deviceId);
            bundle.putString("productId", deviceBean.getProductId());
            bundle.putString("meshId", deviceBean.getMeshId());
            bundle.putString("vendorId", deviceBean.getCategory());
            // Route mesh group creation page.
            UrlRouter.execute(UrlRouter.makeBuilder(context, "meshGroupAdd").putExtras(bundle));
            return GroupState.SUPPORT;
        }

        // Route general group creation page.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "add_general_group").putExtras(a_2.createTwoStringBundle("extra_dev_id", deviceId, "extra_product_id", productId)));
        return GroupState.SUPPORT;
    }

    /**
     * The first matching check routes. The standard type 3 check must come before the mesh check,
     * which would also take type 3 groups that have a mesh id.
     */
    public static GroupState jumpEditGroup(Context context, long groupId) {
        GroupBean groupBean = ThingGroupCoreKit.INSTANCE.getGroupBean(groupId);
        if (groupBean == null) {
            return GroupState.NONE;
        }

        if (groupBean.getGroupType() == 0 && groupBean.isStandard()) {  //WiFi standard group
            Bundle bundle = new Bundle();
            bundle.putLong("extra_group_id", groupId);
            UrlRouter.execute(UrlRouter.makeBuilder(context, "edit_wifi_standard_group").putExtras(bundle));
            return GroupState.SUPPORT;
        }

        if (groupBean.getGroupType() == 0x03 && groupBean.isStandard()) {  //SigMesh standard group
            Bundle bundle = new Bundle();
            bundle.putLong("groupId", groupId);
            bundle.putString("productId", groupBean.getProductId());
            bundle.putString("meshId", groupBean.getMeshId());
            bundle.putString("vendorId", groupBean.getCategory());
            UrlRouter.execute(UrlRouter.makeBuilder(context, "edit_sigmesh_standard").putExtras(bundle));
            return GroupState.SUPPORT;
        }

        // Needs a non-empty mesh id; a type 3 group gets here only when it is not standard.
        if (!TextUtils.isEmpty(groupBean.getMeshId()) && (groupBean.getGroupType() == 1 || groupBean.getGroupType() == 3)) {
            Bundle bundle = new Bundle();
            bundle.putString("productId", groupBean.getProductId());
            bundle.putString("meshId", groupBean.getMeshId());
            bundle.putLong("groupId", groupId);
            bundle.putString("vendorId", groupBean.getCategory());
            UrlRouter.execute(UrlRouter.makeBuilder(context, "meshGroupEdit").putExtras(bundle));
            return GroupState.SUPPORT;
        }

        // A non-standard type 2 group reaches the same general edit page through the final
        // fallback.
        if (groupBean.getGroupType() == 2 && groupBean.isStandard()) {
            Bundle bundle = new Bundle();
            bundle.putLong("extra_group_id", groupId);
            UrlRouter.execute(UrlRouter.makeBuilder(context, "edit_general_group").putExtras(bundle));
            return GroupState.SUPPORT;
        }

        if (groupBean.getGroupType() == 9) {
            L.i(TAG, "edit ble group");
            Bundle bundle = new Bundle();
            bundle.putLong("groupId", groupId);
            UrlRouter.execute(UrlRouter.makeBuilder(context, "bleGroupEdit").putExtras(bundle));
            return GroupState.SUPPORT;
        }

        // Fallback for every other case, including non-standard type 0 groups and type 1 or 3
        // groups without a mesh id.
        Bundle bundle = new Bundle();
        bundle.putLong("extra_group_id", groupId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "edit_general_group").putExtras(bundle));
        return GroupState.SUPPORT;
    }
}
