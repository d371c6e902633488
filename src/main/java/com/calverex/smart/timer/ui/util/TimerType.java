/*
 * Classifies a timer target as one of the type constants. A positive group id selects a group
 * type, and otherwise the device id is looked up in the device cache. Mesh membership then decides
 * between the mesh variant and the plain one. A null or unknown group or device falls back to the
 * plain variant.
 */
package com.calverex.smart.timer.ui.util;

import com.calverex.smart.businessinject.BusinessInjectManager;

import android.text.TextUtils;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;


public class TimerType {
    public static final int UNKNOWN_TIMER = 0;
    public static final int MESH_SMART_TIMER = 1;
    public static final int MESH_GROUP_TIMER = 2;
    public static final int GROUP_TIMER = 3;
    public static final int SMART_TIMER = 4;

    /**
     * Static and shared by every caller; each call to getTimerType overwrites it before returning
     * it.
     */
    private static int mType = UNKNOWN_TIMER;

    public static int getTimerType(Long groupId, String deviceId) {
        // groupId is a boxed Long, so passing null throws NullPointerException on unboxing.
        if(groupId > 0) {
            GroupBean mGroupBean = InnerTimerProxy.getGroupBean(groupId);
            mType = ( mGroupBean != null && !TextUtils.isEmpty(mGroupBean.getMeshId())
                    && (mGroupBean.getGroupType() == 1 || isSigMeshLegacyGroup(mGroupBean)))? MESH_GROUP_TIMER : GROUP_TIMER;
        } else {
            //device
            DeviceBean mDeviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId);
            mType = ( mDeviceBean != null && mDeviceBean.isBleMesh() &&
                    !TextUtils.isEmpty(mDeviceBean.getMeshId()) && !TextUtils.isEmpty(mDeviceBean.getNodeId())) ? MESH_SMART_TIMER : SMART_TIMER;
        }

        return mType;
    }

    private static boolean isSigMeshLegacyGroup(GroupBean groupBean) {
        return groupBean.getGroupType() == 3 && !groupBean.isStandard();
    }

}
