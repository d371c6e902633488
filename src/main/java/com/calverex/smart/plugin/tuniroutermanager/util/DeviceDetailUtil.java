/*
 * Picks which device-detail menu variant to show, from a launch Bundle plus either a device or a
 * group, and turns a Bundle into a JSON string. Both getMenuType overloads check the Bundle's
 * "share" flag first, so a shared launch takes priority over every device or group property.
 */
package com.calverex.smart.plugin.tuniroutermanager.util;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import org.json.JSONObject;

public class DeviceDetailUtil {
    public static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    public static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    public static final int TYPE_MENU_GROUP = 3;
    public static final int TYPE_MENU_GROUP_SHARE = 5;
    public static final int TYPE_MENU_MESH_GROUP = 7;
    public static final int TYPE_MENU_MESH_SUPPORT_GROUP = 6;
    public static final int TYPE_MENU_MESH_UNSUPPORT_GROUP = 8;
    public static final int TYPE_MENU_SHARE = 4;
    public static final int TYPE_MENU_SMART_GATEWAY = 9;

    /**
     * Each entry goes through JSONObject.wrap, and a value wrap cannot convert comes back null, so
     * put drops that key; a null Bundle or any exception yields null.
     */
    public static String bundleToJsonString(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : bundle.keySet()) {
                jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
            }
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the literal values of the TYPE_MENU constants. Shared gives 4; a device counts as
     * mesh only when it is BLE mesh with non-empty mesh and node ids, which gives 6 or 8 by group
     * support, and otherwise 2 or 1.
     */
    public static int getMenuType(@NonNull Bundle bundle, @NonNull DeviceBean deviceBean) {
        if (isShare(bundle)) {
            return 4;
        }
        if (!deviceBean.isBleMesh() || TextUtils.isEmpty(deviceBean.getMeshId()) || TextUtils.isEmpty(deviceBean.getNodeId())) {
            return deviceBean.isSupportGroup() ? 2 : 1;
        } else if (deviceBean.isSupportGroup()) {
            return 6;
        } else {
            return 8;
        }
    }

    /**
     * Shared gives 5. A group with a mesh id gives 7 when its type is 1 or isSigMeshLegacyGroup
     * holds (type 3, not standard), and anything else, null included, gives 3; for example type 3
     * with isStandard true gives 3.
     */
    public static int getMenuType(@NonNull Bundle bundle, @NonNull GroupBean groupBean) {
        return isShare(bundle) ? 5 : (groupBean == null || TextUtils.isEmpty(groupBean.getMeshId()) || (groupBean.getGroupType() != 1 && !isSigMeshLegacyGroup(groupBean))) ? TYPE_MENU_GROUP : TYPE_MENU_MESH_GROUP;
    }

    private static boolean isShare(Bundle bundle) {
        return bundle.getBoolean("share", false);
    }

    private static boolean isSigMeshLegacyGroup(GroupBean groupBean) {
        return groupBean.getGroupType() == 3 && !groupBean.isStandard();
    }
}
