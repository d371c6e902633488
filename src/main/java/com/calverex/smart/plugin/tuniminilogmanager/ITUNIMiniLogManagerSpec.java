package com.calverex.smart.plugin.tuniminilogmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniminilogmanager.bean.LogManagerReqContext;
import com.calverex.smart.plugin.tuniminilogmanager.bean.MiniappLogContext;

/**
 * Contract for mini-program logging. A caller first registers a manager through getMiniLogManager
 * under a logManagerId. It then passes that same id to logError, logInfo or logWarn. In the shown
 * implementation, every call answers through only one of its two callbacks.
 */
public interface ITUNIMiniLogManagerSpec {

    /**
     * 获取小程序日志管理对象
     *
     * @param logContext 请求参数 @{@linkplain MiniappLogContext}
     * @param success    成功回调
     * @param error      失败回调
     */
    void getMiniLogManager(@NonNull MiniappLogContext logContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * log error
     *
     * @param logReqContext 请求参数 @{@linkplain LogManagerReqContext}
     * @param success       成功回调
     * @param error         失败回调
     */
    void logError(@NonNull LogManagerReqContext logReqContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * log info
     *
     * @param logReqContext 请求参数 @{@linkplain LogManagerReqContext}
     * @param success       成功回调
     * @param error         失败回调
     */
    void logInfo(@NonNull LogManagerReqContext logReqContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * log warn
     *
     * @param logReqContext 请求参数 @{@linkplain LogManagerReqContext}
     * @param success       成功回调
     * @param error         失败回调
     */
    void logWarn(@NonNull LogManagerReqContext logReqContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error);
}
