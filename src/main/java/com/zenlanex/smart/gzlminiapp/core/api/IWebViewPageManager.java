/*
 * Declares how render views are created, looked up and removed by page path. It also routes view
 * and service handler calls, status bar changes and IDE DOM changes to them.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

import androidx.annotation.Nullable;

public interface IWebViewPageManager {

    IWebViewPage createRenderView(String path, boolean isFullPage);

    /**
     * May return null for a path with no view, so callers check the result before using it.
     */
    @Nullable
    IWebViewPage getRenderView(String path);

    void deleteRenderView(String path);

    void deleteAllRenderView();

    void viewHandler(String methodName, int type, String callbackId);

    void serviceHandlerCallback(String callbackId, int type, Object data);

    void setBackEventHandler(String path, boolean backEventHandler);

    void runViewCacheMethod(String appId);

    void onStatusBarChange(String paramDataJson, boolean visible);

    void onIDEDomChange(String methodName, String jsonData);
}
