package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val loadConditionItemUseCase: LoadConditionItemUseCase,
    val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    val loadSecuritySwitchFlowUsecase: LoadSecuritySwitchFlowUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    private val loadStatusAfterExistConditionUseCase: LoadStatusAfterExistConditionUseCase,
    private val loadMaxPreconditionConfigUseCase: LoadMaxPreconditionConfigUseCase,
    val loadSceneChangeUseCase: LoadSceneChangeUseCase,
    private val checkDpCodeUseCase: CheckDpCodeUseCase,
    private val loadSupportAction: LoadSupportAction
) : ViewModel() {

    /**
     * Inside the class this is the MutableStateFlow; outside, only the read-only view is exposed.
     */
    val sceneDetail: StateFlow<NormalScene>
        field = MutableStateFlow<NormalScene>(NormalScene())

    val statusConditions: StateFlow<List<SceneCondition>>
        field = MutableStateFlow<List<SceneCondition>>(listOf())

    val preConditions: StateFlow<List<PreCondition>>
        field = MutableStateFlow<List<PreCondition>>(listOf())

    val conditionItemList: StateFlow<List<SceneItem>>
        field = MutableStateFlow<List<SceneItem>>(listOf())

    val actionItemList: StateFlow<List<SceneItem>>
        field = MutableStateFlow<List<SceneItem>>(listOf())

    val manualItems: StateFlow<List<ManualSceneBean>>
        field = MutableStateFlow<List<ManualSceneBean>>(listOf())

    /**
     * 作用范围表述
     */
    val effectScope: StateFlow<String>
        field = MutableStateFlow<String>("")

    /**
     * 扩展信息
     */
    val extInfo: StateFlow<SceneExtInfo?>
        field = MutableStateFlow<SceneExtInfo?>(null)

    /**
     * Conflated: an unread value is replaced by the newest, and receiveAsFlow hands each value to
     * only one collector.
     */
    private val _sceneChange = Channel<Boolean>(Channel.CONFLATED)
    val sceneChange = _sceneChange.receiveAsFlow()


    /**
     * This is the same instance as sceneDetail, typed as mutable through its backing field, so
     * writes here reach sceneDetail collectors.
     */
    val _sceneDetail: MutableStateFlow<NormalScene>
        get() = sceneDetail


    // True when at least one action's executor is not among the supported ones
    suspend fun isShowUpdateTip(sceneActions: List<SceneAction>?): Boolean {
        // Null or empty returns false without loading the supported actions.
        if (sceneActions.isNullOrEmpty()) {
            return false
        }
        val allActionListResult = loadSupportAction(Unit)
        val allActionList = allActionListResult.getData()
        sceneActions.forEach {
            if (!allActionList!!.contains(it.actionExecutor)) {
                return true
            }
        }
        return false
    }

    /**
     * Check this before reading lastValidSceneResult, because reading it while unset throws.
     */
    fun isValidSceneResultInitialized() = this::lastValidSceneResult.isInitialized
    lateinit var lastValidSceneResult: ValidateSceneResultBean

    //region // *****extention load*****
    fun loadActionItemList() {
        viewModelScope.launch {
            val isManualSceneType = _sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
            val constructionItems =
                generateConstructActionList(isManualSceneType, _sceneDetail.value).toMutableList()
            val loadExtItemFlow = loadExtendActionItemUseCase(Unit)
            val loadSecuritySwitchFlow = loadSecuritySwitchFlowUsecase(Unit)

            // combine emits only once both flows have emitted. The construction items are built
            // once from the scene at launch time, so later scene changes need another call.
            loadExtItemFlow.combine(
                loadSecuritySwitchFlow, actionItemTransform(
                    constructionItems, isManualSceneType
                )
            ).collect(actionItemCollector)
        }
    }

    fun loadConditionItemList(isSupportGeofence: Boolean) {
        viewModelScope.launch {
            loadConditionItemUseCase(Unit)
                .combine(
                    loadExtendConditionItemUseCase(Unit), conditionItemTransform(isSupportGeofence)
                ).collect(conditionItemCollector)
        }
    }

    /**
     * effectScope 需要联合 statusConditions、preConditions和sceneDetail的变化一起进行生成
     */
    fun loadEffectScope() = viewModelScope.launch {
        // StateFlows always hold a value, so this emits at once with the initial empty lists and
        // default scene, then again whenever any of the three changes.
        statusConditions.combine(preConditions, effectScopeTransform()).combine(
            sceneDetail,
            effectScopeTransform2()
        ).collect(effectScopeCollector())
    }

    fun loadExtInfo() = viewModelScope.launch {
        // A StateFlow never completes, so this runs until the returned Job or viewModelScope is
        // cancelled.
        sceneDetail.collect(extInfoCollector())
    }

    open fun loadManualList() {
        viewModelScope.launch {
            loadNormalManualListUseCase(RelationUtil.getRelationId()).collect(
                manualListCollector()
            )
        }
    }

    fun loadSceneChange() {
        viewModelScope.launch {
            // A null result counts as no change.
            val result = loadSceneChangeUseCase(Unit).getData() ?: false

            // On a conflated channel trySend never waits, and it overwrites an earlier result that
            // has not been read.
            _sceneChange.trySend(result)
        }
    }

}
