// Stands in for the AI stream SDK's local key lookup: keys are those handed to it; an unknown one is empty (connect then fails as not logged in).
package com.calverex.sdk.aistream.helper

import java.util.concurrent.ConcurrentHashMap

object LocalKeyHelper {
    private val keys = ConcurrentHashMap<String, String>()

    fun getEndpointId(clientType: Int, deviceId: String?): String =
        if (deviceId.isNullOrEmpty()) "client_$clientType" else "client_${clientType}_$deviceId"

    /** Empty when no key was handed over for this client. */
    fun getLocalKey(clientType: Int, deviceId: String?): String = keys[getEndpointId(clientType, deviceId)].orEmpty()

    fun putLocalKey(clientType: Int, deviceId: String?, localKey: String) {
        keys[getEndpointId(clientType, deviceId)] = localKey
    }
}
