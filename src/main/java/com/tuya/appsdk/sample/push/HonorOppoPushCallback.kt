/*
 * Passes vendor push callbacks, received through a dynamic proxy, to one lambda that takes the
 * context, the vendor and the token. The kind chosen at construction decides which method names
 * are matched. Unmatched names are ignored, and every call returns null.
 */
package com.tuya.appsdk.sample.push

import android.content.Context
import android.util.Log
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Dynamic-proxy callback for vendor push SDKs.
 *
 * Kind 0 receives the HONOR Push token through `onSuccess`; any other kind handles the OPPO Push
 * `onRegister` and `onError` callbacks.
 */
internal class HonorOppoPushCallback(
    private val kind: Int,
    private val context: Context,
    private val callback: (Context, PushProvider, String?) -> Unit,
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        when (kind) {
            0 -> if (method.name == "onSuccess") {
                callback(context, PushProvider.HONOR, args?.firstOrNull() as? String)
            }
            else -> when (method.name) {
                "onRegister" -> {
                    val code = (args?.firstOrNull() as? Number)?.toInt()
                    // OPPO reports success as code 0, and only then is the second argument
                    // forwarded as the token. For example, (0, "abc") forwards "abc", while (5,
                    // ...) only logs code=5.
                    if (code == 0) {
                        callback(context, PushProvider.OPPO, args?.getOrNull(1) as? String)
                    } else {
                        Log.w("DemoAppPush", "OPPO Push registration failed; code=$code")
                    }
                }
                "onError" -> Log.w("DemoAppPush", "OPPO Push callback error; code=${(args?.firstOrNull() as? Number)?.toInt()}")
            }
        }
        return null
    }
}
