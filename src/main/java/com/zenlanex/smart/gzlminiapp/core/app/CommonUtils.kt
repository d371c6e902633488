/*
 * Stateless helpers that Java callers reach as static methods on CommonUtils. Most of them grow a
 * StringBuilder from the given pieces and pass the text to one of the imported loggers at info,
 * debug or error level. The rest build small maps, JSON objects and Intents, combine hash codes,
 * size a map from a collection, read a JCE head, intern an ASN.1 object identifier or create a
 * Kotlin property reference. No method keeps state, so they can be called in any order.
 */
package com.zenlanex.smart.gzlminiapp.core.app

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.huawei.hms.support.log.HMSLog
import com.qq.taf.jce.JceInputStream
import com.tencent.mm.opensdk.utils.Log
import com.calverex.bouncycastle.asn1.ASN1ObjectIdentifier
import com.calverex.smart.android.common.utils.L
import java.util.Arrays
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

object CommonUtils {
    /** Logs at info level the prefix followed by [value]. */
    @JvmStatic
    fun logPair(prefix: String, value: String?, tag: String) {
        L.i(tag, prefix + value)
    }

    /** Logs at error level the message followed by [suffix]. */
    @JvmStatic
    fun logErrorWithId(message: String, suffix: String, tag: String) {
        L.e(tag, message + suffix)
    }

    /**
     * Changes the caller's builder first, then logs everything the builder holds so far, not just
     * the new text.
     */
    @JvmStatic
    fun appendAndLogError(builder: StringBuilder, text: String, tag: String) {
        builder.append(text)
        L.e(tag, builder.toString())
    }

    /**
     * Stores the Int as a boxed value; if key1 equals key2, the second put replaces value1 and
     * only length remains.
     */
    @JvmStatic
    fun putEntries(map: HashMap<String, Any>, key1: String, value1: String, length: Int, key2: String) {
        map[key1] = value1
        map[key2] = length
    }

    /**
     * A null exception message is appended as the text "null", and the whole accumulated builder
     * is sent to the opensdk Log at error level.
     */
    @JvmStatic
    fun logExceptionMessage(exception: Exception, builder: StringBuilder, tag: String) {
        builder.append(exception.message)
        Log.e(tag, builder.toString())
    }

    @JvmStatic
    fun logDebugConcat(prefix: String, text: String, tag: String) {
        L.d(tag, StringBuilder(prefix).append(text).toString())
    }

    /**
     * Adds the Long's hash to the running hash and then multiplies, wrapping on Int overflow; for
     * example hash 1, multiplier 31 and value 5 give (1 + 5) * 31 = 186.
     */
    @JvmStatic
    fun hashWithLong(hash: Int, multiplier: Int, value: Long): Int =
        (hash + value.hashCode()) * multiplier

    /**
     * Same step as hashWithLong but mixes in list.hashCode(), which depends on the list's elements
     * and their order.
     */
    @JvmStatic
    fun hashWithList(hash: Int, multiplier: Int, list: List<*>): Int =
        (hash + list.hashCode()) * multiplier

    /**
     * Uses the size when the iterable is a Collection and 10 otherwise, applies integer
     * size*4/3+1, and then raises the result to minCapacity; for example size 6 gives 24/3+1 = 9,
     * and a minCapacity of 16 makes it 16.
     */
    @JvmStatic
    fun mapCapacityAtLeast(iterable: Iterable<*>, minCapacity: Int): Int =
        (((iterable as? Collection<*>)?.size ?: 10) * 4 / 3 + 1).coerceAtLeast(minCapacity)

    /**
     * A null value is stored as a null String extra under key.
     */
    @JvmStatic
    fun createIntentWithExtra(context: Context, targetClass: Class<*>, key: String, value: String?): Intent =
        Intent(context, targetClass).apply { putExtra(key, value) }

    /**
     * The inflater is built from the parent's context, so inflated views use that context's theme.
     */
    @JvmStatic
    fun inflaterFrom(parent: ViewGroup, text: String): LayoutInflater =
        LayoutInflater.from(parent.context)

    /**
     * Returns a mutable HashMap with one entry; a null value is kept as a real entry.
     */
    @JvmStatic
    fun singleEntryMap(key: String, value: Any?): HashMap<String, Any?> = hashMapOf(key to value)

    @JvmStatic
    fun singleJson(key: String, value: String): JSONObject =
        JSONObject().apply { put(key, value) }

    @JvmStatic
    fun pairJson(key1: String, value1: String, key2: String, value2: String): JSONObject =
        JSONObject().apply {
            put(key1, value1)
            put(key2, value2)
        }

    /**
     * A fresh HeadData is filled by stream.readHead and returned to the caller.
     */
    @JvmStatic
    fun readHead(stream: JceInputStream): JceInputStream.HeadData =
        JceInputStream.HeadData().apply { stream.readHead(this) }

