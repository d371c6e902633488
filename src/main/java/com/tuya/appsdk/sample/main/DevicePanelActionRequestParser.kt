/*
 * Flattens loosely shaped launch extras (Bundles, maps, JSON objects, JSON strings or query
 * strings) into key-value maps and builds a validated DevicePanelActionRequest from them.
 * collectParams walks the known wrapper keys into a shared result map, and parseQueryInto fills
 * the same map from query text. parse then reads typed fields and throws a ParseException subtype
 * for the first problem it finds. isDeviceActionUri separately checks whether a string names the
 * panel action route.
 */
package com.tuya.appsdk.sample.main

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

internal object DevicePanelActionRequestParser {
    private val wrapperKeys = listOf("params", "query", "data", "extraInfo", "parameters", "options")

    /**
     * A null bundle gives an empty map; nested Bundles and JSON values are converted through
     * unwrapValue.
     */
    fun bundleToMap(bundle: Bundle?): Map<String, Any?> =
        bundle?.keySet().orEmpty().associateWith { key -> unwrapValue(bundle?.get(key)) }

    /**
     * Falls back to the raw input when decoding fails, such as on a malformed escape like "%zz";
     * URLDecoder also turns '+' into a space.
     */
    fun urlDecode(value: String): String = runCatching {
        URLDecoder.decode(value, StandardCharsets.UTF_8.name())
    }.getOrDefault(value)

    fun isDeviceActionUri(value: String?): Boolean {
        val raw = value?.trim().orEmpty()
        if (raw == "sytanix_device_panel_action" || raw.startsWith("sytanix_device_panel_action?")) return true
        val withoutQuery = raw.substringBefore('?').trimEnd('/')
        // substringAfter with an empty default means a string without "://" never matches by host,
        // only by its last path segment after a trailing '/' is trimmed.
        return withoutQuery.substringAfter("://", "").substringBefore('/') == "sytanix_device_panel_action"
            || withoutQuery.substringAfterLast('/') == "sytanix_device_panel_action"
    }

    private fun jsonToMap(obj: JSONObject): Map<String, Any?> =
        obj.keys().asSequence().associateWith { key -> unwrapValue(obj.opt(key)) }

    fun collectParams(params: Map<String, Any?>, result: LinkedHashMap<String, Any?>, depth: Int) {
        // Wrappers up to three levels below the top map are merged; a fourth level stays as a
        // nested map value.
        if (depth >= 3) return
        // Later wrapper keys overwrite earlier ones on collision, and each nested map is merged
        // after its own inner wrappers, so shallower values win.
        wrapperKeys.forEach { key ->
            when (val value = params[key]) {
                is Bundle -> bundleToMap(value).also { nested -> collectParams(nested, result, depth + 1); result.putAll(nested) }
                is Map<*, *> -> value.mapNotNull { entry -> (entry.key as? String)?.to(unwrapValue(entry.value)) }.toMap()
                    .also { nested -> collectParams(nested, result, depth + 1); result.putAll(nested) }
                is JSONObject -> jsonToMap(value).also { nested -> collectParams(nested, result, depth + 1); result.putAll(nested) }
                is String -> runCatching { jsonToMap(JSONObject(value)) }
                    .onSuccess { nested -> collectParams(nested, result, depth + 1); result.putAll(nested) }
                    .onFailure { parseQueryInto(result, value) }
                else -> Unit
            }
        }
    }

    fun parseQueryInto(target: LinkedHashMap<String, Any?>, uri: String) {
        val raw = uri.trim()
        if (raw.isEmpty()) return
        // Without '?' the whole string is treated as the query, so "a=1&b=%20x" sets a to "1" and
        // b to " x".
        raw.substringAfter('?', raw).split('&').filter { it.isNotEmpty() }.forEach { pair ->
            val parts = pair.split('=', limit = 2)
            val key = urlDecode(parts[0])
            // Pairs without '=' or with an empty key are skipped, while "a=" stores an empty
            // value.
            if (parts.size == 2 && key.isNotEmpty()) target[key] = urlDecode(parts[1])
        }
    }

