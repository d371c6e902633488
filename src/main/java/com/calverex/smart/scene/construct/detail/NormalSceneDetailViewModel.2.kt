package com.calverex.smart.scene.construct.detail

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.device.base.info.viewmodel.LogUtils2
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.whileViewSubscribed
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
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.speech.api.AbsSpeechProtocolService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val nameUpdateEventUserCase: NameUpdateEventUserCase,
    protected val loadConditionAllUseCase: LoadConditionAllUseCase,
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
    protected val refreshSecuritySwitchUsecase: RefreshSecuritySwitchUseCase,
    private val loadSecuritySwitchUsecase: LoadSecuritySwitchUseCase,
    private val loadSecuritySwitchFlowUsecase: LoadSecuritySwitchFlowUseCase,
    protected val refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    private val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    private val loadSupportCondition: LoadSupportCondition,
    private val loadSupportConditionType: LoadSupportConditionType,
    private val loadEditingPreConditionsUseCase: LoadEditPreConditionsUseCase,
    private val resetEditingPreConditionUseCase: ResetEditPreConditionsUseCase,
    private val initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate,
) : ViewModel() {

    // Null until a scene type is assigned. A null type is not the manual type, so buttonClickable
    // applies the automatic rule and needs both actions and conditions.
    private var initialSceneType: Int? = null

    // Holds the latest speech display type. It is seeded from the service cache and then kept
    // current by the listener below.
    private var lastSpeechType: SpeechDisplayType = SpeechDisplayType.SpeechDisplayTypeNone
    private val speechDisplayTypeListener: ISpeechDisplayTypeListener
    private var absSpeechProtocolService: AbsSpeechProtocolService? = null

    init {
        speechDisplayTypeListener = object : ISpeechDisplayTypeListener {
            override fun displayTypeDidChanged(type: SpeechDisplayType) {
                lastSpeechType = type
            }
        }
        // serviceOf may return null. The cached type and the listener are only used when a service
        // exists, and the cache is read before the listener is added so there is a starting value.
        with(serviceOf(AbsSpeechProtocolService::class)) {
            absSpeechProtocolService = this
            if (this != null) {
                lastSpeechType = currentSpeechDisplayTypeFromCache()
                addListener(speechDisplayTypeListener)
            }
        }
        // Loads room tags once at construction. Every combine below that reads roomTagsInRelation
        // waits on this.
        roomTagViewModelDelegate.refreshAllRoomTags(RelationUtil.relationId)
    }

    // Turns validator progress into UI state. The dialog gets an empty name when sceneName is
    // null, and it is hidden after validation whatever the result, including null.
    private val hook: ZigbeeLocalSceneValidatorHook = object : ZigbeeLocalSceneValidatorHook {
        override fun onValidating(validator: ZigbeeLocalSceneValidator) {
            LogUtils2.logConcat("validator@", validator.hashCodeHexStr(), " onValidating", "EditScene")
        }

        override fun preValidate(
            activity: AppCompatActivity?,
            actionType: ValidateSceneActionEnum,
            sceneName: String?,
        ) {
            showValidatingDialog(actionType, sceneName.orEmpty())
        }

        override fun postValidate(result: ValidateSceneResultBean?) {
            hideValidatingDialog()
        }
    }

    // Built on first access only, so nothing is created for screens that never validate.
    private val validator by lazy {
        ZigbeeLocalSceneValidator(hook)
    }

    // Three separate launches, so a slow or failing load does not hold up the others.
    // viewModelScope runs on Dispatchers.Main.immediate, so on the main thread these bodies start
    // before the properties declared below are initialized, and they must not touch those
    // properties.
    init {
        viewModelScope.launch {
            loadConditionAllUseCase.invoke(RelationUtil.relationId to ConfigUtil.isFahrenheit())
        }
        viewModelScope.launch {
            refreshSecuritySwitchUsecase.invoke(Unit)
        }
        viewModelScope.launch {
            refreshExtendActionsUseCase.invoke(Unit)
        }
    }

    // A conflated channel keeps only the newest undelivered result. receiveAsFlow hands each
    // element to a single collector and does not replay it to later collectors.
    private val _sceneDetailResult =
        Channel<Result<NormalScene>>(Channel.CONFLATED)
    private val sceneDetailResult: Flow<Result<NormalScene>> = _sceneDetailResult.receiveAsFlow()
    private val _sceneDetail = MutableStateFlow<NormalScene?>(null)
    private val sceneDetail: StateFlow<NormalScene?> = _sceneDetail
    private val _manualList = MutableStateFlow<List<NormalScene>?>(null)
    private val manualList: StateFlow<List<NormalScene>?> = _manualList
    private val absHomeCardService by lazy { serviceOf(AbsHomeCardService::class) }
    private val _isShowInHome: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isShowInHome: StateFlow<Boolean> = _isShowInHome

    // Upstream stays active only while the view collects. The value is Pair(null, null) until both
    // sources have emitted.
    private val sceneDetailWithRoomTag: StateFlow<Pair<NormalScene?, List<RoomTag>?>> =
        combine(
            sceneDetail,
            roomTagViewModelDelegate.roomTagsInRelation,
        ) { scene, roomTags ->
            scene to roomTags
        }.stateIn(
            viewModelScope,
            whileViewSubscribed,
            Pair(null, null)
        )
    // Null while no scene is loaded or the scene has no condition list. Each condition carries the
    // current room tags for display.
    val conditionsWithRoomTag: StateFlow<List<DiffSceneCondition>?> =
        combine(
            sceneDetail,
            roomTagViewModelDelegate.roomTagsInRelation,
        ) { scene, roomTags ->
            scene?.conditions?.map { DiffSceneCondition(it, roomTags) }
        }.stateIn(
            viewModelScope,
            whileViewSubscribed,
            null
        )
    // Also recomputed when the manual list changes, because each action is paired with the manuals
    // as well as the room tags.
    val actionsWithRoomTag: StateFlow<List<DiffSceneAction>?> =
        combine(
            sceneDetail,
            roomTagViewModelDelegate.roomTagsInRelation,
            manualList,
        ) { scene, roomTags, manuals ->
            scene?.actions?.map { DiffSceneAction(it, roomTags, manuals) }
        }.stateIn(
            viewModelScope,
            whileViewSubscribed,
            null
        )

    // initialSceneType is read at each emission and is not a flow. Changing it alone does not
    // re-evaluate this value until actions or conditions emit again.
    private val buttonClickable: StateFlow<Boolean> =
        combine(
            actionsWithRoomTag,
            conditionsWithRoomTag,
        ) { actionInfoListWithTag,manualConditionItemList ->
            // 手动场景只判断是否有添加动作，自动则同时判断是否有添加动作和条件。
            if (getInitialSceneType() == SceneType.SCENE_TYPE_MANUAL.type) {
                // `== true` treats a null list as not clickable. For example, null actions give
                // false.
                actionInfoListWithTag?.isNotEmpty() == true
            } else {
                actionInfoListWithTag?.isNotEmpty() == true && manualConditionItemList?.isNotEmpty() == true
            }
        }.stateIn(
            viewModelScope,
            whileViewSubscribed,
            false
        )

    private val _statusConditions = MutableStateFlow<List<DiffSceneCondition>?>(null)
    // Declared var so a subclass can point this at another source.
    protected var statusConditions: StateFlow<List<DiffSceneCondition>?> = _statusConditions

    private val _preConditions = MutableStateFlow<List<DiffSceneCondition>?>(null)
    protected var preConditions: StateFlow<List<DiffSceneCondition>?> = _preConditions

    // Loading is also the state before any save has been tried.
    private val _saveResult = MutableStateFlow<Result<Unit>>(Result.Loading)
    val saveResult: StateFlow<Result<Unit>> = _saveResult

    private val _saveAsResult = MutableStateFlow<Result<Unit>>(Result.Loading)
    val saveAsResult: StateFlow<Result<Unit>> = _saveAsResult

    // One-shot UI events. Conflation drops repeats that arrive before the view collects.
    private val _showZigbeeValidateDialog =
        Channel<Unit>(Channel.CONFLATED)
    val showZigbeeValidateDialog: Flow<Unit> =
        _showZigbeeValidateDialog.receiveAsFlow()

    private val _showValidateResultDialog =
        Channel<ValidateSceneResultBean>(Channel.CONFLATED)
    val showValidateResultDialog: Flow<ValidateSceneResultBean> =
        _showValidateResultDialog.receiveAsFlow()

    private val _sceneChange: Channel<Unit> = Channel(Channel.CONFLATED)
    val sceneChange: Flow<Unit> = _sceneChange.receiveAsFlow()

    private val _deleteResult = MutableStateFlow<Result<Unit>>(Result.Loading)
    val deleteResult: StateFlow<Result<Unit>> = _deleteResult

    // Property initializers run in order, and _sceneDetail is still null at this point. The list
    // is therefore built from a null scene with false.
    private val _actionItemList =
        MutableStateFlow(generateConstructActionList(false, sceneDetail.value))
    val actionItemList: StateFlow<List<DiffSceneAction>> = _actionItemList

    private val _conditionItemList =
        MutableStateFlow<List<DiffSceneCondition>>(emptyList())
    val conditionItemList: StateFlow<List<DiffSceneCondition>> = _conditionItemList

    // Mutable working copies kept apart from the exposed flows, which receive new lists rather
    // than these instances.
    protected var internalConditionList = mutableListOf<DiffSceneCondition>()
    protected var internalActionList = mutableListOf<DiffSceneAction>()

    protected val _statusConditionItemList =
        MutableStateFlow<List<DiffSceneCondition>>(emptyList())
    val statusConditionItemList: StateFlow<List<DiffSceneCondition>> = _statusConditionItemList

    // Null means the editing state has not been decided yet, which is distinct from false.
    protected val _nameEditing = MutableStateFlow<Boolean?>(null)
    val nameEditing: StateFlow<Boolean?> = _nameEditing

    private val _sceneAutoSave = Channel<Unit>(Channel.CONFLATED)
    protected val sceneAutoSave: Flow<Unit> =
        _sceneAutoSave.receiveAsFlow()

    protected val _navigationToFinish = Channel<Unit>(Channel.CONFLATED)
    val navigationToFinish: Flow<Unit> = _navigationToFinish.receiveAsFlow()

    private val _generateNameOnce = MutableStateFlow<Boolean>(false)
    val generateNameOnce: StateFlow<Boolean> = _generateNameOnce

    // Auto-save is on unless a subclass or caller switches it off.
    protected var isNeedAutoSave: Boolean = true

    // Empty until a scope URL is loaded.
    private val _scenesValidScopeUrl = MutableStateFlow<String>("")
    val scenesValidScopeUrl: StateFlow<String> = _scenesValidScopeUrl

    private val _extConditionParams = MutableStateFlow(ExtConditionParams())
    val extConditionParams: StateFlow<ExtConditionParams> = _extConditionParams
    // Starts false. Being atomic, the check and the set can be done in one step when marking
    // ExtConditionParams as initialized.
    val extConditionParamsHasInit = AtomicBoolean(false)

    private val _effectScopeParams = MutableStateFlow(EffectScopeParams())
    val effectScopeParams: StateFlow<EffectScopeParams> = _effectScopeParams
    // Null until the first subscription pairs the effect scope with room tags.
    val statusConditionsWithRoomTag: StateFlow<Pair<EffectScopeParams, List<RoomTag>>?> =
        combine(
            effectScopeParams,
            roomTagViewModelDelegate.roomTagsInRelation,
        ) { params, roomTags ->
            params to roomTags
        }.stateIn(
            viewModelScope,
            whileViewSubscribed,
            null
        )

    // Conflated, so rapid repeated clicks cause at most one pending navigation.
    private val _navigationOnConditionClick = Channel<Unit>(Channel.CONFLATED)
    val navigationOnConditionClick = _navigationOnConditionClick.receiveAsFlow()

    private val _navigationOnActionClick = Channel<Unit>(Channel.CONFLATED)
    val navigationOnActionClick = _navigationOnActionClick.receiveAsFlow()

    fun getInitialSceneType() = initialSceneType

}
