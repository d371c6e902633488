/*
 * Requests a Huawei push token through reflection and reports it to a callback. It initializes
 * AGConnectInstance, then asks the given instance-id class for its instance and calls getToken on
 * it. It passes the context, PushProvider.HUAWEI and the token to the three-argument callback.
 */
package com.tuya.appsdk.sample.push;

import android.content.Context;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;

import kotlin.jvm.functions.Function3;

public final class HuaweiTokenRequest implements Runnable {
    public final Context context;
    public final Class instanceIdClass;
    public final Function3 callback;

    public HuaweiTokenRequest(Context context, Class instanceIdClass, Function3 callback) {
        this.context = context;
        this.instanceIdClass = instanceIdClass;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            AGConnectInstance.class.getMethod("initialize", Context.class).invoke(null, this.context);
            Object instance = this.instanceIdClass.getMethod("getInstance", Context.class).invoke(null, this.context);
            Object token = this.instanceIdClass.getMethod("getToken", String.class, String.class)
                    .invoke(instance, "YOUR_HUAWEI_APP_ID", "HCM");
            // A null or non-String token reaches the callback as null, so the receiver must handle
            // a missing token.
            this.callback.invoke(this.context, PushProvider.HUAWEI, token instanceof String ? (String) token : null);
        } catch (Throwable e) {
            // Any failure is caught and only logged, and the callback is then never invoked. This
            // covers a missing method, an exception wrapped by invoke, or a failure inside the
            // callback itself.
            Log.w("AppPush", "Huawei Push token request failed");
        }
    }
}
