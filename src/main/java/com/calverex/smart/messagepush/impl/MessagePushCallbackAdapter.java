/*
 * Bridges two callback interfaces to one MessagePushImpl. A time or time zone change calls
 * MessagePushImpl.runAddTimeReceiver, and a weather request calls
 * MessagePushImpl.fetchLocationWeather, each with the held instance as the first argument.
 */
package com.calverex.smart.messagepush.impl;

import com.calverex.smart.android.ble.api.IGetCustomLocationWeather;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.messagepush.service.TimeChangeService;

public final class MessagePushCallbackAdapter implements IGetCustomLocationWeather, TimeChangeService.Callback {
    public final MessagePushImpl impl;

    public MessagePushCallbackAdapter(MessagePushImpl messagePushImpl) {
        this.impl = messagePushImpl;
    }

    @Override // com.calverex.smart.messagepush.service.TimeChangeService.Callback
    public final void run() {
        MessagePushImpl.runAddTimeReceiver(this.impl);
    }

    @Override // com.calverex.smart.android.ble.api.IGetCustomLocationWeather
    public final void getLocationWeather(String devId, String codes, IThingResultCallback callback) {
        MessagePushImpl.fetchLocationWeather(this.impl, devId, codes, callback);
    }
}
