package com.zenlanex.smart.gzlminiapp.core.api;

import java.util.Map;

/**
 * The native side's calls into a page's render scripts.
 */
public interface IWebViewBridge {

    void viewHandler(String handlerId, String message);

    void serviceHandlerCallback(String callbackId, Object result);

    void onStatusBarChange(boolean show);

    void onIDEDomChange(Map<String, Object> map);
}
