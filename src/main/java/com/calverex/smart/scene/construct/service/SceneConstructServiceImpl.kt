/*
 * Implements the scene construction service in two styles. Launch methods send screen navigation
 * to a plug router that is created lazily on first use. Edit methods get use cases and
 * repositories from a Hilt entry point built on the application context, then start them on the
 * application coroutine scope without waiting for them. The construct guide launch runs only
 * inside a permission check callback, and the first such launch in the process may evict cached
 * scene images, which the shared companion flag controls. Reads return synchronously, and
 * clearActionInDevWithoutGateway blocks its caller while it first loads a scene and then validates
 * it.
 */
package com.calverex.smart.scene.construct.service

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher

import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.util.FrescoUtils
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.aircaft.DefaultPlugSceneConstructRouterServiceImpl
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayParam
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase
import com.calverex.smart.scene.core.domain.edit.AppendEditConditionListUseCase
import com.calverex.smart.scene.core.domain.edit.AppendEditStatusConditionListUseCase
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.edit.plug.api.construct.AbsPlugSceneConstructRouterService
import com.calverex.smart.scene.edit.plug.api.construct.IPlugSceneConstructRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.ConstructGuideRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.EffectivePeriodRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.IconStyleRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.SceneDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.MicroServiceHelper
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.scene.repository.api.DeviceRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import com.calverex.smart.thingmodule_annotation.ThingService

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import java.io.Serializable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@ThingService("com.calverex.smart.scene.business.service.SceneConstructService")
class SceneConstructServiceImpl : SceneConstructService() {
    /**
     * Built on the first navigation call, then reused by every launch method of this instance.
     */
    private val mPlugSceneConstructRouter: IPlugSceneConstructRouter by lazy {
        MicroServiceHelper.create(AbsPlugSceneConstructRouterService::class.java)
            .setDefaultServiceImpl(DefaultPlugSceneConstructRouterServiceImpl::class.java)
            .getService(IPlugSceneConstructRouter::class.java)
    }

    /**
     * 启动新建场景引导界面
     */
    @Deprecated(
        "Obsolete api", replaceWith = ReplaceWith("launchConstructGuideActivity(context, bundle)")
    )
    /**
     * Forwards with a null bundle, so the guide router gets no extra bundle.
     */
    override fun launchConstructGuideActivity(context: Context) {
        launchConstructGuideActivity(context, null)
    }

    /**
     * Everything below runs inside the callback of adminWithRestrictionCheck, so nothing launches
     * unless that check calls back.
     */
    override fun launchConstructGuideActivity(context: Context, bundle: Bundle?) {
        // 统一根据入口先判断权限
        RelationUtil.adminWithRestrictionCheck(context) {
            // The flag is cleared before the version check, so the eviction check runs at most
            // once per process, on the first guide launch that gets past the permission check.
            if (isColdLaunch) {
                isColdLaunch = false
                if (FrescoUtils.checkVersionChange()) FrescoUtils.evictSceneUriImage()
            }
            // The caller's bundle, which may be null, is wrapped as extBundle of the guide router.
            mPlugSceneConstructRouter.launchConstructGuideActivity(
                context, ConstructGuideRouter(extBundle = bundle)
            )
        }
    }

    /**
     * 启动生效时间段界面
     */
    override fun launchEffectivePeriodActivity(
        context: Context,
        preConditionString: String?,
        isFromRn: Boolean,
        resultLauncher: ActivityResultLauncher<Intent>?
    ) {
        // A null resultLauncher is passed through unchanged, along with the precondition string
        // and the RN flag.
        mPlugSceneConstructRouter.launchEffectivePeriodActivity(
            context, resultLauncher, EffectivePeriodRouter(preConditionString, isFromRn)
        )
    }

    /**
     * 启动图标样式界面
     */
    override fun launchIconStyleActivity(
        context: Context, color: String?, icon: String?, isFromRn: Boolean
    ) {
        mPlugSceneConstructRouter.launchIconStyleActivity(
            context, IconStyleRouter(color, icon, isFromRn)
        )
    }

    /**
     * 跳转场景详情
     */
    override fun launchBizSceneDetailActivity(
        context: Context, source: String?, sceneId: String?, bizType: String?, bizAction: String?
    ) {
        // The arguments are positional: sceneId, source, a null param, a null requestCode, then
        // bizType and bizAction. The five-argument launchSceneDetailActivity fills the same router
        // the other way round, with the biz fields left null.
        mPlugSceneConstructRouter.launchSceneDetailActivity(
            context, SceneDetailRouter(sceneId, source, null, null, bizType, bizAction)
        )
    }

