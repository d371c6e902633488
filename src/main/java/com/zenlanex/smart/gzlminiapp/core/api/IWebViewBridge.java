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
}
