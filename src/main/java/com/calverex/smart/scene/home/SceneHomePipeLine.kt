/*
 * Starts the scene home background sync when the pipeline task runs. It first launches a normal
 * scene list refresh, then starts four collectors on a main-thread scope, one for each update flow
 * from ISceneService. Each collector turns matching events into use case calls taken from the Hilt
 * entry point. Three of the collectors drop events whose owner, relation or gid string differs
 * from the current relation id. Every use case call runs in its own child coroutine with a fresh
 * SupervisorJob, so a failing refresh is logged by the shared exception handler and does not end
 * its collector.
 */
package com.calverex.smart.scene.home

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneFromLocalUseCase
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListParams
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase
import com.calverex.smart.scene.home.homecard.FamilyScheduleMemoryRepo
import com.calverex.smart.scene.model.home.DelayJobChangeType
import com.calverex.smart.scene.model.home.SceneChangeTypeV1
import com.calverex.smart.scene.model.result.data

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.catch

class SceneHomePipeLine : AbsPipelineTask() {
    /**
     * Building the handler with the CoroutineExceptionHandler key puts it in the handler slot of
     * the context. Children launched with a fresh SupervisorJob as parent report their uncaught
     * failures here.
     */
    private val ceHandler = SceneHomePipeLineExceptionHandler(CoroutineExceptionHandler)
    /**
     * MainScope runs every collector and refresh on the main dispatcher under a supervisor job, so
     * one failed child does not cancel its siblings.
     */
    private val mainScope =  MainScope() + CoroutineName("SceneHomePipeLineOnCreate") + ceHandler
    /**
     * The entry point is resolved once, when the task is constructed, from the application
     * context. This needs the Hilt singleton component to already exist at that point.
     */
    private val epa = EntryPointAccessors.fromApplication(
        MicroContext.getApplication().applicationContext,
        SceneInitEntryPoint::class.java
    )
    /**
     * This is resolved eagerly, at the same time as the entry point.
     */
    private val sceneService = epa.sceneService

    /**
     * run only launches the collectors and returns at once. Events are handled later on the main
     * dispatcher, for as long as mainScope and each flow stay alive.
     */
    override fun run() {
        L.i(TAG, "hash: ${hashCodeHexStr()} running...")

        // normal data
        syncNormalData(mainScope)

        // recommend scene update
        mainScope.launch (CoroutineName("RecommendSceneUpdate")) {
            // catch only handles exceptions thrown upstream. After logging, the flow completes and
            // this collector stops for good, with no resubscription.
            sceneService.loadRecommendSceneUpdateFlow().catch {
                L.i(TAG, "RecommendSceneUpdateFlow cancelled: $it")
            }.collect { recommendSceneUpdateModel ->
                L.i(TAG, "recommend scene operate on collect.")
                // compareTo returning 0 here means the strings are equal. For example, relationId
                // 1024 matches ownerId "1024" but not "01024".
                if (relationId.toString().compareTo(recommendSceneUpdateModel.ownerId) == 0) {
                    // Events with an empty recommendId or a negative operateType are ignored.
                    if (recommendSceneUpdateModel.recommendId.isNotEmpty() && recommendSceneUpdateModel.operateType >= 0) {
                        // isActive reads the collector coroutine's job, so nothing new is launched
                        // once it has been cancelled.
                        if (isActive) {
                            L.i(TAG, "relationId: ${recommendSceneUpdateModel.ownerId} recommend list syncing...")
                            val refreshRecommendListUC = epa.unifiedRefreshRecommendAllUC
                            // The fresh SupervisorJob becomes the child's parent. A failure in the
                            // refresh therefore stays in this child and goes to the scope's
                            // exception handler.
                            launch(CoroutineName("RecommendSceneUpdate-RefreshRecommendList") + SupervisorJob()) {
                                val param = RefreshRecommendListParams(
                                    relationId,
                                    "TAB"
                                )

                                // relationId is read again here when the child runs, not when the
                                // event arrived.
                                refreshRecommendListUC.invoke(param)
                            }
                        }
                    }
                }
            }
        }

        // sceneUpdate
        mainScope.launch(CoroutineName("SceneUpdate")) {
            sceneService.loadSceneUpdateFlow().catch {
                L.i(TAG, "SceneUpdateFlow cancelled: $it")
            }.collect { updateModel ->
                L.i(TAG, "scene gateway migration on collect.")
                // Events are kept only when updateModel.relationId equals the current relation id
                // as a string.
                if (relationId.toString().compareTo(updateModel.relationId) == 0) {
                    if (updateModel.ruleId.isNotEmpty()) {
                        if (isActive) {
                            val simpleLoadSceneUC = epa.loadSimpleSceneUC
                            val loadSceneDetailUC = epa.loadSceneDetailUC
                            launch(CoroutineName("SceneUpdate-RefreshSceneDetail") + SupervisorJob()) {
                                // 先检查数据库有没有这个场景
                                val result = simpleLoadSceneUC.invoke(Pair(relationId, updateModel.ruleId))
                                // When the scene is not stored locally, the detail load is
                                // skipped. Only scenes that already exist in the database get
                                // refreshed.
                                if (result.data == null) {
                                    return@launch
                                }

                                L.i(TAG, "relationId: ${updateModel.relationId} gwId syncing...")

                                val param = LoadSceneDetailParam(relationId, updateModel.ruleId, true)
                                loadSceneDetailUC.invoke(param)
                            }
                        }
                    }
                }
            }
        }

        // sceneChange
        mainScope.launch(CoroutineName("SceneChange")) {
            // Unlike the other three collectors, this one applies no relation id filter.
            sceneService.loadSceneChangeFlow().catch {
                L.i(TAG, "SceneChangeFlow cancelled: $it")
            }.collect { change ->
                L.i(TAG, "scene change on collect. ${change.sceneChangeType.name}, id: ${change.sceneId}")
                // This when is a statement, so SceneChangeTypeV1 values not listed here are
                // ignored.
                when (change.sceneChangeType) {
                    SceneChangeTypeV1.SCENE_ADD,
                    SceneChangeTypeV1.SCENE_DELETE,
                    SceneChangeTypeV1.SCENE_UPDATE -> {
                        if (isActive) {
                            // Passing the collector's scope means the refresh is launched from
                            // there. It still gets its own SupervisorJob inside syncNormalData.
                            syncNormalData(this)
                        }
                    }
                    SceneChangeTypeV1.SCENE_DISABLE -> {
                        if (isActive) {
                            switchDbAutomation(this, change.sceneId, false)
                        }
                    }
                    SceneChangeTypeV1.SCENE_ENABLE -> {
                        if (isActive) {
                            switchDbAutomation(this, change.sceneId, true)
                        }
                    }
                }
            }
        }

        // execution delay job change
        mainScope.launch(CoroutineName("ExecutionDelayJobChange")) {
            sceneService.loadExecutionDelayJobChangeFlow().catch {
                L.i(TAG, "ExecutionDelayJobChangeFlow cancelled: $it")
            }.collect { change ->
                L.i(
                    TAG, "execution delay job change " +
                            "on collect. ${change.delayJobChangeType.name}, " +
                            "id: ${change.sceneId}, gid: ${change.gid}"
                )
                // Delay job events are matched against the relation id through gid. Any mismatch
                // ends handling of that event only, and collection goes on.
                if (relationId.toString().compareTo(change.gid) != 0)
                    return@collect

                // Only the add and delete cases are handled; every other DelayJobChangeType is
                // ignored.
                when (change.delayJobChangeType) {
                    DelayJobChangeType.EXECUTION_JOB_ADD,
                    DelayJobChangeType.EXECUTION_JOB_DELETE -> {
                        if (isActive) {
                            syncNormalData(this)
                            // This is called right after the list refresh is launched, not after
                            // that refresh has finished.
                            FamilyScheduleMemoryRepo.loadFamilyScheduleData(MicroContext.getApplication())
                        }
                    }
                }
            }
        }

        // reportPermissionAndLatlon
        MapUtil.reportPermissionAndLatlon(null, true)

        // The linked name refresh also ran inside syncNormalData at the start of run. The safe
        // call skips it when no container is set.
        SceneActionExtPlugUtil.lightLinkedNameGetterContainer?.refreshLinkedList()

        L.i(TAG, "run end...")
    }