    /**
     * Kept for old callers, and forwards with a null requestCode.
     */
    @Deprecated(
        "Obsolete api", replaceWith = ReplaceWith("launchSceneDetailActivity(context, sceneId, source, param, requestCode)")
    )
    override fun launchSceneDetailActivity(
        context: Context, sceneId: String?, source: String?, param: Serializable?
    ) {
        launchSceneDetailActivity(context, sceneId, source, param, null)
    }

    @Deprecated(
        "Obsolete api", replaceWith = ReplaceWith("launchBizSceneDetailActivity(context, source, sceneId, bizType, bizAction)")
    )
    /**
     * This deprecated overload takes sceneId first, while the five-argument version takes source
     * first. It forwards a null source and keeps the other values in their own slots.
     */
    override fun launchBizSceneDetailActivity(
        context: Context, sceneId: String?, bizType: String?, bizAction: String?
    ) {
        launchBizSceneDetailActivity(context, null, sceneId, bizType, bizAction)
    }

    override fun launchSceneDetailActivity(
        context: Context, sceneId: String?, source: String?, param: Serializable?, requestCode: Int?
    ) {
        mPlugSceneConstructRouter.launchSceneDetailActivity(
            context, SceneDetailRouter(sceneId, source, param, requestCode, null, null)
        )
    }

    /**
     * Hilt exposes these singleton bindings through this entry point. Each edit and read method
     * below fetches the entry point on every call through EntryPointAccessors.fromApplication with
     * the given context.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint {
        val appendEditConditionsUseCase: AppendEditConditionListUseCase
        val appendEditStatusConditionsUseCase: AppendEditStatusConditionListUseCase
        /**
         * The qualifier on the getter selects the application-wide scope, so work launched on it
         * is not tied to the caller's screen.
         */
        @get:ApplicationScope
        val applicationScope: CoroutineScope

        val updateEditSceneUseCase: UpdateEditSceneUseCase
        val updateEditActionUseCase: UpdateEditActionUseCase
        val updateEditConditionUseCase: UpdateEditConditionUseCase
        val updateEditStatusConditionUseCase: UpdateEditStatusConditionUseCase
        val updateEditPreConditionsUseCase: UpdateEditPreConditionsUseCase
        val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase

