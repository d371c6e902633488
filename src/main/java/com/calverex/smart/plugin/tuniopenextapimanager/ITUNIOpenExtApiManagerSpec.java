/*
 * Declares how extension APIs are checked for support and invoked by name. Each operation comes in
 * two forms: an asynchronous one that reports through a success or an error channel callback, and
 * a synchronous one that returns the plugin result directly. The data an invocation returns
 * differs in shape from one API to another.
 */
package com.calverex.smart.plugin.tuniopenextapimanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.CanIUseBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.ExtApiBean;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.InvokeResult;
import com.calverex.smart.plugin.tuniopenextapimanager.bean.SuccessResult;

/**
 * Both forms of an operation take the same input bean, so a caller can choose either path without
 * building a different request.
 */
public interface ITUNIOpenExtApiManagerSpec {

    /**
     * 检查扩展接口是否可用（异步）
     * @param input
     * @param successCallback
     * @param errorCallback
     */
    void extApiCanIUse(@NonNull CanIUseBean input, ITUNIChannelCallback<ThingPluginResult<SuccessResult>> successCallback,
                       ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 检查扩展接口是否可用（同步）
     * @param input
     * @return
     */
    ThingPluginResult extApiCanIUseSync(@NonNull CanIUseBean input);

    /**
     * 调用扩展接口
     * @param input
     * @param successCallback 不同的接口返回值的格式不一定相同
     * @param errorCallback
     */
    void extApiInvoke(@NonNull ExtApiBean input, ITUNIChannelCallback<ThingPluginResult<InvokeResult>> successCallback,
                      ITUNIChannelCallback<ThingPluginResult> errorCallback);

    /**
     * 调用扩展接口（同步）
     * @param input
     * @return
     */
    ThingPluginResult extApiInvokeSync(@NonNull ExtApiBean input);
}
