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

fun readOptionalString(tagNumber: Int, reader: TlvReader): Optional<String> =
    Optional.of(reader.q(ContextSpecificTag(tagNumber)))

/**
 * The index is appended after prefix, e.g. "item " and 2 log "item 2".
 */
@JvmStatic
fun logInfoWithIndex(index: Int, prefix: String, tag: String) =
    L.i(tag, prefix + index)

fun readLong(tagNumber: Int, reader: TlvReader): Long =
    reader.s(ContextSpecificTag(tagNumber))

@JvmStatic
fun createIntent(context: Context, c: Class<*>, bundle: Bundle): Intent =
    Intent(context, c).apply { putExtras(bundle) }

@JvmStatic @JvmName("getDeviceBean3")
fun getCachedDeviceBean(s: String): DeviceBean? =
    BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(s)

/**
 * The number comes first, e.g. 3 and "px" give "3px".
 */
fun concatIntAndString(i: Int, s: String): String =
    i.toString() + s

fun readString(tagNumber: Int, reader: TlvReader): String =
    reader.q(ContextSpecificTag(tagNumber))

/**
 * Mutates builder as well as returning its full text.
 */
fun appendObjectAndChar(builder: StringBuilder, o: Any?, c: Char): String =
    builder.append(o).append(c).toString()

/**
 * Both builders are mutated. builder gets list plus c, and that text plus s goes into builder1.
 */
fun appendListAndJoin(builder: StringBuilder, list: List<*>, c: Char, builder1: StringBuilder, s: String): String =
    builder1.append(builder.append(list).append(c).toString()).append(s).toString()

fun toLowerCaseLocale(locale: Locale, s: String, s1: String, locale1: Locale, s2: String): String =
    s1.lowercase(locale1)

// Flushes the appended value into builder1 and starts a new builder seeded with s1.
fun appendStringToBuilder(builder: StringBuilder, s: String, c: Char, builder1: StringBuilder, s1: String): StringBuilder {
    builder1.append(
        builder.append(s).append(c).toString()
    )
    return StringBuilder(s1)
}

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

fun appendBytesToBuilder(builder: StringBuilder, bs: ByteArray, c: Char, builder1: StringBuilder, s: String): StringBuilder {
    builder1.append(
        builder.append(bs.contentToString()).append(c).toString()
    )
    return StringBuilder(s)
}

// Reader calls around the list build move through the surrounding container.
fun readListItems(reader: TlvReader, list: List<Any>): List<Any> {
    reader.f()
    // toList makes a snapshot, so later changes to list do not show in the result.
    val result: List<Any> = list.toList()
    reader.f()
    return result
}

/**
 * toUInt keeps the bit pattern, so a negative Int wraps: -1 becomes 4294967295. The Optional is
 * always present, never empty.
 */
fun readOptionalUInt(tagNumber: Int, reader: TlvReader): Optional<UInt> =
    Optional.of(reader.r(ContextSpecificTag(tagNumber)).toUInt())

/**
 * Writes l under tag and returns the tag for the next field, so field writes can be chained.
 */
fun writeLongAndNextTag(writer: TlvWriter, tag: ContextSpecificTag, l: Long, tagNumber: Int): ContextSpecificTag {
    writer.j(tag, l)
    return ContextSpecificTag(tagNumber)
}

fun writeStringAndNextTag(writer: TlvWriter, tag: ContextSpecificTag, s: String, tagNumber: Int): ContextSpecificTag {
    writer.h(tag, s)
    return ContextSpecificTag(tagNumber)
}

@JvmStatic
fun putPostDataPair(i: Int, params: ApiParams, s: String, s1: String, s2: String) {
    // Adds the int pair first, then the string pair s1 to s2.
    params.putPostData(s, i)
    params.putPostData(s1, s2)
}

fun logDebugWithIndex(index: Int, prefix: String, tag: String) =
    L.d(tag, prefix + index)

fun assertArrayValue(tagNumber: Int, reader: TlvReader) {
    val tag = ContextSpecificTag(tagNumber)
    val value = reader.x(reader.w(), tag)
    // Only the type is checked. The value is dropped, and reader.b is reported as the position on
    // failure.
    if (value !is ArrayValue) {
        throw IllegalArgumentException(
            "Unexpected value " + value + " at index " + reader.b + " (expected ArrayValue)"
        )
    }
}

fun writeInt(tagNumber: Int, writer: TlvWriter, i1: Int) {
    writer.k(ContextSpecificTag(tagNumber), i1)
}

fun writeStringAt(tagNumber: Int, writer: TlvWriter, s: String) {
    writer.h(ContextSpecificTag(tagNumber), s)
}

@JvmStatic
fun routeUrl(context: Context, bundle: Bundle, s: String) {
    UrlRouter.execute(
        UrlRouter.makeBuilder(context, s).putExtras(bundle)
    )
}

fun logCameraDebug(s: String, s1: String) {
    ThingCameraSDKManager.Builder().getILog().d(s, s1)
}

fun logBooleanAppend(builder: StringBuilder, z: Boolean, s: String) =
    L.i(s, builder.append(z).toString())

/**
 * Same wrapping as readOptionalUInt: -2 is stored as 4294967294.
 */
fun readUIntIntoList(reader: TlvReader, tag: AnonymousTag, list: MutableList<UInt>) {
    list.add(reader.r(tag).toUInt())
}
}
