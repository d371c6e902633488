/*
 * Loads the log detail entries for an action and exposes them as observable state. loadLogDetail
 * uses the event-id use case when an event id is given and the action-only use case otherwise,
 * then publishes the result through the state flow.
 */
package com.calverex.smart.scene.record.exception

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.log.LogDetailWithEventIdParams
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase
import com.calverex.smart.scene.core.domain.log.SceneLogDetailWithEventIdUseCase
import com.calverex.smart.scene.model.log.LogDetail
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.JvmOverloads

@HiltViewModel
class ExceptionDetailViewModel @Inject constructor(
    private val sceneLogDetailUseCase: SceneLogDetailUseCase,
    private val sceneLogDetailWithEventIdUseCase: SceneLogDetailWithEventIdUseCase,
) : ViewModel() {
    /**
     * Starts empty, so observers see an empty list until the first load finishes.
     */
    private val _logDetailList = MutableStateFlow(emptyList<LogDetail>())
    val logDetailList: StateFlow<List<LogDetail>> = _logDetailList

    /**
     * Generates a one-argument overload for Java callers, with the event id defaulting to null.
     */
    @JvmOverloads
    fun loadLogDetail(actionId: String, eventId: String? = null) {
        viewModelScope.launch {
            val logDetailResult = if (eventId != null) {
                sceneLogDetailWithEventIdUseCase(
                    LogDetailWithEventIdParams(
                        actionId,
                        eventId
                    )
                )
            } else {
                sceneLogDetailUseCase(actionId)
            }
            // Any result whose data is not a List, including null, is published as an empty list.
            val logDetailList = (logDetailResult.getData() as? List<LogDetail>).orEmpty()
            _logDetailList.emit(logDetailList)
        }
    }
}
