package com.calverex.smart.sharedevice.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;

/**
 * The Matter sharing service others find by this class's name: opens a device's Matter share page,
 * warns before sharing a device of another app and writes the device's access control list.
 */
public abstract class AbsMatterDeviceShareService extends MicroService {
    public abstract void gotoMatterShareDevice(Context context, String devId);

    public abstract void showTripartiteMatterWarnDialog(Activity activity, ITripartiteMatterWarnCallback callback);

    public abstract void writeMatterAcl(String link);

    public abstract void writeMatterAcl(String link, boolean isExpired, boolean isShared);
}
