/*
 * Builds a dynamic proxy for interface T, and NO_OP_HANDLER handles every method call on it by
 * returning Unit and doing nothing.
 */
package com.calverex.smart.device_detail.utils

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

val NO_OP_HANDLER = InvocationHandler { _, _, _ ->
    Unit
}

inline fun <reified T : Any> noOpDelegate(): T {
    val javaClass = T::class.java
    @Suppress("UNCHECKED_CAST")
    return Proxy.newProxyInstance(
        javaClass.classLoader,
        arrayOf(javaClass),
        NO_OP_HANDLER
    ) as T
}
