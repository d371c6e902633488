package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.clearZigbeeActionGidSid
import com.calverex.smart.scene.business.extensions.getFilterZigbeeActions
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.business.extensions.isComplexScene
import com.calverex.smart.scene.business.extensions.isNeedValidate
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val saveEditSceneUseCase: SaveEditSceneUseCase,
    val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    val updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase
) : ViewModel() {

    /**
     * Must be assigned before any save method reads it, or the access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _extConditionParams: MutableStateFlow<ExtConditionParams>
    private lateinit var _effectScopeParams: MutableStateFlow<EffectScopeParams>

    private var isSaveAsZigbeeValidate = false

    lateinit var lastValidSceneResult: ValidateSceneResultBean

    private var saveAsScene: NormalScene? = null

    var localParam: LocalSceneParamBean? = null

    /**
     * Write-once: after a non-null value is stored, later sets are logged and ignored, so the
     * first type seen is kept.
     */
    var initialSceneType: Int? = null
        set(value) {
            val oriValue = field
            val initialized = oriValue != null
            if (initialized) {
                L.e(
                    "EditScene",
                    "initialSceneType has been initialized($oriValue), cannot be set=$value again."
                )
                // Ignoring the set leaves the first value in place; setting null while unset does
                // not lock it.
                return
            }
            field = value
        }

    fun saveAsScene(sceneName: String) = viewModelScope.launch {
        val oriScene = _sceneDetail.value ?: return@launch

        // 先构造出一个完整的场景用于存储
        val newNormalScene = NormalScene(oriScene)
        // Clearing the id makes the copy save as a new scene instead of overwriting the source.
        newNormalScene.id = null
        newNormalScene.name = sceneName

        newNormalScene.coverIcon = _extConditionParams.value.sceneIcon
        newNormalScene.displayColor = _extConditionParams.value.displayColor
        // Unset extension values fall back to not pinned and match-any (OR).
        newNormalScene.stickyOnTop = _extConditionParams.value.showTop ?: false
        newNormalScene.matchType =
            (_extConditionParams.value.conditionMatch ?: ConditionMatch.MATCH_TYPE_OR).type
        // Room ids are stored as strings on the scene.
        newNormalScene.roomIds = _extConditionParams.value.bindRoomIds.map { it.toString() }


        newNormalScene.id = null
        newNormalScene.name = sceneName
        // Child ids are cleared too, so actions and conditions are created anew with the copy.
        newNormalScene.actions?.forEach { it.id = null }
        newNormalScene.conditions?.forEach { it.id = null }
        if (newNormalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
            // A saved-as automation starts disabled.
            newNormalScene.enabled = false
        }
        saveAsScene = newNormalScene

        // 判定另存是否需要走本地保存，分流
        val saveAsActions = newNormalScene.getFilterZigbeeActions()
        // Only a local Zigbee scene that needs validation takes the validation path; every other
        // scene goes straight to the cloud.
        val isZigbeeLocalAndNeedValidate =
            isZigbeeLocal(newNormalScene) && isNeedValidate(newNormalScene)

        // 非zigbee的另存都直接走存储
        if (!isZigbeeLocalAndNeedValidate) {
            saveAsSceneToCloud(newNormalScene)
            return@launch
        }

        // 下面是zigbee需要执行validate的过程
        saveAsActions.clearZigbeeActionGidSid()

        // 触发zigbee校验
        val validateRet = validator.run(
            null,
            newNormalScene.name,
            ValidateSceneActionEnum.ACTION_CREATE_SCENE,
            saveAsActions,
            null
        )
        //交给solve统一处理
        isSaveAsZigbeeValidate = true
        // The flag is set first, so it is already true when this result is handled.
        solveSaveAsValidateResult(newNormalScene, validateRet)
    }

    fun saveEffectScope() = viewModelScope.launch {
        updateSceneEffectScopeUseCase(_effectScopeParams.value)
    }

    fun saveExtension() = viewModelScope.launch {
        updateSceneExtConditionUseCase(_extConditionParams.value)
    }

    open fun saveScene() {
        viewModelScope.launch {
            val newNormalScene = _sceneDetail.value ?: return@launch
            L.i("EditScene", "saveScene, newNormalScene hash: ${newNormalScene.hashCodeHexStr()}")

            // A null or empty id means a new scene, so it is created rather than edited.
            val isEdit = newNormalScene.id.isNullOrEmpty().not()
            if (isEdit) {
                saveSceneOnEdit(newNormalScene)
            } else {
                saveSceneOnCreate(newNormalScene)
            }

        }
    }

    open fun saveSceneToCloud() {
        viewModelScope.launch {
            val newNormalScene = _sceneDetail.value ?: return@launch
            L.i(
                "EditScene",
                "saveSceneToCloud, newNormalScene hash: ${newNormalScene.hashCodeHexStr()}" +
                        ", data: ${JSON.toJSONString(newNormalScene)}"
            )
            // The stored copy is loaded only for a scene that has an id; otherwise the flag below
            // is false.
            val oriScene = if (newNormalScene.id == null) null else
                loadSimpleSceneUseCase(RelationUtil.relationId to newNormalScene.id).getData<NormalScene>()
            val isLocalAndFilteredForValidate = oriScene?.run {
                val isComplexScene = newNormalScene.isComplexScene()
                val actionNotFiltered = !isComplexScene
                        && newNormalScene.actions != null
                        && (newNormalScene.getFilterZigbeeActions().size == newNormalScene.actions?.size)
                // True when the stored scene is local Zigbee and the edit is complex, has no
                // actions, or has some actions filtered out.
                return@run isZigbeeLocal(this) && !actionNotFiltered
            } ?: false
            val saveParams = Triple(isLocalAndFilteredForValidate, RelationUtil.relationId, newNormalScene)
            val ret = saveEditSceneUseCase(saveParams)
            if (ret.succeeded) {
                L.d(
                    "EditScene", "saveSceneToCloud suc, roomIds:${ret.getData<NormalScene>()?.roomIds}"
                            + ", oriConditions: ${JSON.toJSONString(newNormalScene.conditions)}"
                )
            }
            // Emitted on failure as well as success.
            _saveResult.emit(ret)
        }
    }

}
