/*
 * Backs the screen that creates or edits a normal scene: it loads the scene into the editing
 * store, exposes it as state flows joined with room tags, and turns taps on condition and action
 * types into navigation events sent over channels. loadSceneDetail starts loading and hands
 * results to handler and collector objects that are given this view model. Saving, save-as and
 * deleting send scenes with locally run Zigbee actions through a validator whose hook opens and
 * closes a validating dialog. The last validation result and the save-as flag are shared state
 * that decide where confirmValidateResult and retryValidateScene go next.
 */
package com.calverex.smart.scene.construct.detail

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.adv.api.service.AbsHomeCardService
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.extensions.clearZigbeeActionGidSid
import com.calverex.smart.scene.business.extensions.constructDetailConditions
import com.calverex.smart.scene.business.extensions.filterZigbeeActions
import com.calverex.smart.scene.business.extensions.generateConstructActionList
import com.calverex.smart.scene.business.extensions.generateSpaceConstructActionList
import com.calverex.smart.scene.business.extensions.getAIAction
import com.calverex.smart.scene.business.extensions.getArmedStateAction
import com.calverex.smart.scene.business.extensions.getBatchControlAction
import com.calverex.smart.scene.business.extensions.conditionSpaceDefaultConditionMap
import com.calverex.smart.scene.business.extensions.defaultStatusConditionsMap
import com.calverex.smart.scene.business.extensions.spaceDefaultStatusConditionsMap
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.extensions.isComplexScene
import com.calverex.smart.scene.business.extensions.isManual
import com.calverex.smart.scene.business.extensions.isNeedValidate
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.zigbee.ThingZigbeeLocalSceneValidator
import com.calverex.smart.scene.core.domain.DeleteSceneParam
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.getSceneType
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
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
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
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
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.edit.plug.api.zigvalidate.AbsZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.DefaultPlugZigbeeValidatorFactoryService
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.getSucceeded
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.result.successOr
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import com.calverex.smart.speech.api.AbsSpeechProtocolService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.calverex.smart.scene.construct.detail.saveAsSceneToCloud as saveAsSceneToCloudNow
import com.calverex.smart.scene.construct.detail.updateEditCondition as updateEditConditionNow

/**
 * Hilt injects every use case and the room tag delegate. Property initializers and both init
 * blocks run in source order, so each combined StateFlow must stay declared below the flows it
 * reads; moving one above its sources would hand combine a null during construction.
 */
