/*
 * Runnable that does one of two jobs, picked by the constructor that built it: a reconnect check
 * or an outgoing send. The check reads and resets reconnect state on the shared MqttClientService,
 * and can schedule a MqttReconnectTask on the main thread. The send tags a message with a fresh
 * id, cuts it into MQTTData packets and hands each one, as JSON, to service.sendRaw.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.ide.view.IDEDtoolsPopView
import com.zenlanex.smart.gzlminiapp.ide.view.MQTTConnectStatus

// taskType 0: checks the reconnect result and schedules another attempt if needed;
// taskType 1: splits msgJson into MQTT packets and sends them.
class MqttTask: Runnable {

    /**
     * In the send task this is the payload. In the check task it is the value passed to
     * service.isChannelConnected before deciding to retry.
     */
    private val msgJson: String?
    private val service: MqttClientService

    /**
     * This is the send-task constructor. It differs from the other one only in parameter order, so
     * swapping the arguments turns a send into a reconnect check.
     */
    constructor(msgJson: String?, service: MqttClientService) {
        this.taskType = 1
        this.msgJson = msgJson
        this.service = service
    }

    constructor(service: MqttClientService, msgJson: String?) {
        this.taskType = 0
        this.service = service
        this.msgJson = msgJson
    }


    override fun run() {

        if (taskType == 0) {
            val currentToken = service.token
            // A non-null token that reports connected means the reconnect worked: clear the
            // reconnecting flag and the counter, and show connected.
            if (currentToken != null && service.isChannelConnected(currentToken)) {
                GZLLog.logInfo(TAG, "mqtt reconnected successfully, update UI to connected")
                service.reconnecting = false
                service.reconnectCount = 0
                IDEDtoolsPopView.instance.updateStatus(MQTTConnectStatus.connected)
            } else {
                GZLLog.logWarn(
                    TAG,
                    "mqtt still not connected, currentToken=$currentToken, isConnected=${service.isChannelConnected(currentToken)}"
                )
            }
            if (!service.isChannelConnected(msgJson)) {
                val reconnectCount = service.reconnectCount
                // After five counted attempts, give up and reset both fields, so a later reconnect
                // starts from zero.
                if (reconnectCount >= 5) {
                    GZLLog.logError(TAG, "mqtt reconnect failed: reached max reconnect count", null)
                    service.reconnecting = false
                    service.reconnectCount = 0
                } else {
                    // 3s, 5s, 7s ... capped at 15s
                    val delaySeconds = Math.min(reconnectCount * 2.0 + 3.0, 15.0)
                    GZLLog.logInfo(
                        TAG,
                        "mqtt will retry reconnect after ${delaySeconds}s (attempt ${service.reconnectCount + 1}/5)"
                    )
                    // Here reconnectCount is 0 to 4, so the delay runs 3, 5, 7, 9, 11 s. For
                    // example, count 2 gives 2*2+3 = 7 s, passed as 7000 ms.
                    ThreadPoolManager.runOnMainThreadDelayed(MqttReconnectTask(service, 1), (1000 * delaySeconds).toLong())
                }
            } else {
                service.mqttClient?.subscribe(service.subscribeTopic, 0, null)
            }

            return
        }

        // An empty or null msgJson leaves this list null, so nothing is sent.
        var dataInfoList: List<MQTTData>? = null
        if (!TextUtils.isEmpty(msgJson)) {
            // Every packet of this message shares this id. The lock on MqttMessageUtil keeps
            // concurrent sends from taking the same index.
            val msgId = synchronized(MqttMessageUtil) {
                (++MqttMessageUtil.messageIndex).toString()
            }
            val length = msgJson?.length ?: 0
            if (length <= MAX_PACKET_LENGTH) {
                dataInfoList = arrayListOf(MQTTData(msgId, msgJson!!, 1, 1))
            } else {
                // split into packets of at most MAX_PACKET_LENGTH chars, numbered from 1
                val packetCount = length / MAX_PACKET_LENGTH + (if (length % MAX_PACKET_LENGTH > 0) 1 else 0)
                val packets = ArrayList<MQTTData>()
                // For example, length 65000 gives 2 full packets plus a remainder of 5000, so 3
                // packets covering [0,30000), [30000,60000) and [60000,65000).
                for (index in 1..packetCount) {
                    val end = Math.min(index * MAX_PACKET_LENGTH, length)
                    val content = msgJson!!.substring((index - 1) * MAX_PACKET_LENGTH, end)
                    packets.add(MQTTData(msgId, content, index, packetCount))
                }
                dataInfoList = packets
            }
        }

        dataInfoList?.forEach { mqttData ->
            val jsonObject: String = JSON.toJSONString(mqttData)
            service.sendRaw(jsonObject, SendMessageActionListener(service))
        }
    }
    private val taskType: Int

    companion object {
        private const val TAG = "IDE MqttClientService"
        private const val MAX_PACKET_LENGTH = 30000
    }
}
