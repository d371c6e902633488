// Stand-in for the maker's plugin API manager facade: loads the plugin registry
// (thing_plugin_config.json) on first use and hands each call to TUNIModuleInvokeProxy.
package com.calverex.android.universal.apimanager;

import android.content.Intent;

import com.calverex.android.universal.apimanager.util.ApiManagerLogger;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;

public final class TUNIApiManager {
    private static final String CONSTANTS_METHOD = "getConstants";

    private TUNIApiManager() {
    }

    private static TUNIModuleInvokeProxy proxy(TUNIContext context) {
        if (context != null && context.getContext() != null) {
            TUNIModuleManager.getInstance().init(context.getContext());
        }
        return TUNIModuleInvokeProxy.getInstance();
    }

    public static void call(TUNIContext context, String module, String method, String params,
                            ITUNIChannelCallback callback, ITUNIChannelCallback errorCallback) {
        proxy(context).call(context, module, method, params, callback, errorCallback);
    }

    public static String callSync(TUNIContext context, String module, String method, String params) {
        return proxy(context).call(context, module, method, params);
    }

    public static void getPluginConstantsWithContext(TUNIContext context, ITUNIChannelCallback callback,
                                                     ITUNIChannelCallback errorCallback) {
        proxy(context).getPluginConstants(context, CONSTANTS_METHOD, callback, errorCallback);
    }

    public static void onRequestPermissionsResult(TUNIContext context, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        try {
            proxy(context).onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        } catch (Exception e) {
            ApiManagerLogger.INSTANCE.e("onRequestPermissionsResult failed: " + e);
        }
    }

    public static void onActivityResult(TUNIContext context, int requestCode, int resultCode, Intent data) {
        proxy(context).onActivityResult(context, requestCode, resultCode, data);
    }

    public static void onContainerDestroy(TUNIContext context) {
        proxy(context).onContainerDestroy(context);
    }

    public static void onContainerResume(TUNIContext context) {
        proxy(context).onContainerResume(context);
    }

    public static void onContainerPause(TUNIContext context) {
        proxy(context).onContainerPause(context);
    }

    public static void unRegister(TUNIContext context) {
        proxy(context).dispose(context);
    }
}
