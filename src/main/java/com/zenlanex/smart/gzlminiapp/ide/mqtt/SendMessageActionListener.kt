/*
 * Completion listener for MQTT publishes made through sendRaw. Success is ignored, and a failure
 * is only logged along with the service's publishTopic, which is read when the failure arrives and
 * so shows the topic current at that moment.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener
import com.calverex.smart.mqttclient.mqttv3.IMqttToken

private const val TAG = "IDE MqttClientService"

class SendMessageActionListener(val service: MqttClientService) : IMqttActionListener {
    override fun onSuccess(token: IMqttToken?) {

    }

    override fun onFailure(token: IMqttToken?, e: Throwable?) {
        GZLLog.logWarn(
            TAG,
            "mqtt sendMessage fail. publishTopic=${service.publishTopic} fail\n$e"
        )
    }
}
