/*
 * Exposes phone vibration to the plugin channel. vibrateLong and vibrateShort each check that the
 * plugin has a context, drive the device vibrator through ThingPhoneVibrateUtils, and then report
 * through exactly one of their two callbacks: success, or CONTEXT_IS_INVALID on the failure
 * callback when no context is present. The long buzz uses a fixed duration with no strength name,
 * while the short one takes its strength name from the request.
 */
package com.calverex.smart.plugin.tuniphonevibratemanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.NotificationBean;
import com.calverex.smart.plugin.tuniphonevibratemanager.bean.TUNIVibrateBean;
import com.calverex.smart.plugin.tuniphonevibratemanager.utils.ThingPhoneVibrateUtils;

public class TUNIPhoneVibrateManager extends ThingBaseUniPlugin implements ITUNIPhoneVibrateManagerSpec{

    public TUNIPhoneVibrateManager(TUNIContext context) {
        super(context);
    }

    @Override
    public void peekVibrate(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> iTUNIChannelCallback) {

    }

    @Override
    public void peekVibrateContinuous(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> iTUNIChannelCallback) {

    }

    @WorkerThread
    @Override
    public void vibrateLong(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (getContext() != null) {
            // Uses the two-argument overload, which passes a null strength, so on every API level
            // the vibrator takes its duration-only vibrate(400) path.
            ThingPhoneVibrateUtils.vibrate(getContext(), 400L/*ms*/);
            TUNIResultUtil.success(callback);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    @WorkerThread
    @Override
    public void vibrateShort(TUNIVibrateBean param, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failure) {
        if (getContext() != null) {
            // param.type is the strength name: "medium" or "heavy" pick a stronger amplitude on
            // API 26+, any other non-empty value falls back to the default amplitude, and a null
            // or empty one uses the duration-only call; each buzz lasts 30 ms.
            ThingPhoneVibrateUtils.vibrate(getContext(), param.type, 30L/*ms*/);
            TUNIResultUtil.success(callback);
        } else {
            TUNIResultUtil.error(failure, TUNIPluginError.CONTEXT_IS_INVALID);
        }
    }

    @Override
    public void popVibrate(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> iTUNIChannelCallback) {

    }

    @Override
    public void selectionVibrate(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> iTUNIChannelCallback) {

    }

    @Override
    public void notificationVibrate(@NonNull NotificationBean notificationBean, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> iTUNIChannelCallback) {

    }

}
