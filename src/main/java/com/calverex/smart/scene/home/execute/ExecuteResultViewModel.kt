/*
 * Holds the state of a screen that runs a manual scene once and shows how each of its actions
 * went. The scene is loaded into `_manualScene`, and every method that needs the scene reads it
 * from there. Lists of per-action results all go through one conflated channel.
 * `executeResultsWithRoomTag` combines the newest list with room tags and the manual list and
 * wraps each result in a `DiffActionExecuteResult`. A typical order is `collectExecuteResult` to
 * load the scene and show placeholder rows, then `executeManual` to run the scene and stream its
 * real results, and `releaseDeviceMonitor` when done.
 */
package com.calverex.smart.scene.home.execute

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.core.mapToExecuteScene
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ExecuteResultViewModel @Inject constructor(
    private val executeManualUseCase: ExecuteManualUseCase,
    private val loadExecuteResultUseCase: LoadExecuteResultUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val loadSceneDetailFromNetOnlyUseCase: LoadSceneDetailFromNetOnlyUseCase,
    private val releaseDeviceMonitorUseCase: ReleaseDeviceMonitorUseCase,
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate,
) : ViewModel() {

    /**
     * Set by `collectExecuteResult`, `executeManual` and `monitorExecuteResult`, and read by
     * `releaseDeviceMonitor`; it stays null while no scene data has loaded.
     */
    private val _manualScene: MutableStateFlow<NormalScene?> = MutableStateFlow(null)
    val manualScene: StateFlow<NormalScene?> = _manualScene

    private val _isSecondConfirm = MutableStateFlow<Boolean?>(null)
    val isSecondConfirm: StateFlow<Boolean?> = _isSecondConfirm

    /**
     * CONFLATED keeps only the newest unread list, so `trySend` never suspends and replaces any
     * list not yet consumed. Because it is read through `receiveAsFlow`, each list reaches only
     * one collector, normally the `combine` below.
     */
    private val _executeResultList: Channel<List<ActionExecuteResult>> =
        Channel(Channel.Factory.CONFLATED)
    val executeResultList: Flow<List<ActionExecuteResult>> = _executeResultList.receiveAsFlow()

    val _manualList: MutableStateFlow<List<NormalScene>?> = MutableStateFlow(null)
    val manualList: StateFlow<List<NormalScene>?> = _manualList

    /**
     * `combine` emits only after every source has emitted once. `_manualList` starts at null, so
     * it counts at once, but nothing appears until the channel delivers a first list. Until then
     * the value is null.
     */
    val executeResultsWithRoomTag: StateFlow<List<DiffActionExecuteResult>?> = combine(
        executeResultList,
        roomTagViewModelDelegate.roomTagsInRelation,
        _manualList
    ) { result, roomTag, manualList ->
        L.d(TAG, "combine result: ${result.hashCodeHexStr()}, roomTags: $roomTag")
        val diffResults = result.map { DiffActionExecuteResult(it, roomTag, manualList) }
        L.d(TAG, "ready to emit executeResultsWithRoomTag, data@${diffResults.hashCodeHexStr()}")
        diffResults
    }.stateIn(viewModelScope, whileViewSubscribed, null)

    private val _executeState = MutableStateFlow<ExecuteStatus?>(null)
    /**
     * Backed by a StateFlow, so `tryEmit` always succeeds and an equal value is not emitted again.
     * Resetting to null before each run lets a repeated status reach collectors.
     */
    val executeState: SharedFlow<ExecuteStatus?> = _executeState

    fun checkIsSecondConfirm() {
        viewModelScope.launch {
            // An unset key reads as true, so the value is true until `setNotSecondConfirm` has
            // stored false.
            _isSecondConfirm.value =
                StorageHelper.getBooleanValue(KEY, true)
        }
    }

    fun collectExecuteResult(sceneId: String) {
        viewModelScope.launch {
            // The scene is looked up by the pair of current relation id and scene id. If the
            // result has no data, the scene becomes null and an empty list is sent.
            _manualScene.value = loadSimpleSceneUseCase(RelationUtil.getRelationId() to sceneId).data
            // Device-deleted actions and delay actions get no result row. The failure path in
            // `executeManual` applies the same filter.
            val doingActions: List<SceneAction> = _manualScene.value?.actions?.filter {
                !it.isDevDelMark
                        && it.actionExecutor != "delay"
            } ?: emptyList()
            // Batch control actions are stretched out into one result per relation group
            val initialActionResultList = doingActions.flatMap {
                // A batch-control action whose relation group has 3 groups becomes three
                // INITIALIZE results with indices 0, 1 and 2. Any other action becomes a single
                // result without an index.
                if (it.actionExecutor in scenarioV2BatchControlTypeArray) {
                    L.i(
                        "ExecuteScene.execute_collectExecuteResult",
                        "action: ${it.id}, ${it.actionDisplayNew}, groupsSize: ${it.relationGroup.groups.size} need stretch out."
                    )

                    it.relationGroup.groups.mapIndexed { index, _ ->
                        ActionExecuteResult(
                            false,
                            it,
                            ActionExecuteStatus.EXECUTE_ACTION_RESULT_INITIALIZE,
                            index
                        )
                    }
                } else listOf(
                    ActionExecuteResult(
                        false,
                        it,
                        ActionExecuteStatus.EXECUTE_ACTION_RESULT_INITIALIZE
                    )
                )
            }.toMutableList()

            L.i(
                "ExecuteScene.execute_collectExecuteResult",
                "doingActions: ${doingActions.size}, initialActionResultList: ${initialActionResultList.size}, actions: " +
                        initialActionResultList.joinToString(", ") { it.identityId }
            )
            // This placeholder list shows each row before execution starts, and later result lists
            // replace it.
            _executeResultList.trySend(initialActionResultList)
        }
    }

    /**
     * Each emission of the manual list replaces `_manualList`. A failed emission becomes an empty
     * list, which the combine then passes to every wrapped result.
     */
    fun collectManualList() {
        viewModelScope.launch {
            loadNormalManualListUseCase(RelationUtil.getRelationId()).collect {
                _manualList.emit(it.successOr(emptyList()))
            }
        }
    }

    fun executeManual(sceneId: String) {
        viewModelScope.launch {
            // Reset the execute state before a new execution
            _executeState.tryEmit(null)

            // The scene loaded by `collectExecuteResult` is reused, so the scene is fetched here
            // only if nothing has been loaded yet.
            if (_manualScene.value == null) {
                _manualScene.value = loadSimpleSceneUseCase(RelationUtil.getRelationId() to sceneId).data
            }
            _manualScene.value?.let { scene ->
                launch(CoroutineName("SceneExecute")) {
                    // The shared scene object itself is changed here: device validation is off for
                    // a custom role and on for any other role.
                    scene.validateDevice = !RelationUtil.isCustomRole()
                    val state = executeManualUseCase(scene)
                    val executeSuc = state.succeeded
                    L.i("ExecuteScene.execute", "scene execute suc? $executeSuc")
                    val executeState = state.data
                    L.i("ExecuteScene.execute", "scene execute state? $executeState")
                    // Only a successful call that ends in EXECUTE_PUSH_COMPLETE reports the
                    // analytics event and starts result monitoring. Any other outcome, including a
                    // null status, takes the failure branch.
                    if (executeSuc && executeState == ExecuteStatus.EXECUTE_PUSH_COMPLETE) {
                        // Report the click-to-run event
                        val eventParams = mutableMapOf(
                            "sceneType" to "yijianRun",
                            "sceneId" to scene.id.orEmpty(),
                            "homeId" to RelationUtil.getRelationId().toString()
                        )
                        AnalysisUtil.eventMap("thing_vtv3ocogzq7gpo8r563ne71owcug2b6u", eventParams)

                        // Monitoring runs as its own child coroutine, so its flow keeps collecting
                        // after the execute coroutine's body has ended.
                        launch(CoroutineName("SceneExecuteResultMonitor")) {
                            try {
                                // If the id or actions are missing, no result list is sent and the
                                // placeholder rows stay as they were.
                                if (scene.id.isNullOrEmpty()
                                    || scene.actions.isNullOrEmpty()
                                ) return@launch

                                // `catch` logs an upstream error and ends the flow quietly. The
                                // outer try logs anything thrown by the call or by the collector.
                                loadExecuteResultUseCase(scene.mapToExecuteScene())
                                    .catch { cause ->
                                        L.i("ExecuteScene.execute", "ExecuteResultFlow cancelled: $cause")
                                    }.collect { result ->
                                        L.d(
                                            "ExecuteScene.execute",
                                            "execute result on collect, size: ${result.data?.size}, id: ${result.data.hashCodeHexStr()}"
                                        )

                                        // A non-success emission becomes an empty list, which
                                        // clears the rows on screen. Delay actions are dropped to
                                        // match the placeholder rows.
                                        val data = result.successOr(emptyList())
                                            .filterNot { it.action.actionExecutor == "delay" }

                                        _executeResultList.trySend(data)
                                    }
                            } catch (e: Exception) {
                                L.e("ExecuteScene.execute", e.message, e)
                            }
                        }
                    } else {
                        // Every shown action is marked FAILED. Batch actions are not split here,
                        // so a batch action with 3 groups gives one row instead of the three that
                        // `collectExecuteResult` made.
                        val disableDoingResult = scene.actions?.filter {
                            !it.isDevDelMark
                                    && it.actionExecutor != "delay"
                        }?.map {
                            ActionExecuteResult(
                                false,
                                it,
                                ActionExecuteStatus.EXECUTE_ACTION_RESULT_FAILED
                            )
                        } ?: emptyList()
                        L.i(
                            TAG,
                            "execute result #0, actively trySend size: ${disableDoingResult.size}, id: ${disableDoingResult.hashCodeHexStr()}"
                        )
                        _executeResultList.trySend(disableDoingResult)
                        // The status is emitted after the failed list has been queued, so the list
                        // is already waiting when the status arrives.
                        _executeState.tryEmit(executeState)
                    }
                }
            }
        }
    }

    @Deprecated("use collectExecuteResult instead")
    fun monitorExecuteResult(sceneId: String) {
        viewModelScope.launch {
            // Marked deprecated in favour of `collectExecuteResult`. Unlike it, this method shows
            // LOADING rows and then collects the results itself, without running the scene.
            _manualScene.value = loadSimpleSceneUseCase(RelationUtil.getRelationId() to sceneId).data
            val disableDoingResult = manualScene.value?.actions?.filter {
                !it.isDevDelMark
                        && it.actionExecutor != "delay"
            }?.map {
                ActionExecuteResult(
                    false,
                    it,
                    ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING
                )
            } ?: emptyList()
            L.i(
                TAG,
                "execute result #0, actively trySend size: ${disableDoingResult.size}, id: ${disableDoingResult.hashCodeHexStr()}"
            )

            _executeResultList.trySend(disableDoingResult)

            val scene = manualScene.value ?: return@launch
            try {
                if (scene.id.isNullOrEmpty()
                    || scene.actions.isNullOrEmpty()
                ) return@launch

                // With `collectLatest`, a newer emission cancels the block still handling an older
                // one. Failed emissions are skipped, so they leave the last list in place.
                loadExecuteResultUseCase(scene.mapToExecuteScene())
                    .collectLatest { result ->
                        if (!result.succeeded) return@collectLatest

                        val collected = result.successOr(emptyList())
                        L.i(
                            TAG,
                            "execute result on collect #1, size: ${collected.size}, id: ${collected.hashCodeHexStr()}"
                        )
                        // During this 10 ms pause a newer emission can cancel the block, so only
                        // an emission that stays current for the pause is sent. The log lines
                        // compare the list's identity before and after the pause.
                        delay(10)
                        val delayed = result.successOr(emptyList())
                        L.i(TAG, "execute result on collect #2, after delay(10) id: ${delayed.hashCodeHexStr()}")
                        val filtered = delayed
                            .filterNot { it.action.actionExecutor == "delay" }
                        L.i(
                            TAG,
                            "execute result on collect #3, trySend size: ${filtered.size}, id: ${filtered.hashCodeHexStr()}"
                        )
                        _executeResultList.trySend(filtered)
                    }
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    /**
     * Does nothing if no scene has been loaded, and otherwise releases the monitor for the current
     * scene.
     */
    fun releaseDeviceMonitor() {
        viewModelScope.launch {
            _manualScene.value?.let { releaseDeviceMonitorUseCase(it.mapToExecuteScene()) }
        }
    }

    fun setNotSecondConfirm() {
        viewModelScope.launch {
            // Stores false under `KEY`, so any later `checkIsSecondConfirm` call yields false.
            StorageHelper.setBooleanValue(KEY, false)
        }
    }

    companion object {
        const val TAG = "ExecuteResult_ViewModel"
        /**
         * `KEY` is the storage key shared by `checkIsSecondConfirm` and `setNotSecondConfirm`.
         */
        const val KEY = "scene_one_click_execute_second_confirm_open"
    }
}
