/*
 * Stores each device's location setting in preferences under "location-dimensionKey-" plus the
 * device id, as the string "true" or "false", and opens LocationAccessSettingsActivity for a
 * device. A device counts as supported only if it is found, is not shared and already has a
 * non-empty stored value. Activities are opened for a result from an Activity context and in a new
 * task otherwise.
 */
package com.calverex.smart.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.matter.tlv.TlvUtils;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.location.ui.LocationAccessSettingsActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.utils.ActivityUtils;

@ThingService("com.calverex.smart.location.api.IPluginLocationManagerService")
public class PluginLocationManagerService extends IPluginLocationManagerService {
    private void startActivityForResult(Context context,
                                        Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ActivityUtils.startActivityForResult((Activity) context, intent, requestCode, 0, false);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent, null);
        }
    }

    @Override
    public String getDeviceLocationStatus(String devId) {
        // Key example: devId "abc" maps to "location-dimensionKey-abc". devId must not be null,
        // since String.concat throws NullPointerException on null.
        return PreferencesUtil.getString("location-dimensionKey-".concat(devId));
    }

    @Override
    public void goLocationManager(Context context, String devId, int requestCode) {
        Bundle bundle = new Bundle();
        // The settings screen receives the device id under "dev_id".
        bundle.putString("dev_id", devId);
        Intent intent = TlvUtils.createIntent(context, LocationAccessSettingsActivity.class, bundle);
        startActivityForResult(context, intent, requestCode);
    }

    @Override
    public Boolean isSupportDeviceLocationManage(String devId) {
        DeviceBean deviceBean = TlvUtils.getDeviceBean3(devId);
        // Boolean.TRUE.equals treats a null share flag as not shared; a device that cannot be
        // found is unsupported.
        if (deviceBean == null || Boolean.TRUE.equals(deviceBean.getIsShare())) {
            return false;
        }
        // A device whose value was never set, or is empty, is unsupported until
        // setDeviceLocationStatus writes "true" or "false".
        return !TextUtils.isEmpty(PreferencesUtil.getString("location-dimensionKey-".concat(devId)));
    }

    @Override
    public String setDeviceLocationStatus(String devId, Boolean enabled) {
        // enabled is auto-unboxed, so passing null throws a NullPointerException.
        PreferencesUtil.set("location-dimensionKey-".concat(devId), enabled ? "true" : "false");
        // Reads back the key just written, so the caller gets the stored "true" or "false" string.
        return getDeviceLocationStatus(devId);
    }

}
