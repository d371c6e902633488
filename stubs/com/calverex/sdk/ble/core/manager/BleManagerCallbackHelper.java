// Stand-in for a helper class of the maker's SDK that the app's code calls for small shared
// steps: answering a login callback when no user service is there, building request params,
// logging. Only the members the build's callers use.
package com.calverex.sdk.ble.core.manager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;

public final class BleManagerCallbackHelper {
    public static final String USER_UNAVAILABLE = "USER_UNAVAILABLE";

    private BleManagerCallbackHelper() {
    }

    public static void notifyUserUnavailable(ILoginSdkCallback<?> callback) {
        callback.onFailure(new ThingLoginSdkException(USER_UNAVAILABLE, "user service unavailable"));
    }

    public static void notifyNoUser(ILoginSdkCallback<?> callback) {
        notifyUserUnavailable(callback);
    }

    public static void notifyCallbackMissing(ILoginSdkCallback<?> callback) {
        notifyUserUnavailable(callback);
    }

    public static void reportEmpty(ILoginSdkCallback<?> callback) {
        notifyUserUnavailable(callback);
    }

    public static ThingApiParams createApiParams(String apiName, String version, boolean sessionRequire) {
        ThingApiParams params = new ThingApiParams(apiName, version);
        params.setSessionRequire(sessionRequire);
        return params;
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        L.i(tag, builder.append(value).toString());
    }

    public static void appendAndLog(StringBuilder builder, Object first, Object second, String tag) {
        L.i(tag, builder.append(first).append(second).toString());
    }
}