        val deviceRepository: DeviceRepository
        val editSceneRepository: EditSceneRepository
        val loadSceneDetailUseCase: LoadSceneDetailUseCase
        val validateSceneWithoutGatewayUseCase: ValidateSceneWithoutGatewayUseCase
    }

    /**
     * 同时添加多个条件
     */
    override fun appendEditSceneConditions(
        context: Context, conditions: List<SceneCondition>, index: Int?
    ) {
        // The method returns without waiting for the use case, so the caller cannot see its result
        // or any failure.
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        with(hiltEntryPoint) {
            applicationScope.launch {
                // The list and the index are sent as one Pair, and a null index is passed through
                // as it is.
                appendEditConditionsUseCase(conditions to index)
            }
        }
    }

    /**
     * 同时添加多个状态条件
     */
    override fun appendEditSceneStatusConditions(
        context: Context, conditions: List<SceneCondition>, index: Int?
    ) {
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        with(hiltEntryPoint) {
            applicationScope.launch {
                // Same pattern as appending conditions, but it goes to the status condition use
                // case.
                appendEditStatusConditionsUseCase(conditions to index)
            }
        }
    }

    /**
     * 更新条件
     */
    override fun updateEditSceneCondition(context: Context, condition: SceneCondition, index: Int?) {
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        with(hiltEntryPoint) {
            applicationScope.launch {
                // A single condition is paired with its index, which may be null.
                updateEditConditionUseCase(condition to index)
            }
        }
    }

    /**
     * 更新状态条件
     */
    override fun updateEditSceneStatusCondition(
        context: Context, condition: SceneCondition, index: Int?
    ) {
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        with(hiltEntryPoint) {
            applicationScope.launch {
                updateEditStatusConditionUseCase(condition to index)
            }
        }
    }

    override fun updateEditScene(context: Context, normalScene: NormalScene, index: Int?) {
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        with(hiltEntryPoint) {
            applicationScope.launch {
                // Only the scene object reaches this use case.
                updateEditSceneUseCase(normalScene)
            }
        }
    }

    override fun updateEditSceneAction(context: Context, action: SceneAction, index: Int?) {
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        with(hiltEntryPoint) {
            applicationScope.launch {
                // The single action is wrapped in a one-element list so that the same use case as
                // the list version handles it. For example, action A with index 2 becomes ([A],
                // 2).
                updateEditActionUseCase(listOf(action) to index)
            }
        }
    }

    override fun updateEditSceneActions(context: Context, actions: List<SceneAction>, index: Int?) {
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        with(hiltEntryPoint) {
            applicationScope.launch {
                updateEditActionUseCase(actions to index)
            }
        }
    }

    override fun updateEditSceneExtCondition(
        context: Context,
        bindRoomIds: List<Long>,
        showTop: Boolean?
    ) {
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        with(hiltEntryPoint) {
            applicationScope.launch {
                // Of the seven positional arguments, only showTop (fifth) and bindRoomIds (sixth)
                // are set. The other five are passed as null.
                updateSceneExtConditionUseCase(
                    ExtConditionParams(null, null, null, null, showTop, bindRoomIds, null)
                )
            }
        }
    }

    override fun updateEditScenePreCondition(
        context: Context,
        scenePreConditions: List<PreCondition>?
    ) {
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        with(hiltEntryPoint) {
            applicationScope.launch {
                // A null list is forwarded as it is, without being turned into an empty list.
                updateEditPreConditionsUseCase(scenePreConditions)
            }
        }
    }

    override fun getEditScene(context: Context): NormalScene? {
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        // Reads the repository's current value at call time without suspending, so the result can
        // be null.
        return hiltEntryPoint.editSceneRepository.editScene.value
    }

    override fun getInfraredExt(context: Context, deviceId: String): String {
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        // The outer map is keyed by device id, and each inner map holds string values.
        val infraredExtMap = hiltEntryPoint.deviceRepository.infraredExt
        // A null or empty map falls through to the final empty string.
        if (!infraredExtMap.isNullOrEmpty()) {
            // 取出该设备扩展信息中的 uiid
            infraredExtMap.getOrElse(deviceId) { return "" }.getOrElse("uiid") {
                return ""
            }.let { uiId ->
                return uiId
            }
        }
        return ""
    }

    /**
     * 在不使用网关设备的列表中
     * 是否清除当前设备的各种联动，
     * 结果是否需要清除联动
     */
    override fun clearActionInDevWithoutGateway(
        context: Context,
        param: WithoutGatewayParamBean,
    ): Boolean {
        // Hilt lookup as in the edit methods, but the use cases here are awaited instead of being
        // started and left to run.
        val hiltEntryPoint = EntryPointAccessors.fromApplication<RouterEntryPoint>(
            context, RouterEntryPoint::class.java
        )
        // Stays false unless validation succeeds with no device map, including when the scene
        // cannot be loaded.
        var clearResult = false
        // Blocks the calling thread until both use cases finish, so that the Boolean can be
        // returned synchronously.
        runBlocking {
            // A null sceneId becomes "". If getData yields null, the block ends early and false is
            // returned.
            val scene = hiltEntryPoint.loadSceneDetailUseCase(
                LoadSceneDetailParam(
                    RelationUtil.getRelationId(),
                    param.sceneId ?: ""
                )
            ).getData() ?: return@runBlocking
            // The loaded scene's actions are checked as deletions for the given local id and
            // button. A null localId becomes "", while btnId is passed through unchanged.
            val result = hiltEntryPoint.validateSceneWithoutGatewayUseCase(
                ValidateSceneWithoutGatewayParam(
                    deleteActions = scene.actions,
                    localId = param.localId ?: "",
                    btnId = param.btnId,
                    actionType = ValidateSceneActionEnum.ACTION_DELETE_SCENE
                )
            ).getData()
            // True only when validation returned data and its sucDevIdMap is null or empty. A map
            // with one entry, or a null result, leaves false.
            if (result != null && result.sucDevIdMap.isNullOrEmpty()) {
                clearResult = true
            }
        }
        return clearResult
    }

    companion object {
        /**
         * Shared by all instances in the process. It starts true and is cleared only in
         * launchConstructGuideActivity.
         */
        var isColdLaunch = true
    }

}
