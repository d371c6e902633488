/*
 * Carries widget API calls from the JS side into the SDK. callApi wraps each request in an
 * InterceptorInfo and offers it to the interceptor first. Only requests the interceptor passes on
 * with NEXT go to TUNIApiManager.call, with separate success and failure callbacks. bindEventBus
 * subscribes a WidgetEventObserver on the main thread to the bus channel named from the context,
 * so SDK events reach the bridge. Activity and permission results are forwarded to the SDK while a
 * context is set; callApi expects both context and interceptor to be assigned first.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import android.content.Intent;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkModel;
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.widget.api.IMiniWidgetJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.smart.login.core.impl.LoginUtils;

/**
 * Widget的小程序中，使用的api通道
 */
public class WidgetApiChannel implements IWidgetActivityEventLifeCycle {
    /**
     * Consulted by callApi before any SDK call, and by the success callbacks to rewrite results.
     */
    public GZLMainInterceptor interceptor;
    /**
     * Set by bindEventBus on the calling thread and read by the main-thread task when it registers
     * the observer.
     */
    public String channelName;
    /**
     * Gates callApi and the lifecycle forwarding; the event observer also reads the deploy object
     * from it.
     */
    public GZLUniMiniWidgetContext context;
    /** The observer bindEventBus last registered on the channel, until it is replaced or the widget is destroyed. */
    public WidgetEventObserver eventObserver;

    /**
     * send debug network event
     */
    public static void sendIdeNetworkEvent(WidgetApiChannel channel, String moduleName, String methodName, String pluginId, String params, String result) {
        // Debug reporting is off unless the override for this pluginId is enabled.
        if (!GZLDebugUtil.getBoolOverride(pluginId)) {
            return;
        }

        // Module and method are joined with a dot: for example "TUNINetworkManager" and "request"
        // give "TUNINetworkManager.request". That is one of only two names that are reported.
        String moduleAndMethod = LoginUtils.concatThree(moduleName, ".", methodName);
        boolean mmSupport = "TUNIAPIRequestManager.apiRequestByAtop".equals(moduleAndMethod)
                || "TUNINetworkManager.request".equals(moduleAndMethod);

        if (!mmSupport) {
            return;
        }

        IDEDebugAppNetworkModel model = new IDEDebugAppNetworkModel(params, result);
        GZLLog.logInfo("WidgetApiChannel", "sendWidgetIDENetworkInfo request = "
                + params + "\nresult = " + result);
        // The model is posted on the IDEDebugAppNetworkEvent bus rather than this channel's own
        // bus.
        ThingLiveBus.of(IDEDebugAppNetworkEvent.class).onEvent().send(model);
    }

    /**
     * 绑定EventBus事件
     * 将sdk内部的api 事件，通过bridge通知给WebView
     */
    public final void bindEventBus(IMiniWidgetJsBridge bridge) {
        // The channel name is derived from the current context, so bindEventBus should run after
        // context is assigned.
        channelName = TUNIEventBus.channelName(context);

        // The observer is registered on the main thread, in place of the one an earlier call
        // registered.
        ThreadPoolManager.runOnMainThread(new WidgetApiChannel$4(this, bridge));
    }

    /**
     * 具体的API调用流程
     */
    public final void callApi(String pluginId, String module, String method, String params, IApiResultCallback callback) {
        // Without a context, the caller gets "fail" with code "0", and neither the interceptor nor
        // the SDK runs.
        if (context == null) {
            GZLLog.logError("ApiChannel-Call", "---pluginUniContext is null---", null);
            callback.onFail("fail", "0");
            return;
        }

        // One InterceptorInfo travels through dispatch and both SDK callbacks. The SDK call reads
        // info.params, so any params the interceptor sets on it are what the SDK receives.
        final InterceptorInfo info = new InterceptorInfo(context, pluginId, module, method, params);

        // 拦截器开走拦截
        if (interceptor.dispatch(info, new WidgetApiChannel$1(this, info, callback)) != BaseInterceptor.DealAction.NEXT) {
            // Any action other than NEXT means the interceptor owns the request and will answer
            // through its callback, so the SDK is not called.
            GZLLog.logInfo("ApiChannel-Call", "--Is interceptor, not to TTT--");
            return;
        }

        // Exactly one of the two callbacks is expected to fire, success or failure, each tagged
        // with module, method and pluginId for debug reporting.
        TUNIApiManager.call(context, module, method, info.params,
                new WidgetApiChannel$2(this, module, method, pluginId, info, callback),
                new WidgetApiChannel$3(this, module, method, pluginId, info, callback));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Lifecycle results arriving before a context is set are dropped.
        if (context == null) {
            return;
        }
        TUNIApiManager.onActivityResult(context, requestCode, resultCode, i);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are dropped the same way when no context is set.
        if (context == null) {
            return;
        }
        TUNIApiManager.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }
}
