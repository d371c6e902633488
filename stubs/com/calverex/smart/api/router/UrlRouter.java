// Stand-in for the maker's framework router: hands each request to the registered scheme service.
package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.SchemeService;

public final class UrlRouter {
    private static String pendingScheme;

    private UrlRouter() {
    }

    private static SchemeService scheme() {
        return MicroContext.findServiceByInterface(SchemeService.class.getName());
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle params) {
        return new UrlBuilder(context, target).putExtras(params);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle params, int requestCode) {
        UrlBuilder builder = new UrlBuilder(context, target).putExtras(params);
        builder.requestCode = requestCode;
        return builder;
    }

    public static boolean execute(UrlBuilder builder) {
        SchemeService service = scheme();
        if (service == null) return false;
        service.execute(builder);
        return true;
    }

    public static boolean execute(Context context, String url) {
        return execute(context, url, null, -1);
    }

    public static boolean execute(Context context, String url, Bundle bundle) {
        return execute(context, url, bundle, -1);
    }

    public static boolean execute(Context context, String url, Bundle bundle, int requestCode) {
        SchemeService service = scheme();
        if (service == null) return false;
        service.execute(context, url, bundle, requestCode);
        return true;
    }

    /** Runs a request built earlier, as posted from a UI callback. */
    public static void a(UrlBuilder builder) {
        execute(builder);
    }

    public static String getScheme() {
        SchemeService service = scheme();
        if (service != null) return service.getAppScheme();
        return pendingScheme != null ? pendingScheme : "thingSmart";
    }

    public static void setScheme(String scheme) {
        pendingScheme = scheme;
        SchemeService service = scheme();
        if (service != null) service.setScheme(scheme);
    }

    public static boolean isSchemeSupport(String scheme) {
        SchemeService service = scheme();
        return service != null && service.isSchemeSupport(scheme);
    }

    public static void sendEvent(String eventName, Bundle params) {
        SchemeService service = scheme();
        if (service != null) service.sendEvent(eventName, params);
    }

    public static void registerRouteEventListener(RouteEventListener listener) {
        SchemeService service = scheme();
        if (service != null) service.registerRouteEventListener(listener);
    }

    /** The page class registered for a route target, or null. */
    public static Class<?> resolvePage(String target) {
        try {
            Class<?> dispatcher = Class.forName("com.calverex.smart.framework.router.PageRouteDispatcher");
            java.lang.reflect.Method getInstance = dispatcher.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            java.lang.reflect.Method resolve = dispatcher.getDeclaredMethod("resolvePath", String.class);
            resolve.setAccessible(true);
            return (Class<?>) resolve.invoke(getInstance.invoke(null), target);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** An event with no parameters. */
    public static void sendEvent(String eventName) {
        sendEvent(eventName, null);
    }
}
