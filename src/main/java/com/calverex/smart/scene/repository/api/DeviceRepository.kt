/*
 * Declares the device calls scene editing needs. They read the ids of devices usable as actions,
 * conditions, locks or face members per home, read a device's or group's function lists, and write
 * or clear a scene on a device or group node. Every member except infraredExt is a suspend
 * function, and every relationId parameter is nullable.
 */
package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList
import com.calverex.smart.scene.model.device.ActionDeviceGroupId
import com.calverex.smart.scene.model.device.FaceDeviceMember
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.scene.source.bean.FunctionsWithLightAdvancedAbilityBean
import com.calverex.smart.sdk.bean.DeviceBean

interface DeviceRepository {
    /**
     * A mutable, nullable two-level string map that any holder of the repository can replace.
     */
    var infraredExt: Map<String, Map<String, String>>?

    suspend fun addDevInGroup(devIds: List<String>): List<Pair<String, String>>

    /**
     * Returns a nullable String. The group form takes a list of node ids and returns a nullable
     * list.
     */
    suspend fun clearSceneInDev(sceneId: Int, localId: String, dps: String, nodeId: String): String?

    suspend fun clearSceneInGroup(sceneId: Int, localId: String, nodeIdList: List<String>): List<String>?

    suspend fun getActionDeviceDpAll(deviceId: String): List<ActionDeviceDataPointList>

    /**
     * libTypes is passed as one string. The group counterpart takes a group id in place of a
     * device id.
     */
    suspend fun getActionDeviceDpAllWithLightAdvanceAbility(deviceId: String, libTypes: String): FunctionsWithLightAdvancedAbilityBean

    suspend fun getActionDeviceIdAll(relationId: Long?): ActionDeviceGroupId?

    suspend fun getActionGroupDeviceDpAll(groupDeviceId: String): List<ActionDeviceDataPointList>

    suspend fun getActionGroupDeviceDpAllWithLightAdvanceAbility(groupId: String, libTypes: String): FunctionsWithLightAdvancedAbilityBean

    suspend fun getConditionDeviceDpAll(deviceId: String): List<ConditionItemDetail>

    suspend fun getConditionDeviceIdAll(relationId: Long?): List<String>

    suspend fun getDevOptionalListUnderGroup(): List<DeviceBean>

    suspend fun getFaceDeviceIdAll(relationId: Long?): List<String>

    /**
     * Only this lookup wraps its list in Result, so callers must handle a non-success case here.
     * The other id lookups return plain lists.
     */
    suspend fun getFaceMemberAll(relationId: Long?): Result<List<FaceDeviceMember>>

    suspend fun getLockDeviceIdAll(relationId: Long?): List<String>

    suspend fun getStandardInfo(meshIds: List<String>): List<StandardSceneInfo>

    suspend fun getStatusConditionDeviceDpAll(deviceId: String): List<ConditionItemDetail>

    suspend fun getStatusConditionDeviceIdAll(relationId: Long?): List<String>

    suspend fun initDevGroupBuilder(param: WithoutGatewayParamBean)

    /**
     * Returns a Boolean, with sceneId and action as ints and the ids as strings.
     */
    suspend fun passThroughByLocal(localId: String, sceneId: Int, btnId: String, devId: String, action: Int): Boolean

    /**
     * Takes the same arguments as clearSceneInDev and likewise returns a nullable String.
     */
    suspend fun writeSceneInDev(sceneId: Int, localId: String, dps: String, nodeId: String): String?
}
