/*
 * Drives vivo Push registration through chained proxy handlers that share one constructor and
 * differ by kind. Kind 0 reacts to the turn-on state change by fetching the registration ID. Kind
 * 1 receives an ID from the query, and both pass the ID to
 * SytaNixPushManager.VendorPushAdapters.bindVivoAlias. Kind 2 passes its alias to callback as the
 * VIVO token when binding reports code 0.
 */
package com.tuya.appsdk.sample.push

import android.content.Context
import android.util.Log
import com.vivo.push.PushClient
import com.vivo.push.listener.IPushQueryActionListener
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Dynamic-proxy callback for vivo Push.
 *
 * Kind 0 handles the push turn-on result and queries the registration ID, kind 1 receives that
 * registration ID, and kind 2 reports the result of binding [client] as an alias.
 */
internal class VivoPushCallback(
    private val client: Any?,
    private val callback: (Context, PushProvider, String?) -> Unit,
    private val context: Context,
    private val kind: Int,
) : InvocationHandler {

    /**
     * Builds the kind 2 handler by storing the alias in the client slot, which kind 2 later casts
     * back to String.
     */
    constructor(
        context: Context,
        alias: String,
        callback: (Context, PushProvider, String?) -> Unit,
    ) : this(alias, callback, context, 2)

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        when (kind) {
            0 -> if (method.name == "onStateChanged") {
                val code = (args?.firstOrNull() as? Number)?.toInt()
                // Any code other than 0 stops the chain here without querying the ID, including
                // null from a missing or non-numeric argument.
                if (code != 0) {
                    Log.w("DemoAppPush", "vivo Push could not be enabled; code=$code")
                    return null
                }

                // runCatching turns a failure to load the listener interface into null. That
                // selects the fallback, which calls the no-argument getRegId directly.
                val queryClass: Class<*>? = runCatching {
                    IPushQueryActionListener::class.java
                }.getOrNull()
                if (queryClass != null) {
                    // The query result arrives on a new kind 1 handler that carries the same
                    // client, callback and context.
                    val queryProxy = Proxy.newProxyInstance(
                        queryClass.classLoader,
                        arrayOf(queryClass),
                        VivoPushCallback(
                            client = client,
                            callback = callback,
                            context = context,
                            kind = 1,
                        ),
                    )
                    PushClient::class.java.getMethod("getRegId", queryClass)
                        .invoke(client, queryProxy)
                } else {
                    val regId = PushClient::class.java.getMethod("getRegId").invoke(client)
                    SytaNixPushManager.VendorPushAdapters.bindVivoAlias(client, callback, context, regId as? String)
                }
            }
            1 -> if (method.name == "onSuccess") {
                SytaNixPushManager.VendorPushAdapters.bindVivoAlias(client, callback, context, args?.firstOrNull() as? String)
            } else if (method.name == "onFail") {
                Log.w("DemoAppPush", "vivo Push registration ID query failed; code=${args?.firstOrNull()}")
            }
            else -> {
                val alias = client as String
                if (method.name == "onStateChanged") {
                    val code = (args?.firstOrNull() as? Number)?.toInt()
                    if (code == 0) {
                        callback(context, PushProvider.VIVO, alias)
                    } else {
                        Log.w("DemoAppPush", "vivo Push alias binding failed; code=$code")
                    }
                }
            }
        }
        return null
    }
}
