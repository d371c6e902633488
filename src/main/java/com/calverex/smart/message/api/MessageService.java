package com.calverex.smart.message.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;

/**
 * The message module's service: the account's push switch, read from the local copy or the
 * server, and set on the server.
 */
public abstract class MessageService extends MicroService {

    public abstract boolean getPushSettingStatus();

    /**
     * @see #getPushStatusAsync(IThingDataCallback)
     */
    @Deprecated
    public abstract void getPushStatusAsync(Business.ResultListener<Integer> listener);

    public abstract void getPushStatusAsync(IThingDataCallback<PushStatusBean> callback);

    /**
     * @see #switchPushStatus(boolean, IThingDataCallback)
     */
    @Deprecated
    public abstract void switchPushStatus(int isOpen, Business.ResultListener<Boolean> listener);

    public abstract void switchPushStatus(boolean isOpen, IThingDataCallback<Boolean> listener);
}
