/*
 * Static lookups for timer UI code: device and SIG mesh records come from the shared device core
 * cache by device id, and a group record comes by numeric group id through LogUtils.loadGroupBean.
 */
package com.calverex.smart.timer.ui.util;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.SigMeshBean;


public class InnerTimerProxy {

    public static DeviceBean getDeviceBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    public static GroupBean getGroupBean(long groupId){
        return LogUtils.loadGroupBean(groupId);
    }

    public static SigMeshBean getSigMeshBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getSigMeshInstance().getSigMeshBean(devId);
    }
}
