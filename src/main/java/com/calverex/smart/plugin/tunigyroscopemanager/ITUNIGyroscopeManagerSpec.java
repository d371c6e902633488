package com.calverex.smart.plugin.tunigyroscopemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeBean;
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeChangeBean;

/** The gyroscope calls a mini app may make: start and stop the sensor, open and close its events, and the event back. */
public interface ITUNIGyroscopeManagerSpec {

    void gyroscopeChange(GyroscopeChangeBean params);

    void offGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void onGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void startGyroscope(GyroscopeBean params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void stopGyroscope(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
