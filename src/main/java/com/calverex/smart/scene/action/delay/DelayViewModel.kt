package com.calverex.smart.scene.action.delay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class DelayViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditActionUseCase: UpdateEditActionUseCase,
) : ViewModel() {

    private val _delayData = MutableStateFlow(Triple(0, 0, 0))

    /** Hours, minutes and seconds the pickers show. */
    val delayData: StateFlow<Triple<Int, Int, Int>> = _delayData

    /** Shows the delay action at [index] of the scene being edited; a new delay (-1) starts at 0. */
    fun loadDelayData(index: Int) {
        if (index < 0) return
        viewModelScope.launch {
            val action = loadEditSceneUseCase(Unit).first().data?.actions?.getOrNull(index)
            if (action?.actionExecutor == "delay") updateDelayData(action)
        }
    }

    fun updateDelayData(action: SceneAction) {
        val minutes = action.executorProperty?.get("minutes")?.toString()?.toIntOrNull() ?: 0
        val seconds = action.executorProperty?.get("seconds")?.toString()?.toIntOrNull() ?: 0
        _delayData.value = Triple(minutes / 60, minutes % 60, seconds)
    }

    /**
     * Puts the delay into the scene being edited, at [index] or appended when it is -1. Another
     * business's editor (not the public biz type) takes it from the screen's result instead.
     */
    fun saveDelayAction(action: SceneAction, index: Int, isPublicBizType: Boolean) {
        if (!isPublicBizType) return
        viewModelScope.launch {
            updateEditActionUseCase(Pair(listOf(action), index.takeIf { it >= 0 }))
        }
    }
}
