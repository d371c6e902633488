// Stand-in for the maker's framework scheme service: the contract the router hands its requests to.
package com.calverex.smart.api.service;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlBuilder;

public abstract class SchemeService extends MicroService {
    public abstract void execute(Context context, String url, Bundle bundle, int requestCode);

    public abstract void execute(UrlBuilder builder);

    public abstract String getAppScheme();

    public abstract String getModuleClassByTarget(String target);

    public abstract boolean isSchemeSupport(String scheme);

    public abstract void registerRouteEventListener(RouteEventListener listener);

    public abstract void sendEvent(String eventName, Bundle params);

    public abstract void setScheme(String scheme);
}
