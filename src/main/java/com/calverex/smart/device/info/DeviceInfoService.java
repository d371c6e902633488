/*
 * Opens DevInfoActivity for one device, handing devId to the intent helper under the extra key
 * "intent_devid"; a null context makes it return without doing anything.
 */
package com.calverex.smart.device.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.device.info.activity.DevInfoActivity;
import com.calverex.smart.device.info.api.AbsDeviceInfoService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.device.info.api.AbsDeviceInfoService")
public class DeviceInfoService extends AbsDeviceInfoService {

    @Override
    public void gotoDeviceInfoPage(Context context, String devId) {
        if (context == null)
            return;
        Intent intent = CommonUtils.createIntentWithExtra(context, DevInfoActivity.class, "intent_devid", devId);
        // Outside an Activity the new activity needs its own task, hence FLAG_ACTIVITY_NEW_TASK;
        // setFlags replaces any flags already on the intent.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
