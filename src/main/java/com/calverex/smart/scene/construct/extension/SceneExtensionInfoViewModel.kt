/*
 * Keeps the editable extension settings of a scene (name, preconditions, color, icon, pin-to-top,
 * match type) for an editing screen. sceneDetail streams the scene being edited. loadExtInfo
 * copies each non-null detail into the extConditionParams state, updateExtInfo overlays individual
 * user changes on that state, and saveExtension sends the current state to the update use case.
 * loadExtInfo should run before any edits, because each new detail emission replaces the whole
 * state and discards edits made so far.
 */
package com.calverex.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.core.whileViewSubscribed
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * edit extension information
 */
@Deprecated("unused, methods migration", replaceWith = ReplaceWith("NormalSceneDetailViewModel"))
@HiltViewModel
class SceneExtensionInfoViewModel @Inject constructor(
    loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    val generateIconStyleUseCase: GenerateIconStyleUseCase,
    val loadIconStyleUseCase: LoadIconStyleUseCase
) : ViewModel() {

    private val _extConditionParams: MutableStateFlow<ExtConditionParams> =
        MutableStateFlow(ExtConditionParams())
    val extConditionParams: StateFlow<ExtConditionParams> = _extConditionParams

    /**
     * Holds null until the loading flow first emits; each result is unwrapped with getData, and
     * whileViewSubscribed decides how long the upstream stays active.
     */
    val sceneDetail = loadEditSceneUseCase(Unit)
        .map {
            it.getData()
        }.stateIn(viewModelScope, whileViewSubscribed, null)

    suspend fun generateIconStyle() {
        generateIconStyleUseCase.invoke(Unit)
    }

    // 加载拓展信息
    fun loadExtInfo() {
        // 执行异步参数加载
        viewModelScope.launch {
            // Collecting a StateFlow never completes, so this coroutine runs until viewModelScope
            // is cancelled, and calling loadExtInfo again starts a second collector.
            sceneDetail.collect {
                if (null != it) {
                    // Reads sceneDetail.value rather than the emitted it, so a newer value set in
                    // the meantime is the one copied.
                    val data = sceneDetail.value
                    val editParams = ExtConditionParams()
                    editParams.sceneName = data?.name
                    editParams.scenePreConditions = data?.preConditions
                    editParams.displayColor = data?.displayColor
                    editParams.sceneIcon = data?.coverIcon
                    editParams.showTop = data?.isStickyOnTop
                    editParams.conditionMatch = ConditionMatch.getByValue(data?.matchType)
                    _extConditionParams.emit(editParams)
                }
            }
        }
    }

    // 更新信息
    fun saveExtension() {
        viewModelScope.launch {
            // The snapshot is taken when the coroutine starts, so edits made after that are not
            // included in this save.
            val params = _extConditionParams.value
            updateSceneExtConditionUseCase.invoke(params)
        }
    }

    fun updateExtInfo(
        sceneName: String? = null,
        scenePreConditions: List<PreCondition>? = null,
        displayColor: String? = null,
        sceneIcon: String? = null,
        showTop: Boolean? = null,
        conditionMatch: ConditionMatch? = null,
    ) {
        // Null arguments keep the current value: calling with sceneName "Night" while displayColor
        // is "#FF0000" yields name "Night" and color "#FF0000". As a result, no field can be
        // cleared to null through this method.
        val dataParams = extConditionParams.value
        val params = ExtConditionParams()

        params.sceneIcon = sceneIcon ?: dataParams.sceneIcon
        params.sceneName = sceneName ?: dataParams.sceneName
        params.displayColor = displayColor ?: dataParams.displayColor
        params.scenePreConditions = scenePreConditions ?: dataParams.scenePreConditions
        params.showTop = showTop ?: dataParams.showTop
        params.conditionMatch = conditionMatch ?: dataParams.conditionMatch

        // A new object is assigned instead of mutating the old one, so observers still holding the
        // previous params never see it change.
        _extConditionParams.value = params
    }
}
