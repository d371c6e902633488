/*
 * Follows scene add, delete and update messages of type MQ_401_SmartEnableUpdate while its
 * lifecycle is between onCreate and onDestroy. Each message's smartData supplies a type and a
 * ruleId. An add goes to the optional addCallback. A delete or an update both go to changeCallback
 * with the rule id as scene id. Registration and removal use the same listener instance.
 */
package com.calverex.smart.space.container.mix

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener
import com.calverex.smart.interior.device.confusebean.MQ_401_SmartEnableUpdate
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil

class SceneObserver(
    private val changeCallback: (sceneId: String) -> Unit,
    private val addCallback: ((sceneId: String) -> Unit)? = null
) : SimpleLifecycleWrapper() {
    /**
     * Lazy, so onCreate and onDestroy share one instance and unregistering removes exactly what
     * was registered.
     */
    private val listener by lazy {
        IDeviceMqttProtocolListener<MQ_401_SmartEnableUpdate> {
            val smartData = it?.smartData
            smartData ?: return@IDeviceMqttProtocolListener
            val type = smartData.getString("type")
            // A message without smartData, ruleId or type is dropped, and any type other than the
            // three below is ignored.
            val ruleId = smartData.getString("ruleId") ?: return@IDeviceMqttProtocolListener
            type ?: return@IDeviceMqttProtocolListener
            when (type) {
                "add-simple" -> onAddScene(ruleId)
                "delete-simple" -> onDeleteScene(ruleId)
                "update-simple" -> onUpdateScene(ruleId)
            }
        }
    }

    private fun onAddScene(sceneId: String) {
        SpaceLogUtil.i("onAddScene$sceneId")
        // Without an addCallback, add events are only logged.
        addCallback?.invoke(sceneId)
    }

    private fun onDeleteScene(sceneId: String) {
        SpaceLogUtil.i("onDeleteScene$sceneId")
        changeCallback.invoke(sceneId)
    }

    private fun onUpdateScene(sceneId: String) {
        SpaceLogUtil.i("onUpdateScene$sceneId")
        changeCallback.invoke(sceneId)
    }

    override fun onCreate(owner: LifecycleOwner) {
        DeviceUtil.registerDeviceMqttListener(
            MQ_401_SmartEnableUpdate::class.java,
            listener
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        DeviceUtil.unRegisterDeviceMqttListener(
            MQ_401_SmartEnableUpdate::class.java,
            listener
        )
    }
}
