package com.calverex.smart.plugin.tuniapdirectlydevicemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniapdirectlydevicemanager.bean.Param;

/** The directly connected (AP) device plug-in's methods as a mini app calls them. */
public interface ITUNIApDirectlyDeviceManagerSpec {

    void getLocalDeviceConfigWithDevId(@NonNull Param params, ITUNIChannelCallback<ThingPluginResult> success,
        ITUNIChannelCallback<ThingPluginResult> fail);
}
