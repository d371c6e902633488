package com.calverex.device.base.info.viewmodel

import android.text.TextUtils
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Utility functions for logging and bean helpers.
 */
object LogUtils {

    /**
     * Appends three string parts and logs them.
     */
    @JvmStatic
    fun appendAndLogInfo(sb: StringBuilder, part1: String, part2: String, part3: String, tag: String) {
        // The caller's builder is appended to in place, so any text it already holds is logged
        // before the three parts, and the parts stay in the builder afterwards.
        sb.append(part1).append(part2).append(part3)
        L.i(tag, sb.toString())
    }

    /** Logs an info message: the prefix followed by the value. */
    /** Logs a pair of numbers, e.g. "move:" 1 "," 3 gives "move:1,3". */
    @JvmStatic
    fun debugIntPair(first: Int, prefix: String, second: Int, separator: String, tag: String) {
        L.d(tag, prefix + first + separator + second)
    }

    /** Logs an info message of four parts, in order. */
    @JvmStatic
    fun logFourParts(part1: String, part2: String?, part3: String, part4: String?, tag: String) {
        L.i(tag, part1 + part2 + part3 + part4)
    }

    /** Logs an info message of two parts, in order. */
    @JvmStatic
    fun logTwoParts(part1: String, part2: String?, tag: String) {
        L.i(tag, part1 + part2)
    }

    @JvmStatic
    fun logConcat(prefix: String, value: String?, tag: String) {
        L.i(tag, prefix + value)
    }

    /** Logs an info message: the prefix followed by the value (one value, as [logConcat]). */
    @JvmStatic
    fun logWithPrefix(prefix: String, value: String?, tag: String) {
        L.i(tag, prefix + value)
    }

    /** Logs an info message of two label and value pairs, in order. */
    @JvmStatic
    fun logWithPairs(label1: String, value1: String?, label2: String, value2: String?, tag: String) {
        L.i(tag, label1 + value1 + label2 + value2)
    }

    /** Logs a warning with a concatenated message. */
    @JvmStatic
    fun logWarnConcat(prefix: String, message: String, tag: String) {
        L.w(tag, prefix + message)
    }

    /** Logs a debug message from four string parts. */
    @JvmStatic
    fun logDebugConcat4(
        part1: String,
        part2: String?,
        part3: String,
        part4: String?,
        tag: String,
    ) {
        L.d(tag, part1 + part2 + part3 + part4)
    }

    /** Logs an error message from four string parts. */
    @JvmStatic
    fun logErrorConcat4(
        part1: String,
        part2: String?,
        part3: String,
        part4: String?,
        tag: String,
    ) {
        L.e(tag, part1 + part2 + part3 + part4)
    }

    /** Combines integer hash with an additional boolean flag's hash. */
    @JvmStatic
    fun combineHash(base: Int, multiplier: Int, flag: Boolean): Int =
        (base + flag.hashCode()) * multiplier

    /** Returns group bean from device cache. */
    @JvmStatic
    fun loadGroupBean(groupId: Long): GroupBean? =
        BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(groupId)

    /** Builds a StringBuilder from a prefix, a long identifier and two more strings. */
    @JvmStatic
    fun concatWithId(id: Long, part1: String, part2: String, part3: String): StringBuilder =
        StringBuilder(part1).append(id).append(part2).append(part3)

    /** Stores two integer post data values into ApiParams. */
    @JvmStatic
    fun putPostParams(value1: Int, params: ApiParams, key1: String, value2: Int, key2: String) {
        // value1 is stored under key1 and value2 under key2, even though each value and its key
        // are not next to each other in the parameter list.
        params.putPostData(key1, value1)
        params.putPostData(key2, value2)
    }

    /** Logs a debug message with two integers inserted between text parts. */
    @JvmStatic
    fun logDebugWithValues(first: Int, part1: String, second: Int, part2: String, tag: String) {
        // Each number follows its own text even though the numbers come first in the parameter
        // list. For example, first 1, part1 "a=", second 2 and part2 ", b=" log "a=1, b=2".
        L.d(tag, part1 + first + part2 + second)
    }

    /** Logs an error message containing a code. */
    @JvmStatic
    fun logErrorWithCode(code: Int, prefix: String, tag: String) {
        L.e(tag, prefix + code)
    }

    /** Logs an info message with an integer value followed by two text parts. */
    @JvmStatic
    fun logInfoWithValues(value: Int, part1: String, part2: String, part3: String, tag: String) {
        // The value goes after part1, not before it. For example, value 5 with parts "n=", ";" and
        // "ok" logs "n=5;ok".
        L.i(tag, part1 + value + part2 + part3)
    }

    /** Logs debug info with a long value. */
    @JvmStatic
    fun logDebugLong(value: Long, prefix: String, tag: String) {
        L.d(tag, prefix + value)
    }

    /** The same debug line as [logDebugLong], under the name the family screens call. */
    @JvmStatic
    fun debugLong(value: Long, prefix: String, tag: String) = logDebugLong(value, prefix, tag)

    /** Logs error info with exception object. */
    @JvmStatic
    fun logException(prefix: String, tag: String, e: Exception) {
        // The exception is joined through its toString(), which gives its class name and message.
        // The stack trace is not logged.
        L.e(tag, prefix + e)
    }

    /** Logs error info followed by a suffix. */
    @JvmStatic
    fun logErrorPair(prefix: String, suffix: String?, tag: String) {
        L.e(tag, prefix + suffix)
    }

    /** Logs info from three strings concatenated. */
    @JvmStatic
    fun logInfoTriple(part1: String, part2: String, part3: String, tag: String) {
        L.i(tag, part1 + part2 + part3)
    }

