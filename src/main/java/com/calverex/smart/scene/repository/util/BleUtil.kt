/*
 * Sends and receives transparent BLE IoT data through the BLE manager from the plugin service,
 * converting between BleIotData and DevIotDataBean. One channel listener is created on first
 * registration and stored, along with the callback it forwards to. Unregistering clears both, so
 * the next registration builds a new listener.
 */
package com.calverex.smart.scene.repository.util

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.DevIotDataBean
import com.calverex.smart.android.ble.api.OnBleIoTChannelListener
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.scene.model.device.BleIotData

object BleUtil {

    /**
     * Resolved on first use; if it is null, publishing and registering do nothing.
     */
    private val thingBleManager: IThingBleManager? by lazy {
        PluginManager.service(IThingBlePlugin::class.java).thingBleManager
    }
    private var onBleIoTChannelListener: OnBleIoTChannelListener? = null
    private var customBleLister: ((String, BleIotData) -> Unit)? = null

    /**
     * The caller gets no result, because both send callbacks are empty.
     */
    fun publishIoTData(deviceId: String, iotData: BleIotData) {
        thingBleManager?.publishIoTTransparentData(
            deviceId, DevIotDataBean().apply {
                type = iotData.actionType
                // The payload list becomes a byte array here; incoming bytes go back to a list
                // with toList.
                data = iotData.data.toByteArray()
                subCmd = iotData.subCmd
                packetMaxSize = iotData.packetMaxSize
            }, object : OnBleSendChannelListener {
                override fun onSuccess() {

                }

                override fun onFailure(code: Int, msg: String?) {

                }
            }
        )
    }

    fun registerBleIotListener(callback: (String, BleIotData) -> Unit) {
        // While a listener exists, the first callback stays; a later call with another callback
        // keeps it but registers the same listener with the manager again.
        if (onBleIoTChannelListener == null) {
            customBleLister = callback
            // Forwards incoming BLE IoT data to the registered callback
            onBleIoTChannelListener = OnBleIoTChannelListener { deviceId, data ->
                customBleLister?.invoke(
                    deviceId!!,
                    BleIotData(
                        actionType = data.type,
                        data = data.data.toList(),
                        subCmd = data.subCmd,
                        packetMaxSize = data.packetMaxSize
                    )
                )
            }
        }
        onBleIoTChannelListener?.let {
            thingBleManager?.registerBleIotListener(it)
        }
    }

    /**
     * The callback argument is not used; whatever listener is current is removed.
     */
    fun unregisterBleIotListener(callback: ((String, BleIotData) -> Unit)? = null) {
        onBleIoTChannelListener?.let {
            thingBleManager?.unregisterBleIotListener(it)
            // Clearing both lets the next registerBleIotListener install a new callback.
            onBleIoTChannelListener = null
            customBleLister = null
        }
    }

}
