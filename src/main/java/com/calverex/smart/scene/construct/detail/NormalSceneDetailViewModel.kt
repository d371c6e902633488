package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchFlowUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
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
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.speech.api.AbsSpeechProtocolService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val nameUpdateEventUserCase: NameUpdateEventUserCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    private val saveEditSceneUseCase: SaveEditSceneUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val loadConditionItemUseCase: LoadConditionItemUseCase,
    private val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    private val updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,
    private val removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    private val removeConditionUseCase: RemoveConditionUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    private val sortActionsUseCase: SortActionsUseCase,
    private val loadSceneChangeUseCase: LoadSceneChangeUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
    private val validateSceneUseCase: ValidateSceneUseCase,
    private val loadSupportAction: LoadSupportAction,
    private val getEditSceneUseCase: GetEditSceneUseCase,
    private val refreshSecuritySwitchUsecase: RefreshSecuritySwitchUseCase,
    private val loadSecuritySwitchUsecase: LoadSecuritySwitchUseCase,
    private val loadSecuritySwitchFlowUsecase: LoadSecuritySwitchFlowUseCase,
    private val refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    private val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    private val loadSupportCondition: LoadSupportCondition,
    private val loadSupportConditionType: LoadSupportConditionType,
    private val loadEditingPreConditionsUseCase: LoadEditPreConditionsUseCase,
    private val resetEditingPreConditionUseCase: ResetEditPreConditionsUseCase,
    private val initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate,
) : ViewModel() {

    companion object {
        private const val SCENE_DETAIL_TAG = "EditScene"
    }

    // Stays null until a caller assigns it.
    var cardId: Long? = null
    private var initialSceneType: Int? = null

    private var editSceneAutoInitJob: Job? = null

    private var saveAsScene: NormalScene? = null
    private var localParam: LocalSceneParamBean? = null
    private var isSaveAsZigbeeValidate: Boolean = false
    // Reading this before it is assigned throws UninitializedPropertyAccessException.
    lateinit var lastValidSceneResult: ValidateSceneResultBean

    private var editSceneJob: Job? = null

    // lateinit, so this must be assigned before the first read or the read throws.
    private lateinit var lastSpeechType: SpeechDisplayType

    private var absSpeechProtocolService: AbsSpeechProtocolService? = null

    // lateinit, so this must be assigned before the first read or the read throws.
    private lateinit var hook: ZigbeeLocalSceneValidatorHook

    // A default Channel is a rendezvous, so send suspends until a collector receives.
    // receiveAsFlow hands each event to only one collector, and it is not replayed to a later one.
    private val _sceneDetailResult = Channel<Result<NormalScene>>()
    val sceneDetailResult: Flow<Result<NormalScene>> = _sceneDetailResult.receiveAsFlow()

    private val _sceneDetail = MutableStateFlow<NormalScene?>(null)
    val sceneDetail = _sceneDetail.asStateFlow()

    private val _manualList = MutableStateFlow<List<NormalScene>>(emptyList())
    val manualList = _manualList.asStateFlow()

    private val _isShowInHome = MutableStateFlow(false)
    val isShowInHome = _isShowInHome.asStateFlow()

    // Current scene paired with the room tags it uses
    val sceneDetailWithRoomTag: StateFlow<Pair<NormalScene, List<RoomTag>>?> =
        combine(_sceneDetail.filterNotNull(), roomTagViewModelDelegate.roomTagList) { scene, roomTags ->
            scene to roomTags
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val _statusConditions = MutableStateFlow<List<SceneCondition>>(
        emptyList()
    )

    private val _actionItemList: MutableStateFlow<List<ActionItem>> = MutableStateFlow(emptyList())

    private val _conditionItemList = MutableStateFlow(emptyList<ConditionItem>())

    // Regular and status conditions are indexed separately, so both lists start at index 0.
    // Room-tag verification results are appended last, and a failed verification contributes an
    // empty list.
    val conditionsWithRoomTag =
        _conditionItemList.combine(_statusConditions) { conditions, status ->
            (conditions.mapIndexed { index, item ->
                item.toDiffSceneCondition(index)
            } + status.mapIndexed { index, condition ->
                condition.toDiffSceneCondition(index)
            }).plus(roomTagViewModelDelegate.verifyConditionsWithRoomTag().getOrNull() ?: emptyList())
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Each current action is diffed against the original action display at the same index. When
    // the current list is longer, getOrNull passes null for the extra entries: three original
    // actions and four current ones compare the fourth against null. Room-tag action checks are
    // appended after, and a failed check adds nothing.
    val actionsWithRoomTag = combine(sceneDetailWithRoomTag.filterNotNull().map {
        it.first.actions.map { action -> action.actionDisplayNew }
    }, _actionItemList) { originActions, currentActions ->
        _generateNameOnce.update { true }

        currentActions.mapIndexed { index, item ->
            currentActions[index].toDiffSceneAction(originActions.getOrNull(index))
        } + (roomTagViewModelDelegate.verifyActionsWithRoomTag().getOrNull() ?: emptyList())
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Combines the current action list with the room-tag-aware condition list, so it changes when
    // either one changes.
    val buttonClickable: StateFlow<Boolean> =
        combine(_actionItemList, conditionsWithRoomTag) { actions, conditions ->
            if ((actions.isNotEmpty() &&
                        (conditions.isNotEmpty()) &&
                        !roomTagViewModelDelegate.hasAddedRoomTagConditionOrAction())
            ) return@combine true

            // With at least one action the button is always clickable, because the negated
            // expression is then true whatever the conditions are. With no actions it is clickable
            // only if some condition is in a state other than Add or Remove. For example, no
            // actions and two conditions both marked Remove gives false. Eager sharing keeps a
            // current value even when nothing collects.
            !(actions.isEmpty() && (conditions.isEmpty() || conditions.all {
                it.state == DiffState.Add || it.state == DiffState.Remove
            }))
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // Read-only view, so only this class can change the status conditions.
    private val statusConditions = _statusConditions.asStateFlow()

    private val _preConditions = MutableStateFlow<List<PreCondition>>(emptyList())
    private val preConditions = _preConditions.asStateFlow()

    // Starts at an idle result so collectors get a value before any save has run.
    private val _saveResult: MutableStateFlow<Result<NormalScene>> =
        MutableStateFlow(buildWrappedIdleResult())

    /**
     * 保存场景的结果
     */
    private val saveResult = _saveResult.asStateFlow()

    private val _saveAsResult: MutableStateFlow<Result<NormalScene>> =
        MutableStateFlow(buildWrappedIdleResult())
    val saveAsResult = _saveAsResult.asStateFlow()

    // Carries the show flag plus an Int and a String for the dialog. Like the other channels, each
    // event is delivered once.
    private val _showZigbeeValidateDialog = Channel<Triple<Boolean, Int, String>>()

    /**
     * zigbee 设备下场景保存触发展示的flag 以及相关数据
     */
    val showZigbeeValidateDialog: Flow<Triple<Boolean, Int, String>> = _showZigbeeValidateDialog.receiveAsFlow()

    private val _showValidateResultDialog = Channel<Pair<Boolean, String>>()

    /**
     * 保存场景时，展示校验结果
     */
    val showValidateResultDialog: Flow<Pair<Boolean, String>> = _showValidateResultDialog.receiveAsFlow()

    private val _sceneChange = Channel<Boolean>()
    val sceneChange: Flow<Boolean> = _sceneChange.receiveAsFlow()

    private val _deleteResult = MutableStateFlow(buildWrappedIdleResult<Boolean>())

    /**
     * 删除场景的结果
     */
    val deleteResult = _deleteResult.asStateFlow()

    val actionItemList = _actionItemList.asStateFlow()

    private val conditionItemList = _conditionItemList.asStateFlow()

    // lateinit, so this must be assigned before the first read or the read throws.
    private lateinit var internalConditionList: List<Int>

    // lateinit, so this must be assigned before the first read or the read throws.
    private lateinit var internalActionList: List<String>

    private val _statusConditionItemList = MutableStateFlow(emptyList<ConditionItem>())
    private val statusConditionItemList = _statusConditionItemList.asStateFlow()

    private val _nameEditing = MutableStateFlow(false)

    /**
     * 当前名称是否在编辑中
     */
    val nameEditing = _nameEditing.asStateFlow()

    /**
     * 自动保存抛出的事件
     */
    private val _sceneAutoSave = Channel<Boolean>()

    val sceneAutoSave = _sceneAutoSave.receiveAsFlow()

    private val _navigationToFinish = Channel<Boolean>()

    val navigationToFinish = _navigationToFinish.receiveAsFlow()

    private val _generateNameOnce = MutableStateFlow(false)
    private val generateNameOnce = _generateNameOnce.asStateFlow()
    private var isNeedAutoSave = false

    // Starts as an empty string until a URL is assigned.
    private val _scenesValidScopeUrl: MutableStateFlow<String> = MutableStateFlow("")
    val scenesValidScopeUrl: StateFlow<String> = _scenesValidScopeUrl

    // Mutable inside the module so other classes there can write it directly, while outside
    // callers only see the read-only view. Null means no parameters have been set yet.
    internal val _extConditionParams = MutableStateFlow<ExtConditionParams?>(null)
    val extConditionParams = _extConditionParams.asStateFlow()

    private val extConditionParamsHasInit = AtomicBoolean(false)

    // Same visibility split as the ext condition parameters. Null until set.
    internal val _effectScopeParams = MutableStateFlow<EffectScopeParams?>(null)
    val effectScopeParams = _effectScopeParams.asStateFlow()

    // This re-emits whenever the status conditions or the delegate's diff change. The verification
    // call runs again on every emission. A failed diff or verification adds no items.
    val statusConditionsWithRoomTag = combine(
        _statusConditions,
        roomTagViewModelDelegate.diffStatusConditionsWithRoomTag
    ) { statusList, roomTag ->
        statusList.mapIndexed { index, condition ->
            condition.toDiffSceneCondition(index)
        }.plus(roomTag.getOrNull() ?: emptyList())
            .plus(roomTagViewModelDelegate.verifyStatusConditionsWithRoomTag().getOrNull() ?: emptyList())
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _navigationOnConditionClick = Channel<ConditionItemNavigation>()

    private val navigationOnConditionClick = _navigationOnConditionClick.receiveAsFlow()

    private val _navigationOnActionClick = Channel<ActionItemNavigation>()
    private val navigationOnActionClick = _navigationOnActionClick.receiveAsFlow()
}
