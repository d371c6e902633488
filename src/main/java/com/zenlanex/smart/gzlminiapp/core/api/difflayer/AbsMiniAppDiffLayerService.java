/*
 * Abstract micro service for layered requests. preloadLayer takes the app info ahead of time.
 * invokeLayer runs the request with its parameters and extra launch data, and reports through
 * separate success and failure callbacks.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppDiffLayerService extends MicroService {
    /**
     * 预请求分层接口
     * @param appInfo Bundle
     */
    public abstract void preloadLayer(Bundle appInfo);

    /**
     * 开始请求分层接口
     */
    public abstract void invokeLayer(InvokeParams invokeParams, Bundle extraBundle, ITUNIChannelCallback<ThingPluginResult> successCallback
        , ITUNIChannelCallback<ThingPluginResult> failCallback);
}
