package com.calverex.smart.sharedevice.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The device share service others find by this class's name: opens a device's or a group's share
 * page and the device's share manager, and tells whether a device or a group can be shared.
 */
public abstract class AbsDeviceShareService extends MicroService {
    public abstract void gotoShareDevice(Context context, String devId);

    public abstract void gotoShareDeviceManager(Context context, String devId);

    public abstract void gotoShareGroup(Context context, Long groupId);

    public abstract boolean isSupportDeviceShare(String devId);

    public abstract boolean isSupportGroupShare(Long groupId);
}
