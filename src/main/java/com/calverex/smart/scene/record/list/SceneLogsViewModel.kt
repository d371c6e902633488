/*
 * Drives a scene execution-log screen through StateFlows and a one-shot toast channel.
 * loadSceneLogs builds a paged log list: each load-more request uses the last real row's eventId
 * and execTime as its cursor, and a trailing load-more footer row records whether more can be
 * fetched. updateLogStatusList flips one row's collapse flag in that same list.
 * checkSceneAndAutoDetail and getSceneLogDetail each fetch a scene or a log event's details into
 * their own flow. Every call launches a coroutine in viewModelScope, and nothing here serializes
 * them.
 */
package com.calverex.smart.scene.record.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListParam
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogsParam
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.LogRuleStatus
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SceneLogsViewModel @Inject constructor(
    private val sceneLogsIncludeLocalListUseCase: SceneLogsIncludeLocalListUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val sceneLogDetailListUseCase: SceneLogDetailListUseCase,
) : ViewModel() {

    /**
     * The first value is true while a page load runs, and the second tells whether that load is a
     * load-more, so the initial pair means idle.
     */
    private val _loadState = MutableStateFlow(Pair(false, false))
    val loadState: StateFlow<Pair<Boolean, Boolean>> = _loadState

    /**
     * Holds log rows and, after a non-empty page, a footer row of type TYPE_LOAD_MORE whose
     * loadMoreStatus decides whether later load-more calls go ahead.
     */
    private val _logStatusList = MutableStateFlow<List<LogStatus>>(listOf())
    val logStatusList: StateFlow<List<LogStatus>> = _logStatusList

    private val _normalScene = MutableStateFlow<NormalScene?>(null)
    val normalScene: StateFlow<NormalScene?> = _normalScene

    private val _executeLogDetailList =
        MutableStateFlow<Result<List<ExecuteLogDetail>>>(Result.Loading)
    val executeLogDetailList: StateFlow<Result<List<ExecuteLogDetail>>> = _executeLogDetailList

    /**
     * Each Pair is a string resource id and a toast style. CONFLATED keeps only the newest
     * undelivered value, so trySend never fails for lack of capacity and an unread toast is
     * replaced by a newer one.
     */
    private val _logNavigationAction = Channel<Pair<Int, ThingCommonToastStyleEnum>>(Channel.CONFLATED)
    val logNavigationAction: Flow<Pair<Int, ThingCommonToastStyleEnum>> =
        _logNavigationAction.receiveAsFlow()

    /**
     * 检查场景是否存在
     */
    fun checkSceneAndAutoDetail(sceneId: String?, ruleStatus: Int? = null) {
        // A null id does nothing, and no toast is sent.
        if (null != sceneId) {
            viewModelScope.launch {
                // A rule already marked deleted is reported as missing without calling
                // loadSceneDetailUseCase.
                if (ruleStatus == LogRuleStatus.DELETED.value) {
                    _logNavigationAction.trySend(
                        Pair(
                            R.string.thing_scene_not_exist,
                            ThingCommonToastStyleEnum.ALARM
                        )
                    )
                } else {
                    val result = loadSceneDetailUseCase(
                        LoadSceneDetailParam(
                            RelationUtil.getRelationId(), sceneId
                        )
                    )
                    if (!result.succeeded) {
                        _logNavigationAction.trySend(
                            Pair(
                                R.string.thing_scene_not_exist,
                                ThingCommonToastStyleEnum.ALARM
                            )
                        )
                    } else {
                        // StateFlow drops a value equal to its current one, so reloading an
                        // unchanged scene does not notify collectors again.
                        _normalScene.emit(result.data)
                    }
                }
            }
        }
    }

    /**
     * 查询详情
     */
    fun getSceneLogDetail(eventId: String?) {
        // A null id leaves the flow at its previous value, which is Loading until a first fetch
        // completes.
        if (null != eventId) {
            viewModelScope.launch {
                val result = sceneLogDetailListUseCase(
                    SceneLogDetailListParam(
                        homeId = RelationUtil.getRelationId(),
                        eventId = eventId,
                        type = 1L
                    )
                )
                // A missing list is an empty one.
                _executeLogDetailList.emit(
                    if (result is Result.Success) Result.Success(result.data.orEmpty()) else result as Result.Error
                )
            }
        }
    }

    /**
     * 加载场景日志
     */
    fun loadSceneLogs(loadMore: Boolean = false) {
        viewModelScope.launch {
            // This snapshot is taken once. The failure path and the collapse lookup below both
            // read it, not the REFRESHING list emitted later.
            val items = _logStatusList.value
            // 未包含 Footer
            val validItems = items.take(items.indexOfLast { it.type != LogType.TYPE_LOAD_MORE.value } + 1)
            // Load-more is refused while the footer says NO_MORE or REFRESHING. This early return
            // also leaves loadState untouched. A refresh is never refused.
            if (loadMore) {
                val oldFooter = items.lastOrNull {
                    it.type == LogType.TYPE_LOAD_MORE.value
                }
                if (null != oldFooter && (oldFooter.loadMoreStatus == LoadMoreStatus.NO_MORE ||
                            oldFooter.loadMoreStatus == LoadMoreStatus.REFRESHING)
                ) {
                    L.e(TAG, "Abandon load more.")
                    return@launch
                }
            }

            _loadState.emit(Pair(true, loadMore))

            if (loadMore) {
                // The footer is swapped for a REFRESHING one before the fetch. A later load-more
                // call that reads this list is then abandoned by the guard above.
                val newList = items.toMutableList().apply {
                    lastOrNull {
                        it.type == LogType.TYPE_LOAD_MORE.value
                    }?.let { remove(it) }
                    add(LogStatus().apply {
                        type = LogType.TYPE_LOAD_MORE.value
                        loadMoreStatus = LoadMoreStatus.REFRESHING
                    })
                }
                _logStatusList.emit(newList)
            }

            val lastData = validItems.lastOrNull()
            // A refresh sends an empty lastId and a lastRecordTime of 0. A load-more uses the last
            // real row, and a null eventId is sent as an empty string.
            val param = SceneLogsParam(
                loadMore = loadMore,
                homeId = RelationUtil.getRelationId(),
                lastId = if (loadMore && lastData != null) lastData.eventId ?: "" else "",
                lastRecordTime = if (loadMore && lastData != null) lastData.execTime else 0L
            )
            val result = sceneLogsIncludeLocalListUseCase.invoke(param)
            // 数据结果存在错误
            if (!result.succeeded) {
                _logNavigationAction.trySend(
                    Pair(R.string.get_data_failure, ThingCommonToastStyleEnum.ALARM)
                )
                // After a failed refresh the list is left as it was. A failed load-more restores
                // the snapshot with the footer reset to IDLE, so the next load-more is allowed
                // again.
                if (loadMore) {
                    val newList = items.toMutableList().apply {
                        lastOrNull {
                            it.type == LogType.TYPE_LOAD_MORE.value
                        }?.let { remove(it) }
                        add(LogStatus().apply {
                            type = LogType.TYPE_LOAD_MORE.value
                            loadMoreStatus = LoadMoreStatus.IDLE
                        })
                    }
                    _logStatusList.emit(newList)
                }
            } else {
                val newItems = mutableListOf<LogStatus>()
                val realData = result.data
                val datas = realData?.datas

                // 加载更多时，旧数据的最后一项不再标记为最后一条
                if (loadMore) {
                    // Example: if the old rows are [A, B] and the new page is non-empty, B is
                    // copied with its last-data flag, the fifteenth argument, set to false. Only
                    // the new page's final row then carries that flag. If the page is empty, B
                    // keeps it.
                    newItems.addAll(validItems.mapIndexed { index, it ->
                        if (!datas.isNullOrEmpty() && index == validItems.size - 1) {
                            LogStatus(
                                it.month, it.day, it.weekend, it.type, it.executeResult,
                                it.execResultMsg, it.sceneId, it.executeMessage, it.date,
                                it.execTime, it.eventId, it.runMode, it.actionExecuteLogs,
                                it.isCollapse, false, it.ruleStatus
                            )
                        } else {
                            it
                        }
                    })
                }

                // On a refresh every row gets collapse true. On a load-more, a row whose eventId
                // already appears in the snapshot keeps that row's isCollapse, and other rows get
                // true. Only the page's final row gets the last-data flag.
                val logs = datas?.mapIndexed { index, it ->
                    LogStatus(
                        it, LogType.TYPE_MESSAGE.value, (!loadMore || items.firstOrNull { old ->
                            old.eventId == it.eventId
                        }?.isCollapse ?: true), index == datas.size - 1
                    )
                } ?: emptyList()
                L.d(
                    TAG,
                    "${coroutineContext} Thread: ${Thread.currentThread()} add result data: $logs"
                )
                newItems.addAll(logs)
                // A page of fewer than 10 rows marks the end. For example, 7 rows give a NO_MORE
                // footer, while 10 rows give IDLE and allow another load-more.
                if (logs.isNotEmpty()) {
                    // 将旧的 footer 移除
                    newItems.lastOrNull {
                        it.type == LogType.TYPE_LOAD_MORE.value
                    }?.let { newItems.remove(it) }
                    newItems.add(LogStatus().apply {
                        type = LogType.TYPE_LOAD_MORE.value
                        loadMoreStatus = if (logs.size < 10) {
                            LoadMoreStatus.NO_MORE
                        } else {
                            LoadMoreStatus.IDLE
                        }
                    })
                } else {
                    // An empty page during load-more shows a success toast and ends paging with a
                    // NO_MORE footer. An empty refresh emits an empty list with no footer at all.
                    if (loadMore) {
                        _logNavigationAction.trySend(
                            Pair(
                                com.calverex.smart.uispecs.R.string.thing_home_tip_refresh_over,
                                ThingCommonToastStyleEnum.SUCCESS
                            )
                        )
                        // 将旧的 footer 移除
                        newItems.lastOrNull {
                            it.type == LogType.TYPE_LOAD_MORE.value
                        }?.let { newItems.remove(it) }
                        newItems.add(LogStatus().apply {
                            type = LogType.TYPE_LOAD_MORE.value
                            loadMoreStatus = LoadMoreStatus.NO_MORE
                        })
                    }
                }
                _logStatusList.emit(newItems)
                L.i(
                    TAG,
                    "${coroutineContext} Thread: ${Thread.currentThread()} _logStatusList emit $newItems"
                )
            }

            // This runs after both success and failure, but not after an abandoned load-more,
            // which returned before loadState was set to true.
            _loadState.emit(Pair(false, loadMore))
        }
    }

    /**
     * Replaces the first row whose eventId matches with a copy that differs only in its collapse
     * flag. The change is assigned as a new list rather than by mutating the current one. If no
     * row matches, the flow is not touched.
     */
    fun updateLogStatusList(eventId: String, collapse: Boolean) {
        viewModelScope.launch {
            _logStatusList.value.toMutableList().apply {
                find { it.eventId == eventId }?.let {
                    this[this.indexOf(it)] = LogStatus(
                        it.month, it.day, it.weekend, it.type, it.executeResult,
                        it.execResultMsg, it.sceneId, it.executeMessage, it.date,
                        it.execTime, it.eventId, it.runMode, it.actionExecuteLogs,
                        collapse, it.isLastData, it.ruleStatus
                    )
                    _logStatusList.value = toList()
                }
            }
        }
    }

    companion object {
        const val TAG: String = "SceneLogsViewModel"
    }
}
