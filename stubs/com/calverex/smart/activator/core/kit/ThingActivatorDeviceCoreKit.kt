// Stand-in for the maker's activator device core kit: hands the app's pairing code on to the SDK
// stand-in (ThingHomeSdk and the plug-ins PluginManager holds). Called members only.
package com.calverex.smart.activator.core.kit

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.api.IThingDeviceActivator
import com.calverex.smart.interior.api.IThingBlueMeshPlugin

object ThingActivatorDeviceCoreKit {
    val mBlueMeshPlugin: IThingBlueMeshPlugin
        get() = PluginManager.service(IThingBlueMeshPlugin::class.java)

    fun getActivatorInstance(): IThingDeviceActivator = ThingHomeSdk.getActivatorInstance()

    /** The same, for callers that read it as a property. */
    @get:JvmName("activatorInstance")
    val activatorInstance: IThingDeviceActivator
        get() = getActivatorInstance()

    /** The SDK stand-in's multi-mode and Bluetooth activators. */
    @JvmStatic
    fun getActivator(): com.calverex.smart.home.sdk.api.IThingActivatorManager = ThingHomeSdk.getActivator()

    @get:JvmName("activator")
    val activator: com.calverex.smart.home.sdk.api.IThingActivatorManager
        get() = getActivator()

    private val matterActivator = com.calverex.sdk.matter.activator.MatterDeviceActivator()

    /** The Matter SDK stand-in's commissioner. */
    @JvmStatic
    fun getMatterActivatorInstance(): com.calverex.sdk.matter.activator.MatterDeviceActivator? = matterActivator

    @get:JvmName("matterActivatorInstance")
    val matterActivatorInstance: com.calverex.sdk.matter.activator.MatterDeviceActivator?
        get() = matterActivator

    /** No Matter network is reachable here: a discovery runs until stopped and finds no device. */
    private val matterDiscovery = object : com.calverex.sdk.matter.activator.IMatterDiscoveryActivator {
        override fun startDiscovery(listener: com.calverex.sdk.matter.activator.IDynamicDiscoveryListener) {}

        override fun stopDiscovery() {}
    }

    /** The discovery of Matter devices nearby. */
    @JvmStatic
    fun getMatterDiscoverInstance(): com.calverex.sdk.matter.activator.IMatterDiscoveryActivator? = matterDiscovery

    /** The SDK stand-in's Bluetooth operator (scans). */
    @get:JvmName("bleOperator")
    val bleOperator: com.calverex.smart.android.ble.IThingBleOperator
        get() = ThingHomeSdk.getBleOperator()

    /** A device the SDK stand-in holds. */
    fun newDeviceInstance(devId: String): com.calverex.smart.sdk.api.IThingDevice = ThingHomeSdk.newDeviceInstance(devId)

    /** The SDK stand-in's Bluetooth manager. */
    @JvmStatic
    fun getBleManager(): com.calverex.smart.android.ble.IThingBleManager = ThingHomeSdk.getBleManager()

    @get:JvmName("bleManager")
    val bleManager: com.calverex.smart.android.ble.IThingBleManager
        get() = ThingHomeSdk.getBleManager()

    /** The devices the SDK stand-in holds, looked up by id. */
    object DataInstance {
        fun getDev(devId: String?): com.calverex.smart.sdk.bean.DeviceBean? =
            devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }

        /** Fetches a device the SDK stand-in holds; an error when it holds none of that id. */
        fun queryDev(devId: String, callback: com.calverex.smart.sdk.api.IThingDataCallback<com.calverex.smart.sdk.bean.DeviceBean>) {
            val device = getDev(devId)
            if (device != null) callback.onSuccess(device) else callback.onError("DEVICE_NOT_FOUND", "no device $devId")
        }
    }

    fun getDataInstance(): DataInstance = DataInstance

    /** The SDK stand-in's Bluetooth mesh pairings. */
    @JvmStatic
    fun getBlueMeshConfig(): com.calverex.smart.sdk.api.bluemesh.BlueMeshConfig = com.calverex.smart.sdk.api.bluemesh.BlueMeshConfig.INSTANCE

    @get:JvmName("blueMeshConfig")
    val blueMeshConfig: com.calverex.smart.sdk.api.bluemesh.BlueMeshConfig
        get() = getBlueMeshConfig()

    /** The phone's Bluetooth mesh connection; the stand-in keeps none, so there is nothing to stop. */
    object MeshClient {
        fun stopClient() {}
    }

    fun getSigMeshClient(): MeshClient = MeshClient

    fun getBlueMeshClient(): MeshClient = MeshClient
}
