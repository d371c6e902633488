/*
 * Groups stateless helpers in one singleton object. The TLV helpers turn an int field number into
 * a ContextSpecificTag and pass it to a TlvReader or TlvWriter. The StringBuilder helpers build
 * toString-style text one field at a time, and each returns a fresh builder that the next call can
 * take as its first argument. The remaining helpers wrap Android intents, URL routing, API post
 * data and a device cache lookup. No state is kept between calls.
 */
package app.matter.tlv

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.camera.ThingCameraSDKManager
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.Locale
import java.util.Optional
import matter.tlv.AnonymousTag
import matter.tlv.ArrayValue
import matter.tlv.ContextSpecificTag
import matter.tlv.TlvReader
import matter.tlv.TlvWriter

/** Helpers that read and write Matter TLV fields, build strings and log. */
object TlvUtils {
fun hasContextTag(tagNumber: Int, reader: TlvReader): Boolean =
    reader.h(ContextSpecificTag(tagNumber))

fun readBytes(tagNumber: Int, reader: TlvReader): ByteArray =
    reader.j(ContextSpecificTag(tagNumber))

/**
 * Optional.of never yields an empty Optional, so the result is always present.
 */
fun readOptionalString(tagNumber: Int, reader: TlvReader): Optional<String> =
    Optional.of(reader.q(ContextSpecificTag(tagNumber)))

/**
 * JvmStatic lets Java call this on TlvUtils directly; the message is prefix then index, so "item "
 * and 3 give "item 3".
 */
@JvmStatic
fun logInfoWithIndex(index: Int, prefix: String, tag: String) =
    L.i(tag, prefix + index)

fun readLong(tagNumber: Int, reader: TlvReader): Long =
    reader.s(ContextSpecificTag(tagNumber))

/**
 * Builds an explicit intent for targetClass and copies every entry of bundle into its extras.
 */
@JvmStatic
fun createIntent(context: Context, targetClass: Class<*>, bundle: Bundle): Intent =
    Intent(context, targetClass).apply { putExtras(bundle) }

/**
 * Java callers see this method as getDeviceBean3 because of JvmName, while Kotlin callers use
 * getCachedDeviceBean.
 */
@JvmStatic @JvmName("getDeviceBean3")
fun getCachedDeviceBean(devId: String): DeviceBean? =
    BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId)

/**
 * For 5 and "px" this yields "5px".
 */
fun concatIntAndString(value: Int, suffix: String): String =
    value.toString() + suffix

fun readString(tagNumber: Int, reader: TlvReader): String =
    reader.q(ContextSpecificTag(tagNumber))

fun appendObjectAndChar(builder: StringBuilder, o: Any?, c: Char): String =
    builder.append(o).append(c).toString()

/**
 * builder is rendered first, then builder1 receives that text plus s. For a list [1, 2], c ';' and
 * s "x", builder1 gains "[1, 2];x" and that whole string is returned.
 */
fun appendListAndJoin(builder: StringBuilder, list: List<*>, c: Char, builder1: StringBuilder, s: String): String =
    builder1.append(builder.append(list).append(c).toString()).append(s).toString()

fun toLowerCaseLocale(locale: Locale, s: String, s1: String, locale1: Locale, s2: String): String =
    s1.lowercase(locale1)

// Flushes the appended value into builder1 and starts a new builder seeded with s1.
fun appendStringToBuilder(builder: StringBuilder, s: String, c: Char, builder1: StringBuilder, s1: String): StringBuilder {
    // If builder holds "id=", s is "7" and c is ',', then "id=7," lands at the end of builder1.
    // builder itself also keeps "id=7,".
    builder1.append(
        builder.append(s).append(c).toString()
    )
    return StringBuilder(s1)
}

/**
 * This follows the same flow as appendStringToBuilder, with the list rendered by its toString, so
 * [1, 2] adds "[1, 2]" before c.
 */
fun appendListToBuilder(builder: StringBuilder, list: List<*>, c: Char, builder1: StringBuilder, s: String): StringBuilder {
    builder1.append(
        builder.append(list).append(c).toString()
    )
    return StringBuilder(s)
}

fun appendOptionalToBuilder(builder: StringBuilder, optional: Optional<*>, c: Char, builder1: StringBuilder, s: String): StringBuilder {
    builder1.append(
        builder.append(optional).append(c).toString()
    )
    return StringBuilder(s)
}

