package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils2
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 * A normal detail view model
 */
@HiltViewModel
class NormalSceneDetailViewModel @Inject constructor(
    // 各个 UseCase 的定义
    val loadEditSceneUseCase: LoadEditSceneUseCase,
    val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    val clearEditSceneUseCase: ClearEditSceneUseCase,
    val loadConditionAllUseCase: LoadConditionAllUseCase,
    val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    val deleteSceneUseCase: DeleteSceneUseCase,
    val loadConditionItemUseCase: LoadConditionItemUseCase,
    val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    val generateIconStyleUseCase: GenerateIconStyleUseCase,
    val loadSupportAction: LoadSupportAction,
    val getEditSceneUseCase: GetEditSceneUseCase,
    val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    val loadSupportCondition: LoadSupportCondition,
    val loadEditingPreConditionsUseCase: LoadEditPreConditionsUseCase,
    val initializeSceneChangeUseCase: InitializeSceneChangeUseCase
) : ViewModel() {

    // 初始的 sceneType
    var initialSceneType: Int? = null

    /**
     * Reading this before the first assignment throws UninitializedPropertyAccessException.
     */
    lateinit var lastValidSceneResult: ValidateSceneResultBean

    val conditionsWithRoomTag: StateFlow<List<DiffSceneCondition>>
    val actionsWithRoomTag: StateFlow<List<DiffSceneAction>>
    val buttonClickable: StateFlow<Boolean>
    val deleteResult: StateFlow<Result<Boolean>>
    val actionItemList: StateFlow<List<ActionItem>>
    val conditionItemList: StateFlow<List<ConditionItem>>
    var internalConditionList: List<Int>
    var internalActionList: List<String>
    val extConditionParams: StateFlow<ExtConditionParams>
    /**
     * This is an atomic flag, so an init-once check stays consistent across threads.
     */
    val extConditionParamsHasInit: AtomicBoolean
    val effectScopeParams: StateFlow<EffectScopeParams>

    /**
     * 过滤不支持的动作，需先执行一次 loadSupportAction
     * @param actions List<DiffSceneAction>?
     * @return List<DiffSceneAction>
     */
    suspend fun filterSupportActions(actions: List<DiffSceneAction>?): List<DiffSceneAction> {
        // 如果为空，直接返回
        if (actions.isNullOrEmpty()) return emptyList()
        // 1. 拿到允许展示的 actionExecutor 类型
        val supportedTypes = loadSupportAction.invoke(Unit).getData()
        // 2. 按 actionData.actionExecutor 过滤
        return actions.filter { supportedTypes!!.contains(it.actionData.actionExecutor) }
    }

    /**
     * 过滤不支持的条件，需先执行一次 loadSupportCondition
     * @param conditions List<DiffSceneCondition>?
     */
    suspend fun filterSupportConditions(conditions: List<DiffSceneCondition>?): List<DiffSceneCondition> {
        // 如果为空，直接返回
        if (conditions.isNullOrEmpty()) return emptyList()
        // 1. 拿到允许展示的 entityType
        val supportedTypes = loadSupportCondition.invoke(Unit).getData()
        // 2. 按 conditionData.entityType 过滤
        return conditions.filter { supportedTypes!!.contains(it.conditionData.entityType) }
    }

    // 名称生成状态
    private val _generateNameOnce: MutableStateFlow<Boolean>
    /**
     * This is the read-only view of _generateNameOnce. Only this class emits to it.
     */
    val generateNameOnce: StateFlow<Boolean>
    // 生成名称后是否需要自动保存
    private var isNeedAutoSave: Boolean = false
    /**
     * 生成图标样式
     */
    suspend fun generateIconStyle() {
        generateIconStyleUseCase.invoke(Unit)
    }

    // 生成场景名称后更新扩展条件
    fun generatedSceneName(sceneName: String, autoSave: Boolean) {
        // The function returns before the update finishes. The work is cancelled if the view model
        // is cleared.
        viewModelScope.launch {
            // autoStick is true only for a manual scene that is sticky on top. A null detail gives
            // false.
            val isAuto =
                SceneType.SCENE_TYPE_MANUAL == _sceneDetail.value?.sceneType() && _sceneDetail.value?.isStickyOnTop == true
            // A null roomIds yields an empty list, so rooms is never null. Each id goes through
            // toLong().
            val rooms =
                _sceneDetail.value?.roomIds?.map { it!!.toLong() } ?: ArrayList<Long>()
            val matchType = ConditionMatch.getByValue(_sceneDetail.value?.matchType)
            //记录是否需要自动保存，并发出名称生成状态
            isNeedAutoSave = autoSave
            // A StateFlow only notifies collectors when the value changes. If the value is already
            // true, this emit reaches no collector, so later name generations are not signalled
            // again.
            _generateNameOnce.emit(true)
            // This runs after the emit, so generateNameOnce observers may run before the ext
            // condition params hold the new name.
            updateSceneExtConditionUseCase.invoke(
                ExtConditionParams(
                    sceneName = sceneName,
                    autoStick = isAuto,
                    roomIds = rooms,
                    matchType = matchType
                )
            )
            // This logs the name held by the current scene detail, not the sceneName argument.
            CommonUtils2.logDebugConcat("name: ", _sceneDetail.value?.name, "EditScene")
        }
    }

    companion object
}
