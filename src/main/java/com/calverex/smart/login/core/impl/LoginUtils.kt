/*
 * Shared helpers for the login module that each wrap one small step: logging an error, failing a
 * coroutine continuation, reporting plugin or SDK failures to callbacks, hash and unsigned
 * arithmetic, string building, map and list setup, fragment lookup, Kotlin reflection wrappers and
 * releasing resources. The methods share no state and can be called in any order. Several take an
 * extra `expression` or name string that is used only as the message if a null check fails.
 */
package com.calverex.smart.login.core.impl

import android.content.Context
import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.vivo.push.util.w
import com.xiaomi.channel.commonutils.logger.c_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

object LoginUtils {
    @JvmStatic
    fun logError(baseError: String, tag: String, rawError: Throwable) {
        // The logged message is baseError followed by rawError's string form, with no separator
        // between them.
        c_2.r(tag, "$baseError$rawError")
    }

    @JvmStatic
    fun <T> resumeWithFailure(message: String?, continuation: Continuation<T>) {
        // The resumed coroutine sees a plain Exception carrying message, thrown at its suspension
        // point. A continuation may only be resumed once, so callers must not call this after
        // resuming it another way.
        continuation.resumeWith(Result.failure(Exception(message)))
    }

    @JvmStatic
    fun reportPluginError(
        errorBuilder: StringBuilder,
        baseError: String?,
        rawError: String?,
        callback: ITUNIChannelCallback<*>,
        pluginErrorEnum: TUNIPluginError,
    ) {
        // The two parts are added to whatever errorBuilder already holds, and a null part is
        // written as "null". The builder is changed in place and the caller's reference sees the
        // result.
        errorBuilder.append(baseError).append(rawError)
        // The cast is unchecked, so nothing here verifies the callback's result type; it is handed
        // to TUNIResultUtil.error with the enum and the built text.
        @Suppress("UNCHECKED_CAST")
        TUNIResultUtil.error(callback as ITUNIChannelCallback<com.calverex.android.universal.base.ThingPluginResult<*>>, pluginErrorEnum, errorBuilder.toString())
    }

    @JvmStatic
    fun readFlag(field: Flags.BooleanFlagField, flags: Int, expression: String): Boolean {
        // The field picks its bit or bits out of the packed flags int and returns a boxed Boolean,
        // which is checked for null before it is unboxed.
        val value = field.get(flags)
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return value
    }

    @JvmStatic
    fun combineHash(value: Int, addend: Int, multiplier: Int): Int {
        // An Int's hashCode is the Int itself. For example, value 3, addend 2 and multiplier 31
        // give (3 + 2) * 31 = 155, and large inputs wrap silently on overflow.
        return (value.hashCode() + addend) * multiplier
    }

    @JvmStatic
    fun addToUInt(value: Int, other: UInt?): Int {
        // The sum is unsigned and wraps modulo 2^32 before it is read back as a signed Int. For
        // example, value -1 becomes 4294967295u, and adding 2u gives 1. A null other throws here.
        return (other!! + value.toUInt()).toInt()
    }

    @JvmStatic
    fun addToRangeEnd(value: Int, range: IntRange): Int {
        // The result is the inclusive end plus value, so 5 added to the range 1..10 gives 15. The
        // start is ignored.
        return range.endInclusive + value
    }

    @JvmStatic
    fun createApiParams(apiName: String, version: String, method: String, key: String, value: String): ApiParams {
        return ApiParams(apiName, version, method).apply {
            // Only one key/value pair is placed in the post data. Callers needing more must add
            // them to the returned ApiParams.
            putPostData(key, value)
        }
    }

    @JvmStatic
    fun getFragmentAt(proxy: androidx.fragment.app.Fragment, index: Int): Any = proxy.childFragmentManager.fragments[index]

    @JvmStatic
    fun applyToUByteAt(array: ByteArray, index: Int, function: (Any?) -> Any?): Any? {
        // Each applyTo…At helper reads one element, reinterprets its bits as the matching unsigned
        // type and returns whatever function returns. For example, byte -1 reaches function as
        // 255u.
        return function(array[index].toUByte())
    }

    @JvmStatic
    fun applyToUIntAt(array: IntArray, index: Int, function: (Any?) -> Any?): Any? {
        return function(array[index].toUInt())
    }

    @JvmStatic
    fun applyToULongAt(array: LongArray, index: Int, function: (Any?) -> Any?): Any? {
        return function(array[index].toULong())
    }

    @JvmStatic
    fun applyToUShortAt(array: ShortArray, index: Int, function: (Any?) -> Any?): Any? {
        return function(array[index].toUShort())
    }

    /** Returns [first] followed by [second] and then [trailing]. */
    @JvmStatic
    fun appendWithTrailingChar(first: String, trailing: Char, second: String): String {
        // The output order differs from the parameter order: first "ab", trailing '!' and second
        // "cd" give "abcd!".
        return StringBuilder(first).append(second).append(trailing).toString()
    }

