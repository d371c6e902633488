/*
 * Declares the vibration calls a mini app may make. Each answers through a success or an error
 * callback, and none carries a typed payload.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.NotificationBean;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.TUNIVibrateBean;

/** The vibrations a mini app may ask the phone for. */
public interface ITUNIPhoneVibrateManagerSpec {

    void peekVibrate(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void peekVibrateContinuous(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void vibrateLong(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Only this method and notificationVibrate take a request. The strength is read from
     * TUNIVibrateBean.type, a free string, so a value outside light, medium or heavy is not
     * rejected by the type system.
     */
    void vibrateShort(TUNIVibrateBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void popVibrate(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    void selectionVibrate(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * notificationBean must not be null even though NotificationBean has no fields, so callers
     * pass an empty instance.
     */
    void notificationVibrate(@NonNull NotificationBean notificationBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
