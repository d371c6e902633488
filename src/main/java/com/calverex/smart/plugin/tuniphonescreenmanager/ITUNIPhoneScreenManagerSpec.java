/*
 * Declares the screen calls, each answering through a success or an error callback. Both
 * brightness methods use ScreenBean, so reads and writes share the same 0 to 1 value.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.ScreenBean;
import com.calverex.smart.plugin.tuniphonescreenmanager.bean.SetKeepScreenOnParam;

/** The screen calls a mini app may make: its brightness and keeping it on. */
public interface ITUNIPhoneScreenManagerSpec {

    void getScreenBrightness(ITUNIChannelCallback<ThingPluginResult<ScreenBean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The flag in SetKeepScreenOnParam decides whether the screen is held on or released; success
     * carries no payload.
     */
    void setKeepScreenOn(SetKeepScreenOnParam value, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void setScreenBrightness(ScreenBean value, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
