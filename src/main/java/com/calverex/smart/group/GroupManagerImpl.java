/*
 * Implements the service registered as GroupManagerService. Creating and editing groups are passed
 * to RouterUtils, and createMeshLocal repackages its Bundle and routes to "meshLocalGroup". Two
 * checks decide whether a device may start a group or a group may be edited, both reading data
 * from the shared ThingGroupCoreKit.INSTANCE.
 */
package com.calverex.smart.group;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.group_ui_api.GroupManagerService;
import com.calverex.group_ui_api.GroupState;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.group.utils.RouterUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@ThingService("com.calverex.group_ui_api.GroupManagerService")
public class GroupManagerImpl extends GroupManagerService {
    /**
     * Version that the device found through a ZigBee sub-device's mesh ID must reach, via getCadv,
     * for isSupportCreateGroup to return true.
     */
    String VERSION_1_0_2 = "1.0.2";

    @Override
    public GroupState createGroup(@NotNull Activity activity, @NotNull String devId) {
        return RouterUtils.jumpCreateGroup(activity, devId);
    }

    @Override
    public GroupState editGroup(@NotNull Activity activity, long gId) {
        return RouterUtils.jumpEditGroup(activity, gId);
    }

    @Override
    public GroupState createMeshLocal(@NonNull Activity activity, @NonNull Bundle bundle) {
        // Only the listed keys are copied into a fresh Bundle; missing string keys become null and
        // a missing isSupportLowPower becomes false.
        Bundle meshbundle = new Bundle();
        meshbundle.putString("devId", bundle.getString("devId"));
        meshbundle.putString("vendorIds", bundle.getString("vendorIds"));
        meshbundle.putString("localId", bundle.getString("localId"));
        meshbundle.putBoolean("isSupportLowPower", bundle.getBoolean("isSupportLowPower"));

        // pccs and codes are always put into the outgoing Bundle, as empty lists when the source
        // array is absent or empty.
        ArrayList<String> param3 = new ArrayList<String>();
        ArrayList<String> param4 = new ArrayList<String>();
        if (bundle.containsKey("categoryCode")) {
            meshbundle.putString("categoryCode", bundle.getString("categoryCode"));
        }

        if (bundle.containsKey("type")) {
            meshbundle.putString("type", bundle.getString("type"));
        }

        // Source arrays are String[] but go out through putStringArrayList, so the receiving side
        // must read them with getStringArrayList.
        if (bundle.containsKey("pccs")) {
            String[] pccs = bundle.getStringArray("pccs");
            if (pccs != null && pccs.length > 0) {
                for (int i = 0; i < pccs.length; i++) {
                    param3.add(pccs[i]);
                }
            }
        }

        if (bundle.containsKey("codes")) {
            String[] codes = bundle.getStringArray("codes");
            if (codes != null && codes.length > 0) {
                for (int j = 0; j < codes.length; j++) {
                    param4.add(codes[j]);
                }
            }
        }

        meshbundle.putStringArrayList("pccs", param3);
        meshbundle.putStringArrayList("codes", param4);

        UrlRouter.execute(UrlRouter.makeBuilder(activity, "meshLocalGroup", meshbundle));
        // Returns SUPPORT once routing is issued; no device check is made here.
        return GroupState.SUPPORT;
    }

    @Override
    public Boolean isSupportCreateGroup(@NonNull String devId) {
        // Checks run in order and the first failure returns false: unknown device, no group
        // support, a shared device, then a virtual device that is a ZigBee sub-device, non-Wi-Fi
        // mesh or beacon.
        ThingGroupCoreKit kit = ThingGroupCoreKit.INSTANCE;
        DeviceBean deviceBean = kit.getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        if (!deviceBean.isSupportGroup()) {
            return false;
        }
        if (deviceBean.isShare) {
            return false;
        }
        boolean isBizBleMesh = deviceBean.isBlueMesh() || deviceBean.isSigMesh();
        if (isBizBleMesh) {
            // This stays true only when the device is neither Blue Mesh Wi-Fi nor Sig Mesh
            // Wi-Fi.
            isBizBleMesh = !deviceBean.isBlueMeshWifi() && !deviceBean.isSigMeshWifi();
        }
        boolean isBeacon = deviceBean.isBeacon();
        if (deviceBean.isVirtual()) {
            if (deviceBean.isZigBeeSubDev() || isBizBleMesh || isBeacon) {
                return false;
            }
        }

        // Devices that are not ZigBee sub-devices pass here; a ZigBee sub-device also needs a mesh
        // ID that resolves to a known device.
        if (!deviceBean.isZigBeeSubDev()) {
            return true;
        } else if (deviceBean.isZigBeeSubDev()) {
            if (deviceBean.getMeshId() == null) {
                return false;
            }
            DeviceBean meshBean = kit.getDeviceBean(deviceBean.getMeshId());

            if (meshBean == null) {
                return false;
            }

            // True whenever compareVersion(cadv, "1.0.2") returns 0 or more, false when it returns
            // a negative value.
            return ThingUtil.compareVersion(meshBean.getCadv(), VERSION_1_0_2) < 0 ? false : true;

        } else {
            return false;
        }
    }

    @Override
    public Boolean isSupportEditGroup(long gId) {
        // Unknown group IDs and shared groups cannot be edited; every other group can.
        GroupBean group = ThingGroupCoreKit.INSTANCE.getGroupBean(gId);
        if (group == null) {
            return false;
        }
        return !group.isShare();
    }
}
