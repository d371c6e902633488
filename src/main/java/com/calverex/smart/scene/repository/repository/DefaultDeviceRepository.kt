/*
 * Adapts the callback-based scene device service and the mesh and group helpers (DevGroupUtil,
 * DeviceUtil) into suspend functions for the scene pages. Most methods wrap one IResultCallback in
 * suspendCoroutine or suspendCancellableCoroutine. On success they resume with the value, turning
 * a null list into an empty one. Failures are handled in one of three ways: thrown as an
 * exception, handed to LoginUtils.resumeWithFailure, or returned as a value (an error code, false,
 * or null). The two "WithLightAdvanceAbility" methods run a function-point request and a light
 * advanced ability request in parallel and merge them through fuseFunctions. The only shared state
 * is infraredExt, which is written as a side effect of getActionDeviceIdAll.
 */
package com.calverex.smart.scene.repository.repository

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.condition.ConditionItemDetail
import com.calverex.smart.scene.model.device.ActionDeviceDataPointList
import com.calverex.smart.scene.model.device.ActionDeviceGroupId
import com.calverex.smart.scene.model.device.FaceDeviceMember
import com.calverex.smart.scene.model.device.StandardSceneInfo
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.util.DevGroupUtil
import com.calverex.smart.scene.repository.util.RelationUtil
import com.calverex.smart.scene.source.DeviceDataSource
import com.calverex.smart.scene.source.bean.FunctionsWithLightAdvancedAbilityBean
import com.calverex.smart.scene.source.bean.LightAdvancedAbilityFunctionBean
import com.calverex.smart.sdk.bean.DeviceBean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.supervisorScope

/**
 * 默认设备页面数据管理者实现类
 */
