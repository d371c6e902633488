/*
 * Declares the torch calls a mini app may make, each answering through a success or an error
 * callback, plus the status event sent back to the page.
 */
package com.calverex.smart.plugin.tuniphoneflashmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphoneflashmanager.bean.FlashLightStatus;

/** The phone torch calls a mini app may make, and the status event it is sent. */
public interface ITUNIPhoneFlashManagerSpec {

    void setupFlashLight(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void openFlashLight(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void closeFlashLight(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * The on/off answer comes as a Boolean inside the success result, not as a return value.
     */
    void isFlashLightOpen(ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Takes no callbacks; it delivers a FlashLightStatus as the event the mini app receives.
     */
    void onFlashLightStatusChange(FlashLightStatus flashLightStatus);
}
