/*
 * Searches a push payload map for a device id. It checks, in order, a direct device-id key, link
 * values carrying a device-id query parameter, and then nested maps or JSON strings under known
 * container keys. Key matching lowercases the payload keys. Blank ids and ids longer than 128
 * characters are ignored. Percent-encoded text is decoded repeatedly, at most three passes, so
 * that double-encoded links can still be read.
 */
package com.tuya.appsdk.sample.push

import com.alibaba.fastjson.JSON
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

internal object PushPayloadDeviceIdParser {
    /**
     * Depth starts at 0, and nested containers are searched only from depths 0 and 1. A map at
     * depth 2 still has its direct and link keys checked but is not descended further.
     */
    private const val MAX_DEPTH = 2
    private const val MAX_DEVICE_ID_LENGTH = 128

    private val deviceIdKeys = setOf("devid", "deviceid", "dev_id")
    private val linkKeys = setOf(
        "link",
        "mi_link",
        "hw_link",
        "skipcontent",
        "pushlink",
        "push_link",
        "targetcontent",
    )
    private val nestedPayloadKeys = setOf(
        "data",
        "payload",
        "custom",
        "extra",
        "params",
    )

    fun findDeviceId(payload: Map<String, Any?>, depth: Int = 0): String? {
        // Only the first device-id entry is tried. If its value is blank or too long, the search
        // moves on to links rather than to another device-id key.
        payload.entries.firstOrNull { it.key.lowercase() in deviceIdKeys }
            ?.value?.toString()?.trim()
            ?.takeIf { it.isNotEmpty() && it.length <= MAX_DEVICE_ID_LENGTH }
            ?.let { return it }

        payload.entries
            .filter { it.key.lowercase() in linkKeys }
            .firstNotNullOfOrNull { entry -> entry.value?.toString()?.extractDeviceIdFromUrl() }
            ?.let { return it }

        if (depth >= MAX_DEPTH) return null
        payload.entries
            .filter { it.key.lowercase() in nestedPayloadKeys }
            .forEach { entry ->
                when (val value = entry.value) {
                    is Map<*, *> -> {
                        // Keys are stringified so maps with non-string keys can still be searched.
                        findDeviceId(value.entries.associate { it.key.toString() to it.value }, depth + 1)
                            ?.let { return it }
                    }
                    is String -> {
                        // A string container value is tried first as a link. Otherwise the trimmed
                        // text and up to two successively decoded forms are each tried as a JSON
                        // object, and the sequence stops early once decoding changes nothing.
                        value.extractDeviceIdFromUrl()?.let { return it }
                        // Only the first candidate that parses as a JSON object is inspected.
                        generateSequence(value.trim()) { current ->
                            current.safeUrlDecode().takeIf { it != current }
                        }
                            .take(3)
                            .firstNotNullOfOrNull { candidate ->
                                runCatching { JSON.parseObject(candidate) }.getOrNull()
                            }
                            ?.let { nestedJson -> findDeviceId(nestedJson, depth + 1) }
                            ?.let { return it }
                    }
                }
            }
        return null
    }

    private fun String.extractDeviceIdFromUrl(): String? {
        var candidate = trim()
        if (candidate.isEmpty()) return null
        repeat(3) {
            // Without a '?', the whole string is treated as the query, so a bare devId=42 also
            // matches.
            candidate.substringAfter('?', candidate)
                .split('&')
                .forEach { pair ->
                    val separator = pair.indexOf('=')
                    // Pairs lacking '=' give -1 and a leading '=' gives 0 (an empty key); both are
                    // skipped.
                    if (separator <= 0) return@forEach
                    val key = pair.substring(0, separator).safeUrlDecode().lowercase()
                    if (key !in deviceIdKeys) return@forEach
                    pair.substring(separator + 1)
                        .safeUrlDecode()
                        .trim()
                        .takeIf { it.isNotEmpty() && it.length <= MAX_DEVICE_ID_LENGTH }
                        ?.let { return it }
                }

            val decoded = candidate.safeUrlDecode()
            if (decoded == candidate) return null
            candidate = decoded
        }
        return null
    }

    /**
     * On malformed escapes URLDecoder throws and the input is returned unchanged, which also ends
     * the callers' decode loops. Note that '+' decodes to a space.
     */
    private fun String.safeUrlDecode(): String =
        runCatching { URLDecoder.decode(this, StandardCharsets.UTF_8.name()) }.getOrDefault(this)
}
