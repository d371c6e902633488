/*
 * Declares a MicroService contract for running a named plugin action for a mini app page.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsMiniAppBasePluginService extends MicroService {
    /**
     * uniqueCode and pagePath identify the mini app, pluginName and action choose the work, and
     * the result goes to miniAppResultCallback.
     */
    public abstract void invokePlugin(TUNIContext tuniContext, String uniqueCode,String pagePath, Map params, String pluginName, String action, String callbackId,MiniAppResultCallback miniAppResultCallback);
}
