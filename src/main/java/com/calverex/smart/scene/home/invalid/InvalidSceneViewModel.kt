/*
 * Tracks the invalid automation and manual scenes of the current relation and deletes them in
 * batches on request. Both lists are reloaded whenever the relation id changes. A deletion reads
 * the list currently held, holds back automations with inoperable geofencing by sending them to a
 * confirmation-dialog channel, and deletes the rest. It then reports each deletion result on a
 * one-shot channel and, on success, sends one analytics event per deleted id.
 */
package com.calverex.smart.scene.home.invalid

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.extensions.filterOutInoperableGeofencing
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class InvalidSceneViewModel @Inject constructor(
    private val loadInvalidAutomationListUseCase: LoadInvalidAutomationListUseCase,
    private val loadInvalidManualListUseCase: LoadInvalidManualListUseCase,
    private val deleteBatchSceneUseCase: DeleteBatchSceneUseCase
) : ViewModel() {
    /**
     * Seeded with the id known right now, so the list loads can start before the relation flow
     * emits.
     */
    private val relationId = RelationUtil.relationId
        .stateIn(scope = viewModelScope, started = whileViewSubscribed, initialValue = RelationUtil.getRelationId())

    /**
     * flatMapLatest cancels the load for an old relation id when a new one arrives. A result
     * without data becomes an empty list, so null only means no list has arrived yet.
     */
    val invalidAutomationList = relationId.flatMapLatest {
            loadInvalidAutomationListUseCase(it).map { result -> result.data ?: emptyList() }
        }
        .stateIn(scope = viewModelScope, started = whileViewSubscribed, initialValue = null)

    val invalidManualList =
        relationId.flatMapLatest {
            loadInvalidManualListUseCase(it).map { result -> result.data ?: emptyList() }
        }
            .stateIn(scope = viewModelScope, started = whileViewSubscribed, initialValue = null)

    /**
     * A conflated channel keeps only the newest result that has not been read, and each value
     * reaches a single collector.
     */
    private val _deleteResult = Channel<Result<Boolean>>(Channel.CONFLATED)
    val deleteResult = _deleteResult.receiveAsFlow()

    private val _inOpGeofenceConfirmDialog = Channel<List<NormalScene>>(Channel.CONFLATED)
    val inOpGeofenceConfirmDialog = _inOpGeofenceConfirmDialog.receiveAsFlow()

    /**
     * The homeId value is read from RelationUtil when the event is sent, not taken from the
     * relationId flow.
     */
    private fun deleteSendTianYanEvent(deleteSceneId: String, isManual: Boolean) {
        AnalysisUtil.eventMap(
            "thing_mymqtsant8kdcfp4ub275pfludop0rvd",
            mutableMapOf<String, String>().apply {
                put("sceneId", deleteSceneId)
                put("sceneType", if(isManual) "yijianRun" else "automation")
                put("homeId", RelationUtil.getRelationId().toString())
            })
    }

    fun deleteBatchScene(isManual: Boolean, context: Context) {
        viewModelScope.launch {
            val deleteSceneIds = mutableListOf<String>()
            if (isManual) {
                // The list is a snapshot of the current state; while it is still null (not loaded
                // or not subscribed), nothing is queued for deletion. Scenes with a null id are
                // skipped.
                invalidManualList.value?.also {
                    val list = it.mapNotNull { scene -> scene.id }
                    deleteSceneIds += list
                }

            } else {
                invalidAutomationList.value?.also {
                    // Automations with inoperable geofencing are kept out of the deletion and shown for confirmation
                    val inoperableScenes = filterOutInoperableGeofencing(it, context)
                    if (inoperableScenes.isNotEmpty()) {
                        _inOpGeofenceConfirmDialog.trySend(inoperableScenes)
                    }
                    val list =
                        it.filterNot { scene -> inoperableScenes.contains(scene) }.mapNotNull { scene -> scene.id }
                    deleteSceneIds += list
                }
            }
            // With no ids, the use case is not called and deleteResult emits nothing.
            if (deleteSceneIds.isNotEmpty()) {
                deleteBatchSceneUseCase(RelationUtil.getRelationId() to deleteSceneIds)
                    .collect {
                        // Events are sent for every requested id only when the result succeeded.
                        // Every result, failed or not, is still forwarded.
                        if (it.succeeded) {
                            deleteSceneIds.forEach { sceneId ->
                                deleteSendTianYanEvent(sceneId, isManual)
                            }
                        }
                        _deleteResult.trySend(it)
                    }
            }
        }
    }

}
