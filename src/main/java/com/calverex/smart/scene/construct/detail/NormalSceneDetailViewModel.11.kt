package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.filterZigbeeActions
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    val removeActionUseCase: RemoveActionUseCase,
    val removeConditionUseCase: RemoveConditionUseCase,
    val removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    val resetEditingPreConditionUseCase: ResetEditPreConditionsUseCase
) : ViewModel() {
    /**
     * Must be assigned before retryValidateScene runs, which reads it unguarded; an unassigned
     * value throws UninitializedPropertyAccessException inside the coroutine.
     */
    lateinit var lastValidSceneResult: ValidateSceneResultBean

    private val _effectScopeParams = MutableStateFlow(EffectScopeParams())

    /**
     * Eagerly started, so value follows the current params even with no collector; null status
     * conditions read as an empty list.
     */
    val statusConditions: StateFlow<List<SceneCondition>> = _effectScopeParams
        .map { it.statusConditions ?: emptyList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private var isSaveAsZigbeeValidate = false

    /**
     * remove action
     * @param index action index
     */
    fun removeAction(index: Int) {
        viewModelScope.launch {
            val sceneDetail = _sceneDetail.value
            val actions = sceneDetail?.actions?.toMutableList() ?: mutableListOf()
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
            // An out-of-range index is logged, not thrown; a null detail yields an empty list, so
            // every index lands here.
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
            // Null status conditions end the call silently, without the out-of-bounds log.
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
            // Emitting fresh params also resets statusConditions to an empty list.
            _effectScopeParams.emit(EffectScopeParams())
        }
    }

    open fun retryValidateScene() {
        viewModelScope.launch {
            // A Zigbee save-as validation retries through its own path and skips the comparison
            // against the stored scene below.
            if(isSaveAsZigbeeValidate){
                saveAsRetryValidateScene()
                return@launch
            }
            val sceneDetail = _sceneDetail.value
            val saveDevScene = sceneDetail?.filterZigbeeActions
            // The stored scene is loaded only when the detail has an id; without one, the old
            // device scene passed to the validator is null.
            val simpleScene = sceneDetail?.id?.let {
                loadSimpleSceneUseCase.invoke(
                    RelationUtil.getRelationId() to it
                ).data
            }
            val oldDevScene = simpleScene?.filterZigbeeActions
            // A missing name is passed to the validator as an empty string.
            val oldName = sceneDetail?.name ?: ""
            val oldActionType = lastValidSceneResult.actionType

            val validateResult = validator.run(
                meshId = null,
                oldName = oldName,
                oldActionType = oldActionType,
                saveDevScene = saveDevScene,
                oldDevScene = oldDevScene,
                lastValidResult = lastValidSceneResult
            )
            // The hook runs first, with the freshly loaded scene, before the result itself is
            // handled.
            beforeSolveValidateResult(validateResult, simpleScene, sceneDetail)
            solveValidateResult(validateResult)
        }
    }
}
