/*
 * Receives retained MQTT messages and keeps only those with protocol 8252. From each one it reads
 * a family id and an optional space id and passes both to every registered callback.
 */
package com.calverex.smart.space.container.mqtt

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.android.mqtt.MqttMessageBean
import com.calverex.smart.space.container.utils.SpaceLogUtil
import java.util.concurrent.CopyOnWriteArrayList

internal class SpaceMqttRetainChannelListener : IThingMqttRetainChannelListener {

    /**
     * Copy-on-write, so callbacks can be added or removed while a message is being dispatched
     * without breaking the iteration.
     */
    private var callbacks = CopyOnWriteArrayList<SpaceChangeCallback>()

    override fun onMessageReceived(result: MqttMessageBean?) {
        result ?: return
        if (result.protocol == 8252) { // space change message
            // Takes the last path segment of dataId, so "x/y/42" gives 42. A missing or
            // non-numeric segment gives null, and then the message is not delivered.
            val familyId = result.dataId?.substringAfterLast("/")?.toLongOrNull()
            // Null when the nested data object or its spaceId field is absent or not numeric.
            // Callbacks are still invoked, with a null space id.
            val spaceId =
                ((result.data["data"] as? JSONObject)?.getString("spaceId"))?.toLongOrNull()
            SpaceLogUtil.i("SpaceMqtt>>>familyId:$familyId spaceId:$spaceId")
            familyId?.let {
                callbacks.forEach { it.onChange(familyId, spaceId) }
            }
        }
    }

    /**
     * 注册监听
     */
    fun registerCallback(callback: SpaceChangeCallback) {
        // Skips duplicates, so no callback is invoked twice for one message.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }

    }

    /**
     * 注销监听
     */
    fun unRegisterCallback(callback: SpaceChangeCallback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

}
