package com.calverex.smart.plugin.tuniscenemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniscenemanager.bean.OpenDeviceExecutionAndAnutomationParams;
import com.calverex.smart.plugin.tuniscenemanager.bean.RecommendSceneCallBack;
import com.calverex.smart.plugin.tuniscenemanager.bean.RecommendSceneParams;

/** The scene calls a mini app may make: a device's scenes and automations, a recommended scene. */
public interface ITUNISceneManagerSpec {

    /** Opens the scenes and automations of the device the params name. */
    void openDeviceExecutionAndAnutomation(@NonNull OpenDeviceExecutionAndAnutomationParams params,
                                           ITUNIChannelCallback<ThingPluginResult> successCallback,
                                           ITUNIChannelCallback<ThingPluginResult> failCallback);

    /** Opens a recommended scene; the success callback gets what the opened page reports back. */
    void openRecommendSceneDetail(RecommendSceneParams params,
                                  ITUNIChannelCallback<ThingPluginResult<RecommendSceneCallBack>> successCallback,
                                  ITUNIChannelCallback<ThingPluginResult> failCallback);
}
