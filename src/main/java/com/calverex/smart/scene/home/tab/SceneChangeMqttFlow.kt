/*
 * Registers a SceneChangeMqttCallback with the scene service so MQTT scene changes flow into this
 * producer, and unregisters the listener when the channel closes.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.DeviceUtil
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun ProducerScope<SceneChange>.registerSceneChangeMqttFlow() = SceneChangeMqttCallback(this).apply {
    // If any service in the chain is null, registration is skipped without notice.
    DeviceUtil.getSceneService()?.executeService()?.registerDeviceMqttListener(this)
    L.i("SceneHomeViewModel", "registerDeviceMqttListener to monitor scene change mqtt.")
    // Suspends for the life of the listener. The close handler runs when the channel is cancelled
    // or closed.
    awaitClose { unregisterSceneChangeListener() }
}

private fun unregisterSceneChangeListener() {
    L.e("SceneHomeViewModel", "monitor scene change mqtt close, unRegisterSceneChangeMqttListener!")
    DeviceUtil.getSceneService()?.executeService()?.unRegisterDeviceMqttListener()
}
