/*
 * Wraps one remote API call: getFamilyByDevice sends the device id as the devId parameter of a
 * version 1.0 request and delivers the parsed GroupBean to the listener asynchronously.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.sdk.bean.GroupBean;

import kotlin.reflect.jvm.internal.impl.types.BackPressListener;

public class DeviceBusiness extends Business {
    private static final String GET_FAMILY_BY_DEVICE = "thing.m.device.family.get";

    public void getFamilyByDevice(String devId, ResultListener<GroupBean> listener) {
        asyncRequest(BackPressListener.buildApiParams(GET_FAMILY_BY_DEVICE, "1.0", "devId", devId, true), GroupBean.class, listener);
    }
}