@Singleton
class DefaultDeviceRepository @Inject constructor(
    private val sceneService: ISceneService,
    private val deviceDataSource: DeviceDataSource
) : DeviceRepository {

    companion object {
        private const val TAG = "DefaultDeviceRepository"
    }

    /**
     * Holds the exts of the last successful getActionDeviceIdAll result and stays null until that
     * call succeeds. A success whose result is null resets it to null, so readers must tolerate
     * null at any time.
     */
    override var infraredExt: Map<String, Map<String, String>>? = null

    /**
     * Builds the merged bean by copying functionList into a new mutable list and passing the light
     * ability list through unchanged, null included. An empty functionList yields an empty list,
     * not null, so the bean's function list is never null.
     */
    private fun fuseFunctions(
        functionList: List<ActionDeviceDataPointList>,
        lightAdvancedAbilityFunctionList: List<LightAdvancedAbilityFunctionBean>?
    ): FunctionsWithLightAdvancedAbilityBean {
        val fusedFunctionList: MutableList<ActionDeviceDataPointList> =
            ArrayList(functionList.size + 1)
        if (functionList.isNotEmpty()) {
            fusedFunctionList.addAll(functionList)
        }
        return FunctionsWithLightAdvancedAbilityBean(fusedFunctionList, lightAdvancedAbilityFunctionList)
    }

    /**
     * Errors resume with an Exception carrying errorMessage, which may be null. The suspended
     * caller receives it as a thrown exception. Successes pass the list of pairs through
     * untouched.
     */
    override suspend fun addDevInGroup(devIds: List<String>): List<Pair<String, String>> = suspendCancellableCoroutine { continuation ->
        DevGroupUtil.addDevInGroup(devIds, object : IResultCallback<List<Pair<String, String>>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                continuation.resumeWithException(Exception(errorMessage))
            }

            override fun onSuccess(result: List<Pair<String, String>>) {
                continuation.resume(result)
            }

        })
    }

    /**
     * Never throws from the callback and encodes the outcome in the return value instead. An empty
     * string means success, while an error yields errorCode. For example, a failure with code "5"
     * returns "5", and a failure without a code returns null. The mesh id is read from
     * DevGroupUtil at call time, so it reflects whatever group state is current then.
     */
    override suspend fun clearSceneInDev(
        sceneId: Int,
        localId: String,
        dps: String,
        nodeId: String
    ): String? = suspendCancellableCoroutine { continuation ->
        val action = DeviceUtil.OperateDevActionType.ACTION_CLEAR
        DeviceUtil.operateSceneUnderSigMesh(sceneId, localId, action, dps, nodeId, meshId = DevGroupUtil.getGroupBeanMeshId(), callback = object : IResultCallback<Unit> {
            override fun onSuccess(result: Unit) {
                continuation.resume("")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                continuation.resume(errorCode)
            }

        })
    }

    /**
     * The return value has three shapes. Success gives an empty list. An error whose message is a
     * JSON string array gives that array; for example, the message ["a","b"] yields a list of two.
     * An error with a null, empty or unparsable message gives null. Callers therefore tell success
     * from failure by empty versus non-null content, not by exceptions.
     */
    override suspend fun clearSceneInGroup(
        sceneId: Int,
        localId: String,
        nodeIdList: List<String>
    ): List<String>? = suspendCancellableCoroutine { continuation ->
        val action = DeviceUtil.OperateDevActionType.ACTION_CLEAR
        DeviceUtil.operateSceneUnderSigMesh(sceneId, localId, action, nodeIdList = nodeIdList, meshId = DevGroupUtil.getGroupBeanMeshId(), callback = object : IResultCallback<Unit> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                if (errorMessage != null && errorMessage.isNotEmpty()) {
                    try {
                        // fastjson may throw on a message that is not a JSON array, which is why
                        // the parse is wrapped and falls back to null.
                        continuation.resume(JSON.parseArray(errorMessage, String::class.java))
                    } catch (e: Exception) {
                        continuation.resume(null)
                    }
                } else {
                    continuation.resume(null)
                }
            }

            override fun onSuccess(result: Unit) {
                continuation.resume(emptyList())
            }

        })
    }

    /**
     * Queries by device id, passing null in the group slot, whereas getActionGroupDeviceDpAll does
     * the reverse. Errors become an exception whose text includes both the code and the message.
     * With a plain continuation, the callback must fire at most once, since a second resume throws
     * IllegalStateException.
     */
    override suspend fun getActionDeviceDpAll(deviceId: String): List<ActionDeviceDataPointList> = suspendCoroutine { continuation ->
        sceneService.deviceService().getActionFunctionAll(RelationUtil.getRelationId(), deviceId, null, object : IResultCallback<List<ActionDeviceDataPointList>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                continuation.resumeWithException(
                    Exception("getActionDeviceDpAll onError, errorCode: $errorCode, errorMsg: $errorMessage")
                )
            }

            override fun onSuccess(result: List<ActionDeviceDataPointList>?) {
                continuation.resume(result ?: emptyList())
            }

        })
    }

    /**
     * supervisorScope keeps a failure in one async child from cancelling its sibling or this
     * scope. That lets each await below be caught separately, so a partial result can still be
     * returned.
     */
    override suspend fun getActionDeviceDpAllWithLightAdvanceAbility(
        deviceId: String,
        libTypes: String
    ): FunctionsWithLightAdvancedAbilityBean = supervisorScope {
        val getDeviceDpAllDeferredData = async {
            getActionDeviceDpAll(deviceId)
        }
        val getLightAdvancedAbilityFunctionDeferredData = async {
            // The device variant passes 0 as the second argument, while the group variant passes
            // 1.
            deviceDataSource.getLightAdvancedAbilityFunction(deviceId,0,libTypes)
        }
        //等待获取设备功能点列表
        val getDeviceDpAllStateData = try {
            val data: List<ActionDeviceDataPointList> = getDeviceDpAllDeferredData.await()
            Pair(true, data)
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
            Pair(false, emptyList<ActionDeviceDataPointList>())
        } finally {
            L.i(TAG, "getActionDeviceDpAll onComplete.")
        }
        //等待获取灯光高级能力功能列表
        val getLightAdvancedAbilityFunctionStateData = try {
            val data: List<LightAdvancedAbilityFunctionBean>? = getLightAdvancedAbilityFunctionDeferredData.await()
            Pair(true, data)
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
            Pair(false, null)
        } finally {
            L.i(TAG, "getLightAdvancedAbilityFunction onComplete.")
        }
        // The method throws only when both requests failed. If the function-point request fails
        // but the light request returns list L, the result has an empty function list plus L. If
        // only the light request fails, the result has the function points plus a null light list.
        if (!getDeviceDpAllStateData.first && !getLightAdvancedAbilityFunctionStateData.first) {
            throw RuntimeException("getActionDeviceDpAllWithLightAdvanceAbility onFailure, because all of the request was failed.")
        } else {
            val functionList: List<ActionDeviceDataPointList> = getDeviceDpAllStateData.second
            val lightAdvancedAbilityFunctionList: List<LightAdvancedAbilityFunctionBean>? = getLightAdvancedAbilityFunctionStateData.second
            fuseFunctions(functionList, lightAdvancedAbilityFunctionList)
        }
    }

    /**
     * On success, exts is stored in infraredExt before resuming, so the caller can read the field
     * as soon as this returns. The relation id comes from RelationUtil, not from the relationId
     * parameter. Errors are handed to LoginUtils.resumeWithFailure together with the continuation.
     */
    override suspend fun getActionDeviceIdAll(relationId: Long?): ActionDeviceGroupId? = suspendCoroutine { continuation ->
        sceneService.deviceService().getActionDeviceIdAll(RelationUtil.getRelationId(), object : IResultCallback<ActionDeviceGroupId> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                LoginUtils.resumeWithFailure(errorMessage, continuation)
            }

            override fun onSuccess(result: ActionDeviceGroupId?) {
                infraredExt = result?.exts
                continuation.resume(result)
            }

        })
    }

    /**
     * This mirrors getActionDeviceDpAll with the ids swapped: the device slot is null and
     * groupDeviceId fills the group slot. A null success result becomes an empty list.
     */
    override suspend fun getActionGroupDeviceDpAll(groupDeviceId: String): List<ActionDeviceDataPointList> = suspendCoroutine { continuation ->
        sceneService.deviceService().getActionFunctionAll(RelationUtil.getRelationId(), null, groupDeviceId, object : IResultCallback<List<ActionDeviceDataPointList>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                continuation.resumeWithException(
                    Exception("getActionGroupDeviceDpAll onError, errorCode: $errorCode, errorMsg: $errorMessage")
                )

            }

            override fun onSuccess(result: List<ActionDeviceDataPointList>?) {
                continuation.resume(result ?: emptyList())
            }

        })
    }

    /**
     * Same concurrent fetch-and-merge as the device variant, keyed by group id. Each half is
     * caught separately, and the exception is thrown only if both requests fail.
     */
    override suspend fun getActionGroupDeviceDpAllWithLightAdvanceAbility(
        groupId: String,
        libTypes: String
    ): FunctionsWithLightAdvancedAbilityBean = supervisorScope {
        val getGroupDeviceDpAllDeferredData = async {
            getActionGroupDeviceDpAll(groupId)
        }
        val getLightAdvancedAbilityFunctionDeferredData = async {
            deviceDataSource.getLightAdvancedAbilityFunction(groupId,1,libTypes)
        }
        //等待获取群组设备功能点列表
        val getGroupDeviceDpAllStateData = try {
            val data: List<ActionDeviceDataPointList> = getGroupDeviceDpAllDeferredData.await()
            Pair(true, data)
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
            Pair(false, emptyList<ActionDeviceDataPointList>())
        } finally {
            L.i(TAG, "getActionGroupDeviceDpAll onComplete.")
        }
        //等待获取灯光高级能力功能列表
        val getLightAdvancedAbilityFunctionStateData = try {
            val data: List<LightAdvancedAbilityFunctionBean>? = getLightAdvancedAbilityFunctionDeferredData.await()
            Pair(true, data)
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
            Pair(false, null)
        } finally {
            L.i(TAG, "getLightAdvancedAbilityFunction onComplete.")
        }
        // When only one request fails, the merged bean is still built with that request's
        // fallback: an empty function list, or a null light list.
        if (!getGroupDeviceDpAllStateData.first && !getLightAdvancedAbilityFunctionStateData.first) {
            throw RuntimeException("getActionGroupDeviceDpAllWithLightAdvanceAbility onFailure, because all of the request was failed.")
        } else {
            val functionList: List<ActionDeviceDataPointList> = getGroupDeviceDpAllStateData.second
            val lightAdvancedAbilityFunctionList: List<LightAdvancedAbilityFunctionBean>? = getLightAdvancedAbilityFunctionStateData.second
            fuseFunctions(functionList, lightAdvancedAbilityFunctionList)
        }
    }

    /**
     * Calls the service's struct-based condition query. An error goes to
     * LoginUtils.resumeWithFailure, and a null success becomes an empty list.
     */
    override suspend fun getConditionDeviceDpAll(deviceId: String): List<ConditionItemDetail> = suspendCoroutine { continuation ->
        sceneService.deviceService().getConditionDeviceDpAllWithStruct(RelationUtil.getRelationId(), deviceId, object : IResultCallback<List<ConditionItemDetail>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                LoginUtils.resumeWithFailure(errorMessage, continuation)
            }

            override fun onSuccess(result: List<ConditionItemDetail>?) {
                continuation.resume(result?: emptyList())
            }

        })
    }

    /**
     * The relation id is taken from RelationUtil, not from the parameter. A null id list is
     * returned as empty.
     */
    override suspend fun getConditionDeviceIdAll(relationId: Long?): List<String> = suspendCoroutine { continuation ->
        sceneService.deviceService().getConditionDeviceIdAll(RelationUtil.getRelationId(), object : IResultCallback<List<String>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                LoginUtils.resumeWithFailure(errorMessage, continuation)
            }

            override fun onSuccess(result: List<String>?) {
                continuation.resume(result ?: emptyList())
            }

        })
    }

    /**
     * Delegates directly to DevGroupUtil with no callback bridging.
     */
    override suspend fun getDevOptionalListUnderGroup(): List<DeviceBean> {
        return DevGroupUtil.getDevOptionalListUnderGroup()
    }

    /**
     * A cancellable variant whose errors throw an Exception built from errorMessage. A null
     * success gives an empty list.
     */
    override suspend fun getFaceDeviceIdAll(relationId: Long?): List<String> = suspendCancellableCoroutine { continuation ->
        sceneService.deviceService().getFaceDeviceIdAll(RelationUtil.getRelationId(), object : IResultCallback<List<String>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                continuation.resumeWithException(Exception(errorMessage))
            }

            override fun onSuccess(result: List<String>?) {
                continuation.resume(result ?: emptyList())
            }
        }
        )
    }

    /**
     * Wraps the member list in Result.Success, mapping a null list to an empty one, so a
     * successful call always carries a list. Errors go to LoginUtils.resumeWithFailure with the
     * continuation.
     */
    override suspend fun getFaceMemberAll(relationId: Long?): Result<List<FaceDeviceMember>> = suspendCoroutine { continuation ->
        sceneService.deviceService().getFaceMemberAll(RelationUtil.getRelationId(), object : IResultCallback<List<FaceDeviceMember>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                LoginUtils.resumeWithFailure(errorMessage, continuation)
            }

            override fun onSuccess(result: List<FaceDeviceMember>?) {
                continuation.resume(Result.Success(result ?: emptyList()))
            }

        })
    }

    /**
     * Same shape as getFaceDeviceIdAll but queries lock devices. Errors throw, and a null success
     * becomes empty.
     */
    override suspend fun getLockDeviceIdAll(relationId: Long?): List<String> = suspendCancellableCoroutine { continuation ->
        sceneService.deviceService().getLockDeviceIdAll(RelationUtil.getRelationId(), object : IResultCallback<List<String>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                continuation.resumeWithException(Exception(errorMessage))
            }

            override fun onSuccess(result: List<String>?) {
                continuation.resume(result ?: emptyList())
            }
        }
        )
    }

    /**
     * This is the only service call here that is keyed by meshIds rather than a relation id. A
     * null result becomes an empty list.
     */
    override suspend fun getStandardInfo(meshIds: List<String>): List<StandardSceneInfo> = suspendCoroutine { continuation ->
        sceneService.deviceService().getStandardInfo(meshIds, object : IResultCallback<List<StandardSceneInfo>?> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                LoginUtils.resumeWithFailure(errorMessage, continuation)
            }

            override fun onSuccess(result: List<StandardSceneInfo>?) {
                continuation.resume(result ?: emptyList())
            }

        })
    }

    /**
     * Unlike the other relation-keyed calls, this one passes the relation id as a String.
     */
    override suspend fun getStatusConditionDeviceDpAll(deviceId: String): List<ConditionItemDetail> = suspendCoroutine { continuation ->
        sceneService.deviceService().getStatusConditionDeviceDpAll(RelationUtil.getRelationId().toString(), deviceId, object : IResultCallback<List<ConditionItemDetail>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                LoginUtils.resumeWithFailure(errorMessage, continuation)
            }

            override fun onSuccess(result: List<ConditionItemDetail>?) {
                continuation.resume(result ?: emptyList())
            }
        })
    }

    /**
     * Errors go to LoginUtils.resumeWithFailure. A null list from the service becomes an empty
     * list.
     */
    override suspend fun getStatusConditionDeviceIdAll(relationId: Long?): List<String> = suspendCoroutine { continuation ->
        sceneService.deviceService().getStatusConditionDeviceIdAll(RelationUtil.getRelationId(), object : IResultCallback<List<String>> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                LoginUtils.resumeWithFailure(errorMessage, continuation)
            }

            override fun onSuccess(result: List<String>?) {
                continuation.resume(result ?: emptyList())
            }
        })
    }

    /**
     * Forwards the parameter bean to DevGroupUtil.initGroupBuilder without waiting on any
     * callback.
     */
    override suspend fun initDevGroupBuilder(param: WithoutGatewayParamBean) {
        DevGroupUtil.initGroupBuilder(param)
    }

    /**
     * The outcome collapses to a Boolean: true on success and false on any error. The error code
     * and message are discarded, so callers cannot tell failures apart.
     */
    override suspend fun passThroughByLocal(
        localId: String,
        sceneId: Int,
        btnId: String,
        devId: String,
        action: Int
    ): Boolean = suspendCancellableCoroutine { continuation ->
        DeviceUtil.passThroughByLocal(localId, sceneId, btnId, devId, action, object : IResultCallback<Unit> {
            override fun onSuccess(result: Unit) {
                continuation.resume(true)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                continuation.resume(false)
            }

        })
    }

    /**
     * Same contract as clearSceneInDev, but with the write action. An empty string means success,
     * while an error yields errorCode, which may be null. The mesh id is read from DevGroupUtil at
     * call time.
     */
    override suspend fun writeSceneInDev(
        sceneId: Int,
        localId: String,
        dps: String,
        nodeId: String
    ): String? = suspendCancellableCoroutine { continuation ->
        val action = DeviceUtil.OperateDevActionType.ACTION_WRITE
        DeviceUtil.operateSceneUnderSigMesh(sceneId, localId, action, dps, nodeId, meshId = DevGroupUtil.getGroupBeanMeshId(), callback = object : IResultCallback<Unit> {
            override fun onSuccess(result: Unit) {
                continuation.resume("")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                continuation.resume(errorCode)
            }

        })
    }

}