    /** A builder that starts with [text], e.g. to append a number to an id. */
    @JvmStatic
    fun newStringBuilder(text: String?): StringBuilder = StringBuilder(text.toString())

    @JvmStatic
    fun concat(first: String, second: String): String {
        return first + second
    }

    @JvmStatic
    fun concat(first: String, second: String, third: String): String {
        return first + second + third
    }

    @JvmStatic
    fun concatThree(first: String, second: String, third: String): String = concat(first, second, third)

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, text: String, expression: String): String {
        // The builder is changed in place, so a reused builder keeps text from earlier calls.
        builder.append(text)
        val result = builder.toString()
        Intrinsics.checkNotNullExpressionValue(result, expression)
        return result
    }

    @JvmStatic
    fun newBuilder(text: String): StringBuilder {
        return StringBuilder().append(text)
    }

    @JvmStatic
    fun putEmptyList(key: Any?, map: MutableMap<Any?, Any?>): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        // Any value already stored under key is replaced. The map and the caller share the same
        // list instance, so items added to the returned list show up in the map.
        map[key] = list
        return list
    }

    @JvmStatic
    fun addEmptyListEntry(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        map[key] = list
        return list
    }

    @JvmStatic
    fun checkedIterator(
        iterable: Iterable<*>,
        iterableName: String,
        function: Function1<*, *>,
        functionName: String
    ): Iterator<*> {
        // Both arguments are checked for null, with their names used in the error. function is not
        // called here; only the iterator of iterable is returned.
        Intrinsics.checkNotNullParameter(iterable, iterableName)
        Intrinsics.checkNotNullParameter(function, functionName)
        return iterable.iterator()
    }

    @JvmStatic
    fun newLinkedHashMap(context: Context, contextName: String): LinkedHashMap<Any?, Any?> {
        // context is only checked for null, and the returned map is new and empty.
        Intrinsics.checkNotNullParameter(context, contextName)
        return LinkedHashMap()
    }

    @JvmStatic
    fun getChildFragments(proxy: androidx.fragment.app.Fragment, expression: String): List<*> {
        val list = proxy.childFragmentManager.fragments
        Intrinsics.checkNotNullExpressionValue(list, expression)
        return list
    }

    @JvmStatic
    fun mutablePropertyOf(owner: Class<*>, name: String, signature: String, flags: Int): KMutableProperty1<*, *> {
        // The property reference is built from owner, name, signature and flags and then passed
        // through Reflection so it can be used as a KMutableProperty1.
        return Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
    }

    @JvmStatic
    fun childFqName(identifier: String, parent: FqName, expression: String): FqName {
        // identifier must be a valid single name segment for Name.identifier; the child is
        // parent's path with that segment appended.
        val child = parent.child(Name.identifier(identifier))
        Intrinsics.checkNotNullExpressionValue(child, expression)
        return child
    }

    @JvmStatic
    fun notifySuccessEmpty(callback: ILoginSdkCallback<Any>) {
        // The success value is a new, plain Any and carries no data.
        callback.onSuccess(Any())
    }

    /** Releases the resource in the way its type requires; throws for null or unsupported types. */
    @JvmStatic
    @Throws(Exception::class)
    fun closeQuietly(closeable: AutoCloseable?) {
        // A null argument falls to the else branch and throws IllegalArgumentException.
        when (closeable) {
            is AutoCloseable -> closeable.close()
            is ExecutorService -> {
                // The shared common pool is never shut down here. Any other executor is shut down,
                // then awaited in one-day waits until it reports termination.
                if (closeable !== ForkJoinPool.commonPool()) {
                    var terminated = closeable.isTerminated
                    if (!terminated) {
                        closeable.shutdown()
                        var interrupted = false
                        while (!terminated) {
                            try {
                                terminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (e: InterruptedException) {
                                // The first interrupt escalates to shutdownNow, and waiting
                                // continues after it. Later interrupts are only absorbed.
                                if (!interrupted) {
                                    closeable.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            // The interrupt swallowed while waiting is restored so code further up
                            // the call chain can still see it.
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            }

            is TypedArray -> closeable.recycle()
            is MediaMetadataRetriever -> closeable.release()
            is MediaDrm -> closeable.release()
            else -> throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun logErrorMessage(e: Exception, builder: StringBuilder) {
        // A null message is appended as "null". The builder keeps the appended text after logging.
        builder.append(e.message)
        c_2.e(builder.toString())
    }

    @JvmStatic
    fun logTaggedErrorMessage(e: Exception, builder: StringBuilder, tag: String) {
        builder.append(e.message)
        w.a(tag, builder.toString())
    }

    @JvmStatic
    fun notifyFailure(errorCode: String?, errorDescribe: String?, callback: ILoginSdkCallback<*>) {
        // Both strings go into the exception unchanged, and either may be null.
        callback.onFailure(ThingLoginSdkException(errorCode, errorDescribe))
    }
}

/** The failure form callers use on an error message: resumes [continuation] with it. */
fun <T> String?.resumeWithFailure(continuation: Continuation<T>) =
    LoginUtils.resumeWithFailure(this, continuation)
