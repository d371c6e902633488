// Stand-in for a helper class of the maker's SDK that the app's code calls for small shared
// steps. Only the members the build's callers use.
package com.calverex.sdk.ble.core.manager;

import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;

public final class a_2 {
    private a_2() {
    }

    /** Answers a login callback when no user service is there. */
    public static void o(ILoginSdkCallback<?> callback) {
        BleManagerCallbackHelper.notifyUserUnavailable(callback);
    }

    /** A request for api at version, with one post value and the session requirement set. */
    public static com.calverex.smart.android.network.ThingApiParams d(String api, String version, String key,
                                                                      Object value, boolean sessionRequire) {
        return kotlin.reflect.jvm.internal.impl.types.a_2.d(api, version, key, value, sessionRequire);
    }

    /** A request for api at version with the session requirement set. */
    public static com.calverex.smart.android.base.ApiParams f(String api, String version, boolean sessionRequire) {
        com.calverex.smart.android.base.ApiParams params = new com.calverex.smart.android.base.ApiParams(api, version);
        params.setSessionRequire(sessionRequire);
        return params;
    }
}
