/*
 * Declares the thing-model operations on a device. The request beans shown name the device by
 * devId, while the incoming message body carries no device id. Reads answer with typed results;
 * publish, subscribe, unsubscribe and update report only success or failure.
 */
package com.calverex.smart.plugin.tunithingcontrolmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.DeviceIsSupportThingModelParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.DeviceIsSupportThingModelResponse;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.GetDeviceThingModelInfoParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.GetDeviceThingModelInfoResponse;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.OnReceivedThingModelMessageBody;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.PublishThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.SubscribeReceivedThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.UnSubscribeReceivedThingModelMessageParams;
import com.calverex.smart.plugin.tunithingcontrolmanager.bean.UpdateThingModelInfoParams;

/**
 * The thing-model calls a mini app makes on a device; each answers through its success or its
 * failure callback. onReceivedThingModelMessage is the event the plug-in sends to the page.
 */
public interface ITUNIThingControlManagerSpec {

    /**
     * params must not be null; the answer holds only the isSupport flag, and the model itself
     * comes from getDeviceThingModelInfo.
     */
    void deviceIsSupportThingModel(@NonNull DeviceIsSupportThingModelParams params, ITUNIChannelCallback<ThingPluginResult<DeviceIsSupportThingModelResponse>> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback);

    /**
     * Answers with the model and product ids, an extensions map, and a list of ServiceModel, each
     * holding properties, actions and events.
     */
    void getDeviceThingModelInfo(@NonNull GetDeviceThingModelInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetDeviceThingModelInfoResponse>> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback);

    /**
     * An event into the page; its body has a type and a payload but no devId, so the message
     * itself does not name the device.
     */
    void onReceivedThingModelMessage(OnReceivedThingModelMessageBody onReceivedThingModelMessageBody);

    /**
     * payload is an untyped String-to-Object map, and nothing in the signature checks it against
     * the device's model or the chosen type.
     */
    void publishThingModelMessage(@NonNull PublishThingModelMessageParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback);

    void subscribeReceivedThingModelMessage(@NonNull SubscribeReceivedThingModelMessageParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback);

    void unSubscribeReceivedThingModelMessage(@NonNull UnSubscribeReceivedThingModelMessageParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback);

    /**
     * The answer reports only success or failure; no updated model is returned.
     */
    void updateDeviceThingModelInfo(@NonNull UpdateThingModelInfoParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> failedTuniCallback);
}
