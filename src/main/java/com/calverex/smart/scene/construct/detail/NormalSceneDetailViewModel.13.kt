package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.device.base.info.viewmodel.LogUtils2
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NormalSceneDetailViewModel @Inject constructor(
    val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    val switchAutomationUseCase: SwitchAutomationUseCase,
    val sortActionsUseCase: SortActionsUseCase
) : ViewModel() {
    /**
     * A default Channel has no buffer, so trySend delivers only while a collector is waiting to
     * receive. Otherwise the event is dropped. Each event reaches a single collector.
     */
    private val _showZigbeeValidateDialog = Channel<Triple<Boolean, Int, String>>()
    val showZigbeeValidateDialog: Flow<Triple<Boolean, Int, String>> = _showZigbeeValidateDialog.receiveAsFlow()

    private val _navigationToFinish = Channel<Boolean>()
    val navigationToFinish: Flow<Boolean> = _navigationToFinish.receiveAsFlow()

    fun showValidatingDialog(validateAction: ValidateSceneActionEnum, sceneName: String) {
        // The dialog gets the enum ordinal, so the receiver depends on ValidateSceneActionEnum's
        // declaration order.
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
            // The boolean is always false here, whatever the current state of the scene.
            val result = switchAutomationUseCase(SwitchAutomationParams(sceneId, false))
            // A null or false result only skips the log line. Navigation below still fires either
            // way.
            if (result.data == true) {
                LogUtils2.logConcat("Automation: ", sceneId, " enable succeed.", "EditScene")
            }
            _navigationToFinish.trySend(true)
        }
    }

    fun updateEditCondition(conditionType: Int): Job = viewModelScope.launch {
    }

    private val _effectScopeParams = MutableStateFlow(EffectScopeParams())
    private val effectScopeParams = _effectScopeParams.asStateFlow()

    fun updateEffectScope(
        pScenePreConditions: List<PreCondition>? = null,
        pStatusConditionMatch: ConditionMatch? = null,
    ) {
        viewModelScope.launch {
            // A null argument keeps the stored value, so these calls cannot reset a field to null.
            // statusConditions is always carried over from the previous value.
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

    private val _extConditionParams = MutableStateFlow(ExtConditionParams())
    private val extConditionParams = _extConditionParams.asStateFlow()

    fun updateExtInfo(
        pSceneName: String? = null,
        pScenePreConditions: List<PreCondition>? = null,
        pDisplayColor: String? = null,
        pSceneIcon: String? = null,
        pShowTop: Boolean? = null,
        roomIds: List<Long>? = null,
        pConditionMatch: ConditionMatch? = null,
    ) = viewModelScope.launch {
        // Same merge rule as updateEffectScope: only non-null arguments replace the current
        // fields, and the rest are copied from the last emitted value.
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
        // Arguments go to the use case unmerged, so a null here is passed on as null rather than
        // replaced by the stored extConditionParams.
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
}
