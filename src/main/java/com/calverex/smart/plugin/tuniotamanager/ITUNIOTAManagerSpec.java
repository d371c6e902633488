/*
 * Declares the firmware upgrade calls of a mini app and the completion event it gets back.
 * registerOTACompleted takes no parameters and goes with onOtaCompleted, which is the only method
 * here without callbacks.
 */
package com.calverex.smart.plugin.tuniotamanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusParams;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusResponse;
import com.calverex.smart.plugin.tuniotamanager.bean.OpenOTAUpgradeParams;
import com.calverex.smart.plugin.tuniotamanager.bean.OtaCompletedParams;
import com.calverex.smart.plugin.tuniotamanager.bean.OtaStatusResponse;

/** The firmware upgrade plug-in's methods and its completion event, as a mini app sees them. */
public interface ITUNIOTAManagerSpec {

    void checkOTAUpgradeStatus(@NonNull CheckOTAUpgradeStatusParams params,
        ITUNIChannelCallback<ThingPluginResult<CheckOTAUpgradeStatusResponse>> success,
        ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes no callbacks and only hands on OtaCompletedParams.
     */
    void onOtaCompleted(OtaCompletedParams params);

    /**
     * OpenOTAUpgradeParams is its own parameter type, shared with no other call here.
     */
    void openOTAUpgrade(@NonNull OpenOTAUpgradeParams params, ITUNIChannelCallback<ThingPluginResult> successCallback,
        ITUNIChannelCallback<ThingPluginResult> failCallback);

    /**
     * Takes the same CheckOTAUpgradeStatusParams as checkOTAUpgradeStatus but answers with an
     * OtaStatusResponse.
     */
    void otaStatus(@NonNull CheckOTAUpgradeStatusParams params,
        ITUNIChannelCallback<ThingPluginResult<OtaStatusResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void registerOTACompleted(ITUNIChannelCallback<ThingPluginResult> successCallback,
        ITUNIChannelCallback<ThingPluginResult> failCallback);
}
