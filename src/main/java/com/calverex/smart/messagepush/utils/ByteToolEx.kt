/*
 * Conversion helpers: map to Bundle, Int to and from big-endian bytes, a fixed-length MD5, hex
 * printing, and charset decoding.
 */
package com.calverex.smart.messagepush.utils

import android.os.Bundle
import androidx.core.os.bundleOf
import java.nio.charset.Charset
import java.security.MessageDigest

fun mapToBundle(map: Map<String, Any?>): Bundle {
    return bundleOf(*(map.map { it.key to it.value }.toTypedArray()))
}

fun Int.toByteArray(): ByteArray {
    return byteArrayOf(
        ((this shr 24) and 0xFF).toByte(),
        ((this shr 16) and 0xFF).toByte(),
        ((this shr 8) and 0xFF).toByte(),
        (this and 0xFF).toByte()
    )
}

/**
 * Reads big-endian. Four or more bytes use the first four. Two or three bytes use the first two as
 * an unsigned value, e.g. [0x01, 0x02] gives 258. Shorter arrays give 0.
 */
fun ByteArray.toInt(): Int {
    return if (this.size >= 4) ((this[0].toInt() and 0xFF) shl 24) or
            ((this[1].toInt() and 0xFF) shl 16) or
            ((this[2].toInt() and 0xFF) shl 8) or
            (this[3].toInt() and 0xFF)
    else if (this.size >= 2) (this[0].toInt() and 0xFF shl 8) or
            (this[1].toInt() and 0xFF)
    else 0
}

/**
 * Empty input skips hashing and returns maxSize zero bytes. Otherwise the 16-byte MD5 is truncated
 * to maxSize, or zero-padded past 16.
 */
fun ByteArray.toMD5(maxSize: Int = 16): ByteArray {
    if (this.isEmpty()) {
        return ByteArray(maxSize)
    }
    val digest = MessageDigest.getInstance("MD5").digest(this)
    if (digest.size >= maxSize) {
        return digest.copyOf(maxSize)
    }
    val dst = ByteArray(maxSize)
    System.arraycopy(digest, 0, dst, 0, digest.size)
    return dst
}

fun ByteArray.toPrintStr(): String {
    // Each byte becomes two uppercase hex digits, e.g. -1 prints FF.
    return joinToString(separator = "") { byte ->
        "%02X".format(byte)
    }
}

fun ByteArray.toString(charsetName: String): String {
    val cns = Charset.forName(charsetName)
    return String(this, cns)
}