    /**
     * Non-string values give null, so a numeric requestId is reported as missing.
     */
    private fun nonBlankString(value: Any?): String? = (value as? String)?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * JSONObject.NULL becomes a real null, and JSON arrays become lists with each element
     * unwrapped.
     */
    private fun unwrapValue(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> jsonToMap(value)
        is JSONArray -> (0 until value.length()).map { index -> unwrapValue(value.opt(index)) }
        is Bundle -> bundleToMap(value)
        else -> value
    }

    // Builds a request from flattened parameters, throwing ParseException on invalid input.
    fun parse(
        parameters: Map<String, Any?>,
        nowMillis: Long = System.currentTimeMillis(),
    ): DevicePanelActionRequest {
        // A fractional number such as 1.9 truncates to 1 and passes, but the string "1.0" fails
        // toIntOrNull and is reported as missing.
        val schemaVersion = when (val raw = parameters["schemaVersion"]) {
            is Number -> raw.toInt()
            else -> nonBlankString(raw)?.toIntOrNull()
        } ?: throw ParseException.Missing("schemaVersion")
        if (schemaVersion != 1) throw ParseException.UnsupportedSchema(schemaVersion)

        val actionValue = nonBlankString(parameters["action"]) ?: throw ParseException.Missing("action")
        val action = DevicePanelActionRequest.Action.fromWireValue(actionValue)
            ?: throw ParseException.UnsupportedAction(actionValue)

        val requestId = nonBlankString(parameters["requestId"]) ?: throw ParseException.Missing("requestId")
        val sourceDeviceId = nonBlankString(parameters["sourceDeviceId"]) ?: throw ParseException.Missing("sourceDeviceId")
        val cameraDeviceId = nonBlankString(parameters["cameraDeviceId"]) ?: throw ParseException.Missing("cameraDeviceId")
        // Any id over 128 characters, or a source equal to the camera, fails with one shared
        // exception that does not say which check failed.
        if (requestId.length > 128 || sourceDeviceId.length > 128 || cameraDeviceId.length > 128 ||
            sourceDeviceId == cameraDeviceId
        ) {
            throw ParseException.InvalidDeviceIdentifiers
        }

        // playbackTimeMs is read and required only for playback; it is truncated to seconds, so
        // 1_700_000_123_999 becomes 1_700_000_123, and results above Int.MAX_VALUE are rejected.
        val playbackTimeSeconds = if (action == DevicePanelActionRequest.Action.OPEN_CAMERA_PLAYBACK) {
            val playbackTimeMs = when (val raw = parameters["playbackTimeMs"]) {
                is Number -> raw.toLong()
                else -> nonBlankString(raw)?.toLongOrNull()
            } ?: throw ParseException.Missing("playbackTimeMs")
            // Accept timestamps from 2000-01-01T00:00:00Z up to five minutes ahead of now.
            if (playbackTimeMs < 946_684_800_000L || playbackTimeMs > nowMillis + 300_000L) {
                // With nowMillis at 1_700_000_000_000, a value of 1_700_000_300_001 is one
                // millisecond past the allowed skew and fails.
                throw ParseException.InvalidPlaybackTime
            }
            (playbackTimeMs / 1000L).takeIf { it in 1L..Int.MAX_VALUE.toLong() }
                ?: throw ParseException.InvalidPlaybackTime
        } else {
            null
        }

        return DevicePanelActionRequest(requestId, action, sourceDeviceId, cameraDeviceId, playbackTimeSeconds)
    }

    /**
     * Subclasses of IllegalArgumentException, so callers can catch this sealed type or the general
     * one; the messages name the offending key or value.
     */
    sealed class ParseException(message: String) : IllegalArgumentException(message) {
        class Missing(key: String) : ParseException("Missing or invalid $key")
        class UnsupportedSchema(version: Int) : ParseException("Unsupported schemaVersion $version")
        class UnsupportedAction(action: String) : ParseException("Unsupported action $action")
        data object InvalidDeviceIdentifiers: ParseException("sourceDeviceId and cameraDeviceId must identify different devices")
        data object InvalidPlaybackTime : ParseException("playbackTimeMs must be a valid past Unix timestamp in milliseconds")
    }
}
