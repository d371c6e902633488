/*
 * Creates a runtime proxy for interface T whose single shared handler does nothing on each call.
 */
package com.calverex.device.base.info.util

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

inline fun <reified T : Any>noOpDelegate(): T {
    val x = Proxy.newProxyInstance(T::class.java.classLoader,
        arrayOf(T::class.java),
        NO_OP_HANDLER
    )
    return x as T
}

val NO_OP_HANDLER = InvocationHandler { _, _, _ ->

}
