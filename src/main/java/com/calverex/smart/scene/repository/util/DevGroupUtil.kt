package com.calverex.smart.scene.repository.util

import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The group of devices a scene without a gateway is written into: built for one gateway-less
 * scene (its switch button and local id), it holds the devices added to it and the mesh they
 * share.
 */
object DevGroupUtil {
    private var param: WithoutGatewayParamBean? = null
    private val members = linkedSetOf<String>()

    /** Starts a new group for the given scene; devices added to an earlier one are forgotten. */
    @Synchronized
    fun initGroupBuilder(param: WithoutGatewayParamBean) {
        this.param = param
        members.clear()
    }

    /** The mesh of the group's devices: none joins one here, so there is none. */
    fun getGroupBeanMeshId(): String? = null

    /**
     * The devices that may still join the group: none, as no device paired through the SDK can
     * hold a gateway-less scene here.
     */
    fun getDevOptionalListUnderGroup(): List<DeviceBean> = emptyList()

    /**
     * Adds the devices to the group and answers each as (device id, result): "" when it joined,
     * otherwise why not. Without a group built first, nothing joins and the call fails.
     */
    @Synchronized
    fun addDevInGroup(devIds: List<String>, callback: IResultCallback<List<Pair<String, String>>>) {
        if (param == null) {
            callback.onError(ERROR_NO_GROUP, "no group was built for a scene")
            return
        }
        val optional = getDevOptionalListUnderGroup().associateBy { it.devId }
        val results = devIds.map { id ->
            if (optional[id] == null) {
                id to ERROR_NOT_OPTIONAL
            } else {
                members.add(id)
                id to ""
            }
        }
        callback.onSuccess(results)
    }

    const val ERROR_NO_GROUP = "GROUP_NOT_BUILT"
    const val ERROR_NOT_OPTIONAL = "DEVICE_NOT_OPTIONAL"
}