fun appendBooleanToBuilder(builder: StringBuilder, z: Boolean, c: Char, builder1: StringBuilder, s: String): StringBuilder {
    builder1.append(
        builder.append(z).append(c).toString()
    )
    return StringBuilder(s)
}

/**
 * contentToString renders the elements, for example "[1, 2]", instead of the array's identity
 * string.
 */
fun appendBytesToBuilder(builder: StringBuilder, bs: ByteArray, c: Char, builder1: StringBuilder, s: String): StringBuilder {
    builder1.append(
        builder.append(bs.contentToString()).append(c).toString()
    )
    return StringBuilder(s)
}

// Reader calls around the list build move through the surrounding container.
fun readListItems(reader: TlvReader, list: List<Any>): List<Any> {
    reader.f()
    // toList returns a new list, so later changes to list do not reach result.
    val result: List<Any> = list.toList()
    reader.f()
    return result
}

/**
 * toUInt reinterprets the bits rather than rejecting negatives, so -1 becomes 4294967295.
 */
fun readOptionalUInt(tagNumber: Int, reader: TlvReader): Optional<UInt> =
    Optional.of(reader.r(ContextSpecificTag(tagNumber)).toUInt())

/**
 * Writes value under tag and returns the tag for the next field, so field writes can be chained.
 */
fun writeLongAndNextTag(writer: TlvWriter, tag: ContextSpecificTag, value: Long, tagNumber: Int): ContextSpecificTag {
    writer.j(tag, value)
    return ContextSpecificTag(tagNumber)
}

/**
 * This chains like writeLongAndNextTag: the returned tag carries tagNumber for the following
 * write.
 */
fun writeStringAndNextTag(writer: TlvWriter, tag: ContextSpecificTag, value: String, tagNumber: Int): ContextSpecificTag {
    writer.h(tag, value)
    return ContextSpecificTag(tagNumber)
}

@JvmStatic
fun putPostDataPair(intValue: Int, params: ApiParams, intKey: String, key: String, value: String) {
    // Adds the int pair first, then the string pair key to value.
    params.putPostData(intKey, intValue)
    params.putPostData(key, value)
}

fun logDebugWithIndex(index: Int, prefix: String, tag: String) =
    L.d(tag, prefix + index)

/**
 * The value is only inspected and never returned. The method acts as a type check that throws
 * IllegalArgumentException, naming the value and reader.b, when the value is not an ArrayValue.
 */
fun assertArrayValue(tagNumber: Int, reader: TlvReader) {
    val tag = ContextSpecificTag(tagNumber)
    val value = reader.x(reader.w(), tag)
    if (value !is ArrayValue) {
        throw IllegalArgumentException(
            "Unexpected value " + value + " at index " + reader.b + " (expected ArrayValue)"
        )
    }
}

/**
 * Each write uses a context-specific tag built from tagNumber.
 */
fun writeInt(tagNumber: Int, writer: TlvWriter, value: Int) {
    writer.k(ContextSpecificTag(tagNumber), value)
}

fun writeStringAt(tagNumber: Int, writer: TlvWriter, value: String) {
    writer.h(ContextSpecificTag(tagNumber), value)
}

@JvmStatic
fun routeUrl(context: Context, bundle: Bundle, url: String) {
    // The bundle is attached to the router builder before execute runs, so the routed target
    // receives those extras.
    UrlRouter.execute(
        UrlRouter.makeBuilder(context, url).putExtras(bundle)
    )
}

fun logCameraDebug(tag: String, msg: String) {
    // A new ThingCameraSDKManager.Builder is created on every call just to reach getILog.
    ThingCameraSDKManager.Builder().getILog().d(tag, msg)
}

/**
 * The value is appended to builder itself, so builder keeps the text after the call; "ok=" with
 * true yields "ok=true".
 */
fun logBooleanAppend(builder: StringBuilder, value: Boolean, tag: String) =
    L.i(tag, builder.append(value).toString())

fun readUIntIntoList(reader: TlvReader, tag: AnonymousTag, list: MutableList<UInt>) {
    // Each call adds exactly one element, converted with toUInt.
    list.add(reader.r(tag).toUInt())
}
}
