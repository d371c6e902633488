package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils2
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 场景编辑
 */
@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val updateEditSceneUseCase: UpdateEditSceneUseCase,
    val loadSceneDetailUseCase: LoadSceneDetailUseCase,
) : ViewModel() {

    /**
     * 为 false 且场景名称为空时，使用默认场景名称
     */
    private val _generateNameOnce = MutableStateFlow(false)


    var initialSceneType: Int? = null
        private set

    private var editSceneAutoInitJob: Job? = null

    private var editSceneJob: Job? = null

    @JvmOverloads
    open fun loadSceneDetail(sceneId: String?, source: String? = "") {
        // A null or empty sceneId means a new scene is being created; any other value loads that
        // scene for editing.
        if (sceneId.isNullOrEmpty()) {
            // 创建场景：读取编辑中的场景
            editSceneAutoInitJob = viewModelScope.launch {
                loadEditSceneUseCase(Unit)
                    .collectLatest(editSceneResultCollector())
            }
        } else {
            // 编辑场景：加载场景详情后更新编辑中的场景
            editSceneJob = viewModelScope.launch {
                val result = loadSceneDetailUseCase(
                    LoadSceneDetailParam(RelationUtil.getRelationIdLong(), sceneId)
                )
                // On failure nothing is written, but the current editing scene is still observed
                // below.
                if(result.succeeded){
                    //加载成功 更新编辑中的场景
                    val value = (result.data as NormalScene)
                    L.d("EditScene","loadSceneDetailUseCase from cloud or local, it.data: ${JSON.toJSONString(value)}")
                    // The loaded scene is stored as the editing scene before collection starts, so
                    // the first emission already reflects it.
                    initEditNormalScene(normalScene = value)
                    updateEditSceneUseCase(value)
                }
                //读取编辑中的场景
                loadEditSceneUseCase(Unit)
                    .collectLatest(editSceneResultCollector())
            }
        }

        // 载入编辑状态条件项数据
        viewModelScope.launch {

            loadEditStatusConditionsUseCase(Unit)
                .collect(editStatusConditionsCollector())

        }

        // 载入编辑前置条件项数据
        viewModelScope.launch {
            loadEditingPreConditionsUseCase(Unit)
                .collect(editPreConditionsCollector())
        }

        // 创建场景：补全默认颜色、图标、类型和名称
        if (sceneId.isNullOrEmpty()) {
            viewModelScope.launch {
                getEditSceneUseCase.execute(Unit)
                // Reads the value once, right after execute returns; later changes are not picked
                // up here.
                val editScene = getEditSceneUseCase.observe().value
                LogUtils2.logInfoFlag("editScene in repo is null? ", "EditScene", editScene == null)
                val sceneValue = editScene?.data ?: NormalScene()
                initCreateNormalScene(normalScene = sceneValue)
                // Only this exact stored colour is swapped for the default; any other colour is
                // kept.
                sceneValue.displayColor =
                    if ("63A993" == sceneValue.displayColor) getDefaultDisplayColor() else sceneValue.displayColor
                sceneValue.coverIcon = if (sceneValue.coverIcon.isNullOrEmpty()) {
                    getDefaultDisplayIcon()
                } else {
                    sceneValue.coverIcon
                }
                sceneValue.roomIds = sceneValue.roomIds ?: ArrayList()
                // A set initialSceneType always wins; otherwise manual and automation map to their
                // own type, and any other scene keeps its ruleGenre.
                val ruleTypeCreate = initialSceneType ?: if (sceneValue.sceneType() == SceneType.SCENE_TYPE_MANUAL) {
                    SceneType.SCENE_TYPE_MANUAL.type
                } else if (sceneValue.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                    SceneType.SCENE_TYPE_AUTOMATION.type
                } else {
                    sceneValue.ruleGenre
                }
                sceneValue.ruleGenre = ruleTypeCreate
                if(sceneValue.name.isNullOrBlank() && !_generateNameOnce.value){
                    //场景名称为空，则使用默认名称（手动/自动化）
                    val ruleType = sceneValue.ruleGenre
                    // Any ruleGenre other than the manual type gets the smart default name.
                    sceneValue.name = MicroContext.getApplication().resources.getString(if (ruleType == SceneType.SCENE_TYPE_MANUAL.type){
                        R.string.scene_create_manual
                    } else {
                        R.string.scene_create_smart
                    }).also {
                        LogUtils2.logInfoPair("use default name: ", it, "EditScene")
                    }
                }
                // When the repository held a scene, sceneValue is that same instance changed in
                // place, so this branch runs; a new NormalScene is written back instead.
                if(sceneValue == editScene?.data){
                    // The SupervisorJob becomes this coroutine's parent, so its failure does not
                    // cancel the enclosing coroutine.
                    launch(CoroutineName("updateSceneExtCondition&initSceneChange") + SupervisorJob()) {
                        updateSceneExtConditionAndInitSceneChange(sceneValue, source)
                    }
                } else {
                    //将新的场景写入编辑中的场景
                    updateEditSceneUseCase(sceneValue)
                }

            }
        }

    }
}