@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    internal val updateEditSceneUseCase: UpdateEditSceneUseCase,
    val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val nameUpdateEventUserCase: NameUpdateEventUserCase,
    protected val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    internal val saveEditSceneUseCase: SaveEditSceneUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    internal val updateEditConditionUseCase: UpdateEditConditionUseCase,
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
    internal val loadSecuritySwitchUsecase: LoadSecuritySwitchUseCase,
    private val loadSecuritySwitchFlowUsecase: LoadSecuritySwitchFlowUseCase,
    protected val refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    private val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    private val loadSupportCondition: LoadSupportCondition,
    private val loadSupportConditionType: LoadSupportConditionType,
    private val loadEditingPreConditionsUseCase: LoadEditPreConditionsUseCase,
    private val resetEditingPreConditionUseCase: ResetEditPreConditionsUseCase,
    internal val initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate,
) : ViewModel() {

    // TAG equals the literal tag used in most log calls below. The two space constants are not
    // action items themselves; loadSpaceActionItemList appends them to internalActionList so they
    // go through the support check.
    companion object {
        private const val TAG = "EditScene"
        private const val SPACE_CONTROL = "spaceControl"
        private const val SPACE_BATCH_CONTROL = "spaceBatchControl"
    }

    // Null until the home card query answers with the scene's card.
    var cardId: Long? = null

    /**
     * Write-once: after a non-null value is stored, later sets are logged and ignored, so the
     * first type seen is kept. Null until a scene type is assigned. A null type is not the manual
     * type, so buttonClickable applies the automatic rule and needs both actions and conditions.
     */
    var initialSceneType: Int? = null
        private set(value) {
            val oriValue = field
            // The test looks at the stored value, so assigning null before any real type does not
            // lock the property; the first non-null assignment is the one that sticks, and later
            // ones only log.
            val initialized = oriValue != null
            if (initialized) {
                L.e(
                    "EditScene",
                    "initialSceneType has been initialized($oriValue), cannot be set=$value again."
                )
                return
            }
            field = value
        }

    // Job of the create path's editing-scene collection, kept so clearEdit can cancel it.
    private var editSceneAutoInitJob: Job? = null
    // Job of the edit path, which loads the detail and then keeps collecting the editing scene;
    // clearEdit cancels it while it is active.
    private var editSceneJob: Job? = null

    // The copy built by saveAsScene with its ids cleared. saveAsRetryValidateScene revalidates
    // this copy and does nothing while it is null.
    internal var saveAsScene: NormalScene? = null

    // A non-null value also makes saveSceneOnCreate validate the scene before saving instead of
    // going straight to the cloud.
    var localParam: LocalSceneParamBean? = null
        // Only this class can assign localParam. initEditNormalScene and putParam set it, and
        // initCreateNormalScene reads it.
        private set

    // True once a save-as run reaches validation, false again at each saveScene.
    // confirmValidateResult and retryValidateScene read it to choose between the save-as path and
    // the normal save path.
    private var isSaveAsZigbeeValidate = false

    /**
     * Set only from a validation result; check isValidSceneResultInitialized before reading it,
     * because reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var lastValidSceneResult: ValidateSceneResultBean

    // Uses the property reference check, which lateinit allows without reading the value.
    fun isValidSceneResultInitialized() = this::lastValidSceneResult.isInitialized

    // Taken from the speech service cache at start and kept current by the listener afterwards;
    // stays None when no service is found.
    private var lastSpeechType: SpeechDisplayType = SpeechDisplayType.SpeechDisplayTypeNone
    private val speechDisplayTypeListener: ISpeechDisplayTypeListener
    // Held so onCleared can unregister the listener from the same service instance.
    private var absSpeechProtocolService: AbsSpeechProtocolService? = null

    // The listener is built first because it is a val assigned here and must exist before
    // addListener. serviceOf can yield null, in which case no listener is added and the safe call
    // in onCleared skips removal.
    init {
        speechDisplayTypeListener = object : ISpeechDisplayTypeListener {
            override fun displayTypeDidChanged(type: SpeechDisplayType) {
                lastSpeechType = type
            }
        }
        with(serviceOf(AbsSpeechProtocolService::class)) {
            absSpeechProtocolService = this
            if (this != null) {
                lastSpeechType = currentSpeechDisplayTypeFromCache()
                addListener(speechDisplayTypeListener)
            }
        }
        // Asks the delegate to refresh tags for the current relation; roomTagsInRelation, which
        // every combined flow below reads, comes from that delegate.
        roomTagViewModelDelegate.refreshAllRoomTags(RelationUtil.getRelationId())
    }

    // Callbacks handed to whichever validator is built: preValidate opens the validating dialog
    // with the scene name, a null name becoming empty text, and postValidate closes it whatever
    // the result. The activity argument is not used.
    private val hook: ZigbeeLocalSceneValidatorHook = object : ZigbeeLocalSceneValidatorHook {
        override fun onValidating(validator: AbsZigbeeLocalSceneValidator) {
            LogUtils.logInfoTriple("validator@", validator.hashCodeHexStr(), " onValidating", "EditScene")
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

    /**
     * Uses the validator from the plugged factory service if it consumes the request,
     * otherwise falls back to the default Zigbee local scene validator. Built on first access
     * only, so nothing is created for screens that never validate.
     */
    private val validator: AbsZigbeeLocalSceneValidator by lazy {
        // Looks up a plugged factory by the interface's class name; the lookup may find nothing,
        // which leads to the default validator.
        val createService = MicroContext.findServiceByInterface<DefaultPlugZigbeeValidatorFactoryService>(
            DefaultPlugZigbeeValidatorFactoryService::class.java.name
        )
        val create =
            createService?.create(hook)
        // A plugged result is used only when the factory reports it consumed the request;
        // otherwise the default validator is built with the injected validation use case and the
        // same hook.
        if (create != null && create.isConsume()) create.getResult()
        else ThingZigbeeLocalSceneValidator(validateSceneUseCase, hook)
    }

    // Three separate launches let the condition, security switch and extended action refreshes
    // proceed independently, so one suspending does not hold up the others.
    init {
        viewModelScope.launch {
            // The use case takes a pair of the current relation id and the temperature unit flag.
            loadConditionAllUseCase.invoke(RelationUtil.getRelationId() to ConfigUtil.isFahrenheit())
        }
        viewModelScope.launch {
            refreshSecuritySwitchUsecase.invoke(Unit)
        }
        viewModelScope.launch {
            refreshExtendActionsUseCase.invoke(Unit)
        }
    }

    // Conflated, so an unread result is replaced by a newer one.
    // sendOnceSceneDetailResultWhenComplete writes here and closeSceneDetailResultChannel closes
    // it, after which sends are skipped.
    private val _sceneDetailResult = Channel<Result<NormalScene>>(Channel.CONFLATED)
    // receiveAsFlow hands each value to a single collector; values are not broadcast to several
    // collectors.
    val sceneDetailResult: Flow<Result<NormalScene>> = _sceneDetailResult.receiveAsFlow()

    // The scene being shown or edited; starts null. It is internal, so objects in this module that
    // hold this view model can write it.
    internal val _sceneDetail = MutableStateFlow<NormalScene?>(null)
    val sceneDetail: StateFlow<NormalScene?> = _sceneDetail.asStateFlow()

    // Manual scenes of the relation, starting null. Read by isNested and joined into
    // actionsWithRoomTag.
    internal val _manualList = MutableStateFlow<List<NormalScene>?>(null)
    val manualList: StateFlow<List<NormalScene>?> = _manualList.asStateFlow()

    // Built on first use; it may be null, so callers use safe calls.
    internal val absHomeCardService by lazy { serviceOf(AbsHomeCardService::class) }

    internal val _isShowInHome: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isShowInHome: StateFlow<Boolean> = _isShowInHome.asStateFlow()

    // combine waits until both the scene and the room tags have emitted, so subscribers see
    // Pair(null, null) until then.
    val sceneDetailWithRoomTag: StateFlow<Pair<NormalScene?, List<RoomTag>?>> =
        combine(
            sceneDetail,
            roomTagViewModelDelegate.roomTagsInRelation,
            ::sceneDetailWithRoomTag,
        ).stateIn(
            viewModelScope,
            whileViewSubscribed,
            Pair(null, null)
        )

    // Re-pairs the scene's conditions with room tags whenever either source changes; null until
    // the first combined value.
    val conditionsWithRoomTag: StateFlow<List<DiffSceneCondition>?> =
        combine(
            sceneDetail,
            roomTagViewModelDelegate.roomTagsInRelation,
            ::combineConditionsWithRoomTag,
        ).stateIn(
            viewModelScope,
            whileViewSubscribed,
            null
        )

    // Also depends on manualList, so the action rows are rebuilt when the manual scenes change,
    // not only when the scene or the tags do.
    val actionsWithRoomTag: StateFlow<List<DiffSceneAction>?> =
        combine(
            sceneDetail,
            roomTagViewModelDelegate.roomTagsInRelation,
            manualList,
            ::combineActionsWithRoomTag,
        ).stateIn(
            viewModelScope,
            whileViewSubscribed,
            null
        )

    // initialSceneType is read inside the lambda and is not a flow, so setting it alone does not
    // re-evaluate; the result changes only when actions or conditions emit. Example: one action
    // and no conditions gives true for a manual scene and false for an automation.
    val buttonClickable: StateFlow<Boolean> =
        combine(
            actionsWithRoomTag,
            conditionsWithRoomTag,
        ) { actionInfoListWithTag, manualConditionItemList ->
            // 手动场景只判断是否有添加动作，自动则同时判断是否有添加动作和条件。
            if (initialSceneType == SceneType.SCENE_TYPE_MANUAL.type) {
                // A null list, before the first combined value, counts as having no actions, so
                // the button stays disabled.
                actionInfoListWithTag?.isNotEmpty() == true
            } else {
                actionInfoListWithTag?.isNotEmpty() == true && manualConditionItemList?.isNotEmpty() == true
            }
        }.stateIn(
            viewModelScope,
            whileViewSubscribed,
            false
        )

    // 状态条件列表数据. Null until the editing status conditions are loaded.
    internal val _statusConditions = MutableStateFlow<List<SceneCondition>?>(null)
    val statusConditions: StateFlow<List<SceneCondition>?> = _statusConditions.asStateFlow()

    // Starts null; loadEffectScope joins it with statusConditions.
    internal val _preConditions = MutableStateFlow<List<PreCondition>?>(null)
    val preConditions: StateFlow<List<PreCondition>?> = _preConditions.asStateFlow()

    // Loading is also the state before any save has been tried. It stays at the last result until
    // replaced.
    private val _saveResult = MutableStateFlow<Result<NormalScene?>>(Result.Loading)

    /**
     * 保存场景的结果
     */
    val saveResult: StateFlow<Result<NormalScene?>> = _saveResult.asStateFlow()

    // 另存结果
    internal val _saveAsResult = MutableStateFlow<Result<NormalScene?>>(Result.Loading)
    // Starts at Loading, the same value it holds before any save-as has run.
    val saveAsResult: StateFlow<Result<NormalScene?>> = _saveAsResult.asStateFlow()

    // Carries the show flag plus the action's ordinal and the scene name for the dialog.
    // Conflation drops repeats that arrive before the view collects.
    private val _showZigbeeValidateDialog = Channel<Triple<Boolean, Int, String>>(Channel.CONFLATED)

    /**
     * zigbee 设备下场景保存触发展示的flag 以及相关数据
     */
    val showZigbeeValidateDialog: Flow<Triple<Boolean, Int, String>> = _showZigbeeValidateDialog.receiveAsFlow()

    /**
     * When the buffer is full, new dialog requests are dropped rather than suspending, so trySend
     * never blocks the caller. isValid, msg.
     */
    private val _showValidateResultDialog = Channel<Pair<Boolean, String?>>(
        capacity = Channel.BUFFERED,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    /**
     * 保存场景时，展示校验结果
     */
    val showValidateResultDialog: Flow<Pair<Boolean, String?>> = _showValidateResultDialog.receiveAsFlow()

    // 是否场景数据有更改. Conflated: an unread value is replaced by the newest.
    private val _sceneChange = Channel<Boolean>(Channel.CONFLATED)
    // Fed only by loadSceneChange, which sends false when the use case gives no data.
    val sceneChange: Flow<Boolean> = _sceneChange.receiveAsFlow()

    // Loading until a delete is tried. deleteScene writes an Error here when a locally run Zigbee
    // sub-device is not online; other outcomes go through DeleteSceneCollector.
    internal val _deleteResult = MutableStateFlow<Result<Boolean>>(Result.Loading)

    /**
     * 删除场景的结果
     */
    val deleteResult: StateFlow<Result<Boolean>> = _deleteResult.asStateFlow()

    // Starts empty; loadSpaceActionItemList replaces it with the generated space action items.
    internal val _actionItemList = MutableStateFlow<List<ActionItem>>(emptyList())
    val actionItemList: StateFlow<List<ActionItem>> = _actionItemList.asStateFlow()

    // Starts empty; loadSpaceConditionItemList writes either the scene-derived or the default
    // space conditions.
    internal val _conditionItemList = MutableStateFlow<List<ConditionItem>>(emptyList())
    val conditionItemList: StateFlow<List<ConditionItem>> = _conditionItemList.asStateFlow()

    // The condition and action types the pages may add, checked by checkIsSupportConditionType and
    // checkIsSupportActionType.
    internal var internalConditionList: MutableList<Int> = mutableListOf()

    // Action types that must also appear in loadSupportAction's result to be clickable; types
    // outside this list are always allowed by checkIsSupportActionType.
    internal var internalActionList: MutableList<String> = mutableListOf()

    // Filled from the default status condition maps, each item created with its disabled flag
    // false.
    protected val _statusConditionItemList = MutableStateFlow<List<ConditionItem>>(emptyList())
    val statusConditionItemList: StateFlow<List<ConditionItem>> = _statusConditionItemList.asStateFlow()

    // Null until enableNameEditing emits, so the view can tell a value that was never set from
    // false.
    protected val _nameEditing = MutableStateFlow<Boolean?>(null)

    /**
     * 当前名称是否在编辑中
     */
    val nameEditing: StateFlow<Boolean?> = _nameEditing.asStateFlow()

    /**
     * 自动保存抛出的事件. Conflated: only the newest value waits for the collector, so repeated
     * sends before collection trigger a single save.
     */
    private val _sceneAutoSave = Channel<Boolean>(capacity = Channel.CONFLATED)
    // Only sendOnceAutoSaveWhenNameGenerated sends here; closeSceneAutoSaveChannel closes it,
    // which stops further sends.
    val sceneAutoSave: Flow<Boolean> = _sceneAutoSave.receiveAsFlow()

    // 是否导航到完成页面
    private val _navigationToFinish = Channel<Boolean>(Channel.CONFLATED)
    // Only switchEnable sends here, after its switch call and regardless of the result.
    val navigationToFinish: Flow<Boolean> = _navigationToFinish.receiveAsFlow()

    /**
     * 名称生成状态. 为 false 且场景名称为空时，使用默认场景名称
     */
    internal val _generateNameOnce = MutableStateFlow(false)

    // Set to true by generatedSceneName. The create path of loadSceneDetail fills in a default
    // name only while this is still false and the name is blank.
    val generateNameOnce: StateFlow<Boolean> = _generateNameOnce.asStateFlow()

    // 生成名称后是否需要自动保存
    private var isNeedAutoSave = false

    // Empty text means no URL yet; loadScenesValidScopeUrl returns early once it holds text, and a
    // failed fetch stores empty text again, so a later call retries.
    private val _scenesValidScopeUrl = MutableStateFlow("")
    val scenesValidScopeUrl: StateFlow<String> = _scenesValidScopeUrl.asStateFlow()

    // updateExtInfo merges into this; saveExtension and saveAsScene read its current value.
    internal val _extConditionParams = MutableStateFlow(ExtConditionParams())
    val extConditionParams: StateFlow<ExtConditionParams> = _extConditionParams.asStateFlow()

    /**
     * Starts false. Being atomic, the check and the set can be done in one step when marking
     * ExtConditionParams as initialized, and an init-once check stays consistent across threads.
     */
    val extConditionParamsHasInit = AtomicBoolean(false)

    // updateEffectScope merges into this and resetEffectScopeParam puts back a default instance;
    // removeStatusCondition indexes into its statusConditions.
    internal val _effectScopeParams = MutableStateFlow(EffectScopeParams())
    val effectScopeParams: StateFlow<EffectScopeParams> = _effectScopeParams.asStateFlow()

    // Null until the first subscription pairs the status conditions of the effect scope with room
    // tags.
    val statusConditionsWithRoomTag: StateFlow<List<DiffSceneCondition>?> =
        combine(
            effectScopeParams,
            roomTagViewModelDelegate.roomTagsInRelation,
            ::statusConditionsWithRoomTag,
        ).stateIn(
            viewModelScope,
            whileViewSubscribed,
            null
        )

    // Conflated: a second condition tap sent before the view collects replaces the first.
    private val _navigationOnConditionClick = Channel<ConditionItemNavigation>(Channel.CONFLATED)
    val navigationOnConditionClick: Flow<ConditionItemNavigation> = _navigationOnConditionClick.receiveAsFlow()

    // Buffered instead, so action taps queue up in order; trySend drops a value only once the
    // default buffer is full.
    private val _navigationOnActionClick = Channel<ActionItemNavigation>(Channel.BUFFERED)
    val navigationOnActionClick: Flow<ActionItemNavigation> = _navigationOnActionClick.receiveAsFlow()

    // Returns false unconditionally.
    fun isAiChatEnabled(): Boolean = false

    /**
     * For an edited scene, clears the standard scene info of actions in the new scene
     * whose validated counterpart carries no such info.
     */
    private fun beforeSolveValidateResult(
        validateResult: Result<ValidateSceneResultBean>,
        oldNormalScene: NormalScene?,
        newNormalScene: NormalScene?
    ) {
        // Only edit validations are touched. For each successful task whose action carries no
        // standard scene info, the action with the same id in the new scene loses its gid, sid and
        // gwId keys. The new scene is changed in place with no copy, so when saveScene passes the
        // scene from _sceneDetail, that scene itself loses the keys.
        if (validateResult.getData()?.actionType == ValidateSceneActionEnum.ACTION_EDIT_SCENE) {
            validateResult.getData()?.successTasks?.forEach { analyse ->
                if (!analyse.sceneAction.containStandardSceneInfo()) {
                    // Matching is by action id; a task without a matching action in the new scene
                    // is skipped.
                    val action = newNormalScene?.actions?.find { it.id == analyse.sceneAction.id }
                    if (action?.containStandardSceneInfo() == true) {
                        action.extraProperty?.also {
                            it.remove("gid")
                            it.remove("sid")
                            it.remove("gwId")
                        }
                        L.w(
                            TAG, "actionId{devId: "
                                    + "${action.entityId}, "
                                    + "action: "
                                    + "${action.actionDisplayNew}"
                                    + "}: "
                                    + "${action.id}"
                                    + " clearStandardSceneInfo."
                        )
                        L.d("EditScene", "action hash: ${action.hashCodeHexStr()}")
                        L.d("EditScene", "newNormalScene hash: ${newNormalScene?.hashCodeHexStr()}")
                    }
                }
            }
        }
    }

    // An extension item's executor takes precedence over the item's own action type.
    private suspend fun checkIsSupportActionType(actionItem: ActionItem): Boolean {
        val actionType = if (actionItem.extendItem != null) {
            actionItem.extendItem!!.actionExecutor
        } else {
            actionItem.actionType
        }
        // Only listed types need the support check. Example: with spaceControl in
        // internalActionList and a support list lacking it, the result is false and the tap shows
        // a toast; a type not in the list returns true without loading anything.
        return if (internalActionList.contains(actionType)) {
            // A missing support list counts as unsupported.
            loadSupportAction(Unit).getData()?.contains(actionType) ?: false
        } else {
            true
        }
    }

    private suspend fun checkIsSupportConditionType(conditionItem: ConditionItem): Boolean {
        val extendItem = conditionItem.extendItem
        // The extension's entity type, converted to Int, overrides the item's own type.
        val type = extendItem?.entityType?.toInt() ?: conditionItem.type
        // Same rule as for actions: unlisted types pass, listed ones must be among the supported
        // types, and missing data means unsupported.
        return if (internalConditionList.contains(type)) {
            loadSupportConditionType(Unit).getData()?.contains(type) ?: false
        } else {
            true
        }
    }

    internal fun deleteSendTianYanEvent(scene: NormalScene) {
        // Builds the analytics payload in insertion order: the scene id or empty text, its type
        // string and the relation id as text.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["sceneId"] = scene.id.orEmpty()
        map["sceneType"] = scene.getSceneType()
        map["homeId"] = RelationUtil.getRelationId().toString()
        AnalysisUtil.eventMap("thing_mymqtsant8kdcfp4ub275pfludop0rvd", map)
    }

    private fun findZigbeeLocalSceneActionInList(normalScene: NormalScene): List<SceneAction> {
        // takeIf keeps a scene with null actions away from the filter and returns an empty list
        // instead.
        return normalScene.takeIf { it.actions != null }?.filterZigbeeActions ?: emptyList()
    }

    private suspend fun getDefaultDisplayColor(): String {
        // Generation runs before the load so the style data is there to read.
        generateIconStyleUseCase(Unit)
        val coverColors = loadIconStyleUseCase(Unit).getData()?.coverColors
        // Picks one cover color uniformly at random; with four colors the index is 0 to 3. When
        // the list is missing or empty the fixed fallback value is returned, the same value that
        // loadSceneDetail's create path replaces with a call to this method.
        return coverColors?.takeIf { it.isNotEmpty() }?.let { it[SecureRandom().nextInt(it.size)] }
            ?: "63A993"
    }

    private suspend fun getDefaultDisplayIcon(): String {
        generateIconStyleUseCase(Unit)
        val list = loadIconStyleUseCase(Unit).getData()?.coverIconList
        // Prefers the first icon whose name ends in label.png; null entries fail the safe-call
        // test and are skipped.
        var result = list?.firstOrNull { it?.endsWith("label.png") == true }.orEmpty()
        // Without such an icon a random entry is taken, a null entry giving empty text; a missing
        // or empty list leaves the result empty.
        if (result.isEmpty() && !list.isNullOrEmpty()) {
            result = list[SecureRandom().nextInt(list.size)] ?: ""
        }
        return result
    }

    private fun getSpaceDefaultConditionItemList(): List<Int> {
        // Replaces internalConditionList with exactly these three types and returns them.
        // loadSpaceConditionItemList calls it once per map key inside filterKeys, so the list is
        // cleared and refilled each time with the same result.
        val items = listOf(34, 6, 3)
        internalConditionList.clear()
        internalConditionList.addAll(items)
        return items
    }

    open suspend fun initWithIntent(intent: Intent) {
        // click_execution waits for the condition update job to finish, so the caller resumes only
        // after it completes.
        if (intent.getStringExtra("biz_type") == "click_execution") {
            val job = updateEditCondition(99)
            job.invokeOnCompletion { }
            job.join()
        } else if (intent.getStringExtra("biz_type") == "automation") {
            // Because initialSceneType is write-once, this has to run before initCreateNormalScene
            // or initEditNormalScene to decide the type; if either ran first, this assignment is
            // only logged.
            initialSceneType = SceneType.SCENE_TYPE_AUTOMATION.type
        }
    }

    private fun saveAsRetryValidateScene() {
        viewModelScope.launch {
            // Nothing to retry without a stored save-as copy.
            val scene = saveAsScene ?: return@launch

            // Revalidates as a create and passes the previous result; lastValidSceneResult must
            // already be set, which solveSaveAsValidateResult does after a successful validation.
            val validateResult = validator.run(
                sceneId = null,
                sceneName = scene.name ?: "",
                sceneAction = ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                zigbeeSceneActions = scene.filterZigbeeActions,
                relatedLocalScenes = null,
                lastScene = lastValidSceneResult
            )

            // Marks the save-as path so a confirm or retry of this result comes back to the
            // save-as branch.
            isSaveAsZigbeeValidate = true
            solveSaveAsValidateResult(scene, validateResult)
        }
    }

    private fun saveAsSceneToCloud(newNormalScene: NormalScene?) {
        viewModelScope.launch {
            // Calls the top-level saveAsSceneToCloud through its import alias, since this private
            // method has the same name.
            saveAsSceneToCloudNow(newNormalScene)
        }
    }

    private suspend fun saveSceneOnCreate(newNormalScene: NormalScene) {
        // Without a local panel parameter, or when the scene needs no validation, the scene goes
        // straight to the cloud.
        if (localParam == null || newNormalScene.isNeedValidate().not()) {
            saveSceneToCloud()
        } else {
            // A create validation has no scene id and no related local scenes yet.
            val validateResult = validator.run(
                sceneId = null,
                sceneName = newNormalScene.name,
                sceneAction = ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                zigbeeSceneActions = newNormalScene.filterZigbeeActions,
                relatedLocalScenes = null,
            )

            solveValidateResult(validateResult)
        }
    }

    private suspend fun saveSceneOnEdit(newNormalScene: NormalScene) {
        // The id!! holds because saveScene only takes this path for a non-empty id. The stored
        // scene is read so the old and new versions can be compared.
        val oldNormalScene: NormalScene? = loadSimpleSceneUseCase(
            RelationUtil.getRelationId() to newNormalScene.id!!
        ).getData()
        // Validation is skipped when the stored scene is missing, when it was neither bound to a
        // panel nor Zigbee local, or when the new scene is a local linkage.
        if (oldNormalScene == null
            || (oldNormalScene.isAlreadyBoundPanel.not() && oldNormalScene.isZigbeeLocal.not())
            || newNormalScene.isLocalLinkage
        ) {
            saveSceneToCloud()
        } else {
            if (newNormalScene.isNeedValidate().not()) {
                saveSceneToCloud()
            } else {
                // The related scenes are the old scene's Zigbee actions that run locally.
                val relateLocalScenes = oldNormalScene
                    .filterZigbeeActions
                    .filter { it.isLocalAction() }

                val validateResult = validator.run(
                    sceneId = null,
                    sceneName = newNormalScene.name ?: "",
                    sceneAction = ValidateSceneActionEnum.ACTION_EDIT_SCENE,
                    zigbeeSceneActions = newNormalScene.filterZigbeeActions,
                    relatedLocalScenes = relateLocalScenes
                )

                // Runs before solveValidateResult, so a direct save, which rereads _sceneDetail,
                // sends the actions with the keys already removed.
                beforeSolveValidateResult(validateResult, oldNormalScene, newNormalScene)
                solveValidateResult(validateResult)
            }
        }
    }

    private suspend fun solveSaveAsValidateResult(
        newNormalScene: NormalScene,
        result: Result<ValidateSceneResultBean>
    ) {
        // Outcomes: a failed validation shows an error dialog; a non-delete result with no tasks
        // saves the copy; a non-delete result with tasks shows the result dialog; a delete result
        // deletes the current scene from the cloud without the analytics event.
        if (result.getSucceeded()) {
            // Stored for a later retry of the same validation.
            lastValidSceneResult = result.getData()!!
            if (result.getData()!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE
                && result.getData()!!.failTasks.isNullOrEmpty()
                && result.getData()!!.successTasks.isNullOrEmpty()
            ) {
                saveAsSceneToCloud(newNormalScene)
            } else {
                if (result.getData()!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE
                    && !(result.getData()!!.failTasks.isNullOrEmpty()
                            && result.getData()!!.successTasks.isNullOrEmpty())
                ) {
                    _showValidateResultDialog.trySend(Pair(true, null))
                } else {
                    deleteSceneToCloud(false)
                }
            }
        } else {
            _showValidateResultDialog.trySend(Pair(false, "exception error"))
        }
    }

    // Acts only when generatedSceneName asked for an auto save and the channel is still open.
    fun sendOnceAutoSaveWhenNameGenerated() {
        if (!_sceneAutoSave.isClosedForSend && isNeedAutoSave) {
            try {
                // A closed channel is reported through the catch below
                _sceneAutoSave.trySend(true).onClosed {
                    // A null cause means a normal close; a ClosedSendChannelException is thrown in
                    // its place so the catch still logs it.
                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                }
                L.d(TAG, "_sceneAutoSave send true successful.")
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    // Skips once closeSceneDetailResultChannel has closed the channel; any later result is dropped
    // without a log.
    fun sendOnceSceneDetailResultWhenComplete(result: Result<NormalScene>) {
        if (!_sceneDetailResult.isClosedForSend) {
            try {
                // A closed channel is reported through the catch below
                _sceneDetailResult.trySend(result).onClosed {
                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                }
                L.d(TAG, "_sceneDetailResult send ${result.javaClass.name} successful.")
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    /**
     * 解决校验结果
     *
     * @param it
     */
    private fun solveValidateResult(it: Result<ValidateSceneResultBean>) {
        // In effect: a failed validation shows an error dialog; a non-delete result without tasks
        // saves directly; a non-delete result with tasks shows the result dialog; a delete result
        // always deletes.
        if (it.succeeded) {
            // Kept for retryValidateScene, which reuses its action type and passes it back to the
            // validator.
            lastValidSceneResult = it.data!!
            if (it.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE
                && it.data!!.failTasks.isNullOrEmpty()
                && it.data!!.successTasks.isNullOrEmpty()
            ) {
                //直接保存
                saveSceneToCloud()
            } else if (it.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE) {
                if (it.data!!.failTasks.isNullOrEmpty() && it.data!!.successTasks.isNullOrEmpty()) {
                    //直接删除
                    deleteSceneToCloud()
                } else {
                    //数据显示dialog
                    _showValidateResultDialog.trySend(Pair(true, null))
                }
            } else {
                //直接删除
                deleteSceneToCloud()
            }
        } else {
            // Sends a false flag with a fixed message; the Pair holds validity first, then the
            // message.
            _showValidateResultDialog.trySend(Pair(false, "exception error"))
        }
    }

    /**
     * 添加到首页
     */
    fun addHomeCard(sceneId: String) {
        // Delegates to the top-level addHomeCard, passing this view model along with the id.
        viewModelScope.launch {
            addHomeCard(sceneId, this@NormalSceneDetailViewModel)
        }
    }

    /**
     * 清除编辑的场景信息
     */
    fun clearEdit(){
        viewModelScope.launch{
            L.d("EditScene", "clearEditScene")
            // Cancellation of both load jobs is requested before the editing store is cleared; a
            // job that has already finished is left alone.
            if (editSceneAutoInitJob?.isActive == true) {
                editSceneAutoInitJob?.cancel(
                    CancellationException("clearEditScene, stop editSceneAutoInitJob")
                )
            }
            if (editSceneJob?.isActive == true) {
                editSceneJob?.cancel(
                    CancellationException("clearEditScene, stop editSceneJob")
                )
            }
            clearEditSceneUseCase.invoke(Unit)
        }

    }

    /**
     * 监听点击action类型
     */
    fun clickActionType(actionItem: ActionItem) {
        viewModelScope.launch {
            // An unsupported type only shows a toast, and no other case is checked.
            val checkActionTypeState = checkIsSupportActionType(actionItem)
            if (!checkActionTypeState) {
                _navigationOnActionClick.trySend(
                    ActionItemNavigation.NavigationToToast(
                        R.string.scene_not_support_action_type
                    )
                )
                return@launch
            }
            when {
                // Order matters: a push trigger on a manual scene is matched before the disabled
                // check, so that case always gets the manual message.
                actionItem.actionType == "appPushTrigger" && actionItem.isManual -> {
                    //不支持手动情景
                    _navigationOnActionClick.trySend(
                        ActionItemNavigation.NavigationToToast(
                            R.string.scene_manual_not_support_message
                        )
                    )
                }

                // A disabled push trigger item gets its own toast.
                actionItem.actionType == "appPushTrigger" && actionItem.disable -> {
                    //推送类型已经添加过了,不允许添加第二次
                    //提示不能重复添加推送条件
                  _navigationOnActionClick.trySend(
                      ActionItemNavigation.NavigationToToast(
                          R.string.scene_condition_not_support_add_the_action
                      )
                  )
                }

                // A disabled armed-state item gets a generic not-supported toast.
                actionItem.actionType == "armedState" && actionItem.disable -> {
                  _navigationOnActionClick.trySend(
                      ActionItemNavigation.NavigationToToast(
                          R.string.thing_scene_not_support_add_the_action
                      )
                  )
                }

                // clientCommon items open the extension action flow instead of the normal one,
                // whatever their disabled flag.
                actionItem.actionType == "clientCommon"
                -> {
                    _navigationOnActionClick.trySend(
                        ActionItemNavigation.NavigationToCreateExtendAction(actionItem)
                    )
                }

            else -> {
                // Needs a loaded scene: the cast of sceneDetail.value fails when it is null. The
                // local panel's device id, which may be null, and the nesting flag go along.
                _navigationOnActionClick.trySend(
                    ActionItemNavigation.NavigationToCreateAction(
                        actionItem,
                        localParam?.devId,
                        sceneDetail.value as NormalScene,
                        isNested()
                    )
                )
            }
        }
        }

    }


    fun clickConditionType(conditionItem: ConditionItem, conditionGenre: Int) {
        viewModelScope.launch {
            // The scene is read once at the start and used for the toast choices below.
            val scene = sceneDetail.value
            if (!checkIsSupportConditionType(conditionItem)) {
                _navigationOnConditionClick.trySend(ConditionItemNavigation.NavigationToToast(R.string.scene_not_support_condition_type))
                return@launch
            }
            when (conditionItem.type) {
                // Type 99 is the same type that initWithIntent and initCreateNormalScene use.
                99 -> {
                    // When disabled, the toast depends on the scene: an automation that already
                    // has conditions gets one message, anything else gets another.
                    if (conditionItem.disable) {
                        _navigationOnConditionClick.trySend(
                            ConditionItemNavigation.NavigationToToast(
                                if (scene?.conditions?.isNotEmpty() == true && scene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION)
                                    R.string.scene_maunal_execute_not_exsit_with_other
                                else
                                    R.string.scene_action_not_support_this_condition
                            )
                        )
                    } else {
                        // The update job is started but not awaited, so the navigation event can
                        // be sent before it finishes.
                        updateEditCondition(conditionItem.type)
                        _navigationOnConditionClick.trySend(ConditionItemNavigation.NavigationToSaveManual(conditionItem))
                    }
                }
                // 32768 always goes to the extension condition page, even when the item is
                // disabled.
                32768 -> {
                    _navigationOnConditionClick.trySend(ConditionItemNavigation.NavigationToCreateExtendCondition(conditionItem))
                }
                else -> {
                    if (conditionItem.disable) {
                        var notSupportRes = R.string.thing_scene_not_support_add_the_condition
                        // True only when every bit of the mask is set, since 32780 equals 0x800c.
                        // Example: 32781 masked gives 32780 and passes; 32772 masked gives 32772
                        // and fails.
                        if (conditionItem.type.and(0x800c) == 32780) {
                            val appPushAction = scene?.actions?.find { action ->
                                action.actionExecutor == "appPushTrigger"
                            }
                            // With a push trigger action in the scene, the message changes to the
                            // action-related one.
                            if (appPushAction != null) {
                                notSupportRes = R.string.scene_action_not_support_this_condition
                            }
                        }

                        _navigationOnConditionClick.trySend(ConditionItemNavigation.NavigationToToast(notSupportRes))
                    } else {
                        _navigationOnConditionClick.trySend(
                            ConditionItemNavigation.NavigationToCreateCondition(
                                conditionItem,
                                conditionGenre
                            )
                        )
                    }
                }
            }
        }
    }


    fun closeSceneAutoSaveChannel(){
        // After closing, isClosedForSend turns sendOnceAutoSaveWhenNameGenerated into a no-op.
        _sceneAutoSave.close(CancellationException("sceneAutoSave has invocation once.", null))
    }


    fun closeSceneDetailResultChannel(){
        // After closing, sendOnceSceneDetailResultWhenComplete skips every further result.
        _sceneDetailResult.close(CancellationException("sceneDetailResult has Succeed or Err.", null))
    }


    open fun confirmValidateResult() {
        // The save-as branch passes null rather than the copy; the normal branch saves whatever
        // _sceneDetail holds.
        if (isSaveAsZigbeeValidate) {
            saveAsSceneToCloud(null)
        } else {
            saveSceneToCloud()
        }
    }


    fun deleteHomeCard(){
        viewModelScope.launch {

            // The scene id and a local copy of cardId are taken once, so the checks and the call
            // use the same values.
            val sceneDetail = sceneDetail.value

            val id = sceneDetail?.id ?: ""

            val cardId = cardId

            // A missing or empty id, a null card id or zero means there is nothing to delete; the
            // call is also skipped when the service is absent.
            if ((id.isNotEmpty()) && (cardId != null) && (cardId != 0L)){
                absHomeCardService?.deleteHomeCard(RelationUtil.getRelationId().toString(),cardId,DeleteHomeCardResultListener())
            }

        }

    }




    /**
     * 删除场景
     */
    open fun deleteScene() {
        viewModelScope.launch {
            // Nothing happens when no scene is loaded.
            val sceneDetail = _sceneDetail.value ?: return@launch

            // Local linkages and non-manual scenes are deleted straight from the cloud; validation
            // is only for manual scenes.
            if (sceneDetail.isLocalLinkage || !isManual(sceneDetail.conditions)) {
                deleteSceneToCloud()
                return@launch
            }

            val zigbeeAction = sceneDetail.filterZigbeeActions.filter { it.isLocalAction() }
            // A manual scene without locally run Zigbee actions is also deleted directly.
            if (zigbeeAction.isEmpty()) {
                deleteSceneToCloud()
                return@launch
            }

            /**
             * 本地执行的 Zigbee 子设备离线时，发出删除失败结果并结束
             */
            try {
                // Stops at the first locally run action whose device is a Zigbee sub-device with a
                // gateway id and is not online; it writes an offline error to _deleteResult and
                // ends. Devices that are not found or have no gateway id are passed over.
                for (action in zigbeeAction) {
                    val entityId = action.entityId
                    val deviceBean = DeviceUtil.getDevice(entityId)
                    if (deviceBean != null) {
                        if (deviceBean.isZigBeeSubDev) {
                            val gwId = deviceBean.meshId
                            if (!gwId.isNullOrEmpty()) {
                                if (action.isLocalAction() && !deviceBean.isOnline) {
                                    _deleteResult.emit(
                                        Result.Error(
                                            Exception(
                                                MicroContext.getApplication().resources.getString(R.string.scene_zigbee_offline)
                                            )
                                        )
                                    )
                                    return@launch
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // 异常时继续进行本地场景校验
            }

            // Positional arguments: no scene id, the scene name, the delete action, no new Zigbee
            // actions, and the local Zigbee actions as the related scenes.
            val result = validator.run(
                null,
                sceneDetail.name,
                ValidateSceneActionEnum.ACTION_DELETE_SCENE,
                null,
                zigbeeAction
            )
            solveValidateResult(result)
        }
    }


    // Does nothing without a loaded scene or when its id is null. The analytics flag defaults to
    // false and is handed, with this view model and the scene, to DeleteSceneCollector.
    fun deleteSceneToCloud(isNeedTianYanEvent: Boolean = false) {
        viewModelScope.launch {
            _sceneDetail.value?.let {
                val sceneId = it.id ?: return@launch
                deleteSceneUseCase(DeleteSceneParam(RelationUtil.getRelationId(), sceneId))
                    .collect(
                        DeleteSceneCollector(
                            isNeedTianYanEvent,
                            this@NormalSceneDetailViewModel,
                            it
                        )
                    )
            }
        }
    }




    fun enableNameEditing(enable: Boolean) {
        viewModelScope.launch {
            _nameEditing.emit(enable)
        }
    }

    /**
     * 过滤不支持的动作，需先执行一次 loadSupportAction
     * @param actions List<DiffSceneAction>?
     * @return List<DiffSceneAction>
     */
    suspend fun filterSupportActions(actions: List<DiffSceneAction>?): List<DiffSceneAction> {
        // 如果为空，直接返回
        if (actions.isNullOrEmpty()) return emptyList()
        // 1. 拿到允许展示的 actionExecutor 类型
        val supportedTypes = loadSupportAction.invoke(Unit).getData()
        // 2. 按 actionData.actionExecutor 过滤
        return actions.filter { supportedTypes!!.contains(it.actionData.actionExecutor) }
    }

    /**
     * 过滤不支持的条件，需先执行一次 loadSupportCondition
     * @param conditions List<DiffSceneCondition>?
     */
    suspend fun filterSupportConditions(conditions: List<DiffSceneCondition>?): List<DiffSceneCondition> {
        // 如果为空，直接返回
        if (conditions.isNullOrEmpty()) return emptyList()
        // 1. 拿到允许展示的 entityType
        val supportedTypes = loadSupportCondition.invoke(Unit).getData()
        // 2. 按 conditionData.entityType 过滤
        return conditions.filter { supportedTypes!!.contains(it.conditionData.entityType) }
    }

    /**
     * 生成图标样式
     */
    suspend fun generateIconStyle() {
        generateIconStyleUseCase.invoke(Unit)
    }

    // 生成场景名称后更新扩展条件
    fun generatedSceneName(sceneName: String, autoSave: Boolean) {
        viewModelScope.launch {
            // showTop is true only for a manual scene that is pinned on top.
            val isAuto =
                SceneType.SCENE_TYPE_MANUAL == _sceneDetail.value?.sceneType() && _sceneDetail.value?.isStickyOnTop == true
            // Room ids are stored as strings and parsed to Long; a null list becomes empty.
            val rooms =
                _sceneDetail.value?.roomIds?.map { it!!.toLong() } ?: ArrayList<Long>()
            val matchType = ConditionMatch.getByValue(_sceneDetail.value?.matchType)
            //记录是否需要自动保存，并发出名称生成状态
            isNeedAutoSave = autoSave
            // isNeedAutoSave is set just before this, so anything that reacts to the emission and
            // calls sendOnceAutoSaveWhenNameGenerated sees the new flag.
            _generateNameOnce.emit(true)
            // Only name, pin, rooms and match type are passed; the other extension fields keep
            // their defaults in this object.
            updateSceneExtConditionUseCase.invoke(
                ExtConditionParams(
                    sceneName = sceneName,
                    showTop = isAuto,
                    bindRoomIds = rooms,
                    conditionMatch = matchType
                )
            )
            CommonUtils.logDebugConcat("name: ", _sceneDetail.value?.name.orEmpty(), "EditScene")
        }
    }

    fun hideValidatingDialog() {
        // Hiding carries ordinal -1 and empty text, as no action applies.
        _showZigbeeValidateDialog.trySend(Triple(false, -1, ""))
    }

    open fun initCreateNormalScene(normalScene: NormalScene) {
        // Copied to a local so the smart cast holds for the whole block.
        val localParamLet = localParam
        if (localParamLet != null) {
            L.d("EditScene", "initCreateNormalScene with localParam")
            // A local panel parameter forces the panel type and replaces all conditions with a
            // single type 99 condition.
            normalScene.panelType = localParamLet.panelType.ordinal
            normalScene.conditions = listOf(SceneCondition().apply {
                entityType = 99
            })
        }
        // Ignored when a type was set earlier, for example by initWithIntent.
        initialSceneType = normalScene.sceneType().type
    }

    open fun initEditNormalScene(normalScene: NormalScene) {
        // Only panel-bound scenes of the not-all-devices type get a local parameter, keyed by the
        // entity id of the first Zigbee action, or empty text when there is none.
        if (normalScene.isBoundForPanel) {
            if (normalScene.panelType == PanelType.NOT_ALL_DEVICES.ordinal) {
                // 对于已保存的部分设备校验，需要从actions中提取entityId
                val entityId =  findZigbeeLocalSceneActionInList(normalScene).firstOrNull()?.entityId ?: ""
                localParam = LocalSceneParamBean(entityId, PanelType.NOT_ALL_DEVICES)
            }
        }
        initialSceneType = normalScene.sceneType().type
    }

    fun isNested(): Boolean {
        // A scene without an id cannot be referenced by another scene yet.
        if (sceneDetail.value?.id == null) return false
        if (initialSceneType == SceneType.SCENE_TYPE_AUTOMATION.type) return false // 场景详情是自动化,则不会被其他场景引用
        // Example: if any manual scene has an action whose entityId equals this scene's id, this
        // scene is nested and true is returned at the first match.
        manualList.value?.forEach { normalScene ->
            normalScene.actions?.forEach {
                if (it.entityId == sceneDetail.value?.id) {
                    return true
                }
            }
        }
        return false
    }

    // Returns true at the first action whose executor is missing from the supported list; null or
    // empty input gives false.
    suspend fun isShowUpdateTip(sceneActions: List<SceneAction>?): Boolean {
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

    //region // *****extention load*****
    fun loadActionItemList() {
        viewModelScope.launch {
            // The manual flag and the construction items are computed once from the scene at call
            // time; later scene changes do not rebuild them here.
            val isManualSceneType = _sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
            val constructionItems =
                generateConstructActionList(isManualSceneType, _sceneDetail.value).toMutableList()
            val loadExtItemFlow = loadExtendActionItemUseCase(Unit)
            val loadSecuritySwitchFlow = loadSecuritySwitchFlowUsecase(Unit)

            // combine re-runs whenever the extension items or the security switch permission
            // emits, each time with the same construction items.
            loadExtItemFlow.combine(loadSecuritySwitchFlow) { extItems, armedStatePermit ->
                combineActionItemList(
                    extItems, armedStatePermit, this@NormalSceneDetailViewModel, constructionItems, isManualSceneType
                )
            }.collect(ActionItemListCollector)
        }
    }

    fun loadConditionItemList(isSupportGeofence: Boolean) {
        viewModelScope.launch {
            // The item and extension flows are merged by ConditionItemListCombiner, which is given
            // this view model and the geofence flag.
            loadConditionItemUseCase(Unit)
                .combine(
                    loadExtendConditionItemUseCase(Unit),
                    ConditionItemListCombiner(this@NormalSceneDetailViewModel, isSupportGeofence)::invoke
                ).collect(ConditionItemListNoopCollector)
        }
    }

    /**
     * effectScope 需要联合 statusConditions、preConditions和sceneDetail的变化一起进行生成
     */
    fun loadEffectScope() = viewModelScope.launch {
        // Null lists become empty before pairing, and the pair is joined with the scene, so any of
        // the three sources emitting produces a new value for the collector. The returned Job lets
        // callers cancel it.
        statusConditions.combine(preConditions) { status, pre ->
            status.orEmpty() to pre.orEmpty()
        }.combine(sceneDetail) { conditions, scene ->
            conditions to scene
        }.collect(EffectScopeCollector(this@NormalSceneDetailViewModel))
    }

    fun loadExtInfo() = viewModelScope.launch {
        // Collects every scene value for as long as the returned Job runs.
        sceneDetail.collect(ExtInfoCollector(this@NormalSceneDetailViewModel))
    }

    open fun loadManualList() {
        viewModelScope.launch {
            // Queries the manual scenes of the current relation.
            loadNormalManualListUseCase(RelationUtil.getRelationId()).collect(
                ManualListCollector(this@NormalSceneDetailViewModel)
            )
        }
    }

    fun loadSceneChange() {
        viewModelScope.launch {
            // A missing result counts as no change.
            val result = loadSceneChangeUseCase(Unit).getData() ?: false

            _sceneChange.trySend(result)
        }
    }

    //region space
    fun loadSpaceActionItemList() {
        viewModelScope.launch {
            // The list is built from the scene at call time, using whether it is manual.
            val spaceActionList = generateSpaceConstructActionList(
                _sceneDetail.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL,
                _sceneDetail.value
            )
            // internalActionList is emptied and refilled with the generated types plus the two
            // space constants, so each of them now needs loadSupportAction's approval in
            // checkIsSupportActionType.
            internalActionList.clear()
            val internalSpaceDeviceActionList = internalActionList
            internalSpaceDeviceActionList.addAll(spaceActionList.map { it.actionType })
            internalActionList.add(SPACE_BATCH_CONTROL)
            internalActionList.add(SPACE_CONTROL)
            _actionItemList.emit(spaceActionList)
        }
    }

    fun loadSpaceConditionItemList(isSupportGeofence: Boolean) {
        viewModelScope.launch {
            // Keeps only the map entries whose key is one of the space default types.
            val defaultConditionList =
                conditionSpaceDefaultConditionMap.filterKeys {
                    getSpaceDefaultConditionItemList().contains(it)
                }
            val defaultList = defaultConditionList.values.toList()
            val keys = defaultConditionList.keys.toList()
            // With a loaded scene the items come from its conditions; otherwise the filtered
            // defaults are shown.
            val realList = _sceneDetail.value?.let { scene -> constructDetailConditions(
                scene,
                keys,
                conditionSpaceDefaultConditionMap
            ) }
            _conditionItemList.emit((realList ?: defaultList).toMutableList())
        }
    }

    fun loadSpaceStatusConditionItemList() {
        viewModelScope.launch {
            // Each default entry becomes an item with its icon, name, hint, type and sub ids,
            // never disabled; the order follows the map's values.
            val list =
                spaceDefaultStatusConditionsMap.mapValues {
                    ConditionItem(
                        it.value.conditionIcon,
                        it.value.conditionName,
                        it.value.conditionHint,
                        it.value.type,
                        false,
                        it.value.subIds
                    )
                }.values.toList()
            _statusConditionItemList.emit(list)
        }
    }
    //endregion space

    //region family
    @Deprecated("Deprecated since scenario 2.0")
    fun loadStatusCondition(): Job = viewModelScope.launch {
        // Maps each value to a mutable copy, null staying null, and keeps collecting until the Job
        // is cancelled.
        statusConditions.map { it?.toMutableList() }.collect(StatusConditionCollector(this@NormalSceneDetailViewModel))
    }


    fun loadStatusConditionItemList() {
        viewModelScope.launch {
            val list =
                defaultStatusConditionsMap.mapValues {
                    ConditionItem(
                        it.value.conditionIcon,
                        it.value.conditionName,
                        it.value.conditionHint,
                        it.value.type,
                        false,
                        it.value.subIds
                    )
                }.values.toList()
            _statusConditionItemList.emit(list)
        }
    }

    fun loadScenesValidScopeUrl() {
        // A stored URL is reused without fetching again.
        if (_scenesValidScopeUrl.value.isNotEmpty()) {
            return
        }
        viewModelScope.launch {
            val url = try {
                // The fetch runs on the IO dispatcher; an exception is logged and yields null,
                // which is stored as empty text.
                withContext(Dispatchers.IO) {
                    fetchScenesValidScopeUrl()
                }
            } catch (e: Exception) {
                L.e("EditScene", e.message, e)
                null
            }
            _scenesValidScopeUrl.emit(url ?: "")
        }
    }

    override fun onCleared() {
        super.onCleared()
        L.d("EditScene", "NormalSceneDetailViewModel onCleared")
        // Unregisters the speech listener added in init; skipped when no service was found.
        absSpeechProtocolService?.removeListener(speechDisplayTypeListener)
    }

    open fun putParam(param: Serializable) {
        // Any other Serializable throws ClassCastException.
        localParam = param as LocalSceneParamBean
    }

    fun queryHomeCard() {
        viewModelScope.launch {
            // collectLatest restarts the query for every new scene value; a scene without an id, or
            // one whose card is known, is not queried.
            sceneDetail.collectLatest { queryHomeCardFor(it) }
        }
    }

    /**
     * remove action
     * @param index action index
     */
    fun removeAction(index: Int) {
        viewModelScope.launch {
            val sceneDetail = _sceneDetail.value
            val actions = sceneDetail?.actions?.toMutableList() ?: mutableListOf()
            // The element at index is taken from a copy of the actions and handed to the use case;
            // index must lie within the list.
            removeActionUseCase.invoke(actions[index]!!)
        }
    }

    /**
     * remove normal condition
     * @param index condition index
     */
    fun removeCondition(index: Int) {
        viewModelScope.launch {
            val sceneDetail = _sceneDetail.value
            val condition = sceneDetail?.conditions?.toMutableList() ?: mutableListOf()
            // An index outside the list is logged and nothing is removed.
            if (condition.size > index) {
                removeConditionUseCase.invoke(condition[index]!!)
            } else {
                L.e(
                    "EditScene",
                    "removeCondition param: index{'$index'} OutOfBounds size{'${condition.size}'}"
                )
            }

        }
    }

    /**
     * remove status condition
     * @param index condition index
     */
    fun removeStatusCondition(index: Int) {
        viewModelScope.launch {
            val value = _effectScopeParams.value
            // Returns early when there are no status conditions; an index past the end is only
            // logged.
            val removeConditions = value.statusConditions ?: return@launch
            if (removeConditions.size > index) {
                removeStatusConditionUseCase.invoke(removeConditions[index])
            } else {
                L.e(
                    "EditScene",
                    "removeStatusCondition param: index{'$index'} OutOfBounds size{'${removeConditions.size}'}"
                )
            }
        }
    }

    fun resetEditPreConditions() {
        viewModelScope.launch {
            L.d("EditScene", "resetPreConditions")
            resetEditingPreConditionUseCase.invoke(Unit)
        }
    }

    fun resetEditStatusConditions() {
        viewModelScope.launch {
            L.d("EditScene", "resetEditStatusConditions")
            resetEditStatusConditionsUseCase.invoke(Unit)
        }
    }

    fun resetEffectScopeParam() {
        viewModelScope.launch {
            // Replaces the params with a fresh default instance instead of clearing fields.
            _effectScopeParams.emit(EffectScopeParams())
        }
    }

    open fun retryValidateScene() {
        viewModelScope.launch {
            // A pending save-as result is retried on its own path, and the normal flow below is
            // skipped.
            if(isSaveAsZigbeeValidate){
                saveAsRetryValidateScene()
                return@launch
            }
            val sceneDetail = _sceneDetail.value
            val saveDevScene = sceneDetail?.filterZigbeeActions
            val simpleScene = sceneDetail?.id?.let {
                loadSimpleSceneUseCase.invoke(
                    RelationUtil.getRelationId() to it
                ).data
            }
            val oldDevScene = simpleScene?.filterZigbeeActions
            val oldName = sceneDetail?.name ?: ""
            // Reads lastValidSceneResult directly, so a retry needs an earlier validation to have
            // stored it; the old action type is reused.
            val oldActionType = lastValidSceneResult.actionType

            // Positional arguments: no id, the current name, the previous action type, the current
            // Zigbee actions, the stored scene's Zigbee actions and the previous result.
            val validateResult = validator.run(
                null,
                oldName,
                oldActionType,
                saveDevScene,
                oldDevScene,
                lastValidSceneResult
            )
            // Same order as saveSceneOnEdit: the stale keys are cleared first, then the result is
            // solved.
            beforeSolveValidateResult(validateResult, simpleScene, sceneDetail)
            solveValidateResult(validateResult)
        }
    }

    fun saveAsScene(sceneName: String) = viewModelScope.launch {
        // Nothing to copy without a loaded scene.
        val oriScene = _sceneDetail.value ?: return@launch

        // 先构造出一个完整的场景用于存储
        val newNormalScene = NormalScene(oriScene)
        newNormalScene.id = null
        newNormalScene.name = sceneName

        // Cover, color, pin, match type and rooms come from the extension parameters rather than
        // the scene; a missing match type falls back to OR and a missing pin to false.
        newNormalScene.coverIcon = _extConditionParams.value.sceneIcon
        newNormalScene.displayColor = _extConditionParams.value.displayColor
        newNormalScene.isStickyOnTop = _extConditionParams.value.showTop ?: false
        newNormalScene.matchType =
            (_extConditionParams.value.conditionMatch ?: ConditionMatch.MATCH_TYPE_OR).type
        newNormalScene.roomIds = _extConditionParams.value.bindRoomIds.map { it.toString() }


        newNormalScene.id = null
        newNormalScene.name = sceneName
        // Action and condition ids are cleared along with the scene id.
        newNormalScene.actions?.forEach { it.id = null }
        newNormalScene.conditions?.forEach { it.id = null }
        // A copied automation is saved disabled.
        if (newNormalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
            newNormalScene.enabled = false
        }
        // Stored before validation so a retry can revalidate the same copy.
        saveAsScene = newNormalScene

        // 判定另存是否需要走本地保存，分流
        val saveAsActions = newNormalScene.filterZigbeeActions
        // Only a Zigbee local scene that needs validation takes the validator path; everything
        // else saves the copy directly.
        val isZigbeeLocalAndNeedValidate =
            newNormalScene.isZigbeeLocal && newNormalScene.isNeedValidate()

        // 非zigbee的另存都直接走存储
        if (!isZigbeeLocalAndNeedValidate) {
            saveAsSceneToCloud(newNormalScene)
            return@launch
        }

        // 下面是zigbee需要执行validate的过程
        clearZigbeeActionGidSid(saveAsActions)

        // 触发zigbee校验
        val validateRet = validator.run(
            null,
            newNormalScene.name,
            ValidateSceneActionEnum.ACTION_CREATE_SCENE,
            saveAsActions,
            null
        )
        //交给solve统一处理
        isSaveAsZigbeeValidate = true
        // The flag is set before solving, so a confirm from the result dialog follows the save-as
        // branch.
        solveSaveAsValidateResult(newNormalScene, validateRet)
    }

    fun saveEffectScope() = viewModelScope.launch {
        // Writes the current effect scope params through the use case.
        updateSceneEffectScopeUseCase(_effectScopeParams.value)
    }

    fun saveExtension() = viewModelScope.launch {
        updateSceneExtConditionUseCase(_extConditionParams.value)
    }

    open fun saveScene() {
        viewModelScope.launch {
            val newNormalScene = _sceneDetail.value ?: return@launch
            // Resets the save-as flag so a later confirm or retry follows the normal save path.
            isSaveAsZigbeeValidate = false
            L.i("EditScene", "saveScene, newNormalScene hash: ${newNormalScene.hashCodeHexStr()}")

            // A non-empty id means an existing scene; a null or empty id takes the create route.
            val isEdit = newNormalScene.id.isNullOrEmpty().not()
            if (isEdit) {
                saveSceneOnEdit(newNormalScene)
            } else {
                saveSceneOnCreate(newNormalScene)
            }

        }
    }

    open fun saveSceneToCloud() {
        viewModelScope.launch {
            val newNormalScene = _sceneDetail.value ?: return@launch
            L.i(
                "EditScene",
                "saveSceneToCloud, newNormalScene hash: ${newNormalScene.hashCodeHexStr()}" +
                        ", data: ${JSON.toJSONString(newNormalScene)}"
            )
            // Only an existing scene is reread from the store; a new one has no original.
            val oriScene = if (newNormalScene.id == null) null else
                loadSimpleSceneUseCase(RelationUtil.getRelationId() to newNormalScene.id!!).getData()
            // Example: the original was Zigbee local and the new scene has 3 actions, 2 of them
            // Zigbee; the sizes differ, so the actions count as filtered and the flag is true. A
            // complex scene or null actions also count as filtered; a missing original gives
            // false.
            val isLocalAndFilteredForValidate = oriScene?.run {
                val isComplexScene = newNormalScene.isComplexScene
                val actionNotFiltered = !isComplexScene
                        && newNormalScene.actions != null
                        && (newNormalScene.filterZigbeeActions.size == newNormalScene.actions?.size)
                return@run isZigbeeLocal && !actionNotFiltered
            } ?: false
            // The use case receives the flag, the relation id and the scene as a triple.
            val saveParams = Triple(isLocalAndFilteredForValidate, RelationUtil.getRelationId(), newNormalScene)
            val ret = saveEditSceneUseCase(saveParams)
            if (ret.succeeded) {
                L.d(
                    "EditScene", "saveSceneToCloud suc, roomIds:${ret.getData()?.roomIds}"
                            + ", oriConditions: ${JSON.toJSONString(newNormalScene.conditions)}"
                )
            }
            // Emitted on success and on failure alike, replacing the previous save result.
            _saveResult.emit(ret)
        }
    }

    fun showValidatingDialog(validateAction: ValidateSceneActionEnum, sceneName: String) {
        // The dialog gets the action's ordinal rather than the enum itself.
        _showZigbeeValidateDialog.trySend(Triple(true, validateAction.ordinal, sceneName))
    }

    fun sortActions(sortActions: List<SceneAction>) {
        viewModelScope.launch {
            sortActionsUseCase(sortActions)
        }
    }

    @Deprecated("Deprecated since 5.18.0")
    fun switchEnable(sceneId: String) {
        viewModelScope.launch {
            // Passes false as the second switch parameter; the finish navigation is sent whether
            // or not the switch succeeded.
            val result = switchAutomationUseCase(SwitchAutomationParams(sceneId, false))
            if (result.data == true) {
                LogUtils.logInfoTriple("Automation: ", sceneId, " enable succeed.", "EditScene")
            }
            _navigationToFinish.trySend(true)
        }
    }

    fun updateEditCondition(conditionType: Int): Job = viewModelScope.launch {
    }

    fun updateEffectScope(
        pScenePreConditions: List<PreCondition>? = null,
        pStatusConditionMatch: ConditionMatch? = null,
    ) {
        viewModelScope.launch {
            // A null argument keeps the old value; statusConditions is always carried over
            // unchanged, and a new instance replaces the old one.
            val oldData = _effectScopeParams.value
            _effectScopeParams.emit(
                EffectScopeParams().apply {
                    scenePreConditions = pScenePreConditions ?: oldData.scenePreConditions
                    statusConditionMatch = pStatusConditionMatch ?: oldData.statusConditionMatch
                    statusConditions = oldData.statusConditions
                }
            )
        }
    }


    fun updateExtInfo(
        pSceneName: String? = null,
        pScenePreConditions: List<PreCondition>? = null,
        pDisplayColor: String? = null,
        pSceneIcon: String? = null,
        pShowTop: Boolean? = null,
        roomIds: List<Long>? = null,
        pConditionMatch: ConditionMatch? = null,
    ) = viewModelScope.launch {
        // Every argument left null keeps the current field, so this cannot set a field back to
        // null.
        val oldData = _extConditionParams.value
        _extConditionParams.emit(
            ExtConditionParams().apply {
                sceneName = pSceneName ?: oldData.sceneName
                scenePreConditions = pScenePreConditions ?: oldData.scenePreConditions
                displayColor = pDisplayColor ?: oldData.displayColor
                sceneIcon = pSceneIcon ?: oldData.sceneIcon
                showTop = pShowTop ?: oldData.showTop
                bindRoomIds = roomIds ?: oldData.bindRoomIds
                conditionMatch = pConditionMatch ?: oldData.conditionMatch
            }
        )
    }

    fun updateSceneExtCondition(
        sceneName: String? = null,
        scenePreConditions: List<PreCondition>? = null,
        displayColor: String? = null,
        sceneIcon: String? = null,
        showTop: Boolean? = null,
        bindRoomIds: List<Long>,
        conditionMatch: ConditionMatch? = null,
    ) = viewModelScope.launch {
        // Unlike updateExtInfo, nothing is merged: null arguments reach the use case as null, and
        // bindRoomIds must always be given.
        updateSceneExtConditionUseCase(
            ExtConditionParams(
                sceneName = sceneName,
                scenePreConditions = scenePreConditions,
                displayColor = displayColor,
                sceneIcon = sceneIcon,
                showTop = showTop,
                bindRoomIds = bindRoomIds,
                conditionMatch = conditionMatch,
            )
        )
    }

    // JvmOverloads adds a one-argument overload for Java callers, with source defaulting to empty
    // text.
    @JvmOverloads
    open fun loadSceneDetail(sceneId: String?, source: String? = "") {
        // A null or empty id means a new scene; both branches also start the status and
        // pre-condition loads further down.
        if (sceneId.isNullOrEmpty()) {
            // 创建场景：读取编辑中的场景
            editSceneAutoInitJob = viewModelScope.launch {
                // A new scene is loaded once the create branch below has written it; the empty
                // editing slot before that is no failed load.
                loadEditSceneUseCase(Unit).dropWhile { it is Result.Success && it.data == null }
                    .collectLatest { SceneDetailResultHandler(this@NormalSceneDetailViewModel)(it) }
            }
        } else {
            // 编辑场景：加载场景详情后更新编辑中的场景
            editSceneJob = viewModelScope.launch {
                // The edit path first loads the detail for the relation; only on success is it
                // prepared and written to the editing store, and in either case it then follows
                // the store.
                val result = loadSceneDetailUseCase(
                    LoadSceneDetailParam(RelationUtil.getRelationId(), sceneId)
                )
                if(result.succeeded){
                    //加载成功 更新编辑中的场景
                    val value = (result.data as NormalScene)
                    L.d("EditScene","loadSceneDetailUseCase from cloud or local, it.data: ${JSON.toJSONString(value)}")
                    // Runs before the store update, so initialSceneType and localParam are already
                    // set when the scene is written.
                    initEditNormalScene(normalScene = value)
                    updateEditSceneUseCase(value)
                }
                //读取编辑中的场景
                loadEditSceneUseCase(Unit)
                    .collectLatest { SceneDetailResultHandler(this@NormalSceneDetailViewModel)(it) }
            }
        }

        // 载入编辑状态条件项数据
        viewModelScope.launch {

            // Each of these loads hands its results to a collector object given this view model.
            loadEditStatusConditionsUseCase(Unit)
                .collect(StatusConditionsCollector(this@NormalSceneDetailViewModel))

        }

        // 载入编辑前置条件项数据
        viewModelScope.launch {
            loadEditingPreConditionsUseCase(Unit)
                .collect(PreConditionsCollector(this@NormalSceneDetailViewModel))
        }

        // 创建场景：补全默认颜色、图标、类型和名称
        if (sceneId.isNullOrEmpty()) {
            viewModelScope.launch {
                // execute is awaited, then the current value of the observed state is read once.
                getEditSceneUseCase.execute(Unit)
                val editScene = getEditSceneUseCase.observe().value
                LogUtils.logInfoFlag("editScene in repo is null? ", "EditScene", editScene == null)
                // An empty store gives a fresh scene, which the comparison further down treats as
                // different, so it gets written.
                val sceneValue = editScene?.data ?: NormalScene()
                initCreateNormalScene(normalScene = sceneValue)
                // Only the fixed fallback color is swapped for a random pick; any other color is
                // kept.
                sceneValue.displayColor =
                    if ("63A993" == sceneValue.displayColor) getDefaultDisplayColor() else sceneValue.displayColor
                sceneValue.coverIcon = if (sceneValue.coverIcon.isNullOrEmpty()) {
                    getDefaultDisplayIcon()
                } else {
                    sceneValue.coverIcon
                }
                sceneValue.roomIds = sceneValue.roomIds ?: ArrayList()
                // initialSceneType wins when set; otherwise a manual or automation scene maps to
                // that type's value, and anything else keeps its ruleGenre.
                val ruleTypeCreate = initialSceneType ?: if (sceneValue.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                    SceneType.SCENE_TYPE_MANUAL.type
                } else if (sceneValue.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                    SceneType.SCENE_TYPE_AUTOMATION.type
                } else {
                    sceneValue.ruleGenre
                }
                sceneValue.ruleGenre = ruleTypeCreate
                // A default name is chosen by rule type only while no generated name has been
                // emitted and the name is blank.
                if(sceneValue.name.isNullOrBlank() && !_generateNameOnce.value){
                    //场景名称为空，则使用默认名称（手动/自动化）
                    val ruleType = sceneValue.ruleGenre
                    sceneValue.name = MicroContext.getApplication().resources.getString(if (ruleType == SceneType.SCENE_TYPE_MANUAL.type){
                        R.string.scene_create_manual
                    } else {
                        R.string.scene_create_smart
                    }).also {
                        LogUtils.logInfoPair("use default name: ", it, "EditScene")
                    }
                }
                // When the store held a scene, sceneValue is that same object changed in place, so
                // the comparison is normally equal and applyLoadedScene runs; otherwise the
                // completed scene is written to the store.
                if(sceneValue == editScene?.data){
                    // A fresh SupervisorJob becomes the parent of this coroutine, so a failure
                    // inside it does not cancel the enclosing launch, and cancelling the enclosing
                    // job does not reach it.
                    launch(CoroutineName("updateSceneExtCondition&initSceneChange") + SupervisorJob()) {
                        applyLoadedScene(sceneValue, source)
                    }
                } else {
                    //将新的场景写入编辑中的场景
                    updateEditSceneUseCase(sceneValue)
                }

            }
        }

    }

    // Empty here; subclasses may override it.
    open fun rnSaveCallback(sceneId: String?, actionType: RNCallbackActionEnum) {}

}