    /** Logs info from four strings concatenated. */
    @JvmStatic
    fun logInfoQuad(part1: String, part2: String, part3: String, part4: String, tag: String) {
        L.i(tag, part1 + part2 + part3 + part4)
    }

    /** Logs info containing a boolean value. */
    @JvmStatic
    fun logInfoFlag(prefix: String, tag: String, flag: Boolean) {
        L.i(tag, prefix + flag)
    }

    /** Logs debug containing an integer value. */
    @JvmStatic
    fun appendIntDebug(sb: StringBuilder, value: Int, tag: String) {
        // Like the other append helpers, this changes the passed builder. Reusing one builder
        // across calls repeats earlier text in every later line.
        sb.append(value)
        L.d(tag, sb.toString())
    }

    /** Logs info containing a long value. */
    @JvmStatic
    fun appendLongInfo(sb: StringBuilder, value: Long, tag: String) {
        sb.append(value)
        L.i(tag, sb.toString())
    }

    /** Logs debug containing a string. */
    @JvmStatic
    fun appendDebug(sb: StringBuilder, text: String?, tag: String) {
        sb.append(text)
        L.d(tag, sb.toString())
    }

    /** Logs an error built from three string parts. */
    @JvmStatic
    fun appendAndLogError(sb: StringBuilder, part1: String, part2: String, part3: String, tag: String) {
        sb.append(part1).append(part2).append(part3)
        L.e(tag, sb.toString())
    }

    /** Logs info with the size of a collection. */
    @JvmStatic
    fun appendListSize(list: List<*>, sb: StringBuilder, tag: String) {
        // Only the element count is appended, never the elements, so an empty list logs 0.
        sb.append(list.size)
        L.i(tag, sb.toString())
    }

    /** Returns online state of a device. */
    @JvmStatic
    fun isDeviceOnline(dev: DeviceBean, expression: String): Boolean = dev.isOnline

    /** Logs info then returns whether the value is empty. */
    @JvmStatic
    fun logInfoAndCheckEmpty(prefix: String, message: String, tag: String, value: String?): Boolean {
        // The message is logged whatever value holds. The result is true for both null and a
        // zero-length value.
        L.i(tag, prefix + message)
        return TextUtils.isEmpty(value)
    }

    /** Logs error info with an integer value followed by two text parts. */
    @JvmStatic
    fun logErrorWithValues(value: Int, part1: String, part2: String, part3: String, tag: String) {
        L.e(tag, part1 + value + part2 + part3)
    }

    /** Logs info message with prefix and suffix strings. */
    @JvmStatic
    fun logInfoPair(prefix: String, suffix: String?, tag: String) {
        L.i(tag, prefix + suffix)
    }

    /** Logs debug message with three strings concatenated. */
    @JvmStatic
    fun logDebugTriple(part1: String, part2: String, part3: String, tag: String) {
        L.d(tag, part1 + part2 + part3)
    }

    /** Logs warning from four strings concatenated. */
    @JvmStatic
    fun logWarnQuad(part1: String, part2: String, part3: String, part4: String, tag: String) {
        L.w(tag, part1 + part2 + part3 + part4)
    }

    /** Logs info containing an integer value via StringBuilder. */
    @JvmStatic
    fun appendIntInfo(sb: StringBuilder, value: Int, tag: String) {
        sb.append(value)
        L.i(tag, sb.toString())
    }

    /** Logs info via StringBuilder. */
    @JvmStatic
    fun appendInfo(sb: StringBuilder, text: String?, tag: String) {
        sb.append(text)
        L.i(tag, sb.toString())
    }
    /** Appends a text to the caller's builder and logs the whole at info level. */
    @JvmStatic
    fun appendAndLog(sb: StringBuilder, text: String, tag: String) {
        sb.append(text)
        L.i(tag, sb.toString())
    }

    /** Appends a number to the caller's builder and logs the whole at info level. */
    @JvmStatic
    fun appendAndLog(sb: StringBuilder, value: Int, tag: String) {
        sb.append(value)
        L.i(tag, sb.toString())
    }

    /** Logs the builder's text followed by [text]. */
    @JvmStatic
    fun logInfoBuilder(sb: StringBuilder, text: String, tag: String) {
        L.i(tag, sb.append(text).toString())
    }

    /** Logs the builder's text followed by [text]. */
    @JvmStatic
    fun logInfoConcat(sb: StringBuilder, text: String, tag: String) {
        L.i(tag, sb.append(text).toString())
    }

    /** Logs the message in [sb] followed by the list's size. */
    @JvmStatic
    fun logListSize(list: List<*>, sb: StringBuilder, tag: String) {
        L.i(tag, sb.append(list.size).toString())
    }

    /** Logs at error level the builder's text followed by [value]. */
    @JvmStatic
    fun loge(sb: StringBuilder, value: String?, tag: String) {
        L.e(tag, sb.append(value).toString())
    }

    /** Logs info with an index placed after [part1]: "part1 index part2 value". */
    @JvmStatic
    fun logIndexedMessage(index: Int, part1: String, part2: String, value: String?, tag: String) {
        L.i(tag, part1 + index + part2 + value)
    }

    /** Logs info: the prefix followed by the value. */
    @JvmStatic
    fun logMessage(prefix: String, value: String?, tag: String) {
        L.i(tag, prefix + value)
    }

    /** Builds "part1 id part2 name". */
    @JvmStatic
    fun buildIdMessage(id: Long, part1: String, part2: String, name: String?): String = part1 + id + part2 + name
}
