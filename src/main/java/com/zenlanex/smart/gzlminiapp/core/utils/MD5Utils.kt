/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import java.security.MessageDigest

/** MD5 digests as hex (file names, cache keys, package checks). */
object MD5Utils {
    @JvmStatic
    fun md5(input: String): String = bytesToHex(digest(input))

    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        // Masking with 0xff maps negative bytes to 0–255, so -1 prints as ff rather than ffffffff.
        for (b in bytes) sb.append(String.format("%02x", b.toInt() and 0xff))
        return sb.toString()
    }

    private fun digest(input: String): ByteArray =
        MessageDigest.getInstance("MD5").digest(input.toByteArray(Charsets.UTF_8))
}
