/*
 * Small helpers for looking up a micro-service by interface class through MicroContext, finding
 * the Activity behind a Context, tying actions to a lifecycle range, and running a block only when
 * several nullable values are present. Every lifecycle helper ends in simple, simpleB or simpleC.
 * Each of these adds a DefaultLifecycleObserver that calls register on the opening event of its
 * range and unregister on the closing one: create/destroy, resume/pause or start/stop.
 */
package com.calverex.smart.common.ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.api.MicroContext
import kotlin.reflect.KClass

/**
 * The lookup key is the fully qualified class name. A local or anonymous class has a null
 * qualifiedName.
 */
fun <T : Any> serviceOf(clz: KClass<T>): T? {
    return MicroContext.findServiceByInterface(clz.qualifiedName)
}

/** The same lookup, with the service's type given as the type argument. */
inline fun <reified T : Any> serviceOf(): T? = serviceOf(T::class)

/** The same lookup, on the service's class. */
@JvmName("serviceOfClass")
fun <T : Any> KClass<T>.serviceOf(): T? = serviceOf(this)

/**
 * Unwraps ContextWrapper layers recursively, so a ContextThemeWrapper around an Activity yields
 * that Activity. An application context ends in null, because its base is not a ContextWrapper.
 */
fun Context.resolveActivity(): Activity? {
    if (this is Activity) return this
    if (this is ContextWrapper) {
        return baseContext.resolveActivity()
    }
    return null
}

/**
 * CREATE_DESTROY runs start in onCreate and end in onDestroy, START_STOP uses onStart/onStop, and
 * RESUME_PAUSE uses onResume/onPause. Any other range adds no observer. The callback is an empty
 * lambda that start and end ignore.
 */
inline fun simple(
    lifecycleOwner: LifecycleOwner,
    range: LifecycleRange = LifecycleRange.CREATE_DESTROY,
    crossinline start: () -> Unit,
    crossinline end: () -> Unit
) {
    when(range) {
        LifecycleRange.CREATE_DESTROY -> simple<() -> Unit>(lifecycleOwner, { start() }, { end() }, {})
        LifecycleRange.START_STOP -> simpleC<() -> Unit>(lifecycleOwner, { start() }, { end() }, {})
        LifecycleRange.RESUME_PAUSE -> simpleB<() -> Unit>(lifecycleOwner, { start() }, { end() }, {})
        else -> { }
    }
}

/**
 * The unused side gets an empty lambda, so simpleCreate runs block once, in onCreate.
 */
inline fun simpleCreate(lifecycleOwner: LifecycleOwner, crossinline block: () -> Unit) {
    simple<() -> Unit>(lifecycleOwner, { block() }, {}, {})
}

inline fun simpleResume(lifecycleOwner: LifecycleOwner, crossinline block: () -> Unit) {
    simpleB<() -> Unit>(lifecycleOwner, { block() }, {}, {})
}

/**
 * Start and resume can recur, so simpleStart and simpleResume may run block many times during one
 * owner's life.
 */
inline fun simpleStart(lifecycleOwner: LifecycleOwner, crossinline block: () -> Unit) {
    simpleC<() -> Unit>(lifecycleOwner, { block() }, {}, {})
}

inline fun simpleStop(lifecycleOwner: LifecycleOwner, crossinline block: () -> Unit) {
    simpleC<() -> Unit>(lifecycleOwner, {}, { block() }, {})
}

inline fun simplePause(lifecycleOwner: LifecycleOwner, crossinline block: () -> Unit) {
    simpleB<() -> Unit>(lifecycleOwner, {}, { block() }, {})
}

inline fun simpleDestroy(lifecycleOwner: LifecycleOwner, crossinline block: () -> Unit) {
    simple<() -> Unit>(lifecycleOwner, {}, { block() }, {})
}

/** simpleDestroy on this owner. */
@JvmName("simpleDestroyOn")
inline fun LifecycleOwner.simpleDestroy(crossinline block: () -> Unit) {
    simpleDestroy(this, block)
}

/** simple on this owner. */
@JvmName("simpleOn")
fun <A> LifecycleOwner.simple(register: (A) -> Unit, unregister: (A) -> Unit, callback: A) {
    simple(this, register, unregister, callback)
}

fun <A> simple(
    lifecycleOwner: LifecycleOwner,
    register: (A) -> Unit,
    unregister: (A) -> Unit,
    callback: A
) {
    // An observer added late still gets onCreate at once, because Lifecycle replays events up to
    // the owner's current state. An owner that is already DESTROYED gets neither call.
    lifecycleOwner.lifecycle.addObserver(object: DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            register(callback)
        }
        override fun onDestroy(owner: LifecycleOwner) {
            unregister(callback)
        }
    })
}

fun <A> simpleB(
    lifecycleOwner: LifecycleOwner,
    register: (A) -> Unit,
    unregister: (A) -> Unit,
    callback: A
) {
    // Resume and pause alternate, so register and unregister may each run many times with the same
    // callback.
    lifecycleOwner.lifecycle.addObserver(object: DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            register(callback)
        }

        override fun onPause(owner: LifecycleOwner) {
            unregister(callback)
        }
    })
}

fun <A> simpleC(
    lifecycleOwner: LifecycleOwner,
    register: (A) -> Unit,
    unregister: (A) -> Unit,
    callback: A
) {
    // Start and stop repeat whenever the owner becomes visible or hidden again, so the pair may
    // run several times.
    lifecycleOwner.lifecycle.addObserver(object: DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            register(callback)
        }

        override fun onStop(owner: LifecycleOwner) {
            unregister(callback)
        }
    })
}

/**
 * Calls block with both values typed non-null only when neither is null. A null result means
 * either a missing value or a null from block.
 */
inline fun <T1: Any, T2: Any, R: Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2)-> R?): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

/**
 * All arguments are evaluated before the call, even when an earlier one turns out null.
 */
inline fun <T1: Any, T2: Any, T3: Any, R: Any> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3)-> R?): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

inline fun <T1: Any, T2: Any, T3: Any, T4: Any, R: Any> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, block: (T1, T2, T3, T4)-> R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null) block(p1, p2, p3, p4) else null
}

inline fun <T1: Any, T2: Any, T3: Any, T4: Any, T5: Any, R: Any> safeLet(p1: T1?, p2: T2?, p3: T3?, p4: T4?, p5: T5?, block: (T1, T2, T3, T4, T5)-> R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(p1, p2, p3, p4, p5) else null
}
