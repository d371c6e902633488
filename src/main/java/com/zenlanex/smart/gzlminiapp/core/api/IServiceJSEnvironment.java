/*
 * Declares the service-side JavaScript environment of a mini app. It creates and destroys a JS
 * runtime, runs scripts asynchronously or synchronously, and carries native bridge callbacks back
 * into JS. It also inherits the lifecycle and route-change callbacks, so one object both executes
 * code and receives app and page events. T is the runtime type returned by runtime(), and V is the
 * API result type passed to apiResultCallback.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JsScript;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.thread.JSWorkerThread;

public interface IServiceJSEnvironment<T, V> extends IServiceJSBase<V>,
        ILifeCycle, IRouteChange {

    /**
     * Creation is asynchronous and reports its outcome through a Boolean callback rather than a
     * return value.
     */
    void createJSRuntime(MiniApp miniApp, IGZLResultCallback<Boolean> callback);

    void executeJsScript(JsScript JsScript,
                         IGZLResultCallback2<String> javaScriptCallback);

    /**
     * Synchronous counterpart of executeJsScript that returns a success flag instead of the
     * script's string result.
     */
    boolean executeJsScriptSync(JsScript JsScript);

    void evalExtraScript(String javaScript, IGZLResultCallback2<Boolean> result);

    void executeVoidScriptByPath(String javaScript, String path, IGZLResultCallback2<String> callback);

    void executeVoidScript(String javaScript, String type, IGZLResultCallback2<String> callback);

    void executeVoidScript(IJSProvider jsProvider, String serviceName, IGZLResultCallback2<String> callback);

    void executeJSPath(String path, IJSProvider paramIJSProvider, IGZLResultCallback2<String> callback);

    void injectPluginConstant(IGZLResultCallback2<Object> callback);

    boolean isServiceLoaded();

    void injectThemeInfo();

    void destroyJSRuntime();

    boolean isRelease();

    // 给native桥接的
    void serviceHandler(String type, int callbackId, String methodName);

    void viewHandlerCallback(int callbackId, String methodName);

    void apiEventResultCallback(String publishEvent, Object eventParams, String event);

    void apiResultCallbackIDE(@Nullable com.zenlanex.smart.gzlminiapp.core.api.ide.Error ideException, String json, String methodName);

    void apiResultCallback(V result, String methodName, ApiResultSpec resultSpec);

    void nativeInvokeHandler(String data, int onlyMe, String methodName);

    void onNativeDomChange(String data, String methodName);

    /**
     * Schedules a task by id after afterMs milliseconds, repeating when repeat is true; cancelTask
     * takes the same id.
     */
    void postTaskDelay(String taskId, int afterMs, boolean repeat, IGZLResultCallback<String> taskFun);

    void cancelTask(String taskId);

    void executeAppServiceJson(IGZLResultCallback2<String> responseCallback);

    void setMiniAppInfo(MiniAppInfo miniAppInfo, IGZLResultCallback2<Object> callback);

    void setMiniAppInfo(MiniAppInfo miniAppInfo);

    JSWorkerThread getJSWorkerThread();

    JSEngineType getJSEngineType();

    /**
     * Exposes the underlying engine object, typed by T.
     */
    T runtime();

    void appChannelMessageCallback(String json);

    void postEventToIde(String json);
}
