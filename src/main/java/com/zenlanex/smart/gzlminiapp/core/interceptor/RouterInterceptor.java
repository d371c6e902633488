/*
 * Checks router calls against the mini app's configured routes; only TUNIRouterManager.router is
 * checked, and every other call passes. A rejected call reports MINIAPP_ROUTER_NAME_UNCONFIGURED
 * and stops the chain.
 */
package com.zenlanex.smart.gzlminiapp.core.interceptor;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.channel.intercept.RouteInterceptor;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.List;

public class RouterInterceptor extends BaseInterceptor {
    /**
     * Route strings compared by route name; when null, every router call that has a url is
     * rejected.
     */
    public List routes;

    @Override
    public final BaseInterceptor.DealAction intercept(InterceptorInfo interceptorInfo, IGZLResultCallback2 callback) {
        if ("TUNIRouterManager.router".equals(interceptorInfo.module + "." + interceptorInfo.method)) {
            // Same rule as RouteInterceptor: a call without a url passes; otherwise the url's route
            // name must match the route name of an entry in routes.
            String url = extractDataValue(interceptorInfo.params, "url");
            if (TextUtils.isEmpty(url)) {
                return BaseInterceptor.DealAction.NEXT;
            }
            String routeName = RouteInterceptor.extractRouteName(url);
            if (this.routes != null && !TextUtils.isEmpty(routeName)) {
                // Each entry is cast to String, so the list must hold only strings.
                for (Object route : this.routes) {
                    if (routeName.equals(RouteInterceptor.extractRouteName((String) route))) {
                        return BaseInterceptor.DealAction.NEXT;
                    }
                }
            }
            BaseInterceptor.reportError(callback, TUNIPluginError.MINIAPP_ROUTER_NAME_UNCONFIGURED);
            return BaseInterceptor.DealAction.CONSUMED;
        }
        return BaseInterceptor.DealAction.NEXT;
    }
}
