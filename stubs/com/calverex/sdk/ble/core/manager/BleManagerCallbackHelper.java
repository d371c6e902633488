// Stand-in for the maker's SDK logging helpers that callers use to build and write log lines.
package com.calverex.sdk.ble.core.manager;

import com.calverex.smart.android.common.utils.L;

public final class BleManagerCallbackHelper {
    private BleManagerCallbackHelper() {
    }

    public static void appendAndLog(StringBuilder sb, boolean value, String tag) {
        L.i(tag, sb.append(value).toString());
    }

    public static void debugBoolean(StringBuilder sb, boolean value, String tag) {
        L.d(tag, sb.append(value).toString());
    }

    public static void logNullCheck(String prefix, String tag, boolean isNull) {
        L.d(tag, prefix + isNull);
    }

    public static void logState(String prefix, String tag, boolean value) {
        L.i(tag, prefix + value);
    }

    public static void logResult(String prefix, String tag, boolean result) {
        L.i(tag, prefix + result);
    }

    public static void logBoolean(String prefix, String tag, boolean value) {
        L.i(tag, prefix + value);
    }

    public static void logDebugValue(String prefix, String tag, Object value) {
        L.d(tag, prefix + value);
    }

    public static void logLong(long value, String prefix, String tag) {
        L.d(tag, prefix + value);
    }

    public static void logWithFlag(String prefix, String tag, boolean flag) {
        L.d(tag, prefix + flag);
    }


    public static final String USER_UNAVAILABLE = "USER_UNAVAILABLE";

    /** Answers a login callback when no user service is there. */
    public static void notifyUserUnavailable(com.calverex.smart.login.skt.api.callback.ILoginSdkCallback<?> callback) {
        callback.onFailure(new com.calverex.smart.login.skt.api.exception.ThingLoginSdkException(USER_UNAVAILABLE, "user service unavailable"));
    }

    public static void notifyNoUser(com.calverex.smart.login.skt.api.callback.ILoginSdkCallback<?> callback) {
        notifyUserUnavailable(callback);
    }

    public static void notifyCallbackMissing(com.calverex.smart.login.skt.api.callback.ILoginSdkCallback<?> callback) {
        notifyUserUnavailable(callback);
    }

    /** Answers a login callback when no login API service is registered. */
    public static void notifyLoginSdkException(com.calverex.smart.login.skt.api.callback.ILoginSdkCallback<?> callback) {
        notifyUserUnavailable(callback);
    }

    public static void notifyApiUnavailable(com.calverex.smart.login.skt.api.callback.ILoginSdkCallback<?> callback) {
        notifyUserUnavailable(callback);
    }

    public static void notifyUnavailable(com.calverex.smart.login.skt.api.callback.ILoginSdkCallback<?> callback) {
        notifyUserUnavailable(callback);
    }

    public static void reportUnavailable(com.calverex.smart.login.skt.api.callback.ILoginSdkCallback<?> callback) {
        notifyUserUnavailable(callback);
    }

    public static void reportEmpty(com.calverex.smart.login.skt.api.callback.ILoginSdkCallback<?> callback) {
        notifyUserUnavailable(callback);
    }

    public static com.calverex.smart.android.base.ApiParams createApiParams(String apiName, String version, boolean sessionRequire) {
        com.calverex.smart.android.base.ApiParams params = new com.calverex.smart.android.base.ApiParams(apiName, version);
        params.setSessionRequire(sessionRequire);
        return params;
    }

    /** A request for the home gid. */
    public static com.calverex.smart.android.network.ThingApiParams apiParamsWithGid(String apiName, String version, long gid, boolean sessionRequire) {
        com.calverex.smart.android.network.ThingApiParams params = createApiParams(apiName, version, sessionRequire);
        params.setGid(gid);
        return params;
    }

