/*
 * Reassembles IDE messages that arrive as numbered packets. Each MQTTData carries an id shared by
 * all packets of one message, its own idx and the packet total. dealMessage holds packets per id
 * until all have arrived, then passes the joined text to the callback.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

import com.zenlanex.smart.gzlminiapp.core.api.ide.MQTTData

object MqttMessageUtil {
    var pendingCount = 0

    /** The id of the last message split into packets for sending. */
    var messageIndex = 0
    /**
     * Maps each message id to its collected packets. A completed id stays with a null value, so a
     * later packet with that id starts a new list.
     */
    private val partialMessages = mutableMapOf<String, MutableList<MQTTData>?>()

    /**
     * 消息分片后，需要合并及缓存，直到所有消息都收完
     */
    @JvmStatic
    fun dealMessage(mqttData: MQTTData, completeCallback: (String) -> Unit) {
        if (mqttData.total == 1) {
            //只有一条消息，直接返回
            completeCallback(mqttData.data)
        } else {
            //通过mqttData.id保存，mqtt消息的id来区分是否来自同一次发送
            val list =
                partialMessages[mqttData.id]
                    ?: mutableListOf<MQTTData>().also { partialMessages[mqttData.id] = it } //多片消息集合
            //多片消息需要排序，再拼凑及去重
            synchronized(list) {
                // Duplicates by idx are dropped and the rest stay sorted by idx. For a total of 3,
                // packets arriving as 2, 0, 2, 1 end as [0, 1, 2] and complete on the fourth
                // arrival.
                val repeatedObj = list.find {
                    it.idx == mqttData.idx
                }
                if (repeatedObj == null) {
                    list.add(mqttData)
                    if (list.size > 1) {
                        list.sortBy {
                            it.idx
                        }
                    }
                }

                if (list.size == mqttData.total) {
                    //已收集完成所有消息
                    val builder = StringBuilder()
                    list.forEach {
                        builder.append(it.data)
                    }
                    val result = builder.toString()
                    completeCallback(result)
                    partialMessages.put(mqttData.id, null)
                }
            }
        }
    }
}
