package com.zenlanex.smart.gzlminiapp.core.api;

import java.util.Map;

/**
 * The native side's calls into a page's render scripts.
 */
public interface IWebViewBridge {

    void viewHandler(int handlerId, String message);

    void serviceHandlerCallback(int callbackId, Object result);

    void onStatusBarChange(boolean show);

    void onIDEDomChange(String data);

    /* Called by the page's scripts. */
    void nativeInvokes(String params, int callbackId);

    void reportError(String errorType, String message, String stack);

    void viewHandlerMethodCallback(int callbackId, String data);

    void viewInvoke(String params, int callbackId);

    void viewInvokeNative(String type, String data);

    void viewPerformanceData(String json);
}
