/*
 * Runs one step of the MQTT retry cycle that MqttClientService.reconnect starts. Action 0 retries
 * the current client's reconnect and, if that throws, rebuilds the link with startConnect and no
 * callback. Any other action clears the reconnecting flag and calls reconnect again, which still
 * counts toward the attempt limit.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

private const val TAG = "IDE MqttClientService"

class MqttReconnectTask(val service: MqttClientService, val action: Int) : Runnable {


    override fun run() {
        when (action) {
            0 -> {
                val currentToken = service.token
                val currentClient = service.mqttClient
                // There is nothing to do without a token or a client, or when the client is
                // already connected.
                if (currentToken == null || currentClient == null || currentClient.isConnected) return
                var success = false
                try {
                    currentClient.reconnect()
                    success = true
                } catch (e: Exception) {
                    GZLLog.logError(TAG, "mqtt reconnect failed: ${e.message}", null)
                }
                if (!success) {
                    service.startConnect(currentToken, null)
                }
                GZLLog.logInfo(
                    TAG,
                    "mqtt try to reconnect after connectionLost， isConnect is ${service.isChannelConnected(currentToken)}"
                )
            }

            else -> {
                service.reconnecting = false
                service.reconnect()
            }
        }
    }
}