    /** A request with one post value. */
    public static com.calverex.smart.android.base.ApiParams createKeyedSessionParams(String apiName, String version, String key, Object value, boolean sessionRequire) {
        com.calverex.smart.android.base.ApiParams params = createApiParams(apiName, version, sessionRequire);
        params.putPostData(key, value);
        return params;
    }

    /** The same keyed request, under the name the device-info callers use. */
    public static com.calverex.smart.android.base.ApiParams createDeviceInfoParams(String apiName, String version, String key, Object value, boolean sessionRequire) {
        return createKeyedSessionParams(apiName, version, key, value, sessionRequire);
    }

    /** A request whose result goes to listener, which must be given (paramName names it in the error). */
    public static com.calverex.smart.android.base.ApiParams createCallbackParams(String paramName, String apiName, String version, boolean sessionRequire, Object listener) {
        if (listener == null) throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        return createApiParams(apiName, version, sessionRequire);
    }

    public static void appendAndLog(StringBuilder sb, Object first, Object second, String tag) {
        L.i(tag, sb.append(first).append(second).toString());
    }

    public static void logSizes(int first, String firstPrefix, int second, String secondPrefix, String tag) {
        com.calverex.smart.android.common.utils.L.i(tag, firstPrefix + first + secondPrefix + second);
    }

    /** Logs a failed cloud answer: the prefix, its error code, the separator and its message. */
    public static void logResponse(com.calverex.smart.android.network.http.BusinessResponse response, StringBuilder sb, String separator, String tag) {
        L.e(tag, sb.append(response == null ? null : response.errorCode).append(separator).append(response == null ? null : response.errorMsg).toString());
    }

    public static void logRects(StringBuilder sb, int value, String tag) {
        L.d(tag, sb.append(value).toString());
    }

    public static void logWithBoolean(String prefix, String tag, boolean value) {
        L.d(tag, prefix + value);
    }

    public static void logWithPrefix(long value, String prefix, String tag) {
        L.i(tag, prefix + value);
    }

    public static void logInfoWithLong(long value, String prefix, String tag) {
        com.calverex.smart.android.common.utils.L.i(tag, prefix + value);
    }

    /** The parameters of a cloud call at a version, with or without the user's session. */
    public static com.calverex.smart.android.base.ApiParams f(String api, String version, boolean sessionRequire) {
        com.calverex.smart.android.base.ApiParams params = new com.calverex.smart.android.base.ApiParams(api, version);
        params.setSessionRequire(sessionRequire);
        return params;
    }

    /** The same, posting one value under its key. */
    public static com.calverex.smart.android.base.ApiParams d(String api, String version, String key, Object value,
            boolean sessionRequire) {
        com.calverex.smart.android.base.ApiParams params = f(api, version, sessionRequire);
        params.putPostData(key, value);
        return params;
    }

    /** A request whose result goes to listener, which must be given (paramName names it in the error). */
    public static com.calverex.smart.android.base.ApiParams createApiParams(String paramName, String apiName, String version, boolean sessionRequire, Object listener) {
        return createCallbackParams(paramName, apiName, version, sessionRequire, listener);
    }

    /** Logs a list with a prefix under the tag. */
    public static void printListLog(String prefix, String tag, java.util.List<?> list) {
        android.util.Log.i(tag, prefix + list);
    }

    /** A cloud request of one parameter, with or without the user's session. */
    public static com.calverex.smart.android.network.ThingApiParams buildApiParams(String api, String version, String key, Object value, boolean session) {
        com.calverex.smart.android.network.ThingApiParams params = new com.calverex.smart.android.network.ThingApiParams(api, version);
        params.putPostData(key, value);
        params.setSessionRequire(session);
        return params;
    }

    /**
     * A cloud request of no parameters, with or without the user's session; the named argument
     * (the caller's listener) must not be null.
     */
    public static com.calverex.smart.android.network.ThingApiParams buildApiParams(String argName, String api, String version, boolean session, Object arg) {
        return createCallbackParams(argName, api, version, session, arg);
    }
}
