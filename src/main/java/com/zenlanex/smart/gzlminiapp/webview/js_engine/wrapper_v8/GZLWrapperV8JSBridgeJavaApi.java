/*
 * Exposes the JSBridge Java API to a V8 runtime, with V8 and V8Object as the base class's engine
 * and object types. Nearly every override only calls the same method on
 * BaseGZLJSBridgeJavaApiImpl, so timers, native calls, React Native listeners, event channels and
 * callbacks all run through the base implementation. The exception is postEventToIde, which sends
 * the event name through JsonRPC2 to meet IGZLJSBridgeIDEApi. There are two constructors, one
 * built from a MiniApp and one from a service JS environment, and both take a render-page
 * JSHelper. Methods marked @WorkerThread are meant to be called off the main thread; the @Keep
 * class annotation keeps the class and its members from being removed or renamed by code
 * shrinking.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.IServiceJSEnvironment;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2;
import com.zenlanex.smart.gzlminiapp.webview.js_engine.api.IGZLJSBridgeIDEApi;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;

import java.util.Map;

/**
 * @Description: V8 引擎的 JSBridge-Api 实现
 */
@Keep
public class GZLWrapperV8JSBridgeJavaApi
        extends BaseGZLJSBridgeJavaApiImpl<V8, V8Object> implements IGZLJSBridgeIDEApi {
    private final String TAG = GZLWrapperV8JSBridgeJavaApi.class.getSimpleName();

    /**
     * Builds the bridge for a mini app, and the base class stores the MiniApp and render-page
     * helper.
     */
    public GZLWrapperV8JSBridgeJavaApi(MiniApp miniApp, JSHelper<V8, V8Object> renderPage) {
        super(miniApp, renderPage);
    }

    @Override
    public Object callNativeSync(String module, String method, Object params) {
        // Returns the base class's result straight to the JS caller; callNativeAsync instead takes
        // a V8Object callback.
        return super.callNativeSync(module, method, params);
    }

    @Override
    @WorkerThread
    public void clearInterval(int id) {
        super.clearInterval(id);
    }

    @Override
    @WorkerThread
    public void clearTimeout(int id) {
        super.clearTimeout(id);
    }

    @Override
    public void evalExtraScript(String script, V8Object target) {
        super.evalExtraScript(script, target);
    }

    @Override
    @WorkerThread
    public void onServiceLoaded() {
        super.onServiceLoaded();
    }

    // --------------------- IDE event: Post Even To IDE ---------------------

    @Override
    public void postEventToIde(@NonNull String eventName) {
      // Does not call the base class; each event name goes straight to JsonRPC2.send2PostEvent.
      JsonRPC2.send2PostEvent(eventName);
    }

    @Override
    public void postMessage(String message, String extra) {
        super.postMessage(message, extra);
    }

    @Override
    @WorkerThread
    public void release() {
        super.release();
    }

    @Override
    public void reportError(String type, String message, String stack) {
        super.reportError(type, message, stack);
    }

    @Override
    public void serviceHandlerMethodCallback(String pageId, int callbackId, Object result) {
        super.serviceHandlerMethodCallback(pageId, callbackId, result);
    }

    @Override
    public void serviceInvokeNative(String event, String params, String callbackId) {
        // The callback here is a string id, while serviceInvoke takes a V8Object callback.
        super.serviceInvokeNative(event, params, callbackId);
    }

    @Override
    public String addRNListener(V8Object event, V8Object listener) {
        return super.addRNListener(event, listener);
    }

    @Override
    @WorkerThread
    public void callNativeAsync(String module, String method, Object params, V8Object callback) {
        super.callNativeAsync(module, method, params, callback);
    }

    @Override
    public String callRNApi(V8Object module, V8Object method, V8Object params) {
        return super.callRNApi(module, method, params);
    }

    @Override
    public void callbackApiEvent(V8 runtime, String event, Object data, String callbackId) {
        // The target V8 runtime is passed in, so the same bridge can deliver into whichever
        // runtime the caller supplies.
        super.callbackApiEvent(runtime, event, data, callbackId);
    }

    @Override
    public void callbackAppChannelMessage(V8 runtime, String message) {
        super.callbackAppChannelMessage(runtime, message);
    }

    @Override
    @WorkerThread
    public void callbackMiniAppEvent(V8 runtime, Map<String, ?> event) {
        // The event map's values are untyped and handed to the base class unchanged.
        super.callbackMiniAppEvent(runtime, event);
    }

    @Override
    public void onMessage(V8Object message) {
        super.onMessage(message);
    }

    @Override
    public void removeRNListener(V8Object listener) {
        super.removeRNListener(listener);
    }

    @Override
    public void serviceInvoke(String event, String params, V8Object callback) {
        super.serviceInvoke(event, params, callback);
    }

    @Override
    @WorkerThread
    public void setEventChannel(V8Object channel) {
        super.setEventChannel(channel);
    }

    @Override
    public void setGlobalGZLEventHandler(V8Object handler) {
        super.setGlobalGZLEventHandler(handler);
    }

    @Override
    @WorkerThread
    public int setInterval(V8Object function, int delay, Object... args) {
        // The int returned by the base class is the id a caller can later pass to clearInterval.
        return super.setInterval(function, delay, args);
    }

    @Override
    @WorkerThread
    public int setTimeout(V8Object function, int delay, Object... args) {
        // As with setInterval, the returned int is what clearTimeout accepts.
        return super.setTimeout(function, delay, args);
    }

    /**
     * Builds the bridge from a service JS environment instead of a MiniApp; the render-page helper
     * may be null here.
     */
    public GZLWrapperV8JSBridgeJavaApi(IServiceJSEnvironment servicePage, @Nullable JSHelper<V8, V8Object> renderPage) {
        super(servicePage, renderPage);
    }

}
