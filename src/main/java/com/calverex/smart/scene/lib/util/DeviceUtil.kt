package com.calverex.smart.scene.lib.util

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Scene operations carried out by devices themselves: a scene written into or cleared from the
 * nodes of a SIG mesh (scenes without a gateway), and a local scene passed through to a device.
 */
object DeviceUtil {
    /** Whether a mesh operation writes the scene into its nodes or clears it from them. */
    enum class OperateDevActionType {
        ACTION_WRITE,
        ACTION_CLEAR,
    }

    const val ERROR_NO_MESH = "MESH_NOT_FOUND"
    const val ERROR_NO_DEVICE = "DEVICE_NOT_FOUND"

    /**
     * Writes the scene (its id, local id and data points) into one node, or clears it from one
     * node or a list of them, in the mesh [meshId]. The mesh must be one the devices joined; no
     * device joins one in this build, so the callback always hears that the mesh is not there.
     */
    fun operateSceneUnderSigMesh(
        sceneId: Int,
        localId: String,
        action: OperateDevActionType,
        dps: String? = null,
        nodeId: String? = null,
        nodeIdList: List<String>? = null,
        meshId: String?,
        callback: IResultCallback<Unit>,
    ) {
        OperateSceneUnderSigMeshCallback(callback).onError(
            ERROR_NO_MESH,
            "no mesh ${meshId.orEmpty()} to ${action.name.lowercase()} scene $sceneId/$localId " +
                "on ${nodeId ?: nodeIdList?.joinToString().orEmpty()}",
        )
    }

    /**
     * Passes a local scene's button action through to the device [devId] on the local network;
     * the device must be reachable there, and none is in this build.
     */
    fun passThroughByLocal(
        localId: String,
        sceneId: Int,
        btnId: String,
        devId: String,
        action: Int,
        callback: IResultCallback<Unit>,
    ) {
        PassThroughByLocalCallback(callback).onError(ERROR_NO_DEVICE, "device $devId is not reachable")
    }

    /** The device [deviceId] of the current home, as the scene business util finds it. */
    fun getDevice(deviceId: String?): DeviceBean? =
        deviceId?.let { com.calverex.smart.scene.business.util.DeviceUtil.getDevice(it) }

    /** The group [groupId] of the current home, as the scene business util finds it. */
    fun getGroupDevice(groupId: Long): GroupBean? = com.calverex.smart.scene.business.util.DeviceUtil.getGroupDevice(groupId)
}
