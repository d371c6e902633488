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

    /** The devices the SDK stand-in holds, looked up by id. */
    object DataInstance {
        fun getDev(devId: String?): com.calverex.smart.sdk.bean.DeviceBean? =
            devId?.let { ThingHomeSdk.getDataInstance().getDeviceBean(it) }
    }

    fun getDataInstance(): DataInstance = DataInstance

    /** The phone's Bluetooth mesh connection; the stand-in keeps none, so there is nothing to stop. */
    object MeshClient {
        fun stopClient() {}
    }

    fun getSigMeshClient(): MeshClient = MeshClient

    fun getBlueMeshClient(): MeshClient = MeshClient
}
