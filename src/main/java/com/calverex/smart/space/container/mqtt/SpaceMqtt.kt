/*
 * Fans space-change MQTT messages out to callers through one shared retain-channel listener.
 * Registering creates that listener if needed, adds the callback to it and attaches it to the
 * device plugin's MQTT channel. Unregistering removes the callback, and once no callbacks remain
 * it detaches the listener and clears it.
 */
package com.calverex.smart.space.container.mqtt

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.mqtt.IThingMqttChannel
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.space.container.utils.SpaceLogUtil

object SpaceMqtt {

    /**
     * Shared listener that is null until the first registration and again after the last
     * unregistration. It is volatile so that other threads see the reset.
     */
    @Volatile
    private var mqttCallback: IThingMqttRetainChannelListener? = null

    /**
     * Mirrors the callbacks handed to the listener so emptiness can be checked here. Because it is
     * a set, a callback registered twice is counted once.
     */
    private val registeredCallbacks = mutableSetOf<SpaceChangeCallback>()

    /**
     * 注册设备的mqtt监听
     */
    fun registerDeviceMqttListener(callback: SpaceChangeCallback) {

        if (null == mqttCallback) {
            mqttCallback = SpaceMqttRetainChannelListener()
        }
        mqttCallback?.let {
            (it as? SpaceMqttRetainChannelListener)?.registerCallback(callback)
            registeredCallbacks.add(callback)
            // Attaches the listener on every registration, not only the first. If the plugin or
            // its channel is absent, the callback is still recorded but receives no messages.
            getMqttChannelInstance()?.registerMqttRetainChannelListener(it)
        }
    }

    /**
     * 注销设备的mqtt监听
     */
    fun unRegisterDeviceMqttListener(callback: SpaceChangeCallback) {
        mqttCallback?.let {
            SpaceLogUtil.i("SpaceMqtt>>>unRegisterDeviceMqttListener:$it")
            (it as? SpaceMqttRetainChannelListener)?.unRegisterCallback(callback)
            registeredCallbacks.remove(callback)
            // The shared listener is detached and dropped only once no callbacks remain.
            if (registeredCallbacks.isEmpty()) {
                getMqttChannelInstance()?.unRegisterMqttRetainChannelListener(it)
                mqttCallback = null
            }
        }
    }

    private fun getMqttChannelInstance(): IThingMqttChannel? {
        // Looked up anew on each call, and yields null when no IThingDevicePlugin service is
        // available.
        return PluginManager.service<IThingDevicePlugin>(IThingDevicePlugin::class.java)
            ?.mqttChannelInstance
    }

}
