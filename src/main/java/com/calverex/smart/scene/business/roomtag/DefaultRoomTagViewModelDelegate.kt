/*
 * Supplies the room tags of the current relation as StateFlows shared in the application scope,
 * and starts refreshes of those tags. Changes of the relation id feed roomTagsInRelation, which
 * waits 500 ms and then switches to the loader's flow for that id, dropping any earlier pending
 * load. Room-tag change events from RelationUtil reach one collector, started by
 * initRoomTagsChangeFlowCollector. That collector refreshes the tags only when the event's
 * relation matches the current one.
 */
package com.calverex.smart.scene.business.roomtag

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.core.di.ApplicationScope
import com.calverex.smart.scene.core.domain.home.LoadFamilyAllRoomTags
import com.calverex.smart.scene.core.domain.home.RefreshFamilyAllRoomTags
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 场景房间标签view model代理，统一处理房间标签
 */
@ActivityRetainedScoped
class DefaultRoomTagViewModelDelegate @Inject constructor(
    private val loadFamilyAllRoomTags: LoadFamilyAllRoomTags,
    private val refreshAllRoomsTags: RefreshFamilyAllRoomTags,
    @ApplicationScope val applicationScope: CoroutineScope,
) : IRoomTagViewModelDelegate {

    /**
     * Log tag combined with this instance's hash in hex, so log lines from different delegate
     * instances can be told apart.
     */
    private val instanceTag = "$TAG@${hashCodeHexStr()}"

    init {
        L.i(instanceTag, "init")
    }

    companion object {
        private const val TAG = "DefaultSceneRoomTagViewModelDelegate"
    }

    /**
     * Current relation id. Until the upstream emits, it holds RelationUtil.getRelationId(), so
     * .value can be read at once, as the change collector does.
     */
    private val relationId: StateFlow<Long> = RelationUtil.relationId.stateIn(
        scope = applicationScope,
        started = whileViewSubscribed,
        initialValue = RelationUtil.getRelationId()
    )

    /**
     * Null until the first change event arrives; the collector skips null.
     */
    override val roomTagsChange: StateFlow<Pair<Long, Long>?> = RelationUtil.roomTagsChange
        .stateIn(
            scope = applicationScope,
            started = whileViewSubscribed,
            initialValue = null
        )

    /**
     * Null means the tags are not loaded yet, while a failed load yields an empty list via
     * successOr. Because of flatMapLatest, if the id changes from 1 to 2 within 500 ms, the load
     * for 1 is cancelled before it starts and only 2 is loaded.
     */
    override val roomTagsInRelation: StateFlow<List<RoomTag>?> = relationId
        .flatMapLatest {
            // wait 500 ms before loading the room tags of the new relation
            delay(500L)
            L.d(instanceTag, "relationId: ${it} flatMap(already delay:500ms) to RoomTag.")
            loadFamilyAllRoomTags(it).map { result ->
                L.i(instanceTag, "all room tags list, id: ${result.getData().hashCodeHexStr()}")
                result.successOr(emptyList())
            }
        }.stateIn(
            scope = applicationScope,
            started = whileViewSubscribed,
            initialValue = null
        )

    /**
     * Guard for initRoomTagsChangeFlowCollector. It is never cleared here, so every call after the
     * first returns without launching.
     */
    private var roomTagsChangeRefreshJob: Job? = null

    override fun initRoomTagsChangeFlowCollector() {
        roomTagsChangeRefreshJob?.let {
            L.i(instanceTag, "roomTagsChangeRefreshJob is already running, no need to start again.")
            return
        }
        roomTagsChangeRefreshJob = applicationScope.launch {
            roomTagsChange.collect { roomTags ->
                L.d(instanceTag, "roomTagsChange on collect, refresh roomData.")
                // The pair's first value is compared as a relation id. An event for id 5 while the
                // current id is 7 is ignored, and null events do nothing.
                roomTags?.let { (relationId, _) ->
                    if (relationId == this@DefaultRoomTagViewModelDelegate.relationId.value) {
                        refreshAllRoomsTags(this@DefaultRoomTagViewModelDelegate.relationId.value)
                        L.i(instanceTag, "roomTagsChange on collect, roomData refresh finished.")
                    }
                }
            }
        }
    }

    /**
     * Fire and forget: the method returns before the refresh runs, and the caller gets no result
     * or error.
     */
    override fun refreshAllRoomTags(relationId: Long) {
        applicationScope.launch {
            refreshAllRoomsTags(relationId)
            L.i(instanceTag, "refreshAllRoomTags finished.")
        }
    }
}
