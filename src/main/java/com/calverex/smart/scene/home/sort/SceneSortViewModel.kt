/*
 * Backs a scene list screen where the user reorders, selects, deletes and reassigns scenes for the
 * relation id from RelationUtil. Loading puts one scene type into _normalList (the automation load
 * also fills _manualList). In init both lists are combined into choose items whose checked flag
 * comes from chooseList, and selection toggles keep chooseList, the item list and the chooseSize
 * visibility signal in step. A single delete of a manual scene with local Zigbee actions first
 * checks device online state and runs a validation before the cloud delete, while batch deletes
 * send such scenes to a confirm dialog instead. One-shot outcomes go out through conflated
 * channels and the sort outcome through a StateFlow.
 */
package com.calverex.smart.scene.home.sort

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.business.extensions.isManual
import com.calverex.smart.scene.core.domain.DeleteSceneParam
import com.calverex.smart.scene.business.extensions.filterZigbeeActions
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneLocalParam
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase
import com.calverex.smart.scene.core.domain.home.SortScenesParam
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * For sort scene.
 *
 * @constructor create an instance.
 */
@HiltViewModel
class SceneSortViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    private val loadNormalManualListUseCaseFromRemote: LoadNormalManualListUseCaseFromRemote,
    private val loadNormalAutomationListUseCaseFromRemote: LoadNormalAutomationListUseCaseFromRemote,
    private val sortSceneListUseCase: SortSceneListUseCase,
    private val validateSceneUseCase: ValidateSceneUseCase,
    internal val deleteSceneUseCase: DeleteSceneUseCase,
    private val deleteBatchSceneUseCase: DeleteBatchSceneUseCase,
    internal val modifyRoomsBatchSceneUseCase: ModifyRoomsBatchSceneUseCase,
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
) : ViewModel() {

    companion object {
        const val TAG = "SceneSortViewModel"
    }

    /**
     * Set only by updateNormalList; saveSortNormalList sends the order to the server only while it
     * is true, so a reload without a user reorder is not written back.
     */
    var listChanged = false

    /**
     * Scenes of the loaded type in display order; this order is what saveSortNormalList sends.
     * Visible module-wide rather than private.
     */
    internal val _normalList: MutableStateFlow<List<NormalScene>> = MutableStateFlow(emptyList())
    val normalList: StateFlow<List<NormalScene>> = _normalList
    /**
     * Filled only by the automation load paths, so in manual mode it keeps its previous value
     * (empty for a fresh instance) and the combined list is just _normalList.
     */
    private val _manualList: MutableStateFlow<List<NormalScene>> = MutableStateFlow(emptyList())
    val manualList: StateFlow<List<NormalScene>> = _manualList

    /**
     * Selected scenes as (id, name) pairs, with empty strings for a null id or name; kept outside
     * the flows so each rebuilt item list in init can restore every checked flag.
     */
    val chooseList = mutableListOf<Pair<String, String>>()

    /**
     * Carries View.GONE when nothing is selected and View.VISIBLE for one or two selections; three
     * or more send nothing, so the last value stays. CONFLATED keeps only the newest unread value,
     * and receiveAsFlow hands each value to a single collector.
     */
    private val _chooseSize = Channel<Int>(CONFLATED)
    val chooseSize = _chooseSize.receiveAsFlow()

    internal val _normalSceneChooseItemList: MutableStateFlow<List<NormalSceneChooseItem>> = MutableStateFlow(emptyList())
    val normalSceneChooseItemList: StateFlow<List<NormalSceneChooseItem>> = _normalSceneChooseItemList

    init {
        viewModelScope.launch {
            // The automation list comes first, then the manual list. Each emission rebuilds every
            // item, checked when its id is in `chooseList`, which is kept separately and is not
            // cleared here.
            combine(normalList, manualList) { normalList, manualList ->
                normalList + manualList
            }.map {
                // Example: automations [a, b] and manuals [c] with chooseList holding ("b", name)
                // give items a unchecked, b checked, c unchecked.
                it.map { normalScene ->
                    NormalSceneChooseItem(normalScene, chooseList.any { chosen -> chosen.first == normalScene.id })
                }
            }.collect(NormalSceneChooseCollector(this@SceneSortViewModel))
        }

        // The second collector is launched only when the whole-house service is found and reports
        // support; it then resends the selection visibility on every item-list emission, including
        // those from the combine above. A null service lookup launches nothing.
        if (MicroContext.findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name)?.isSupportWholeHouse == true) {
            viewModelScope.launch {
                normalSceneChooseItemList.collect {
                    // Uses the same size mapping as updateNormalSceneChooseItemList, so both paths
                    // agree on 0 giving GONE and 1 or 2 giving VISIBLE.
                    when (chooseList.size) {
                        0 -> _chooseSize.send(View.GONE)
                        1 -> _chooseSize.send(View.VISIBLE)
                        2 -> _chooseSize.send(View.VISIBLE)
                    }
                }
            }
        }
    }

    /**
     * Receives the manual scenes with local Zigbee actions that batchDeleteScenes leaves out of
     * the batch request.
     */
    private val _navigationConfirmDialog: Channel<List<NormalScene>> =
        Channel(CONFLATED)
    val navigationConfirmDialog = _navigationConfirmDialog.receiveAsFlow()

    /**
     * Internal, unlike most channels here, so module code outside this class can send to it;
     * nothing in this class writes it.
     */
    internal val _modifyRoomResult: Channel<Result<Boolean>> =
        Channel(CONFLATED)
    val modifyRoomResult = _modifyRoomResult.receiveAsFlow()


    /**
     * Also not written in this class itself; batch results are collected by BatchDeleteCollector,
     * which is given this view model.
     */
    internal val _batchDeleteResult = Channel<Result<Boolean>>(CONFLATED)
    val batchDeleteResult = _batchDeleteResult.receiveAsFlow()

    /**
     * Null until the first sortNormalList call, then Loading followed by the use case result; as a
     * StateFlow it replays the latest value to new collectors, unlike the channels.
     */
    private val _sortResult: MutableStateFlow<Result<Boolean>?> = MutableStateFlow(null)
    val sortResult: StateFlow<Result<Boolean>?> = _sortResult

    /**
     * Written in this class only with the Zigbee offline error from deleteScene.
     */
    internal val _deleteResult = Channel<Result<Boolean>>(CONFLATED)
    val deleteResult = _deleteResult.receiveAsFlow()

    /**
     * Holds (show flag, ValidateSceneActionEnum ordinal, scene name); hiding sends (false, -1,
     * "").
     */
    private val _showZigbeeValidateDialog: Channel<Triple<Boolean, Int, String>> =
        Channel(CONFLATED)
    val showZigbeeValidateDialog = _showZigbeeValidateDialog.receiveAsFlow()

    /**
     * instance of sceneBizService.
     */
    private val sceneBizService: IThingSceneBusinessService by lazy {
        MicroContext.findServiceByInterface(IThingSceneBusinessService::class.java.name)
    }


    /**
     * Runs the cloud deletion in its own coroutine, so callers such as solveValidateResult return
     * before it finishes; the action receives this view model and the launched scope.
     */
    private fun deleteSceneToCloud(toDeleteScene: NormalScene) {
        viewModelScope.launch {
            DeleteSceneToCloudAction(toDeleteScene, this@SceneSortViewModel).invoke(this)
        }
    }

    /**
     * Reports a deletion to AnalysisUtil with the scene id (empty if null), the numeric scene type
     * and the relation id.
     */
    internal fun deleteSendTianYanEvent(scene: NormalScene) {
        val eventsMap = mutableMapOf<String, String>().apply {
            put("sceneId", scene.id.orEmpty())
            put("sceneType", scene.sceneType().type.toString())
            put("homeId", RelationUtil.getRelationId().toString())
        }

        AnalysisUtil.eventMap("thing_mymqtsant8kdcfp4ub275pfludop0rvd", eventsMap)
    }

    /**
     * The false flag tells the observer to dismiss the dialog; -1 and the empty name stand for no
     * action and no scene.
     */
    private fun hideDeleteValidatingDialog() {
        _showZigbeeValidateDialog.trySend(Triple(false, -1, ""))
    }

    /**
     * Takes the first non-Loading local result. An empty or missing list triggers
     * refreshNormalListUseCase and a second local read, and an exception there leaves an empty
     * list. The manual list loads in a parallel coroutine, so the two emissions can arrive in
     * either order, and sceneId is toggled only after the automation list is emitted.
     */
    private fun loadNormalAutomationList(sceneId: String? = null) {
        viewModelScope.launch {

            // firstOrNull skips Loading emissions; a flow that ends with only Loading gives null,
            // which is treated as an empty list.
            val normalListResult =
                loadNormalAutomationListUseCase.invoke(RelationUtil.getRelationId())
                    .firstOrNull { it !is Result.Loading }
            var normalScenes = normalListResult?.data.orEmpty()
            // A non-empty local list is used as it is, with no remote refresh.
            if (normalScenes.isNotEmpty()) {
                _normalList.emit(normalScenes)
            } else {
                // Local cache is empty — refresh from remote and wait
                L.i(TAG, "loadNormalAutomationList: local cache is empty, refreshing from remote")
                try {
                    // The refresh is awaited before the list is read again.
                    refreshNormalListUseCase.invoke(RelationUtil.getRelationId())
                    val refreshedResult = loadNormalAutomationListUseCase.invoke(RelationUtil.getRelationId())
                        .firstOrNull { it !is Result.Loading }
                    normalScenes = refreshedResult?.data.orEmpty()
                    _normalList.emit(normalScenes)
                } catch (e: Exception) {
                    L.e(TAG, "loadNormalAutomationList: failed to refresh from remote", e)
                    _normalList.emit(emptyList())
                }
            }
            // Runs after the emit so the wait inside updateNormalSceneChooseItemList can match the
            // new list.
            if (sceneId != null) {
                updateNormalSceneChooseItemList(sceneId)
            }
        }
        viewModelScope.launch {
            loadNormalManualListUseCase.invoke(RelationUtil.getRelationId()).run {
                val manualListResult =
                    loadNormalManualListUseCase.invoke(RelationUtil.getRelationId())
                        .firstOrNull { it !is Result.Loading }
                // Missing data yields an empty manual list.
                _manualList.emit(manualListResult?.data.orEmpty())
            }
        }
    }

    /**
     * Load normal automation list from remote API directly.
     */
    private fun loadNormalAutomationListFromRemote(sceneId: String? = null) {
        // Skips the Loading filter and the empty-cache refresh: the use case is awaited directly
        // and its data, or an empty list, is emitted.
        viewModelScope.launch {
            val normalListResult =
                loadNormalAutomationListUseCaseFromRemote.invoke(RelationUtil.getRelationId())
            _normalList.emit(normalListResult.data.orEmpty())
            if (sceneId != null) {
                updateNormalSceneChooseItemList(sceneId)
            }
        }
        // The remote manual list fills _manualList in parallel, as in the local automation load.
        viewModelScope.launch {
            val manualListResult =
                loadNormalManualListUseCaseFromRemote.invoke(RelationUtil.getRelationId())
            _manualList.emit(manualListResult.data.orEmpty())
        }
    }

    /**
     * Mirrors the automation load for manual scenes, but writes them into _normalList and loads
     * nothing into _manualList.
     */
    private fun loadNormalManualList(sceneId: String? = null) {
        viewModelScope.launch {
            val normalListResult =
                loadNormalManualListUseCase.invoke(RelationUtil.getRelationId())
                    .firstOrNull { it !is Result.Loading }
            var normalScenes = normalListResult?.data.orEmpty()
            if (normalScenes.isNotEmpty()) {
                _normalList.emit(normalScenes)
            } else {
                // Local cache is empty — refresh from remote and wait
                L.i(TAG, "loadNormalManualList: local cache is empty, refreshing from remote")
                try {
                    refreshNormalListUseCase.invoke(RelationUtil.getRelationId())
                    val refreshedResult = loadNormalManualListUseCase.invoke(RelationUtil.getRelationId())
                        .firstOrNull { it !is Result.Loading }
                    normalScenes = refreshedResult?.data.orEmpty()
                    _normalList.emit(normalScenes)
                } catch (e: Exception) {
                    L.e(TAG, "loadNormalManualList: failed to refresh from remote", e)
                    _normalList.emit(emptyList())
                }
            }
            if (sceneId != null) {
                updateNormalSceneChooseItemList(sceneId)
            }
        }
    }

    /**
     * Load normal manual list from remote API directly.
     */
    private fun loadNormalManualListFromRemote(sceneId: String? = null) {
        // Remote counterpart for manual scenes, with the result going into _normalList.
        viewModelScope.launch {
            val normalListResult =
                loadNormalManualListUseCaseFromRemote.invoke(RelationUtil.getRelationId())
            _normalList.emit(normalListResult.data.orEmpty())
            if (sceneId != null) {
                updateNormalSceneChooseItemList(sceneId)
            }
        }
    }

    /**
     * initialSelectedSceneId, if given, is toggled into the selection once the chosen list has
     * loaded. The outer coroutine only dispatches, and each loader launches its own work.
     */
    fun loadNormalList(sceneType: SceneType, initialSelectedSceneId: String? = null) {
        viewModelScope.launch {
            when (sceneType) {
                SceneType.SCENE_TYPE_AUTOMATION -> {
                    loadNormalAutomationList(initialSelectedSceneId)
                }

                SceneType.SCENE_TYPE_MANUAL -> {
                    loadNormalManualList(initialSelectedSceneId)
                }
            }
        }
    }

    /**
     * Sends the current order of ids, with null ids dropped, only when the list is non-empty and
     * the user changed it; the use case result is not observed.
     */
    fun saveSortNormalList() {
        if (normalList.value.isNotEmpty() && listChanged) {
            viewModelScope.launch {
                sortSceneListUseCase.invoke(
                    SortScenesParam(
                        RelationUtil.getRelationId(),
                        normalList.value.mapNotNull { it.id }
                    )
                )
            }
        }
    }

    /**
     * Sort normal list.
     */
    fun sortNormalList(normalList: List<NormalScene>) {
        // Emits Loading first so the observer can show progress, then the use case result; the ids
        // come from the argument, not from _normalList.
        viewModelScope.launch {
            _sortResult.emit(Result.Loading)
            sortSceneListUseCase.invoke(
                SortScenesParam(RelationUtil.getRelationId(), normalList.mapNotNull { it.id })
            ).also {
                _sortResult.emit(it)
            }
        }
    }

    /**
     * Update normal list
     */
    fun updateNormalList(normalList: List<NormalScene>) {
        // Marks the list as reordered so that saveSortNormalList will persist it.
        viewModelScope.launch {
            _normalList.emit(normalList)
            listChanged = true
        }
    }


    /**
     * Returns a copy of [sceneChooseItem] with its checked state toggled when [item] equals it,
     * otherwise [item] itself.
     */
    private fun mapReplaceChooseStatus(
        item: NormalSceneChooseItem,
        sceneChooseItem: NormalSceneChooseItem
    ): NormalSceneChooseItem {
        // Equality of whole items decides the match, so the item passed from
        // updateNormalSceneChooseItemList must be one read from the current list.
        return if (item == sceneChooseItem) {
            sceneChooseItem.copy(checked = !sceneChooseItem.checked).apply {
                normalScene = sceneChooseItem.normalScene
            }
        } else {
            item
        }
    }

    /**
     * Update the list of scene items.
     * @param sceneId The id of the currently selected scene.
     */
    fun updateNormalSceneChooseItemList(sceneId: String) {
        // Example: with chooseList empty and item "a" unchecked, ("a", name) is added, size 1
        // sends VISIBLE and the emitted list has "a" checked; toggling "a" again removes the pair,
        // sends GONE and unchecks it.
        viewModelScope.launch {
            // The items are built from `normalList` by the combine in init, which may run after a
            // load has emitted: wait until they hold each scene of that list.
            val item =
                _normalSceneChooseItemList.first { items -> normalList.value.all { scene -> items.any { it.id == scene.id } } }.firstOrNull {
                    it.id == sceneId
                } ?: return@launch
            // An id with no matching item has already ended the coroutine above. The item's
            // current checked flag decides whether its pair is removed or added.
            if (item.checked) {
                chooseList.removeIf { item.id == it.first }
            } else {
                chooseList.add(Pair(item.id.orEmpty(), item.name.orEmpty()))
            }
            when (chooseList.size) {
                0 -> _chooseSize.send(View.GONE)
                1 -> _chooseSize.send(View.VISIBLE)
                2 -> _chooseSize.send(View.VISIBLE)
            }
            // Built from the current value, and only the matching item flips, so its flag follows
            // the chooseList change just made.
            _normalSceneChooseItemList.emit(normalSceneChooseItemList.value.map {
                mapReplaceChooseStatus(it, item)
            })
        }
    }

    /**
     * With more than one selection, scenes are looked up in _normalList by id, so selected ids not
     * in it, such as manual scenes shown beside automations, are not deleted on this path. Exactly
     * one selection goes to deleteScene, and none does nothing.
     */
    fun batchDeleteScenes() {
        viewModelScope.launch {
            val selectedSceneIdList = chooseList.map { it.first }
            if (chooseList.size > 1) {
                val willDelSceneList =
                    normalList.value.filter { selectedSceneIdList.contains(it.id) }
                // A scene needs verification when it is not a local linkage, is manual by its
                // conditions, and has at least one local Zigbee action.
                val needVerifySceneList = willDelSceneList.filter {
                    !it.isLocalLinkage && isManual(it.conditions) && it.filterZigbeeActions.filter { action ->
                        action.isLocalAction()
                    }.isNotEmpty()
                }
                // Example: with three selected and one needing verification, the dialog gets that
                // one and the batch request gets the other two ids; if all need it, no batch call
                // is made.
                val finalWillDelSceneList = ArrayList(willDelSceneList)
                if (needVerifySceneList.isNotEmpty()) {
                    // show pop.
                    _navigationConfirmDialog.trySend(needVerifySceneList)
                    finalWillDelSceneList.removeAll(needVerifySceneList)
                }
                // Scenes with null ids are dropped from the request but stay in the list passed to
                // BatchDeleteCollector.
                val finalSceneIdList = finalWillDelSceneList.mapNotNull { it.id }
                L.i(TAG, "deleteBatchSceneUseCase, finalSceneIdList: $finalSceneIdList")
                if (finalSceneIdList.isNotEmpty()) {
                    // Collected inline, so this coroutine stays on the call until the flow
                    // completes.
                    deleteBatchSceneUseCase.invoke(Pair(RelationUtil.getRelationId(), finalSceneIdList))
                        .collect(BatchDeleteCollector(finalWillDelSceneList, this@SceneSortViewModel))
                }
            } else {
                selectedSceneIdList.firstOrNull()?.let {
                    deleteScene(it)
                }
            }
        }
    }

    /**
     * Batch modify scenes.
     */
    fun batchModifyScenes(roomIdList: List<String>?) {
        // The action receives the room ids, possibly null, and this view model, and runs in the
        // launched scope.
        viewModelScope.launch {
            BatchModifyScenesAction(roomIdList, this@SceneSortViewModel).invoke(this)
        }
    }

    /**
     * Delete scene.
     */
    fun deleteScene(sceneId: String) {
        // A sceneId not in _normalList does nothing. A manual, non-local-linkage scene with local
        // Zigbee actions goes through device checks and validation, and every other scene is
        // deleted directly.
        viewModelScope.launch {
            val toDeleteScene = normalList.value.firstOrNull { it.id == sceneId }
            if (toDeleteScene != null) {
                if (!toDeleteScene.isLocalLinkage && isManual(toDeleteScene.conditions)) {
                    val zigbeeActions = ArrayList(toDeleteScene.filterZigbeeActions.filter { action ->
                        action.isLocalAction()
                    })
                    if (zigbeeActions.isNotEmpty()) {
                        // show pop.
                        try {
                            // An offline Zigbee sub-device with a non-empty mesh id ends the whole
                            // delete with an error result and no validation. An exception during
                            // the check is only logged, and the delete continues.
                            zigbeeActions.forEach {
                                val devId = it.entityId
                                val deviceBean = DeviceUtil.getDevice(devId)
                                if (deviceBean?.isZigBeeSubDev == true) {
                                    deviceBean.meshId?.let { id ->
                                        if (id.isNotEmpty() && it.isLocalAction()) {
                                            if (!deviceBean.isOnline) {
                                                _deleteResult.trySend(
                                                    Result.Error(
                                                        Exception(
                                                            MicroContext.getApplication().resources.getString(
                                                                R.string.scene_zigbee_offline
                                                            )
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
                            L.e(TAG, e.message, e)
                        }
                        // The dialog is shown before the validation call and hidden again in
                        // solveValidateResult.
                        showDeleteValidatingDialog(toDeleteScene.name.orEmpty())
                        val validateScenePlugParam = ValidateSceneLocalParam(
                            null,
                            zigbeeActions,
                            ValidateSceneActionEnum.ACTION_DELETE_SCENE
                        )
                        solveValidateResult(
                            validateSceneUseCase.invoke(validateScenePlugParam),
                            toDeleteScene
                        )
                    } else {
                        deleteSceneToCloud(toDeleteScene)
                    }
                } else {
                    deleteSceneToCloud(toDeleteScene)
                }
            }
        }

    }

    /**
     * Shows the validating dialog, tagged with the delete action's ordinal so the observer knows
     * which action it belongs to.
     */
    private fun showDeleteValidatingDialog(sceneName: String) {
        _showZigbeeValidateDialog.trySend(
            Triple(
                true,
                ValidateSceneActionEnum.ACTION_DELETE_SCENE.ordinal,
                sceneName
            )
        )
    }

    /**
     * 处理校验结果.
     */
    private fun solveValidateResult(
        result: Result<ValidateSceneResultBean>,
        toDelScene: NormalScene
    ) {
        // Hides the dialog first. The result only decides what is logged, and the deletion below
        // runs after success and failure alike.
        hideDeleteValidatingDialog()
        when {
            result.succeeded -> {
                when (result.data?.actionType) {
                    ValidateSceneActionEnum.ACTION_DELETE_SCENE -> {
                        L.i(TAG, "ACTION_DELETE_SCENE succeeded.")
                    }

                    else -> {
                        L.e(TAG, "exception error")
                    }
                }
            }

            else -> {
                L.e(TAG, "exception error")
            }

        }
        // do delete.
        deleteSceneToCloud(toDelScene)
    }
}