    /**
     * The list refresh is launched into the caller's scope, while the linked name refresh runs
     * directly. The name refresh therefore does not wait for the list.
     */
    private fun syncNormalData(cs: CoroutineScope) {
        L.i(TAG, "syncNormalData ing...")
        // 前台正常场景刷新，动作联动名称刷新
        val normalRefresh = epa.refreshNormalListUC
        cs.launch (CoroutineName("SceneChange-RefreshNormalList") + SupervisorJob()) {
            normalRefresh.invoke(relationId)
        }

        SceneActionExtPlugUtil.lightLinkedNameGetterContainer?.refreshLinkedList()
    }

    /**
     * The relation id is read from RelationUtil on every access. Long-lived collectors therefore
     * compare each event against the relation current at that moment.
     */
    private val relationId: Long
        get() = RelationUtil.getRelationId()

    /**
     * Launches the use case that turns a stored automation on or off in its own supervised child,
     * so a failure does not stop the caller's collector.
     */
    private fun switchDbAutomation(
        cs: CoroutineScope,
        sceneId: String,
        enable: Boolean
    ) {
        L.i(TAG, "sceneId: $sceneId make enable: $enable ing...")
        val switch = epa.switchDbAutomationUC
        cs.launch(CoroutineName("SceneChange-switchAutomation") + SupervisorJob()) {
            val param = SwitchAutomationParams(sceneId, enable)
            switch.invoke(param)
        }
    }

    companion object {
        /**
         * The same string is used as the mainScope coroutine name and as the tag in the exception
         * handler's log.
         */
        const val TAG = "SceneHomePipeLineOnCreate"
    }

    /**
     * Gives this class, which Hilt does not inject, access to singleton-scoped use cases and the
     * scene service.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface SceneInitEntryPoint {
        val loadSceneDetailUC: LoadSceneDetailUseCase

        val switchDbAutomationUC: SwitchDbAutomationUseCase

        val refreshNormalListUC: RefreshNormalListUseCase

        val unifiedRefreshRecommendAllUC: RefreshUnifiedRecommendListUseCase

        val sceneService: ISceneService

        val loadSimpleSceneUC: LoadSimpleSceneFromLocalUseCase
    }
}
