// Stand-in for the shrinker's shared helper the SDK-calling code uses to build request parameters.
// Only the members the build's callers use.
package kotlin.reflect.jvm.internal.impl.types;

import com.calverex.smart.android.base.ApiParams;

public final class a_2 {
    private a_2() {
    }

    /** A request for api at version, with one post value and the session requirement set. */
    public static ApiParams d(String api, String version, String key, Object value, boolean sessionRequire) {
        return com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper.createKeyedSessionParams(api, version, key, value, sessionRequire);
    }

    /** Puts key = keyValue, then valueKey = value, into the request's post data. */
    public static void p(Object value, ApiParams params, String key, Object keyValue, String valueKey) {
        params.putPostData(key, keyValue);
        params.putPostData(valueKey, value);
    }

    /** A mutable list of the elements, in order (Kotlin's arrayListOf). */
    @SafeVarargs
    public static <T> java.util.ArrayList<T> k(T... elements) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(elements));
    }
}
