package com.calverex.smart.advertisement.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter(AdRoute.AD_ROUTE)
public class AdRoute extends ModuleApp {

    public static final String TAG = "AdRoute";

    public static final String AD_ROUTE ="thing_url_plugin_muti_route";

    /**
     * Bound to the looper of the thread that constructs this module, so pre-URLs run in posting
     * order on that thread; route adds its idle handler to the calling thread's queue, and the two
     * match only when both are the same thread.
     */
    @SuppressLint("all")
    private final Handler handler = new Handler(Looper.myLooper());

    public static void routeUrl(Context context, String url) {
        executeUrlBuilder(context, url);
    }

    private static void executeUrlBuilder(Context context, String url) {
        UrlBuilder builder = new UrlBuilder(context, url);
        UrlRouter.execute(builder);
    }

    public static void multiRoute(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            UrlRouter.execute(context, url.replace("undefined://", UrlRouter.getScheme() + "://"));
        }
    }


    @Override
    public void route(Context context, String target, Bundle args, int requestCode) {
        L.d(TAG, "target:" + target);
        // args is dereferenced directly, so a null Bundle fails here; a missing "url" key yields
        // null, which is passed on as is.
        String preUrl = args.getString("preURL");
        String url = args.getString("url");
        L.d(TAG, "preUrl:" + preUrl + "," + "targetUrl:" + url);
        if (TextUtils.isEmpty(preUrl)) {
            UrlRouter.execute(context, url);
            return;
        }
        // For "p1,p2" this gives two entries that are posted in that order; String.split drops
        // trailing empty entries but keeps inner ones, so "p1,,p2" also posts an empty URL.
        String[] preUrls = preUrl.split(",");
        for (String subUrl : preUrls) {
            L.d(TAG, "subUrl:" + subUrl);
            handler.post(() -> routeUrl(context, subUrl));
        }
        // Open the target once the queued pre-URLs have been handled
        Looper.myQueue().addIdleHandler(() -> {
            UrlRouter.execute(context, url);
            // Returning false removes the idle handler after its first run, so the target opens
            // once rather than every time the queue goes idle.
            return false;
        });
    }
}
