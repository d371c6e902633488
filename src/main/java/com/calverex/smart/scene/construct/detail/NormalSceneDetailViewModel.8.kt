package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchFlowUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val updateEditSceneUseCase: UpdateEditSceneUseCase,
    val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    val nameUpdateEventUserCase: NameUpdateEventUserCase,
    val saveEditSceneUseCase: SaveEditSceneUseCase,
    val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    val updateEditConditionUseCase: UpdateEditConditionUseCase,
    val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    val updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    val switchAutomationUseCase: SwitchAutomationUseCase,
    val removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    val removeConditionUseCase: RemoveConditionUseCase,
    val removeActionUseCase: RemoveActionUseCase,
    val sortActionsUseCase: SortActionsUseCase,
    val loadSceneChangeUseCase: LoadSceneChangeUseCase,
    val loadIconStyleUseCase: LoadIconStyleUseCase,
    val validateSceneUseCase: ValidateSceneUseCase,
    val loadSupportAction: LoadSupportAction,
    val refreshSecuritySwitchUsecase: RefreshSecuritySwitchUseCase,
    val loadSecuritySwitchUsecase: LoadSecuritySwitchUseCase,
    val loadSecuritySwitchFlowUsecase: LoadSecuritySwitchFlowUseCase,
    val refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    val loadSupportCondition: LoadSupportCondition,
    val loadSupportConditionType: LoadSupportConditionType,
    val resetEditingPreConditionUseCase: ResetEditPreConditionsUseCase,
    val loadNormalManualListUseCase: LoadNormalManualListUseCase
) : ViewModel() {

    var localParam: LocalSceneParamBean? = null
        // Only this class can assign localParam. initEditNormalScene sets it, and
        // initCreateNormalScene reads it.
        private set

    // CONFLATED keeps only the newest unread result, so a burst of updates reaches the collector
    // as just the latest one. Through receiveAsFlow, each value goes to a single collector, not to
    // all of them.
    val _sceneDetailResult = Channel<Result<NormalScene>>(Channel.CONFLATED)
    val sceneDetailResult: Flow<Result<NormalScene>> = _sceneDetailResult.receiveAsFlow() // 场景详情更新状态

    // Starts with an empty NormalScene instead of null, so readers see a scene object before
    // loading finishes.
    val _sceneDetail = MutableStateFlow<NormalScene?>(NormalScene())
    val sceneDetail: StateFlow<NormalScene?> = _sceneDetail.asStateFlow()

    val _manualList = MutableStateFlow<List<NormalScene>?>(emptyList())
    val manualList: StateFlow<List<NormalScene>?> = _manualList.asStateFlow()

    val _isShowInHome = MutableStateFlow(false)
    val isShowInHome: StateFlow<Boolean> = _isShowInHome.asStateFlow()

    val sceneDetailWithRoomTag: StateFlow<Pair<NormalScene, List<RoomTag>>>

    // 状态条件列表数据
    val _statusConditions = MutableStateFlow<List<SceneCondition>>(listOf())
    val statusConditions: StateFlow<List<SceneCondition>> = _statusConditions.asStateFlow()

    val _preConditions = MutableStateFlow<List<PreCondition>>(listOf())
    val preConditions: StateFlow<List<PreCondition>> = _preConditions.asStateFlow()

    // Null means no save has finished yet. It stays at the last result until replaced.
    val _saveResult = MutableStateFlow<Result<NormalScene>?>(null)
    val saveResult: StateFlow<Result<NormalScene>?> = _saveResult.asStateFlow()

    // 另存结果
    val _saveAsResult = MutableStateFlow<Result<NormalScene>?>(null)
    val saveAsResult: StateFlow<Result<NormalScene>?> = _saveAsResult.asStateFlow()

    // Zigbee场景校验弹窗
    private val _showZigbeeValidateDialog = Channel<Triple<Boolean, Int, String>>(Channel.CONFLATED)
    val showZigbeeValidateDialog: Flow<Triple<Boolean, Int, String>> = _showZigbeeValidateDialog.receiveAsFlow()

    fun hideValidatingDialog() {
        // While the dialog is hidden, -1 and the empty string fill the unused slots.
        _showZigbeeValidateDialog.trySend(Triple(false, -1, ""))
    }

    val _showValidateResultDialog = Channel<Pair<Boolean, String>>(Channel.CONFLATED) // isValid, msg
    val showValidateResultDialog: Flow<Pair<Boolean, String>> = _showValidateResultDialog.receiveAsFlow()

    // 是否场景数据有更改
    val sceneChange: Flow<Boolean>

    val statusConditionItemList: StateFlow<List<ConditionItem>>

    val nameEditing: StateFlow<Boolean>

    val sceneAutoSave: Flow<Boolean>

    // 是否导航到完成页面
    val navigationToFinish: Flow<Boolean>

    open fun initCreateNormalScene(normalScene: NormalScene) {
        val localParamLet = localParam
        if (localParamLet != null) {
            L.d("EditScene", "initCreateNormalScene with localParam")
            // Stores the panel type as its enum ordinal, matching how initEditNormalScene compares
            // panelType against PanelType ordinals.
            normalScene.panelType = localParamLet.panelType.ordinal
            // Replaces any existing conditions with a single condition of entityType 99.
            normalScene.conditions = listOf(SceneCondition().apply {
                entityType = 99
            })
        }
        // Runs after the localParam edits, so the initial type is read from the already modified
        // scene.
        setInitialSceneType(normalScene.sceneType().type)
    }

    open fun initEditNormalScene(normalScene: NormalScene) {
        if (normalScene.isBoundForPanel) {
            if (normalScene.panelType == PanelType.NOT_ALL_DEVICES.ordinal) {
                // 对于已保存的部分设备校验，需要从actions中提取entityId
                val entityId =  findZigbeeLocalSceneActionInList(normalScene).firstOrNull()?.entityId ?: ""
                // Only NOT_ALL_DEVICES panels set localParam here. For other bound panels, and for
                // unbound scenes, any earlier value is left unchanged.
                localParam = LocalSceneParamBean(entityId, PanelType.NOT_ALL_DEVICES)
            }
        }
        setInitialSceneType(normalScene.sceneType().type)
    }

    val scenesValidScopeUrl: StateFlow<String>

    val statusConditionsWithRoomTag: StateFlow<List<DiffSceneCondition>>

    val navigationOnConditionClick: Flow<ConditionItemNavigation>

    val navigationOnActionClick: Flow<ActionItemNavigation>

    fun isNested(): Boolean {
        // A scene with no id has not been saved yet, so no other scene can reference it.
        if (sceneDetail.value?.id == null) return false
        if (initialSceneType == SceneType.SCENE_TYPE_AUTOMATION.type) return false // 场景详情是自动化,则不会被其他场景引用
        // A scene counts as nested when any manual scene in manualList has an action whose
        // entityId equals this scene's id. A null or empty manualList means not nested.
        manualList.value?.forEach { normalScene ->
            normalScene.actions?.forEach {
                if (it.entityId == sceneDetail.value?.id) {
                    return true
                }
            }
        }
        return false
    }

}
