/*
 * Decides whether a launch intent should lead to a device destination or to the message center
 * after a push notification. resolveDestination first checks an explicit device-id extra. It then
 * merges flattened extras and URI query parameters into one map and hands that map to
 * PushPayloadDeviceIdParser. If no device id turns up, it falls back to message-center signals.
 * copyLaunchExtras and copyDestinationExtras forward both the raw extras and the resolved choice
 * into another intent, so the receiving screen gets the normalized device or message-center extra.
 */
package com.tuya.appsdk.sample.push

import android.content.Intent
import android.os.Bundle

internal object PushLaunchRouter {
    /**
     * Payload keys are lowercased before this check, so "msgId" or "pushLink" match. Any match
     * routes to the message center once no device id was found.
     */
    internal val routeParamKeys = setOf(
        "mi_link",
        "hw_link",
        "custom",
        "skipcontent",
        "pushlink",
        "push_link",
        "messageid",
        "msgid",
    )

    fun resolveDestination(intent: Intent?): Destination? {
        if (intent == null) return null

        intent.getStringExtra("sytanix.push.DEVICE_ID")
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.let { return Destination.Device(it) }

        // Nested bundles are flattened recursively so their values stay inspectable.
        val payload = intent.extras
            ?.flattenBundle()
            .orEmpty()
            .toMutableMap()
        // Query parameters overwrite extras that have the same name. For a repeated parameter only
        // the last value is kept, so ?devId=a&devId=b stores b.
        intent.data?.let { uri ->
            payload["link"] = uri.toString()
            // Reading query parameter names throws for opaque URIs. In that case the URI still
            // contributes its "link" entry, just without query entries.
            runCatching {
                uri.queryParameterNames.forEach { key ->
                    uri.getQueryParameters(key).lastOrNull()?.let { value -> payload[key] = value }
                }
            }
        }

        PushPayloadDeviceIdParser.findDeviceId(payload)?.let { return Destination.Device(it) }
        if (intent.getBooleanExtra("sytanix.push.OPEN_MESSAGE_CENTER", false)) return Destination.MessageCenter
        if (payload.keys.any { key -> key.lowercase() in routeParamKeys }) {
            return Destination.MessageCenter
        }
        if (intent.data?.path == "/deeplink") return Destination.MessageCenter
        return null
    }

    /**
     * Copies the destination resolved from [intent] into the extras of [destination].
     */
    fun copyDestinationExtras(intent: Intent?, destination: Intent) {
        when (val resolved = resolveDestination(intent)) {
            is Destination.Device -> destination.putExtra("sytanix.push.DEVICE_ID", resolved.deviceId)
            Destination.MessageCenter -> destination.putExtra("sytanix.push.OPEN_MESSAGE_CENTER", true)
            null -> Unit
        }
    }

    /** Carries the launch extras and the resolved destination of [source] into [destination]. */
    @JvmStatic
    fun copyLaunchExtras(source: Intent?, destination: Intent) {
        // Raw extras are copied first, so the destination extra written afterwards wins over any
        // same-named key.
        source?.extras?.let(destination::putExtras)
        copyDestinationExtras(source, destination)
    }

    fun putPayloadExtras(intent: Intent, payload: Map<String, String>) {
        payload.forEach { (key, value) -> intent.putExtra(key, value) }
    }

    /**
     * Nested bundles become nested maps, which the parser descends into when they sit under one of
     * its container keys.
     */
    fun Bundle.flattenBundle(): Map<String, Any?> =
        keySet().associateWith { key ->
            val value = get(key)
            if (value is Bundle) value.flattenBundle() else value
        }

    sealed interface Destination {
        data class Device(val deviceId: String) : Destination

        data object MessageCenter : Destination
    }
}
