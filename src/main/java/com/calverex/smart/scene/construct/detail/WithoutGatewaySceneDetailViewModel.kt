/*
 * Extends NormalSceneDetailViewModel with a device step for scenes bound to a gateway-less button.
 * putParam stores the button's parameter and starts the device group build. loadSceneDetail pulls
 * the scene from the network before the parent loads it. saveScene and deleteScene read the first
 * emission of the edited scene and pass its actions through writeToDevices. The parent save or
 * delete runs only when writeToDevices returns true. gatewayLessParam is the shared switch: until
 * putParam has received a WithoutGatewayParamBean, save and delete behave exactly as in the
 * parent.
 */
package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchFlowUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.core.domain.device.InitDevGroupBuilderUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayParam
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayResult
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetParam
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.rn.WithoutGatewayParamBean
import com.calverex.smart.scene.repository.util.RelationUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The scene detail of a scene kept by devices without a gateway (a switch's button): the scene is
 * written into its devices before it is saved, and cleared from them before it is deleted. A
 * device that cannot take it stops the save or the delete, and the result says which.
 */
@HiltViewModel
class WithoutGatewaySceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    updateEditSceneUseCase: UpdateEditSceneUseCase,
    clearEditSceneUseCase: ClearEditSceneUseCase,
    resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    loadSceneDetailUseCase: LoadSceneDetailUseCase,
    nameUpdateEventUserCase: NameUpdateEventUserCase,
    loadConditionAllUseCase: LoadConditionAllUseCase,
    loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    saveEditSceneUseCase: SaveEditSceneUseCase,
    deleteSceneUseCase: DeleteSceneUseCase,
    loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    updateEditConditionUseCase: UpdateEditConditionUseCase,
    loadConditionItemUseCase: LoadConditionItemUseCase,
    updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    generateIconStyleUseCase: GenerateIconStyleUseCase,
    switchAutomationUseCase: SwitchAutomationUseCase,
    removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    removeConditionUseCase: RemoveConditionUseCase,
    removeActionUseCase: RemoveActionUseCase,
    sortActionsUseCase: SortActionsUseCase,
    loadSceneChangeUseCase: LoadSceneChangeUseCase,
    loadIconStyleUseCase: LoadIconStyleUseCase,
    validateSceneUseCase: ValidateSceneUseCase,
    private val initDevGroupBuilderUseCase: InitDevGroupBuilderUseCase,
    private val validateSceneWithoutGatewayUseCase: ValidateSceneWithoutGatewayUseCase,
    loadSupportAction: LoadSupportAction,
    private val loadSceneDetailFromNetUseCase: LoadSceneDetailFromNetUseCase,
    private val deleteDbSceneUseCase: DeleteDbSceneUseCase,
    getEditSceneUseCase: GetEditSceneUseCase,
    refreshSecuritySwitchUsecase: RefreshSecuritySwitchUseCase,
    loadSecuritySwitchUsecase: LoadSecuritySwitchUseCase,
    loadSecuritySwitchFlowUsecase: LoadSecuritySwitchFlowUseCase,
    refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    loadSupportCondition: LoadSupportCondition,
    loadSupportConditionType: LoadSupportConditionType,
    loadEditingPreConditionsUseCase: LoadEditPreConditionsUseCase,
    resetEditingPreConditionUseCase: ResetEditPreConditionsUseCase,
    initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
    loadNormalManualListUseCase: LoadNormalManualListUseCase,
    roomTagViewModelDelegate: IRoomTagViewModelDelegate,
) : NormalSceneDetailViewModel(
    loadEditSceneUseCase, loadEditStatusConditionsUseCase, updateEditSceneUseCase,
    clearEditSceneUseCase, resetEditStatusConditionsUseCase, loadSceneDetailUseCase,
    nameUpdateEventUserCase, loadConditionAllUseCase, loadExtendConditionItemUseCase,
    saveEditSceneUseCase, deleteSceneUseCase, loadSimpleSceneUseCase, updateEditConditionUseCase,
    loadConditionItemUseCase, updateSceneExtConditionUseCase, updateSceneEffectScopeUseCase,
    generateIconStyleUseCase, switchAutomationUseCase, removeStatusConditionUseCase,
    removeConditionUseCase, removeActionUseCase, sortActionsUseCase, loadSceneChangeUseCase,
    loadIconStyleUseCase, validateSceneUseCase, loadSupportAction, getEditSceneUseCase,
    refreshSecuritySwitchUsecase, loadSecuritySwitchUsecase, loadSecuritySwitchFlowUsecase,
    refreshExtendActionsUseCase, loadExtendActionItemUseCase, loadSupportCondition,
    loadSupportConditionType, loadEditingPreConditionsUseCase, resetEditingPreConditionUseCase,
    initializeSceneChangeUseCase, loadNormalManualListUseCase, roomTagViewModelDelegate,
) {
    // Null until putParam receives a WithoutGatewayParamBean. While it is null, writeToDevices
    // returns true at once, so save and delete fall through to the parent with no device write.
    private var gatewayLessParam: WithoutGatewayParamBean? = null

    /** The devices' last answer to a write or a clear: which took the scene and which did not. */
    private val _devicesResult = kotlinx.coroutines.flow.MutableStateFlow<ValidateSceneWithoutGatewayResult?>(null)
    // Read-only view for the screen. It starts at null and only writeToDevices sets it, and it
    // does so on a refusal as well as on a success.
    val devicesResult: kotlinx.coroutines.flow.StateFlow<ValidateSceneWithoutGatewayResult?> = _devicesResult

    /** A scene without a gateway comes with its button and local id; the devices' group is built for it. */
    override fun putParam(param: Serializable) {
        // Any other Serializable goes to the parent and leaves gatewayLessParam as it was, so an
        // earlier WithoutGatewayParamBean stays in force.
        if (param is WithoutGatewayParamBean) {
            gatewayLessParam = param
            // Launched in viewModelScope and not awaited, so putParam returns before the group
            // build finishes.
            viewModelScope.launch { initDevGroupBuilderUseCase(param) }
        } else {
            super.putParam(param)
        }
    }

    /** The scene is read from the cloud, not the local cache: the devices hold what was saved there. */
    override fun loadSceneDetail(sceneId: String?, source: String?) {
        // A null or empty id skips the network fetch and goes straight to the parent.
        if (sceneId.isNullOrEmpty()) {
            super.loadSceneDetail(sceneId, source)
            return
        }
        viewModelScope.launch {
            // The network call is keyed by the current relation id from RelationUtil plus the
            // scene id. Its return value is not read, and the parent's load runs in the same
            // coroutine only after this call returns.
            loadSceneDetailFromNetUseCase(LoadSceneDetailFromNetParam(RelationUtil.getRelationId(), sceneId))
            super.loadSceneDetail(sceneId, source)
        }
    }

    /** The edited actions are written into their devices; the scene is saved only when all took it. */
    override fun saveScene() {
        viewModelScope.launch {
            // Only the first emission of the edit-scene flow is taken. When getData yields null,
            // null actions are passed on.
            val scene = loadEditSceneUseCase(Unit).first().getData()
            // The actions go in the add slot with no delete list. On a false return nothing is
            // saved, and devicesResult already holds the devices' answer.
            if (writeToDevices(scene?.actions, null, ValidateSceneActionEnum.ACTION_EDIT_SCENE)) {
                super.saveScene()
            }
        }
    }

    /** The scene is cleared from its devices first; it is deleted only when all let it go. */
    override fun deleteScene() {
        viewModelScope.launch {
            // Reads the edited scene the same way as saveScene: first emission only, possibly
            // null.
            val scene = loadEditSceneUseCase(Unit).first().getData()
            // This time the same actions go in the delete slot, with nothing to add.
            if (writeToDevices(null, scene?.actions, ValidateSceneActionEnum.ACTION_DELETE_SCENE)) {
                // The local database copy is removed by id before the parent delete runs. A scene
                // with no id skips this step but still reaches super.deleteScene.
                scene?.id?.let { deleteDbSceneUseCase(it) }
                super.deleteScene()
            }
        }
    }

    // Sends one add or delete batch for the current button's devices and returns whether every
    // device accepted it.
    private suspend fun writeToDevices(
        add: List<com.calverex.smart.scene.model.action.SceneAction>?,
        delete: List<com.calverex.smart.scene.model.action.SceneAction>?,
        action: ValidateSceneActionEnum,
    ): Boolean {
        // With no gateway-less parameter there is nothing to write, so it returns true and
        // devicesResult keeps its old value.
        val param = gatewayLessParam ?: return true
        // A null localId is sent as an empty string. btnId and the action enum go through
        // unchanged.
        val result = validateSceneWithoutGatewayUseCase(
            ValidateSceneWithoutGatewayParam(add, delete, param.localId ?: "", param.btnId, action)
        ).getData()
        // Published before the verdict is computed, so a refused write still reaches
        // devicesResult. A null result resets it to null.
        _devicesResult.value = result
        // Success needs a non-null result whose failDevIdMap is null or empty. A map holding one
        // device id gives false and stops the save or delete, and a null result also gives false.
        return result != null && result.failDevIdMap.isNullOrEmpty()
    }
}
