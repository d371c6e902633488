/*
 * Backs a screen for scheduling a delayed run of a scene. It exposes the picked hours and minutes,
 * a list of preset delay options, and a one-shot result for the add request. Calling
 * loadLastDelayData reads the last saved delay, and the init collector turns that value into the
 * option list, so the options stay empty until that call finishes. Picker changes go through
 * updateDelayData, which marks the matching option as selected, while option taps call
 * updateDelayOptionSelection directly. saveDelayExecution converts hours and minutes to seconds
 * and sends the add request; on success it stores the delay so the next load can offer it as an
 * extra option.
 */
package com.calverex.smart.scene.home.manual

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadLastExecutionDelayTimeConfig
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionParam
import com.calverex.smart.scene.core.domain.home.OperateDelayExecutionUseCase
import com.calverex.smart.scene.core.domain.home.WriteExecutionDelayTimeConfig
import com.calverex.smart.scene.model.home.DelayJobChangeType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DelayExecutionViewModel @Inject constructor(
    private val loadLastExecutionDelayTimeConfig: LoadLastExecutionDelayTimeConfig,
    private val writeExecutionDelayTimeConfig: WriteExecutionDelayTimeConfig,
    private val operateDelayExecutionUseCase: OperateDelayExecutionUseCase,
) : ViewModel() {

    private val _delayData = MutableStateFlow(DelayData(false, 0, 5))
    val delayData: StateFlow<DelayData> = _delayData

    private val _lastDelayData = MutableStateFlow<LastDelayData?>(null)
    val lastDelayData: StateFlow<LastDelayData?> = _lastDelayData

    /**
     * CONFLATED keeps only the newest result while nobody collects, and receiveAsFlow hands each
     * result to one collector once, rather than replaying it as a StateFlow would.
     */
    private val _addJobResult = Channel<Result<Boolean>>(Channel.CONFLATED)
    val addJobResult: Flow<Result<Boolean>> = _addJobResult.receiveAsFlow()

    /**
     * Starts empty and is first filled by the init collector once lastDelayData is non-null.
     */
    private val _delayOptions = MutableStateFlow<List<DelayOption>>(emptyList())
    internal val delayOptions: StateFlow<List<DelayOption>> = _delayOptions

    init {
        viewModelScope.launch {
            // Null, the initial value, is skipped, so no options appear before loadLastDelayData
            // emits. Each new last value rebuilds the list with every option unselected, which
            // drops any earlier selection.
            lastDelayData.collect {
                L.i(TAG, "lastDelayData on collect: $it")

                it?.let {
                    // Example: 900 seconds is nonzero and not a preset, so it is appended after
                    // the four presets as a fifth option flagged lastSelection. A value of 1800 or
                    // 0 leaves just the four presets.
                    val shouldShowLastChoice =
                        it.seconds != 0 && it.seconds !in FIXED_SECONDS_OPTIONS_LIST

                    val options =
                        (if (shouldShowLastChoice) {
                            FIXED_SECONDS_OPTIONS_LIST.toMutableList().apply {
                                add(it.seconds)
                            }
                        } else {
                            FIXED_SECONDS_OPTIONS_LIST
                        })
                            .map { seconds ->
                                DelayOption(
                                    optionSeconds = seconds,
                                    lastSelection = seconds !in FIXED_SECONDS_OPTIONS_LIST && shouldShowLastChoice,
                                    selecting = false,
                                )
                            }

                    L.i(TAG, "delayOptions first emit with lastDelayData: $options")

                    _delayOptions.emit(options)
                }
            }
        }
    }

    fun loadLastDelayData() {
        viewModelScope.launch {
            // A failed load falls back to 0, which the init collector treats as having no extra
            // option.
            val lastDelaySeconds = loadLastExecutionDelayTimeConfig(Unit).successOr(0)
            L.i(TAG, "loadLastDelayData, delaySeconds: $lastDelaySeconds")

            _lastDelayData.emit(LastDelayData(lastDelaySeconds))
        }
    }

    fun saveDelayExecution(sceneId: String, hours: Int, minutes: Int) {
        viewModelScope.launch {
            // Example: 1 hour 30 minutes gives 3600 + 1800 = 5400 seconds.
            val delaySeconds = hours * 3600 + minutes * 60

            val result = operateDelayExecutionUseCase(
                OperateDelayExecutionParam(
                    relationId = RelationUtil.getRelationId(),
                    ruleId = sceneId,
                    op = DelayJobChangeType.EXECUTION_JOB_ADD,
                    timezoneId = TimeZone.getDefault().id,
                    delaySeconds = delaySeconds.toLong(),
                )
            )

            // The result reaches the observer whether or not it succeeded. The delay is remembered
            // only when the add succeeded, so a failed request never becomes the last choice.
            _addJobResult.trySend(result)

            if (result.successOr(false)) {
                writeExecutionDelayTimeConfig(delaySeconds)
            }
        }
    }

    fun updateDelayData(
        fromPicker: Boolean,
        hours: Int,
        minutes: Int
    ) {
        viewModelScope.launch {
            val delaySeconds = hours * 3600 + minutes * 60

            val currentOptions = _delayOptions.value.map {
                it.optionSeconds
            }

            if (fromPicker) {
                // Example: 0 hours 30 minutes is 1800 seconds, index 1 of the presets, so that
                // option becomes selected. A value with no matching option passes -1, which only
                // clears the current selection.
                if (delaySeconds in currentOptions) {
                    updateDelayOptionSelection(currentOptions.indexOf(delaySeconds))
                } else {
                    updateDelayOptionSelection(-1)
                }
            }

            val oriData = _delayData.value
            L.i(
                TAG,
                "updateDelayData fromPicker: $fromPicker, hours: $hours, minutes: $minutes, oriData: $oriData"
            )
            // The picked values are stored whether or not they match an option, and fromPicker
            // records where the change came from.
            _delayData.value = oriData.copy(
                fromPicker = fromPicker,
                hours = hours,
                minutes = minutes,
            )
        }
    }

    fun updateDelayOptionSelection(index: Int) {
        viewModelScope.launch {
            // Works on a copy so the current state value is not mutated before the new list is
            // emitted.
            val bufferOptions = _delayOptions.value.toMutableList()
            // index of the option currently selected, -1 when none
            val selectedIndex = bufferOptions.firstOrNull {
                it.selecting
            }?.let {
                bufferOptions.indexOf(it)
            } ?: -1

            // Clearing the old selection before setting the new one keeps at most one option
            // marked selecting.
            if (selectedIndex in bufferOptions.indices.asIterable()) {
                val deselectedOption =
                    bufferOptions[selectedIndex].copy(selecting = false)
                L.i(
                    TAG,
                    "updateDelayOptions deselecting index: $selectedIndex, newOption: $deselectedOption"
                )
                bufferOptions[selectedIndex] = deselectedOption
            }

            if (index in bufferOptions.indices.asIterable()) {
                val selectedOption =
                    bufferOptions[index].copy(selecting = true)
                L.d(
                    TAG,
                    "updateDelayOptions selecting index: $index, newOption: $selectedOption"
                )
                bufferOptions[index] = selectedOption

                L.i(
                    TAG,
                    "updateDelayOptions, emit options: $bufferOptions"
                )
                _delayOptions.emit(bufferOptions)
            } else if (selectedIndex >= 0) {
                L.w(
                    TAG,
                    "updateDelayOptions index out of bounds: $index, deselecting index: $selectedIndex" +
                            ", emit options: $bufferOptions"
                )
                _delayOptions.emit(bufferOptions)
            }
        }
    }

    companion object {
        const val TAG = "DelayExecutionViewModel"

        /**
         * Preset delays in seconds are 600, 1800, 3600 and 7200. The init collector checks the
         * last saved delay against these to decide whether to append it.
         */
        val FIXED_SECONDS_OPTIONS_LIST = listOf(
            10 * 60,
            30 * 60,
            1 * 3600,
            2 * 3600,
        )
    }
}