    /**
     * intern() returns the canonical instance, so equal identifier strings share one object.
     */
    @JvmStatic
    fun objectIdentifier(oid: String): ASN1ObjectIdentifier =
        ASN1ObjectIdentifier(oid).intern()

    /**
     * Appends between and then value, and returns the entry's value rather than anything built in
     * the builder.
     */
    @JvmStatic
    fun appendEntryValue(builder: StringBuilder, between: String, value: String, entry: Map.Entry<*, *>): Any? {
        builder.append(between)
        builder.append(value)
        return entry.value
    }

    /**
     * Pieces go in the order prefix, number, separator1, separator2, suffix; for example "id=", 3,
     * ":", " ", "x" gives "id=3: x".
     */
    @JvmStatic
    fun buildString(number: Int, prefix: String, separator1: String, separator2: String, suffix: String): String =
        StringBuilder(prefix).append(number).append(separator1).append(separator2).append(suffix).toString()

    /**
     * Arrays.copyOf cuts args down to length or pads them with nulls, and message is the format
     * pattern; for example length 2 with three args formats only the first two, and padded nulls
     * print as "null" for %s.
     */
    @JvmStatic
    fun formatArgs(length: Int, message: String, format: String, args: Array<Any?>): String =
        String.format(message, *Arrays.copyOf(args, length))

    /**
     * Appends the exception's toString(), which is its class name plus any message, and returns
     * the builder's full content.
     */
    @JvmStatic
    fun appendExceptionString(exception: Exception, builder: StringBuilder): String {
        builder.append(exception.toString())
        return builder.toString()
    }

    @JvmStatic
    fun buildStringWithChar(prefix: String, number: Int, suffix: Char): String =
        StringBuilder(prefix).append(number).append(suffix).toString()

    /**
     * Appends the current epoch time in milliseconds.
     */
    @JvmStatic
    fun appendCurrentTime(builder: StringBuilder): String {
        builder.append(System.currentTimeMillis())
        return builder.toString()
    }

    /**
     * The Long goes last, after prefix, middle and suffix; for example "a", "b", "c" and 7 give
     * "abc7".
     */
    @JvmStatic
    fun newBuilderWithLong(value: Long, prefix: String, middle: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(middle).append(suffix).append(value)

    /**
     * Prints the stack trace to standard error and returns a new builder that starts with prefix,
     * for the caller to finish.
     */
    @JvmStatic
    fun printStackTraceToBuilder(exception: Exception, prefix: String): StringBuilder {
        exception.printStackTrace()
        return StringBuilder(prefix)
    }

    @JvmStatic
    fun newBuilderChecked(parameter: String, method: String, clsName: String, methodName: String, prefix: String): StringBuilder =
        StringBuilder(prefix)

    /**
     * The Boolean goes before parameter; for example "flag=", "; " and true give "flag=true; ".
     */
    @JvmStatic
    fun appendBoolean(prefix: String, parameter: String, value: Boolean): StringBuilder =
        StringBuilder(prefix).append(value).append(parameter)

    @JvmStatic
    fun singletonMap(key: String, value: String?): HashMap<String, String?> =
        hashMapOf(key to value)

    /**
     * Wraps the class, name, signature and flags in a PropertyReference1Impl and passes it through
     * Reflection.property1.
     */
    @JvmStatic
    fun property1Of(jClass: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> =
        Reflection.property1(PropertyReference1Impl(jClass, name, signature, flags))

    /**
     * substring takes start inclusive and end exclusive and runs before any append, so
     * out-of-range bounds throw and leave the builder unchanged.
     */
    @JvmStatic
    fun appendSubstring(start: Int, end: Int, value: String, parameter: String, builder: StringBuilder) {
        builder.append(value.substring(start, end))
        builder.append(parameter)
    }

    @JvmStatic
    fun logHmsInfo(number: Int, prefix: String, tag: String) {
        HMSLog.i(tag, StringBuilder(prefix).append(number).toString())
    }

    @JvmStatic
    fun logHmsError(exception: Exception, builder: StringBuilder, tag: String) {
        builder.append(exception.message)
        HMSLog.e(tag, builder.toString())
    }

    @JvmStatic
    fun logGzl(prefix: String, text: String, tag: String) {
        GZLLog.logInfo(tag, StringBuilder(prefix).append(text).toString())
    }

    /**
     * The throwable may be null; it goes to GZLLog.logError together with the joined text.
     */
    @JvmStatic
    fun logGzlWithThrowable(prefix: String, text: String, tag: String, throwable: Throwable?) {
        GZLLog.logError(tag, StringBuilder(prefix).append(text).toString(), throwable)
    }

    /**
     * A null text is appended as "null", and the whole builder is then logged at debug level.
     */
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, text: String?, tag: String) {
        builder.append(text)
        L.d(tag, builder.toString())
    }
}
