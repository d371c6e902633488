package com.calverex.smart.plugin.tuniorientationmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniorientationmanager.bean.OrientationResponse;

/** The orientation calls a mini app may make: read it, open and close its change events, and the event back. */
public interface ITUNIOrientationManagerSpec {

    void getDeviceOrientation(ITUNIChannelCallback<ThingPluginResult<OrientationResponse>> success, ITUNIChannelCallback<ThingPluginResult> error);

    ThingPluginResult getDeviceOrientationSync();

    void offOrientationChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void onOrientationChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void orientationChange(OrientationResponse response);
}
